/*
 * Connects the QySdk ad library to the loader's asynchronous request model. initSdk reads the SDK
 * version by reflection and resolves the app id and name. It then starts QySdk on the main thread,
 * and a successful init sets adClient and sHasInit. createRequester returns an IQYAdRequester
 * whose requestAd waits for that init, then routes by the request's ads type and policy type to a
 * splash, native, reward-video or banner loader. Each loader's callbacks move on to the next
 * request, report failure, or store AdInfo in the load result and notify the policy's listener,
 * and native download progress goes to downloadCallback through listeners kept in
 * downloadListeners by uuid.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.AdCallback;
import com.norrinix.AdClickEvent;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo;
import com.norrinix.AdLoader;
import com.norrinix.AdLog;
import com.norrinix.AdPresentEvent;
import com.norrinix.AdRequest;
import com.norrinix.AdRequestCallback;
import com.norrinix.AdResult;
import com.norrinix.AppInfoUtil;
import com.norrinix.DownloadCallback;
import com.norrinix.ErrorUtil;
import com.norrinix.EventBus2;
import com.norrinix.KeyguardUtil;
import com.norrinix.ThreadHelper;
import com.norrinix.common.Device;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.BannerPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyAppDownloadListener;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.IQyNativeAd;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.IQySplash;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyBannerStyle;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QyCustomMade;
import com.mcto.sspsdk.QyImage;
import com.mcto.sspsdk.QySdk;
import com.mcto.sspsdk.QySdkConfig;
import com.mcto.sspsdk.QyVideoPlayOption;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对接爱奇艺联盟广告SDK
 */
public class IQYSDKWrapper extends RequestSDKWrapper {
    /**
     * Extra keys written as true into an AdInfo by the download listener in bindDownloadListener;
     * checkNeedUnlockKeyguard reads both back from the same AdInfo.
     */
    public static final String KEY_ON_INSTALLED = "onInstalled";
    public static final String KEY_ON_DOWNLOAD_FINISHED = "onDownloadFinished";
    /**
     * Static and shared by every instance. initSdk only ORs into it, so once it is true it stays
     * true for the process. While set, the app id, app name and every ad code id are swapped for
     * fixed test values.
     */
    public static boolean TEST_MODE = false;

    /**
     * Static, so all instances see the value written by the most recent initSdk, which replaces it
     * with the reflected SDK version. requestAd compares it with "1.4.01" to choose the native
     * path.
     */
    public static String sdkVersion = "1.4.01";
    /**
     * Rebuilt in initSdk right after sdkVersion changes, so log lines written before init carry
     * the field's initial version.
     */
    public static String logTag = "IQYSDKWrapper_" + sdkVersion;

    public String appId;
    public String appName;
    /**
     * Volatile because the QySdk success callback writes it on the main thread while
     * waitForSdkInit polls it from the requesting thread. initSdk resets it to false before each
     * init.
     */
    public volatile boolean sHasInit;

    /**
     * Stays null until a QySdk init reports success, and requestAd falls back when it is still
     * null after the wait.
     */
    public QyClient adClient;

    /**
     * Target for download progress from native ads. It may be null, and each listener callback
     * checks it before use.
     */
    public DownloadCallback downloadCallback;

    // <uuid, IQyAppDownloadListener>
    public Map<String, IQyAppDownloadListener> downloadListeners =
            new HashMap<String, IQyAppDownloadListener>();


    public IQYSDKWrapper(Context context) {
        super(context);
    }

    /**
     * Builds the QySdk config from the appId and appName fields, so initSdk must set both before
     * this runs. Each privacy hook calls ReaperCustomController when QySdk invokes it, not when
     * the config is built, so a later change to a switch applies to the next query.
     */
    private QySdkConfig getSdkConfig() {
        return QySdkConfig.newAdConfig()
                .appId(appId)
                .appName(appName)
                .qyCustomMade(new QyCustomMade() {
                    @Override
                    public boolean alist() {
                        return ReaperCustomController.isCanUseAppList();
                    }

                    @Override
                    public boolean isCanUsePhoneAndroidId() {
                        return ReaperCustomController.isCanUseAndroidId();
                    }

                    @Override
                    public boolean isCanUsePhoneMacAddress() {
                        // MAC address access follows the Wi-Fi state switch, the same switch that
                        // governs the SSID below.
                        return ReaperCustomController.isCanUseWifiState();
                    }

                    @Override
                    public boolean isCanUsePhoneIMEI() {
                        return ReaperCustomController.isCanUsePhoneState();
                    }

                    @Override
                    public boolean isCanUsePhoneWifiSSID() {
                        return ReaperCustomController.isCanUseWifiState();
                    }

                    // Falls back to the device OAID when none is configured
                    @Override
                    public String getOaid() {
                        String oaid = ReaperCustomController.getDevOaid();
                        if (TextUtils.isEmpty(oaid)) {
                            oaid = Device.getDeviceOaid();
                        }
                        return oaid;
                    }

                    @Override
                    public String getDevImei() {
                        return "DevImei";
                    }

                    @Override
                    public String getDevMac() {
                        return "DevMac";
                    }
                })
                .debug(TEST_MODE)
                .build();
    }

