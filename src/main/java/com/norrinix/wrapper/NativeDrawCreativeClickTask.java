/*
 * Main-thread task that reports a creative click to the app listener held two levels out, passing
 * the interaction listener's callback.
 */
package com.norrinix.wrapper;

import com.norrinix.ThreadHelper;

public class NativeDrawCreativeClickTask implements ThreadHelper.MainThreadTask {
    private final NativeDrawInteractionListener outer;

    public NativeDrawCreativeClickTask(NativeDrawInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.outer.listener.onAdCreativeClick(outer.callback);
    }
}
