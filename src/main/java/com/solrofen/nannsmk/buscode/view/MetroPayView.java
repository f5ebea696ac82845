/*
 * Success and error callbacks for a metro payment request, each delivering a plain string.
 */
package com.solrofen.nannsmk.buscode.view;

public interface MetroPayView {
    void getMetroPaySuccess(String data);
    void getMetroPayonError(String data);
}
