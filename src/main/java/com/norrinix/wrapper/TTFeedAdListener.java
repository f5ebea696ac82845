/*
 * Receives the result of a feed-ad request from the ad SDK. Each returned ad becomes a
 * FeedNativeAdCallBack with its own AdInfo, recorded in the shared loadResult. Both outcomes first
 * mark the requester's loadFinished. An error then either retries or reports failure, and a
 * success reports either through notifyAdsLoaded or through the requester's loadCallback.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norrinix.AdInfo;
import com.norrinix.AdLoader;
import com.norrinix.AdLog;
import com.norrinix.AppMiitInfo;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;

import java.util.List;

public class TTFeedAdListener implements TTAdNative.FeedAdListener {

    /**
     * These fields are public because FeedNativeAdCallBack reads the requester and policy through
     * this listener.
     */
    public final TTSDKWrapper.TTAdRequester adRequester;
    public final Activity activity;
    public final NativePolicy policy;
    public final AdLoader.AdLoadResult loadResult;

    public TTFeedAdListener(TTSDKWrapper.TTAdRequester adRequester,
                            Activity activity,
                            NativePolicy policy,
                            AdLoader.AdLoadResult loadResult) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.policy = policy;
        this.loadResult = loadResult;
    }

    @Override
    public void onError(int code, String message) {
        AdLog.error(TTSDKWrapper.logTag(),
                "requestFeedAd onError, code : " + code + " ,message : " + message);
        adRequester.loadFinished = true;
        // shouldRetry alone decides between another load and reporting failure with the SDK's code
        // and message.
        if (adRequester.shouldRetry()) {
            adRequester.retryLoad();
        } else {
            adRequester.onAdLoadFailedCallback(activity, code, message);
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        adRequester.loadFinished = true;
        // An empty list, or a null first element, counts as no fill. A null element later in the
        // list would still throw at getComplianceInfo.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            adRequester.handleEmptyResult(activity);
            return;
        }
        // On success, shouldRetry selects load-more mode: the cache is cleared before adding, and
        // the result goes through notifyAdsLoaded instead of loadCallback.
        boolean isLoadMore = adRequester.shouldRetry();
        if (isLoadMore) {
            adRequester.clearCache();
        }
        final int cnt = ads.size();
        AdLog.debug(TTSDKWrapper.logTag(), "requestFeedAd onFeedAdLoad adSize : " + cnt);
        for (TTFeedAd ttFeedAd : ads) {
            AdInfo adInfo = adRequester.adInfoFactory.create();
            AppMiitInfo appMiitInfo = null;
            // An empty AppMiitInfo is created only when the ad has compliance info and is passed
            // to prepareAd. Otherwise null reaches the callback and its getAppMiitInfo.
            if (ttFeedAd.getComplianceInfo() != null) {
                appMiitInfo = new AppMiitInfo();
            }
            TTSDKWrapper.TTAdRequester.prepareAd(adRequester, ttFeedAd, adInfo, appMiitInfo);
            SimpleNativeAdCallBack adCallBack =
                    new FeedNativeAdCallBack(this, adInfo, ttFeedAd, ads, appMiitInfo);
            // The callback is kept only by registering it with its AdInfo, which is then added to
            // loadResult.
            adCallBack.registerAdInfo(adInfo);
            loadResult.addAdInfo(adInfo);
        }

        if (isLoadMore) {
            adRequester.notifyAdsLoaded(loadResult);
        } else {
            // On a first load, the result is marked loaded before loadCallback receives it.
            loadResult.setLoaded(true);
            adRequester.loadCallback.onAdLoaded(activity, loadResult.getResult());
        }
    }

}
