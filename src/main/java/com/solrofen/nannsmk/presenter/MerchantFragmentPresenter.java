/*
 * Empty presenter class with no fields or methods.
 */
package com.solrofen.nannsmk.presenter;

public class MerchantFragmentPresenter {
}
