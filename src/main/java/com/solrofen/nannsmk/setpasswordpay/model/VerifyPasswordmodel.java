/*
 * Checks a payment password with the server and turns the reply into changes on the hosting
 * screen. http builds the request JSON, SM2-encrypting the value from SystemUtils.getMei and the
 * stored login name with AppConsts.Pbk, and passes it to baseHttp with the shared callback. The
 * callback's onSuccess branches on the reply's result code. Success hands RESULT_CODE back to the
 * caller and finishes the screen, known error codes open a notice dialog through DialogUtils, and
 * any other code shows the msg text as a toast. The context must be the VerifyPasswordActivity
 * that the callback casts it to, because the callback finishes it, sets its result and calls its
 * AddWatcher.
 */
package com.solrofen.nannsmk.setpasswordpay.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.setpasswordpay.activity.VerifyPasswordActivity;
import com.solrofen.nannsmk.setpasswordpay.view.VerifyPasswordView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyPasswordmodel extends BaseModel {
    private Context context;
    private VerifyPasswordView view;

    /**
     * Result code the calling activity receives through setResult when the password is accepted.
     */
    private int RESULT_CODE = 3;
    /**
     * Last notice dialog shown; each reply that opens a dialog reassigns it, nothing resets it,
     * and the button listeners dismiss the dialog through this field.
     */
    private Dialog dialog4;

    public VerifyPasswordmodel(Context context, VerifyPasswordView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The password goes out unchanged as pay_pwd; only the device value and the login name are
     * encrypted here. If building the JSON throws a JSONException, no request is sent and no
     * callback ever runs.
     */
    public void http(String mni) {

        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "U039");
            object.put("finger_key", UnionCipher.encryptDataBySM2(SystemUtils.getMei(context.getApplicationContext()), AppConsts.Pbk));
            object.put("pay_pwd", mni);
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            object.put("login_name", UnionCipher.encryptDataBySM2((SharePerenceUntil.getLoginName(context)), AppConsts.Pbk));

            baseHttp(context, object, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private HttpCallback callback = new HttpCallback() {
        // A failed request leaves the screen as it is: no dialog or toast appears and the input is
        // not reset.
        @Override
        public void onError(String err) {


        }

        @Override
        public void onSuccess(String result) {

            try {
                JSONObject object = new JSONObject(result);
                // Both result and msg are read with getString before any branching, so a reply
                // missing either field throws into the catch below and nothing is shown, even for
                // a success code.
                String mess = object.getString("result");
                String msg = object.getString("msg");
                if (mess.equals("0")) {
                    // setResult must come before finish for the caller to receive RESULT_CODE; the
                    // toast afterwards still uses the same context.
                    Intent intent = new Intent();

                    ((Activity) context).setResult(RESULT_CODE, intent);

                    ((Activity) context).finish();
                    showToast(context, msg);
                } else if (object.getString("result").equals("809009")) {
                    //支付密码错误
                    dialog4 = DialogUtils.getNoticeDialog(context,
                            "支付密码错误,还能输入" + object.getString("leave_input_count") + "次",
                            "忘记密码",
                            "重新输入",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent1 = new Intent(context, PassWordCtrlActivity.class);

                                    context.startActivity(intent1);
                                    dialog4.dismiss();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog4.dismiss();
                                    view.getEdit().getText().clear();
                                    view.getKeyBoard().clearInput();

                                }
                            });
                    // The message embeds the server's leave_input_count, so a count of 2 makes it
                    // end in "还能输入2次". The left button opens PassWordCtrlActivity, and the right
                    // one empties the field and the secure keyboard's input for another try.
                    dialog4.show();
                } else if (object.getString("result").equals("809033")) {
                    // Codes 809033 and 809034 show the same account-freeze notice with a single
                    // confirm button; dismissing it calls view.keyBoard() instead of clearing
                    // input here.
                    dialog4 = DialogUtils.getNoticeDialog(context,
                            "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
                            "确定",
                            null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog4.dismiss();
                                    view.keyBoard();

                                }
                            },
                            null);
                    dialog4.show();

                } else if (object.getString("result").equals("809034")) {
                    dialog4 = DialogUtils.getNoticeDialog(context,
                            "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
                            "确定",
                            null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog4.dismiss();
                                    view.keyBoard();

                                }
                            },
                            null);
                    dialog4.show();

                } else if (object.getString("result").equals("999996")) {
                    // 999996 goes to the base class's login prompt and opens no notice dialog.
                    loginDialog(context);
                } else {
                    showToast(context, msg);
                }
                // no dialog exists yet when only a toast or login prompt was shown
                if (dialog4 != null) {
                    // Set after show(), so every dismissal of the current dialog clears the field
                    // and the keyboard input and calls AddWatcher again; this needs context to be
                    // a VerifyPasswordActivity.
                    dialog4.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            view.getEdit().getText().clear();
                            view.getKeyBoard().clearInput();
                            ((VerifyPasswordActivity) context).AddWatcher();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
