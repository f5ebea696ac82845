/*
 * Exposes three TextViews: card number, card type and getYueTxt.
 */
package com.solrofen.nannsmk.plkfunction.view;

import android.widget.TextView;

public interface BltMoneyInterView{
        TextView getCardNoTxt();
        TextView getYueTxt();
        TextView getCardTypeTxt();
    }
