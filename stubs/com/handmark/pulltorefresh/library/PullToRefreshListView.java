/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshListView of Chris Banes'
 * Android-PullToRefresh (apklib only, not used by this build): a plain ListView inside the
 * stand-in PullToRefreshBase. With the library's layout attribute ptrListViewExtrasEnabled="true"
 * the list holds the loading row as its header, so item positions count from 1; without it, from 0.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        int extras = context.getResources().getIdentifier("ptrListViewExtrasEnabled", "attr", context.getPackageName());
        if (attrs != null && extras != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{extras});
            if (a.getBoolean(0, false)) {
                list.addHeaderView(new FrameLayout(context), null, false);
            }
            a.recycle();
        }
        return list;
    }
}
