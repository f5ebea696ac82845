/*
 * Stand-in for com.youth.banner.listener.OnBannerListener of the Banner library 1.x (no registry serves
 * com.youth.banner 1.x; the served 2.x has another API): called
 * with the index of the image tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
