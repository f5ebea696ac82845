/*
 * Receives the SDK's express ad load result for one request and turns it into the requester's
 * outcome. On an error or an empty list it marks the requester as responded and reports failure or
 * emptiness. Otherwise it wraps each loaded ad in an AdInfo and an ExpressAdCallback, attaches
 * video and interaction listeners, and adds the AdInfo to the shared load result. The result then
 * goes to the bidding path or straight to the request callback.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdLog;
import com.norrinix.AdResponse.AdLoadResult;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.AdInfo;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;

import java.util.List;

/**
 * 用于将穿山甲信息流模板加载请求监听桥接到sdk回调
 */
class NativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {
    final DrawFeedExpressAdListener listener;
    private final AdLoadResult loadResult;
    final TTSDKWrapper.TTAdRequester requester;
    private final Activity activity;

    public NativeExpressLoadListener(TTSDKWrapper.TTAdRequester requester, Activity activity, DrawFeedExpressAdListener listener, AdLoadResult loadResult) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.loadResult = loadResult;
    }

    @Override
    public void onError(int code, String message) {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onError : code = " + code + " , msg = " + message);
        // Set before branching, so both the bidding path and the plain path see the request as
        // answered.
        requester.responded = true;
        if (requester.isBidding()) {
            requester.onBidFailed();
        } else{
            requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        requester.responded = true;
        if (null == list || list.isEmpty()) {
            // A null or empty list takes this path even when bidding, so onBidFailed is not called
            // here.
            requester.onAdRequestEmptyCallback(activity);
            return;
        }

        boolean isBidding = requester.isBidding();
        if (isBidding) {
            // Bid success is signalled before the ads are built; the result itself follows in
            // onBidResult after the loop.
            requester.onBidSucceed();
        }

        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onNativeExpressAdLoad adSize : " + list.size());

        for (TTNativeExpressAd ttNativeExpressAd : list) {
            final AdInfo adInfo = requester.adRequest.createAdInfo();

            requester.applyMediaExtraInfo(adInfo, ttNativeExpressAd.getMediaExtraInfo());
            AdInfoBase adInfoBase = new AdInfoBase();
            // The app-facing AdInfoBase carries only the params of the internal AdInfo.
            adInfoBase.setParams(adInfo.getParams());
            ExpressAdCallback callBack = new ExpressAdCallback(this, adInfoBase, ttNativeExpressAd, adInfo);
            callBack.registerAdInfo(adInfo);

            ttNativeExpressAd.setVideoAdListener(new ExpressVideoAdListener(this));
            ttNativeExpressAd.setCanInterruptVideoPlay(true);
            ttNativeExpressAd.setExpressInteractionListener(new ExpressInteractionListener(this, callBack, adInfo));

            // An SDK interaction type of 4 is stored as 2 on the AdInfo, and download info is
            // attached.
            if (ttNativeExpressAd.getInteractionType() == 4) {
                adInfo.setInteractionType(2);
                requester.setDownloadInfo(adInfo, ttNativeExpressAd);
            }

            TTSDKWrapper.setImageMode(requester.wrapper, ttNativeExpressAd.getImageMode(), adInfo);

            loadResult.addAdInfo(adInfo);
        }

        if (isBidding) {
            requester.onBidResult(loadResult);
        } else {
            // A non-bidding request marks the result as succeeded and delivers the built response
            // at once.
            loadResult.setSucceed(true);
            requester.requestCallback.onResponse(activity, loadResult.build());
        }
    }
}
