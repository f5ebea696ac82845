/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshExpandableListView of Chris
 * Banes' Android-PullToRefresh (apklib only, not used by this build): a plain
 * ExpandableListView inside the stand-in PullToRefreshBase.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView list = new ExpandableListView(context);
        list.setId(android.R.id.list); // as the library does, so an ExpandableListActivity finds it
        return list;
    }
}
