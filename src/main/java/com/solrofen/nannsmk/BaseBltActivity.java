/*
 * Base activity that gives subclasses a shared action-bar layout, NFC foreground dispatch, one
 * reusable toast and loading dialog, signed HTTP posts and a forced-logout dialog. onCreate builds
 * the NFC pending intent and registers a broadcast receiver for BROADCAST_ACTION. onResume and
 * onPause turn NFC foreground dispatch on and off around the visible period, and onDestroy
 * unregisters the receiver. Subclasses supply init, setback and setIntent. They must call
 * initlayout before using the right-hand image methods, because top_img_right is looked up only
 * there.
 */
package com.solrofen.nannsmk;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellato.nfcsdk.NfcConstant;
import com.solrofen.nannsmk.BroadcastReceiver.MyBroadcastReceiver;
import com.solrofen.nannsmk.activity.GetCodeActivity;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PendingIntentKt;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.blankj.utilcode.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBltActivity extends Activity {
    private RelativeLayout iv_actionbar_left = null;
    /**
     * Not assigned in this class; it is passed to the analytics calls in onResume and onPause and
     * to the request in baseHttp.
     */
    public Context context = null;
    private TextView top_action_title = null;
    private TextView top_text_right = null;
    /**
     * Set only by initlayout; setRightImg and setRightImgInVisable dereference it, so initlayout
     * must run first.
     */
    protected ImageView top_img_right;
    private Dialog dialog = null;
    /**
     * Built in onCreate and handed to NFC foreground dispatch in onResume.
     */
    private PendingIntent mPendingIntent;
    /**
     * A single toast reused by showToast, so a new message replaces the text of the current one
     * instead of queuing another.
     */
    private Toast mtoast = null;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Null on a device without NFC; onResume and onPause check it before use.
     */
    NfcAdapter mAdapter;
    /**
     * Action string the receiver listens for; broadcasts carrying it reach MyBroadcastReceiver.
     */
    public static final String BROADCAST_ACTION= "com.example.corn";
    private Dialog logindialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_action_bar);
        // 步骤一，当NFC设备处于开启状态。该句将在，当NFC事件发生时返回该类
        Intent intent = new Intent(this, this.getClass());
        // SINGLE_TOP delivers a tag to the running instance through onNewIntent when this activity
        // is already on top, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        mPendingIntent = PendingIntentKt.getPendingIntentActivity(
                this, 0, intent, 0);
        mAdapter = NfcAdapter.getDefaultAdapter(this);

        // 步骤二 注册NFC 检测后的异步广播消息接收器
        mBroadcastReceiver =new MyBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);
        // Stays registered for the whole activity lifetime; onDestroy unregisters it.
        this.registerReceiver(mBroadcastReceiver, filter);
    }
    /**
     * Adds a white, wrap-content TextView as its own window through the application's
     * WindowManager, offset by x -20 and y -680, and returns it. The view stays attached until it
     * is removed with WindowManager.removeView, which this class never calls.
     */
    public TextView getPlkText(String str){
        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
// 设置LayoutParams相关参数
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY; // 系统悬浮窗类型
        wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // NOT_FOCUSABLE keeps key input with the activity; NOT_TOUCH_MODAL lets touches outside
        // the text pass to the windows behind it.
        wmParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
// 调整悬浮窗显示的位置
        wmParams.x = -20;
        wmParams.y = -680;
        TextView dhuText = new TextView(this);
        dhuText.setText(str);
        dhuText.setBackgroundColor(Color.WHITE);
        wm.addView(dhuText,wmParams);
        return dhuText;
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        // While the activity is in front, NFC intents that match NfcConstant.FILTERS and TECHLISTS
        // come here first; NfcAdapter allows this only between onResume and onPause.
        if (mAdapter != null) {
            mAdapter.enableForegroundDispatch(this, mPendingIntent,
                    NfcConstant.FILTERS, NfcConstant.TECHLISTS);
        }
    }

    /**
     * Caches the right image view and routes clicks on the left action-bar area to setback; it
     * needs the layout set in onCreate.
     */
    protected void initlayout() {
        top_img_right = (ImageView) findViewById(R.id.top_img_right);
        iv_actionbar_left = (RelativeLayout) findViewById(R.id.iv_actionbar_left);
        iv_actionbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setback();
            }
        });
    }

    public abstract void init();

    /**
     * Throws NullPointerException if initlayout has not run.
     */
    public void setRightImgInVisable() {
        top_img_right.setVisibility(View.INVISIBLE);
    }

    /**
     * 后退按钮点击事件
     */
    public abstract void setback();

    /**
     * Looks the view up on every call, so it works without initlayout.
     */
    public void setTitle(String title) {
        top_action_title = (TextView) findViewById(R.id.top_action_title);
        top_action_title.setText(title);
    }

    /**
     * Shows the right-hand text and sends its clicks to setIntent, the same handler that
     * setRightImg uses.
     */
    public void setRightTitle(String title) {
        top_text_right = (TextView) findViewById(R.id.top_text_right);
        top_text_right.setVisibility(View.VISIBLE);
        top_text_right.setText(title);
        top_text_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setIntent();
            }
        });
    }

    public abstract void setIntent();

    public void setRightImg(int imgSource) {
        top_img_right.setVisibility(View.VISIBLE);
        top_img_right.setBackgroundResource(imgSource);
        top_img_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setIntent();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event goes to setback and is consumed; auto-repeats from holding the
        // key, and all other keys, fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            setback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adds channel and app version to the caller's JSONObject in place, then adds key and sign,
     * and posts the whole object to AppConsts.url through XUtilsHelper with requestCode and
     * mHandler. On a JSONException the trace is printed and no request is sent.
     */
    public void baseHttp(JSONObject jsonObject, int requestCode,
                         Handler mHandler) {
        try {
            jsonObject.put("channel", "02");
            jsonObject.put("app_version_no", AppUtils.getAppVersionName());
            // getSign receives the object after channel and version are added, together with
            // AppConsts.key.
            JSONObject object = UsualUtils.getSign(jsonObject, AppConsts.key);
            String key = object.getString("key");
            String sign = object.getString("sign");
            jsonObject.put("key", key);
            jsonObject.put("sign", sign);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, mHandler);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(requestCode, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The toast is created with the first call's context; later calls only reset the text and the
     * long duration before showing, so rapid calls update one toast rather than stacking several.
     */
    public void showToast(Context context, String str) {
        if (null == mtoast) {
            mtoast = Toast.makeText(context, str, Toast.LENGTH_LONG);
        } else {
            mtoast.setText(str);
            mtoast.setDuration(Toast.LENGTH_LONG);
        }
        mtoast.show();
    }

    // 加载动画
    public void showLoadDialog(Context context, String title) {
        // While a dialog exists, further calls do nothing and the title does not change;
        // closeLoadDialog must run before a new title can appear.
        if (null == dialog) {
            dialog = new Dialog(context, R.style.loadingDialog);
            dialog.setContentView(R.layout.progress_dialog_layout);
            TextView msgTV = (TextView) dialog.findViewById(R.id.msgTV);
            msgTV.setText(title);
            ImageView loadingImg = (ImageView) dialog
                    .findViewById(R.id.loadingImg);
            // 加载动画
            Animation circle_anim = AnimationUtils.loadAnimation(
                    BaseBltActivity.this, R.anim.loading_rotate);
            // 使用ImageView显示动画
            loadingImg.startAnimation(circle_anim);
            // Not cancelable, so the back key cannot dismiss it; only closeLoadDialog hides it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    // 加载动画消失
    public void closeLoadDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so the next showLoadDialog builds a fresh dialog.
            dialog = null;
        }
    }

    /**
     * Each call builds a new dialog and overwrites logindialog. Both buttons clear the stored
     * session id, start a fresh task and finish this activity. The first opens GetCodeActivity
     * with code 2; the second opens LoginActivity with action "login".
     */
    public void loginDialog(final Context context) {

        logindialog = DialogUtils.notiDialog(context, "下线通知", "您的账号在另一台设备登录，如果不是您本人操作，请及时修改密码", "修改密码", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePerenceUntil.setSesId(context, "");
                Intent intent = new Intent(getApplicationContext(), GetCodeActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so
                // back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("code",2);
                startActivity(intent);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePerenceUntil.setSesId(context, "");
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("action", "login");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        logindialog.show();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the analytics onResume call.
        MobclickAgent.onPause(context);
        if (mAdapter != null) {
            // Foreground dispatch has to be disabled before the activity leaves the foreground.
            mAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(mBroadcastReceiver);
        // The dialog is dismissed here so its window does not outlive the activity.
        if (logindialog != null) {
            logindialog.dismiss();
        }
    }
}
