/*
 * Stand-in for com.umeng.socialize.shareboard.SnsPlatform of the Umeng share SDK (no registry serves share-core /
 * share-board): the
 * share-board entry that was tapped.
 */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public final SHARE_MEDIA mPlatform;

    public SnsPlatform(SHARE_MEDIA platform) {
        this.mPlatform = platform;
    }
}
