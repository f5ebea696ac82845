/*
 * Main-thread task that tells the app's listener an express ad rendered successfully, passing the
 * wrapped callback, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.ThreadHelper;

class ExpressRenderSuccessTask implements ThreadHelper.MainThreadTask {
    private final ExpressInteractionListener outer;

    public ExpressRenderSuccessTask(ExpressInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.listener.onRenderSuccess(outer.callback);
        AdLog.d(TTSDKWrapper.getTag(), "reaper_callback onRenderSuccess. uuid: " + outer.adInfo.getUuid());
    }
}
