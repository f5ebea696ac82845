/*
 * Runs the phone-number sign-up form: it reads the phone, verification code and password fields,
 * checks them on submit, and passes them to a RegisterModel, which reports back through the
 * RegisterView callbacks. A code request calls model.getCode, and only a success response starts
 * the countdown on the get-code view. Submitting disables the confirm button until
 * RergsiterOnScuess or RegisterOnFail runs. On success it saves the session id and login name,
 * sets the push alias, opens MainActivity and finishes the host activity. Two local flags track
 * whether the password is shown and whether the agreement box is ticked.
 */
package com.solrofen.nannsmk.function.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseFragment;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.function.login.bean.RegsiterResopnly;
import com.solrofen.nannsmk.function.login.model.RegisterModel;
import com.solrofen.nannsmk.function.login.view.RegisterView;
import com.solrofen.nannsmk.utils.CountDownTimerUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;

public class PhoneRegisterFragment extends BaseFragment implements RegisterView{
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.getcode)
    TextView getcode;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.set)
    ImageView set;
    @BindView(R.id.select_agree)
    ImageView selectAgree;
    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.comfir)
    Button comfir;
    /**
     * False means the password is masked, which matches the closed-eye icon that init sets;
     * setPassword flips it.
     */
    private boolean isPasswordShow = false;
    /**
     * Must be true before a submit reaches the model; setAgree flips it and also enables or
     * disables the confirm button to match.
     */
    private boolean isSelectAgree = false;
    /**
     * Built in init with this fragment as the callback target, so its results arrive in the
     * getCode and register callbacks below.
     */
    RegisterModel model;
    /**
     * Created in init and cancelled in onDestroy; it is started only from getCodeScuess.
     */
    CountDownTimerUtils count;

    public static PhoneRegisterFragment newInstance() {
        Bundle bundle = new Bundle();
        PhoneRegisterFragment fragment = new PhoneRegisterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Set in onAttach, which runs before init. It is used for intents, the model and stored
     * preferences, and it is cast to Activity when registration succeeds.
     */
    private Context mcontext;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_register;
    }

    @Override
    protected void init() {
        set.setImageResource(R.drawable.biy_icon_2x);
        // Passing this makes the fragment the model's RegisterView, so every network result comes
        // back through the overridden callbacks.
        model = new RegisterModel(mcontext, this);
        // The countdown is tied to the getcode view, but it is only built here; nothing runs until
        // count.start() is called.
        count = new CountDownTimerUtils(getcode, 60000, 1000);
        SpannableString spanText = new SpannableString("我已阅读并同意《账户服务协议》、《隐私协议政策》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 此处相应点击事件
                Intent intent1 = new Intent(mcontext, WebActivity.class);
                // Flag "0" is the same extra that a tap on the agreement text outside either link
                // sends.
                intent1.putExtra("flag", "0");
                startActivity(intent1);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_color));
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 此处相应点击事件
                Intent intent2 = new Intent(mcontext, WebActivity.class);
                // This link also sends the privacy URL; the first link sends only a flag.
                intent2.putExtra("flag", "28");
                intent2.putExtra("url", AppConsts.privacy_url);
                startActivity(intent2);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_color));
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
            }
        };

        // The span covers only the name, not the brackets around it. In this text start1 is 8 and
        // end1 is 14, and the second name gives start2 17 and end2 23, so both links run from just
        // after 《 to just before 》.
        int start1 = "我已阅读并同意《账户服务协议》、《隐私协议政策》".indexOf("账户服务协议");
        int end1 = start1 + "账户服务协议".length();
        int start2 = "我已阅读并同意《账户服务协议》、《隐私协议政策》".indexOf("隐私协议政策");
        int end2 = start2 + "隐私协议政策".length();
        spanText.setSpan(clickableSpan1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(clickableSpan2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agree.setText(spanText);
        // Without LinkMovementMethod the TextView never sends touches to the ClickableSpans, and
        // the two links could not be tapped.
        agree.setMovementMethod(LinkMovementMethod.getInstance());
        // This stops the default highlight from filling the link area when it is pressed.
        agree.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mcontext = context;
    }

    @OnClick({R.id.getcode, R.id.set, R.id.select_agree, R.id.agree, R.id.comfir})
    public void onViewClicked(View view) {
        // All three fields are read and trimmed on every click, including the toggle buttons, so
        // leading and trailing spaces never count toward the lengths checked below.
        String mobile = phone.getText().toString().trim();
        String num = code.getText().toString().trim();
        String passwod = pwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.getcode:
                // Only emptiness is checked here; the 11-character minimum is enforced only on
                // submit.
                if (mobile.equals("")) {
                    showToast("请输入手机号");
                } else {
                    model.getCode(mobile,mobile);
                }
                break;
            case R.id.set:
                setPassword();
                break;
            case R.id.select_agree:
                setAgree();
                break;
            case R.id.agree:
                // A tap on a link leaves a selection on it; the link's own span handles that tap.
                if (agree.getSelectionStart() == -1 && agree.getSelectionEnd() == -1) {
                    Intent intent1 = new Intent(mcontext, WebActivity.class);
                    intent1.putExtra("flag", "0");
                    startActivity(intent1);
                }
                break;
            case R.id.comfir:
                // The checks run in order and the first failure shows its toast and stops. For
                // example, a 12-digit phone, a 6-digit code and the password "abc12" pass the
                // first two checks, then fail the six-character minimum and show the toast on the
                // next else. A 19-character password instead fails the 18-character limit.
                if (!mobile.equals("") && mobile.length() >= 11) {
                    if (!num.equals("") && num.length() >= 6) {
                        if (!passwod.equals("") && passwod.length()>=6) {
                            if (passwod.length() <= 18 && UsualUtils.CheckMyname(passwod)){
                                if (isSelectAgree) {
                                    // The button stays disabled until RergsiterOnScuess or
                                    // RegisterOnFail re-enables it, which blocks repeat submits
                                    // while a request is pending.
                                    comfir.setEnabled(false);
                                    model.register(mobile,mobile,num,passwod);
                                } else {
                                    showToast("请勾选协议");
                                }
                            }else {
                                showToast("请输入6~18位数字和字母组合密码");
                            }
                        } else {
                            showToast("请输入6位数密码");
                        }
                    } else {
                        showToast("请输入验证码");
                    }
                } else {
                    showToast("请输入正确手机号");
                }
                break;
        }
    }

    @Override
    public void getCodeScuess(BaseResponly resopnly) {
        showToast(resopnly.getMsg());
        // The countdown starts only after the server accepts the request; on failure getcode is
        // left as it was, so the user can ask again at once.
        count.start();
    }

    @Override
    public void getCodeOnFail(String msg) {
        showToast(msg);
    }

    @Override
    public void RergsiterOnScuess(RegsiterResopnly resopnly) {
        comfir.setEnabled(true);
        SharePerenceUntil.setSesId(mcontext,resopnly.getSes_id());
        SharePerenceUntil.setLoginName(mcontext,resopnly.getLogin_name());
        // Registers the new login name as this device's JPush alias, using 1 as the request
        // sequence number.
        JPushInterface.setAlias(mcontext, 1, resopnly.getLogin_name());
        showToast(resopnly.getMsg());
        // The flagpage extra tells MainActivity that it was opened after registration. The host
        // activity is then finished, so Back does not return to the sign-up form.
        Intent intent1 = new Intent(mcontext, MainActivity.class);
        intent1.putExtra("flagpage", "register");
        startActivity(intent1);
        ((Activity) mcontext).finish();
    }

    @Override
    public void RegisterOnFail(String msg) {
        // The button is re-enabled so the user can correct the input and submit again.
        comfir.setEnabled(true);
        showToast(msg);
    }



    /**
     * 设置密码显示或隐藏
     */
    private void setPassword() {
        // Each call flips the state. Showing uses HideReturnsTransformationMethod, hiding uses
        // PasswordTransformationMethod, and the eye icon is swapped to match.
        isPasswordShow = !isPasswordShow;
        if (isPasswordShow) {
            //取反（显示密码）
            set.setImageResource(R.drawable.zhengy_icon_2x);
            pwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            //取反（隐藏密码）
            set.setImageResource(R.drawable.biy_icon_2x);
            pwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text.
        pwd.setSelection(pwd.getText().length());
    }

    /**
     * 设置协议勾选
     */
    private void setAgree() {
        // Ticking enables the confirm button and unticking disables it, so the isSelectAgree check
        // on submit matters only while the button is enabled for another reason.
        isSelectAgree = !isSelectAgree;
        if (isSelectAgree) {
            //勾选协议
            selectAgree.setBackgroundResource(R.drawable.duigou);
            comfir.setEnabled(true);
        } else {
            //取消勾选
            selectAgree.setBackgroundResource(R.drawable.icon_w_2x);
            comfir.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        // init may not have run, so count can still be null here. Cancelling stops the countdown
        // from touching getcode after the fragment is gone.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }
}
