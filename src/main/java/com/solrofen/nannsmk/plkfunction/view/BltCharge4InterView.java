/*
 * Supplies five TextViews, covering balance, order number, card type, money and card number, plus
 * one Button.
 */
package com.solrofen.nannsmk.plkfunction.view;

import android.widget.Button;
import android.widget.TextView;

public interface BltCharge4InterView {
    TextView getBalanceTxt();

    Button getChagreBtn();

    TextView getOrderNumTxt();

    TextView getCardTypeTxt();

    TextView getMoneyTxt();

    TextView getCardNumTxt();
}
