/*
 * Lets other code reach a coupon detail screen's labels, its single button, and the tag and id
 * strings it holds.
 */
package com.solrofen.nannsmk.coupons.view;

import android.widget.Button;
import android.widget.TextView;

public interface CouponsDetaiView {
    TextView getName();

    TextView getRemark();

    TextView getTime();

    TextView getUsetime();

    TextView getCondition();

    TextView getAmt();

    Button getBut();
    String getTag();
    String getId();
}
