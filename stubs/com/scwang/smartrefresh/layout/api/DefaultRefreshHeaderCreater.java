/*
 * Stand-in for com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater of SmartRefreshLayout 1.0.x (old API; no registry serves
 * com.scwang.smartrefresh, and the served successor uses another package and names).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
