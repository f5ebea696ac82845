/*
 * Checks an account name for password recovery and, once the server answers, sends the user to the
 * code screen or the register screen, or shows a message. check rejects text containing chars
 * outside an accepted set. If the network is up, it then shows a loading dialog and posts a U041
 * request with the name SM2-encrypted; baseHttp reports back through callback. callback closes the
 * dialog and branches on the result field. The name given to check is kept in a field so the
 * callback can forward it, so check must run before a reply arrives.
 */
package com.solrofen.nannsmk.forgetpass.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.activity.GetCodeActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.login.ui.RegisterActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetpassPresenter extends BaseModel {
    /**
     * Must be an Activity, because the callback casts it in order to finish the screen after
     * navigating.
     */
    private Context context;
    private Dialog dialog;
    String name;

    public ForgetpassPresenter(Context context) {
        this.context = context;
    }

    public void check(String userame) {
        name = userame;
        // Text that fails the character check stops here with a toast, and no request is sent.
        if (containsEmoji(userame))
            showToast(context, "不支持Emoji表情符号");
        else {
        // With no network, nothing is sent and no message is shown by this method.
        if (DialogUtils.isNetworkAvailable(context)) {
            showLoadDialog(context, "加载中...");
            JSONObject obj = new JSONObject();
            try {
                obj.put("trcode","U041");
                obj.put("login_name", UnionCipher.encryptDataBySM2(userame,AppConsts.Pbk));
                baseHttp(context, obj, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        }
    }

    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onSuccess(String t) {
            closeLoadDialog();
            try {
                JSONObject obj = new JSONObject(t);
                // getString throws if a key is missing; the catch at the end then only prints the
                // error, so no message reaches the user.
                String result = obj.getString("result");
                String msg = obj.getString("msg");
                if (result.equals("0")) {
                    // With result "0", the reply's mobile, email and custom_name fields choose the
                    // path. If all three are empty, a manual-appeal toast is shown. No mobile but
                    // an email gives a website toast. Any mobile opens GetCodeActivity with code
                    // 2, that mobile and an empty custom_name. With only custom_name set, it opens
                    // GetCodeActivity with that name instead.
                    if(obj.getString("mobile").equals("") && obj.getString("email").equals("") && obj.getString("custom_name").equals("")){//三项均没有
                        showToast(context,"抱歉，您的账号密码需要通过人工申诉找回");
                    } else if(obj.getString("mobile").equals("") && !obj.getString("email").equals("")){//手机号为空+email有值
                        showToast(context,"抱歉，您的账号只能在南宁市民卡官网使用邮箱找回密码");
                    } else if(!obj.getString("mobile").equals("")) {//手机号有值
                        Intent mIntent = new Intent(context, GetCodeActivity.class);
                        mIntent.putExtra("code",2);
                        mIntent.putExtra("mobile", obj.getString("mobile"));
                        mIntent.putExtra("login_name", name);
                        mIntent.putExtra("custom_name", "");
                        context.startActivity(mIntent);
                        ((Activity) context).finish();
                    }else {
                        if(!obj.getString("custom_name").equals("")){//custom_name有值
                            Intent mIntent = new Intent(context, GetCodeActivity.class);
                            mIntent.putExtra("code",2);
                            mIntent.putExtra("mobile", obj.getString("mobile"));
                            mIntent.putExtra("login_name", name);
                            mIntent.putExtra("custom_name", obj.getString("custom_name"));
                            context.startActivity(mIntent);
                            ((Activity) context).finish();
                        }

                    }

                } else if (result.equals("110048")) {
                    // Names without "@" get a dialog offering registration; names containing "@"
                    // just show the server's msg.
                    if (name.indexOf("@") < 0) {
                        // The dialog field is assigned before show is called, so both button
                        // listeners can dismiss it through the field.
                        dialog = DialogUtils.notiDialog(context, "温馨提示", "对不起，该账号尚未注册！", "取消", "马上注册", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent i = new Intent(context, RegisterActivity.class);
                                context.startActivity(i);
                                ((Activity)context).finish();
                            }
                        });
                        dialog.show();
                    } else {
                        showToast(context,msg);
                    }
                } else if (result.equals("999996")) {
                    // Result "999996" goes to loginDialog instead of showing a toast.
                    loginDialog(context);
                } else {
                    showToast(context, msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String ex) {
            // The loading dialog is closed on the error path as well as in onSuccess.
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };

    // 判断字符串中是否包含Emoji表情
    public static boolean containsEmoji(String source) {
        // Walks the string one UTF-16 char at a time and returns true at the first char
        // isEmojiCharacter rejects. For example, "ab😀" gives true because the emoji is stored as
        // two surrogate chars in 0xD800–0xDFFF, while plain Chinese or ASCII text and an empty
        // string give false.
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
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for 0x0, tab, newline, carriage return and the ranges 0x20–0xD7FF and
        // 0xE000–0xFFFD; surrogate chars, other control chars, 0xFFFE and 0xFFFF return false.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) ||
                (codePoint >= 0x20 && codePoint <= 0xD7FF) || (codePoint >= 0xE000 && codePoint <= 0xFFFD) ||
                (codePoint >= 0x10000 && codePoint <= 0x10FFFF);
    }
}
