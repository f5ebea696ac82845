/*
 * Callback that the loader uses to query, settle and show a loaded GDT reward video. Each call
 * fetches the current ad from the requester through GdtAdRequester.getAd, so it always works on
 * whatever ad the requester holds at that moment.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdLog;
import com.norrinix.AdPresentEvent;
import com.norrinix.EventBus2;
import com.norrinix.LossReasonMapper;
import com.norrinix.ThreadHelper;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.wrapper.GDTSDKWrapper.GdtAdRequester;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class RewardVideoCallBackAdapter extends SimpleRewardVideoCallBack {
    final RewardVideoAdapter adapter;

    public RewardVideoCallBackAdapter(RewardVideoAdapter video) {
        this.adapter = video;
    }

    @Override
    public boolean isAdValidity() {
        return GdtAdRequester.getAd(adapter.requester).isValid();
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        // Counts as loaded whenever the requester holds any ad object, valid or not.
        RewardVideoAD ad = GdtAdRequester.getAd(adapter.requester);
        return ad != null;
    }

    @Override
    public void sendLossNotification(int winnerPrice, int reason, String s) {
        AdLog.d(GDTSDKWrapper.getTag(), "requestRewardVideoAd#sendLossNotification " +
                "price: " + winnerPrice + ", reason: " + reason + ", adnId: " + s);
        // The internal reason code is converted by LossReasonMapper before it reaches the SDK.
        GdtAdRequester.getAd(adapter.requester).sendLossNotification(winnerPrice,
                    LossReasonMapper.map(adapter.requester.wrapper.getContext(), reason), s);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        AdLog.d(GDTSDKWrapper.getTag(), "requestRewardVideoAd#sendWinNotification " +
                "price: " + price + ", secondPrice: " + secondPrice);
        // Reports the second price when it is positive, otherwise the own price. For example,
        // price 500 with second price 320 reports 320, and with second price 0 it reports 500.
        if (secondPrice > 0) {
            GdtAdRequester.getAd(adapter.requester).sendWinNotification(secondPrice);
        } else {
            GdtAdRequester.getAd(adapter.requester).sendWinNotification(price);
        }
    }

    @Override
    public void showRewardedVideoAd(Activity activity) {
        AdLog.d(GDTSDKWrapper.getTag(), "requestRewardVideoAd showRewardedVideoAd. uuid: " + adapter.adInfo.getUuid());
        // There are three outcomes. With no ad, the not-loaded notifier runs. If the ad was
        // already shown, the already-shown notifier runs. Otherwise the ad is shown and an
        // AdPresentEvent is posted.
        if (GdtAdRequester.getAd(adapter.requester) != null) {
            if (!GdtAdRequester.getAd(adapter.requester).hasShown()) {
                GdtAdRequester.getAd(adapter.requester).showAD();
                EventBus2.getInstance().post(adapter.requester.wrapper.adContext,
                        new AdPresentEvent(adapter.adInfo));
            } else {
                String errorMsg = "此条广告已经展示过，请再次请求广告后进行广告展示！";
                AdLog.e(GDTSDKWrapper.getTag(), errorMsg);
                ThreadHelper.runOnMainThread(new AlreadyShownNotifier(this, errorMsg));
            }
        } else {
            String errorMsg = "请成功加载广告后再进行广告展示！";
            AdLog.e(GDTSDKWrapper.getTag(), errorMsg);
            ThreadHelper.runOnMainThread(new NotLoadedNotifier(this, errorMsg));
        }
    }

    @Override
    public boolean isSupportServerSideVerification() {
        return true;
    }
}
