/*
 * Main-thread task that reports a splash present event. It reaches the listener through the
 * display callback's adapter and is posted from showSplashAd only when the listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.ThreadHelper;

class SplashPresentCallback implements ThreadHelper.MainThreadTask {
    private final SplashDisplayCallback callback;

    SplashPresentCallback(SplashDisplayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.adapter.listener.onSplashAdPresent();
        AdLog.d(GDTSDKWrapper.getTag(), "reaper_callback onSplashAdPresent. uuid: " + callback.adapter.adInfo.getUuid());
    }
}
