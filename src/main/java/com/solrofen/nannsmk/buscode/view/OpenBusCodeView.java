/*
 * Exposes the screen's Button so that other code can act on it directly.
 */
package com.solrofen.nannsmk.buscode.view;

import android.widget.Button;

public interface OpenBusCodeView {
    Button getBut();

}
