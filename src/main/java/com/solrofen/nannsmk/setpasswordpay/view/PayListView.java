/*
 * Gives other code a screen's ListView and its ListAdapter.
 */
package com.solrofen.nannsmk.setpasswordpay.view;

import android.widget.ListView;

import com.solrofen.nannsmk.setpasswordpay.adapter.ListAdapter;

public interface PayListView {
    ListView getList();

    ListAdapter getadapt();
}
