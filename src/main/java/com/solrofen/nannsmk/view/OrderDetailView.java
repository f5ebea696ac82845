/*
 * Exposes a View for a given position and an order id.
 */
package com.solrofen.nannsmk.view;

import android.view.View;

public interface OrderDetailView {
    public View getView(int postion);
    public String getOrderId();
}
