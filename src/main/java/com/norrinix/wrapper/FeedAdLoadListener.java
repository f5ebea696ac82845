/*
 * Receives the SDK's answer to one feed ad request and turns it into the program's response. Both
 * callbacks first set requester.responded, then branch on requester.isAsync(): async requests go
 * through onAsyncFailed, onAsyncLoaded and onAsyncResult, sync ones through onAdLoadFailedCallback
 * or adCallback.onResponse. On success each TTFeedAd gets its own new AdInfo, filled from the SDK
 * ad and tied to a FeedAdCallBack that shares this listener and the full list. The AdLoadResult
 * builder collects every AdInfo before it is built once.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norrinix.AdInfo;
import com.norrinix.AdLog;
import com.norrinix.AdResponse.AdLoadResult;
import com.norrinix.AppMiitInfo;
import com.norrinix.loader.policy.NativePolicy;

import java.util.List;

public class FeedAdLoadListener implements TTAdNative.FeedAdListener {
    public final TTSDKWrapper.TTAdRequester requester;
    public final Activity activity;
    public final NativePolicy policy;
    public final AdLoadResult callback;

    public FeedAdLoadListener(TTSDKWrapper.TTAdRequester requester, Activity activity, NativePolicy policy, AdLoadResult callback) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        AdLog.error(TTSDKWrapper.getTag(), "requestStreamAd onError, code : " + errorCode + " ,message : "     + errorMsg);
        requester.responded = true;
        if (requester.isAsync()) {
            requester.onAsyncFailed();
        } else {
            requester.onAdLoadFailedCallback(activity, errorCode, errorMsg);
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        requester.responded = true;
        // Only the first element is checked for null; a null or empty result is reported as empty,
        // not as a failure, and skips the async hooks.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            requester.onAdLoadEmptyCallback(activity);
            return;
        }

        boolean isAsync = requester.isAsync();
        if (isAsync) {
            requester.onAsyncLoaded();
        }
        AdLog.debug(TTSDKWrapper.getTag(), "requestStreamAd onFeedAdLoad adSize : " + ads.size());

        for (TTFeedAd feedAd : ads) {
            AdInfo adInfo = requester.adRequest.newAdInfo();

            // A compliance object is made only when the SDK ad carries compliance info; otherwise
            // fillAdInfo and the callback get null.
            AppMiitInfo miitInfo = feedAd.getComplianceInfo() != null ? new AppMiitInfo() : null;
            TTSDKWrapper.TTAdRequester.fillAdInfo(requester, feedAd, adInfo, miitInfo);

            FeedAdCallBack adCallBack = new FeedAdCallBack(this, adInfo, feedAd, ads, miitInfo);
            // The callback is kept in no field here; registerAdInfo ties it to adInfo before
            // adInfo joins the result.
            adCallBack.registerAdInfo(adInfo);
            callback.addAdInfo(adInfo);
        }

        if (isAsync) {
            requester.onAsyncResult(callback);
        } else {
            // The builder is marked succeeded before build() so the response delivered in sync
            // mode carries success.
            callback.setSucceed(true);
            requester.adCallback.onResponse(activity, callback.build());
        }
    }
}
