/*
 * Holds process-wide static configuration for the Bullseye ad client: the mid and rc4Key set by
 * init, optional device ids, and debug and log switches passed on to BullseyeDebug and
 * BullseyeLog. hasInit reports whether both keys are set, getNativeAdLoader hands out a fresh
 * loader per call, and release frees the shared reporter.
 */
package com.norrinix.bullseye;

import android.text.TextUtils;

import com.norrinix.bullseye.b.BullseyeReporter;
import com.norrinix.bullseye.d.BullseyeDebug;
import com.norrinix.bullseye.d.BullseyeLog;
import com.norrinix.bullseye.loader.BullseyeDeviceIds;
import com.norrinix.bullseye.loader.BullseyeNativeAdLoader;

/**
 * Bullseye广告服务入口。需要在使用前先调用该类的 {@link #init(String, String)}
 * 方法初始化mid和rc4Key。
 */
public class BullseyeAd {
    public static String sMid;
    public static String sRc4Key;

    public static BullseyeDeviceIds sDeviceIds;

    /**
     * 使用前初始化mid和rc4Key
     *
     * @param mid     mid值
     * @param rc4Key  rc4Key值
     */
    public static void init(String mid ,String rc4Key) {
        // No validation happens here: null or empty values are stored as given and simply make
        // hasInit return false.
        sMid = mid;
        sRc4Key = rc4Key;
    }

    /**
     * 设置是否打开SDK Debug。
     *
     * @param debugEnabled true表示打开调试,false表示关闭调试
     */
    public static void setDebugEnable(boolean debugEnabled) {
        // Passing true always enables debug; passing false leaves it on whenever
        // BullseyeDebug.isEnabled() already reports true.
        BullseyeDebug.sEnabled = debugEnabled || BullseyeDebug.isEnabled();
    }

    /**
     * 设置是否打开SDK Log。
     *
     * @param logEnable true表示打开日志,false表示关闭日志
     */
    public static void setLogEnable(boolean logEnable) {
        BullseyeLog.setEnable(logEnable);
    }

    /**
     * SDK版本号
     * @return SDK版本号
     */
    public static int getSdkVersionCode() {
        return 2;
    }

    /**
     * SDK版本名
     * @return SDK版本名
     */
    public static String getSdkVersionName() {
        return "1.02.0001";
    }

    /**
     * 是否已经初始化了mid和rc4Key
     * @return true 表示已初始化，false表示未初始化
     */
    public static boolean hasInit() {
        // TextUtils.isEmpty treats null and "" alike, so both values must be non-empty; before
        // init both fields are null and this returns false.
        return !TextUtils.isEmpty(sMid) && !TextUtils.isEmpty(sRc4Key);
    }

    /**
     * 获取新的原生广告请求加载器对象。
     *
     * @return 原生广告请求的加载器对象
     */
    public static BullseyeNativeAdLoader getNativeAdLoader() {
        // Each call builds a new loader; none is cached or shared here.
        return new BullseyeNativeAdLoader();
    }

    /*
     * 获取初始化时设置的mid
     */
    public static String getMid() {
        return sMid;
    }

    /*
     * 获取初始化时设置的rc4Key
     */
    public static String getRc4Key() {
        return sRc4Key;
    }

    /**
     * 设置设备id信息
     * @param deviceIds 设备id类
     */
    public static void setDeviceIds(BullseyeDeviceIds deviceIds) {
        sDeviceIds = deviceIds;
    }

    public static BullseyeDeviceIds getDeviceIds() {
        return sDeviceIds;
    }

    /**
     * 释放上报服务所占用的资源。
     */
    public static void release() {
        BullseyeReporter.getInstance().release();
    }
}