    /**
     * Reads the static SDK_VERSION field of QySdk by reflection; for a static field the argument
     * given to Field.get is ignored. Any Throwable, such as a missing field or a value that is not
     * a String, is printed and leaves the result as "unKnown".
     */
    public static String readSdkVersion() {
        String version = "unKnown";
        try {
            Field SDK_VERSION = QySdk.class.getDeclaredField("SDK_VERSION");
            version = (String) SDK_VERSION.get(QySdk.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Splits both strings on dots and compares the parts as integers from left to right, with a
     * missing part counting as 0. For example, "1.4" against "1.4.01" compares 1 with 1, 4 with 4,
     * then 0 with 1, so it returns false. A part that is not a number, or a null version, throws
     * inside the try and yields false.
     */
    private static boolean isVersionAtLeast(String version, String min) {
        try {
            String[] v = version.split("\\.");
            String[] m = min.split("\\.");
            for (int i = 0; i < Math.max(v.length, m.length); i++) {
                int a = i < v.length ? Integer.parseInt(v[i].trim()) : 0;
                int b = i < m.length ? Integer.parseInt(m[i].trim()) : 0;
                // The first unequal part decides the result, so later parts never matter. For
                // "2.0" against "1.9", 2 > 1 returns true at once.
                if (a != b) {
                    return a > b;
                }
            }
            // Every part matched, so equal versions such as "1.4.01" and "1.4.1" count as at least
            // the minimum.
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }


    @Override
    public String getAdSourceName() {
        // initSdk passes this name to Device.isTestEnabled to pick up a device-level test switch.
        // The error-message lookups below pass the same string as a literal.
        return "iqy_ad_sdk";
    }

    @Override
    public String getVersionName() {
        return sdkVersion;
    }

    @Override
    public boolean isSupportSplash() {
        return false;
    }

    @Override
    public boolean isSupportNative() {
        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public void setDownloadCallback(DownloadCallback callback) {
        // Stored on the wrapper instance rather than per ad, so every download listener bound
        // later reports to the most recently set callback.
        downloadCallback = callback;
    }

    @Override
    public void initSdk(Map<String, Object> requestParams) {
        // The version must be read before logTag is rebuilt, so that the init log lines carry the
        // real version.
        sdkVersion = readSdkVersion();
        logTag = "IQYSDKWrapper_" + sdkVersion;
        // Only an OR is applied here, so a TEST_MODE already set elsewhere is never turned off by
        // a device that lacks the test flag.
        TEST_MODE |= Device.isTestEnabled(getAdSourceName());
        AdLog.d(logTag, "init. TEST_MODE: " + TEST_MODE);
        // A value under "app_id" that is not a String throws ClassCastException before any init
        // work is queued. A missing key gives null.
        appId = (String) requestParams.get("app_id");
        appName = AppInfoUtil.getAppName(context);
        // Test mode overrides both the configured app id and the app name read from the context.
        if (TEST_MODE) {
            appId = "1631902583015428";
            appName = "联盟SDK DEMO";
        }
        // The flag is cleared before the init is posted, so requesters created after this call
        // wait for this init's success rather than an earlier one.
        sHasInit = false;
        // QySdk.init runs inside a main-thread task, so this method returns before init has
        // finished. Callers learn the outcome only through sHasInit and adClient.
        ThreadHelper.runOnMainThread(new ThreadHelper.MainThreadTask() {
            @Override
            public void run() {
                AdLog.d(logTag, "initIQYAdSDK. appID: " + appId + ", appName: " + appName);
                try {
                    // A failure callback changes neither sHasInit nor adClient. Requests then wait
                    // out waitForSdkInit and, if adClient is still null, go to requestFallback.
                    QySdk.init(context, getSdkConfig(), new QySdk.InitCallBack() {
                        @Override
                        public void success() {
                            // adClient is assigned before sHasInit becomes true, so a poller that
                            // sees the flag also finds the client set.
                            adClient = QySdk.getAdClient();
                            sHasInit = true;
                        }
                        @Override
                        public void fail(int code, String msg) {
                        }
                    });
                } catch (Throwable throwable) {
                    AdLog.d(logTag, "initIQYAdSDK error: " + throwable.getMessage());
                }
            }
        });

    }

    @Override
    public void prepareAd(final AdInfo adInfo, final AdCallback callback) throws Exception {

    }

    @Override
    public void preloadAd(final AdInfo adInfo, final AdCallback callback) throws Exception {

    }

    /**
     * Returns no result; ad loading in this wrapper goes through the requester from
     * createRequester.
     */
    @Override
    public AdResult loadAd(final int adType, final AdInfo adInfo) throws Exception {
        return null;
    }

    @Override
    public AsyncAdRequester createRequester(AdRequest adRequest, AdRequestCallback requestCallback) {
        // Builds one requester per request; each captures the request's timeout and shares the
        // wrapper's adClient and download state.
        AsyncAdRequester requester = new IQYAdRequester(adRequest, requestCallback);
        return requester;
    }

    /**
     * Per-request loader. The finished flag and the hasMoreRequests, loadNextAd, onLoadSuccess and
     * onAdLoadFailedCallback methods come from AsyncAdRequester. Every load callback sets finished
     * first, then branches on hasMoreRequests.
     */
    public class IQYAdRequester extends AsyncAdRequester {
        /**
         * Set from the request in requestAd; the splash and reward-video loaders read it, while
         * the banner and native loaders read request.getPosId() directly.
         */
        public String posId;
        /**
         * Held as a long but narrowed with an int cast where QySdk takes it, so only values within
         * int range pass through unchanged.
         */
        public long mTimeout;

        public IQYAdRequester(AdRequest adRequest, AdRequestCallback requestCallback) {
            super(adRequest, requestCallback);
            mTimeout = adRequest.getTimeout();
        }

        /**
         * Polls sHasInit up to 60 times with 50 ms sleeps, so it blocks the calling thread for at
         * most about 3000 ms. An interrupt is printed and the loop goes on, so it does not shorten
         * the wait. It returns in every case, and the caller must still check adClient.
         */
        private void waitForSdkInit() {
            if (!sHasInit) {
                AdLog.d(logTag, "WAIT ttsdk init...");
                for (int i = 0; i < 60; i++) {
                    if (sHasInit) {
                        return;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                AdLog.e(logTag, "has wait 3s, error maybe happen when init");
            }
        }

        @Override
        public void requestAd(final Activity activity) {
            // The wait comes first because initSdk's QySdk init runs asynchronously on the main
            // thread and may not have finished when a request arrives.
            waitForSdkInit();
            if (adClient == null) {
                AdLog.e(logTag, "requestAd, sdk not initialized, adClient is null");
                requestFallback(activity);
                return;
            }

            // Both the policy and the load result are read once here. The type-6 branches below
            // may replace the request's policy, but these locals keep the original.
            AdRequestPolicy requestPolicy = request.getRequestPolicy();
            final AdLoader.AdLoadResult loadResult = request.getLoadResult();

            String adsAdvType = request.getAdsAdvType();
            AdLog.d(logTag, "The AdRequestPolicy type is " + requestPolicy.getTypeName() + ", adsAdvType = " + adsAdvType);
            // A policy of type 6 is handled as a SupperPolicy. The branches below pull the
            // concrete sub-policy out of it by type number.
            if (requestPolicy.getType() == 6) {
                AdLog.d(logTag, "SupperPolicy: " + requestPolicy.toString());
            }

            // posId must be set before the splash and reward loaders run, since they read the
            // field rather than the request.
            posId = request.getPosId();
            // This is a switch on a String, so a null ads type throws NullPointerException. Any
            // type not listed goes to requestFallback.
            switch (adsAdvType) {
                case "native_splash":
                case "native_banner":
                case "native_stream":
                    // sdkVersion is compared with "1.4.01" part by part as numbers. For example,
                    // "1.4.1" and "1.10.0" are at or above "1.4.01", so they take
                    // requestByAdPolicy. If reflection failed, the value is "unKnown", which
                    // counts as lower and falls to requestDefault.
                    if (isVersionAtLeast(sdkVersion, "1.4.01")) {
                        requestByAdPolicy(activity, requestPolicy, loadResult, adsAdvType);
                    } else {
                        requestDefault(activity, requestPolicy);
                    }
                    break;
                case "video_adv":
                    // A type-5 policy is cast straight to RewardeVideoPolicy. Type 6 is unwrapped,
                    // and any other type goes to requestDefault.
                    if (requestPolicy.getType() == 5) {
                        requestRewardVideoAd(activity, (RewardeVideoPolicy) requestPolicy, loadResult);
                    } else if (requestPolicy.getType() == 6) {
                        AdRequestPolicy policy = ((SupperPolicy) requestPolicy).getRequestPolicy(5);
                        if (policy instanceof RewardeVideoPolicy) {
                            // The request's policy is replaced by the unwrapped sub-policy, so
                            // later code that reads request.getRequestPolicy() gets the
                            // reward-video policy, not the wrapper.
                            request.setRequestPolicy(policy);
                            requestRewardVideoAd(activity, (RewardeVideoPolicy) policy, loadResult);
                        } else {
                            // The wrapper policy held no reward-video sub-policy, so the missing
                            // policy is reported instead of loading.
                            reportPolicyMissing(activity, "POLICY_REWARD_VIDEO");
                        }

                    } else {
                        requestDefault(activity, requestPolicy);
                    }
                    break;
                case "banner_adv":
                    if (requestPolicy.getType() == 4) {
                        // Type 4 is the banner policy. The banner loader takes the code id from
                        // the request directly, not from posId.
                        requestBannerAd(activity, request.getPosId(), (BannerPolicy) requestPolicy, loadResult);
                    } else if (requestPolicy.getType() == 6) {
                        AdRequestPolicy policy = ((SupperPolicy) requestPolicy).getRequestPolicy(4);
                        if (policy instanceof BannerPolicy) {
                            request.setRequestPolicy(policy);
                            requestBannerAd(activity, request.getPosId(), (BannerPolicy) policy, loadResult);
                        } else {
                            reportPolicyMissing(activity, "POLICY_BANNER");
                        }
                    } else {
                        requestDefault(activity, requestPolicy);
                    }
                    break;
                case "openapp_adv":
                    if (requestPolicy.getType() == 2) {
                        // Splash loading is posted to the main thread; the banner, native and
                        // reward loaders run on the thread that called requestAd.
                        ThreadHelper.runOnMainThread(new ThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                requestSplashAd(activity, (SplashPolicy) requestPolicy, loadResult);
                            }
                        });

                    } else if (requestPolicy.getType() == 6) {
                        // Declared final because the main-thread task below captures it.
                        final AdRequestPolicy policy = ((SupperPolicy) requestPolicy).getRequestPolicy(2);
                        if (policy instanceof SplashPolicy) {
                            request.setRequestPolicy(policy);
                            ThreadHelper.runOnMainThread(new ThreadHelper.MainThreadTask() {
                                @Override
                                public void run() {
                                    requestSplashAd(activity, (SplashPolicy) policy, loadResult);
                                }
                            });

                        } else {
                            reportPolicyMissing(activity, "POLICY_SPLASH");
                        }
                    } else {
                        requestDefault(activity, requestPolicy);
                    }
                    break;
                default:
                    // Ad types this wrapper does not recognise go to requestFallback.
                    requestFallback(activity);
                    break;
            }
        }

        /**
         * Loads one splash ad. The long mTimeout is cast to int, so 3000 stays 3000 but a value
         * above Integer.MAX_VALUE wraps. The AdInfo is created before the load so the success
         * callback can store it and log its uuid.
         */
        public void requestSplashAd(final Activity activity, SplashPolicy policy, final AdLoader.AdLoadResult loadResult) {
            String codeId = posId;
            if (TEST_MODE) {
                codeId = "1681389187850499";
            }
            int timeout = (int) mTimeout;
            AdLog.d(logTag, "requestSplashAd. posId:" + codeId + ", mTimeout: " + mTimeout + ", timeout: " + timeout);
            final SplashAdListener listener = policy.getListener();
            QyAdSlot splashAdSlot = QyAdSlot.newQySplashAdSlot()
                    .supportPreRequest(false)
                    .codeId(codeId)
                    .timeout(timeout)
                    .build();
            // A fresh IQYNative is created from the shared adClient for each request.
            IQYNative iqynative = adClient.createAdNative(context);
            final AdInfo adInfo = request.createAdInfo();
            iqynative.loadSplashAd(splashAdSlot, new IQYNative.SplashAdListener() {
                @Override
                public void onError(int code) {
                    String msg = ErrorUtil.getMessage("iqy_ad_sdk", String.valueOf(code));
                    AdLog.e(logTag, "requestSplashAd onError. " + code + " , " + msg);
                    // finished is set before the branch. More queued requests move on to
                    // loadNextAd; otherwise the failure is reported with QySdk's code and the
                    // message ErrorUtil looks up for it.
                    finished = true;
                    if (hasMoreRequests()) {
                        loadNextAd();
                    } else {
                        onAdLoadFailedCallback(activity, code, msg);
                    }
                }

                @Override
                public void onSplashAdLoad(IQySplash splash) {
                    AdLog.d(logTag, "requestSplashAd onSplashAdLoad. uuid: " + adInfo.getUuid());
                    finished = true;
                    // onLoadSuccess is called only when other requests remain. The load result is
                    // filled in either way.
                    if (hasMoreRequests()) {
                        onLoadSuccess();
                    }
                    loadResult.setAdInfo(adInfo);
                    if (listener != null) {
                        // The splash listener is notified on the main thread, while the load
                        // result was set on the callback's thread.
                        ThreadHelper.runOnMainThread(new ThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdLoaded();
                            }
                        });
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onAdLoaded. uuid: " + adInfo.getUuid());
                    }
                }
            });
        }

        /**
         * Same policy resolution as the other ad types, for native ads. Type 3 is used as is, type
         * 6 is unwrapped to its type-3 sub-policy, and any other type goes to requestDefault.
         */
        private void requestByAdPolicy(Activity activity, AdRequestPolicy requestPolicy,
                                       AdLoader.AdLoadResult loadResult, final String adsAdvType) {
            if (requestPolicy.getType() == 3) {
                requestNativePolicyAd(activity, (NativePolicy) requestPolicy, loadResult, adsAdvType);
            } else if (requestPolicy.getType() == 6) {
                AdRequestPolicy policy = ((SupperPolicy) requestPolicy)
                        .getRequestPolicy(3);
                if (policy instanceof NativePolicy) {
                    // Storing the unwrapped policy on the request lets later code read the native
                    // policy directly.
                    request.setRequestPolicy(policy);
                    requestNativePolicyAd(activity, (NativePolicy) policy, loadResult, adsAdvType);
                } else {
                    reportPolicyMissing(activity, "POLICY_NATIVE");
                }
            } else {
                requestDefault(activity, requestPolicy);
            }
        }

        /**
         * Maps the ads type to a QySdk native ad type: "native_stream" gives 1, "native_splash"
         * gives 3, and anything else gives 2, which from requestAd can only be "native_banner".
         * Test mode also swaps in a fixed code id for each type.
         */
        private void requestNativePolicyAd(final Activity activity, final NativePolicy policy, final AdLoader.AdLoadResult loadResult, final String adsAdvType) {
            AdLog.d(logTag, "requestNativePolicyAd adsAdvType:" + adsAdvType);
            String codeId = request.getPosId();
            int type;
            if (TextUtils.equals(adsAdvType, "native_stream")) {
                if (TEST_MODE) {
                    codeId = "1686162988913926";
                }
                type = 1;
            } else if (TextUtils.equals(adsAdvType, "native_splash")) {
                if (TEST_MODE) {
                    codeId = "1686162878185735";
                }
                type = 3;
            } else {
                if (TEST_MODE) {
                    // For the banner type in test mode, the system property debug.reaper.iqy.video
                    // picks between two fixed test code ids and defaults to false.
                    codeId = Device.getSystemPropertyBoolean("debug.reaper.iqy.video", false)
                    ? "1687677450490117" : "1686162939926913";
                }
                type = 2;
            }
            requestNativeAd(activity, policy, loadResult, codeId, type);
        }

        /**
         * The slot is always muted, turns off auto-download on the landing page, uses video
         * orientation 1, always plays video and asks for the request's ad count. Only adType 3
         * turns on pre-request and gets a timeout, which is set on the built slot with the same
         * int narrowing as the splash loader.
         */
        private void requestNativeAd(final Activity activity, final NativePolicy policy, final AdLoader.AdLoadResult loadResult, String codeId, final int adType) {
            AdLog.d(logTag, "requestNativeAd codeId : " + codeId);

            QyAdSlot.BuilderNative builderNative = QyAdSlot.newQyNativeAdSlot()
                    .adType(adType)
                    .codeId(codeId)
                    .mute(true)
                    .autoDownloadInLandingPage(false)
                    .videoAdOrientation(1)
                    .videoPlayOption(QyVideoPlayOption.ALWAYS)
                    .adCount(request.getAdCount());
            if (adType == 3) {
                builderNative.setSupportPreRequest(true);
            }
            QyAdSlot adSlot = builderNative.build();

            if (adType == 3) {
                adSlot.setTimeOut((int) mTimeout);
                AdLog.d(logTag, "requestNativeAd splash ad mTimeout : " + mTimeout);
            }

            IQYNative iqynative = adClient.createAdNative(context);
            // Callbacks in this listener call the policy listener directly on whatever thread
            // QySdk delivers them, unlike the splash and reward paths, which post to the main
            // thread.
            iqynative.loadNativeAd(adSlot, new IQYNative.NativeAdListener() {

                @Override
                public void onError(int code) {
                    String msg = ErrorUtil.getMessage("iqy_ad_sdk", String.valueOf(code));
                    AdLog.e(logTag, "requestNativeAd onError. " + code + " , " + msg);

                    // The native listener hears onFail before the request chain moves on or
                    // reports final failure, and it hears it even when another request will be
                    // tried.
                    NativeAdListener listener = policy.getListener();
                    if (listener != null) {
                        listener.onFail(code, msg);
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onError. " + code + " , " + msg);
                    }

                    finished = true;
                    if (hasMoreRequests()) {
                        loadNextAd();
                    } else {
                        onAdLoadFailedCallback(activity, code, msg);
                    }
                }

                @Override
                public void onNativeAdLoad(List<IQyNativeAd> ads) {
                    finished = true;
                    if (hasMoreRequests()) {
                        onLoadSuccess();
                    }
                    AdLog.d(logTag, "requestNativeAd ad count : " + (ads == null ? 0 : ads.size()));
                    // One AdInfo is created and parsed for each returned ad, and setAdInfo is
                    // called once per ad in list order. A null list stores nothing, yet the
                    // listener still gets onAdLoaded.
                    if (ads != null) {
                        for (IQyNativeAd ad : ads) {
                            AdInfo adInfo = request.createAdInfo();
                            parseNativeAd(adType, ad, adInfo);
                            loadResult.setAdInfo(adInfo);
                        }
                    }
                    NativeAdListener listener = policy.getListener();
                    if (listener != null) {
                        listener.onAdLoaded();
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onAdLoaded.");
                    }
                }
            });
        }

        /**
         * Copies title, name, cover and icon URLs and the button text from the ad, and sets the
         * source from a string resource. Render type and image size are both derived from the
         * template type; adType affects only the size of vertical images. A click-through type of
         * 11 becomes 2 in the AdInfo; other values leave it untouched.
         */
        private void parseNativeAd(final int adType, IQyNativeAd nativeAd, AdInfo adInfo) {
            adInfo.setTitle(nativeAd.getTitle());
            adInfo.setName(nativeAd.getName());
            adInfo.setSource(context.getString(R.string.reaper_ad_source_aqy));

            QyImage coverImage = nativeAd.getCoverImage();
            if (coverImage != null) {
                adInfo.setCoverUrl(coverImage.getHttpUrl());
            }
            setNativeAdContentType(nativeAd.getTemplateType(), adInfo);
            setImageSize(adType, nativeAd.getTemplateType(), adInfo);
            QyImage icon = nativeAd.getIcon();
            if (icon != null) {
                adInfo.setIconUrl(icon.getHttpUrl());
            }

            String buttonText = nativeAd.getButtonText();
            AdLog.d(logTag, "parseNativeAd buttonText: " + buttonText);
            adInfo.setButtonText(buttonText);
            if (11 == nativeAd.getClickThroughType()) {
                adInfo.setClickThroughType(2);
            }
        }

        /**
         * Turns a template type into a readable label used only for the log line in
         * setNativeAdContentType; any value outside 0 to 5 gives "Unknown".
         */
        private String describeTemplateType(int type) {
            switch (type){
                case 0:
                    return "QY_TEMPLATE_TYPE_NORMAL: banner 2：1 图片";
                case 1:
                    return "QY_TEMPLATE_TYPE_VIDEO: banner、roll 16：9 视频";
                case 2:
                    return "QY_TEMPLATE_TYPE_VERTICAL_IMG: splash、banner 9：16 图片";
                case 3:
                    return "QY_TEMPLATE_TYPE_VERTICAL_VIDEO: splash、banner、roll 9：16 视频";
                case 4:
                    return "QY_TEMPLATE_TYPE_SMALL_IMG: banner 1：1 或者 5：6 图片";
                case 5:
                    return "QY_TEMPLATE_TYPE_LARGE_IMG: banner 16：3 图片";
                default:
                    break;
            }
            return "Unknown";
        }

        /**
         * Maps template type to render type: 0 gives 2; 1 and 3, the video templates, give 4; 2, 4
         * and 5 give 3; anything else gives 1. For example, template 3 sets render type 4.
         */
        private void setNativeAdContentType(int type, AdInfo adInfo) {
            AdLog.d(logTag, "setNativeAdContentType type: " + describeTemplateType(type));
            switch (type){
                case 0: //图片
                    adInfo.setRenderType(2);
                    break;
                case 1: //视频
                case 3: //视频
                    adInfo.setRenderType(4);
                    break;
                case 2: //图片
                    adInfo.setRenderType(3);
                    break;
                case 4: //图片
                case 5: //图片
                    adInfo.setRenderType(3);
                    break;
                default:
                    adInfo.setRenderType(1);
                    break;
            }
        }

        /**
         * Sets a fixed width and height per template type; for example, template 0 gives 1200 by
         * 600. Template 2 is the only case that depends on adType: type 3 gives 720 by 1096, and
         * any other type gives 720 by 1280. An unknown template sets render type 1 and leaves the
         * size unset.
         */
        private void setImageSize(final int adType, int type, AdInfo adInfo) {
            switch (type){
                case 0: //图片
                    adInfo.setImageSize(1200, 600);
                    AdLog.d(logTag, "setImageSize QY_TEMPLATE_TYPE_NORMAL: 1200*600");
                    break;
                case 1: //视频
                    adInfo.setImageSize(1280, 720);
                    AdLog.d(logTag, "setImageSize QY_TEMPLATE_TYPE_VIDEO: 1280*720");
                    break;
                case 2: //图片
                    if (adType == 3) {
                        adInfo.setImageSize(720, 1096);
                        AdLog.d(logTag, "setImageSize QY_TEMPLATE_TYPE_VERTICAL_IMG/QY_AD_TYPE_SPLASH: 720*1096");
                    } else {
                        adInfo.setImageSize(720, 1280);
                        AdLog.d(logTag, "setImageSize QY_TEMPLATE_TYPE_VERTICAL_IMG/QY_AD_TYPE_BANNER: 720*1280");
                    }

                    break;
                case 3: //竖视频
                    adInfo.setImageSize(720, 1280);
                    AdLog.d(logTag, "setImageSize QY_TEMPLATE_TYPE_VERTICAL_VIDEO: 720*1280");
                    break;
                case 4: //图片
                    adInfo.setImageSize(120, 120);
                    AdLog.d(logTag, "setImageSize QY_TEMPLATE_TYPE_SMALL_IMG: 120*120");
                    break;
                case 5: //图片
                    adInfo.setImageSize(640, 120);
                    AdLog.d(logTag, "setImageSize QY_TEMPLATE_TYPE_LARGE_IMG: 640*120");
                    break;
                default:
                    adInfo.setRenderType(1);
                    AdLog.d(logTag, "setImageSize unknown");
                    break;
            }
        }

        /**
         * Builds the native ad view through a NativeAdViewHolder and returns null if its layout
         * cannot be inflated. Video templates 1 and 3 get QySdk's ad view as the video view and a
         * listener that only logs. Download-type ads get a download listener. The inflated root is
         * then registered as the only clickable view, and clicks and shows are forwarded to the
         * policy listener and the event bus.
         */
        private View inflateNativeAdView(Context context, IQyNativeAd nativeAd, NativePolicy policy, final AdInfo adInfo
                , NativeViewBinder nativeViewBinder, SimpleNativeAdCallBack flsAdCallBack, NativeAdRenderListener renderListener) {

            NativeAdListener listener = policy.getListener();
            final NativeAdViewHolder holder = new NativeAdViewHolder(context,
                    nativeViewBinder, listener, flsAdCallBack, renderListener);
            if (!holder.isInflateLayout()) {
                AdLog.e(logTag, "inflateNativeAdView adView is null");
                return null;
            }

            int templateType = nativeAd.getTemplateType();
            // The same template numbers that setNativeAdContentType maps to render type 4 decide
            // whether a video view is attached.
            boolean templateTypeIsVideo = templateType == 1 || templateType == 3;
            if (templateTypeIsVideo) {
                holder.setVideoView(nativeAd.getAdView());
                nativeAd.setAppVideoAdListener(new IQyNativeAd.IQyVideoAdListener() {
                    @Override
                    public void onVideoLoad(IQyNativeAd ad) {
                        AdLog.d(logTag, "inflateNativeAdView, onVideoLoad. " + ad.getTitle());
                    }

                    @Override
                    public void onVideoError(IQyNativeAd ad, int errorCode, int extraCode) {
                        AdLog.d(logTag, "inflateNativeAdView, onVideoError. errorCode: " + errorCode + ", extraCode: " + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(IQyNativeAd ad) {
                        AdLog.d(logTag, "inflateNativeAdView, onVideoAdStartPlay. " + ad.getTitle());
                    }

                    @Override
                    public void onVideoAdContinuePlay(IQyNativeAd ad) {
                        AdLog.d(logTag, "inflateNativeAdView, onVideoAdPaused. " + ad.getTitle());
                    }

                    @Override
                    public void onProgressUpdate(IQyNativeAd ad, long playTime, long duration) {
                        AdLog.d(logTag, "inflateNativeAdView, onVideoAdContinuePlay. " + playTime + " , " + duration);
                    }

                    @Override
                    public void onVideoAdPaused(IQyNativeAd ad) {
                        AdLog.d(logTag, "inflateNativeAdView, onVideoAdPaused. " + ad.getTitle());
                    }

                    @Override
                    public void onVideoAdComplete(IQyNativeAd ad) {
                        // 播放完成调用此回调
                        AdLog.d(logTag, "inflateNativeAdView, onVideoAdPaused. " + ad.getTitle());
                    }
                });
            }

            ViewGroup adView = holder.inflate();
            final NativeAdListener finalListener = listener;
            // Click-through type 11 is marked as 2 in the AdInfo, as in parseNativeAd. Only such
            // ads get a download listener bound.
            if (nativeAd.getClickThroughType() == 11) {
                adInfo.setClickThroughType(2);
                bindDownloadListener(adInfo, nativeAd);
            }
            // The root view is the one entry in the clickable list, so a tap anywhere on the
            // inflated ad counts as a click.
            List<View> clickableViewList = new ArrayList<View>();
            clickableViewList.add(adView);
            nativeAd.registerViewForInteraction(adView, clickableViewList, null, null, new IQyNativeAd.IQyNativeAdInteractionListener() {
                @Override
                public void onAdClick(IQyNativeAd ad) {
                    if (finalListener != null) {
                        finalListener.onAdClick();
                        AdLog.d(logTag, "inflateNativeAdView onAdClick. uuid: " + adInfo.getUuid());
                    } else {
                        AdLog.d(logTag, "inflateNativeAdView listener is null, not reaper_callback onAdClick. uuid: " + adInfo.getUuid());
                    }
                    // The click event is posted whether or not a listener exists, so the event bus
                    // sees clicks even with no policy listener.
                    AdClickEvent event = new AdClickEvent();
                    event.adInfo = adInfo;
                    EventBus2.getInstance().post(IQYSDKWrapper.this.context, event);
                }

                @Override
                public void onAdShow(IQyNativeAd ad) {
                    if (finalListener != null) {
                        finalListener.onAdShow();
                        AdLog.d(logTag, "inflateNativeAdView onAdShow. uuid: " + adInfo.getUuid());
                    } else {
                        AdLog.d(logTag, "inflateNativeAdView listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                    }
                    // The exposure event is dispatched first and then posted on the event bus,
                    // again regardless of the listener.
                    AdExposureEvent event = new AdExposureEvent();
                    event.adInfo = adInfo;
                    event.dispatch();
                    EventBus2.getInstance().post(IQYSDKWrapper.this.context, event);
                }
            });
            AdLog.d(logTag, "inflateNativeAdView, InteractionType = " + nativeAd.getTemplateType() + ", adInfo:" + adInfo);
            return adView;
        }

        /**
         * Calls KeyguardUtil.unlock when either extra stored by the download listener is true, and
         * checks the download-finished flag first. Missing extras count as false. A stored value
         * that is not a Boolean throws ClassCastException on the cast.
         */
        private void checkNeedUnlockKeyguard(AdInfo adInfo) {
            Object onInstalled = adInfo.getExtra(KEY_ON_INSTALLED);
            Object onDownloadFinished = adInfo.getExtra(KEY_ON_DOWNLOAD_FINISHED);
            AdLog.d(logTag, "checkNeedUnlockKeyguard onDownloadFinished: " + onDownloadFinished + ", isInstalled: " + onInstalled);
            if (onDownloadFinished != null && (boolean) onDownloadFinished) {
                KeyguardUtil.unlock(context, null);
            } else if (onInstalled != null && (boolean) onInstalled) {
                KeyguardUtil.unlock(context, null);
            }
        }

        /**
         * Builds a download listener with two flags per ad. ttDownload makes onStart fire once per
         * download and is cleared on finish. isStartForInstall lets onInstalled be reported only
         * after some download activity. For example: active at 0 gives onStart and onProgress 0;
         * active at 37.8 gives onProgress 37; finished gives onFinished and an unlock; installed
         * gives onInstalled once.
         */
        private void bindDownloadListener(final AdInfo adInfo, final IQyNativeAd nativeAd) {
            IQyAppDownloadListener downloadListener = new IQyAppDownloadListener() {
                public boolean ttDownload = false;
                public boolean isStartForInstall = false;

                @Override
                public void onIdle() {
                    AdLog.d(logTag, "bindDownloadListener onIdle");
                }

                @Override
                public void onDownloadActive(float progress, String appName) {
                    AdLog.d(logTag, "bindDownloadListener onDownloadActive, progress: " + progress + ", appName: " + appName);
                    // Only the first active event of a download reports onStart.
                    // onDownloadFinished resets the flag, so a later download reports start again.
                    if (!ttDownload) {
                        if (downloadCallback != null) {
                            downloadCallback.onStart(adInfo);
                        } else {
                            AdLog.e(logTag, "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                        ttDownload = true;
                    }

                    // Any active event arms the install report, and onInstalled consumes it, so an
                    // install seen without prior activity on this listener is only logged.
                    if (!isStartForInstall) {
                        isStartForInstall = true;
                    }

                    // Progress is a float truncated by the int cast, so 99.9 is reported as 99.
                    // Zero or negative progress is reported as 0.
                    if (progress > 0) {
                        AdLog.d(logTag, "bindDownloadListener onDownloadActive, progress: " + progress + ", appName" + appName);
                        if (downloadCallback != null) {
                            downloadCallback.onProgress(adInfo, (int) progress);
                        } else {
                            AdLog.e(logTag, "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                    } else {
                        if (downloadCallback != null) {
                            downloadCallback.onProgress(adInfo, 0);
                        }
                        AdLog.e(logTag, "bindDownloadListener onDownloadActive, ttDownload the totalBytes is 0");
                    }
                }

                // Pause events only log and send nothing to downloadCallback.
                @Override
                public void onDownloadPaused(float progress, String appName) {
                    AdLog.d(logTag, "bindDownloadListener onDownloadPaused, progress: " + progress + ", appName" + appName);
                    if (progress > 0) {
                        AdLog.d(logTag, "bindDownloadListener onDownloadPaused, progress: " + progress + ", appName" + appName);
                    } else {
                        AdLog.e(logTag, "bindDownloadListener onDownloadPaused, ttDownload the totalBytes is 0");
                    }
                }

                @Override
                public void onDownloadFailed(String appName) {
                    AdLog.d(logTag, "bindDownloadListener onDownloadFailed appName" + appName);
                    if (downloadCallback != null) {
                        // Failure is reported by uuid with a null Throwable, and the listener is
                        // then dropped from downloadListeners.
                        downloadCallback.onFailed(adInfo.getUuid(), (Throwable) null);
                    } else {
                        AdLog.e(logTag, "bindDownloadListener onDownloadFailed, ttDownload the mCallback is null");
                    }
                    downloadListeners.remove(adInfo.getUuid());
                }

                @Override
                public void onDownloadFinished(String appName) {

                    // The extra is set before the ttDownload check, so checkNeedUnlockKeyguard
                    // sees a finished download even when no active event came first. In that case
                    // nothing else is reported and no unlock happens.
                    adInfo.putExtra(KEY_ON_DOWNLOAD_FINISHED, true);
                    if (!ttDownload) {
                        AdLog.d(logTag, "bindDownloadListener onDownloadFinished appName" + appName);
                        return;
                    }

                    AdLog.d(logTag, "bindDownloadListener onDownloadFinished appName" + appName);
                    ttDownload = false;
                    if (downloadCallback != null) {
                        downloadCallback.onFinished(adInfo.getUuid(), appName);
                    } else {
                        AdLog.e(logTag, "bindDownloadListener onDownloadFinished, ttDownload the mCallback is null");
                    }

                    // The unlock runs after the finished callback, even when downloadCallback is
                    // null.
                    KeyguardUtil.unlock(context, null);
                }

                @Override
                public void onInstalled(String appName) {
                    AdLog.d(logTag, "bindDownloadListener onInstalled, appName" + appName);

                    // The installed extra is set for every install event, whether or not
                    // downloadCallback is told.
                    adInfo.putExtra(KEY_ON_INSTALLED, true);
                    if (downloadCallback != null) {
                        if (isStartForInstall) {
                            downloadCallback.onInstalled(adInfo);
                            isStartForInstall = false;
                        } else {
                            AdLog.d(logTag, "bindDownloadListener onInstalled, isStartForInstall false, appName: " + appName);
                        }
                    } else {
                        AdLog.e(logTag, "bindDownloadListener onInstalled, ttDownload the mCallback is null");
                    }

                    downloadListeners.remove(adInfo.getUuid());
                }
            };
            // The map is keyed by uuid, so binding again for the same AdInfo replaces the earlier
            // entry. Entries are removed only on failure or install.
            downloadListeners.put(adInfo.getUuid(), downloadListener);
            nativeAd.setDownloadListener(downloadListener);
        }

        /**
         * Loads a reward video using the request's mute setting. A policy orientation of 2 maps to
         * 2 and any other value to 1. On success, hasMoreRequests is read once and passed on, so
         * the show step and onLoadSuccess agree on whether other requests remain.
         */
        private void requestRewardVideoAd(final Activity activity, final RewardeVideoPolicy policy, final AdLoader.AdLoadResult loadResult) {
            String codeId = posId;
            if (TEST_MODE) {
                codeId = "1681389732942213";
            }
            AdLog.d(logTag, "requestRewardVideoAd. posId:" + codeId + ", isMute: " + request.isMute());

            IQYNative iqynative = adClient.createAdNative(context);
            iqynative.loadRewardVideoAd(QyAdSlot.newQyAwardAdSlot()
                            .codeId(codeId).isMute(request.isMute()).rewardVideoAdOrientation(policy.getOrientation() == 2 ?
                                    2 : 1).build(),
                    new IQYNative.RewardVideoAdListener() {
                        @Override
                        public void onRewardVideoAdLoad(IQyRewardVideoAd ad) {
                            AdLog.d(logTag, "onRewardVideoAdLoad");
                            finished = true;
                            boolean hasMore = hasMoreRequests();
                            if (hasMore) {
                                onLoadSuccess();
                            }
                            showRewardVideo(activity, ad, loadResult, policy, hasMore);
                        }

                        @Override
                        public void onError(int errorCode) {
                            String msg = ErrorUtil.getMessage("iqy_ad_sdk", String.valueOf(errorCode));
                            AdLog.e(logTag, "requestRewardVideoAd onError, code : " + errorCode + ", message: " + msg);
                            // The error path chains like the other loaders: mark finished, then
                            // either load the next request or report the code and its looked-up
                            // message.
                            finished = true;
                            if (hasMoreRequests()) {
                                loadNextAd();
                            } else {
                                onAdLoadFailedCallback(activity, errorCode, msg);
                            }
                        }
                    });
        }

        /**
         * Wraps the loaded ad in a new AdInfo with render type 4, and binds the interaction
         * listener before anything can show it. When other requests remain (autoShow true), the
         * result is cached. Otherwise auto-show is set and AdLauncher is launched with the
         * result's AdInfo. The policy listener is then told the video is cached.
         */
        private void showRewardVideo(Activity activity, final IQyRewardVideoAd ad, AdLoader.AdLoadResult loadResult, RewardeVideoPolicy policy, boolean autoShow) {
            final AdInfo adInfo = request.createAdInfo();
            adInfo.setRenderType(4);
            final RewardedVideoAdListener listener = policy.getListener();
            bindRewardVideoListener(adInfo, ad, policy);
            SimpleRewardVideoCallBack callBack = new SimpleRewardVideoCallBack() {
                @Override
                public boolean isRewardedVideoAdLoaded() {
                    return ad != null;
                }

                @Override
                public void showRewardedVideoAd(Activity activity) {
                    AdLog.d(logTag, "showRewardedVideoAd. uuid: " + adInfo.getUuid());
                    // The ad is shown first, and an AdPresentEvent for this AdInfo is posted
                    // after.
                    ad.showRewardVideoAd(activity);
                    EventBus2.getInstance().post(context, new AdPresentEvent(adInfo));
                }

                @Override
                public boolean isAdValidity() {
                    // Passes 45 to the inherited isAdValidity check.
                    return isAdValidity(45);
                }

                @Override
                public boolean isSupportServerSideVerification() {
                    return true;
                }
            };
            // The AdInfo is registered with the callback before it is stored in the load result,
            // so the result's AdInfo already carries it.
            callBack.registerAdInfo(adInfo);
            loadResult.setAdInfo(adInfo);

            if (autoShow) {
                cacheLoadResult(loadResult);
            } else {
                loadResult.setAutoShow(true);
                AdLauncher.launch(activity, loadResult.getAdInfo());
            }

            if (listener != null) {
                callBack.setRewardVideoCached(listener);
            } else {
                AdLog.d(logTag, "listener is null, not reaper_callback onRewardVideoCached.");
            }
        }

        /**
         * Forwards each QySdk reward-video event to the policy listener, always posted to the main
         * thread, and logs when there is no listener. Show and click also post events with type 1.
         * onAdNextShow only logs.
         */
        private void bindRewardVideoListener(final AdInfo adInfo, final IQyRewardVideoAd ad, final RewardeVideoPolicy policy) {
            final RewardedVideoAdListener listener = policy.getListener();
            ad.setRewardVideoAdInteractionListener(new IQyRewardVideoAd.IAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdLog.d(logTag, "requestRewardVideoAd onAdShow");
                    if (listener != null) {
                        ThreadHelper.runOnMainThread(new ThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdShow();
                                AdLog.d(logTag, "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                    }

                    // The exposure event is dispatched and posted on this thread right away,
                    // without waiting for the main-thread listener call above.
                    AdExposureEvent event = new AdExposureEvent();
                    event.adInfo = adInfo;
                    event.type = 1;
                    event.dispatch();
                    EventBus2.getInstance().post(context, event);
                }

                @Override
                public void onAdNextShow() {
                    AdLog.d(logTag, "requestRewardVideoAd onAdNextShow");
                }

                @Override
                public void onAdClose() {
                    AdLog.d(logTag, "requestRewardVideoAd onPageDismiss");
                    if (listener != null) {
                        ThreadHelper.runOnMainThread(new ThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdClose();
                                AdLog.d(logTag, "reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onAdClick() {
                    AdLog.d(logTag, "requestRewardVideoAd onAdClicked");
                    if (listener != null) {
                        ThreadHelper.runOnMainThread(new ThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdVideoBarClick();
                                AdLog.d(logTag, "reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
                    }

                    // A click is reported to the listener as onAdVideoBarClick, and the click
                    // event is posted regardless of the listener.
                    AdClickEvent event = new AdClickEvent();
                    event.adInfo = adInfo;
                    event.type = 1;
                    EventBus2.getInstance().post(context, event);
                }

                @Override
                public void onVideoComplete() {
                    AdLog.d(logTag, "requestRewardVideoAd onVideoPlayEnd");
                    if (listener != null) {
                        ThreadHelper.runOnMainThread(new ThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onVideoComplete();
                                AdLog.d(logTag, "reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoError(int i) {
                    AdLog.d(logTag, "onVideoPlayError " + i);
                    if (listener != null) {
                        ThreadHelper.runOnMainThread(new ThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onVideoError();
                                AdLog.d(logTag, "reaper_callback onVideoError. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onVideoError. uuid: " + adInfo.getUuid());
                    }

                }

                @Override
                public void onRewardVerify(final HashMap<String, Object> verifyInfo) {
                    AdLog.d(logTag, "requestRewardVideoAd onRewardVerify");
                    if (listener != null) {
                        ThreadHelper.runOnMainThread(new ThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                // The verify map from QySdk is not read; the listener always
                                // receives true, 0 and an empty string.
                                listener.onRewardVerify(true, 0, "");
                                AdLog.d(logTag, "reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                    }
                }
            });

        }

        /**
         * Builds a banner slot with the title-inside style and negative feedback turned on. In
         * test mode the passed code id is replaced. The policy listener hears onError before the
         * request chain moves on or reports final failure.
         */
        private void requestBannerAd(final Activity activity, String codeId, final BannerPolicy policy, final AdLoader.AdLoadResult loadResult) {
            if (TEST_MODE) {
                codeId = "1681389110933892";
            }
            AdLog.d(logTag, "requestExpressBannerAd codeId : " + codeId);

            final BannerAdListener listener = policy.getListener();
            QyAdSlot adSlot = QyAdSlot.newQyBannerAdSlot()
                    .codeId(codeId)
                    .bannerStyle(QyBannerStyle.QYBANNER_TITLEIN)
                    // 设置是否支持负反馈
                    .supportNegativeFeedback(true)
                    .build();

            IQYNative iqynative = adClient.createAdNative(context);
            iqynative.loadBannerAd(adSlot, new IQYNative.BannerAdListener() {
                @Override
                public void onError(int code) {
                    String msg = ErrorUtil.getMessage("iqy_ad_sdk", String.valueOf(code));
                    AdLog.e(logTag, "requestExpressBannerAd onError, code : " + code + ", message: " + msg);

                    if (listener != null) {
                        listener.onError(code, msg);
                    }

                    finished = true;
                    if (hasMoreRequests()) {
                        loadNextAd();
                    } else {
                        onAdLoadFailedCallback(activity, code, msg);
                    }
                }

                @Override
                public void onBannerAdLoad(IQyBanner ad) {
                    finished = true;
                    if (hasMoreRequests()) {
                        onLoadSuccess();
                    }
                    // A new AdInfo takes its render type from the banner, is stored in the load
                    // result, and the listener is then called directly on the callback's thread.
                    AdInfo adInfo = request.createAdInfo();
                    setContentTypeByRenderType(ad, adInfo);
                    loadResult.setAdInfo(adInfo);
                    if (listener != null) {
                        listener.onAdLoaded();
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onAdLoaded.");
                    }
                }
            });
        }

        /**
         * Maps the banner's render type string: "video" gives 4 and "image" gives 3. Any other
         * string leaves the AdInfo's render type as it was, and a null string throws
         * NullPointerException in this switch.
         */
        private void setContentTypeByRenderType(IQyBanner ad, AdInfo adInfo) {
            String renderType = ad.getRenderType();
            AdLog.d(logTag, "parseNativeAd renderType: " + renderType + ", video, image");
            switch (renderType) {
                case "video":
                    adInfo.setRenderType(4);
                    break;
                case "image":
                    adInfo.setRenderType(3);
                    break;
                default:
                    break;
            }
        }
    }
}
