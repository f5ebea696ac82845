/*
 * Receives the GDT splash SDK's events for one request and relays them. Click and exposure reach
 * the listener through main-thread tasks, only when the listener is non-null, and are also posted
 * on EventBus2. onADLoaded records the price, registers a SplashDisplayCallback for the later
 * show, and routes the result either to the bidding path or to the fallback loader. Dismissal,
 * both directly and after a no-ad error that follows a show, goes through
 * GDTSDKWrapper.notifySplashDismissed.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.ViewGroup;

import com.norrinix.AdClickEvent;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo;
import com.norrinix.AdLoader.AdLoadResult;
import com.norrinix.AdLog;
import com.norrinix.AdPriceEvent;
import com.norrinix.EventBus2;
import com.norrinix.SplashAdInfo;
import com.norrinix.ThreadHelper;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.wrapper.GDTSDKWrapper.GdtAdRequester;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

class SplashAdapter implements SplashADListener {
    final AdInfo adInfo;
    final SplashAdListener listener;
    final SplashPolicy policy;
    final AdLoadResult loadResult;
    final SplashAdInfo splashInfo;
    final Activity activity;
    final ViewGroup container;
    final GdtAdRequester requester;

    public SplashAdapter(GdtAdRequester requester, SplashAdListener listener, AdInfo adInfo,
                         Activity activity, SplashAdInfo splashInfo, SplashPolicy policy,
                         ViewGroup container, AdLoadResult loadResult) {
        this.requester = requester;
        this.listener = listener;
        this.adInfo = adInfo;
        this.activity = activity;
        this.splashInfo = splashInfo;
        this.policy = policy;
        this.container = container;
        this.loadResult = loadResult;
    }

    @Override
    public void onADClicked() {
        AdLog.d(GDTSDKWrapper.getTag(), "onADClicked. uuid: " + adInfo.getUuid());
        if (listener != null) {
            ThreadHelper.runOnMainThread(new SplashClickCallback(this));
        } else {
            AdLog.d(GDTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onSplashAdClick. uuid: " + adInfo.getUuid());
        }

        AdClickEvent event = new AdClickEvent();
        event.info = adInfo;
        event.type = 1;
        EventBus2.getInstance().post(requester.wrapper.adContext, event);
    }

    @Override
    public void onADDismissed() {
        // Dismissal handling, including the null-listener case, is left to the wrapper.
        GDTSDKWrapper.notifySplashDismissed(requester.wrapper, listener, adInfo);
    }

    @Override
    public void onADExposure() {
        AdLog.d(GDTSDKWrapper.getTag(), "onADExposure. uuid: " + adInfo.getUuid());
        if (listener != null) {
            ThreadHelper.runOnMainThread(new SplashExposureCallback(this));
        } else {
            AdLog.d(GDTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onSplashAdShow. uuid: " + adInfo.getUuid());
        }

        AdExposureEvent event = new AdExposureEvent();
        event.info = adInfo;
        event.type = 1;
        // The event is dispatched before it is posted on the bus, the same order the reward
        // adapter uses.
        event.dispatch();

        EventBus2.getInstance().post(requester.wrapper.adContext, event);
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // Marks the requester as answered before any routing, as onNoAD also does.
        requester.hasResponded = true;

        boolean isBid = requester.isBidding();
        if (isBid) {
            requester.onBiddingLoaded();
        }

        // Reads the ad field directly. A non-positive eCPM leaves the request info and the price
        // unchanged; a value of 200 sets both to 200.
        int ecpm = requester.ad.getECPM();
        AdLog.d(GDTSDKWrapper.getTag(), "requestSplashAd onADLoad. ECPM: " + ecpm);
        if (ecpm > 0) {
            requester.adSlot.getRequestInfo().setEcpm(ecpm);
            adInfo.setPrice(ecpm);

            // In bidding mode only an AdPriceEvent with code 101 is posted. Unlike the reward
            // path, no loss notification is sent here.
            if (isBid) {
                EventBus2.getInstance().post(requester.wrapper.adContext,
                        new AdPriceEvent(adInfo, 101));
            }
        }

        // The callback is not kept in a field; registerAdInfo is its only hand-off.
        SplashAdCallBack callback = new SplashDisplayCallback(this);
        callback.registerAdInfo(adInfo);
        loadResult.setAdInfo(adInfo);
        // Bidding reports success to the requester. Otherwise the result is marked loaded and the
        // fallback loader runs with its source.
        if (isBid) {
            requester.onLoadSuccess(loadResult);
        } else {
            loadResult.setLoaded(true);
            requester.fallback.load(activity, loadResult.getSource());
        }
    }

    /**
     * Presentation to the listener is signalled from SplashDisplayCallback.showSplashAd, not from
     * here.
     */
    @Override
    public void onADPresent() {
        AdLog.d(GDTSDKWrapper.getTag(), "onADPresent. uuid: " + adInfo.getUuid());
    }

    @Override
    public void onADTick(long l) {
        AdLog.d(GDTSDKWrapper.getTag(), "onADTick. uuid: " + adInfo.getUuid() + ",millisUntilFinished" + l);
    }

    @Override
    public void onNoAD(AdError adError) {
        requester.hasResponded = true;
        AdLog.d(GDTSDKWrapper.getTag(), "onNoAD has response " + requester.hasResponded);
        // The splash-loaded flag is set by showSplashAd. If the ad was already shown, dismissal is
        // reported before the retry or failure handling.
        if (GdtAdRequester.isSplashAdLoaded(requester)) {
            AdLog.d(GDTSDKWrapper.getTag(), "mSplashAdLoaded bt onNoAD");
            GDTSDKWrapper.notifySplashDismissed(requester.wrapper, listener, adInfo);
        }

        // Bidding errors retry and return without calling the failure callback.
        if (requester.isBidding()) {
            requester.retryLoad();
            return;
        }

        AdLog.d(GDTSDKWrapper.getTag(), "onNoAD. uuid: " + adInfo.getUuid()
                + ", errorCode:" + adError.getErrorCode()
                + ", errorMsg:" + adError.getErrorMsg());
        requester.onAdLoadFailedCallback(activity, adError.getErrorCode(), adError.getErrorMsg());
    }
}
