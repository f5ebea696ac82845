/*
 * Hands out four TextViews, including card number and type, for a caller to fill.
 */
package com.solrofen.nannsmk.plkfunction.view;

import android.widget.TextView;

public interface BltBd1InterView {



    TextView getNfcYueTxt();

    TextView getCardNumTxt();

    TextView getDaibdTxt();

    TextView getCardTypeTxt();
}
