/*
 * Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader of SmartRefreshLayout 1.0.x (old API; no registry serves
 * com.scwang.smartrefresh, and the served successor uses another package and names):
 * the pull-down header a DefaultRefreshHeaderCreater makes.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
