/*
 * Handles the outcome of one rewarded video request and holds the per-ad state that
 * RewardInteractionListener and its tasks read later. On load it records loadTime, sets
 * requester.responded, updates adInfo, attaches a RewardVideoCallBack and an interaction listener
 * to the SDK ad, and delivers the single AdInfo through the async hooks or straight to adCallback.
 * When the SDK reports the video cached, it notifies the app through videoCallBack and sends an
 * AdCacheEvent with loadTime. Errors take the same async or sync split as the native loaders.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norrinix.AdCacheEvent;
import com.norrinix.AdInfo;
import com.norrinix.AdLog;
import com.norrinix.AdResponse.AdLoadResult;
import com.norrinix.EventBus2;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;

public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {

    public final TTSDKWrapper.TTAdRequester requester;
    public final Activity activity;
    public final RewardedVideoAdListener listener;
    public final AdInfo adInfo;
    public final AdLoadResult callback;
    /**
     * 加载成功时间戳
     */
    public long loadTime;
    /**
     * Assigned only in onRewardVideoAdLoad; it stays null if loading failed or caching is reported
     * first, hence the null check in onRewardVideoCached.
     */
    public SimpleRewardVideoCallBack videoCallBack;

    public RewardVideoLoadListener(TTSDKWrapper.TTAdRequester requester, Activity activity, RewardedVideoAdListener listener, AdInfo adInfo, AdLoadResult callback) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.adInfo = adInfo;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {

        AdLog.error(TTSDKWrapper.getTag(), "requestRewardVideoAd onError, code : " + code + " ,message : " + message);
        requester.responded = true;
        if (requester.isAsync()) {
            requester.onAsyncFailed();
        } else {
            requester.onAdLoadFailedCallback(activity, code,  message);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        AdLog.debug(TTSDKWrapper.getTag(), "requestRewardVideoAd onRewardVideoAdLoad");

        // Taken first so AdCacheEvent later receives the moment of loading; until then it is 0.
        loadTime = System.currentTimeMillis();
        requester.responded = true;
        boolean async = requester.isAsync();
        if (async) {
            requester.onAsyncLoaded();
        }
        adInfo.setLoadState(4);
        TTSDKWrapper.TTAdRequester.applyMediaExtraInfo(requester, adInfo, ad.getMediaExtraInfo());

        videoCallBack = new RewardVideoCallBack(this, ad);
        // The interaction listener reads listener and adInfo from this object for every playback
        // event.
        ad.setRewardAdInteractionListener(new RewardInteractionListener(this));

        // Only when the SDK interaction type equals 4 does adInfo get action type 2 and a download
        // listener.
        boolean isDownload = (4 == (ad.getInteractionType()));

        if (isDownload) {
            adInfo.setActionType(2);
            TTSDKWrapper.TTAdRequester.setDownloadListener(requester, adInfo, ad);
        }

        videoCallBack.registerAdInfo(adInfo);
        // Unlike the native loaders, exactly one AdInfo is added, since one rewarded ad arrives
        // per load.
        callback.addAdInfo(adInfo);
        if (async) {
            requester.onAsyncResult(callback);
        } else {
            callback.setSucceed(true);
            requester.adCallback.onResponse(activity, callback.build());
        }
    }

    @Override
    public void onRewardVideoCached() {
        AdLog.debug(TTSDKWrapper.getTag(), "requestRewardVideoAd onRewardVideoCached");
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        AdLog.debug(TTSDKWrapper.getTag(), "requestRewardVideoAd onRewardVideoCached ttRewardVideoAd");
        if (listener != null) {
            if (videoCallBack != null) {
                videoCallBack.setRewardVideoCached(listener);
            }
        } else {
            AdLog.debug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onRewardVideoCached.");
        }

        // The cache event is sent even with no app listener and carries the stored loadTime.
        AdCacheEvent cacheEvent = new AdCacheEvent(loadTime, adInfo);
        cacheEvent.prepare();
        EventBus2.getInstance().report(requester.wrapper.context, cacheEvent);
    }
}
