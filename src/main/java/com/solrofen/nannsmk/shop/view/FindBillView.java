/*
 * Declares an empty public class with no fields or methods.
 */
package com.solrofen.nannsmk.shop.view;

public class FindBillView {
}
