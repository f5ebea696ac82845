/*
 * Empty interface; implementing it adds no methods to a class.
 */
package com.solrofen.nannsmk.plkfunction.view;

public interface BltCharge5InterView {

}
