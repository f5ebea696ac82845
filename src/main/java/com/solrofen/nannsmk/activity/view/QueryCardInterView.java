/*
 * Gives the entered card string and the widget that shows it.
 */
package com.solrofen.nannsmk.activity.view;

public interface QueryCardInterView {

    String getCard();

    Object getCardText();
}
