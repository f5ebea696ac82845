/*
 * Stand-in for com.youth.banner.loader.ImageLoader of the Banner library 1.x (no registry serves
 * com.youth.banner 1.x; the served 2.x has another API): the app's
 * subclass puts one image (a URL or other path object) into a page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
