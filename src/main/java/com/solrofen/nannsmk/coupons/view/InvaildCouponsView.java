/*
 * Exposes a pull-to-refresh list, a text view and an int position to the code that fills this
 * screen.
 */
package com.solrofen.nannsmk.coupons.view;

import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public interface InvaildCouponsView {
    PullToRefreshListView getList();
    TextView getTx();
    int getPostion();
}
