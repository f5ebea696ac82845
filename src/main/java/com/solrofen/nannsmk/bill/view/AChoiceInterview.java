/*
 * Declares what a view showing a pull-to-refresh list must expose: that list and an empty-state
 * text view.
 */
package com.solrofen.nannsmk.bill.view;

import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public interface AChoiceInterview {
    public PullToRefreshListView getList();

    public TextView centerNull();
}
