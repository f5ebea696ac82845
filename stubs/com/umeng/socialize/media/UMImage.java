/*
 * Stand-in for com.umeng.socialize.media.UMImage of the Umeng share SDK (no registry serves share-core /
 * share-board): an image by URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
