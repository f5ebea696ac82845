/*
 * Declares what a view with a pull-to-refresh expandable list must expose: that list and an
 * empty-state text view.
 */
package com.solrofen.nannsmk.bill.view;

import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public interface BillInterview {
    public PullToRefreshExpandableListView getlistview();

    public TextView centerNull();
}
