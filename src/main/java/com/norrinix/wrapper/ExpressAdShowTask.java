/*
 * Main-thread task that relays an express ad show to the app's DrawFeedExpressAdListener, passing
 * the wrapped callback, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.ThreadHelper;

class ExpressAdShowTask implements ThreadHelper.MainThreadTask {
    private final ExpressInteractionListener outer;

    public ExpressAdShowTask(ExpressInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.listener.onAdShow(outer.callback);
        AdLog.d(TTSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " + outer.adInfo.getUuid());
    }
}
