/*
 * Runs the card-return screen. Once created, it shows a loading image and reads the card number
 * and balance from the card over the Bluetooth device using APDU commands, then passes them to
 * UnstallModel. If selecting the card application fails, it calls http3 instead, and the card
 * number and amount come later from the server reply in queryCardMessage. Replies reach
 * upCardMessage and queryCardMessage through UnstallView. Each path that gets result "0" ends in
 * model.deleteCard, using appid from the "aid" intent extra. The card_no and card_bal fields carry
 * what readInfo read over to upCardMessage.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.model.UnstallModel;
import com.solrofen.nannsmk.aircard.view.UnstallView;
import com.solrofen.nannsmk.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class UnStallActiity extends BaseTypeActivity implements UnstallView {

    /**
     * Created in init before readInfo runs, because readInfo and both reply callbacks call it.
     */
    UnstallModel model;
    @BindView(R.id.tx)
    TextView tx;
    @BindView(R.id.img)
    ImageView img;

    String appid;
    String card_no;
    int card_bal;

    @Override
    public void setIntent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before init, because
        // init writes to tx and img straight away.
        setContentView(R.layout.activity_tsmbudeng);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("退卡");
        tx.setText("正在进行退卡操作，请稍候...");
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setSize(102, 200).build();
        // Shows load.gif from the app assets in img, at a size of 102 by 200, while the card is
        // being read.
        x.image().bind(img, "assets://load.gif", imageOptions);
        model = new UnstallModel(this, this);
        // Null if the intent has no "aid" extra; the value is only passed on to deleteCard.
        appid = getIntent().getStringExtra("aid");
        // With no device connection, only a toast is shown: no APDU or request is sent and the
        // waiting text stays on screen.
        if (MyApplication.bleServiceProvider.queryDeviceState()) {
            readInfo();
        } else {
            showToast(UnStallActiity.this, "蓝牙连接已断开");
        }
    }

    @Override
    public void setback() {
        finish();
    }

    /**
     * 读信息
     */
    public void readInfo() {
        try {
            // 复位
            byte[] reset = MyApplication.bleServiceProvider.resetDevice();
            Log.e("SE通道", StringUtil.byteArrayToHexString(reset));
            // ISO 7816 SELECT by name for a 14-byte application identifier, sent as the hex is
            // written.
            byte[] byteArray1 = StringUtil.hexStringToByteArray("00A404000E315041592E5359532E4444463031");
            byte[] byteArray1r = MyApplication.bleServiceProvider.transiveAPDU(byteArray1);
            // A null reply, or one whose hex contains "9000" nowhere, counts as failure and goes
            // to http3.
            if (byteArray1r != null && StringUtil.byteArrayToHexString(byteArray1r).indexOf("9000") >= 0) {
                Log.e("选择市民卡应用", StringUtil.byteArrayToHexString(byteArray1r));
                //选中3F文件
                Log.e("读取3F文件", StringUtil.byteArrayToHexString(MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F00"))));
                //读取05文件
                byte[] byteArray2 = StringUtil.hexStringToByteArray("00B0850030");
                // Reads 0x30 (48) bytes of the file the comment calls 05.
                byte[] byteArray2r = MyApplication.bleServiceProvider.transiveAPDU(byteArray2);
                Log.e("读取05文件", StringUtil.byteArrayToHexString(byteArray2r));
                // 读取卡号
                Log.e("卡号", StringUtil.ASCIItoStringHex(StringUtil.byteArrayToHexString(byteArray2r).substring(68, 92)));
                // Takes hex characters 68 to 91, which are bytes 34 to 45 of the reply, and
                // converts them with StringUtil.ASCIItoStringHex. A reply shorter than 46 bytes
                // makes substring throw, and the catch below handles it.
                card_no = StringUtil.ASCIItoStringHex(StringUtil.byteArrayToHexString(byteArray2r).substring(68, 92));
                //选择应用
                Log.e("选择市民卡应用", StringUtil.byteArrayToHexString(MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A404000E315041592E5359532E4444463031"))));
                //选中3F01文件
                Log.e("读取3F文件", StringUtil.byteArrayToHexString(MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F01"))));
                byte[] byteArray3 = StringUtil.hexStringToByteArray("805C000204");
                byte[] byteArray3r = MyApplication.bleServiceProvider.transiveAPDU(byteArray3);
                //卡余额
                Log.e("读取05文件", StringUtil.byteArrayToHexString(byteArray3r));
                // The first 4 bytes are parsed as a hex int, so "000003E8" gives 1000. A value of
                // "80000000" or more does not fit in an int and throws NumberFormatException,
                // which lands in the catch.
                card_bal = Integer.parseInt(StringUtil.byteArrayToHexString(byteArray3r).substring(0, 8), 16);
                Log.e("读取05文件", card_bal + "");
                // The balance is sent as a decimal string, for example "1000".
                model.http2(card_no, String.valueOf(card_bal));
            } else {
                // Reached when selection gave no success status; no card data is sent on this
                // path.
                model.http3();

            }
        } catch (Exception e) {
            // Any failure in the exchange or parsing is logged and reported to the user. No request
            // is sent.
            e.printStackTrace();
            tx.setText("退卡失败");
            showToast(UnStallActiity.this, "卡片信息异常");
        }
    }

    /**
     * Deletes the card only when the reply's result is "0", using the card_no and card_bal that
     * readInfo stored. Any other result does nothing, and a missing key or bad JSON is only
     * logged.
     */
    @Override
    public void upCardMessage(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.getString("result").equals("0")) {
             //对应卡片删除接口
                model.deleteCard(appid, card_no, card_bal);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryCardMessage(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.getString("result").equals("0")) {
                card_no = object.getString("card_no");
                // An empty card number from the server stops the flow with a toast.
                if (card_no.equals("")) {
                    Toast.makeText(UnStallActiity.this, "卡片信息异常", Toast.LENGTH_LONG).show();
                } else {
                    // tr_amt must be a decimal string. This local card_bal leaves the field of the
                    // same name unchanged.
                    int card_bal = Integer.valueOf(object.getString("tr_amt")).intValue();
                    model.deleteCard(appid, card_no, card_bal);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
