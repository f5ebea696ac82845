/*
 * Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout of SmartRefreshLayout 1.0.x (old API; no registry serves
 * com.scwang.smartrefresh, and the served successor uses another package and names).
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(int delayed);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);
}
