/*
 * Contract for a detail list screen, exposing its pull-to-refresh list, its empty-state text view
 * and the card number.
 */
package com.solrofen.nannsmk.cardbalance.view;

import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public interface DetailListView {
    PullToRefreshListView getList();
    TextView getTx();
    String getCardNo();
}
