/*
 * Declares an empty class with no fields or methods.
 */
package com.solrofen.nannsmk.activity;

public class CardReOrderActivity {

}
