/*
 * Stand-in for com.scwang.smartrefresh.layout.listener.OnLoadmoreListener of SmartRefreshLayout 1.0.x (old API; no registry serves
 * com.scwang.smartrefresh, and the served successor uses another package and names).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}
