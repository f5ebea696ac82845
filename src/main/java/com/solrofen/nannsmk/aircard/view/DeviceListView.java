/*
 * Single-method callback through which a view receives the raw queryApply result string.
 */
package com.solrofen.nannsmk.aircard.view;

public interface DeviceListView {
   void queryApply(String result);
}
