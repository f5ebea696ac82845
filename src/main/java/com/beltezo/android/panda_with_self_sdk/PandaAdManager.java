/*
 * Holds process-wide ad configuration in static fields and sets it up when the app starts. init
 * runs only in the app's main process: it gets the PandaSharedPreference instance before any
 * getData/putData call in this class, then stores a persistent device UUID and the app id. Next it
 * either restores the cached ad config JSON or fetches fresh config on a background thread. Parsed
 * config lands in YTAdMessageData and storeUrl, and a "#"-separated gdmmAppId starts ReaperAdSDK
 * through the handler. setBlackNum separately refreshes a blacklist flag cached under "ISBLACK".
 */
package com.beltezo.android.panda_with_self_sdk;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.norrinix.loader.ReaperAdSDK;
import com.google.gson.Gson;
import com.beltezo.android.panda_with_self_sdk.Model.YTAdMsgData;
import com.beltezo.android.panda_with_self_sdk.Model.YTAdRespData;
import com.beltezo.android.panda_with_self_sdk.Model.YTExtraStatusData;
import com.beltezo.android.panda_with_self_sdk.PandaUtil.PandaConvertUtil;
import com.beltezo.android.panda_with_self_sdk.PandaUtil.PandaServerUtil;
import com.beltezo.android.panda_with_self_sdk.PandaUtil.PandaSharedPreference;
import com.beltezo.android.panda_with_self_sdk.PandaUtil.PandaUtils;

import java.util.UUID;

public class PandaAdManager {

    /**
     * Lazily created by getInstance with double-checked locking, so concurrent first calls build a
     * single instance.
     */
    private static PandaAdManager PAM;
    public static Context mContext; //context
    public static String CityCode = ""; //cityCode
    public static String versionName = "";
    public static String DeviceId = "";
    public static String AppSaasId = "";
    public static String AppAdId = ""; //接入的AppId
    public static String titleBackgroundColor; //标题颜色
    public static String titleTextColor; //标题文字颜色

    public static YTAdMsgData YTAdMessageData = new YTAdMsgData(); //广告数据
    public static String isNewVersion = ""; //已记录的版本
    public static boolean isInitSdk = false; //是否初始化


    /**
     * A no-argument Handler binds to the looper of the constructing thread, so the posted
     * ReaperAdSDK.init calls run on whichever thread first called getInstance.
     */
    public Handler mHandler = new Handler();

    public static String getDeviceId() {
        return DeviceId;
    }


    //调用单例

    public static PandaAdManager getInstance() {
        if (PAM == null) {
            synchronized (PandaAdManager.class) {
                if (PAM == null) {
                    PAM = new PandaAdManager();
                }
            }
        }
        return PAM;
    }


