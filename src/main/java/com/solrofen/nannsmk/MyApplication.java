/*
 * Sets up process-wide state: loading the class installs pull-to-refresh defaults, and onCreate
 * registers activity callbacks that track moves between foreground and background. The BLE, NFC,
 * crash, share, map, push and browser-core setup runs only when the stored "Privacy" value is "1".
 * onActivityStopped and onTrimMemory record leaving the app in sAppState, frontToBackTime and the
 * background and flag_ad flags. onActivityResumed consumes those flags, stamps backToFrontTime,
 * asks canShowAd whether the gap allows a hot-start ad and publishes the answer in requesthot. A
 * separate isActive flag makes the next resume open GesTureLockActivity when a gesture value is
 * stored.
 */
package com.solrofen.nannsmk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.blacknum.AdServerUtil;
import com.solrofen.nannsmk.blacknum.JsonBlackResult;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.utils.PushHelper;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.blankj.utilcode.util.Utils;
import com.evvaLin.bluetoothlesdk.BleServiceProvider;
import com.plk.bluetoothlesdk.PlkBleService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.sdk.openapi.IWXAPI;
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
 * The static fields are shared by every component of the process. The BLE, NFC and share handles
 * stay null unless onCreate runs the privacy-gated setup.
 */
public class MyApplication extends Application {
    /**
     * onTrimMemory sets this when the UI is hidden or the process is trimmed in the background.
     * onActivityResumed reads it as a return from the background and clears it.
     */
    private boolean background;
    public static IWXAPI api;//微信分享实例
    public static PlkBleService plkBleService;
    /**
     * Null when the device has no NFC hardware or when the privacy-gated setup has not run.
     */
    public static NfcAdapter adapter;
    public static boolean isFirstLaunch = true;
    /**
     * Seven process-wide ints, each starting at 1. flag, flag2, flag3 and flag5 have getters and
     * setters below, flag1 and flag4 only getters, and flag6 neither.
     */
    public static int flag = 1;
    public static int flag1 = 1;
    public static int flag2 = 1;
    public static int flag3 = 1;
    public static int flag4 = 1;
    public static int flag5 = 1;
    public static int flag6 = 1;
    public static int Plkflag = 0;
    public static BleServiceProvider bleServiceProvider;

    public static int getFlag5() {
        return flag5;
    }

    public static void setFlag5(int flag5) {
        MyApplication.flag5 = flag5;
    }

    public static int getFlag4() {
        return flag4;
    }

    public static int getFlag3() {
        return flag3;
    }

    public static void setFlag3(int flag3) {
        MyApplication.flag3 = flag3;
    }

    public static int getFlag1() {
        return flag1;
    }

    public static int getFlag() {
        return flag;
    }

    public static void setFlag(int flag) {
        MyApplication.flag = flag;
    }

    public static int getFlag2() {
        return flag2;
    }

    public static void setFlag2(int flag2) {
        MyApplication.flag2 = flag2;
    }

