/*
 * Receives the raw result string of a judge request as its single callback.
 */
package com.solrofen.nannsmk.limited.view;

public interface ChangeMobleView {
    void judge(String result);
}
