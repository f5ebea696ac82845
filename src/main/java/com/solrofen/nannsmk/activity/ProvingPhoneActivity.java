/*
 * Shows the details of one citizen card passed in the launching intent, with the number and holder
 * name masked, and lets the user report the card lost or unbind it. Each action runs from a
 * confirmation notice, to a bottom dialog with a secure numeric keyboard, to a JSON request sent
 * through baseHttp, to the handler, which reads the reply's result code and shows a toast, notice,
 * retry prompt or login dialog. The two flows mirror each other: keyboard(), http() and reply
 * branch 1 use kb1, et1 and dialog1 for the card password, while keboard2(), http2() and branch 2
 * use kb2, et2 and dialog2 for the pay password. The keyboard must exist before its request is
 * built, because the request reads the entered PIN from it. The loading dialog shown before
 * sending is closed only by the handler.
 */
package com.solrofen.nannsmk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.CitizenCardBean;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.umeng.analytics.MobclickAgent;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvingPhoneActivity extends BaseTypeActivity implements View.OnClickListener {
    private String flag = null;
    private Button lossBtn;
    private Button cancelBtn;
    TextView lossFlagTxt;// 卡片挂失标记
    TextView cardTypeTxt;// 卡类型
    TextView queryNameTxt;// 用户姓名
    TextView cardNumTxt;// 卡号
    TextView bindTimeTxt;// 绑定时间
    TextView actionBarTxt;
    /**
     * Card bean read from the "cardList" intent extra; its lossFlag decides whether loss reporting
     * is offered and what the screen shows.
     */
    CitizenCardBean card;
    /**
     * Full, unmasked card number; only the masked form is displayed, while this value is sent
     * SM2-encrypted in the loss request.
     */
    private String cardNum;
    /**
     * Card id sent as "id" in both the loss and the unbind request.
     */
    private String cardId;
    /**
     * Created once in init() without being shown; shown just before each request and dismissed in
     * the handler.
     */
    Dialog loadDialog;
    /**
     * Shared by the confirmation notices and most reply notices; their click listeners read this
     * field when clicked, so it must still hold the dialog that is on screen.
     */
    Dialog dialog;
    private Dialog dialog1;
    private Dialog dialog2;
    Dialog dialog3;
    /**
     * Error notice built by errDialog(), which must run before dialog4.show() because it assigns
     * the field.
     */
    Dialog dialog4;
    /**
     * PIN fields, rebuilt each time a keyboard dialog opens, so they always refer to the latest
     * dialog's layout.
     */
    PwdEditText et1, et2;
    /**
     * http() and http2() read the PIN cipher from these, so each stays null until its keyboard
     * flow has run once.
     */
    private UnionSafeNumKeyboard kb1, kb2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), because init() looks up its views with
        // findViewById.
        setContentView(R.layout.activity_proving_phone);
        initlayout();
        init();
    }

    @Override
    public void init() {
        // Created here but only shown once a PIN has been entered and the network check passes.
        loadDialog = DialogUtils.showLoadingDialog(ProvingPhoneActivity.this,
                R.string.pull_to_refresh_refreshing_label);
        lossBtn = (Button) findViewById(R.id.btn_losscard);
        setTitle("市民卡详情");
        cancelBtn = (Button) findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this);
        lossFlagTxt = (TextView) findViewById(R.id.tx_loss);
        cardTypeTxt = (TextView) findViewById(R.id.cardType);
        queryNameTxt = (TextView) findViewById(R.id.tx_query_name);
        cardNumTxt = (TextView) findViewById(R.id.tx_query_number);
        bindTimeTxt = (TextView) findViewById(R.id.tx_bind_time);
        // The extra must be a CitizenCardBean; if it is absent, card is null and the next line
        // throws.
        card = (CitizenCardBean) getIntent().getSerializableExtra("cardList");
        cardTypeTxt.setText(card.getCardType());
        cardNum = card.getCardno();
        // Masking keeps characters 0 to 3 and 8 to 11 and needs a number of at least 12
        // characters, e.g. "1234567890123456" becomes "1234  ****  9012", hiding everything after
        // index 11.
        String masked = card.getCardno();
        String pre = masked.substring(0, 4);
        String last = masked.substring(8, 12);
        masked = pre + "  ****  " + last;
        cardNumTxt.setText(masked);
        // The first character of the name is replaced with "*", e.g. "张三" becomes "*三"; a
        // one-character name becomes just "*", and an empty name throws.
        String name = card.getQueryname();
        String name2 = name.substring(1, name.length());
        name = "*" + name2;
        queryNameTxt.setText(name);
        bindTimeTxt.setText(card.getBindTime());
        cardId = card.getId();
        // lossFlag "2" or "9" reveals the lost label; getLossFlag() must not return null, because
        // equals is called on it.
        if (card.getLossFlag().equals("2") || card.getLossFlag().equals("9")) {
            lossFlagTxt.setVisibility(View.VISIBLE);
            lossFlagTxt.setText("已挂失");
        }
        lossBtn.setOnClickListener(this);
    }

    /**
     * 卡片挂失
     */
    private void http() {
        // Builds the CC04 loss request: login name and card number are SM2-encrypted with
        // AppConsts.Pbk, ses_id is sent as stored, and loss_type is fixed at "2". Tag 1 routes the
        // reply to the handler's first branch. Any exception, including one from encryption, is
        // caught, and nothing is sent.
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", "CC04");
            json.put("id", cardId);
            json.put("login_name", UnionCipher.encryptDataBySM2(
                    SharePerenceUntil.getLoginName(getApplicationContext()),
                    AppConsts.Pbk));
            json.put("card_no",
                    UnionCipher.encryptDataBySM2(cardNum, AppConsts.Pbk));
            json.put("loss_type", "2");
            json.put("ses_id",
                    SharePerenceUntil.getSesId(getApplicationContext()));
            // kb1 was created by keyboard(); this method runs only from kb1's dismiss listener, so
            // it is set by now.
            json.put("card_pwd", kb1.getPinCipher());
            baseHttp(json, 1, handler);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the back arrow, the loss button and the unbind button; other view ids fall
        // through unhandled.
        switch (v.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            case R.id.btn_losscard:
                // lossFlag "2" gets an already-lost error and "9" a cancelled-card message
                // suggesting unbinding; only other values reach the loss confirmation.
                if (card.getLossFlag().equals("2")) {
                    // errDialog() assigns dialog4, so it must come before dialog4.show().
                    this.errDialog("该卡片已挂失，不可重复挂失");
                    dialog4.show();
                } else if (card.getLossFlag().equals("9")) {
                    this.errDialog("该卡片已注销，如无实际用途请解绑该卡片");
                    dialog4.show();
                } else {
                    // The analytics event is logged when the confirmation appears, before the user
                    // confirms.
                    MobclickAgent.onEvent(ProvingPhoneActivity.this,
                            "losscard");
                    dialog = DialogUtils
                            .getNoticeDialog(ProvingPhoneActivity.this,
                                    "卡片正式挂失在72小时后生效，桂盛•南宁市民卡挂失请同时拨打966888办理银行账户挂失手续。", "取消",
                                    "确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Confirming opens the card-password keyboard dialog;
                                            // the notice is closed afterwards.
                                            keyboard();
                                            dialog.dismiss();
                                        }
                                    });
                    dialog.show();
                }
                break;
            case R.id.btn_cancel:
                // Unbinding is offered whatever the card's lossFlag is, unlike loss reporting.
                dialog = DialogUtils.noticeDialog2(ProvingPhoneActivity.this,
                        "是否确定将该卡片解除绑定？", "取消", "确认",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                keboard2();
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                break;
        }

    }

    /**
     * Pay-password version of keyboard(): it builds a fresh dialog2, et2 and kb2 on every call,
     * including retries, and has no lossFlag check.
     */
    private void keboard2() {
        View layout = LayoutInflater.from(ProvingPhoneActivity.this).inflate(
                R.layout.layout_popup_bottom, null);
        // The dialog is shown first and its window content is replaced afterwards, because an
        // AlertDialog installs its own layout when first shown, which would overwrite content set
        // earlier.
        dialog2 = new AlertDialog.Builder(ProvingPhoneActivity.this).create();
        et2 = (PwdEditText) layout.findViewById(R.id.pet_pwd);
        View targetView = layout.findViewById(R.id.Text_Input);
        TextView textView = (TextView) targetView;
        textView.setText("请输入支付密码");
        // The keyboard is bound to et2 with length 6, which matches the six-digit checks in the
        // listeners below.
        kb2 = new UnionSafeNumKeyboard(ProvingPhoneActivity.this, true, 6,
                AppConsts.Pbk);
        kb2.boundEditText(et2);
        kb2.setTitleStyle("市民宝安全输入", 15, null, 0, 0);
        dialog2.show();
        dialog2.getWindow().setContentView(layout);

        // This is the only path that sends the unbind request: closing the keyboard closes
        // dialog2, then sends only if at least six digits were entered and the network is
        // available. Otherwise nothing is sent and no message appears.
        kb2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog2.isShowing()) {
                    dialog2.dismiss();
                }
                if (et2.getText().toString().length() >= 6) {
                    if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                        loadDialog.show();
                        http2();
                    }

                }
            }
        });
        // Closing dialog2 first, such as with the back key, also closes the keyboard. The
        // isShowing checks on both sides stop the two dismiss listeners from calling each other
        // again, and kb2's listener still decides whether to send.
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (kb2.isShowing()) {
                    kb2.dismiss();
                } else {
                    return;
                }

            }
        });
        // The sixth digit closes the keyboard and dialog automatically, which starts the dismiss
        // chain above and with it the request.
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et2.getText().toString().length() == 6) {
                    kb2.dismiss();
                    dialog2.dismiss();
                }
            }
        });
    }

    /**
     * 弹出带有小键盘的弹框
     */
    private void keyboard() {
        // Retries from the handler also land here, so the lost flag is checked again; the
        // card-password flow otherwise matches keboard2().
        if (card.getLossFlag().equals("2")) {
            Toast.makeText(getApplicationContext(), "卡片已挂失！",
                    Toast.LENGTH_SHORT).show();
        } else {
            View layout = LayoutInflater.from(ProvingPhoneActivity.this)
                    .inflate(R.layout.layout_popup_bottom, null);
            dialog1 = new AlertDialog.Builder(ProvingPhoneActivity.this)
                    .create();
            et1 = (PwdEditText) layout.findViewById(R.id.pet_pwd);
            View targetView = layout.findViewById(R.id.Text_Input);
            TextView textView = (TextView) targetView;
            textView.setText("请输入卡密码");
            kb1 = new UnionSafeNumKeyboard(ProvingPhoneActivity.this, true, 6,
                    AppConsts.Pbk);
            kb1.boundEditText(et1);
            kb1.setTitleStyle("市民宝安全输入", 15, null, 0, 0);
            dialog1.show();
            // As in keboard2(), the content is set only after show() so that the AlertDialog's
            // default layout does not replace it.
            dialog1.getWindow().setContentView(layout);

            // Sends the loss request only when at least six digits were entered and the network is
            // available; closing early sends nothing.
            kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dialog1.isShowing()) {
                        dialog1.dismiss();
                    }
                    if (et1.getText().toString().length() >= 6) {
                        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                            loadDialog.show();
                            http();
                        }

                    }
                }
            });
            // Closing dialog1 also closes kb1, whose own listener then decides whether to send;
            // the isShowing check keeps the two listeners from looping.
            dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (kb1.isShowing()) {
                        kb1.dismiss();
                    } else {
                        return;
                    }

                }
            });
            // Reaching six digits closes both views, which triggers the send check in kb1's
            // dismiss listener.
            et1.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (et1.getText().toString().length() == 6) {
                        kb1.dismiss();
                        dialog1.dismiss();
                    }
                }
            });
        }
    }

    public void http2() {
        // Builds the CC06 unbind request: the encrypted login name, the card id and the
        // pay-password cipher from kb2; unlike CC04, no card number is sent. Tag 2 routes the
        // reply to the handler's second branch.
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", "CC06");
            json.put("login_name", UnionCipher.encryptDataBySM2(
                    SharePerenceUntil.getLoginName(getApplicationContext()),
                    AppConsts.Pbk));
            json.put("id", cardId);
            json.put("pay_pwd", kb2.getPinCipher());
            json.put("ses_id",
                    SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(json, 2, handler);
        } catch (Exception e) {
        }
    }

    private void errDialog(String info) {
        // Single-button notice: the second label and listener are null, and confirming only closes
        // the notice.
        dialog4 = DialogUtils.getNoticeDialog(ProvingPhoneActivity.this, info,
                "确认", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog4.dismiss();
                    }
                }, null);
    }

    @Override
    public void setback() {
        finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            JSONObject json;
            // arg1 picks the branch, 1 for loss replies and 2 for unbind replies, matching the
            // numbers http() and http2() pass to baseHttp; what then says whether the call failed
            // or succeeded.
            switch (msg.arg1) {
                case 1:
                    switch (msg.what) {
                        // On a transport failure the loading dialog is closed here; the success
                        // path closes it after parsing instead.
                        case XUtilsHelper.FAILURE:
                            loadDialog.dismiss();
                            Toast.makeText(getApplicationContext(),
                                    "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                            break;
                        case XUtilsHelper.SUCCESS:
                            try {
                                // The reply body is parsed as JSON; a missing "result" or other
                                // key makes getString throw, which ends in the catch below with a
                                // connection-error toast.
                                json = new JSONObject(msg.obj.toString());
                                // Result "0" means the loss was accepted; confirming the notice
                                // also closes the activity.
                                if (json.getString("result").equals("0")) {
                                    dialog = DialogUtils
                                            .getNoticeDialog(
                                                    ProvingPhoneActivity.this,
                                                    "挂失业务已受理，挂失72小时后生效",
                                                    "确定", null,
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                View v) {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    }, null);
                                    dialog.show();
                                } else if (json.getString("result").equals(
                                        "139045")) {
                                    // leave_input_count is compared as a string: "0" shows the
                                    // lockout notice with no retry, and any other value offers a
                                    // retry.
                                    if (json.getString("leave_input_count")
                                            .equals("0")) {
                                        dialog = DialogUtils
                                                .getNoticeDialog(
                                                        ProvingPhoneActivity.this,
                                                        "卡密码出错已达上限，该功能冻结24小时，24小时后自动解除；找回密码请携带本人身份证和市民卡到自营营业厅办理！",
                                                        "确定", null,
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    View v) {
                                                                dialog.dismiss();
                                                            }
                                                        }, null);
                                    } else {
                                        // The server's msg is combined with the count, e.g. msg
                                        // "密码错误" with count "2" gives "密码错误,还有2次输入机会".
                                        dialog = DialogUtils
                                                .getNoticeDialog(
                                                        ProvingPhoneActivity.this,
                                                        json.getString("msg")
                                                                + ",还有"
                                                                + json.getString("leave_input_count")
                                                                + "次输入机会",
                                                        "取消", "重新输入",
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    View v) {
                                                                dialog.dismiss();
                                                            }
                                                        },
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    View v) {
                                                                // Retry reopens keyboard(), which rebuilds kb1 and
                                                                // et1, so the next request reads the new PIN.
                                                                keyboard();
                                                                dialog.dismiss();
                                                            }
                                                        });
                                    }

                                    // Shows whichever of the two notices was just assigned.
                                    dialog.show();
                                } else if (json.getString("result").equals(
                                        "139061")) {
                                    // Result "139061" shows the same lockout text as a zero retry
                                    // count, without a retry button.
                                    dialog = DialogUtils
                                            .getNoticeDialog(
                                                    ProvingPhoneActivity.this,
                                                    "卡密码出错已达上限，该功能冻结24小时，24小时后自动解除；找回密码请携带本人身份证和市民卡到自营营业厅办理！",
                                                    "确定", null,
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                View v) {
                                                            dialog.dismiss();
                                                        }
                                                    }, null);
                                    dialog.show();
                                } else if (json.getString("result").equals(
                                        "999996")) {
                                    // Result "999996" is handed to loginDialog(); no notice is
                                    // built here.
                                    loginDialog(ProvingPhoneActivity.this);

                                } else {
                                    // Any other result code shows the server's msg as a toast.
                                    Toast.makeText(getApplicationContext(),
                                            json.getString("msg"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "与服务器连接异常,请稍后再试",
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Closes the loading dialog after every success-path outcome,
                            // including a JSON parse error.
                            loadDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            loadDialog.dismiss();
                            Toast.makeText(getApplicationContext(),
                                    "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                            break;
                        case XUtilsHelper.SUCCESS:
                            try {
                                json = new JSONObject(msg.obj.toString());
                                // Unbind success shows a toast and closes the activity.
                                if (json.getString("result").equals("0")) {
                                    Toast.makeText(getApplicationContext(),
                                            "解绑成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (json.getString("result").equals(
                                        "809009")) {
                                    // The remaining count is shown in the text, e.g.
                                    // leave_input_count "3" gives "支付密码错误,还能输入3次", and retry
                                    // reopens keboard2().
                                    dialog = DialogUtils.getNoticeDialog(
                                            ProvingPhoneActivity.this,
                                            "支付密码错误,还能输入"
                                                    + json.getString("leave_input_count")
                                                    + "次", "取消", "重新输入",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            },
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    keboard2();
                                                    dialog.dismiss();
                                                }
                                            });

                                    dialog.show();
                                } else if (json.getString("result").equals(
                                        "809033")) {
                                    // Result codes "809033" and "809034" show the same freeze
                                    // notice with one confirm button.
                                    dialog = DialogUtils
                                            .getNoticeDialog(
                                                    ProvingPhoneActivity.this,
                                                    "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
                                                    "确定", null,
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                View v) {
                                                            dialog.dismiss();
                                                        }
                                                    }, null);

                                    dialog.show();
                                } else if (json.getString("result").equals(
                                        "809034")) {
                                    dialog = DialogUtils
                                            .getNoticeDialog(
                                                    ProvingPhoneActivity.this,
                                                    "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
                                                    "确定", null,
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                View v) {
                                                            dialog.dismiss();
                                                        }
                                                    }, null);
                                    dialog.show();
                                } else if (json.getString("result").equals(
                                        "999996")) {
                                    // As in the loss branch, "999996" is passed to loginDialog().
                                    loginDialog(ProvingPhoneActivity.this);

                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            json.getString("msg"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "与服务器连接异常,请稍后再试",
                                        Toast.LENGTH_SHORT).show();
                            }
                            loadDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                    break;
                default:

                    break;
            }
        }

        ;
    };

    @Override
    public void setIntent() {

    }
}
