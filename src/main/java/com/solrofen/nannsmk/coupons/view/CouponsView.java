/*
 * Exposes a coupon screen's pull-to-refresh list, a text view and an int position to the code that
 * drives it.
 */
package com.solrofen.nannsmk.coupons.view;

import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public interface CouponsView {
    PullToRefreshListView getList();
    TextView getTx();
    int getPosition();
}
