/*
 * Wraps one TTFeedAd from a feed request as the program's native ad callback. Rendering, bid
 * results, release and negative feedback are each sent to the SDK ad or to static helpers on
 * TTSDKWrapper.TTAdRequester, using the requester and policy of the FeedAdLoadListener that built
 * it. ads is the whole list the SDK returned with this ad, so isNativeAdLoaded describes that list
 * rather than this one ad.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norrinix.AdInfo;
import com.norrinix.AdLog;
import com.norrinix.AppMiitInfo;
import com.norrinix.ParamChecker;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

import java.util.List;

public class FeedAdCallBack extends SimpleNativeAdCallBack {
    public final FeedAdLoadListener loader;
    public final AdInfo adInfo;
    public final TTFeedAd feedAd;
    public final List ads;
    public final AppMiitInfo miitInfo;

    public FeedAdCallBack(FeedAdLoadListener loader, AdInfo adInfo, TTFeedAd feedAd, List ads, AppMiitInfo miitInfo) {
        this.loader = loader;
        this.adInfo = adInfo;
        this.feedAd = feedAd;
        this.ads = ads;
        this.miitInfo = miitInfo;
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited check with a fixed window of 60; the unit is whatever the
        // superclass applies.
        return isAdValidity(60);
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder binder, NativeAdRenderListener nativeAdRenderListener) {
        AdLog.debug(TTSDKWrapper.getTag(), "requestStreamAd renderAdView");
        // Both arguments are checked before the destroyed and shown checks, so a null argument is
        // caught even for a spent ad.
        ParamChecker.checkNotNull((Object) context, "context不能为null");
        ParamChecker.checkNotNull(binder, "nativeViewBinder不能为null");

        // A destroyed or already shown ad yields null instead of a view, so callers of
        // renderAdView must handle a null return.
        if (isDestroyed()) {
            AdLog.debug(TTSDKWrapper.getTag(), "requestStreamAd renderAdView isDestroyed return null");
            return null;
        }
        if (isAdShown) {
            AdLog.debug(TTSDKWrapper.getTag(), "requestStreamAd renderAdView isAdShown return null");
            return null;
        }

        return TTSDKWrapper.TTAdRequester.renderAdView(loader.requester, context, feedAd, loader.policy, adInfo, binder, this, nativeAdRenderListener);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        AdLog.debug(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
        // Only secondPrice reaches the SDK, widened to double; price is logged and not sent.
        feedAd.win((double) secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String winAdnId) {
        AdLog.debug(TTSDKWrapper.getTag(), "sendLossNotification. price: " + price + ", " +
                "reason: " + reason + ", adnId: " + winAdnId);
        // The int reason is sent as its decimal text, e.g. reason 2 becomes "2"; winAdnId is only
        // logged, and null is passed in its place.
        feedAd.loss((double) price, String.valueOf(reason), null);

    }

    @Override
    public synchronized void releaseAd() {
        AdLog.debug(TTSDKWrapper.getTag(), "releaseAd nothing");
        // Destroys the underlying SDK feed ad under this object's lock.
        feedAd.destroy();
    }

    @Override
    public synchronized void resumeVideo() {
        AdLog.debug(TTSDKWrapper.getTag(), "resumeVideo nothing");

    }

    @Override
    public void negativeFeedback() {
        // Hands the view from the inherited getAdView, with adInfo and the SDK ad, to the
        // requester's shared feedback handler.
        TTSDKWrapper.TTAdRequester.handleNegativeFeedback(loader.requester, getAdView(), adInfo, feedAd);
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return miitInfo;
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        // True while the shared list is non-null and non-empty, whatever the state of this
        // particular ad.
        return ads != null && ads.size() > 0;
    }
}
