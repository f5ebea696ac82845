/*
 * Main-thread task that reports a reward to a RewardVideoAdapter's listener with the fixed
 * arguments true, 0 and an empty string, then logs the uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.ThreadHelper;

class RewardVerifyCallback implements ThreadHelper.MainThreadTask {
    private final RewardVideoAdapter adapter;

    RewardVerifyCallback(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onRewardVerify(true, 0, "");
        AdLog.d(GDTSDKWrapper.getTag(), "reaper_callback onRewardVerify. uuid: " + adapter.adInfo.getUuid());
    }
}
