package com.solrofen.nannsmk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Server;
import server.State;

/** Base of the app's tests: the stand-in backend on this machine, fresh state, and the waits the app's async replies need. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    @Before
    public void startServer() {
        Server.start(Integer.getInteger("stub.port", 18085)); // -Dstub.port=N runs the stand-in elsewhere
        State.reset();
        if (!firstStart()) {
            // a later start of the app: privacy accepted, so the application sets up its SDKs (xUtils among them)
            SharePerenceUtils.put(RuntimeEnvironment.getApplication(), "Privacy", "1");
            RuntimeEnvironment.getApplication().onCreate();
        }
    }

    /** True for tests of the very first start, before the privacy consent. */
    protected boolean firstStart() {
        return false;
    }

    @After
    public void endControllers() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts an activity with the intent the app would build, and lets its first replies arrive. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls));
        started.add(c);
        c.setup();
        settle();
        return c.get();
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    /** Brings a started activity back to the front (the screen above it finished): its onPause/onResume run again. */
    protected void resume(Activity a) {
        for (ActivityController<?> c : started) {
            if (c.get() == a) {
                c.pause().resume();
            }
        }
        settle();
    }

    /** The activity the app started last, opened as the system would. */
    protected Activity next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", i != null);
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) Class.forName(i.getComponent().getClassName());
            return open(cls, i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Delivers an intent to an open activity (onNewIntent), as the system does for a SINGLE_TOP activity on top. */
    protected void newIntent(Activity a, Intent intent) {
        for (ActivityController<?> c : started) {
            if (c.get() == a) {
                c.newIntent(intent);
                settle();
                return;
            }
        }
        throw new AssertionError("not opened by the test: " + a);
    }

    /** Runs the main looper until the condition holds (the app's HTTP replies come from other threads). */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    /** Idles the main looper for a while, so pending replies and posted work run. */
    protected void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(View v) {
        assertTrue("not shown: " + v, v != null);
        v.performClick();
        settle();
    }

    protected void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Taps the control after checking it lies wholly inside the window, where the user can reach it. */
    protected void tapInWindow(Activity a, int id) {
        View v = a.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int h = a.getWindow().getDecorView().getHeight();
        assertTrue("outside the window (height " + h + "): y=" + at[1] + " h=" + v.getHeight(),
                v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= h);
        click(v);
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The view under root showing exactly this text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Every text shown under v. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    protected static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    protected static String sesId() {
        return SharePerenceUntil.getSesId(RuntimeEnvironment.getApplication());
    }

    /** Each test has its own external dir: FileProvider forgets the roots it read in an earlier test. */
    protected static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
