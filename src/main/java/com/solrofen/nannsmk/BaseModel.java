/*
 * Non-UI helper for signed POST requests, a frame-animation loading dialog, toasts and a
 * forced-logout dialog. baseHttp and baseHttpWithUrl add channel and app version, then key and
 * sign from UsualUtils.getSign with AppConsts.key. They post only when NetworkUtils reports a
 * connection and show a toast otherwise. baseAirHttp posts the object unchanged. showLoadDialog
 * and closeLoadDialog share the dialog and animationDrawable fields and must be called in pairs.
 */
package com.solrofen.nannsmk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.forgetpass.activity.ForgetPassActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.http.HttpUtils;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.solrofen.nannsmk.utils.shareperf.SharePerfUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel {
    private Dialog dialog = null;
    private Dialog logindialog = null;
    private Toast mtoast = null;
  /**
   * Set together with dialog in showLoadDialog; closeLoadDialog stops it only when dialog is
   * non-null, so the two are always set together.
   */
  private   AnimationDrawable animationDrawable;
    /**
     * The caller's JSON is changed even when offline: the signed fields are added first, then the
     * connectivity check skips the post, and the callback is not called.
     */
    public void baseHttp(Context context, JSONObject jsonObject,
                         HttpCallback httpCallback) {
        try {
            jsonObject.put("channel", "02");
            jsonObject.put("app_version_no", AppUtils.getAppVersionName());
            JSONObject object = UsualUtils.getSign(jsonObject, AppConsts.key);
            String key = object.getString("key");
            String sign = object.getString("sign");
            jsonObject.put("key", key);
            jsonObject.put("sign", sign);
            HttpUtils httpUtils = new HttpUtils(AppConsts.url, httpCallback);
            httpUtils.addRequestParams1(jsonObject);
            if(NetworkUtils.isConnected()){
                httpUtils.sendPost(context);
            }else{
                showToast(context,"无法链接网络，请检查网络连接状态");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds no channel, version, key or sign and checks no connectivity, so the object goes out
     * exactly as given.
     */
    public void baseAirHttp(Context context, JSONObject jsonObject,
                            HttpCallback httpCallback, String url) {
        HttpUtils httpUtils = new HttpUtils(url, httpCallback);
        httpUtils.addRequestParams1(jsonObject);
        httpUtils.sendPost(context);

    }

    /**
     * Same steps as baseHttp, but posts to the given url; signing still uses AppConsts.key.
     */
    public void baseHttpWithUrl(String url, Context context, JSONObject jsonObject, HttpCallback httpCallback) {
        try {
            jsonObject.put("channel", "02");
            jsonObject.put("app_version_no", AppUtils.getAppVersionName());
            JSONObject object = UsualUtils.getSign(jsonObject, AppConsts.key);
            String key = object.getString("key");
            String sign = object.getString("sign");
            jsonObject.put("key", key);
            jsonObject.put("sign", sign);
            HttpUtils httpUtils = new HttpUtils(url, httpCallback);
            httpUtils.addRequestParams1(jsonObject);
            if(NetworkUtils.isConnected()){
                httpUtils.sendPost(context);
            }else{
                showToast(context,"无法链接网络，请检查网络连接状态");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // 加载动画
    public void showLoadDialog(Context context, String title) {
        // Only one loading dialog exists at a time; a call while one exists is ignored, including
        // its title.
        if (null == dialog) {
            dialog = new Dialog(context, R.style.loadingDialog);
            dialog.setContentView(R.layout.progress_dialog_layout);
            TextView msgTV = (TextView) dialog.findViewById(R.id.msgTV);
            msgTV.setText(title);
            ImageView progressBar = (ImageView) dialog
                    .findViewById(R.id.loadingImg);
            progressBar.setImageResource(R.drawable.animation);

            // The cast requires R.drawable.animation to be an animation-list drawable; any other
            // drawable type throws ClassCastException here.
            animationDrawable = (AnimationDrawable) progressBar.getDrawable();
            animationDrawable.start();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    // 加载动画消失
    public void closeLoadDialog() {
        if (dialog != null) {
            animationDrawable.stop();
            dialog.dismiss();
            // Reset so the next showLoadDialog builds a fresh dialog and animation.
            dialog = null;
        }
    }


    public void showToast(Context context, String str) {
        // Unlike the activity and fragment versions, each call creates a new toast, so rapid calls
        // queue one after another.
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    /**
     * On click, both buttons cast context to Activity to finish it, so callers must pass an
     * Activity.
     */
    public void loginDialog(final Context context) {
        // Keeps a second logout notice from stacking over one that is already visible.
        if (logindialog != null && logindialog.isShowing()) {
            return;
        }

        logindialog = DialogUtils.notiDialog(context, "下线通知", "您的账号在另一台设备登录，如果不是您本人操作，请及时修改密码", "修改密码", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePerenceUntil.setSesId(context, "");
                Intent intent = new Intent(context, ForgetPassActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this button also clears the stored user message and the gesture setting;
                // the first button clears only the session id.
                SharePerfUtils.setUserrMerssage(context,null);
                SharePerenceUtils.put(context,"GesTure","");
                SharePerenceUntil.setSesId(context, "");
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("action", "login");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });

        if(!logindialog.isShowing()){
            logindialog.show();
        }
    }
}
