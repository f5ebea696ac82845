/*
 * Runs the register form: it collects user name, password, phone and SMS code, checks them locally
 * and passes requests to a RegisterModel created with this fragment as its view. Replies come back
 * through the RegisterView methods. A code success starts a 60-second countdown on the get-code
 * text, a register success saves the session and opens MainActivity, and any failure shows the
 * message. The confirm button is switched by the agreement checkbox, disabled while a registration
 * is in flight and re-enabled by either register reply.
 */
package com.solrofen.nannsmk.function.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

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

/**
 注册
 **/
public class NickRegisterFragment extends BaseFragment implements RegisterView {


    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.set)
    ImageView set;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.getcode)
    TextView getcode;
    @BindView(R.id.select_agree)
    ImageView selectAgree;
    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.comfir)
    Button comfir;
    Unbinder unbinder;
    /**
     * true means the password is masked; init sets biy_icon_2x to match this starting state, and
     * setPassword uses the same icon for the masked case.
     */
    private boolean isPasswordShow = true;
    private boolean isSelectAgree = false;
    RegisterModel model;
    private Context mcontext;
    CountDownTimerUtils count;

    public static NickRegisterFragment newInstance() {
        Bundle args = new Bundle();
        NickRegisterFragment fragment = new NickRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nick_register;
    }

    @Override
    protected void init() {
        set.setImageResource(R.drawable.biy_icon_2x);
        // The model keeps mcontext for its dialog and requests, so this relies on onAttach having
        // already stored the context.
        model = new RegisterModel(mcontext, this);
        // The countdown runs for 60000 ms in 1000 ms steps, which makes 60 ticks, and it is only
        // started after a code request succeeds.
        count = new CountDownTimerUtils(getcode, 60000L, 1000L);

        SpannableString spannableString = new SpannableString("我已阅读并同意《账户服务协议》、《隐私协议政策》");


        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(mcontext, WebActivity.class);
                i.putExtra("flag", "0");
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_color));
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(mcontext, WebActivity.class);
                // Unlike the service link, this one passes the target address as the url extra
                // alongside its flag.
                i.putExtra("flag", "28");
                i.putExtra("url", AppConsts.privacy_url);
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_color));
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
            }
        };

        // text must match the string given to spannableString, because the ranges are found in
        // text but applied to spannableString. Worked: serviceStart is 8, right after 我已阅读并同意《,
        // and serviceEnd is 14; privacyStart is 17 and privacyEnd is 23, so the 《》 brackets stay
        // outside both links.
        String text = "我已阅读并同意《账户服务协议》、《隐私协议政策》";
        String serviceText = "账户服务协议";
        String privacyText = "隐私协议政策";

        int serviceStart = text.indexOf(serviceText);
        int serviceEnd = serviceStart + serviceText.length();

        int privacyStart = text.indexOf(privacyText);
        int privacyEnd = privacyStart + privacyText.length();

        spannableString.setSpan(span, serviceStart, serviceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agree.setText(spannableString);
        // Without LinkMovementMethod the spans would not receive taps; the transparent highlight
        // hides the colour flash when a link is pressed.
        agree.setMovementMethod(LinkMovementMethod.getInstance());
        agree.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building intents, for the model and for the Activity cast in the success path.
        mcontext = context;
    }


    @OnClick({R.id.set, R.id.getcode, R.id.select_agree, R.id.agree, R.id.comfir})
    public void onViewClicked(View view) {
        String username = userName.getText().toString().trim();
        String phoneText = phone.getText().toString().trim();
        String codeText = code.getText().toString().trim();
        String pwdText = pwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.set:
                setPassword();
                break;
            case R.id.getcode:
                if (phoneText.equals("")) {
                    showToast("请输入手机号");
                    return;
                }
                // Only the phone is checked here, so the user name goes into the request even when
                // it is empty.
                model.getCode(username, phoneText);
                break;
            case R.id.select_agree://同意协议
                setAgree();
                break;
            case R.id.agree:
                // A tap on a link leaves a selection on it; the link's own span handles that tap.
                if (agree.getSelectionStart() == -1 && agree.getSelectionEnd() == -1) {
                    Intent i = new Intent(mcontext, WebActivity.class);
                    i.putExtra("flag", "0");
                    startActivity(i);
                }
                break;
            case R.id.comfir:
                // Checks run in order and stop at the first failure, each with its own toast.
                // Worked: a 5-character password stops at the 6-minimum check, and a 19-character
                // one stops at the 18-maximum check.
                if (username.equals("") || !UsualUtils.CheckMyname(username)) {
                    showToast("请输入6-20位的数字和字母组合的用户名");
                    return;
                }
                // The phone needs at least 11 characters; no upper bound or digit check is applied
                // here.
                if (phoneText.equals("") || (phoneText.length() < 11)) {
                    showToast("请输入正确手机号");
                    return;
                }
                if (codeText.equals("") || (codeText.length() < 6)) {
                    showToast("请输入验证码");
                    return;
                }
                if (pwdText.equals("") || (pwdText.length() < 6)) {
                    showToast("请输入6位数密码");
                    return;
                }
                if (pwdText.length() > 18 || !UsualUtils.CheckMyname(pwdText)) {
                    showToast("请输入6~18位数字和字母组合密码");
                    return;
                }
                if (isSelectAgree) {
                    model.register(username, phoneText, codeText, pwdText);
                    // The button stays disabled until a register reply re-enables it, so a second
                    // tap cannot send a duplicate request in the meantime.
                    comfir.setEnabled(false);
                } else {
                    showToast("请勾选协议");
                }
                break;
        }
    }

    /**
     * 是否显示密码
     */
    private void setPassword() {
        // false means shown: HideReturnsTransformationMethod displays plain text, and
        // PasswordTransformationMethod masks it again.
        isPasswordShow = !isPasswordShow;
        if (!isPasswordShow) {
            set.setImageResource(R.drawable.zhengy_icon_2x);
            pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            set.setImageResource(R.drawable.biy_icon_2x);
            pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation change.
        pwd.setSelection(pwd.getText().length());
    }

    /**
     * 是否同意协议
     */
    private void setAgree() {
        isSelectAgree = !isSelectAgree;
        if (isSelectAgree) {
            selectAgree.setBackgroundResource(R.drawable.duigou);
            comfir.setEnabled(true);
        } else {
            selectAgree.setBackgroundResource(R.drawable.icon_w_2x);
            comfir.setEnabled(false);
        }
    }

    @Override
    public void getCodeScuess(BaseResponly result) {
        // Shows the server message and then starts the countdown, so a failed code request leaves
        // the get-code view untouched.
        showToast(result.getMsg());
        //添加倒计时
        count.start();
    }

    @Override
    public void getCodeOnFail(String msg) {
        showToast(msg);
    }

    @Override
    public void RergsiterOnScuess(RegsiterResopnly result) {
        comfir.setEnabled(true);
        // Stores the session id and login name for later use, then sets the login name as the push
        // alias with sequence 1.
        SharePerenceUntil.setSesId(mcontext, result.getSes_id());
        SharePerenceUntil.setLoginName(mcontext, result.getLogin_name());
        JPushInterface.setAlias(mcontext, 1, result.getLogin_name());
        showToast(result.getMsg());

        // Opens MainActivity with flagpage "register" and finishes the host; the cast needs the
        // context from onAttach to be an Activity.
        Intent intent = new Intent(mcontext, MainActivity.class);
        intent.putExtra("flagpage", "register");
        startActivity(intent);
        ((Activity) mcontext).finish();
    }

    @Override
    public void RegisterOnFail(String msg) {
        // Re-enables the button that was disabled when the request was sent, so the user can
        // retry.
        comfir.setEnabled(true);
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so it stops updating the get-code view once the fragment is
        // destroyed.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }
}
