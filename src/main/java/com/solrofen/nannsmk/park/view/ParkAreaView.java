/*
 * Contract for a screen that supplies a page number, a pull-to-refresh list and two boxed Double
 * values, which may be null.
 */
package com.solrofen.nannsmk.park.view;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public interface ParkAreaView {
    int getPage();
    PullToRefreshListView getList();
    Double getlat();
    Double getlog();
}
