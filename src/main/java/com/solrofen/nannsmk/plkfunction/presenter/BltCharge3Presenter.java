/*
 * Runs the amount-selection screen that creates a recharge order. The constructor reads the card
 * number and balance in cents passed by BltCharge2Presenter, shows them, and builds the dialogs
 * used later. Each of the four charge_but methods sets money, in cents, and highlights one button.
 * charge checks the 1000 yuan cap, disables the submit button and calls getOrder, which sends an
 * A004 request through the activity's baseHttp with tag 1. The handler closes the loader and, on
 * result "0", opens BltCharge4Activity with the returned order_id and tr_amt; other results lead
 * to a dialog or a toast.
 */
package com.solrofen.nannsmk.plkfunction.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.NFCOrderBean;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.plkfunction.activity.BltCharge3Activity;
import com.solrofen.nannsmk.plkfunction.activity.BltCharge4Activity;
import com.solrofen.nannsmk.plkfunction.view.BltCharge3InterView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.union.app.util.UnionCipher;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BltCharge3Presenter {
    /**
     * The chosen amount in cents, as a string. It starts at "2000", the value charge_but1 sets, so
     * charging without a click uses 20.00.
     */
    private String money = "2000";
    private String cardno;
    /**
     * Holds the raw cents extra at first, then is overwritten in the constructor with the balance
     * in yuan.
     */
    String cardmoney;
    /**
     * Balance before recharge, in cents. It is used for the cap check and sent as before_amt.
     */
    double crd_bef;
    private Context context;
    private BltCharge3InterView codeview;
    private Dialog dialog = null;
    private String order_id;
    private String tr_amt;
    private Dialog dialognotice;//余额上限提示框
    private Dialog loaddialog;//加载框
    private Dialog dialog1;
    private Dialog dialog2;//如何完成网充
    private Dialog dialog3;
    private Dialog dialog4;//余额不足弹窗
    private Dialog dialog5;
    private Dialog dialog6;//预充值失败弹窗
    private String cardtype;
    List<NFCOrderBean> list ;
    public BltCharge3Presenter(Context context, BltCharge3InterView codeview){
        this.codeview = codeview;
        this.context = context;
        //Intent获取卡号余额
        cardno = ((Activity) context).getIntent().getStringExtra("cardno");
        SharePerenceUntil.setPlkCard(context,cardno);
        codeview.getCardNum().setText(cardno);
        cardmoney = ((Activity) context).getIntent().getStringExtra("cardmoney");
        // The "cardmoney" extra must be a numeric string; a missing or non-numeric value makes
        // parseDouble throw here.
        crd_bef = Double.parseDouble(cardmoney);
        // Example: "1000" gives crd_bef 1000.0 and cardmoney "10.0", shown as "￥10.00元" after
        // half-up rounding to two places.
        cardmoney = crd_bef / 100+"";//原余额
        double pay_bal = Double.parseDouble(cardmoney+"");
        BigDecimal bigDecimal = new BigDecimal(pay_bal);//格式化余额
        BigDecimal bigDecimal1 = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        codeview.getNFCYue().setText("￥"+bigDecimal1+"元");

        // The type is read again from the "card_type" preference, not from the "cardtype" extra.
        String cardType = (String) SharePerenceUtils.get(context, "card_type", "");
        codeview.getCardTypeTxt().setText(cardType);

        // The dialogs are built once here and only shown later. Each listener dismisses its own
        // dialog.
        dialognotice = DialogUtils.noticeDialog(context,"温馨提示", "卡片余额上限为1000元，请重新选择充值金额", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialognotice.dismiss();
            }
        });
        loaddialog = DialogUtils.showLoadingDialog(context, R.string.pull_to_refresh_refreshing_label);
        dialog2 = DialogUtils.noticeDialog(context, "如何完成南宁市民卡网上充值？", "1.在南宁市民卡APP中点击“卡片预充值”栏目,选择金额并为市民卡网上充值。\n" +
                "2.网上充值完成后,需携带市民卡前往指定网点进行补登操作,补登完成即为成功将网上充值金额存入市民卡中。", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        // Dismissing this dialog also re-enables the submit button through retButton.
        dialog4 = DialogUtils.noticeDialog(context, "温馨提示", "市民卡账户余额不足，请先前往首页市民宝充值", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog4.dismiss();
                retButton();
            }
        });
        // The left button finishes this screen. The right one opens BillActivity without
        // finishing.
        dialog6 = DialogUtils.notiDialog(context, "预充值失败", "网络异常，系统将在24小时内自动处理订单，如未处理请拨打客服电话400-000-0000！", "返回首页", "查看订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog6.dismiss();
                ((Activity)context).finish();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BillActivity.class);
                context.startActivity(intent);
                dialog6.dismiss();
            }
        });

    }

    public void charge_but1(){
        // All four buttons are reset first, so only the one chosen here looks selected.
        retBut();
        codeview.getChargeBut1().setBackgroundResource(R.drawable.charge_but_select);
        codeview.getChargeBut1().setTextColor(context.getResources().getColor(R.color.white));
        money = "2000";

    }

    public void charge_but2(){
        retBut();
        codeview.getChargeBut2().setBackgroundResource(R.drawable.charge_but_select);
        codeview.getChargeBut2().setTextColor(context.getResources().getColor(R.color.white));
        money = "5000";
    }

    public void charge_but3(){
        retBut();
        codeview.getChargeBut3().setBackgroundResource(R.drawable.charge_but_select);
        codeview.getChargeBut3().setTextColor(context.getResources().getColor(R.color.white));
        money = "10000";
    }

    public void charge_but4(){
        retBut();
        codeview.getChargeBut4().setBackgroundResource(R.drawable.charge_but_select);
        codeview.getChargeBut4().setTextColor(context.getResources().getColor(R.color.white));
        money = "20000";
    }

    public void charge(){
        if (DialogUtils.isNetworkAvailable(context)){
            // Both values are in cents. For example, a balance of 90000 plus 20000 gives 110000,
            // above the 100000 cap, so the notice shows and no order is sent. When there is no
            // network, nothing happens.
            double cardchange = crd_bef + Double.parseDouble(money);
            if (cardchange<=100000){
                loaddialog.show();
                getOrder(cardno);//获取订单
                // The button stays disabled while the request runs. The handler turns it back on
                // through retButton.
                codeview.getChargeBtn().setEnabled(false);
                codeview.getChargeBtn().setBackgroundColor(context.getResources().getColor(R.color.gray_line));
            }else {
                dialognotice.show();
            }
        }
    }

    /**
     * 生成订单
     * @param cardno
     */
    private void getOrder(String cardno){
        JSONObject obj = new JSONObject();
        try {
            obj.put("trcode", "A004");//交易编码
            obj.put("account_no", UnionCipher.encryptDataBySM2(cardno,AppConsts.Pbk));//卡号
            obj.put("order_amt", UnionCipher.encryptDataBySM2(money,AppConsts.Pbk));//充值金额
            // before_amt is the balance cast to int cents, such as "1000". The card number,
            // amounts and login name are SM2-encrypted; biz_type and pay_channel are sent as they
            // are.
            obj.put("before_amt",UnionCipher.encryptDataBySM2((int) crd_bef+"",AppConsts.Pbk));//原金额
            obj.put("biz_type","5");
            obj.put("pay_channel", "00");
            obj.put("ses_id", SharePerenceUntil.getSesId(context));
            obj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
            ((BltCharge3Activity)context).baseHttp(obj, 1, handler);
        } catch (Exception e) {
            // Exceptions here are only printed. The loader and the disabled button are left as
            // charge set them.
            e.printStackTrace();
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            try {
                // The body is parsed before the FAILURE/SUCCESS switch. A reply without JSON
                // "result" and "msg" goes to the JSONException branch, which re-enables the button
                // and closes the loader.
                JSONObject obj = new JSONObject(msg.obj
                        .toString());
                String result = obj.getString("result");
                final String respString = obj.getString("msg");

                // Only messages tagged 1, the tag getOrder uses, are acted on.
                if (msg.arg1 == 1) {
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            retButton();
                            Toast.makeText(context, respString, Toast.LENGTH_SHORT).show();
                            loaddialog.dismiss();
                            break;
                        case XUtilsHelper.SUCCESS:
                            loaddialog.dismiss();
                            if (result.equals("0")) {
                                tr_amt = obj.getString("tr_amt");
                                order_id = obj.getString("order_id");
                                retButton();
                                // The chosen amount in cents is stored for later steps. The extras
                                // carry the server's order_id and tr_amt plus the card number.
                                SharePerenceUntil.setPlkPayMoney(context,money);

                                Intent intent = new Intent(context, BltCharge4Activity.class);
                                intent.putExtra("order_id",order_id);
                                intent.putExtra("tr_amt",tr_amt);
                                intent.putExtra("cardno",cardno);
                                context.startActivity(intent);
                                ((Activity)context).finish();



                            }else if (result.equals("140022") || result.equals("140025") || result.equals("140026") || result.equals("140027")){
                                // For these four result codes the server's message is shown, with
                                // a choice to cancel or to open BillActivity and close this
                                // screen.
                                dialog3 = DialogUtils.getNoticeDialog(context, respString,
                                        "取消", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog3.dismiss();
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(context, BillActivity.class);
                                                context.startActivity(intent);
                                                ((Activity)context).finish();
                                            }
                                        });
                                dialog3.show();
                                retButton();
                            }
                            else if (result.equals("120017")) {//余额不足
                                    dialog4.show();
                                    retButton();
                            }else if (result.equals("999996")){//登录过期
                                ((BltCharge3Activity)context).loginDialog(context);
                            }else {
                                retButton();
                                Toast.makeText(context, respString, Toast.LENGTH_SHORT).show();
                            }
                    }
                }
            } catch (JSONException e) {
                retButton();
                e.printStackTrace();
                loaddialog.dismiss();
            }
        }
    };

    /**
     * Sets all four amount buttons back to the unselected drawable and text colour. It does not
     * change money.
     */
    public void retBut(){
        codeview.getChargeBut1().setBackgroundResource(R.drawable.charge_but);
        codeview.getChargeBut1().setTextColor(context.getResources().getColor(R.color.charge_but));
        codeview.getChargeBut2().setBackgroundResource(R.drawable.charge_but);
        codeview.getChargeBut2().setTextColor(context.getResources().getColor(R.color.charge_but));
        codeview.getChargeBut3().setBackgroundResource(R.drawable.charge_but);
        codeview.getChargeBut3().setTextColor(context.getResources().getColor(R.color.charge_but));
        codeview.getChargeBut4().setBackgroundResource(R.drawable.charge_but);
        codeview.getChargeBut4().setTextColor(context.getResources().getColor(R.color.charge_but));
    }

    /**
     * Turns the submit button back on and restores its colour, undoing what charge did.
     */
    private void retButton(){
        codeview.getChargeBtn().setEnabled(true);
        codeview.getChargeBtn().setBackgroundColor(context.getResources().getColor(R.color.green_wzy));
    }

}
