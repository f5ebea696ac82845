/*
 * Receives video playback callbacks for an express ad and only writes them to the debug log. No
 * event is posted and the app's listener is not called, so load, error, pause, progress and
 * completion have no effect beyond logging.
 */
package com.norrinix.wrapper;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdLog;

/**
 * 用于将穿山甲模板视频监听桥接到sdk回调
 */
class ExpressVideoAdListener implements TTNativeExpressAd.ExpressVideoAdListener {
    private final NativeExpressLoadListener outer;

    public ExpressVideoAdListener(NativeExpressLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void onVideoLoad() {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoLoad");
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoError. errorCode: "
                + errorCode + ", extraCode: " + extraCode);
    }

    @Override
    public void onVideoAdStartPlay() {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoAdStartPlay");
    }

    @Override
    public void onVideoAdPaused() {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoAdPaused");
    }

    @Override
    public void onVideoAdContinuePlay() {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoAdContinuePlay");
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onProgressUpdate. current: "
                + current + ", duration: " + duration);
    }

    @Override
    public void onVideoAdComplete() {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoAdComplete");
    }

    @Override
    public void onClickRetry() {
        AdLog.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onClickRetry");
    }
}
