/*
 * Gives a caller access to a single Button for wiring behaviour.
 */
package com.solrofen.nannsmk.plkfunction.view;

import android.widget.Button;

public interface BltCharge1InterView {

    Button getReanBtn();
}
