/*
 * Contract a balance result screen implements so a caller can read the entered card number and
 * fill in the balance and time text views.
 */
package com.solrofen.nannsmk.cardbalance.view;

import android.widget.TextView;

public interface CardBalanceResultView {
    String getCardNo();
    TextView getbalance();
    TextView getTime();
}
