/*
 * Gives other code one TextView and one ImageView of the implementing screen.
 */
package com.solrofen.nannsmk.setpasswordpay.view;

import android.widget.ImageView;
import android.widget.TextView;

public interface SafeCenterView {
    TextView getTextView();

    ImageView getImg();
}
