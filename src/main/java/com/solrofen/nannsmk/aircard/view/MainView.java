/*
 * Two raw-result callbacks, queryCardMessage and upCardMessage, with the same method set as
 * UnstallView.
 */
package com.solrofen.nannsmk.aircard.view;

public interface MainView {
    void queryCardMessage(String result);
    void upCardMessage(String result);
}
