/*
 * Contract for a card balance query screen: it shows a popup listing card choices and exposes its
 * button, certificate layout, card number and certificate number to a caller.
 */
package com.solrofen.nannsmk.cardbalance.view;

import android.widget.Button;
import android.widget.LinearLayout;

import com.solrofen.nannsmk.beans.CommmCardBean;

import java.util.List;

public  interface CardBananceView {

    void showPupwindow(List<CommmCardBean> cardList);
    Button getBut();
    LinearLayout getCertLayout();
    String getCardNo();
    String getCertNO();

}
