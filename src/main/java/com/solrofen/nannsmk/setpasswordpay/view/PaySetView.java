/*
 * Lets other code reach a screen's RelativeLayout, two TextViews, ImageView and GridView, and pass
 * the screen a string through setFlag.
 */
package com.solrofen.nannsmk.setpasswordpay.view;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface PaySetView  {
    RelativeLayout getRelat();

    TextView getTextView();

    ImageView getImg();

    TextView getTextView2();

    GridView getGrid();

    void setFlag(String s);
}