    //初始化
    public void init(Context context, String cityCode) {
        // Every exception is swallowed here, so a failed init leaves the static fields at their
        // defaults without any signal.
        try {
            // The same cityCode becomes AppAdId, used to fetch the ad config, and CityCode, which
            // the splash and blacklist requests use.
            mContext = context;
            AppAdId = cityCode;
            CityCode = cityCode;
            //获取进程名称
            String pName = PandaUtils.getProcessName(context);
            // Secondary processes skip the whole setup, so their statics stay empty.
            if (context.getPackageName().equals(pName)) { //主进程
                versionName = PandaUtils.getAppVersion(mContext); //获取app版本信息
                PandaSharedPreference.getInstance(mContext, "PANDA_MEDIA_CACHE"); //文件内存相关调用
                DeviceId = (String) PandaSharedPreference.getData("DEVICE_ID", ""); //UUID设备号

                PandaSharedPreference.putData("APP_ID", cityCode); //APPID
                PandaSharedPreference.putData("CityCode", cityCode); //CITYCODE

                // The UUID is generated once and persisted; later inits read it back, so the
                // device id stays stable across launches.
                if (TextUtils.isEmpty(DeviceId)) {
                    DeviceId = UUID.randomUUID().toString(); //生成UUID
                    PandaSharedPreference.putData("DEVICE_ID", DeviceId);
                }

                String versionName = PandaUtils.getAppVersion(context); //获取APP版本信息

                // Three cases follow: no recorded version records it and fetches; the same version
                // with cached config restores the cache, starts the SDK and refreshes in the
                // background; anything else, such as a changed version or a missing cache, records
                // the new version and fetches.
                isNewVersion = (String) PandaSharedPreference.getData("IS_NEW_VERISON", "");
                if (TextUtils.isEmpty(isNewVersion)) { //首次记录版本
                    PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(context));
                    loadMessage(); //加载新的数据
                } else if (TextUtils.equals(isNewVersion, versionName) && !TextUtils.isEmpty((String) PandaSharedPreference.getData("AD_MESSAGE_DATA", ""))) {
                    YTAdMsgData msgData;
                    try{
                        YTAdRespData data = new Gson().fromJson((String) PandaSharedPreference.getData("AD_MESSAGE_DATA", ""), YTAdRespData.class);
                        if (data.data != null) {
                            if (data.data.size()>0){
                                // Only the first entry supplies storeUrl; a null or empty list
                                // keeps the previous value.
                                storeUrl = data.data.get(0).storeUrl; //urlscheme
                            }
                        }
                        msgData = PandaConvertUtil.response2DataNew(data);
                        YTAdMessageData = msgData;
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.i("PandaMediaManager", "DATA ERROR" + e.getMessage());
                        // Corrupt cached JSON falls back to a network fetch. The return skips the
                        // SDK step here, but isInitSdk is still false, so loadMessage performs it.
                        loadMessage(); //加载新的数据
                        return;
                    }
                    // isInitSdk is set before loadMessage runs, so that fetch takes its else
                    // branch and only re-caches the raw JSON for the next launch, leaving the
                    // restored YTAdMessageData in use.
                    if (!isInitSdk) {
                        if (!TextUtils.isEmpty(msgData.adAppData.gdmmAppId)) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // For "a#b", split gives ["a","b"] and init(mContext,"a","b")
                                    // runs. "a#" splits to ["a"] because trailing empties are
                                    // dropped, and a value without "#" is skipped, so neither
                                    // starts the SDK.
                                    if (YTAdMessageData.adAppData.gdmmAppId.contains("#")) {
                                        String[] gdtids = YTAdMessageData.adAppData.gdmmAppId.split("#");
                                        if (gdtids.length > 1) {
                                            ReaperAdSDK.init(mContext, gdtids[0], gdtids[1]);
                                        }
                                    }
                                }
                            });
                        }
                        // Set even when gdmmAppId is empty, which marks config as applied whether
                        // or not the SDK was started.
                        isInitSdk = true;
                        loadMessage(); //加载新的数据
                    }
                } else {
                    // versionName here is the local read at the start of this branch, not the
                    // static field.
                    PandaSharedPreference.putData("IS_NEW_VERISON", versionName);
                    loadMessage(); //加载新的数据
                }
            }
        } catch (Exception e) {
        }
    }

    public static String storeUrl = ""; //urlscheme
    public static String getBlackNum() {
        return blackNum;
    }

    /**
     * Loads the last cached ISBLACK value at once, so isBlack is usable before the server answers;
     * an empty number skips the refresh.
     */
    public static void setBlackNum(String num) {
        blackNum = num;
        isBlack = (boolean) PandaSharedPreference.getData("ISBLACK", false);
        if (!TextUtils.isEmpty(num)) {
            loadExtraStatus();
        }
    }


    //黑名单
    public static String blackNum = "";
    public static boolean isBlack = false;

    /**
     * A response starting with "Error" counts as a failure. respCode 0 means not blacklisted and
     * any other code means blacklisted. Parse failures keep the previous isBlack.
     */
    private static void loadExtraStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = PandaServerUtil.getExtraStatus(blackNum);
                if (!data.startsWith("Error")) {
                    try {
                        YTExtraStatusData extraStatusData = new Gson().fromJson(data, YTExtraStatusData.class);
                        if (extraStatusData != null && extraStatusData.results != null) {
                            if (extraStatusData.results.respCode == 0) { //0为非，其他为是
                                PandaSharedPreference.putData("ISBLACK", false);
                                isBlack = false;
                            } else {
                                PandaSharedPreference.putData("ISBLACK", true);
                                isBlack = true;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }).start();
    }

    //初始化执行的数据请求
    private void loadMessage() {
        // Before SDK setup it parses, applies, caches and initializes; afterwards it only
        // overwrites the cached JSON, so fresh config takes effect on the next launch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String appInfo = PandaServerUtil.getAppInfo(AppAdId); //根据卖渠道号的id获取广告相关信息
                    if (!TextUtils.isEmpty(appInfo) && !appInfo.startsWith("Error")) {//不同情况下的不同操作
                        if (!isInitSdk) {
                            YTAdRespData data = new Gson().fromJson(appInfo, YTAdRespData.class);
                            if (data.data != null) {
                                if (data.data.size()>0){
                                    storeUrl = data.data.get(0).storeUrl; //urlscheme
                                }
                            }
                            YTAdMessageData = PandaConvertUtil.response2DataNew(data); //赋值
                            // The raw response string is cached, not the converted data; init and
                            // PandaSplashManager re-parse it.
                            PandaSharedPreference.putData("AD_MESSAGE_DATA", appInfo); //存储广告相关信息

                            if (!TextUtils.isEmpty(YTAdMessageData.adAppData.gdmmAppId)) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (YTAdMessageData.adAppData.gdmmAppId.contains("#")) {
                                            String[] gdtids = YTAdMessageData.adAppData.gdmmAppId.split("#");
                                            if (gdtids.length > 1) {
                                                ReaperAdSDK.init(mContext, gdtids[0], gdtids[1]);
                                            }
                                        }
                                    }
                                });
                            }
                            isInitSdk = true;
                        } else {
                            PandaSharedPreference.putData("AD_MESSAGE_DATA", appInfo);
                        }
                    }
                } catch (Exception e) {
                    Log.e("PandaMediaManager", "LOAD ERROR" + e.getMessage());
                }
            }
        }).start();
    }

    //根据分配的颜色进行操作
    public void setTheme(String titleBg, String titleTextColor) {
        // Writes the static fields through this, so the theme is shared by every user of the
        // class.
        this.titleBackgroundColor = titleBg;
        this.titleTextColor = titleTextColor;
    }

}
