/*
 * Runs the payment confirmation screen for a card pre-charge order. The constructor reads the card
 * number, order id and amount from the launching Intent, fills the view, sends a balance query
 * tagged 1 when the network is up, and builds the notice dialogs. Payment either goes through
 * SmbPayUtils in pay(), or through showKeyBoard(), which collects a 6-digit PIN that coast()
 * submits under tag 2. One Handler receives both responses and branches on that tag. The casts
 * need the Context to be a BltCharge4Activity.
 */
package com.solrofen.nannsmk.plkfunction.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.nfc.NFCChargeMBDActivity;
import com.solrofen.nannsmk.plkfunction.activity.BltCharge4Activity;
import com.solrofen.nannsmk.plkfunction.activity.BltCharge5Activity;
import com.solrofen.nannsmk.plkfunction.view.BltCharge4InterView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SmbPayResult;
import com.solrofen.nannsmk.utils.SmbPayUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

public class BltCharge4Presenter {
    /**
     * View that supplies the text fields and the charge button this presenter fills and enables.
     */
    private BltCharge4InterView codeview;
    private Context context;
    /**
     * All three come from Intent extras in the constructor; tr_amt is an amount in cents held as
     * text.
     */
    private String cardno, tr_amt, order_id;
    private Dialog dialognotice, dialog5, dialog1, dialog2, dialog3, dialog4, dialog6;
    private Dialog loaddialog, noticeDialog5, noticeDialog1;
    PwdEditText et1;
    private UnionSafeNumKeyboard kb1;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the presenter; that thread must have a Looper, normally the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Both success and failure messages carry JSON text in obj; if "result" or "msg"
                // is missing, control jumps to the JSONException handler below.
                JSONObject json = new JSONObject(msg.obj.toString());
                String result = json.getString("result");
                String message = json.getString("msg");
                // arg1: 1 = balance query (U019), 2 = payment (N009)
                switch (msg.arg1) {
                    case 1:
                        switch (msg.what) {
                            case XUtilsHelper.FAILURE:
                                Toast.makeText(context, "与服务器链接异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                // The balance shows "--" whenever it could not be read, so a stale
                                // value is not left on screen.
                                codeview.getBalanceTxt().setText("--");
                                break;
                            case XUtilsHelper.SUCCESS:
                                JSONObject json2 = new JSONObject(msg.obj.toString());
                                if (result.equals("0")) {
                                    // The balance arrives in cents, for example "2345", which
                                    // gives 23.45 after dividing by 100 and rounding HALF_UP to
                                    // two places.
                                    double bal = Double.parseDouble(json2.getString("balance"));
                                    BigDecimal bigDecimal = new BigDecimal(bal / 100).setScale(2, RoundingMode.HALF_UP);
                                    codeview.getBalanceTxt().setText(bigDecimal + "元");
                                } else if (result.equals("999996")) {
                                    codeview.getBalanceTxt().setText("--");
                                    ((BltCharge4Activity) context).loginDialog(context);
                                } else {
                                    codeview.getBalanceTxt().setText("--");
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        break;
                    case 2:
                        switch (msg.what) {
                            case XUtilsHelper.FAILURE:
                                // The loading dialog is shown in the keyboard dismiss listener
                                // before the N009 request, so each outcome of tag 2 closes it.
                                loaddialog.dismiss();
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                break;
                            case XUtilsHelper.SUCCESS:
                                if (result.equals("0")) {
                                    retButton();
                                    loaddialog.dismiss();
                                    // Stores the order id before switching to BltCharge5Activity
                                    // and finishing this screen; jumpPage does the same.
                                    SharePerenceUntil.setPlkCardOrId(context, order_id);
                                    Intent intent = new Intent(context, BltCharge5Activity.class);
                                    context.startActivity(intent);
                                    ((Activity) context).finish();
                                } else if (result.equals("809009")) {
                                    loaddialog.dismiss();
                                    // The remaining attempt count is read from "leave_input_count"
                                    // in the same response. The left button opens
                                    // PassWordCtrlActivity, and the right one reopens the PIN
                                    // keyboard for another try.
                                    noticeDialog1 = DialogUtils.getNoticeDialog(context, "支付密码错误，您还可以输入" + json.getString("leave_input_count") + "次", "忘记密码", "重新输入",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(context, PassWordCtrlActivity.class);
                                                    context.startActivity(intent);
                                                    noticeDialog1.dismiss();
                                                    retButton();
                                                }
                                            }, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showKeyBoard();
                                                    noticeDialog1.dismiss();
                                                }
                                            });
                                    noticeDialog1.show();
                                    retButton();
                                } else if (result.equals("809034")) {
                                    // Both of these codes show the same notice dialog, which says
                                    // online spending is frozen for 24 hours, and then re-enable
                                    // the button.
                                    noticeDialog5.show();
                                    loaddialog.dismiss();
                                    retButton();
                                } else if (result.equals("809033")) {
                                    noticeDialog5.show();
                                    loaddialog.dismiss();
                                    retButton();
                                } else if (result.equals("999996")) {
                                    loaddialog.dismiss();
                                    ((BltCharge4Activity) context).loginDialog(context);
                                } else {
                                    loaddialog.dismiss();
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any parse failure still closes the loading dialog so the screen does not stay
                // blocked.
                loaddialog.dismiss();
            }
        }
    };

    public BltCharge4Presenter(Context context, BltCharge4InterView codeview) {
        this.context = context;
        this.codeview = codeview;
        // tr_amt must be a numeric string: a missing extra makes parseDouble throw
        // NullPointerException, and non-numeric text throws NumberFormatException.
        cardno = ((Activity) context).getIntent().getStringExtra("cardno");
        order_id = ((Activity) context).getIntent().getStringExtra("order_id");
        tr_amt = ((Activity) context).getIntent().getStringExtra("tr_amt");
        codeview.getCardNumTxt().setText(cardno);
        codeview.getOrderNumTxt().setText(order_id);
        double money = Double.parseDouble(tr_amt);
        // Same cents-to-yuan display as the balance, for example "1050" becomes 10.50元.
        BigDecimal bigDecimal = new BigDecimal(money / 100).setScale(2, RoundingMode.HALF_UP);
        codeview.getMoneyTxt().setText(bigDecimal + "元");
        // The balance query is skipped when there is no network, so the balance text keeps
        // whatever the layout sets.
        if (DialogUtils.isNetworkAvailable(context)) {
            http2();
        }
        // Created once here and reused: shown before the N009 request and dismissed by the
        // Handler.
        loaddialog = DialogUtils.showLoadingDialog(context, R.string.pull_to_refresh_refreshing_label);
        dialog2 = DialogUtils.noticeDialog(context, "如何完成南宁市民卡网上充值？", "1.在南宁市民卡APP中点击“卡片预充值”栏目,选择金额并为市民卡网上充值。\n" +
                "2.网上充值完成后,需携带市民卡前往指定网点进行补登操作,补登完成即为成功将网上充值金额存入市民卡中。", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        // Dismissing this insufficient-balance notice also re-enables the charge button.
        dialog4 = DialogUtils.noticeDialog(context, "温馨提示", "市民卡账户余额不足，请先前往首页市民宝充值", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog4.dismiss();
                retButton();
            }
        });
        // The first button opens NFCChargeMBDActivity and finishes this screen; the second only
        // closes the dialog.
        dialog5 = DialogUtils.notiDialog(context, "预充值成功", "预充值成功后，需要完成补登才能进行下一笔卡片预充值", "继续补登", "查看补登点", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog5.dismiss();
                Intent intent = new Intent(context, NFCChargeMBDActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog5.dismiss();
            }
        });
        // The first button finishes the screen; the second opens BillActivity and leaves this
        // screen open.
        dialog6 = DialogUtils.notiDialog(context, "预充值失败", "网络异常，系统将在24小时内自动处理订单，如未处理请拨打客服电话400-0000-000", "返回首页", "查看订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog6.dismiss();
                ((Activity) context).finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BillActivity.class);
                context.startActivity(intent);
                dialog6.dismiss();
            }
        });
        // Shared by both frozen-account result codes; it has one button, and passing null leaves
        // the second button without a label or handler.
        noticeDialog5 = DialogUtils.getNoticeDialog(context, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog5.dismiss();
            }
        }, null);
    }

    /**
     * With no network this does nothing. Otherwise it closes the loading dialog and hands the
     * order id to SmbPayUtils, whose callback is resultCallback.
     */
    public void pay() {
        if (DialogUtils.isNetworkAvailable(context)) {
            loaddialog.dismiss();
            new SmbPayUtils(order_id, context, resultCallback).pay();
        }
    }

    /**
     * Each call builds a fresh dialog and a secure keyboard, replacing the fields from the
     * previous call. The keyboard takes 6 digits and encrypts with AppConsts.Pbk.
     */
    private void showKeyBoard() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_bottom, null);
        dialog1 = new AlertDialog.Builder(context).create();
        et1 = (PwdEditText) view.findViewById(R.id.pet_pwd);
        kb1 = new UnionSafeNumKeyboard((Activity) context, true, 6, AppConsts.Pbk);
        kb1.boundEditText(et1);
        ((TextView) view.findViewById(R.id.Text_Input)).setText("请输入支付密码");
        kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
        dialog1.show();
        // The content view is set after show(), so it replaces the layout AlertDialog installs
        // when first shown.
        dialog1.getWindow().setContentView(view);
        // Any way the keyboard closes re-enables the charge button. A request goes out only when
        // exactly 6 characters were typed and the network is up, so cancelling early sends
        // nothing.
        kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                codeview.getChagreBtn().setEnabled(true);
                codeview.getChagreBtn().setBackgroundColor(context.getResources().getColor(R.color.green_wzy));
                // The guard stops the keyboard and the dialog from dismissing each other in a
                // loop, since each one's listener closes the other.
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                if (et1.getText().toString().trim().length() == 6) {
                    if (DialogUtils.isNetworkAvailable(context)) {
                        loaddialog.show();
                        coast(kb1.getPinCipher());
                    }
                }
            }
        });
        // Closing the dialog, for example with Back, also closes the keyboard, which runs the
        // submit check above.
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (kb1.isShowing()) {
                    kb1.dismiss();
                }
            }
        });
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reaching 6 characters closes both windows, and the keyboard's dismiss listener
                // then sends the PIN.
                if ((et1.getText().toString()).length() == 6) {
                    kb1.dismiss();
                    dialog1.dismiss();
                }
            }
        });
    }

    /**
     * key is the encrypted PIN from the keyboard. The certificate number and login name are
     * SM2-encrypted with the same public key.
     */
    private void coast(String key) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "N009");
            jsonObject.put("order_id", order_id);
            jsonObject.put("pay_channel", "00");
            jsonObject.put("pay_pwd", key);
            jsonObject.put("acc_id", UnionCipher.encryptDataBySM2(SharePerenceUntil.getCertNo(context), AppConsts.Pbk));
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            ((BltCharge4Activity) context).baseHttp(jsonObject, 2, handler);
        } catch (Exception e) {
            // If building or sending fails, the stack trace is printed and no request goes out.
            e.printStackTrace();
        }
    }

    /**
     * Balance query with tag 1, answered in the Handler's first branch.
     */
    private void http2() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "U019");
            jsonObject.put("channel", "02");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            // The key and sign are computed from the fields already in the object and then added
            // to it, so they must come after the other fields.
            JSONObject json = UsualUtils.getSign(jsonObject, AppConsts.key);
            String key = json.getString("key");
            String sign = json.getString("sign");
            jsonObject.put("key", key);
            jsonObject.put("sign", sign);
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(jsonObject);
            // The 1 passed here becomes msg.arg1 in the Handler.
            helper.sendPost(1, context);
        } catch (Exception e) {

        }
    }

    /**
     * Initialised with the other fields before the constructor body runs, so pay() can always pass
     * it. On success it stores the order id and opens BltCharge5Activity, the same as the N009
     * success branch.
     */
    SmbPayResult resultCallback = new SmbPayResult() {
        @Override
        public void jumpPage() {
            SharePerenceUntil.setPlkCardOrId(context, order_id);
            Intent intent = new Intent(context, BltCharge5Activity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    };

    /**
     * Restores the charge button so the user can try again after an outcome.
     */
    private void retButton() {
        codeview.getChagreBtn().setEnabled(true);
        codeview.getChagreBtn().setBackgroundColor(context.getResources().getColor(R.color.green_wzy));
    }
}
