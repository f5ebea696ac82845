/*
 * Backs the security-center screen: it reads the password-free and fingerprint payment state from
 * the server, checks the pay password, and turns fingerprint payment on or off. query() and
 * queryCallBack fill is_open and is_exit, set the "finger_flag" preference and update the view's
 * text and icon. fingerJudge() uses that state to choose between the permission, hardware and
 * fingerprint path (verify, permissionsResult, isFinger, MyCallBack) and the close path
 * (closeFinger). keboard2() opens a secure keyboard popup whose dismissal leads to http2(), which
 * opens PaySetActivity when the server accepts the password. The fields hold the current dialogs,
 * keyboard, fingerprint manager and status label that these steps share.
 */
package com.solrofen.nannsmk.setpasswordpay.model;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.activity.RgisterActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.setpasswordpay.activity.PaySetActivity;
import com.solrofen.nannsmk.setpasswordpay.activity.SafeCenterActivity;
import com.solrofen.nannsmk.setpasswordpay.activity.VerifyPasswordActivity;
import com.solrofen.nannsmk.setpasswordpay.view.SafeCenterView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeCenterModel extends BaseModel {
    private Context context;
    /**
     * Request code 2 goes with both startActivityForResult calls for VerifyPasswordActivity, so
     * the hosting activity receives that result under code 2.
     */
    private int REQUEST_CODE = 2;
    /**
     * Built anew by each keboard2() call; http2() reads its PIN cipher, so http2() only has a PIN
     * to send after keboard2() has run.
     */
    private UnionSafeNumKeyboard safeNumKeyboard;
    PwdEditText et2;
    /**
     * deledialog is the close confirmation, dialog2 the password popup, dialog4 the verify-result
     * notices, dialog5 the fingerprint capability notices and dialog6 the fingerprint prompt. Each
     * is reassigned before it is shown, so the click listeners dismiss the latest instance.
     */
    Dialog deledialog;
    Dialog dialog2;
    Dialog dialog5;
    Dialog dialog6;
    Dialog dialog4;
    private SafeCenterView view;
    /**
     * A new signal is made on each verify(); dismissing dialog6 cancels it, which ends the running
     * authenticate call.
     */
    CancellationSignal mCancellationSignal;
    /**
     * is_open and is_exit stay null until query() gets result "0". fingerJudge() queries again
     * while is_open is null, so the permission callback it leads to finds is_exit set.
     */
    String is_open;
    String is_exit;
    /**
     * Assigned in isFinger() and used again by passPermissons to authenticate, so isFinger() has
     * to run first, as it does inside that callback.
     */
    FingerprintManagerCompat manager;
    /**
     * Points to the bottom_tx label of the dialog most recently built by this class's
     * getNoticeDialog; MyCallBack writes its status messages there.
     */
    TextView text1;

    public SafeCenterModel(Context context, SafeCenterView view) {
        this.context = context;
        this.view = view;


    }

    /**
     * 查询免密支付状态
     */
    public void query() {
        JSONObject upjson = new JSONObject();
        // Without a network nothing is sent and no message appears, so the view and is_open keep
        // their previous values.
        if (DialogUtils.isNetworkAvailable(context)) {
            try {
                upjson.put("trcode", "P018");
                upjson.put("ses_id", SharePerenceUntil.getSesId(context));
                // finger_key goes into the request only when SystemUtils.getMei returns a
                // non-empty value; otherwise the field is left out. The value is read up to three
                // times.
                if (SystemUtils.getMei(context) == null || SystemUtils.getMei(context).equals("")) {

                } else {
                    upjson.put("finger_key", UnionCipher.encryptDataBySM2(SystemUtils.getMei(context), AppConsts.Pbk));
                }
                upjson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                // The reply comes back later in queryCallBack, so is_open is still unchanged when
                // query() returns.
                baseHttp(context, upjson, queryCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private HttpCallback queryCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String result = jsonObject.getString("result");
                String msg = jsonObject.getString("msg");
                // Any result other than "0" shows the closed icon and sets finger_flag to "1", but
                // it leaves is_open and is_exit as they were.
                if (result.equals("0")) {
                    String free_state = jsonObject.getString("free_state");
                    String free_limit = jsonObject.getString("free_limit");//免密上限
                    // The server key is "is_exist" and it is stored in is_exit. passPermissons
                    // later reads it to choose between a fingerprint prompt and going straight to
                    // password verification.
                    is_open = jsonObject.getString("is_open");
                    is_exit = jsonObject.getString("is_exist");
                    // With free_state "0" and free_limit "200", the text reads "200元/笔"; any other
                    // state clears the text.
                    if (free_state.equals("0")) {
                        view.getTextView().setText(free_limit + "元/笔");
                    } else {
                        view.getTextView().setText("");
                    }
                    // is_open "0" counts as enabled (open icon, finger_flag "2"); every other
                    // value counts as closed. fingerJudge uses the same split, offering to close
                    // on anything but "1".
                    if (is_open.equals("0")) {
                        SharePerenceUtils.put(context, "finger_flag", "2");
                        view.getImg().setBackgroundResource(R.drawable.icon_mmzf_2x);
                    } else {
                        SharePerenceUtils.put(context, "finger_flag", "1");
                        view.getImg().setBackgroundResource(R.drawable.icon_mmzf_close_2x);
                    }
                } else {
                    view.getTextView().setText("");
                    SharePerenceUtils.put(context, "finger_flag", "1");
                    view.getImg().setBackgroundResource(R.drawable.icon_mmzf_close_2x);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };

    /**
     * 验证支付密码
     */
    public void http2() {
        // Any exception here, including one from a keyboard that was never built, ends the call
        // without a request or a message.
        try {
            JSONObject upjson = new JSONObject();
            upjson.put("trcode", "N005");
            upjson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            upjson.put("pay_pwd", safeNumKeyboard.getPinCipher());
            upjson.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, upjson, verifypwdCallback);
        } catch (Exception e) {

        }
    }

    private HttpCallback verifypwdCallback = new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // "0" opens PaySetActivity, "809009" shows how many tries are left, and "809033"
                // and "809034" show the same freeze notice. Any other result shows the server's
                // msg.
                if (jsonObject.getString("result").equals("0")) {
                    Intent intent = new Intent(context, PaySetActivity.class);
                    context.startActivity(intent);
                } else if (jsonObject.getString("result").equals("809009"))//支付密码错误
                {
                    // With leave_input_count "3" the notice reads "支付密码错误,还能输入3次". The first
                    // button opens PassWordCtrlActivity and the second reopens the keyboard for
                    // another try.
                    dialog4 = DialogUtils.getNoticeDialog(context, "支付密码错误,还能输入" + jsonObject.getString("leave_input_count") + "次", "忘记密码", "重新输入", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PassWordCtrlActivity.class);
                            context.startActivity(intent);
                            dialog4.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // keboard2() builds a new keyboard and dialog2 each time, so a retry
                            // never reuses the PIN cipher from the rejected attempt.
                            keboard2();
                            dialog4.dismiss();
                        }
                    });
                    dialog4.show();
                } else if (jsonObject.getString("result").equals("809033"))//线上消费功能已冻结
                {
                    dialog4 = DialogUtils.getNoticeDialog(context, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog4.dismiss();
                        }
                    }, null);
                    dialog4.show();
                } else if (jsonObject.getString("result").equals("809034"))//线上消费功能已冻结
                {
                    dialog4 = DialogUtils.getNoticeDialog(context, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog4.dismiss();
                        }
                    }, null);
                    dialog4.show();
                } else {
                    showToast(context, jsonObject.getString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };

    public void keboard2() {
        // When "mod_pay_pwd" is "0", which is also the default when it is unset, the user goes to
        // RgisterActivity with code 6 and empty mobile and authcode, and no popup is shown.
        if ((((String) SharePerenceUtils.get(context, "mod_pay_pwd", "0")).equals("0"))) {
            Intent intent = new Intent(context, RgisterActivity.class);
            intent.putExtra("code", 6);
            intent.putExtra("mobile", "");
            intent.putExtra("authcode", "");
            context.startActivity(intent);
            return;

        }
        View view2 = LayoutInflater.from(context).inflate(R.layout.layout_popup_bottom, null);
        dialog2 = new AlertDialog.Builder(context).create();
        et2 = view2.findViewById(R.id.pet_pwd);
        TextView tv = view2.findViewById(R.id.Text_Input);
        tv.setText("请输入支付密码");
        // The constructor casts context to Activity, so this model must be created with an
        // Activity. The keyboard takes at most 6 digits and encrypts with AppConsts.Pbk.
        safeNumKeyboard = new UnionSafeNumKeyboard((Activity) context, true, 6, AppConsts.Pbk);
        safeNumKeyboard.boundEditText(et2);
        safeNumKeyboard.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
        // setContentView comes after show() because AlertDialog installs its own layout when it is
        // first shown, which would replace content set earlier.
        dialog2.show();
        dialog2.getWindow().setContentView(view2);
        // The two dismiss listeners close each other, and the isShowing checks stop that from
        // looping. The request is sent only when 6 or more digits were entered and the network is
        // available, so closing with fewer digits sends nothing.
        safeNumKeyboard.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog2.isShowing()) {
                    dialog2.dismiss();
                }
                if (et2.getText().toString().length() >= 6) {
                    if (DialogUtils.isNetworkAvailable(context)) {
                        http2();
                    }
                }
            }
        });
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (safeNumKeyboard.isShowing()) {
                    safeNumKeyboard.dismiss();
                }
            }
        });
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reaching exactly 6 characters closes both the keyboard and the popup. The
                // keyboard's dismiss listener then calls http2(), so no confirm button is needed.
                if (et2.getText().toString().length() == 6) {
                    safeNumKeyboard.dismiss();
                    dialog2.dismiss();
                }
            }
        });
    }

    /**
     * 检查手机支持指纹
     */
    public boolean isFinger() {
        manager = FingerprintManagerCompat.from(context);
        // Checks run in order: permission (USE_BIOMETRIC on API 28 and up, USE_FINGERPRINT below),
        // then hardware, then enrolled fingerprints. The first check that fails shows its toast or
        // dialog and returns false.
        if (ActivityCompat.checkSelfPermission(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Manifest.permission.USE_BIOMETRIC : Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            showToast(context, "没有指纹识别权限");
            return false;
        }
        if (!manager.isHardwareDetected()) {
            showdialog("当前设备不支持指纹识别！");
            return false;
        } else if (!manager.hasEnrolledFingerprints()) {
            showdialog("未检测到指纹信息，请前往手机设置界面录入指纹！");
            return false;
        }
        return true;
    }

    public void showdialog(String message) {
        // A notice with a single confirm button and no second button; the confirm button only
        // dismisses it.
        dialog5 = DialogUtils.getNoticeDialog(context, message, "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog5.dismiss();
            }
        }, null);
        dialog5.show();
    }

    /**
     * 开启验证
     **/
    public void verify() {
        // A cancelled CancellationSignal stays cancelled, so each attempt needs a new one, or
        // authenticate would stop at once. The permission helper casts context to
        // SafeCenterActivity and reports back through permissionsResult.
        mCancellationSignal = new CancellationSignal();
        String[] per = {Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Manifest.permission.USE_BIOMETRIC : Manifest.permission.USE_FINGERPRINT};
        PermissionsUtils.getInstance().chekPermissions2("申请手机信息权限为了用于提供指纹识别功能", "指纹权限说明", (SafeCenterActivity) context, per, permissionsResult, 1);
    }

    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            // Nothing happens after permission is granted unless isFinger() passes, and that call
            // also sets manager for the authenticate call below.
            if (isFinger()) {
                String SyDate = (String) SharePerenceUtils.get(context, "first_finger", "");
                String flag = (String) SharePerenceUtils.get(context, "finger_flag", "");
                // is_exit "1" opens the fingerprint prompt; "0" sets finger_flag to "2" and goes
                // straight to VerifyPasswordActivity; any other value does nothing.
                if (is_exit.equals("1")) {
                    // This uses the class's own getNoticeDialog so text1 points at this prompt. A
                    // null noticeMessage hides the middle text, and the null second listener hides
                    // the second button, leaving only "取消".
                    dialog6 = getNoticeDialog(context, "请验证指纹", null, "取消", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog6.dismiss();
                        }
                    }, null);
                    // Every way of closing the prompt, whether cancel, back or the success path,
                    // cancels the signal and stops the sensor scan.
                    dialog6.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mCancellationSignal.cancel();
                        }
                    });
                    dialog6.show();
                    // Authenticates with no crypto object, flags 0 and no handler; the results
                    // arrive in a new MyCallBack.
                    manager.authenticate(null, 0, mCancellationSignal, new SafeCenterModel.MyCallBack(), null);
                } else if (is_exit.equals("0")) {
                    SharePerenceUtils.put(context, "finger_flag", "2");
                    Intent intent = new Intent(context, VerifyPasswordActivity.class);
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
                }
            }
        }

        @Override
        public void forbitPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            Toast.makeText(context, "您已禁止相关权限，如需要使用请前往手机设置", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 验证回调类
     */
    public class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback {
        /**
         * Only success closes dialog6 and moves on. Errors, help hints and failed matches only
         * update text1 and leave the prompt open.
         */
        private static final String TAG = "MyCallBack";
        // 当出现错误的时候回调此函数，errString是错误信息

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // errString is the system's own message, shown as it comes.
            text1.setText(errString);
            Log.e(TAG, "1");
        }

        //        当指纹验证失败的时候会回调此函数
        @Override
        public void onAuthenticationFailed() {
            text1.setText("指纹验证失败");
            Log.e(TAG, "4");
        }

        //        验证过程中有提示信息时回调此函数，helpString是提示信息
        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            text1.setText(helpString);
            Log.e(TAG, "2");
        }

        //        当验证的指纹成功时会回调此函数
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            text1.setText("验证成功");
            dialog6.dismiss();
            Intent intent = new Intent(context, VerifyPasswordActivity.class);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            Log.e(TAG, "3");
        }

    }

    /**
     * 关闭指纹支付
     */
    public void closeFinger() {
        JSONObject upjson = new JSONObject();
        try {
            upjson.put("trcode", "U040");
            upjson.put("ses_id", SharePerenceUntil.getSesId(context));
            upjson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            // The reply is handled in closeFingercallback; nothing changes on screen until the
            // server answers.
            baseHttp(context, upjson, closeFingercallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private HttpCallback closeFingercallback = new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String result = jsonObject.getString("result");
                String msg = jsonObject.getString("msg");
                // On "0", is_open is set to "1" locally, so the next fingerJudge goes to verify()
                // without another query. Other results only show msg.
                if (result.equals("0")) {
                    SharePerenceUtils.put(context, "finger_flag", "1");
                    is_open = "1";
                    view.getImg().setBackgroundResource(R.drawable.icon_mmzf_close_2x);
                } else {
                    showToast(context, msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };


    /**
     * Apart from returning the dialog, this points the shared text1 field at the dialog's bottom
     * label, which MyCallBack relies on.
     */
    public Dialog getNoticeDialog(Context context, String content, String noticeMessage,
                                  String positiveButton, String negativeButton,
                                  View.OnClickListener positiveOnClick,
                                  View.OnClickListener negativeOnClick) {
        Dialog noticeDialog = new Dialog(context, R.style.noticeDialog);
        noticeDialog.setContentView(R.layout.dialog_finger);
        text1 = noticeDialog.findViewById(R.id.bottom_tx);
        text1.setText(content);
        TextView noticeMessageTextView = noticeDialog.findViewById(R.id.middle_tx);
        Button positiveButtonView = noticeDialog.findViewById(R.id.confirmBtn);
        Button negativeButtonView = noticeDialog.findViewById(R.id.cancelBtn);
        if (noticeMessage == null) {
            noticeMessageTextView.setVisibility(View.GONE);
        } else {
            noticeMessageTextView.setText(noticeMessage);
        }

        // When positiveOnClick is null, neither button is configured and both keep the layout's
        // defaults. The second button is hidden only when a first listener exists and the second
        // is null.
        if (positiveOnClick != null) {
            positiveButtonView.setText(positiveButton);
            positiveButtonView.setOnClickListener(positiveOnClick);
            if (negativeOnClick == null) {
                negativeButtonView.setVisibility(View.GONE);
            } else {
                negativeButtonView.setText(negativeButton);
                negativeButtonView.setOnClickListener(negativeOnClick);
            }
        }
        return noticeDialog;
    }

    /**
     * 指纹支付入口判断
     */
    public void fingerJudge() {
        // Before the first successful query this only starts the query and returns, so the user
        // has to tap again once the reply has set is_open.
        if (is_open == null) {
            query();
            return;
        }
        // "1" means fingerprint payment is closed, so this starts enabling it; any other value
        // leads to the close confirmation.
        if (is_open.equals("1")) {
            verify();
        } else {
            // The first button only dismisses the dialog; the second calls closeFinger() and then
            // dismisses it.
            deledialog = DialogUtils.getNoticeDialog(context, "确定关闭指纹支付？", "取消", "关闭", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deledialog.dismiss();

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeFinger();
                    deledialog.dismiss();
                }
            });
            deledialog.show();

        }
    }
}
