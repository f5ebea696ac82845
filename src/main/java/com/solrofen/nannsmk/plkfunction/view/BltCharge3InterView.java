/*
 * Exposes three TextViews, including card number and type, plus five Buttons: one charge button
 * and four numbered ones.
 */
package com.solrofen.nannsmk.plkfunction.view;

import android.widget.Button;
import android.widget.TextView;

public interface BltCharge3InterView {
    TextView getNFCYue();

    TextView getCardTypeTxt();

    TextView getCardNum();

    Button getChargeBtn();

    Button getChargeBut1();

    Button getChargeBut2();

    Button getChargeBut3();

    Button getChargeBut4();


}
