/*
 * Main-thread task that tells a RewardVideoAdapter's listener the reward video was closed, then
 * logs the ad's uuid; the adapter only posts it when the listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.ThreadHelper;

class AdCloseCallback implements ThreadHelper.MainThreadTask {
    private final RewardVideoAdapter adapter;

    AdCloseCallback(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onAdClose();
        AdLog.d(GDTSDKWrapper.getTag(), "reaper_callback onAdClose. uuid: " + adapter.adInfo.getUuid());
    }
}
