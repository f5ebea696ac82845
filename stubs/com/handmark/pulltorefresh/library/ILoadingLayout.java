/*
 * Stand-in for com.handmark.pulltorefresh.library.ILoadingLayout of Chris Banes'
 * Android-PullToRefresh (served only as an apklib of sources and resources, which this build
 * does not use): the texts shown while pulling, when far enough to release, and while refreshing.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