    static {
        // Runs once when the class loads, before onCreate. A missing native library only prints
        // its stack trace, so startup continues.
        try {
            System.loadLibrary("silent_liveness_fortified");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        // Sets process-wide defaults, so any SmartRefreshLayout without its own header or footer
        // gets the classic ones. Because this runs at class load, the defaults are in place before
        // any activity inflates a layout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.bg_color, R.color.text_color9);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    public static boolean isAdIsShowing() {
        return adIsShowing;
    }

    public static void setAdIsShowing(boolean adIsShowing) {
        MyApplication.adIsShowing = adIsShowing;
    }

    public static boolean isHotAdIsShowing() {
        return hotAdIsShowing;
    }

    public static void setHotAdIsShowing(boolean hotAdIsShowing) {
        MyApplication.hotAdIsShowing = hotAdIsShowing;
    }

    /**
     * Starts true. onActivityStopped sets it false when the app has left the foreground and a
     * gesture value is stored. The next resume sets it back to true and opens the lock screen, so
     * the lock shows once per return.
     */
    static boolean isActive = true;
    @Override
    public void onCreate() {
        super.onCreate();
        isFirstLaunch = true;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // isActive is reset before the lock screen starts, so resuming the lock screen
                // itself does not start another one.
                if (!isActive) {
                    isActive = true;
                    Intent intent1 = new Intent(activity, GesTureLockActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("flag","0");//flag 为0  表示切回前台，需要解锁
                    startActivity(intent1);
                }
                // Either flag marks a return from the background: background comes from
                // onTrimMemory and flag_ad from onActivityStopped. Both are cleared, so a later
                // resume inside the app takes the else branch and resets sAppState to
                // STATE_NORMAL.
                if (background || flag_ad) {
                    background = false;
                    flag_ad = false;
                    // The state and backToFrontTime must be written before canShowAd, which reads
                    // both. Example: leaving at 1,000,000 ms and returning at 1,200,000 ms gives a
                    // 200,000 ms gap, which is above 180,000, so canShowAd is true.
                    sAppState = STATE_BACK_TO_FRONT;
                    backToFrontTime = System.currentTimeMillis();
                    Log.e("rechaping6",hotAdIsShowing+"&"+canShowAd()+"&"+adIsShowing);
                    // If an ad is already on screen or the gap is too short, requesthot stays
                    // false and the method returns early.
                    if (!canShowAd() || adIsShowing||hotAdIsShowing){
                        requesthot=false;
                        return;
                    }
                    // A hot-start ad is requested only when the resumed activity is MainActivity;
                    // returning to any other screen clears requesthot.
                    if (activity instanceof MainActivity){
                        requesthot=true;
                    }else {
                        requesthot=false;
                    }
                }else {
                    requesthot=false;
                    sAppState = STATE_NORMAL;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // An empty "GesTure" value, which is also the default passed here, does not arm
                // the lock. The process must also be out of the foreground according to
                // isAppOnFreground.
                if (!isAppOnFreground() && !SharePerenceUtils.get(getApplicationContext(), "GesTure", "").equals("")) {
                    isActive = false;
                }

                // When the top task's top or base activity belongs to another package, the stop
                // counts as leaving the app: the time is stamped and flag_ad is set so the next
                // resume is treated as a return. A stop caused by moving between this app's own
                // activities leaves sAppState at STATE_NORMAL.
                if (!isCurAppTop(activity)) {
                    sAppState = STATE_FRONT_TO_BACK;
                    frontToBackTime = System.currentTimeMillis();
                    flag_ad = true;
                } else {
                    sAppState = STATE_NORMAL;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        //友盟预初始化
        String Privacy = (String) SharePerenceUtils.get(this, "Privacy","2");

        // "Privacy" defaults to "2" when unset, and only the exact string "1" unlocks the setup
        // below. Push pre-initialisation runs either way.
        PushHelper.preInit(this);
        // With any other value the empty branch runs, so no SDK starts and api, plkBleService,
        // bleServiceProvider and adapter stay null.
        if ( !( Privacy!=null && Privacy.equals("1"))) {

        }else {
            bleServiceProvider = BleServiceProvider.getInstance(getApplicationContext());
            plkBleService = new PlkBleService(getApplicationContext());
            adapter = NfcAdapter.getDefaultAdapter(getApplicationContext());
            CrashHandler.getInstance().init(this);
            x.Ext.init(this);
            com.blankj.utilcode.util.Utils.init(this);
            initWX();
            //初始化阿里SDK
            initSDK();
            // The WebView data directory suffix has to be set before any WebView is created in the
            // process. It therefore runs here, ahead of the browser-core setup in initTbs.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
                webviewSetPath(this);
            }

            Log.i("本地数据", SharePerenceUntil.getLoginName(getApplicationContext()));
            // The blacklist check runs only when a non-empty login name is stored.
            if (!SharePerenceUntil.getLoginName(this).equals("")) {
                checkBlack();
            }

            SDKInitializer.initialize(getApplicationContext());

            intiHDHZ();
            pushAction();
            //初始化腾讯SDK
            initTbs();
        }
    }

    private void intiHDHZ() {
    }

    private void initSheBao() {
    }

    /**
     * Runs the AdServerUtil request on its own thread and stores the outcome through setADBackID:
     * "0" when respCode is 0 and "1" for any other code. An "Error" prefix, a null parse result or
     * missing results leave the stored value unchanged, and parse exceptions are only printed.
     */
    public void checkBlack() {
        final MyApplication app = MyApplication.this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String testrequest = AdServerUtil.checkBlack(SharePerenceUntil.getLoginName(app));
                // A result starting with "Error" counts as a failed request: it is logged, and the
                // stored flag stays as it was.
                if (testrequest.startsWith("Error")) {
                    Log.e("checkBlack -error ", "exception");
                    return;
                }
                try {
                    JsonBlackResult jsonBlackResult = JSON.parseObject(testrequest, JsonBlackResult.class);
                    if (jsonBlackResult != null && jsonBlackResult.results != null) {
                        // Example: respCode 0 stores "0", meaning ads may be requested. A respCode
                        // of 1, or any other non-zero code, stores "1".
                        if (jsonBlackResult.results.respCode == 0) {
                            Log.d("非黑名单账号，可以请求广告", testrequest);
                            SharePerenceUntil.setADBackID(app, "0");
                        } else {
                            SharePerenceUntil.setADBackID(app, "1");
                            Log.d("黑名单账号，不可以请求广告", testrequest);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Gives each process other than the main one its own WebView data directory, using the process
     * name as the suffix. The main process, whose name equals the package name, keeps the default
     * directory.
     */
    public void webviewSetPath(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Scans the running app processes for the entry whose pid equals this process's pid and
     * returns its name. Returns null for a null context or when no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * 初始化微信
     */
    public void initWX() {
        // Sets the static api used for sharing; it stays null unless the privacy-gated branch in
        // onCreate runs.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");

    }

    /**
     * 阿里SDK
     */
    private void initSDK() {
        //友盟初始化
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE,
                AppConsts.UMENG_APPSCRET);
        UMConfigure.setLogEnabled(true);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //回调所需的，在启动上下文调用
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        //多线程模式下初始化推送服务
        if (PushHelper.isMainProcess(this)) {
            // Only the main process starts push registration, and it does so on a separate thread
            // so onCreate does not wait for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();
        }

        /* 设置各分享平台的应用信息 */
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        // WeChat and QQ sharing both use this FileProvider authority, which has to match a
        // provider declared for this package.
        PlatformConfig.setWXFileProvider("com.solrofen.nannsmk.fileprovider");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com/sina/callback");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.solrofen.nannsmk.fileprovider");
        initSheBao();
    }


    /**
     * Same lookup for any pid. It also returns null when the system gives no process list.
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
     * Always returns a two-element array. The exception is swallowed, so an entry stays null if
     * the context is null or if its lookup, or an earlier one, throws.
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

    //极光推送初始化
    private void pushAction() {
        // 关闭调试日志
        JPushInterface.setDebugMode(false);
        // 初始化 JPush
        JPushInterface.init(this);
    }

    /**
     * True only when a process named exactly after the package reports IMPORTANCE_FOREGROUND. A
     * secondary process whose name adds a suffix never matches, and a null process list gives
     * false.
     */
    public boolean isAppOnFreground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    /**
     * 初始化TBS
     */
    private void initTbs() {

        /* tbs内核初始化完成回调 */
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean x5Loaded) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                LogUtil.i("onViewInitFinished is " + x5Loaded);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        /* 设置tbs监听 */
        QbSdk.setTbsListener(new TbsListener() {

            // The listener only logs download, install and progress events. initX5Environment
            // below starts initialisation and reports the result through cb.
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
        /* 初始化X5内核环境 */
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * The BLE service exists only after the privacy-gated setup, hence the null check before
     * destroy.
     */
    @Override
    public void onTerminate() {
        if (plkBleService != null) {
            plkBleService.destroy();
        }
        super.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate and before any class from a secondary
        // dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The previous value is kept so frontToBackTime is stamped only on the first move to the
        // background. Otherwise repeated trim calls would move the stamp later and shrink the gap
        // that canShowAd measures.
        boolean wasBackground = background;
        // 界面隐藏或进入后台时视为切到后台
        if (level == TRIM_MEMORY_UI_HIDDEN || level == TRIM_MEMORY_BACKGROUND) {
            background = true;
        } else if (level == TRIM_MEMORY_COMPLETE) {
            // On TRIM_MEMORY_COMPLETE the flag follows whether this package still owns the top
            // task. Any other level keeps the current value.
            background = !isCurAppTop(this);
        }
        if (background) {
            if (!wasBackground) {
                frontToBackTime = System.currentTimeMillis();
            }
            sAppState = STATE_FRONT_TO_BACK;
        } else {
            sAppState = STATE_NORMAL;
        }
    }

    /**
     * 正常状态
     */
    public static final int STATE_NORMAL = 0;
    /**
     * 应用由后台切换到前台
     */
    public static final int STATE_BACK_TO_FRONT = 1;
    /**
     * 应用由前台切换到后台
     */
    public static final int STATE_FRONT_TO_BACK = 2;

    // 当前应用的状态
    private static int sAppState = STATE_NORMAL;

    /**
     * 后台到前台切换的时间
     */
    private static long backToFrontTime;
    /**
     * onActivityStopped sets this when another package takes the top task, and the next resume
     * clears it. It works alongside background, so either source marks a return.
     */
    private boolean flag_ad;
    /**
     * 前台到后台切换的时间
     */
    private static long frontToBackTime;
    /**
     * While either ad flag is true, a return to the foreground does not request a hot-start ad.
     */
    public static boolean adIsShowing = false;
    public static boolean hotAdIsShowing = false;


    /**
     * Result of the last resume: true only when canShowAd allowed it, no ad was showing and the
     * resumed activity was MainActivity.
     */
    public static boolean requesthot=false;
    /**
     * 判断当前是否可以弹广告
     *  热启动广告：切到后台超过 MAX_SLEEP_TIME 再切回应用时，弹出热启动广告。
     */
    public static boolean canShowAd() {

        // Only a back-to-front state can qualify, and only onActivityResumed sets that state.
        if (sAppState != STATE_BACK_TO_FRONT)
            return false;

        // 切到后台超过最大间隔时间
        if (backToFrontTime - frontToBackTime > MAX_SLEEP_TIME) {
            // The gap must be strictly greater than MAX_SLEEP_TIME, which is 180,000 ms. A gap of
            // exactly 180,000 ms gives false; 180,001 ms gives true.
            return true;
        }
        return false;
    }

    /**
     * 后台待机的最大时长，3分钟
     */
    private static final int MAX_SLEEP_TIME = 3 * 60 * 1000;

    /**
     * True only when both the top and the base activity of the first running task belong to this
     * package. A null context or an empty task list gives false, and getRunningTasks(1) asks for
     * the top task only.
     */
    private boolean isCurAppTop(Context mContext){
        if (mContext == null){
            return false;
        }
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = mContext.getPackageName();
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
        if (taskInfos != null && taskInfos.size() > 0){
            ComponentName componentName = taskInfos.get(0).topActivity;
            ComponentName basecomponentName = taskInfos.get(0).baseActivity;
            String packageNameTop = componentName.getPackageName();
            String packageNameBase = basecomponentName.getPackageName();
            if (packageNameTop.equals(packageName)&&packageNameBase.equals(packageName)){
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }
}
