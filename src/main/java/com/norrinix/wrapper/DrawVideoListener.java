/*
 * Forwards click events from a draw-feed video ad to the app's event bus, tagging each click with
 * the AdInfo given at construction; retry clicks are only logged.
 */
package com.norrinix.wrapper;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.norrinix.AdInfo;
import com.norrinix.AdClickEvent;
import com.norrinix.AdLog;
import com.norrinix.EventBus2;

/**
 * 用于将穿山甲信息流视频监听桥接到sdk回调
 */
class DrawVideoListener implements TTDrawFeedAd.DrawVideoListener {
    private final DrawFeedAdLoadListener outer;
    private final AdInfo adInfo;
    public DrawVideoListener(DrawFeedAdLoadListener outer, AdInfo adInfo) {
        this.outer = outer;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick() {
        AdLog.d(TTSDKWrapper.getTag(), "NativeDrawFeed onClick");
        final AdClickEvent adClickEvent = new AdClickEvent();
        adClickEvent.adInfo = adInfo;
        adClickEvent.sdkType = 1;
        // The context is reached through outer.requester.wrapper, so outer must not be null when a
        // click arrives.
        EventBus2.getInstance().post(outer.requester.wrapper.context, adClickEvent);
    }

    @Override
    public void onClickRetry() {
        AdLog.d(TTSDKWrapper.getTag(), "NativeDrawFeed onClickRetry");
    }
}
