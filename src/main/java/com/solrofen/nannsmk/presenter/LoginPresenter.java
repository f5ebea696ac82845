/*
 * Drives the login screen. login validates the typed name and password, httpLogin sends them
 * SM2-encrypted (the password hashed by UsualUtils.SHA first) together with device and root
 * details, and callback handles the reply. A successful reply stores the session id and login name
 * in SharePerenceUntil and registers push aliases. It then either finishes the screen or, when
 * mod_login_pwd is "0", shows a dialog that leads to changing the password. The other methods move
 * to registration, password recovery or the main screen, and containsEmoji checks text for chars
 * outside a set of accepted ranges.
 */
package com.solrofen.nannsmk.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.activity.GetCodeActivity;
import com.solrofen.nannsmk.activity.SetNewPwdActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.forgetpass.activity.ForgetPassActivity;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.function.login.ui.RegisterActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.solrofen.nannsmk.view.LoginView;
import com.solrofen.nannsmk.wedget.CommonDialog;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BaseModel {
    private LoginView login;
    private Context context;
    /**
     * Holds the not-registered dialog so that its own click listeners can dismiss it.
     */
    private Dialog dialog;
    /**
     * Name typed at login(). The callback reads it for the "@" check and the alias at the end, so
     * it depends on login() having run first.
     */
    private String login_name;

    public LoginPresenter(Context context, LoginView loginActivity) {
        this.context = context;
        this.login = loginActivity;
    }

    /**
     * An empty name or password only shows a toast. With no network nothing happens and no loader
     * is shown; httpLogin checks the network again itself.
     */
    public void login() {
        login_name = login.getUserName();
        if (login.getUserName().equals("") || login.getPwd().equals("")) {
            showToast(context, "账号或密码不能为空");
        } else {
            if (DialogUtils.isNetworkAvailable(context)) {
                showLoadDialog(context, "登录中...");
                httpLogin();
            }
        }
    }

    public void httpLogin() {
        JSONObject jsonObject = new JSONObject();
        if (DialogUtils.isNetworkAvailable(context)) {
            try {
                jsonObject.put("trcode", "U004");
                jsonObject.put("channel", "02");
                jsonObject.put("app_ver_no", SystemUtils.getVersionName(context));
                jsonObject.put("model", Build.MODEL);
                jsonObject.put("term_sys_ver", Build.VERSION.RELEASE);
                jsonObject.put("term_id", "");
                jsonObject.put("term_sys", "2");
                jsonObject.put("login_name", UnionCipher.encryptDataBySM2(login.getUserName(), AppConsts.Pbk));
                jsonObject.put("pwd", UnionCipher.encryptDataBySM2(UsualUtils.SHA(login.getPwd()), AppConsts.Pbk));
                // "root" is sent as "0" when UsualUtils.isRootSystem() returns true and as "1"
                // otherwise.
                if(UsualUtils.isRootSystem()){
                    jsonObject.put("root","0");
                }else{
                    jsonObject.put("root","1");
                }
                baseHttp(context, jsonObject, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String response) {
            closeLoadDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String msg = jsonObject.getString("msg");
                String result = jsonObject.getString("result");
                // On result "0", both branches store the returned login_name and ses_id, which
                // later requests read from SharePerenceUntil. mod_login_pwd "0" shows
                // showLoginDialog and keeps this screen open; any other value shows a toast and
                // finishes the activity.
                if (result.equals("0")) {
                    String mod_login_pwd = jsonObject.getString("mod_login_pwd");
                    // The push alias uses the server's login_name under alias type "login_name",
                    // with an empty callback.
                    PushAgent.getInstance(context).addAlias(jsonObject.getString("login_name"), "login_name", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                        }
                    });
                    if (mod_login_pwd.equals("0")) {
                        String login_name = jsonObject.getString("login_name");
                        String ses_id = jsonObject.getString("ses_id");
                        SharePerenceUntil.setSesId(context, ses_id);
                        SharePerenceUntil.setLoginName(context, login_name);
                        showLoginDialog(login_name, login.getUserName());
                    } else {
                        String login_name = jsonObject.getString("login_name");
                        String ses_id = jsonObject.getString("ses_id");
                        SharePerenceUntil.setSesId(context, ses_id);
                        SharePerenceUntil.setLoginName(context, login_name);
                        showToast(context, "登录成功");
                        ((Activity) context).finish();
                    }
                    // This login_name is the field set in login(), the typed name, because the
                    // locals above are scoped to their branches. The alias call uses sequence 1.
                    JPushInterface.setAlias(context,1,login_name);
                } else if (result.equals("110048")) {
                    // For result "110048", a name with no "@" gets a registration offer: the right
                    // button opens GetCodeActivity with "code" 1 and finishes this screen. A name
                    // containing "@" only gets the server message.
                    if (login_name.indexOf("@") < 0) {
                        dialog = DialogUtils.notiDialog(context, "温馨提示", "对不起，该账号尚未注册！", "取消", "马上注册", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, GetCodeActivity.class);
                                intent.putExtra("code", 1);
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            }
                        });
                        dialog.show();
                    } else {
                        showToast(context, msg);
                    }
                } else if(result.equals("999996")){
                    loginDialog(context);
                } else {
                    showToast(context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            // On errors, the error text itself is shown as the toast.
            showToast(context, error);
            closeLoadDialog();
        }
    };


    /**
     * Each navigation method starts its target and then finishes this activity, so the login
     * screen leaves the back stack. toMian also passes "flagpage" "1" to MainActivity.
     */
    public void toRegister() {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    public void toForgetPwd() {
        Intent intent = new Intent(context, ForgetPassActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    public void toMian() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("flagpage", "1");
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Returns true as soon as one char falls outside the ranges that isEmojiCharacter accepts;
     * empty text returns false. For "a😀", 'a' (0x61) is accepted, but the emoji is stored as two
     * surrogate chars in 0xD800–0xDFFF, which lie between the accepted ranges, so the result is
     * true.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * Tests a single UTF-16 char, so it sees surrogate halves rather than whole code points.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    /**
     * Neither parameter is read, and the dialog is made non-cancelable. The positive button opens
     * MainActivity with "flagpage" "1" without finishing this screen. The negative button opens
     * SetNewPwdActivity with "code" 3.
     */
    private void showLoginDialog(final String loginName, final String loginPwd) {
        final CommonDialog dialog = new CommonDialog(context, "温馨提示", "为了您的账户安全，请尽快去“设置”中修改登录密码");
        dialog.setCancelable(false);
        dialog.setPositiveText("稍后修改");
        dialog.setNegativeText("修改登录密码");
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("flagpage", "1");
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(context, SetNewPwdActivity.class);
                intent.putExtra("code", 3);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }
}
