/*
 * Loads network images into ImageViews through xUtils. displayImage hands the URL, view and
 * options to x.image().bind, and the option methods build a fresh ImageOptions on each call.
 */
package com.solrofen.nannsmk.utils;

import android.content.Context;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 网络图片加载，经 xUtils 的 x.image()：
 * ImgeLoader.uilloadimage(ctx).displayImage(url, imageView, ImgeLoader.getDefaultOptions(1))，
 * 或 x.image().bind(imageView, url, ImgeLoader.getOption())。
 */
public class ImgeLoader {
    private static final ImgeLoader LOADER = new ImgeLoader();

    private ImgeLoader() {
    }

    /**
     * The context is ignored; every call returns the one instance created when the class is
     * loaded.
     */
    public static ImgeLoader uilloadimage(Context context) {
        return LOADER;
    }

    public void displayImage(String url, ImageView imageView, ImageOptions options) {
        x.image().bind(imageView, url, options);
    }

    /**
     * 列表、横幅图片的显示参数。style（1~3）各调用处不同，但取得的参数相同。
     */
    public static ImageOptions getDefaultOptions(int style) {
        return getOption();
    }

    /** 显示参数：内存缓存、淡入 */
    public static ImageOptions getOption() {
        return new ImageOptions.Builder()
                .setUseMemCache(true)
                .setFadeIn(true)
                .build();
    }
}
