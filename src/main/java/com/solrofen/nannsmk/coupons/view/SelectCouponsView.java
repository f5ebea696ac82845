/*
 * Exposes a plain ListView, a text view and an int position to its caller.
 */
package com.solrofen.nannsmk.coupons.view;

import android.widget.ListView;
import android.widget.TextView;

public interface SelectCouponsView {
    ListView getList();

    TextView getTx();
    int getPosition();
}
