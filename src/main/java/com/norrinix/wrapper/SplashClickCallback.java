/*
 * Main-thread task that reports a splash click to a SplashAdapter's listener and logs the uuid; it
 * is only posted when the listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.ThreadHelper;

class SplashClickCallback implements ThreadHelper.MainThreadTask {
    private final SplashAdapter adapter;

    SplashClickCallback(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onSplashAdClick();
        AdLog.d(GDTSDKWrapper.getTag(), "reaper_callback onSplashAdClick. uuid: " + adapter.adInfo.getUuid());
    }
}
