/*
 * Drives an order detail screen: it fetches one order from the server, fills the screen from the
 * reply, and sends close, refund and confirm-receipt requests for that order. Each request builds
 * a JSONObject with a trcode, the session id from SharePerenceUntil and the login name encrypted
 * by UnionCipher.encryptDataBySM2 with AppConsts.Pbk, then passes it to baseHttp with one of the
 * HttpCallback fields. queryOrder has to succeed first, because its callback fills bean,
 * order_type and tr_type, and refund, unPay, showKeyBoard and the payment-result callback each
 * read some of these. A successful close, refund or confirm reply calls queryOrder again to redraw
 * the screen, and the PIN dialog from showKeyBoard sends a six-character entry to either refund or
 * comfirGoods. For a CHG order with tr_type "3" in state "28", a Timer ticks every second to show
 * a countdown and calls refund("1") when the computed interval runs out.
 */
package com.solrofen.nannsmk.presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.ChargeOrderDetailActivity;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.activity.SmbPayResultActivity;
import com.solrofen.nannsmk.applycard.activity.ApplyPayResultActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.RechargeOrderBean;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.ImgeLoader;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.view.OrderDetailView;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseModel for the showLoadDialog, closeLoadDialog, baseHttp, showToast and loginDialog
 * helpers that every request and callback below uses.
 */
public class OrderDetailPresenter extends BaseModel {
    /**
     * Screen contract: getOrderId supplies the order id for the close and query requests, and
     * getView looks up widgets by resource id for every screen update.
     */
    private OrderDetailView view;
    /**
     * Used for network checks, dialogs, toasts and starting activities; showKeyBoard, the timer
     * task and one path of the payment-result callback cast it to ChargeOrderDetailActivity, so it
     * must be that activity.
     */
    private Context context;
    /**
     * Order parsed from the latest C015 reply with result "0"; it is null until then, and refund,
     * unPay and the PIN dialog's listener dereference it.
     */
    private RechargeOrderBean bean;
    /**
     * Kept as fields so the button listeners built inside the callbacks can dismiss the dialog
     * they belong to; each new error reply replaces the stored dialog.
     */
    private Dialog noticeDialog1, noticeDialog5;
    /**
     * Filled by queryOederCallBack: lotter, order_state, order_type and tr_type copy fields of
     * bean, while tx_pay and tx_trade hold the labels chosen for the pay channel and the order
     * type.
     */
    private String tx_pay, tx_trade, order_state, order_type, lotter, tr_type, original_amt;
    /**
     * PIN dialog, created anew by every showKeyBoard call; its dismiss listener also closes kb1.
     */
    private Dialog dialog1;
    /**
     * Input field bound to kb1; once its text reaches six characters, both the keyboard and
     * dialog1 are closed.
     */
    PwdEditText et1;
    /**
     * Secure keyboard created by showKeyBoard; refund with a type other than "1" and comfirGoods
     * both read its PIN cipher, so showKeyBoard must have run before either of them.
     */
    private UnionSafeNumKeyboard kb1;
    /**
     * Stays null until the first reply in state "28" for a CHG order with tr_type "3"; the null
     * check there keeps a later reply from starting a second timer, and destoryTimeer cancels it
     * and clears the field.
     */
    Timer timer = null;
    /**
     * Milliseconds returned by StringUtils.coulmDate on the latest tick; a positive value is split
     * into days, hours, minutes and seconds for the countdown text.
     */
    long columtime;

