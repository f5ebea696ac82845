/*
 * Main-thread task that tells a RewardVideoAdapter's listener the reward video was shown, then
 * logs the uuid; the adapter only posts it when the listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.ThreadHelper;

class AdShowCallback implements ThreadHelper.MainThreadTask {
    private final RewardVideoAdapter adapter;

    AdShowCallback(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onAdShow();
        AdLog.d(GDTSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " + adapter.adInfo.getUuid());
    }
}
