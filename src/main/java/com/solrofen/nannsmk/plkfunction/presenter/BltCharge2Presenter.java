/*
 * Reads a card through a Bluetooth card reader and drives the first recharge screen. getCardMoney
 * has to run first: it resets the card, reads the card number and balance, shows them, and fills
 * card_no, crd_bal_bef and cardtype, which getCardState and charge read later. getCardState sends
 * a CC29 request through the activity's baseHttp with tag 1. The handler answers it and, on result
 * "0", charge hands the number, the balance in cents and the type to BltCharge3Activity. order
 * reads up to ten transaction records into list, and dealorder passes that list to
 * NFCOrderActivity.
 */
package com.solrofen.nannsmk.plkfunction.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.NFCOrderBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.nfc.NFCOrderActivity;
import com.solrofen.nannsmk.plkfunction.activity.BltCharge2Activity;
import com.solrofen.nannsmk.plkfunction.activity.BltCharge3Activity;
import com.solrofen.nannsmk.plkfunction.view.BltCharge2InterView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtil;
import com.plk.bluetoothlesdk.PlkException;
import com.union.app.util.UnionCipher;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BltCharge2Presenter extends BaseModel {

    private Context context;
    private BltCharge2InterView codeview;
    private Dialog dialog = null;
    private String card_no;
    /**
     * Balance before recharge, as a string of whole cents such as "1000" for 10.00. It is passed
     * on as the "cardmoney" extra.
     */
    private String crd_bal_bef;
    /**
     * The same balance in yuan, as a double.
     */
    double cardmoney;
    /**
     * Records gathered by order(). It stays null until order() has run.
     */
    List<NFCOrderBean> list ;
    private String cardtype;

    public BltCharge2Presenter(Context context, BltCharge2InterView codeview){
        this.context = context;
        this.codeview = codeview;
    }

    /**
     * 获取卡片状态
     */
    public void getCardState(){
        // The dialog is built on every call but shown only when the network check passes. Offline,
        // the method does nothing more.
        dialog = DialogUtils.showLoadingDialog(context, R.string.pull_to_refresh_refreshing_label);
        if (DialogUtils.isNetworkAvailable(context)) {
            dialog.show();
            // card_no is set only by getCardMoney, so this check stops the request when no card
            // has been read yet.
            if (TextUtils.isEmpty(card_no) || card_no == null) {
                dialog.dismiss();
                Toast.makeText(context, "请使用正确的卡片", Toast.LENGTH_SHORT).show();
            } else {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("trcode", "CC29");//交易编码
                    // The card number and login name are SM2-encrypted with AppConsts.Pbk. The
                    // session id is sent as it is.
                    obj.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));//卡号
                    obj.put("ses_id", SharePerenceUntil.getSesId(context));
                    obj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
                    ((BltCharge2Activity)context).baseHttp(obj, 1, handler);
                } catch (JSONException e) {
                    // Both catches act the same way: any exception while building or sending the
                    // request closes the dialog and shows the connection-failure toast.
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(context, "与服务器连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(context, "与服务器连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void getCardMoney(){
        try {
            // Each transmitDataSync call blocks until the reader answers. A PlkException from any
            // of them lands in the catch below and its message is shown as a long toast.
            MyApplication.plkBleService.resetDevice();//卡片复位
            String selectmf = MyApplication.plkBleService.transmitDataSync("00A40000023F00");//选择MF
            // A reply counts as success only if it contains "9000" somewhere. The same test gates
            // the card-info read below.
            if (selectmf != null && selectmf.indexOf("9000") >= 0) {
                String selectdf = MyApplication.plkBleService.transmitDataSync("00B0850030");//读取卡片信息
                if (selectdf != null && selectdf.indexOf("9000") >= 0) {
                    // Characters 68 to 92 of the reply, 24 hex digits, are turned into the card
                    // number by StringUtil.ASCIItoStringHex. The number is shown, and then stored
                    // with setPlkCard.
                    card_no = StringUtil.ASCIItoStringHex(selectdf.substring(68,92));
                    ((TextView) codeview.getCardNumTxt()).setText(card_no);
                    SharePerenceUntil.setPlkCard(context,card_no);
                    // The card type is not read from the card. It comes from the stored
                    // "card_type" preference and defaults to empty.
                    String cardType = (String) SharePerenceUtils.get(context, "card_type", "");
                    cardtype = cardType;
                    ((TextView) codeview.getCardTypeTxt()).setText(cardType);

                    // The reply to this select is not checked; only the balance reply below is.
                    MyApplication.plkBleService.transmitDataSync("00A40000023F01");//选择电子钱包DF
                    String balance = MyApplication.plkBleService.transmitDataSync("805C000204");
                    // The reply needs at least 8 characters, because the first 8 hex digits hold
                    // the balance.
                    if (balance == null || balance.indexOf("9000") < 0 || balance.length() < 8) {
                        Toast.makeText(context, "请连接卡片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Example: a reply starting "000003E8" gives 0x3E8 = 1000 cents. cardmoney
                    // becomes 10.0, the label shows "￥10.00元" and crd_bal_bef is "1000".
                    int balance2 = Integer.parseInt(balance.substring(0, 8), 16);
                    cardmoney = (double) balance2 / 100;
                    // Rounding to two places, half-up, is for display only. crd_bal_bef keeps the
                    // exact integer cents.
                    double pay_bal = Double.parseDouble(cardmoney + "");
                    BigDecimal bigDecimal = new BigDecimal(pay_bal);//格式化余额
                    BigDecimal bigDecimal1 = bigDecimal.setScale(2, RoundingMode.HALF_UP);
                    crd_bal_bef = balance2 + "";//原余额
                    SharePerenceUntil.setCardBMoney(context,crd_bal_bef);
                    ((TextView) codeview.getNFCYueTxt()).setText("￥" + bigDecimal1 + "元");

                } else
                    Toast.makeText(context, "请连接卡片", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(context, "请连接卡片", Toast.LENGTH_SHORT).show();
        } catch (PlkException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 读取订单
     */
    public void order(){
        // MF and the wallet DF are selected without checking their replies before the records are
        // read.
        try {
            MyApplication.plkBleService.transmitDataSync("00A40000023F00");//选择MF
            MyApplication.plkBleService.transmitDataSync("00A40000023F01");//选择电子钱包DF
            // Each call starts a new list, replacing any records from an earlier call.
            list = new ArrayList<>();//空对象
            // Reads records 1 to 10. For 1 to 9, i is written as one digit, giving "00B201C400" to
            // "00B209C400". Record 10 uses the literal "0A" form in the branch below.
            for(int i=1;i<11;i++){
                if (i==10){
                    String order = MyApplication.plkBleService.transmitDataSync("00B20AC400");//读取第10条交易记录
                    // An exact "6A83" reply ends the read and keeps the records gathered so far.
                    if ( order!=null && order.equals("6A83")){
                        return;
                    }
                    if (order!=null && order.indexOf("9000")>=0){
                        // A record whose data (everything but the last four characters) is 46
                        // zeros is treated as empty and also ends the read.
                        if (order.substring(0,order.length()-4).equals("0000000000000000000000000000000000000000000000")){
                            return;
                        }
                        // The amount is 8 hex digits at positions 10 to 18, in cents. For example
                        // "000001F4" is 500, stored as "5.0".
                        int ordermoney = Integer.parseInt(order.substring(10,18), 16);
                        double ordermoney2 = (double) ordermoney / 100;
                        // Type "02" becomes 充值, and "06" or "09" becomes 消费. Any other code stays
                        // as its raw two hex digits.
                        String ordertype = order.substring(18,20);
                        if (ordertype.equals("02")){
                            ordertype = "充值";
                        }else if (ordertype.equals("06") || ordertype.equals("09")){
                            ordertype = "消费";
                        }
                        // The date is the 14 digits at positions 32 to 46, in yyyyMMddHHmmss. If
                        // parsing fails, the raw digits are kept.
                        String date = order.substring(32,46);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = null;
                        try {
                            d = sdf.parse(date);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        date = d != null ? sdf1.format(d) : date;
                        NFCOrderBean bean = new NFCOrderBean();
                        bean.setOrderType(ordertype);
                        bean.setOrderMoney(ordermoney2+"");
                        bean.setOrderDate(date);
                        list.add(bean);
                    }else {
                        Toast.makeText(context, "请重新贴卡", Toast.LENGTH_SHORT).show();
                        ((Activity)context).finish();
                    }
                }else if (i < 10) {
                    String cmd = "00B20"+i+"C400";//读取第i条交易记录
                    String order = MyApplication.plkBleService.transmitDataSync(cmd);
                    if ( order!=null && order.equals("6A83")){
                        return;
                    }
                    if (order!=null && order.indexOf("9000")>=0){
                        if (order.substring(0,order.length()-4).equals("0000000000000000000000000000000000000000000000")){
                            return;
                        }
                        int ordermoney = Integer.parseInt(order.substring(10,18), 16);
                        double ordermoney2 = (double) ordermoney / 100;
                        String ordertype = order.substring(18,20);
                        if (ordertype.equals("02")){
                            ordertype = "充值";
                        }else if (ordertype.equals("06") || ordertype.equals("09")){
                            ordertype = "消费";
                        }
                        String date = order.substring(32,46);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = null;
                        try {
                            d = sdf.parse(date);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        date = d != null ? sdf1.format(d) : date;
                        NFCOrderBean bean = new NFCOrderBean();
                        bean.setOrderType(ordertype);
                        bean.setOrderMoney(ordermoney2+"");
                        bean.setOrderDate(date);
                        list.add(bean);
                    }else {
                        // Any other reply finishes the screen, so the card has to be presented
                        // again.
                        Toast.makeText(context, "请重新贴卡", Toast.LENGTH_SHORT).show();
                        ((Activity)context).finish();
                        return;
                    }
                }
            }
        } catch (PlkException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Receives baseHttp's reply to the CC29 request sent by getCardState.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String respstr;
            // Only messages tagged 1 are handled, the tag getCardState passes to baseHttp.
            if (msg.arg1 == 1) {
                switch (msg.what) {
                    case XUtilsHelper.FAILURE:
                        dialog.dismiss();
                        Toast.makeText(context, "与服务器连接失败，请稍后再试", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case XUtilsHelper.SUCCESS:
                        try {
                            dialog.dismiss();
                            // msg.obj must be a JSON string with "result" and "msg". A missing key
                            // throws JSONException, which is reported as a connection failure.
                            JSONObject obj2 = new JSONObject(msg.obj.toString());
                            respstr = obj2.getString("msg");
                            String result = obj2.getString("result");
                            // "0" moves on to charge(), "999996" opens loginDialog, and any other
                            // result shows the server's msg.
                            if (result.equals("0")) {
                                charge();
                            } else {
                                if (result.equals("999996")) {
                                    loginDialog(context);
                                } else {
                                    Toast.makeText(context, respstr, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "与服务器连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                        break;

                }
            }

        }
    };

    /**
     * 点击充值跳转充值页面
     */
    public void charge(){
        // The extras carry the card number, the balance in cents as a string and the card type.
        // BltCharge3Presenter parses "cardmoney" as a number, so getCardMoney must have succeeded
        // before this runs.
        Intent intent = new Intent(context, BltCharge3Activity.class);
        intent.putExtra("cardno",card_no);
        intent.putExtra("cardmoney",crd_bal_bef);
        intent.putExtra("cardtype",cardtype);
        // This screen is finished after the next one starts, so going back skips it.
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    /**
     * 点击交易明细跳转
     */
    public void dealorder(){
        Intent intent = new Intent(context, NFCOrderActivity.class);
        // The list is cast to Serializable for the extra and may hold fewer than ten records.
        intent.putExtra("list", (Serializable) list);
        context.startActivity(intent);
    }

}
