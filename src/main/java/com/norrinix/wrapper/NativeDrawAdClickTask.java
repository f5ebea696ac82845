/*
 * Main-thread task that reports a native draw ad click to the app listener held two levels out,
 * passing the interaction listener's callback.
 */
package com.norrinix.wrapper;

import com.norrinix.ThreadHelper;

public class NativeDrawAdClickTask implements ThreadHelper.MainThreadTask {
    private final NativeDrawInteractionListener outer;

    public NativeDrawAdClickTask(NativeDrawInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.outer.listener.onAdClicked(outer.callback);
    }
}
