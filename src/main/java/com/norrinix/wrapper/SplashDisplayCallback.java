/*
 * Callback that the loader uses to validate, settle and display a loaded GDT splash ad. It reaches
 * the SDK ad through the adapter's requester and the listener through the adapter.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.AdPresentEvent;
import com.norrinix.EventBus2;
import com.norrinix.LossReasonMapper;
import com.norrinix.ThreadHelper;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.wrapper.GDTSDKWrapper.GdtAdRequester;

public class SplashDisplayCallback extends SplashAdCallBack {
    final SplashAdapter adapter;

    public SplashDisplayCallback(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isAdValidity() {
        return adapter.requester.ad.isValid();
    }

    @Override
    public void sendLossNotification(int winnerPrice, int reason, String s) {
        AdLog.d(GDTSDKWrapper.getTag(), "requestSplashAd#sendLossNotification " +
                "price: " + winnerPrice + ", reason: " + reason + ", adnId: " + s);
        adapter.requester.ad.sendLossNotification(
                winnerPrice,
                LossReasonMapper.map(adapter.requester.wrapper.getContext(), reason),
                s);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        AdLog.d(GDTSDKWrapper.getTag(), "requestSplashAd#sendWinNotification " +
                "price: " + price + ", secondPrice: " + secondPrice);
        // Reports the second price when it is positive, otherwise the own price. For example, 400
        // with 0 reports 400.
        if (secondPrice > 0) {
            adapter.requester.ad.sendWinNotification(secondPrice);
        } else {
            adapter.requester.ad.sendWinNotification(price);
        }
    }

    @Override
    public void showSplashAd() {
        // Set first so that a later onNoAD in SplashAdapter reports dismissal.
        GdtAdRequester.setSplashAdLoaded(adapter.requester, true);
        // A null splashInfo yields an empty token for the validity check.
        String tokenId = adapter.splashInfo != null ? adapter.splashInfo.getTokenId() : "";
        ReaperSplashManager splashManager = ReaperSplashManager.getInstance();
        splashManager.checkSplashViewValid(adapter.activity,
                adapter.policy, tokenId, adapter.adInfo);
        // The container is cleared before showAd, so the splash view is its only child.
        adapter.container.removeAllViews();
        adapter.requester.ad.showAd(adapter.container);
        if (adapter.listener != null) {
            ThreadHelper.runOnMainThread(new SplashPresentCallback(this));
        } else {
            AdLog.d(GDTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onSplashAdPresent. uuid: " + adapter.adInfo.getUuid());
        }

        // The AdPresentEvent is posted even when the listener is null.
        EventBus2.getInstance().post(adapter.requester.wrapper.adContext,
                new AdPresentEvent(adapter.adInfo));
    }
}
