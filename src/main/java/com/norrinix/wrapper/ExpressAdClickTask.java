/*
 * Main-thread task that relays an express ad click to the app's DrawFeedExpressAdListener, passing
 * the wrapped callback, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.ThreadHelper;

class ExpressAdClickTask implements ThreadHelper.MainThreadTask {
    private final ExpressInteractionListener outer;

    public ExpressAdClickTask(ExpressInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.listener.onAdClicked(outer.callback);
        AdLog.d(TTSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: " + outer.adInfo.getUuid());
    }
}
