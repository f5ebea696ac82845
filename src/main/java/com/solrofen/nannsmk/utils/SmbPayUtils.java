/*
 * Drives one payment for one order. pay() chooses between first-time password setup, fingerprint
 * confirmation and a six-digit secure keyboard. Both confirmation paths end in smbCoastHttp(),
 * which posts the N009 request through baseHttp, and smbCallBack handles the reply. The shared
 * field is_use tells the request which credential to send: "0" adds an SM2-encrypted fingerprint
 * key, and anything else reads the PIN cipher from kb1. The caller learns of success only through
 * SmbPayResult.jumpPage(); other replies open dialogs, toasts or the login prompt.
 */
package com.solrofen.nannsmk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.activity.RgisterActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SmbPayUtils extends BaseModel {
    private Context context;
    private String order_id;
    /**
     * Created anew by verify() before each fingerprint attempt and cancelled when dialog6 is
     * dismissed, which stops the sensor listening.
     */
    CancellationSignal mCancellationSignal;
    private Dialog dialog6;
    private Dialog dialog;
    private Dialog dialog3;
    private Dialog dialog7;
    private String is_use;
    PwdEditText et1;
    private UnionSafeNumKeyboard kb1;
    private Dialog noticeDialog1;
    private Dialog dialog1;
    /**
     * Bottom status line of the most recent dialog built by this class's getNoticeDialog();
     * MyCallBack writes fingerprint feedback into it, so it must be assigned before authentication
     * starts.
     */
    private TextView text1;
    private SmbPayResult PayResult;
    FingerprintManagerCompat manager;

    /**
     * Only stores the order, context and result listener; nothing is shown or sent until pay() is
     * called.
     */
    public SmbPayUtils(String order_id, Context context, SmbPayResult PayResult) {
        this.order_id = order_id;
        this.context = context;
        this.PayResult = PayResult;
    }

    private HttpCallback smbCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String string) {
            // Every reply first closes the loading dialog, then the result field picks the
            // outcome; a reply without result or msg throws JSONException and nothing more is
            // shown.
            closeLoadDialog();

            try {
                JSONObject jsonObject = new JSONObject(string);
                String result = jsonObject.getString("result");
                String msg = jsonObject.getString("msg");
                if (result.equals("0")) {
                    PayResult.jumpPage();
                } else if (result.equals("809009")) {
                    try {
                        // The leave_input_count from the reply goes into the message; one button
                        // opens the password management screen, the other reopens the secure
                        // keyboard for another try.
                        noticeDialog1 = DialogUtils.getNoticeDialog(context, "支付密码错误，您还可以输入"+ jsonObject.getString("leave_input_count") + "次", "忘记密码", "重新输入", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, PassWordCtrlActivity.class);
                                context.startActivity(intent);
                                noticeDialog1.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                noticeDialog1.dismiss();
                                showKeyBoard();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    noticeDialog1.show();
                } else if (result.equals("809034")) {
                    // Codes 809034 and 809033 both show the same single-button notice that the
                    // account's online spending is frozen.
                    dialog1 = DialogUtils.getNoticeDialog(context, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog1.dismiss();
                        }
                    }, null);
                    dialog1.show();
                } else if (result.equals("809033")) {
                    dialog1 = DialogUtils.getNoticeDialog(context, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog1.dismiss();
                        }
                    }, null);
                    dialog1.show();
                } else if(result.equals("999996")){
                    // Hands over to the inherited loginDialog.
                    loginDialog(context);
                }else if (result.equals("150024")) {
                    // 150024 goes through the inherited showToast, while any other code shows the
                    // server msg as a short Android toast.
                    showToast(context, msg);
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String error) {

        }
    };


    private void smbCoastHttp() {
        JSONObject jsonObject;
        // The yyyyMMddHHmmss timestamp is appended to the device identifier before SM2 encryption,
        // so the fingerprint key changes from one second to the next.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(new Date(System.currentTimeMillis()));
        // Without network nothing is sent and no callback fires, so the result listener is never
        // reached.
        if (DialogUtils.isNetworkAvailable(context)) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("trcode", "N009");
                jsonObject.put("order_id", order_id);
                jsonObject.put("pay_channel", "00");
                jsonObject.put("channel", "02");
                jsonObject.put("is_use", is_use);


                // is_use "0" means the fingerprint was confirmed; otherwise kb1 must already hold
                // the PIN entered through showKeyBoard().
                if (is_use.equals("0")) {
                    String finger = UnionCipher.encryptDataBySM2(SystemUtils.getMei(context) + time, AppConsts.Pbk);
                    jsonObject.put("finger_key", finger);
                } else {
                    jsonObject.put("pay_pwd", kb1.getPinCipher());
                }
                // Certificate number and login name are SM2-encrypted with the same public key,
                // while ses_id is sent as stored.
                String cert_no = UnionCipher.encryptDataBySM2(SharePerenceUntil.getCertNo(context), AppConsts.Pbk);
                jsonObject.put("acc_id", cert_no);

                jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
                jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                baseHttp(context, jsonObject, smbCallBack);
            } catch (Exception e) {
            }

        }
    }

    public void pay() {
        // The stored mod_pay_pwd flag defaults to "0"; then the user is sent to RgisterActivity
        // with code 6 and empty mobile and authcode instead of paying.
        String flag = (String) SharePerenceUtils.get(context, "mod_pay_pwd", "0");
        if (flag.equals("0")) {
            Intent intent = new Intent(context, RgisterActivity.class);
            intent.putExtra("code", 6);
            intent.putExtra("mobile", "");
            intent.putExtra("authcode", "");
            context.startActivity(intent);
        } else {


            // Only finger_flag "2" selects fingerprint payment; any other value, including the
            // empty default, goes straight to the PIN keyboard.
            String finger_flag = (String) SharePerenceUtils.get(context, "finger_flag", "");
            if (!finger_flag.equals("") && finger_flag.equals("2")) {
                is_use = "0";
                // Only one button is visible because no cancel listener is passed; pressing it
                // asks whether to quit, with one choice switching to PIN entry and the other just
                // closing.
                dialog6 = getNoticeDialog(context, "", "请验证已有指纹，完成支付！", "取消", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog6.dismiss();
                        dialog3 = DialogUtils.getNoticeDialog(context, "确定要退出吗？", "输入密码", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog3.dismiss();
                                showKeyBoard();

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog3.dismiss();

                            }
                        });
                        dialog3.show();

                    }
                }, null);
                // verify() creates mCancellationSignal before the dismiss listener below can fire,
                // so the cancel call there always has a signal.
                verify();
                dialog6.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mCancellationSignal.cancel();
                    }
                });
            } else {
                showKeyBoard();

            }

        }
    }
    private void showKeyBoard() {
        // Builds a fresh PIN dialog and keyboard on every call, replacing dialog, et1 and kb1.
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_popup_bottom, null);
        dialog = new AlertDialog.Builder(context).create();
        et1 = ( PwdEditText) convertView.findViewById(R.id.pet_pwd);

        TextView Text_Input = ( TextView) convertView.findViewById(R.id.Text_Input);
        Text_Input.setText("请输入支付密码");

        // The cast requires context to be an Activity; the PIN cipher later read in smbCoastHttp()
        // comes from this keyboard.
        kb1 = new UnionSafeNumKeyboard((Activity) context, true, 6, AppConsts.Pbk);
        kb1.boundEditText(et1);
        kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);

        dialog.show();
        dialog.getWindow().setContentView(convertView);


        // Closing the keyboard also closes the PIN dialog; the request goes out only with at least
        // six digits, so closing after four digits quietly abandons the payment.
        kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (SmbPayUtils.this.dialog.isShowing()) {
                    SmbPayUtils.this.dialog.dismiss();
                }
                if(et1.getText().toString().length()>=6){
                    // 判断 支付密码为6位数 调用支付接口
                    is_use = "1";
                    smbCoastHttp();
                }
            }
        });

        // The two dismiss listeners dismiss each other's view, and the isShowing checks stop them
        // calling back and forth.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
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
            public void afterTextChanged(Editable s) {
                et1.getText().toString().trim();
                // Reaching six digits dismisses both views, which fires the keyboard listener
                // above and starts the payment request.
                if(et1.getText().toString().length()>=6){
                    dialog.dismiss();
                    kb1.dismiss();
                }
            }
        });
    }

    public void verify() {
        /**
         * 指纹辨识
         */
        manager = FingerprintManagerCompat.from(context);
        // A new signal per attempt, since a cancelled CancellationSignal stays cancelled.
        mCancellationSignal = new CancellationSignal();
        if (isFinger()) {

            dialog6.show();
            // Authenticates without a crypto object; outcomes arrive on MyCallBack.
            manager.authenticate(null, 0, mCancellationSignal, new MyCallBack(), null);
        }
    }


    /**
     * Uses the fingerprint layout and keeps its bottom text view in text1; a null noticeTitle
     * hides the title, and the cancel button is hidden only when a confirm listener is given
     * without a cancel listener.
     */
    public Dialog getNoticeDialog(Context context, String bottomTitle, String noticeTitle, String confirmText, String cancelText, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        Dialog noticeDialog = new Dialog(context, R.style.noticeDialog);
        noticeDialog.setContentView(R.layout.dialog_finger);
        text1 = (TextView) noticeDialog.findViewById(R.id.bottom_tx);

        text1.setText(bottomTitle);
        TextView tv_title = (TextView) noticeDialog.findViewById(R.id.middle_tx);

        Button tv_ok = (Button) noticeDialog.findViewById(R.id.confirmBtn);
        Button tv_cancel = (Button) noticeDialog.findViewById(R.id.cancelBtn);
        if (noticeTitle == null) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(noticeTitle);
        }

        if (confirmListener != null) {
            tv_ok.setText(confirmText);
            tv_ok.setOnClickListener(confirmListener);
            if (cancelListener == null) {
                tv_cancel.setVisibility(View.GONE);
            } else {
                tv_cancel.setText(cancelText);
                tv_cancel.setOnClickListener(cancelListener);
            }
        }
        return noticeDialog;
    }

    public boolean isFinger() {

        // With no enrolled fingerprints the stored finger_flag is cleared, so later payments skip
        // fingerprint, and the PIN keyboard opens instead of dialog6.
        if (!manager.hasEnrolledFingerprints()) {
            //请在系统设置里面验证您的指纹识别
            SharePerenceUtils.put(context, "finger_flag", "");
            showKeyBoard();
            return false;
        }

        return true;
    }


    /**
     * Reports each fingerprint outcome in text1; only success moves on to the request.
     */
    public class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback {


        private static final String TAG = "MyCallBack";

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            text1.setText(errString);
            Log.e(TAG, "1");
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            text1.setText(helpString);
            Log.e(TAG, "2");
        }

        /**
         * Dismissing dialog6 fires its listener, which cancels mCancellationSignal, and then the
         * request is sent with is_use still "0".
         */
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            text1.setText("验证成功");
            dialog6.dismiss();
            smbCoastHttp();
            Log.e(TAG, "3");

        }

        @Override
        public void onAuthenticationFailed() {
            text1.setText("指纹验证失败");
            Log.e(TAG, "4");
        }
    }

}
