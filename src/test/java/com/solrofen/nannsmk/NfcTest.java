package com.solrofen.nannsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.evvaLin.bluetoothlesdk.BleServiceProvider;
import com.plk.bluetoothlesdk.PlkBleService;
import com.solrofen.nannsmk.aircard.activity.AirCardMainActivity;
import com.solrofen.nannsmk.aircard.activity.ApplyActivity;
import com.solrofen.nannsmk.aircard.activity.BuDengActiviy;
import com.solrofen.nannsmk.aircard.activity.ContributionsActivity;
import com.solrofen.nannsmk.aircard.activity.DeviceListActivity;
import com.solrofen.nannsmk.aircard.activity.InstallActivity;
import com.solrofen.nannsmk.aircard.activity.InstallIngActivity;
import com.solrofen.nannsmk.aircard.activity.InstallResultActivity;
import com.solrofen.nannsmk.aircard.activity.InstallService;
import com.solrofen.nannsmk.aircard.activity.RecoderListActivity;
import com.solrofen.nannsmk.aircard.activity.UnStallActiity;
import com.solrofen.nannsmk.glue.AirCardGlue;
import com.solrofen.nannsmk.glue.CardIsoDep;
import com.solrofen.nannsmk.glue.RegistrantContext;
import com.solrofen.nannsmk.nfc.NFCActivity;
import com.solrofen.nannsmk.nfc.NFCBdResultActivity;
import com.solrofen.nannsmk.nfc.NFCBuDengActivity;
import com.solrofen.nannsmk.nfc.NFCChargeBDActivity;
import com.solrofen.nannsmk.nfc.NFCChargeMBDActivity;
import com.solrofen.nannsmk.nfc.NFCChargeMoneyActivity;
import com.solrofen.nannsmk.nfc.NFCChargeOrderActivity;
import com.solrofen.nannsmk.nfc.NFCMoneyActivity;
import com.solrofen.nannsmk.nfc.NFCOrderActivity;
import com.solrofen.nannsmk.plkfunction.activity.Blt1Activity;
import com.solrofen.nannsmk.plkfunction.activity.BltCharge2Activity;
import com.solrofen.nannsmk.plkfunction.activity.BltCharge3Activity;
import com.solrofen.nannsmk.plkfunction.activity.BltCharge4Activity;
import com.solrofen.nannsmk.plkfunction.activity.BltCharge5Activity;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;

import java.time.Duration;
import java.util.ArrayList;

import card.BleCardReader;
import card.SimCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import server.CardHandlers;
import server.PayHandlers;
import server.State;
import server.State.User;

/** NFC card recharge and 补登, the Bluetooth reader recharge, the Bluetooth air card. */
@Config(shadows = {CardIsoDep.class, RegistrantContext.class})
public class NfcTest extends AppCase {

    /** 张伟's card as issued (server seed): 50 yuan, a 30 yuan load and a 2 yuan ride on it. */
    private static final String CARD = "100100000001", PAY_PIN = "135790";
    private SimCard card;

    /**
     * Before the application starts: the phone has NFC (declared before the application asks for
     * its adapter), and the air card SDK's singleton is gone as in a new process.
     */
    @Rule
    public final ExternalResource phone = new ExternalResource() {
        @Override
        protected void before() {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
            ReflectionHelpers.setStaticField(BleServiceProvider.class, "service", null);
        }
    };

    @Before
    public void cardAtHand() {
        System.setProperty("robolectric.createActivityContexts", "true"); // see RegistrantContext
        shadowOf(MyApplication.adapter).setEnabled(true);
        card = new SimCard(CARD, 5000).record("06", 200, "20240502081230").record("02", 3000, "20240428093012");
        SimCard.field = null;
    }

    @After
    public void sharedActivityContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    /** 张伟 (real name, wallet PIN and 100 yuan) signed in on the app. */
    private static User signIn() throws Exception {
        User u = State.newUser("zhangwei", "13612345678", "abc12345");
        u.p.put("name", "张伟").put("cert_no", "450102199001011231").put("cert_type", "00").put("verify", "1");
        PayHandlers.seedWallet(u, PAY_PIN, 10000);
        Application app = RuntimeEnvironment.getApplication();
        SharePerenceUntil.setSesId(app, State.login(u));
        SharePerenceUntil.setLoginName(app, u.login);
        SharePerenceUntil.setPhone(app, u.mobile);
        SharePerenceUntil.setName(app, "张伟");
        SharePerenceUntil.setCertNO(app, "450102199001011231");
        SharePerenceUtils.put(app, "mod_pay_pwd", "1");
        return u;
    }

