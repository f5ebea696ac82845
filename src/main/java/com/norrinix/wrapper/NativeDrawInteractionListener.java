/*
 * Bridges the SDK's native ad interaction callbacks for a draw feed ad into the app's listener and
 * the internal event bus. Each callback posts a main-thread task only when the listener two levels
 * out exists. It then always posts a bus event tagged with the outer callback's AdInfo. Creative
 * clicks and plain clicks produce the same AdClickEvent; only the app listener method they reach
 * differs.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.AdClickEvent;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdLog;
import com.norrinix.EventBus2;
import com.norrinix.ThreadHelper;
import com.norrinix.loader.listener.NativeDrawFeedAdCallBack;

/**
 * 用于将穿山甲Native广告交互事件桥接到sdk回调
 */
class NativeDrawInteractionListener implements TTNativeAd.AdInteractionListener {
    final NativeDrawFeedAdCallBack callback;
    /**
     * Its outer field leads to the load listener that holds the app listener and the requester
     * used for the bus context.
     */
    final DrawFeedAdCallback outer;

    public NativeDrawInteractionListener(DrawFeedAdCallback outer, NativeDrawFeedAdCallBack callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        AdLog.d(TTSDKWrapper.getTag(), "NativeDrawFeedAd onAdCreativeClick");
        if (null != outer.outer.listener) {
            ThreadHelper.post(new NativeDrawCreativeClickTask(this));
        }
        // This is the same AdClickEvent that onAdClicked posts, so the bus cannot tell creative
        // clicks from ordinary clicks.
        final AdClickEvent adClickEvent = new AdClickEvent();
        adClickEvent.adInfo = outer.adInfo;
        adClickEvent.sdkType = 1;
        EventBus2.getInstance().post(outer.outer.requester.wrapper.context, adClickEvent);
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        AdLog.d(TTSDKWrapper.getTag(), "NativeDrawFeedAd onAdShow");
        if (null != outer.outer.listener) {
            ThreadHelper.post(new NativeDrawAdShowTask(this));
        }
        final AdExposureEvent adExposureEvent = new AdExposureEvent();
        adExposureEvent.adInfo = outer.adInfo;
        adExposureEvent.sdkType = 1;
        // Shows are marked successful before posting.
        adExposureEvent.markSuccess();
        EventBus2.getInstance().post(outer.outer.requester.wrapper.context, adExposureEvent);
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        AdLog.d(TTSDKWrapper.getTag(), "NativeDrawFeedAd onAdClicked");
        if (null != outer.outer.listener) {
            ThreadHelper.post(new NativeDrawAdClickTask(this));
        }
        final AdClickEvent adClickEvent = new AdClickEvent();
        adClickEvent.adInfo = outer.adInfo;
        adClickEvent.sdkType = 1;
        EventBus2.getInstance().post(outer.outer.requester.wrapper.context, adClickEvent);
    }
}