    /**
     * Stores the view and context only; nothing is sent until a caller invokes queryOrder or
     * another request method.
     */
    public OrderDetailPresenter(OrderDetailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 获取每个实体类
     *
     * @return
     */
    public RechargeOrderBean getObject() {
        // Returns null if no C015 reply with result "0" has arrived yet.
        return this.bean;
    }

    /**
     * Holds the last parsed reply in comfirGoodsCallBack, whose wrong-PIN branch reads
     * leave_input_count from it.
     */
    private JSONObject obj;

    /**
     * 关闭订单
     */
    public void http2() {
        // Without a network nothing is sent and no message appears; otherwise the loading dialog
        // opens before the request, and closeCallback closes it on success and on error.
        if (DialogUtils.isNetworkAvailable(context)) {
            showLoadDialog(context, "正在加载中...");
            try {
                JSONObject object = new JSONObject();
                // C003 selects the close action; the order id comes from the view and not from
                // bean, so closing does not depend on an earlier query reply.
                object.put("trcode", "C003");
                object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                object.put("order_id", view.getOrderId());
                object.put("ses_id", SharePerenceUntil.getSesId(context));
                // closeCallback sets but_cancle enabled again and reloads the order when the close
                // succeeds.
                baseHttp(context, object, closeCallback);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 查询订单信息
     */
    public void queryOrder() {
        // Same network guard as http2: without a network the screen is left as it is and no
        // loading dialog appears.
        if (DialogUtils.isNetworkAvailable(context)) {
            showLoadDialog(context, "正在加载中...");
            try {
                JSONObject object = new JSONObject();
                // C015 fetches the full order; queryOederCallBack parses the whole reply into bean
                // and redraws the screen from it.
                object.put("trcode", "C015");
                object.put("order_id", view.getOrderId());
                object.put("ses_id", SharePerenceUntil.getSesId(context));
                object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                baseHttp(context, object, queryOederCallBack);
            } catch (Exception e) {
            }
        }
    }


    /**
     * 申请退款
     */
    public void refund(String type) {
        if (DialogUtils.isNetworkAvailable(context)) {
            showLoadDialog(context, "正在加载中...");
            try {
                JSONObject object = new JSONObject();
                object.put("trcode", "CC24");
                // Type "1" is the timer's path: it sends isWritePwd "1" with an empty pay_pwd. Any
                // other type, such as the "2" sent from the PIN dialog, sends kb1's PIN cipher, so
                // kb1 must exist.
                if (type.equals("1")) {
                    object.put("isWritePwd", "1");
                    object.put("pay_pwd", "");
                } else {
                    object.put("pay_pwd", kb1.getPinCipher());
                }
                // reason and explain are sent empty on every call.
                object.put("reason", "");
                // The card number is encrypted with the same SM2 key as the login name, and it
                // comes from bean, so a query reply must have loaded bean first.
                object.put("card_no", UnionCipher.encryptDataBySM2(bean.getAccount_no(), AppConsts.Pbk));
                object.put("explain", "");
                object.put("order_id", view.getOrderId());
                object.put("ses_id", SharePerenceUntil.getSesId(context));
                object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                // refundCallBack handles the reply, including the wrong-PIN retry that reopens the
                // keyboard with type "1".
                baseHttp(context, object, refundCallBack);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 银联支付
     */
    public void unPay(Intent data) {
        // A null Intent is ignored; a pay_result other than success, fail or cancel (compared
        // ignoring case) also leads to no action.
        if (data != null) {
            String result = data.getExtras().getString("pay_result"); // 银联返回支付结果
            if (result.equalsIgnoreCase("success")) {
                // 重新进行订单查询，并更新页面
                showLoadDialog(context, "正在支付中...");
                // Uses bean's order id rather than the view's, so this path also needs an earlier
                // query reply.
                QueryOreder(bean.getOrder_id());
            } else if (result.equalsIgnoreCase("fail")) {
                showToast(context, "支付失败");
            } else if (result.equalsIgnoreCase("cancel")) {
                showToast(context, "已取消支付");
            }
        }
    }

    /**
     * 查询
     *
     * @param orderId
     */
    private void QueryOreder(String orderId) {
        // WC03 asks for the payment state, and orderQueryCallBack reads pay_state from the reply;
        // an exception while building the request is printed and no request is sent.
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "WC03");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("order_id", orderId);
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, orderQueryCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认收货
     */
    public void comfirGoods(String trcode, String orderId) {
        // trcode is chosen by the caller: the PIN dialog sends CC45 for FAV and BHK orders and
        // CF03 for CF orders. kb1 must exist because its PIN cipher is read, and no loading dialog
        // is opened here.
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", trcode);
            object.put("pay_pwd", kb1.getPinCipher());
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("order_id", orderId);
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, comfirGoodsCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入密码
     *
     * @param type
     */
    public void showKeyBoard(final String type) {
        // Type "1" sends a complete PIN to refund("2"); any other value sends it to comfirGoods,
        // with the trcode picked by order type.
        View viewdialog = LayoutInflater.from(context).inflate(R.layout.layout_popup_bottom, null);
        // Each call builds a new dialog and replaces the previous dialog1.
        dialog1 = new AlertDialog.Builder(context).create();

        et1 = (PwdEditText) viewdialog.findViewById(R.id.pet_pwd);
        // The cast requires context to be ChargeOrderDetailActivity; the six-character checks
        // below match the 6 passed here.
        kb1 = new UnionSafeNumKeyboard((ChargeOrderDetailActivity) context, true, 6, AppConsts.Pbk);
        kb1.boundEditText(et1);
        TextView tex = (TextView) viewdialog.findViewById(R.id.Text_Input);
        tex.setText("请输入支付密码");
        kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
        dialog1.show();
        // setContentView comes after show() so that the inflated layout replaces the content
        // AlertDialog sets up when it is first shown.
        dialog1.getWindow().setContentView(viewdialog);
        kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                // Closing the keyboard also closes the PIN dialog, so one dismissal always closes
                // both windows.
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                // A request is sent only for a full six-character entry; a shorter entry just
                // closes the dialog, and without a network the entry is dropped without a message.
                if (et1.getText().toString().trim().length() == 6) {
                    if (DialogUtils.isNetworkAvailable(context)) {
                        if (type.equals("1")) {
                            refund("2");
                        } else {
                            // Order types other than FAV, BHK and CF send nothing from this
                            // listener.
                            if (bean.getOrder_type().equals("FAV") | bean.getOrder_type().equals("BHK")) {
                                comfirGoods("CC45", bean.getOrder_id());
                            } else if (bean.getOrder_type().equals("CF")) {
                                comfirGoods("CF03", bean.getOrder_id());
                            }

                        }

                    }

                }

            }
        });
        // Mirrors the keyboard listener: dismissing the dialog, for example with the back key,
        // also closes the keyboard when it is still showing.
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                if (kb1.isShowing()) {
                    kb1.dismiss();
                }

            }
        });
        et1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The sixth character closes both windows with no confirm step; the request itself
                // goes out from the keyboard's dismiss listener above.
                if (et1.getText().toString().length() == 6) {
                    kb1.dismiss();
                    dialog1.dismiss();
                }

            }
        });

    }

    /**
     * Reply to the WC03 query from unPay: pay_state "2" leads to a result screen and "3" to a
     * failure toast, and any other state only closes the loading dialog.
     */
    private HttpCallback orderQueryCallBack = new HttpCallback() {

        @Override
        public void onSuccess(String json) {
            closeLoadDialog();
            try {
                JSONObject object = new JSONObject(json);
                if (object.getString("pay_state").equals("2")) {
                    // order_type is set only by queryOederCallBack, so this path needs an earlier
                    // successful order query; FAV orders open ApplyPayResultActivity and leave
                    // this screen open.
                    if (order_type.equals("FAV")) {
                        Intent intent = new Intent(context, ApplyPayResultActivity.class);
                        context.startActivity(intent);
                    } else {
                        showToast(context, "支付成功");
                        Intent intent = new Intent(context, SmbPayResultActivity.class);
                        context.startActivity(intent);
                        // Before this activity finishes, the action.refreshFriend broadcast goes
                        // to any receiver registered for that action.
                        Intent filter1 = new Intent();
                        filter1.setAction("action.refreshFriend");
                        context.sendBroadcast(filter1);
                        ((ChargeOrderDetailActivity) context).finish();
                    }
                } else if (object.getString("pay_state").equals("3")) {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            // The loading dialog opened by unPay is closed on error too.
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };
    /**
     * 查询订单回调
     */
    private HttpCallback queryOederCallBack = new HttpCallback() {

        @Override
        public void onSuccess(String json) {
            // With result "0" the reply is parsed into bean and the screen is set in three passes:
            // buttons and state background by order_state, the pay channel label, then the fields
            // of the order type. A later pass can undo an earlier one; for example, a CHG order
            // with tr_type "3" in state "28" has but_change hidden by the state pass and shown
            // again, relabelled, by the type pass.
            closeLoadDialog();
            try {
                JSONObject object = new JSONObject(json);
                if (object.getString("result").equals("0")) {
                    Gson gson = new Gson();
                    // bean is replaced on each successful reply, so the other methods always read
                    // the most recent order.
                    bean = gson.fromJson(json, RechargeOrderBean.class);
                    lotter = bean.getLott_annul();

                    // order_type and tr_type are copied into fields because orderQueryCallBack and
                    // the branches below read them.
                    order_type = bean.getOrder_type();
                    tr_type = bean.getTr_type();

                    ((TextView) view.getView(R.id.tv_time)).setText(bean.getOrder_time());
                    ((TextView) view.getView(R.id.tv_orderno)).setText(bean.getOrder_id());
                    ((TextView) view.getView(R.id.tx_state)).setText(bean.getOrder_state_chinese());
                    order_state = bean.getOrder_state_front();

                    // State "00" shows both action buttons; states not listed in this chain keep
                    // the buttons as they were.
                    if (order_state.equals("00")) {
                        // A non-empty lotter opens the coupon and money rows; lotter and tr_amt
                        // are divided by 100 and rounded half up to two places, so lotter "150"
                        // shows "-1.50元" and tr_amt "1999" shows "19.99元".
                        if (!lotter.equals("")) {
                            view.getView(R.id.relative_coupons).setVisibility(View.VISIBLE);
                            view.getView(R.id.relative_money).setVisibility(View.VISIBLE);
                            double amt = (Double.parseDouble(lotter)) / 100;
                            BigDecimal bigDecimal = new BigDecimal(amt).setScale(2, RoundingMode.HALF_UP);

                            ((TextView) view.getView(R.id.tv_coupons)).setText("-" + bigDecimal + "元");
                            ((TextView) view.getView(R.id.tv_coupons)).setTextColor(context.getResources().getColor(R.color.orange));

                            double averagemoney = (Double.parseDouble(bean.getTr_amt())) / 100;
                            BigDecimal bigDecimal2 = new BigDecimal(averagemoney).setScale(2, RoundingMode.HALF_UP);
                            ((TextView) view.getView(R.id.tv_money)).setText(bigDecimal2 + "元");
                        }
                        view.getView(R.id.but_change).setVisibility(View.VISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.VISIBLE);
                        view.getView(R.id.tx_state).setBackgroundResource(R.drawable.order_state_red);
                    } else if (order_state.equals("09")) {
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                        view.getView(R.id.tx_state).setBackgroundResource(R.drawable.order_state_gray);
                    } else if (order_state.equals("28")) {
                        if (order_type.equals("CHG") && tr_type.equals("3")) {
                            // The null check starts the countdown only once, even though every
                            // later refresh of this order passes through here; ticks start at once
                            // and repeat every 1000 ms.
                            if (timer == null) {
                                timer = new Timer();
                                timer.schedule(task, 0, 1000); // timeTask
                            }
                            view.getView(R.id.tv_backtime).setVisibility(View.VISIBLE);
                            view.getView(R.id.tx_state).setBackgroundResource(R.drawable.order_state_red);
                        } else {
                            // Other state "28" orders get the blue background and no countdown.
                            view.getView(R.id.tx_state).setBackgroundResource(R.drawable.order_state_blue);
                        }
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                    } else if (order_state.equals("21")) {
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);

                        view.getView(R.id.tx_state).setBackgroundResource(R.drawable.order_state_red);
                    } else if (order_state.equals("58")) {
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                        view.getView(R.id.tx_state).setBackgroundResource(R.drawable.order_state_blue);
                    } else if (order_state.equals("78")) {
                        // State "78" hides the countdown line that the state "28" branch shows.
                        view.getView(R.id.tv_backtime).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                        view.getView(R.id.tx_state).setBackgroundResource(R.drawable.order_state_blue);
                    } else if (order_state.equals("41")) {
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                        view.getView(R.id.tx_state).setBackgroundResource(R.drawable.order_state_red);
                    } else if (order_state.equals("31")) {
                        view.getView(R.id.but_change).setVisibility(View.GONE);
                        view.getView(R.id.but_cancle).setVisibility(View.GONE);
                        view.getView(R.id.but_comfire).setVisibility(View.VISIBLE);
                        // but_comfire is shown in state "31", except for FAV orders whose
                        // delivery_model is "2".
                        if (bean.getOrder_type().equals("FAV") && bean.getDelivery_model().equals("2")) {
                            view.getView(R.id.but_comfire).setVisibility(View.GONE);
                        }
                        view.getView(R.id.tx_state).setBackgroundResource(R.drawable.order_state_red);
                    } else if (order_state.equals("48")) {
                        view.getView(R.id.but_change).setVisibility(View.GONE);
                        view.getView(R.id.but_cancle).setVisibility(View.GONE);
                        view.getView(R.id.but_comfire).setVisibility(View.GONE);
                        view.getView(R.id.tx_state).setBackgroundResource(R.drawable.order_state_blue);
                    } else if (order_state.equals("61") || order_state.equals("23") || order_state.equals("81")) {
                        view.getView(R.id.but_change).setVisibility(View.GONE);
                        view.getView(R.id.but_cancle).setVisibility(View.GONE);
                        view.getView(R.id.but_comfire).setVisibility(View.GONE);
                        view.getView(R.id.tx_state).setBackgroundResource(R.drawable.order_state_red);
                    }
                    // Maps pay_channel to a label; an unknown code leaves tv_paychannel unchanged,
                    // and an empty code shows a voucher-exchange label when channel is "08" and
                    // hides the pay row otherwise.
                    String channle_pay = bean.getPay_channel();
                    if (channle_pay.equals("03")) {
                        tx_pay = "银联";
                        ((TextView) view.getView(R.id.tv_paychannel)).setText(tx_pay);
                    } else if (channle_pay.equals("00")) {
                        tx_pay = "账户";
                        ((TextView) view.getView(R.id.tv_paychannel)).setText(tx_pay);
                    } else if (channle_pay.equals("01")) {
                        tx_pay = "微信";
                        ((TextView) view.getView(R.id.tv_paychannel)).setText(tx_pay);
                    } else if (channle_pay.equals("02")) {
                        tx_pay = "支付宝";
                        ((TextView) view.getView(R.id.tv_paychannel)).setText(tx_pay);
                    } else if (channle_pay.equals("")) {
                        if (bean.getChannel().equals("08")) {
                            ((TextView) view.getView(R.id.tv_paychannel)).setText("卡券兑换");
                        } else {
                            view.getView(R.id.realitve_pay).setVisibility(View.GONE);
                        }
                    } else if (channle_pay.equals("08")) {
                        tx_pay = "信诚保险支付";
                        ((TextView) view.getView(R.id.tv_paychannel)).setText(tx_pay);
                    }
                    // isp stays empty for any code other than "0", "1" or "2", so the explanation
                    // text then has no carrier name in it.
                    String isp_d = bean.getIsp_d();
                    String isp = "";
                    if (isp_d.equals("0")) {
                        isp = "联通";
                    } else if (isp_d.equals("1")) {
                        isp = "移动";
                    } else if (isp_d.equals("2")) {
                        isp = "电信";
                    }
                    // Branches are chosen by order_type and, for several types, tr_type as well; a
                    // pair that matches no branch gets only the common fields written after the
                    // chain.
                    if (order_type.equals("CHG") && tr_type.equals("1")) {
                        tx_trade = "账户充值";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);

                        view.getView(R.id.relative_cardno).setVisibility(View.GONE);
                    } else if (order_type.equals("CHG") && tr_type.equals("3")) {
                        tx_trade = "卡片预充值";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        ((TextView) view.getView(R.id.order_amt)).setText(StringUtils.changeMoney(bean.getTr_amt(), 2) + "元");
                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getAccount_no());
                        // Overrides the state pass: in state "28" the hidden but_change comes back
                        // with a refund label, and in state "21" a notice is shown.
                        if (order_state.equals("28")) {
                            ((Button) view.getView(R.id.but_change)).setText("预充值退款");
                            view.getView(R.id.but_change).setVisibility(View.VISIBLE);
                            view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                        } else if (order_state.equals("21")) {
                            view.getView(R.id.tv_notice).setVisibility(View.VISIBLE);
                            view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                            view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                        }
                    } else if (order_type.equals("CHG") && tr_type.equals("2")) {
                        tx_trade = "NFC充值";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        ((TextView) view.getView(R.id.order_amt)).setText(StringUtils.changeMoney(bean.getTr_amt(), 2) + "元");
                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getAccount_no());

                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                    } else if (order_type.equals("CHG") && tr_type.equals("4")) {
                        tx_trade = "NFC补登";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        ((TextView) view.getView(R.id.order_amt)).setText(StringUtils.changeMoney(bean.getTr_amt(), 2) + "元");
                        // For CHG, tr_type "4", "5", "6" and "8" hide the pay channel row, while
                        // "2", "3" and "7" keep it.
                        view.getView(R.id.realitve_pay).setVisibility(View.GONE);
                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getAccount_no());
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                    } else if (order_type.equals("CHG") && tr_type.equals("5")) {
                        tx_trade = "蓝牙充值";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        ((TextView) view.getView(R.id.order_amt)).setText(StringUtils.changeMoney(bean.getTr_amt(), 2) + "元");
                        view.getView(R.id.realitve_pay).setVisibility(View.GONE);
                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getAccount_no());
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                    } else if (order_type.equals("CHG") && tr_type.equals("6")) {
                        tx_trade = "蓝牙补登";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        ((TextView) view.getView(R.id.order_amt)).setText(StringUtils.changeMoney(bean.getTr_amt(), 2) + "元");
                        view.getView(R.id.realitve_pay).setVisibility(View.GONE);
                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getAccount_no());
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                    } else if (order_type.equals("CHG") && tr_type.equals("7")) {
                        tx_trade = "TSM充值";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        ((TextView) view.getView(R.id.order_amt)).setText(StringUtils.changeMoney(bean.getTr_amt(), 2) + "元");
                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getAccount_no());
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                    } else if (order_type.equals("CHG") && tr_type.equals("8")) {
                        tx_trade = "TSM退卡";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        ((TextView) view.getView(R.id.order_amt)).setText(StringUtils.changeMoney(bean.getTr_amt(), 2) + "元");
                        view.getView(R.id.realitve_pay).setVisibility(View.GONE);
                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getAccount_no());
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                    } else if (order_type.equals("LIFE") && tr_type.equals("1")) {
                        tx_trade = "水费缴纳";
                        // Water bills hide the type and card rows and show their own rows, so
                        // tx_trade is only stored in the field here.
                        view.getView(R.id.relative_type).setVisibility(View.GONE);
                        view.getView(R.id.relative_cardno).setVisibility(View.GONE);

                        view.getView(R.id.realitve_pay).setVisibility(View.GONE);
                        view.getView(R.id.water_no).setVisibility(View.VISIBLE);
                        view.getView(R.id.relative_payunit).setVisibility(View.VISIBLE);
                        view.getView(R.id.relative_paymoney).setVisibility(View.VISIBLE);
                        // State "18" is tested only in this branch, to show the extra notice.
                        if (order_state.equals("18")) {
                            view.getView(R.id.tx_notice).setVisibility(View.VISIBLE);
                        }
                        ((TextView) view.getView(R.id.tv_waterno)).setText(bean.getAccount_no());
                        ((TextView) view.getView(R.id.tv_paymoney)).setText(StringUtils.changeMoney(bean.getTr_amt(), 2) + "元");
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                    } else if (order_type.equals("TEL") && tr_type.equals("0")) {
                        tx_trade = "话费充值";
                        // Phone top-ups likewise hide the type, card and pay rows and show the
                        // phone rows instead.
                        view.getView(R.id.relative_type).setVisibility(View.GONE);
                        view.getView(R.id.relative_cardno).setVisibility(View.GONE);

                        view.getView(R.id.realitve_pay).setVisibility(View.GONE);
                        view.getView(R.id.relative_phone).setVisibility(View.VISIBLE);
                        view.getView(R.id.relative_phoneno).setVisibility(View.VISIBLE);
                        view.getView(R.id.relative_phoneprice).setVisibility(View.VISIBLE);

                        ((TextView) view.getView(R.id.tv_explain)).setText(
                                bean.getProv_name() + isp + StringUtils.changeMoney(bean.getFace_price(), 2) + "元");
                        ((TextView) view.getView(R.id.tv_phoneno)).setText(bean.getAccount_no());
                        ((TextView) view.getView(R.id.tv_faceprice)).setText(StringUtils.changeMoney(bean.getFace_price(), 2) + "元");
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                    } else if (order_type.equals("TEL") && tr_type.equals("1")) {
                        tx_trade = "流量充值";
                        view.getView(R.id.relative_type).setVisibility(View.GONE);
                        view.getView(R.id.relative_cardno).setVisibility(View.GONE);

                        view.getView(R.id.realitve_pay).setVisibility(View.GONE);
                        view.getView(R.id.relative_phone).setVisibility(View.VISIBLE);
                        view.getView(R.id.relative_phoneno).setVisibility(View.VISIBLE);
                        view.getView(R.id.relative_phoneprice).setVisibility(View.VISIBLE);
                        // mob_data of 1024 or more is divided by 1024 with integer division and
                        // shown with a G suffix, so 2048 shows "2G" and 1536 shows "1G"; smaller
                        // values are shown with M.
                        int flow = Integer.valueOf(bean.getMob_data());
                        if (flow >= 1024) {
                            ((TextView) view.getView(R.id.tv_explain)).setText(bean.getProv_name() + isp + (flow / 1024) + "G");
                        } else {
                            ((TextView) view.getView(R.id.tv_explain)).setText(
                                    bean.getProv_name() + isp + Integer.parseInt(bean.getMob_data()) + "M");
                        }
                        ((TextView) view.getView(R.id.tv_phoneno)).setText(bean.getAccount_no());
                        ((TextView) view.getView(R.id.tv_faceprice)).setText(StringUtils.changeMoney(bean.getFace_price(), 2) + "元");
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                    } else if (order_type.equals("PARK") && tr_type.equals("1")) {
                        // The card row is relabelled so that it holds the account_no of a parking
                        // order.
                        tx_trade = "停车缴费";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        ((TextView) view.getView(R.id.cardno_tv)).setText("车牌号码");
                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getAccount_no());
                        view.getView(R.id.relative_park).setVisibility(View.VISIBLE);
                        ((TextView) view.getView(R.id.tv_parkno)).setText(bean.getPark_name());
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                    } else if (order_type.equals("INSURE") && tr_type.equals("XAO")) {
                        tx_trade = "交通意外伤害保险";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        view.getView(R.id.relative_cardno).setVisibility(View.GONE);
                        // For this type in state "00" the pay row and the notice are hidden, and
                        // both action buttons are shown.
                        if (order_state.equals("00")) {
                            view.getView(R.id.realitve_pay).setVisibility(View.GONE);
                            view.getView(R.id.tv_notice).setVisibility(View.INVISIBLE);
                            view.getView(R.id.but_change).setVisibility(View.VISIBLE);
                            view.getView(R.id.but_cancle).setVisibility(View.VISIBLE);
                        }
                    } else if (order_type.equals("QRBUS") && tr_type.equals("BUS")) {
                        // The card row is relabelled and filled with the route; a non-empty
                        // exceptions string opens the exception row, the same check the FAV, TSM
                        // and CARDBUS branches use.
                        tx_trade = "市民卡刷公交";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        ((TextView) view.getView(R.id.cardno_tv)).setText("乘坐路线：");
                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getRoute());
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        if (!bean.getExceptions().equals("")) {
                            view.getView(R.id.relative_execption).setVisibility(View.VISIBLE);
                            ((TextView) view.getView(R.id.tv_execption)).setText(bean.getExceptions());
                        }
                    } else if (order_type.equals("FAV")) {
                        tx_trade = "市民卡申领";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        view.getView(R.id.relative_cardno).setVisibility(View.GONE);
                        view.getView(R.id.apply_relative).setVisibility(View.VISIBLE);

                        // The recharge row appears unless recharge_amt is exactly "0".
                        if (!bean.getRecharge_amt().equals("0")) {
                            view.getView(R.id.relative_charge).setVisibility(View.VISIBLE);
                            ((TextView) view.getView(R.id.charge_amt)).setText(StringUtils.changeMoney(bean.getRecharge_amt(), 2) + "元");
                        }
                        // Postage is shown only for delivery_model "1" with a postage other than
                        // "0"; an empty postage is written as 0.00元.
                        if (bean.getDelivery_model().equals("1")) {
                            if (!bean.getPostage().equals("0")) {
                                view.getView(R.id.relative_postage).setVisibility(View.VISIBLE);
                                if (bean.getPostage().equals("")) {
                                    ((TextView) view.getView(R.id.postage)).setText("0.00元");
                                } else {
                                    ((TextView) view.getView(R.id.postage)).setText
                                            (StringUtils.changeMoney(bean.getPostage(), 2) + "元");
                                }
                            }
                        }
                        // The deposit is written only when deposit_amt is neither null nor empty.
                        if (!(bean.getDeposit_amt() == null || bean.getDeposit_amt().equals(""))) {
                            ((TextView) view.getView(R.id.deposit_amt)).setText(StringUtils.changeMoney(bean.getDeposit_amt(), 2) + "元");
                        }

                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getRoute());
                        if (!bean.getExceptions().equals("")) {
                            view.getView(R.id.relative_execption).setVisibility(View.VISIBLE);
                            ((TextView) view.getView(R.id.tv_execption)).setText(bean.getExceptions());
                        }

                    } else if (order_type.equals("TSM")) {
                        // TSM orders remove both action buttons from the layout with GONE, not
                        // INVISIBLE.
                        view.getView(R.id.but_change).setVisibility(View.GONE);
                        view.getView(R.id.but_cancle).setVisibility(View.GONE);
                        tx_trade = "TSM开卡";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        view.getView(R.id.relative_cardno).setVisibility(View.GONE);
                        view.getView(R.id.tsm_relative).setVisibility(View.VISIBLE);
                        ((TextView) view.getView(R.id.tsm_amt)).setText
                                (StringUtils.changeMoney(bean.getTr_amt(), 2) + "元");
                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getRoute());
                        if (!bean.getExceptions().equals("")) {
                            view.getView(R.id.relative_execption).setVisibility(View.VISIBLE);
                            ((TextView) view.getView(R.id.tv_execption)).setText(bean.getExceptions());
                        }
                    } else if (order_type.equals("CARDBUS")) {
                        // The card row is relabelled and filled with card_no instead of
                        // account_no.
                        tx_trade = "联机消费";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        ((TextView) view.getView(R.id.cardno_tv)).setText("消费卡号：");
                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getCard_no());
                        view.getView(R.id.but_cancle).setVisibility(View.INVISIBLE);
                        view.getView(R.id.but_change).setVisibility(View.INVISIBLE);
                        if (!bean.getExceptions().equals("")) {
                            view.getView(R.id.relative_execption).setVisibility(View.VISIBLE);
                            ((TextView) view.getView(R.id.tv_execption)).setText(bean.getExceptions());
                        }
                    } else if (order_type.equals("CF")) {
                        tx_trade = "众筹";
                        view.getView(R.id.goods_relative).setVisibility(View.VISIBLE);
                        view.getView(R.id.address_realtive).setVisibility(View.VISIBLE);
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        ((TextView) view.getView(R.id.goods_name)).setText(bean.getCrowdfund_name());
                        // Any pro_state other than "0" or "1" is shown as failed.
                        String pro_state = bean.getPro_state();
                        if (pro_state.equals("0")) {
                            ((TextView) view.getView(R.id.goods_sate)).setText("项目状态：众筹中");
                        } else if (pro_state.equals("1")) {
                            ((TextView) view.getView(R.id.goods_sate)).setText("项目状态：众筹成功");
                        } else {
                            ((TextView) view.getView(R.id.goods_sate)).setText("项目状态：众筹失败");
                        }
                        view.getView(R.id.relative_cardno).setVisibility(View.GONE);
                        ((TextView) view.getView(R.id.crow_address)).setText(bean.getReceipt_name() +
                                "    " + bean.getReceipt_tel() + "\n" + bean.getAddress());

                        ((TextView) view.getView(R.id.goods_amt)).setText
                                (StringUtils.changeMoney(bean.getPer_amt(), 2) + "元/份");
                        ((TextView) view.getView(R.id.goods_num))
                                .setText("X" + bean.getCrowdfunding_num());
                        // The thumbnail URL goes to ImgeLoader with goods_img as the target and
                        // the default options for 1.
                        ImgeLoader.uilloadimage(context).
                                displayImage(bean.getThumbnail_url(),
                                        ((ImageView) view.getView(R.id.goods_img)),
                                        ImgeLoader.getDefaultOptions(1));
                        // The exception row is reused to show the delivery time in state "31" and
                        // the refund time in state "48".
                        if (bean.getOrder_state_front().equals("31")) {
                            view.getView(R.id.relative_execption).setVisibility(View.VISIBLE);
                            ((TextView) view.getView(R.id.text_execption)).setText("发货时间");
                            ((TextView) view.getView(R.id.tv_execption)).setText(bean.getDelivery_time());
                        } else if (bean.getOrder_state_front().equals("48")) {
                            view.getView(R.id.relative_execption).setVisibility(View.VISIBLE);
                            ((TextView) view.getView(R.id.text_execption)).setText("退款时间");
                            ((TextView) view.getView(R.id.tv_execption)).setText(bean.getGoods_refund_time());
                        }

                    } else if (order_type.equals("TICKET_BUY")) {
                        tx_trade = "票务购买";
                        view.getView(R.id.relative_cardno).setVisibility(View.GONE);
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        ((TextView) view.getView(R.id.cardno_tv)).setText("票务名称");
                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getTicket_name());
                        // In state "48" the exception row shows refund_price, formatted to two
                        // places with no currency suffix.
                        if (bean.getOrder_state_front().equals("48")) {
                            view.getView(R.id.relative_execption).setVisibility(View.VISIBLE);
                            ((TextView) view.getView(R.id.text_execption)).setText("退款金额");
                            ((TextView) view.getView(R.id.tv_execption)).setText(StringUtils.changeMoney(bean.getRefund_price(), 2));
                        }
                    } else if (order_type.equals("TICKET")) {
                        tx_trade = "票务支付";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        ((TextView) view.getView(R.id.cardno_tv)).setText("票务名称");
                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getTicket_name());
                    } else if (order_type.equals("LIB")) {
                        // Library deposit orders show only the type label and hide the card row.
                        tx_trade = "图书馆押金";
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(tx_trade);
                        view.getView(R.id.relative_cardno).setVisibility(View.GONE);
                    } else if (order_type.equals("CR")) {
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(bean.getOrder_type_msg());
                        // CR orders take their type label from the server's order_type_msg and
                        // hide the card row.
                        view.getView(R.id.relative_cardno).setVisibility(View.GONE);
                    } else if (order_type.equals("BHK")) {
                        //增换发补卡
                        ((TextView) view.getView(R.id.ordertype_tv)).setText("卡类型");
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(bean.getCard_type());
                        ((TextView) view.getView(R.id.cardno_tv)).setText("卡号");
                        ((TextView) view.getView(R.id.tv_cardno)).setText(bean.getCard_no());
                        ((TextView) view.getView(R.id.paychannel_tv)).setText("工本费");
                        ((TextView) view.getView(R.id.tv_paychannel)).setText
                                (StringUtils.changeMoney(bean.getFee(), 2) + "元");

                        // BHK reuses the money and park rows under new titles to show the charge
                        // amount and the express fee, and the pay row to show the fee.
                        view.getView(R.id.relative_money).setVisibility(View.VISIBLE);
                        ((TextView) view.getView(R.id.money_tv)).setText("充值金额");
                        ((TextView) view.getView(R.id.tv_money)).setText
                                (StringUtils.changeMoney(bean.getCharge_amt(), 2) + "元");


                        view.getView(R.id.relative_park).setVisibility(View.VISIBLE);
                        ((TextView) view.getView(R.id.parkno_tv)).setText("快递金额");
                        ((TextView) view.getView(R.id.tv_parkno)).setText(StringUtils.changeMoney(bean.getExpress_fee(),2)+"元");

                    } else if (order_type.equals("FAVB")) {
                        ((TextView) view.getView(R.id.tv_ordertype)).setText(bean.getOrder_type_msg());
                        ((TextView) view.getView(R.id.cardno_tv)).setText("申领费用");
                        ((TextView) view.getView(R.id.tv_cardno)).setText(StringUtils.changeMoney(bean.getApply_amt(),2)+"元");

                        // FAVB reuses the same rows for the recharge amount and postage, and the
                        // card row for the application fee.
                        view.getView(R.id.relative_money).setVisibility(View.VISIBLE);
                        ((TextView) view.getView(R.id.money_tv)).setText("充值金额");
                        ((TextView) view.getView(R.id.tv_money)).setText
                                (StringUtils.changeMoney(bean.getRecharge_amt(), 2) + "元");


                        view.getView(R.id.relative_park).setVisibility(View.VISIBLE);
                        ((TextView) view.getView(R.id.parkno_tv)).setText("快递金额");
                        ((TextView) view.getView(R.id.tv_parkno)).setText(StringUtils.changeMoney(bean.getPostage(),2)+"元");

                    }
                    ((TextView) view.getView(R.id.order_amt))
                            .setText(StringUtils.changeMoney(bean.getTr_amt(), 2) + "元");
                    ((TextView) view.getView(R.id.tv_time)).setText(bean.getOrder_time());
                    ((TextView) view.getView(R.id.tv_orderno)).setText(bean.getOrder_id());
                } else if (object.getString("result").equals("999996")) {
                    // Result "999996" opens the login dialog; any other non-zero result shows the
                    // server's msg.
                    loginDialog(context);
                } else {
                    showToast(context, object.getString("msg"));
                }

            } catch (JSONException e) {
                // A JSONException, including a reply with no result field, only prints a stack
                // trace; the loading dialog was already closed at the top.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            // Errors close the loading dialog and show a generic connection message, leaving the
            // screen as it was.
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };
    /**
     * 关闭订单回调
     */
    private HttpCallback closeCallback = new HttpCallback() {

        @Override
        public void onSuccess(String json) {
            // but_cancle is set enabled at the start of both the success and the error path.
            view.getView(R.id.but_cancle).setEnabled(true);
            closeLoadDialog();
            try {
                JSONObject object = new JSONObject(json);
                if (object.getString("result").equals("0")) {
                    showToast(context, "订单关闭成功");
                    // Reloading redraws buttons and state for the closed order, and
                    // action.refreshFriend goes to any registered receiver.
                    queryOrder();
                    Intent filter1 = new Intent();
                    filter1.setAction("action.refreshFriend");
                    context.sendBroadcast(filter1);

                } else {
                    showToast(context, object.getString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            view.getView(R.id.but_cancle).setEnabled(true);
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };
    /**
     * 确认收货
     */
    private HttpCallback comfirGoodsCallBack = new HttpCallback() {

        @Override
        public void onSuccess(String json) {
            try {
                // msg is read before result is tested, so a reply without msg throws and is
                // caught, and nothing changes on screen even for result "0".
                obj = new JSONObject(json);
                String result = obj.getString("result");
                String msg = obj.getString("msg");

                if (result.equals("0")) {
                    queryOrder();
                    // Hidden right after the reload is sent; the reload's reply can set it again
                    // depending on the new order state.
                    view.getView(R.id.but_comfire).setVisibility(View.INVISIBLE);

                } else if (result.equals("809009")) {
                    // 密码错误
                    noticeDialog1 = DialogUtils.getNoticeDialog(context,
                            "支付密码错误，您还可以输入" + obj.getString("leave_input_count") + "次", "忘记密码", "重新输入",
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Forgot-password opens PassWordCtrlActivity and closes the
                                    // notice.
                                    Intent intent = new Intent(context, PassWordCtrlActivity.class);
                                    context.startActivity(intent);
                                    noticeDialog1.dismiss();
                                }
                            }, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Retry reopens the PIN dialog with "2", so the next complete
                                    // PIN sends comfirGoods again.
                                    showKeyBoard("2");
                                    noticeDialog1.dismiss();
                                }
                            });
                    // leave_input_count is copied from the reply into the message as it is.
                    noticeDialog1.show();
                } else if (result.equals("809034")) {
                    // 转出账户线上消费功能被冻结
                    noticeDialog5 = DialogUtils.getNoticeDialog(context,
                            "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响", "确定", null, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    noticeDialog5.dismiss();
                                }
                            }, null);
                    // Result "809034" shows a frozen-account notice with a single button that only
                    // closes it.
                    noticeDialog5.show();
                } else if (result.equals("809033")) {
                    // 转出账户线上消费功能被冻结
                    noticeDialog5 = DialogUtils.getNoticeDialog(context,
                            "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响", "确定", null, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    noticeDialog5.dismiss();
                                }
                            }, null);
                    // Result "809033" shows the same notice as "809034".
                    noticeDialog5.show();
                } else {
                    showToast(context, msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            // No loading dialog is closed here, since comfirGoods opens none.
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };

    /**
     * 申请退款
     */

    private HttpCallback refundCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            // The loading dialog from refund is closed before the reply is parsed.
            closeLoadDialog();
            try {
                JSONObject object2 = new JSONObject(json);
                String result = object2.getString("result");
                String msg = object2.getString("msg");
                if (result.equals("0")) {
                    // On success the server's msg is shown, the order reloaded and
                    // action.refreshFriend broadcast.
                    showToast(context, msg);
                    queryOrder();
                    Intent filter1 = new Intent();
                    filter1.setAction("action.refreshFriend");
                    context.sendBroadcast(filter1);
                } else if (result.equals("809009")) {
                    // 密码错误
                    noticeDialog1 = DialogUtils.getNoticeDialog(context,
                            "支付密码错误，您还可以输入" + object2.getString("leave_input_count") + "次", "忘记密码", "重新输入",
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, PassWordCtrlActivity.class);
                                    context.startActivity(intent);
                                    noticeDialog1.dismiss();
                                }
                            }, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Retry uses "1", so the next complete PIN goes to refund("2")
                                    // carrying the PIN cipher.
                                    showKeyBoard("1");
                                    noticeDialog1.dismiss();
                                }
                            });
                    noticeDialog1.show();
                } else if (result.equals("809034")) {
                    // 转出账户线上消费功能被冻结
                    noticeDialog5 = DialogUtils.getNoticeDialog(context,
                            "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响", "确定", null, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    noticeDialog5.dismiss();
                                }
                            }, null);
                    // Result "809034" shows the frozen-account notice, as in the confirm callback.
                    noticeDialog5.show();
                } else if (result.equals("809033")) {
                    // 转出账户线上消费功能被冻结
                    noticeDialog5 = DialogUtils.getNoticeDialog(context,
                            "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响", "确定", null, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    noticeDialog5.dismiss();
                                }
                            }, null);
                    // Result "809033" shows the same notice as "809034".
                    noticeDialog5.show();
                } else {
                    showToast(context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            // Only this error path sets but_change enabled.
            view.getView(R.id.but_change).setEnabled(true);
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试！");
        }

    };

    /**
     * The one task instance that the state "28" branch schedules; each tick moves to the UI thread
     * because it updates views, which Android allows only on the main thread.
     */
    TimerTask task = new TimerTask() {

        @Override
        public void run() {

            ((ChargeOrderDetailActivity) context).runOnUiThread(new Runnable() {
                public void run() {
                    String sysTime = StringUtils.getSysTime();
                    // maxTime is order_time passed through StringUtils.addTime with 7, and
                    // columtime is what coulmDate returns for the current time against it; the
                    // divisions below treat it as milliseconds.
                    String maxTime = StringUtils.addTime(bean.getOrder_time(), 7);
                    columtime = StringUtils.coulmDate(sysTime, maxTime);
                    if (columtime > 0) {
                        // daysLeft is the whole number of days; 7 or more ends the countdown with
                        // a refund and hides the countdown line.
                        long daysLeft = columtime / (24 * 60 * 60 * 1000);
                        if (daysLeft >= 7) {
                            refund("1");
                            view.getView(R.id.tv_backtime).setVisibility(View.INVISIBLE);
                            timer.cancel();
                        } else {
                            // Splits the interval: 90061000 ms gives 1 day, 1 hour, 1 minute and 1
                            // second, since 90061000 - 86400000 = 3661000, 3661000 / 3600000 = 1,
                            // 61000 / 60000 = 1 and 1000 / 1000 = 1.
                            long days = columtime / (24 * 60 * 60 * 1000);
                            long hours = (columtime - days * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                            long minutes = (columtime - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000))
                                    / (60 * 1000);
                            long seconds = (columtime - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000)
                                    - minutes * (60 * 1000)) / 1000;
                            ((TextView) view.getView(R.id.tv_backtime)).setText(
                                    "剩余" + days + "天" + hours + "时" + minutes + "分" + seconds + "秒未补登，将自动退款");
                        }
                    } else {
                        // A non-positive interval sends refund("1"), which needs no PIN, and stops
                        // the timer so no further ticks run.
                        refund("1");
                        timer.cancel();
                    }
                }
            });

        }
    };

    /**
     * Does nothing when timer is null; otherwise cancels pending ticks and clears the field.
     */
    public void destoryTimeer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
