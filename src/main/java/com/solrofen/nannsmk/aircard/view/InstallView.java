/*
 * Callback interface that delivers one raw result string to the view's upInfo method.
 */
package com.solrofen.nannsmk.aircard.view;

public interface InstallView {
    void upInfo(String result);
}
