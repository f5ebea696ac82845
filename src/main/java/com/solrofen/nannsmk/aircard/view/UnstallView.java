/*
 * Receives UnstallModel's raw replies: CC66 replies through queryCardMessage and CC65 replies
 * through upCardMessage.
 */
package com.solrofen.nannsmk.aircard.view;

public interface UnstallView {
    void queryCardMessage(String result);
    void upCardMessage(String result);
}
