/*
 * Main-thread task that reports a reward-video click to a RewardVideoAdapter's listener through
 * onAdVideoBarClick and logs the uuid; it is posted only when the listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.ThreadHelper;

class VideoBarClickCallback implements ThreadHelper.MainThreadTask {
    private final RewardVideoAdapter adapter;

    VideoBarClickCallback(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onAdVideoBarClick();
        AdLog.d(GDTSDKWrapper.getTag(), "reaper_callback onAdVideoBarClick. uuid: " + adapter.adInfo.getUuid());
    }
}
