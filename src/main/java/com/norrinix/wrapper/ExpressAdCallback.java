/*
 * Adapts one loaded express ad to the DrawFeedExpressAdCallBack that the app sees. It hands out
 * the ad's view, triggers rendering and release, and reports bidding outcomes back to the SDK ad.
 * The view, render and release calls each check isDestroyed() first and then do nothing, with the
 * view call returning null. Each view fetch that gets past that check also posts an
 * AdPresentEvent.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdInfo;
import com.norrinix.AdLog;
import com.norrinix.AdPresentEvent;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.norrinix.EventBus2;

/**
 * 用于将穿山甲模板广告封装成DrawFeedExpressAdCallBack
 */
class ExpressAdCallback extends DrawFeedExpressAdCallBack {
    private final TTNativeExpressAd nativeExpressAd;
    /**
     * Exposed to the app through getAdInfo and getUUID; the load listener sets its params from
     * adInfo's params.
     */
    private AdInfoBase adInfoBase;
    /**
     * Internal per-ad record that the present events posted here are tagged with.
     */
    private final AdInfo adInfo;
    private final NativeExpressLoadListener outer;

    public ExpressAdCallback(NativeExpressLoadListener outer, AdInfoBase adInfoBase,
                             TTNativeExpressAd nativeExpressAd, AdInfo adInfo) {
        this.outer = outer;
        this.adInfoBase = adInfoBase;
        this.nativeExpressAd = nativeExpressAd;
        this.adInfo = adInfo;
    }

    @Override
    public AdInfoBase getAdInfo() {
        return adInfoBase;
    }

    @Override
    public View getExpressAdView() {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onNativeExpressAdLoad getExpressAdView");
        if (isDestroyed()) {
            AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onNativeExpressAdLoad.getExpressAdView " +
                    "isDestroyed, return null.");
            return null;
        }
        // Posted before the view is returned, so the event fires even if the caller never attaches
        // the view.
        EventBus2.getInstance().post(outer.requester.wrapper.context, new AdPresentEvent(adInfo));
        return nativeExpressAd.getExpressAdView();
    }

    @Override
    public void renderView() {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onNativeExpressAdLoad renderView");
        if (isDestroyed()) {
            AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onNativeExpressAdLoad.render " +
                    "isDestroyed, ignore.");
            return;
        }
        nativeExpressAd.render();
    }

    @Override
    public void releaseAd() {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onNativeExpressAdLoad releaseAd");
        if (isDestroyed()) {
            AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onNativeExpressAdLoad releaseAd" +
                    " isDestroyed, ignore.");
            return;
        }
        nativeExpressAd.destroy();
    }

    @Override
    public void resumeVideo() {
        // do nothing
    }

    @Override
    public String getUUID() {
        return adInfoBase.getUuid();
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited isAdValidity with a fixed argument of 60.
        return isAdValidity(60);
    }

    @Override
    public void sendWinNotification(int price, int i1) {
        AdLog.d(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: " + i1);
        // Only the second-price argument goes to the SDK's win call; price is logged but not sent.
        nativeExpressAd.win((double) i1);
    }

    @Override
    public void sendLossNotification(int price, int reason, String winnerBidder) {
        AdLog.d(TTSDKWrapper.getTag(), "sendLossNotification. price: " + price + ", reason: " + reason
                + ", adnId: " + winnerBidder);
        // The int loss reason is sent as its decimal string, for example 2 becomes "2"; the
        // winner's bidder id is only logged, and null goes to the SDK in its place.
        nativeExpressAd.loss((double) price, String.valueOf(reason), null);
    }
}
