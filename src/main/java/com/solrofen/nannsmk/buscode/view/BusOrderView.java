/*
 * Empty interface for an order screen; it declares no methods.
 */
package com.solrofen.nannsmk.buscode.view;

public interface BusOrderView {
}
