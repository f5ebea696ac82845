/*
 * Bridges the SDK's express ad interaction and render callbacks for one ad into two channels. One
 * is the app's listener, reached on the main thread through small task objects; the other is the
 * internal event bus, with events tagged by the ad's AdInfo. The app listener is called only when
 * the load listener holds one, while bus events are posted in every case. Render outcomes are
 * reported as AdCacheEvents built from the callback's start render time.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdClickEvent;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo;
import com.norrinix.AdCacheEvent;
import com.norrinix.AdLog;
import com.norrinix.EventBus2;
import com.norrinix.ThreadHelper;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;

/**
 * 用于将穿山甲模板交互事件桥接到sdk回调
 */
class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * These fields are package-visible so that the posted tasks can reach the listener, the
     * callback and the uuid.
     */
    final NativeExpressLoadListener outer;
    final DrawFeedExpressAdCallBack callback;
    final AdInfo adInfo;

    public ExpressInteractionListener(NativeExpressLoadListener outer,
                                      DrawFeedExpressAdCallBack callback, AdInfo adInfo) {
        this.outer = outer;
        this.callback = callback;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onAdClicked type = " + type);
        if (null != outer.listener) {
            // Runs as a main-thread task through ThreadHelper instead of calling the listener
            // directly.
            ThreadHelper.post(new ExpressAdClickTask(this));
        } else {
            AdLog.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }
        final AdClickEvent adClickEvent = new AdClickEvent();
        adClickEvent.adInfo = adInfo;
        adClickEvent.sdkType = 1;
        EventBus2.getInstance().post(outer.requester.wrapper.context, adClickEvent);
        // After the bus event is posted, the requester also handles the click for this AdInfo.
        outer.requester.handleAdClick(adInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onAdShow");
        if (null != outer.listener) {
            ThreadHelper.post(new ExpressAdShowTask(this));
        } else {
            AdLog.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }
        final AdExposureEvent adExposureEvent = new AdExposureEvent();
        adExposureEvent.adInfo = adInfo;
        adExposureEvent.sdkType = 1;
        // The exposure is marked successful before posting; shows have no failure path here.
        adExposureEvent.markSuccess();
        EventBus2.getInstance().post(outer.requester.wrapper.context, adExposureEvent);
    }

    @Override
    public void onRenderFail(View view, String reason, int errorCode) {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onRenderFail: " + reason + " , " + errorCode);
        if (null != outer.listener) {
            ThreadHelper.post(new ExpressRenderFailTask(this, reason, errorCode));
        }
        // Built from the callback's start render time and marked failed with the reason, plus the
        // error code as a string, for example 40 becomes "40".
        final AdCacheEvent adCacheEvent = new AdCacheEvent(callback.getStartRenderTime(), adInfo);
        adCacheEvent.markFailed(reason, String.valueOf(errorCode));
        EventBus2.getInstance().post(outer.requester.wrapper.context, adCacheEvent);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onRenderSuccess");
        if (null != outer.listener) {
            ThreadHelper.post(new ExpressRenderSuccessTask(this));
        }
        // Same event as the failure path but marked successful; the view's width and height are
        // not forwarded.
        final AdCacheEvent adCacheEvent = new AdCacheEvent(callback.getStartRenderTime(), adInfo);
        adCacheEvent.markSuccess();
        EventBus2.getInstance().post(outer.requester.wrapper.context, adCacheEvent);
    }
}
