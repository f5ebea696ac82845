/*
 * Entry screen for NFC top-up. Each time it resumes, it checks the device's NFC adapter, and when
 * NFC is on it enables foreground dispatch, so a tag presented while this screen is in front
 * starts NFCChargeMoneyActivity through a PendingIntent. A missing adapter shows a toast, and a
 * disabled one offers to open the system NFC settings. Because the check runs again in onResume,
 * returning from settings repeats it. onPause turns dispatch off, since Android allows it only
 * while the activity is resumed.
 */
package com.solrofen.nannsmk.nfc;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ellato.nfcsdk.NfcConstant;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.utils.PendingIntentKt;
import com.umeng.analytics.MobclickAgent;

public class NFCChargeActivity extends BaseTypeActivity {
    private Context mContext;
    private TextView helpTxt,titileTxt;

    private NfcAdapter nfcAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfccharge);
        init();
        initlayout();
        // mContext is assigned after init(). This works because the help listener reads it only on
        // a click, and HandleNFCEvent runs from onResume, both after onCreate returns.
        mContext = this;

    }

    @Override
    public void init() {
        titileTxt = (TextView)findViewById(R.id.top_action_title);
        titileTxt.setText("NFC充值");
        helpTxt = (TextView)findViewById(R.id.help_txt);

        helpTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NFCHelpActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 子类需要指定启动哪个Activity
     * @return 返回Activity的Class
     */
    protected Class<?> GetTransmitActivity() {
        // beginScaning uses the returned class as the target of the foreground-dispatch
        // PendingIntent.
        return NFCChargeMoneyActivity.class;
    }
    /**
     * 运行时处理NFC状态：0 不支持NFC，1 NFC未开启，2 NFC已开启
     * @param event
     */
    protected void HandleNFCEvent(short event) {
        switch (event) {
            case 0:
                Toast.makeText(mContext,"手机不支持NFC！",Toast.LENGTH_LONG).show();
                break;
            case 1:
                gotoOpenNfc();
                break;
            // Event 2 means NFC is enabled and needs no message; initialNfcDevice starts scanning
            // itself.
            default:
                break;
        }
    }

    @Override
    public void setback() {
        // CLEAR_TOP brings an existing MainActivity forward and removes the screens above it,
        // passing "flagpage" as "1". This method calls no finish() itself.
        Intent in = new Intent(this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.putExtra("flagpage","1");
        startActivity(in);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NfcChargeActivity");
        initialNfcDevice();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NfcChargeActivity");
        // On devices without NFC the adapter is null and dispatch was never enabled, so there is
        // nothing to turn off.
        if (null == nfcAdapter) {
            return;
        }
        nfcAdapter.disableForegroundDispatch(this);
    }

    /**
     * 初始化NFC设备
     */
    private void initialNfcDevice() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (null == nfcAdapter) {
            this.HandleNFCEvent((short) 0);
        } else if (!nfcAdapter.isEnabled()) {
            this.HandleNFCEvent((short) 1);
        } else {
            this.HandleNFCEvent((short) 2);
            this.beginScaning();
        }
    }
    /**
     * NFC未开启时，提示用户前往设置开启
     */
    public void gotoOpenNfc() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("        该功能需要开启NFC功能，请前往手机设置中开启NFC功能。");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 开启NFC前台调度，Activity开始监听NFC的指令
     */
    public void beginScaning() {
        Class<?> transmitActivity = this.GetTransmitActivity();
        // The adapter is fetched again, and dispatch is enabled only if one exists.
        // NfcConstant.FILTERS and TECHLISTS limit which tags are dispatched, and an exception from
        // enabling is only logged, leaving scanning off.
        PendingIntent pendingIntent = PendingIntentKt.getPendingIntentActivity(this, 0, new Intent(this, transmitActivity), 0);
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null)
            try {
                Log.e("z","nfc open");
                nfcAdapter.enableForegroundDispatch(this, pendingIntent, NfcConstant.FILTERS, NfcConstant.TECHLISTS);
            } catch (Exception e) {
                Log.e("z","nfc close");
            }
    }

    @Override
    public void setIntent() {
    }
}
