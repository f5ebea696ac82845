/*
 * Callback pair reporting a link result: success with a String, or failure.
 */
package com.solrofen.nannsmk.plkfunction.view;

public interface Blt1InterView {
    void linkBoolthOnScuess(String head);
    void linkBooltehOnFailure();

}
