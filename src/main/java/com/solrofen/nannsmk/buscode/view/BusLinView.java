/*
 * Contract for a bus-route query screen: it receives station data and query text, and exposes the
 * route input and result list so other code can read the input and fill the list.
 */
package com.solrofen.nannsmk.buscode.view;

import android.widget.ListView;

public interface BusLinView {
    void busStation(String accountType,String BusRoad,String startStation);
    //设置路线查询文本
    void dataChange(String str);
    //返回路线查询文本
    String getBusRoad();
    //路线查询列表
    ListView getList();
}
