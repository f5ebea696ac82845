/*
 * Callback pair for a bus line query: the response on success, a message string on failure.
 */
package com.solrofen.nannsmk.function.linkaccount.view;

import com.solrofen.nannsmk.function.linkaccount.bean.BusLineResponly;

public interface SearchListView {
    void queryOnScuess(BusLineResponly responly);
    void queryOnFail(String e);
}
