/*
 * Main-thread task that reports a splash exposure to a SplashAdapter's listener through
 * onSplashAdShow and logs the uuid; it is only posted when the listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.ThreadHelper;

class SplashExposureCallback implements ThreadHelper.MainThreadTask {
    private final SplashAdapter adapter;

    SplashExposureCallback(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onSplashAdShow();
        AdLog.d(GDTSDKWrapper.getTag(), "reaper_callback onSplashAdShow. uuid: " + adapter.adInfo.getUuid());
    }
}
