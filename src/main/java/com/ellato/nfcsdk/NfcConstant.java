package com.ellato.nfcsdk;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;

/**
 * NFC 前台分发参数（NfcAdapter.enableForegroundDispatch）：发现 IsoDep 卡（市民卡 CPU 卡）时交给当前页面
 */
public class NfcConstant {
    public static final IntentFilter[] FILTERS = new IntentFilter[]{
            new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};

    public static final String[][] TECHLISTS = new String[][]{
            new String[]{IsoDep.class.getName()}};
}
