/*
 * Main-thread task that reports reward-video completion to a RewardVideoAdapter's listener and
 * logs the uuid; it is posted from onVideoComplete only when the listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.ThreadHelper;

class VideoCompleteCallback implements ThreadHelper.MainThreadTask {
    private final RewardVideoAdapter adapter;

    VideoCompleteCallback(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onVideoComplete();
        AdLog.d(GDTSDKWrapper.getTag(), "reaper_callback onVideoComplete. uuid: " + adapter.adInfo.getUuid());
    }
}
