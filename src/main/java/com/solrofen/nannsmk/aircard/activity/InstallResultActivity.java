/*
 * Shows the installed card's number, read from the card at creation, and offers buttons for
 * records, top-up and card removal. onCreate runs readInfo1 only while the BLE device reports
 * itself connected. InstallResultModel is created and asked for its count only when readInfo1
 * produced a non-empty card_no. flag decides whether onDestroy disconnects the device: leaving
 * through the quit button keeps the connection open for UnStallActiity.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.model.InstallResultModel;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.StringUtil;

public class InstallResultActivity extends Activity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.air_recoder)
    TextView airRecoder;
    @BindView(R.id.air_charge)
    TextView airCharge;
    @BindView(R.id.air_quit)
    TextView airQuit;
    @BindView(R.id.card_no)
    TextView cardNo;
    String appid;
    InstallResultModel model;
    Dialog dialog;
    String card_no;
    /**
     * Stays 0 unless readInfo1 gets as far as parsing the balance.
     */
    int card_bal;
    //1，第一次进此界面 2，首次退卡之后（销毁时不再断开设备）
    int flag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_installresult);
        ButterKnife.bind(this);
        appid = getIntent().getStringExtra("aid");
        if (MyApplication.bleServiceProvider.queryDeviceState()) {
            //读取卡信息
            readInfo1();
        } else {
            Toast.makeText(InstallResultActivity.this, "卡片连接已断开，请重新连接卡片", Toast.LENGTH_LONG).show();
        }

        // This check also catches the disconnected case, since card_no is still null then.
        // Returning here leaves model null.
        if (card_no == null || card_no.equals("")) {
            Toast.makeText(InstallResultActivity.this, "无法读取卡信息", Toast.LENGTH_LONG).show();
            return;
        }
        model = new InstallResultModel(card_no, card_bal, this);
        model.getCount();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.back, R.id.air_recoder, R.id.air_charge, R.id.air_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.air_recoder:
                // card_no can be null or empty if the read at creation failed, and then the
                // records screen is not opened.
                if (card_no == null || card_no.equals("")) {
                    Toast.makeText(InstallResultActivity.this, "无法读取卡信息", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(this, RecoderListActivity.class);
                intent.putExtra("card_no", card_no);
                startActivity(intent);
                break;
            case R.id.air_charge:
                // The top-up screen is opened without the card number or balance.
                startActivity(new Intent(this, ApplyActivity.class));
                break;
            case R.id.air_quit:
                // Set before finish() so that onDestroy skips disconnectDevice.
                flag = 2;
                Intent intent2 = new Intent(this, UnStallActiity.class);
                intent2.putExtra("aid", appid);
                startActivity(intent2);
                finish();
                break;
        }
    }

    /**
     * 查钱包
     */
    public void readInfo1() {
        // Sends a fixed sequence of APDUs. The first response must contain "9000" somewhere in its
        // hex for reading to go on; otherwise a notice dialog appears and card_no stays unset. Any
        // exception, such as a response too short for the substrings below, resets card_no to
        // null.
        try {
            byte[] result = null;
            Log.e("SE通道", StringUtil.byteArrayToHexString(MyApplication.bleServiceProvider.resetDevice()));
            byte[] send1 = StringUtil.hexStringToByteArray("00A404000E315041592E5359532E4444463031");
            result = MyApplication.bleServiceProvider.transiveAPDU(send1);
            if (result != null && StringUtil.byteArrayToHexString(result).indexOf("9000") >= 0) {
                Log.e("选择市民卡应用", StringUtil.byteArrayToHexString(result));
                result = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F00"));
                Log.e("读取3F文件", StringUtil.byteArrayToHexString(result));
                result = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B0850030"));
                Log.e("读取05文件", StringUtil.byteArrayToHexString(result));
                Log.e("卡号", StringUtil.ASCIItoStringHex(StringUtil.byteArrayToHexString(result).substring(68, 92)));
                // The card number is 24 hex characters starting at index 68 of the response,
                // converted by ASCIItoStringHex. A shorter hex string makes substring throw.
                // readInfo1 runs from onCreate on the main thread, so cardNo can be set directly.
                card_no = StringUtil.ASCIItoStringHex(StringUtil.byteArrayToHexString(result).substring(68, 92));
                if (card_no != null && !card_no.equals("")) {
                    cardNo.setText(card_no);
                }

                // Selects again, then selects a different file, before the balance read. These two
                // responses are only logged.
                Log.e("选择市民卡应用", StringUtil.byteArrayToHexString(MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A404000E315041592E5359532E4444463031"))));
                Log.e("读取3F文件", StringUtil.byteArrayToHexString(MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F01"))));
                result = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("805C000204"));
                Log.e("读取05文件", StringUtil.byteArrayToHexString(result));
                // The balance is the first 8 hex characters (4 bytes) read base 16, e.g.
                // "000003E8" gives 1000. A value above 7FFFFFFF throws and leaves card_bal at 0;
                // the catch below then clears card_no.
                card_bal = Integer.parseInt(StringUtil.byteArrayToHexString(result).substring(0, 8), 16);
                Log.e("读取05文件", card_bal + "");
            } else {
                dialog = DialogUtils.noticeDialog(this, "温馨提示", "您的卡片退卡时出现异常，请重新进行退卡操作。", "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            card_no = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // flag is still 1 unless the quit button was used, so every other exit disconnects the
        // device.
        if(flag==1){
            MyApplication.bleServiceProvider.disconnectDevice();
        }


    }
}
