/*
 * Success and failure callbacks for a bus line list request, carrying either the parsed response
 * or an error string.
 */
package com.solrofen.nannsmk.buscode.view;

import com.solrofen.nannsmk.buscode.model.BusLineListResponly;

public interface BusLineListView {
    //成功
    void BusLineOnScuess(BusLineListResponly busLineListResponly);
    //失败
    void BusLineOnFailure(String str);
}
