/*
 * Main-thread task that passes an express ad's render failure to the app's listener, with the
 * reason text and error code captured at construction, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.ThreadHelper;

class ExpressRenderFailTask implements ThreadHelper.MainThreadTask {
    private final ExpressInteractionListener outer;
    private final String reason;
    private final int errorCode;

    public ExpressRenderFailTask(ExpressInteractionListener outer, String reason, int errorCode) {
        this.outer = outer;
        this.reason = reason;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        outer.outer.listener.onRenderFail(outer.callback, reason, errorCode);
        AdLog.d(TTSDKWrapper.getTag(), "reaper_callback onRenderFail. uuid: " + outer.adInfo.getUuid());
    }
}
