/*
 * Stand-in for com.umeng.socialize.utils.ShareBoardlistener of the Umeng share SDK (no registry serves share-core /
 * share-board).
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media);
}
