/*
 * Switches fragments inside a container as a RadioGroup's checked child changes. The constructor
 * registers this object as the checked-change listener and clicks the first child, which displays
 * the first fragment. On each check, the child index selects a fragment from the list: the
 * fragment is added on first use, the previous one gets onStop, and an already added one gets
 * onStart. One transaction per fragment then shows the chosen fragment and hides the rest, so the
 * list order must match the group's child order.
 */
package com.solrofen.nannsmk.utils;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentTabUtil implements RadioGroup.OnCheckedChangeListener {
    private FragmentManager fm;
    private List<Fragment> fragmentList;
    private RadioGroup radioGroup;
    private int contentId;
    /**
     * Skips the onStop call on the very first display, when no previous tab exists yet.
     */
    private boolean isFristDisplay = true;

    /**
     * Index of the shown fragment, read by getCurrentFragment and updated only at the end of
     * showTab.
     */
    public int currentTab = 0;

    public FragmentTabUtil() {
    }

    public FragmentTabUtil(FragmentManager fm, List<Fragment> fragmentList, int contentId, RadioGroup radioGroup) {
        this.fm = fm;
        this.fragmentList = fragmentList;
        this.contentId = contentId;
        this.radioGroup = radioGroup;

        init();
    }

    private void init() {
        radioGroup.setOnCheckedChangeListener(this);
        // Clicking the first child checks it, which calls onCheckedChanged with its id and
        // displays fragment 0.
        radioGroup.getChildAt(0).performClick();
    }

    public void displayFragment(int index) {
        FragmentTransaction ft = obtainFragmentTransaction();
        Fragment fragment = fragmentList.get(index);

        if (!isFristDisplay) {
            // getCurrentFragment still returns the old tab here, because currentTab changes only
            // in showTab.
            getCurrentFragment().onStop();
        }
        isFristDisplay = false;

        // An already added fragment has onStart called directly instead of through a transaction;
        // the transaction ft is committed only on the add branch.
        if (fragment.isAdded()) {
            fragment.onStart();
        } else {
            ft.add(contentId, fragment);
            ft.commit();
        }

        showTab(index);
    }

    public void showTab(int index) {
        for (int i = 0; i < fragmentList.size(); i++) {
            // Each fragment gets its own transaction, because every transaction is committed
            // inside the loop.
            FragmentTransaction ft = obtainFragmentTransaction();
            Fragment fragment = fragmentList.get(i);

            if (i == index) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        currentTab = index;
    }

    public Fragment getCurrentFragment() {
        return fragmentList.get(currentTab);
    }

    private FragmentTransaction obtainFragmentTransaction() {
        return fm.beginTransaction();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the index of the checked child by id. An id not found in the group, such as -1
        // when the selection is cleared, displays nothing.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                displayFragment(i);
            }
        }
    }
}
