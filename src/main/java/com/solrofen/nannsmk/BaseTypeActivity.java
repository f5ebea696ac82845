/*
 * Base activity for the app's title-bar screens: onCreate sets the shared action-bar layout, tints
 * the status bar and prepares NFC foreground dispatch, which onResume enables and onPause
 * disables. Subclasses supply setback, init and setIntent; the title-bar helpers call setback and
 * setIntent from click listeners, and onKeyDown routes the first Back press to setback. Server
 * calls go through baseHttp, which signs the parameters, or through baseAirHttp, which posts them
 * unsigned to a given URL. Web screens use bridgeFor and bridgeForBack to expose this activity to
 * page scripts as "app" only on pages whose host matches AppConsts.url.
 */
package com.solrofen.nannsmk;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.graphics.drawable.AnimationDrawable;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ellato.nfcsdk.NfcConstant;
import com.gyf.barlibrary.ImmersionBar;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.activity.PayPassWordActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.forgetpass.activity.ForgetPassActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PendingIntentKt;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.blankj.utilcode.util.AppUtils;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public abstract class BaseTypeActivity extends FragmentActivity {
    protected ImageView back;
    protected ImageView top_img_right;
    private RelativeLayout iv_actionbar_left = null;
    public Context context = null;
    private TextView top_action_title = null;
    private TextView top_text_right = null;
    private Dialog dialog = null;
    private Toast mtoast = null;
    private Dialog logindialog = null;
    private AnimationDrawable animationDrawable;

    /**
     * Status bar colour read in onCreate, so a subclass must change it before super.onCreate runs
     * for the change to apply.
     */
    public int color = R.color.theme_color;
    private ImmersionBar mImmersionBar;

    /**
     * Stays null on devices without NFC; onResume and onPause check for that.
     */
    NfcAdapter mAdapter;
    private PendingIntent mPendingIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_action_bar);
        x.view().inject(this);

        // Tag intents go back to this same activity class; with SINGLE_TOP they reach a running
        // top instance through onNewIntent rather than creating a new one.
        Intent intent = new Intent(this, this.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mPendingIntent = PendingIntentKt.getPendingIntentActivity(this, 0, intent, 0);
        mAdapter = NfcAdapter.getDefaultAdapter(this);

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(color)     //状态栏颜色
                .flymeOSStatusBarFontColor(R.color.white) //修改 flyme OS 状态栏字体颜色
                .init();

    }

    /**
     * Call after the content view holding the title-bar ids is set, or findViewById returns null
     * and setOnClickListener fails.
     */
    protected void initlayout() {
        top_img_right = (ImageView) findViewById(R.id.top_img_right);
        iv_actionbar_left = (RelativeLayout) findViewById(R.id.iv_actionbar_left);

        iv_actionbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setback();
            }
        });
    }

    public abstract void setback();

    public void back() {
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public abstract void init();

    public void setRightImgInVisable() {
        top_img_right.setVisibility(View.INVISIBLE);
    }

    public void setTitle(String title) {
        top_action_title = (TextView) findViewById(R.id.top_action_title);
        top_action_title.setText(title);
    }

    /**
     * The click only triggers setIntent when the title is non-empty, so an empty right title shows
     * but does nothing.
     */
    public void setRightTitle(final String title) {
        top_text_right = (TextView) findViewById(R.id.top_text_right);
        top_text_right.setVisibility(View.VISIBLE);
        top_text_right.setText(title);
        top_text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!title.equals(""))
                    setIntent();
            }
        });
    }

    public abstract void setIntent();

    public void setRightImg(int res) {
        top_img_right.setVisibility(View.VISIBLE);
        top_img_right.setBackgroundResource(res);
        top_img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntent();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press is consumed and handed to setback; repeated key events and
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 按下的如果是BACK，同时没有重复
            setback();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加签后发送POST请求
     *
     * @param param
     * @param requestCode
     * @param handler
     */
    public void baseHttp(JSONObject param, int requestCode, Handler
            handler) {

        // Mutates the caller's object: channel and app version are added first, so they are part
        // of the signed content.
        try {
            param.put("channel", "02");
            param.put("app_version_no", AppUtils.getAppVersionName());

            // The signature is computed before "key" and "sign" are put, so those two fields are
            // not part of the signed data.
            JSONObject signobj = UsualUtils.getSign(param, AppConsts.key);
            String md5_key = signobj.getString("key");
            String md5_sign = signobj.getString("sign");

            param.put("key", md5_key);
            param.put("sign", md5_sign);

            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(param);
            xUtilsHelper.sendPost(requestCode, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void baseAirHttp(JSONObject param, int requestCode, Handler
            handler, String url) {
        // Unlike baseHttp, no channel, version or signature is added; the parameters are posted as
        // given.
        XUtilsHelper xUtilsHelper = new XUtilsHelper(url, handler);
        xUtilsHelper.addRequestParams1(param);
        xUtilsHelper.sendPost(requestCode, context);
    }

    /**
     * 显示吐司
     *
     * @param ctx
     * @param msg
     */
    // 只有本应用服务器（AppConsts.url 的主机）的页面能用 app 接口
    protected boolean isServerPage(String url) {
        // A null URL, or one with no host such as a relative path, yields false; host comparison
        // ignores case.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(AppConsts.url).getHost());
    }

    protected void bridgeFor(WebView view, String url) {
        if (isServerPage(url)) {
            // Exposes this activity's JavaScript-interface methods to the page as the object
            // "app"; on any other host the object is removed so it does not carry over to the next
            // page.
            view.addJavascriptInterface(this, "app");
        } else {
            view.removeJavascriptInterface("app");
        }
    }

    // 返回上一页之前，按那一页的主机决定 app 接口
    protected void bridgeForBack(WebView view) {
        // Looks at the entry one before the current index, the page going back to, so this must
        // run before goBack moves the current index.
        WebBackForwardList history = view.copyBackForwardList();
        bridgeFor(view, history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
    }

    public void showToast(Context ctx, String msg) {
        // One Toast is kept and reused, so a new message replaces the shown text instead of
        // queueing another toast.
        if (mtoast == null) {
            mtoast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
        } else {
            mtoast.setText(msg);
            mtoast.setDuration(Toast.LENGTH_LONG);
        }
        mtoast.setGravity(Gravity.CENTER, 0, 0);
        mtoast.show();
    }

    /**
     * 显示加载
     *
     * @param ctx
     * @param str
     */
    public void showLoadDialog(Context ctx, String str) {
        // The message text is only set when the dialog is built; calling again while it exists
        // reshows it with the old text until closeLoadDialog clears it.
        if (dialog == null) {
            dialog = new Dialog(ctx, R.style.loadingDialog);
            dialog.setContentView(R.layout.progress_dialog_layout);
            TextView msgTV = (TextView) dialog.findViewById(R.id.msgTV);
            msgTV.setText(str);
            ImageView imageView = (ImageView) dialog.findViewById(R.id.loadingImg);
            imageView.setImageResource(R.drawable.animation);
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            dialog.setCancelable(false);
            dialog.show();
        } else {
            dialog.show();
        }
    }

    /**
     * 关闭加载dialog
     */
    public void closeLoadDialog() {
        if (dialog != null) {
            // Nulling the dialog makes the next showLoadDialog build a fresh one with new text and
            // restart the animation.
            animationDrawable.stop();
            dialog.dismiss();
            dialog = null;
        }
    }

    public void loginDialog(final Context context) {
        logindialog = DialogUtils.notiDialog(context, "下线通知", "您的账号在另一台设备登录，如果不是您本人操作，请及时修改密码", "修改密码", "取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both choices clear the session id and start a new task with CLEAR_TASK, dropping
                // the whole back stack before this activity finishes.
                SharePerenceUntil.setSesId(context, "");
                Intent i = new Intent(context, ForgetPassActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }

        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling also clears the stored gesture, so the login screen starts without a
                // gesture lock.
                SharePerenceUtils.put(context, "GesTure", "");
                SharePerenceUntil.setSesId(context, "");
                Intent i = new Intent(context, LoginActivity.class);
                i.putExtra("action", "login");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }

        });

        logindialog.show();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
        // Foreground dispatch may only be active while the activity is in the foreground, so it is
        // turned off here and re-enabled in onResume.
        if (null != mAdapter)
            mAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (null != mAdapter) {
            /**
             * 实例化的NfcAdapter不为空时表示该设备nfc功能正常，恢复注册ForegroundDispatch
             */
            mAdapter.enableForegroundDispatch(this, mPendingIntent, NfcConstant.FILTERS, NfcConstant.TECHLISTS);
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A default configuration (font scale 1) is applied on every call, so the system font-size
        // setting does not scale this app's text.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void jumpPayPassword() {
        Intent intent = new Intent(this, PayPassWordActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing an open login dialog keeps the window from leaking after the activity is
        // gone.
        if (logindialog != null) {
            logindialog.dismiss();
        }
        //在BaseActivity里销毁
        if (mImmersionBar != null)
            mImmersionBar.destroy();  //不调用该方法，如果界面bar发生改变，在不关闭app的情况下，退出此界面再进入将记忆最后一次bar改变的状态
    }

}
