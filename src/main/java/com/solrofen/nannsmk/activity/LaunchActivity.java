/*
 * Launch screen that makes startup wait on a privacy consent dialog and then routes to the next
 * screen. onCreate shows the dialog unless a stored "Privacy" preference is already "1". Agreeing
 * stores that value, sets WebView's data directory, starts navigation, and then initializes the
 * map, analytics, sharing, BLE, NFC and X5 WebView SDKs. Navigation runs judgePermission, loadAd,
 * jumpMain and then startMainActivity, which picks the welcome, main or gesture-lock screen from
 * stored preferences and finishes this activity.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.solrofen.nannsmk.CrashHandler;
import com.solrofen.nannsmk.GesTureLockActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.wedget.PrivacyDialog;
import com.blankj.utilcode.util.Utils;
import com.evvaLin.bluetoothlesdk.BleServiceProvider;
import com.plk.bluetoothlesdk.PlkBleService;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * 启动页面
 */
public class LaunchActivity extends Activity {

    @BindView(R.id.ll_container)
    FrameLayout llContainer;

    /**
     * Set true at the end of onResume and cleared in onPause, so it is true only while the
     * activity is resumed; delay's runnable reads it.
     */
    private boolean readyJump = false; // 准备就绪，等待跳转
    /**
     * Read by onWindowFocusChanged; it must be true alongside window focus for that callback to
     * jump.
     */
    private boolean click = false;
    /**
     * Mirrors the latest window focus state so the resume and delay checks can require a visible,
     * focused window.
     */
    private boolean focus = false;
    /**
     * Bound to the main looper, so runnables posted by delay run on the UI thread and may start
     * activities.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        showprivacyDialog();
    }

    /**
     * On Android P and later, WebView refuses to share one data directory across processes, so a
     * non-main process (name differs from the package) gets its own suffix.
     */
    public void webviewSetPath(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String process = getProcessName(this);
            if (!getPackageName().equals(process)) {
                WebView.setDataDirectorySuffix(process);
            }
        }
    }

    /**
     * Finds this process's name by matching the current pid in the running-process list; returns
     * null for a null context or when no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningApps) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Goes straight to loadAd; no permission request is made here.
     */
    private void judgePermission() {
        loadAd();
    }

    /**
     * Both outcomes close the permission dialog and continue to loadAd; a denial first records
     * "permistion" = "1" in preferences.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            loadAd();
        }

        @Override
        public void forbitPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            Log.e("MC", "拒绝权限");
            SharePerenceUtils.put(LaunchActivity.this, "permistion", "1");
            loadAd();
        }
    };

    /**
     * The full disclosure text goes to setintronce, while the dialog's own text view gets the
     * short notice with a tappable policy title.
     */
    private void showprivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        // 普通文字
        String normalStr1 = "感谢您使用南宁市民卡手机应用程序，为了更好地使用我们的产品，您的联系方式等信息可能被依法收集并合理使用。\n" +
                "您在使用的过程中，我们会申请电话权限，收集您的设备信息以及操作日志，用于标识用户以及进行安全风险控制。\n" +
                "在进行一些操作的时候，例如修改头像、申领卡片，应用内更新、实名认证等，我们会申请访问您设备上的照片、文件和相机等权限，收集您的相册和内存卡的相关信息。\n" +
                "在您使用网点查询等功能，我们会申请获取您的定位信息，方便为您推荐最近的网点以及路线导航，同时作为风控隐私来保护您的账号安全 。\n" +
                "在使用缴费功能，需要获取手机通讯录权限，方便为其他人进行话费充值。\n" +
                "为了方便您能够直接联系到我们，在拨打客服电话的时候，我们会申请获取拨号权限，方便您一键联系到我们。\n" +
                "在使用期间，我们会获取应用安装列表，判断是否安装对应的应用，例如支付，地图等。\n" +
                "APP某些特定功能集成第三方插件，部分插件会收集用户的设备信息进行用户标识(android ID/IDFA/OPENUDID/GUID)，例如友盟分享，友盟统计等SDK";
        dialog.setintronce(normalStr1);
        String notmalStr2 = "南宁市民卡重视用户隐私并严格遵守相关法律法规的要求。我们已发布《南宁市民卡隐私权政策》，请先阅读内容后再继续使用南宁市民卡";
        ssBuilder.append(notmalStr2);
        // 点击《南宁市民卡隐私权政策》打开隐私政策页面
        ClickableSpan noticeSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent mIntent = new Intent(LaunchActivity.this, NomalWebActivity.class);
                mIntent.putExtra("url", AppConsts.privacy_url);
                startActivity(mIntent);
            }

        };

        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#29a1f7"));

        // Offsets 31 to 43 (end exclusive) cover the bracketed policy title in notmalStr2: the
        // opening bracket is character 31 and the closing bracket is character 42.
        ssBuilder.setSpan(noticeSpan, 31, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(fcs, 31, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        dialog.setCanceledOnTouchOutside(false);
        // Without LinkMovementMethod the text view would not pass taps to the ClickableSpan, and
        // the policy page would never open.
        dialog.getText().setMovementMethod(LinkMovementMethod.getInstance());
        dialog.getText().setText(ssBuilder);
        // With both outside touches and cancel disabled, the dialog can only be left through one
        // of its two buttons.
        dialog.setCancelable(false);
        dialog.setPositiveText("不同意");
        dialog.setNegativeText("同意");
        dialog.setNegativeColor(R.color.theme_color);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //不同意   退出应用
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining writes "Ges" = "0" and closes the launch screen without storing
                // consent, so the dialog appears again on the next launch.
                SharePerenceUtils.put(LaunchActivity.this, "Ges", "0");
                LaunchActivity.this.finish();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored first so later launches skip the dialog and go directly to
                // judgePermission.
                SharePerenceUtils.put(LaunchActivity.this, "Privacy", "1");
                webviewSetPath(LaunchActivity.this);
                // This call ends in startMainActivity, which calls finish(); finish only schedules
                // teardown, so the SDK setup lines below still run inside this click handler.
                judgePermission();
                SDKInitializer.initialize(getApplicationContext());
                initSDK();
                initTbs();
                pushAction();
                dialog.dismiss();
            }
        });
        // On a first run the preference read falls back to "2", which is not "1", so the dialog
        // shows. Once consent is stored, navigation proceeds at once, and this branch skips the
        // SDK setup done in the agree handler.
        if (!(dialog.isShowing())) {
            String privacy = (String) SharePerenceUtils.get(this, "Privacy", "2");
            if (privacy != null && !privacy.equals("1")) {
                dialog.show();
            } else {
                judgePermission();

            }

        }
    }

    private void pushAction() {
    }

    /**
     * Stores the BLE services and the NFC adapter in MyApplication's static fields, then sets up
     * crash handling, the xUtils and utilcode helpers, analytics, and the WeChat, Weibo and QQ
     * sharing settings. UMConfigure.init runs before the analytics and share calls that follow.
     */
    private void initSDK() {
        MyApplication.bleServiceProvider = BleServiceProvider.getInstance(getApplicationContext());
        MyApplication.plkBleService = new PlkBleService(getApplicationContext());
        MyApplication.adapter = NfcAdapter.getDefaultAdapter(getApplicationContext());
        CrashHandler.getInstance().init(getApplication());
        x.Ext.init(getApplication());
        Utils.init(getApplication());
        UMConfigure.init(this, null, null,UMConfigure.DEVICE_TYPE_PHONE, AppConsts.UMENG_APPSCRET);
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMShareAPI.get(this);
        MyApplication.api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        MyApplication.api.registerApp("YOUR_WECHAT_APP_ID");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.solrofen.nannsmk.fileprovider");
        //新浪微博
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com/sina/callback");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.solrofen.nannsmk.fileprovider");

    }

    /**
     * Jumps only when the window has just gained focus and click is set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        focus = hasFocus;
        if (hasFocus && click) {
            jumpMain();
        }
    }

    private void loadAd() {
        jumpMain();
    }


    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * After 1500 ms it starts the next screen only if the activity is then both resumed and
     * focused; otherwise the posted run does nothing.
     */
    public void delay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (readyJump && focus) {
                    startMainActivity();
                }

            }
        }, 1500);
    }

    public void jumpMain() {
        startMainActivity();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Clearing the flag stops a pending delay runnable from navigating while the activity is
        // in the background.
        super.onPause();
        readyJump = false;
    }

    @Override
    protected void onResume() {
        // The check reads readyJump before it is set, so it reflects the state from before this
        // resume.
        super.onResume();
        if (readyJump && focus) {
            startMainActivity();
        }
        readyJump = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // 拦截返回键和Home键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home presses, so the launch screen cannot be closed
        // with back while its flow runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results on to the PermissionsUtils singleton so that its own handling
        // receives them.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Routes by the stored flag, compared with the app's version name. Example: flag "" goes to
     * WelcomeActivity; a flag equal to the current version opens MainActivity, or
     * GesTureLockActivity if a "GesTure" preference exists; a flag of "2.0" while the app reports
     * "2.1" clears the stored version, stores "2.1" and shows WelcomeActivity.
     */
    private void startMainActivity() {
        if (SharePerenceUntil.getFlag(getApplicationContext()).equals("")) {
            startActivity(new Intent(this, WelcomeActivity.class));
        } else {
            try {
                if (SharePerenceUntil.getFlag(getApplicationContext()).equals(SystemUtils.getVersionName(this))) {
                    if (SharePerenceUtils.get(getApplicationContext(), "GesTure", "").equals("")) {
                        Intent mIntent = new Intent(this, MainActivity.class);
                        mIntent.putExtra("flagpage", "1");
                        startActivity(mIntent);
                    } else {
                        Intent mIntent1 = new Intent(getApplicationContext(), GesTureLockActivity.class);
                        mIntent1.putExtra("flag", "2");
                        startActivity(mIntent1);
                    }
                } else {
                    SharePerenceUntil.setVerson(getApplicationContext(), "");
                    SharePerenceUntil.setFlag(getApplicationContext(), SystemUtils.getVersionName(this));
                    startActivity(new Intent(this, WelcomeActivity.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs in every branch, including after a caught exception, so the launch screen never
        // stays on the back stack.
        this.finish();
    }

    /**
     * The init callback only logs whether the X5 core loaded; neither callback holds up
     * navigation.
     */
    private void initTbs() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean x5Loaded) {
                LogUtil.i("onViewInitFinished is " + x5Loaded);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };

        // The listener is registered before initX5Environment so download and install events from
        // that call are logged.
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int i) {
                LogUtil.i("onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                LogUtil.i("onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                LogUtil.i("onDownloadProgress:" + i);
            }
        });

        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * Same lookup as the instance method but for any pid, and it returns null when the system
     * gives no process list.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Returns a two-slot array: device id at index 0 and MAC at index 1. Both stay null for a null
     * context, and any slot not yet filled stays null if a lookup throws.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {


            }
        }
        return deviceInfo;
    }


    private void intiHDHZ() {
    }

}
