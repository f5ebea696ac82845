package com.solrofen.nannsmk.glue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test glue: as on a device, a receiver registered through an activity gets that activity as the
 * context of onReceive (Robolectric passes the sender's). Use with @Config(shadows = RegistrantContext.class)
 * while activities get contexts of their own (system property robolectric.createActivityContexts).
 */
@Implements(BroadcastReceiver.class)
public class RegistrantContext extends ShadowBroadcastReceiver {

    @RealObject
    private BroadcastReceiver self;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        for (ShadowApplication.Wrapper w : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver == self) {
                context = ReflectionHelpers.callInstanceMethod(w.context, "getOuterContext");
            }
        }
        super.onReceive(context, intent, abort);
    }
}
