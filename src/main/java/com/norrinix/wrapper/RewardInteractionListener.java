/*
 * Relays playback events of one TTRewardVideoAd to the app's RewardedVideoAdListener held by the
 * RewardVideoLoadListener. For each event it posts a small task to the main thread when that
 * listener is non-null, and only logs with the ad's uuid otherwise. Show and bar-click events are
 * also reported through EventBus2 whether or not a listener exists, and clicks are then passed to
 * the requester's click handler. onRewardArrived only logs. All state is read from the load
 * listener given at construction.
 */
package com.norrinix.wrapper;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norrinix.AdClickEvent;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdLog;
import com.norrinix.EventBus2;
import com.norrinix.ThreadHelper;

public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Supplies the app listener, adInfo and requester for every event; the app listener is a final
     * field there, so the null check here still holds when the task runs.
     */
    public final RewardVideoLoadListener loadListener;

    public RewardInteractionListener(RewardVideoLoadListener l) {
        this.loadListener = l;
    }

    @Override
    public void onAdShow() {
        AdLog.debug(TTSDKWrapper.getTag(), "requestRewardVideoAd onAdShow");

        if (loadListener.listener != null) {
            // The SDK callback only posts the task; the app listener is called later on the main
            // thread.
            ThreadHelper.runOnMainThread(new AdShowTask(this));
        } else {
            AdLog.debug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + loadListener.adInfo.getUuid());
        }
        // Exposure is reported even when no app listener is set.
        AdExposureEvent exposureEvent = new AdExposureEvent();
        exposureEvent.adInfo = loadListener.adInfo;
        exposureEvent.reportType = 1;
        // prepare() runs before report for the exposure event; the click event below is reported
        // without it.
        exposureEvent.prepare();
        EventBus2.getInstance().report(loadListener.requester.wrapper.context, exposureEvent);

    }

    @Override
    public void onAdVideoBarClick() {
        AdLog.debug(TTSDKWrapper.getTag(), "requestRewardVideoAd onAdVideoBarClick");

        if (loadListener.listener != null) {
            ThreadHelper.runOnMainThread(new AdVideoBarClickTask(this));
        } else {
            AdLog.debug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + loadListener.adInfo.getUuid());
        }
        AdClickEvent clickEvent = new AdClickEvent();
        clickEvent.adInfo = loadListener.adInfo;
        clickEvent.reportType = 1;
        EventBus2.getInstance().report(loadListener.requester.wrapper.context, clickEvent);

        // The requester's click handling runs after the click event is on the bus.
        TTSDKWrapper.TTAdRequester.handleAdClick(loadListener.requester, loadListener.adInfo);
    }

    @Override
    public void onAdClose() {
        AdLog.debug(TTSDKWrapper.getTag(), "requestRewardVideoAd onAdClose");

        if (loadListener.listener != null) {
            ThreadHelper.runOnMainThread(new AdCloseTask(this));
        } else {
            AdLog.debug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClose. uuid: " + loadListener.adInfo.getUuid());
        }

    }

    @Override
    public void onVideoComplete() {
        AdLog.debug(TTSDKWrapper.getTag(), "requestRewardVideoAd onVideoComplete");
        if (loadListener.listener != null) {
            ThreadHelper.runOnMainThread(new VideoCompleteTask(this));
        } else {
            AdLog.debug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onVideoComplete. uuid: " + loadListener.adInfo.getUuid());
        }
    }

    @Override
    public void onVideoError() {
        AdLog.debug(TTSDKWrapper.getTag(), "requestRewardVideoAd onVideoError");
        if (loadListener.listener != null) {
            ThreadHelper.runOnMainThread(new VideoErrorTask(this));
        } else {
            AdLog.debug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onVideoError. uuid: " + loadListener.adInfo.getUuid());
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        AdLog.debug(TTSDKWrapper.getTag(), "requestRewardVideoAd onRewardVerify"
                + "verify:" + rewardVerify + ", amount:" + rewardAmount + ", name:" + rewardName
                + ", errorCode:" + errorCode + ", errorMsg:" + errorMsg);
        if (loadListener.listener != null) {
            // Only the verify flag, amount and name reach the task; errorCode and errorMsg are
            // logged and not passed on.
            ThreadHelper.runOnMainThread(new RewardVerifyTask(this, rewardVerify, rewardAmount, rewardName));
        } else {
            AdLog.debug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onRewardVerify. uuid: " + loadListener.adInfo.getUuid());
        }

    }

    @Override
    public void onSkippedVideo() {
        AdLog.debug(TTSDKWrapper.getTag(), "requestRewardVideoAd onSkippedVideo");
        if (loadListener.listener != null) {
            ThreadHelper.runOnMainThread(new SkippedVideoTask(this));
        } else {
            AdLog.debug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onSkippedVideo. uuid: " + loadListener.adInfo.getUuid());
        }

    }

    @Override
    public void onRewardArrived(boolean isReward, int rewardType, Bundle extraInfo) {
        // Logged only; the app listener is not told of this event.
        AdLog.debug(TTSDKWrapper.getTag(), "requestRewardVideoAd onRewardArrived"
                + "isRewardValid:" + isReward + ", rewardType:" + rewardType + ", extraInfo:" + extraInfo);
    }
}
