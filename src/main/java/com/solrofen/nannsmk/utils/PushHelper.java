/*
 * Wraps the Umeng SDK's two-step start-up. preInit passes the AppConsts key and a fixed channel
 * before consent, and init passes the same key and channel after it. isMainProcess lets callers
 * run init only in the process whose name equals the package name.
 */
package com.solrofen.nannsmk.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.solrofen.nannsmk.base.AppConsts;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟推送：同意隐私政策前只做预初始化，同意后在主进程里初始化
 */
public class PushHelper {
    private static final String CHANNEL = "Umeng";

    /** 预初始化，不采集设备信息 */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, AppConsts.UMENG_APPSCRET, CHANNEL);
    }

    /** 正式初始化（同意隐私政策后） */
    public static void init(Context context) {
        UMConfigure.init(context, AppConsts.UMENG_APPSCRET, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /** 当前进程是否为主进程（进程名等于包名）；查不到进程名时按主进程处理 */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // Reached when the service, the process list or this pid's entry is unavailable, so
        // start-up code still runs.
        return true;
    }
}
