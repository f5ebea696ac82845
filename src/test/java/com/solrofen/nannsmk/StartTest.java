/*
 * Walks the first launch: LaunchActivity shows a privacy dialog, agreeing leads through
 * WelcomeActivity's guide pages to MainActivity, and declining ends the launcher. Both tests run
 * with firstStart returning true, the first-launch case. toHome takes the AppCase as a parameter,
 * so it can drive any test case object to the home screen.
 */
package com.solrofen.nannsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.solrofen.nannsmk.activity.LaunchActivity;
import com.solrofen.nannsmk.activity.WelcomeActivity;
import com.solrofen.nannsmk.function.home.MainActivity;

import org.junit.Test;

/** Launcher -> privacy consent -> first-run guide -> home with the server's menu. */
public class StartTest extends AppCase {

    @Override
    protected boolean firstStart() {
        return true;
    }

    /** Goes from the launcher to the home screen as a first-time user does. */
    static MainActivity toHome(AppCase t) {
        Activity launch = t.open(LaunchActivity.class);
        Dialog privacy = t.dialog();
        assertTrue(privacy.isShowing());
        t.click(privacy.findViewById(R.id.tv_dialog_cancel)); // "同意"
        Activity welcome = t.next(launch);
        assertTrue(welcome instanceof WelcomeActivity);
        // The ViewPager is the first child of the banner_middle view. setCurrentItem(2) selects
        // the third guide page, and settle runs before the clicks.
        ViewPager pages = (ViewPager) ((ViewGroup) welcome.findViewById(R.id.banner_middle)).getChildAt(0);
        pages.setCurrentItem(2);
        t.settle();
        // Every attached page view is clicked, so there is no need to know which child index holds
        // the last page.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick(); // only the last guide page goes on
        }
        // The cast throws if the screen after the guide is not MainActivity.
        return (MainActivity) t.next(welcome);
    }

    @Test
    public void agreeingLeadsThroughTheGuideToTheHomeMenu() {
        MainActivity home = toHome(this);
        // The menu text comes from the server, so waitFor keeps checking until it appears in the
        // window.
        waitFor("home menu", () -> texts(home.getWindow().getDecorView()).contains("我的卡片"));
    }

    @Test
    public void decliningFinishesWithoutStartingTheSdks() {
        com.plk.bluetoothlesdk.PlkBleService before = new com.plk.bluetoothlesdk.PlkBleService(org.robolectric.RuntimeEnvironment.getApplication());
        MyApplication.plkBleService = before; // the SDK set-up would replace it
        Activity launch = open(LaunchActivity.class);
        click(dialog().findViewById(R.id.tv_dialog_submit)); // "不同意"
        assertTrue(launch.isFinishing());
        // With no next started activity, no screen followed the launcher after declining.
        assertEquals(null, shadowOf(launch).getNextStartedActivity());
        // The same instance means the SDK set-up did not run and did not replace it.
        org.junit.Assert.assertSame(before, MyApplication.plkBleService);
        // The Privacy preference is read with "2" as its default, and it must not be "1" after
        // declining.
        assertFalse("1".equals(com.solrofen.nannsmk.utils.SharePerenceUtils.get(launch, "Privacy", "2")));
    }
}
