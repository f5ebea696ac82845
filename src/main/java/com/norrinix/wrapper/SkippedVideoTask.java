/*
 * Main-thread task that tells the app's rewarded-video listener the video was skipped and logs the
 * ad's uuid; it is posted only after that listener was found non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.ThreadHelper;

public class SkippedVideoTask implements ThreadHelper.MainThreadTask {
    public final RewardInteractionListener interactionListener;

    public SkippedVideoTask(RewardInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onSkippedVideo();
        AdLog.debug(TTSDKWrapper.getTag(), "reaper_callback onSkippedVideo. uuid: " + interactionListener.loadListener.adInfo.getUuid());
    }
}