    /** The card is held to the phone: the tag comes as the foreground dispatch the screen enabled delivers it. */
    private void tap(Activity a, SimCard c) {
        SimCard.field = c;
        ShadowNfcAdapter nfc = shadowOf(MyApplication.adapter);
        assertSame("foreground dispatch", a, nfc.getEnabledActivity());
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        newIntent(a, new Intent(shadowOf(nfc.getIntent()).getSavedIntent()).setAction(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag));
    }

    /** The screen from started last, once the app's reply started it. */
    private Activity started(Activity from) {
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Opens the NFC entry, taps the card and lands on the screen CC18 picks. */
    private Activity readCard() {
        NFCActivity nfc = open(NFCActivity.class);
        tap(nfc, card);
        return started(nfc);
    }

    /** Taps the PIN field of the pay dialog (it opens the secure pad) and presses the digits. */
    private void pin(String digits) {
        waitFor("the pay PIN", () -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.pet_pwd) != null);
        click(dialog().findViewById(R.id.pet_pwd));
        Dialog pad = dialog();
        for (char d : digits.toCharArray()) {
            key(pad.getWindow().getDecorView(), String.valueOf(d)).performClick();
        }
        settle();
    }

    /** The pad's key with this label under v, or null. */
    private static View key(View v, String label) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(label)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View k = key(((ViewGroup) v).getChildAt(i), label);
            if (k != null) {
                return k;
            }
        }
        return null;
    }

    /** Whether the dialog on top shows text. */
    private boolean shown(String text) {
        return dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains(text);
    }

    private static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void readsTheCardsBalanceAndRecordsOverNfc() throws Exception {
        signIn();
        Activity money = readCard();
        assertTrue(money instanceof NFCChargeMoneyActivity);
        assertTrue(screen(money), screen(money).contains("￥50.00元"));
        assertTrue(screen(money).contains(CARD));
        click(money, R.id.but_charge);
        Activity records = next(money);
        assertTrue(records instanceof NFCOrderActivity);
        ListView list = records.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        String first = texts(list.getAdapter().getView(0, null, list)), second = texts(list.getAdapter().getView(1, null, list));
        assertTrue(first, first.contains("消费") && first.contains("-2.0元") && first.contains("2024-05-02 08:12:30"));
        assertTrue(second, second.contains("充值") && second.contains("+30.0元"));
    }

    /** The records screen (a Bluetooth-reader screen) closed: its reader-disconnect receiver goes with it. */
    @Test
    public void aClosedRecordsScreenLeavesNoReceiverRegistered() {
        Robolectric.buildActivity(NFCOrderActivity.class, new Intent().putExtra("list", new ArrayList<>())).setup().pause().stop().destroy();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.intentFilter.hasAction(BaseBltActivity.BROADCAST_ACTION));
        }
    }

    /** The card read, on to choosing the amount of a recharge. */
    private Activity amountScreen() {
        Activity money = readCard();
        click(money, R.id.charge_btn);
        Activity amount = started(money);
        assertTrue(amount instanceof NFCChargeBDActivity);
        return amount;
    }

    /** From the amount screen to the paid 50 yuan load order: the screen that writes it to the card. */
    private Activity payForALoad(Activity amount) {
        click(amount, R.id.charge_but2); // 50 yuan
        click(amount, R.id.charge_btn);
        Activity order = started(amount);
        assertTrue(order instanceof NFCChargeOrderActivity);
        click(order, R.id.charge_btn);
        pin(PAY_PIN);
        Activity write = started(order);
        assertTrue(write instanceof NFCChargeMBDActivity);
        return write;
    }

    @Test
    public void paysALoadOrderFromTheWalletAndWritesItToTheCard() throws Exception {
        User u = signIn();
        Activity write = payForALoad(amountScreen());
        assertEquals(5000, PayHandlers.balance(u));
        tap(write, card);
        Activity result = started(write);
        assertTrue(result instanceof NFCBuDengActivity);
        assertTrue(screen(result), screen(result).contains("充值成功") && screen(result).contains("100.00元"));
        assertEquals(10000, card.balance);
        assertEquals(10000, CardHandlers.cards.get(CARD).balance);
        assertEquals(0, CardHandlers.cards.get(CARD).pending);
        assertEquals("20290301", card.validDate); // CC22 renewed the card's validity on the way
    }

    @Test
    public void loadsAPendingPreChargeOntoTheCard() throws Exception {
        signIn();
        CardHandlers.cards.get(CARD).pending = 3000; // a paid pre-charge (A005) waiting for 补登
        Activity bd = readCard();
        assertTrue(bd instanceof NFCMoneyActivity);
        assertTrue(screen(bd), screen(bd).contains("￥30.0元") && screen(bd).contains("￥50.00元"));
        click(bd, R.id.BD_btn);
        tap(bd, card);
        Activity result = started(bd);
        assertTrue(result instanceof NFCBdResultActivity);
        assertTrue(screen(result), screen(result).contains("补登成功") && screen(result).contains("80.00元"));
        assertEquals(8000, card.balance);
        assertEquals(0, CardHandlers.cards.get(CARD).pending);
        assertEquals(8000, CardHandlers.cards.get(CARD).balance);
    }

    @Test
    public void aCardRemovedMidLoadShowsTheFailureAndTheOrderStaysReloadable() throws Exception {
        signIn();
        Activity write = payForALoad(amountScreen());
        card.removeOn("805200"); // taken away just as the credit is written
        tap(write, card);
        waitFor("the failure", () -> shown("当前充值异常，请重新贴卡进行补登操作"));
        click(dialog().findViewById(R.id.confirmBtn));
        Activity failed = next(write);
        assertTrue(failed instanceof NFCBuDengActivity);
        assertTrue(screen(failed), screen(failed).contains("充值失败"));
        assertEquals(5000, card.balance);
        assertEquals(5000, CardHandlers.cards.get(CARD).pending);

        card.present = true; // held to the phone again: the paid order waits as a 补登, recharging is held back
        Activity bd = readCard();
        assertTrue(bd instanceof NFCMoneyActivity);
        assertEquals(View.GONE, bd.findViewById(R.id.charge_btn).getVisibility());
        click(bd, R.id.BD_btn);
        tap(bd, card);
        Activity result = started(bd);
        assertTrue(screen(result), screen(result).contains("补登成功"));
        assertEquals(10000, card.balance);
        assertEquals(0, CardHandlers.cards.get(CARD).pending);
    }

    @Test
    public void aLoadIsOnlyWhatTheWalletPaysAndOnlyOntoItsOwnCard() throws Exception {
        User u = signIn();
        Activity amount = amountScreen();
        click(amount, R.id.charge_but4); // 200 yuan, more than the wallet's 100
        click(amount, R.id.charge_btn);
        waitFor("the refusal", () -> shown("账户余额不足，请先前往首页账户充值"));
        click(dialog().findViewById(R.id.confirmBtn));
        assertEquals(10000, PayHandlers.balance(u));

        Activity write = payForALoad(amount);
        SimCard other = new SimCard("100100000003", 12000);
        tap(write, other);
        assertTrue(shown("卡片错误，请使用卡号" + CARD + "的市民卡进行充值！"));
        assertEquals(12000, other.balance);
        assertEquals(5000, CardHandlers.cards.get(CARD).pending);
    }

    /** The Bluetooth recharge home, connected to the reader "PLK_BLE_0001" the card lies on. */
    private Blt1Activity connectReader() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        shadowOf(bt.getRemoteDevice(PlkBleService.READER_ADDRESS)).setName("PLK_BLE_0001");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PlkBleService.setCard(card);
        Blt1Activity home = open(Blt1Activity.class);
        click(home, R.id.but_link);
        click(dialog().findViewById(R.id.tv_dialog_cancel)); // "确认": search with the location permission
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertTrue(screen(home), screen(home).contains("已连接至：PLK_BLE_0001"));
        return home;
    }

    /** Through the Bluetooth reader from the card read to the paid 100 yuan load: the screen that writes it to the card. */
    private Activity payABluetoothLoad() {
        Blt1Activity home = connectReader();
        click(home, R.id.charge);
        Activity read = started(home);
        assertTrue(read instanceof BltCharge2Activity);
        assertTrue(screen(read), screen(read).contains("￥50.00元"));
        click(read, R.id.charge_btn);
        Activity amount = started(read);
        assertTrue(amount instanceof BltCharge3Activity);
        click(amount, R.id.charge_but3); // 100 yuan
        click(amount, R.id.charge_btn);
        Activity pay = started(amount);
        assertTrue(pay instanceof BltCharge4Activity);
        click(pay, R.id.charge_btn);
        pin(PAY_PIN);
        Activity write = started(pay);
        assertTrue(write instanceof BltCharge5Activity);
        return write;
    }

    @Test
    public void rechargesTheCardThroughTheBluetoothReader() throws Exception {
        User u = signIn();
        Activity write = payABluetoothLoad();
        Activity result = started(write);
        assertTrue(result instanceof NFCBuDengActivity);
        assertTrue(screen(result), screen(result).contains("蓝牙充值") && screen(result).contains("充值成功"));
        assertEquals(15000, card.balance);
        assertEquals(15000, CardHandlers.cards.get(CARD).balance);
        assertEquals(0, PayHandlers.balance(u));
    }

    @Test
    public void aCardLiftedFromTheReaderAsTheLoadStartsShowsTheFailure() throws Exception {
        signIn();
        card.removeOn("00B085220C"); // gone as the paid load starts on the card
        Activity write = payABluetoothLoad();
        assertTrue(shown("充值失败，请重新充值"));
        click(dialog().findViewById(R.id.confirmBtn));
        Activity failed = next(write);
        assertTrue(failed instanceof NFCBuDengActivity);
        assertTrue(screen(failed), screen(failed).contains("充值失败") && screen(failed).contains(CARD));
        assertEquals(5000, card.balance);
    }

    /** Lifted from the reader on the way to the recharge screen: its charge button asks for the card and the screen stays usable. */
    @Test
    public void aRechargeTappedWithoutTheCardAsksForItAndLeavesTheScreenUsable() throws Exception {
        signIn();
        Blt1Activity home = connectReader();
        click(home, R.id.charge);
        card.present = false; // lifted after the home screen read it
        Activity read = started(home);
        assertTrue(read instanceof BltCharge2Activity);
        click(read, R.id.charge_btn);
        assertEquals("请使用正确的卡片", toast());
        assertFalse(dialog().isShowing());
    }

    /** Nine records and no tenth: the history is whole, read from the reader's home and from the place-card screen. */
    @Test
    public void aHistoryOfNineRecordsIsReadWithoutAFailure() throws Exception {
        for (int i = 0; i < 7; i++) {
            card.record("06", 100, "20240401120000");
        }
        Blt1Activity home = connectReader();
        click(home, R.id.deal_recoder);
        Activity records = started(home);
        assertTrue(records instanceof NFCOrderActivity);
        assertEquals(9, ((ListView) records.findViewById(R.id.list)).getAdapter().getCount());
        assertFalse(toast(), toast().startsWith("读取卡片信息失败"));

        card.present = false; // not yet on the reader: the app asks for it
        click(home, R.id.deal_recoder);
        Activity place = started(home);
        card.present = true;
        click(place, R.id.read_btn);
        records = started(place);
        assertTrue(records instanceof NFCOrderActivity);
        assertEquals(9, ((ListView) records.findViewById(R.id.list)).getAdapter().getCount());
        assertFalse(toast(), toast().startsWith("读取卡片信息失败"));
    }

    /** Finds the air card se over Bluetooth, pays its activation fee from the wallet and installs it: the card's home. */
    private Activity installAirCard(SimCard se) {
        Activity installing = startInstall(se);
        Activity home = started(installing);
        assertTrue(home instanceof InstallResultActivity);
        assertTrue(se.installed);
        assertTrue(screen(home), screen(home).contains(se.number));
        return home;
    }

    /** Puts the air card se in Bluetooth reach: LE on, the adapter enabled, the device answering for se. */
    private BluetoothDevice airCardNearby(SimCard se) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        BluetoothDevice device = bt.getRemoteDevice("AA:BB:CC:DD:EE:01");
        AirCardGlue.attach(device, new BleCardReader(se));
        return device;
    }

    /** Finds the air card se over Bluetooth, pays its activation fee and starts the install service: the waiting screen. */
    private Activity startInstall(SimCard se) {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothDevice device = airCardNearby(se);
        Activity main = open(AirCardMainActivity.class);
        click(main, R.id.link_buoolth);
        Activity list = next(main);
        assertTrue(list instanceof DeviceListActivity);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device, -60, new byte[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // the scan's 10 seconds
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Activity install = started(list);
        assertTrue(install instanceof InstallActivity);
        click(install, R.id.unknow_card);
        Activity fee = started(install);
        assertTrue(fee instanceof ContributionsActivity);
        assertTrue(screen(fee), screen(fee).contains("25.00元"));
        click(fee, R.id.pay_but);
        pin(PAY_PIN);
        Activity installing = started(fee);
        assertTrue(installing instanceof InstallIngActivity);
        waitFor("the install service", () -> shadowOf(app).peekNextStartedService() != null);
        Robolectric.buildService(InstallService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        return installing;
    }

    @Test
    public void anAirCardTakenAwayDuringItsInstallEndsTheInstallWithAMessage() throws Exception {
        signIn();
        SimCard se = SimCard.secureElement("0011223344556677");
        se.removeOn("80E2"); // gone at the personalisation round
        Activity installing = startInstall(se);
        waitFor("the failure", installing::isFinishing);
        assertTrue(toast(), toast().startsWith("请断开蓝牙后重新"));
    }

    /** Back from the device list and in again 5 seconds later: the new scan runs its own 10 seconds. */
    @Test
    public void aScanStartedAgainRunsItsFullPeriod() {
        BluetoothDevice device = airCardNearby(SimCard.secureElement("0011223344556677"));
        Activity main = open(AirCardMainActivity.class);
        click(main, R.id.link_buoolth);
        next(main).finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(main, R.id.link_buoolth);
        Activity list = next(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // past the first scan's 10 seconds
        assertFalse(toast(), String.valueOf(toast()).startsWith("很抱歉，未收到"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device, -60, new byte[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ((ListView) list.findViewById(R.id.list)).getCount());
    }

    @Test
    public void installsRechargesAndDeletesTheAirCard() throws Exception {
        User u = signIn();
        SimCard se = SimCard.secureElement("0011223344556677");
        Activity home = installAirCard(se);
        click(home, R.id.air_charge);
        Activity charge = next(home);
        assertTrue(charge instanceof ApplyActivity);
        click(charge, R.id.charge_but2); // 50 yuan
        click(charge, R.id.charge);
        pin(PAY_PIN);
        Activity records = started(charge);
        assertTrue(records instanceof RecoderListActivity);
        assertEquals("充值成功", toast());
        assertEquals(5000, se.balance);
        assertEquals(2500, PayHandlers.balance(u)); // 100 yuan - 25 fee - 50 load

        click(home, R.id.air_quit);
        Activity quit = next(home);
        assertTrue(quit instanceof UnStallActiity);
        waitFor("the card's return", quit::isFinishing);
        assertEquals("退卡成功", toast());
        assertFalse(se.installed);
        assertEquals(7500, PayHandlers.balance(u)); // its 50 yuan back in the wallet
    }

    @Test
    public void anInterruptedAirRechargeIsLoadedWhenTheCardIsBack() throws Exception {
        signIn();
        SimCard se = SimCard.secureElement("0011223344556677");
        Activity home = installAirCard(se);
        click(home, R.id.air_charge);
        Activity charge = next(home);
        click(charge, R.id.charge_but2); // 50 yuan
        se.removeOn("805200");
        click(charge, R.id.charge);
        pin(PAY_PIN);
        waitFor("the failure", () -> toast() != null && toast().startsWith("请断开蓝牙后重新"));
        assertEquals(0, se.balance);
        assertEquals(5000, CardHandlers.cards.get(se.number).pending);

        se.present = true; // the card's home again: the unfinished recharge is loaded at once (补登)
        Activity again = open(InstallResultActivity.class, new Intent().putExtra("aid", SimCard.APP_AID));
        Activity bd = started(again);
        assertTrue(bd instanceof BuDengActiviy);
        waitFor("the 补登", bd::isFinishing);
        assertEquals("交易成功", toast());
        assertEquals(5000, se.balance);
        assertEquals(0, CardHandlers.cards.get(se.number).pending);
    }
}
