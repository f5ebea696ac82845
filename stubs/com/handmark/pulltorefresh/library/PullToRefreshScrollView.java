/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshScrollView of Chris Banes'
 * Android-PullToRefresh (apklib only, not used by this build): a plain ScrollView inside the
 * stand-in PullToRefreshBase. Children declared inside it in a layout go into the ScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ScrollView scrollView = getRefreshableView();
        if (scrollView == null || child == scrollView) {
            super.addView(child, index, params);
        } else {
            scrollView.addView(child, params);
        }
    }
}
