/*
 * Receives the GDT reward-video SDK's events for one request and relays them to the loader. Close,
 * show, reward, completion and bar-click reach the listener as small tasks posted to the main
 * thread, and only when the listener is non-null. Click, exposure and cache events are also posted
 * on EventBus2 under the wrapper's adContext. onADLoad records the price and builds the
 * RewardVideoCallBackAdapter that later shows the ad. It then hands the result either to the
 * bidding path or to the fallback loader. Load and video-cached events may arrive in either order,
 * and the videoCached flag covers both orders.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdClickEvent;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdCacheEvent;
import com.norrinix.AdInfo;
import com.norrinix.AdLoader.AdLoadResult;
import com.norrinix.AdLog;
import com.norrinix.AdPriceEvent;
import com.norrinix.EventBus2;
import com.norrinix.LossReasonMapper;
import com.norrinix.ThreadHelper;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.wrapper.GDTSDKWrapper.GdtAdRequester;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

class RewardVideoAdapter implements RewardVideoADListener {
    final AdInfo adInfo;
    final RewardedVideoAdListener listener;
    final AdLoadResult loadResult;
    final Activity activity;
    final GdtAdRequester requester;

    /**
     * Created in onADLoad. While it is null, notifyVideoCached skips the listener's cached
     * callback but still posts the cache event.
     */
    private SimpleRewardVideoCallBack rewardCallBack;
    /**
     * Set by onVideoCached so that onADLoad can replay the cached notification when caching
     * finished before the load.
     */
    private boolean videoCached;
    /**
     * Time of onADLoad in milliseconds. It is still 0 when the cache event arrives before the
     * load, and that 0 goes into the first AdCacheEvent.
     */
    private long loadTime;

    public RewardVideoAdapter(GdtAdRequester requester, AdInfo adInfo,
                RewardedVideoAdListener listener, AdLoadResult loadResult, Activity activity) {
        this.requester = requester;
        this.adInfo = adInfo;
        this.listener = listener;
        this.loadResult = loadResult;
        this.activity = activity;
    }

    @Override
    public void onADClick() {
        AdLog.d(GDTSDKWrapper.getTag(), "requestRewardVideoAd onAdVideoBarClick");
        if (listener != null) {
            ThreadHelper.runOnMainThread(new VideoBarClickCallback(this));
        } else {
            AdLog.d(GDTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
        }

        AdClickEvent event = new AdClickEvent();
        event.info = adInfo;
        event.type = 1;
        EventBus2.getInstance().post(requester.wrapper.adContext, event);
    }

    @Override
    public void onADClose() {
        AdLog.d(GDTSDKWrapper.getTag(), "requestRewardVideoAd onAdClose");
        if (listener != null) {
            ThreadHelper.runOnMainThread(new AdCloseCallback(this));
        } else {
            AdLog.d(GDTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onADExpose() {
        AdLog.d(GDTSDKWrapper.getTag(), "onADExpose");
    }

    @Override
    public void onADLoad() {
        // Marks the requester as answered. Both the load path and the error path set this flag
        // before anything else.
        requester.hasResponded = true;
        loadTime = System.currentTimeMillis();
        // Bidding mode decides both whether a loss notification is sent here and where the load
        // result goes at the end.
        boolean bIdBid = requester.isBidding();
        if (bIdBid) {
            requester.onBiddingLoaded();
        }
        // The ad is fetched from the requester on every use. Values of 0 or below leave the
        // request info and the ad price untouched; an eCPM of 350 sets both to 350.
        int ecpm = GdtAdRequester.getAd(requester).getECPM();
        AdLog.d(GDTSDKWrapper.getTag(), "requestRewardVideoAd onADLoad. ECPM: " + ecpm);

        if (ecpm > 0) {
            requester.adSlot.getRequestInfo().setEcpm(ecpm);
            adInfo.setPrice(ecpm);

            if (bIdBid) {
                AdLog.d(GDTSDKWrapper.getTag(), "requestRewardVideoAd onADLoad. sendLossNotification ECPM: " + ecpm);
                // In bidding mode, reports a loss at the ad's own eCPM, with code 101 passed
                // through LossReasonMapper. It then posts an AdPriceEvent carrying the same code.
                GdtAdRequester.getAd(requester).sendLossNotification(ecpm,
                        LossReasonMapper.map(requester.wrapper.getContext(), 101), "");
                EventBus2.getInstance().post(requester.wrapper.adContext,
                        new AdPriceEvent(adInfo, 101));
            }
        }

        // Registered before the cached replay below, so that replay can reach the listener through
        // this callback.
        rewardCallBack = new RewardVideoCallBackAdapter(this);
        rewardCallBack.registerAdInfo(adInfo);
        // Covers the case where onVideoCached already fired. In that order an AdCacheEvent is
        // posted twice: once with loadTime 0 and once with the real load time.
        if (videoCached) {
            notifyVideoCached();
        }
        loadResult.setAdInfo(adInfo);

        // A bidding load reports success to the requester. A non-bidding load instead marks the
        // result loaded and starts the fallback loader with the result's source.
        if (bIdBid) {
            requester.onLoadSuccess(loadResult);
        } else {
            loadResult.setLoaded(true);
            requester.fallback.load(activity, loadResult.getSource());
        }
    }

    @Override
    public void onADShow() {
        AdLog.d(GDTSDKWrapper.getTag(), "requestRewardVideoAd onAdShow");
        if (listener != null) {
            ThreadHelper.runOnMainThread(new AdShowCallback(this));
        } else {
            AdLog.d(GDTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }

        AdExposureEvent event = new AdExposureEvent();
        event.info = adInfo;
        event.type = 1;
        // The exposure event is dispatched first and then posted on the bus.
        event.dispatch();
        EventBus2.getInstance().post(requester.wrapper.adContext, event);
    }

    @Override
    public void onError(AdError adError) {
        AdLog.e(GDTSDKWrapper.getTag(),
            "requestRewardVideoAd onError, " +
                "code : " + adError.getErrorCode() +
                " ,message : " + adError.getErrorMsg()
        );
        requester.hasResponded = true;
        // Bidding errors trigger a retry and return, so the failure callback is skipped.
        if (requester.isBidding()) {
            requester.retryLoad();
            return;
        }
        requester.onAdLoadFailedCallback(activity, adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onReward(Map<String, Object> map) {
        AdLog.d(GDTSDKWrapper.getTag(), "requestRewardVideoAd onReward");
        if (listener != null) {
            ThreadHelper.runOnMainThread(new RewardVerifyCallback(this));
        } else {
            AdLog.d(GDTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onVideoCached() {
        videoCached = true;
        AdLog.d(GDTSDKWrapper.getTag(), "requestRewardVideoAd onRewardVideoCached");
        notifyVideoCached();
    }

    /**
     * Gives the listener the cached signal only once rewardCallBack exists. The AdCacheEvent is
     * posted regardless of the listener.
     */
    private void notifyVideoCached() {
        if (listener != null) {
            if (rewardCallBack != null) {
                rewardCallBack.setRewardVideoCached(listener);
            }
        } else {
            AdLog.d(GDTSDKWrapper.getTag(), "listener is null, not reaper_callback onRewardVideoCached.");
        }

        AdCacheEvent event = new AdCacheEvent(loadTime, adInfo);
        EventBus2.getInstance().post(requester.wrapper.adContext, event);
    }

    @Override
    public void onVideoComplete() {
        AdLog.d(GDTSDKWrapper.getTag(), "requestRewardVideoAd onVideoComplete");
        if (listener != null) {
            ThreadHelper.runOnMainThread(new VideoCompleteCallback(this));
        } else {
            AdLog.d(GDTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
        }
    }
}
