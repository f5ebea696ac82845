/*
 * Drives the app from its launcher on a first start and prints the text of each screen it reaches.
 * A single ordered walk covers the launch screen's privacy dialog, the guide, and the home screen.
 * Each step gets its activity from the previous one, so a change in screen order breaks the test
 * at that step. The helpers open, dialog, next, settle and waitFor come from AppCase.
 */
package com.solrofen.nannsmk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.solrofen.nannsmk.activity.LaunchActivity;

import org.junit.Test;

/**
 * The start command (README): the manifest's launcher under Robolectric with the stand-in backend; accepts the privacy
 * dialog, passes the guide, lands on the home screen and prints each screen and what it shows.
 */
public class AppStart extends AppCase {

    @Override
    protected boolean firstStart() {
        return true;
    }

    /**
     * Prints a heading, then each non-blank line of the view tree's text, trimmed and indented.
     * Lines that are only whitespace are dropped.
     */
    private static void show(String what, View root) {
        System.out.println("== " + what);
        for (String line : texts(root).split("\n")) {
            if (!line.trim().isEmpty()) {
                System.out.println("   " + line.trim());
            }
        }
    }

    @Test
    public void start() {
        Activity launch = open(LaunchActivity.class);
        Dialog privacy = dialog();
        show(launch.getClass().getSimpleName() + " with the privacy dialog", privacy.getWindow().getDecorView());
        click(privacy.findViewById(R.id.tv_dialog_cancel));
        Activity welcome = next(launch);
        show(welcome.getClass().getSimpleName() + " (first-run guide)", welcome.getWindow().getDecorView());
        // The pager is the first child of banner_middle, so the cast fails if that layout changes.
        // The test jumps straight to the last page, and settle lets the page change finish before
        // any taps.
        ViewPager pages = (ViewPager) ((ViewGroup) welcome.findViewById(R.id.banner_middle)).getChildAt(0);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        settle();
        // Every page view the pager has attached gets a tap, so whichever child carries the last
        // page's tap handler fires and the guide moves on.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        Activity home = next(welcome);
        // The home screen's text is only checked once 全部 shows, so the menu has loaded before it
        // is printed.
        waitFor("the home menu", () -> texts(home.getWindow().getDecorView()).contains("全部"));
        show(home.getClass().getName() + " (home)", home.getWindow().getDecorView());
    }
}
