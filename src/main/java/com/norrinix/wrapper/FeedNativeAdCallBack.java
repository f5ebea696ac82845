/*
 * Adapts one feed ad from the ad SDK to the loader's native-ad callback. It keeps the ad, the
 * batch list the ad arrived in, compliance info and the TTFeedAdListener that created it.
 * Rendering and negative feedback go to TTSDKWrapper.TTAdRequester, using the listener's requester
 * and policy. Bid win and loss results go to the ad object itself.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norrinix.AdInfo;
import com.norrinix.AdLog;
import com.norrinix.AppMiitInfo;
import com.norrinix.Preconditions;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

import java.util.List;

public class FeedNativeAdCallBack extends SimpleNativeAdCallBack {

  private final TTFeedAd ttFeedAd;

  /**
   * This is the whole batch from one load, shared by every callback created from it, not only this
   * ad.
   */
  private final List ads;

  private final AppMiitInfo complianceInfo;

  private final TTFeedAdListener feedAdListener;

  private final AdInfo adInfo;

  public FeedNativeAdCallBack(TTFeedAdListener feedAdListener, AdInfo adInfo,
      TTFeedAd ttFeedAd, List ads, AppMiitInfo complianceInfo) {
    this.feedAdListener = feedAdListener;
    this.adInfo = adInfo;
    this.ttFeedAd = ttFeedAd;
    this.ads = ads;
    this.complianceInfo = complianceInfo;
  }

  @Override
  public View renderAdView(Context context, NativeViewBinder nativeViewBinder,
      final NativeAdRenderListener nativeAdRenderListener) {
    AdLog.debug(TTSDKWrapper.logTag(), "requestFeedAd renderAdView");
    // Null context or binder fails here, before the destroyed and shown checks.
    Preconditions.checkNotNull(context, "context不能为null");
    Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");
    if (isDestroyed()) {
      AdLog.debug(TTSDKWrapper.logTag(), "requestNativeAd renderAdView isDestroyed return null");
      return null;
    }
    // Once the inherited isAdShown flag is set, no second view is rendered and null is returned.
    if (isAdShown) {
      AdLog.debug(TTSDKWrapper.logTag(), "requestNativeAd renderAdView isAdShown return null");
      return null;
    }
    return TTSDKWrapper.TTAdRequester.renderFeedView(feedAdListener.adRequester, context, ttFeedAd,
            feedAdListener.policy, adInfo, nativeViewBinder, this, nativeAdRenderListener);
  }

  @Override
  public ReaperAppMiitInfo getAppMiitInfo() {
    return complianceInfo;
  }

  @Override
  public boolean isAdValidity() {
    return isAdValidity(60);
  }

  @Override
  public synchronized boolean isNativeAdLoaded() {
    // 拉取完广告判断数量是否大于0
    return ads != null && ads.size() > 0;
  }

  @Override
  public void negativeFeedback() {
    TTSDKWrapper.TTAdRequester.handleNegativeFeedback(feedAdListener.adRequester,
            getAdView(), adInfo, ttFeedAd);
  }

  @Override
  public synchronized void releaseAd() {
    AdLog.debug(TTSDKWrapper.logTag(), "releaseAd nothing");
    // Destroys the underlying feed ad, so later calls that use ttFeedAd act on a destroyed ad.
    ttFeedAd.destroy();
  }

  @Override
  public synchronized void resumeVideo() {
    AdLog.debug(TTSDKWrapper.logTag(), "resumeVideo nothing");
  }

  @Override
  public void sendLossNotification(int winBidFloorPrice, int lossReason, String winBidISV) {
    AdLog.debug(TTSDKWrapper.logTag(),
            "sendLossNotification. price: " + winBidFloorPrice
                    + ", reason: " + lossReason + ", adnId: " + winBidISV);
    // The price is widened to double, the reason is sent as its decimal string and the third
    // argument is null.
    ttFeedAd.loss((double) winBidFloorPrice, String.valueOf(lossReason), null);
  }

  @Override
  public void sendWinNotification(int winBidFloorPrice, int secBidFloorPrice) {
    AdLog.debug(TTSDKWrapper.logTag(),
            "sendWinNotification. price: " + winBidFloorPrice
                    + ", secondPrice: " + secBidFloorPrice);
    // Reports the second price, not winBidFloorPrice, which is only logged. For example, (500,
    // 420) calls win(420.0).
    ttFeedAd.win((double) secBidFloorPrice);
  }

}
