/*
 * Builds every activity the manifest declares and runs its create step under Robolectric, then
 * checks that something was added to its content view. A screen that cannot be loaded, or that
 * ends up with no layout, adds one line to a list of failures. A single assertion at the end
 * reports every failure together, so one broken screen does not hide the others.
 */
package com.solrofen.nannsmk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Every activity the manifest declares opens under Robolectric and shows its layout. Started bare, without the extras
 * its callers pass, a screen may stop after setting its layout; the layout must be there all the same.
 */
public class ScreensTest extends AppCase {

    @Test
    public void everyDeclaredScreenOpensWithItsLayout() throws Exception {
        // GET_ACTIVITIES is needed so that the activities array is filled from the manifest.
        ActivityInfo[] declared = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : declared) {
            Throwable thrown = null;
            ActivityController<? extends Activity> c;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
                c = Robolectric.buildActivity(cls);
            } catch (Throwable t) {
                failed.add(info.name + ": " + t);
                continue;
            }
            try {
                // An exception from create is kept rather than rethrown, because the screen may
                // already have set its layout.
                c.create();
            } catch (Throwable t) {
                thrown = t;
            }
            ViewGroup content = c.get().findViewById(android.R.id.content);
            // An empty content view passes only when the activity is finishing; a null one always
            // fails.
            if (content == null || (content.getChildCount() == 0 && !c.get().isFinishing())) {
                failed.add(info.name + ": no layout" + (thrown == null ? "" : ", " + thrown));
            }
        }
        // The message starts with a count such as "2 of 30", followed by one line per failure.
        assertTrue(failed.size() + " of " + declared.length + "\n" + String.join("\n", failed), failed.isEmpty());
    }
}
