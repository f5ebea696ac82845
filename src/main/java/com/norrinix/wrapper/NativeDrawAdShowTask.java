/*
 * Main-thread task that reports a native draw ad show to the app listener held two levels out,
 * passing the callback.
 */
package com.norrinix.wrapper;

import com.norrinix.ThreadHelper;

public class NativeDrawAdShowTask implements ThreadHelper.MainThreadTask {
    private final NativeDrawInteractionListener outer;

    public NativeDrawAdShowTask(NativeDrawInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.outer.listener.onAdShow(outer.callback);
    }
}
