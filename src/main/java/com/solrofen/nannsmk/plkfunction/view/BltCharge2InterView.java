/*
 * Returns five view elements typed as Object, so callers must cast them.
 */
package com.solrofen.nannsmk.plkfunction.view;

public interface BltCharge2InterView {
    Object getNFCYueTxt();

    Object getCardTypeTxt();

    Object getCardNumTxt();

    Object getChargeButton();

    Object getButChargeTxt();
}
