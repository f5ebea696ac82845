/*
 * Process-wide bitmap cache keyed by image name. Its private constructor means callers reach it
 * through getInstance, which returns the instance built when the class loads. The LruCache evicts
 * the least recently used bitmaps once their total byte count passes CACHE_SIZE.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片缓存简单实现
 */
public final class SimpleImageStore {
    /**
     * 缓存大小
     */
    private static final int CACHE_SIZE = 4194304; // 4M
    /**
     * 单例模式实现缓存管理类
     */
    private static final SimpleImageStore INSTANCE = new SimpleImageStore();
    /**
     * Bitmap缓存
     */
    private final LruCache<String, Bitmap> mBitmapCache;

    /**
     * 获取缓存管理类实例
     *
     * @return SimpleImageStore 单例
     */
    public static SimpleImageStore getInstance() {
        return INSTANCE;
    }

    /**
     * 缓存初始化
     */
    private SimpleImageStore() {
        mBitmapCache = new LruCache<String, Bitmap>(CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizing entries in bytes makes the 4194304 limit count bitmap memory rather than
                // entries. For example, a 1000x1000 ARGB_8888 bitmap counts 4,000,000 bytes and
                // nearly fills the cache on its own.
                return bitmap.getByteCount();
            }
        };
    }

    /**
     * 保存一张图片到缓存
     *
     * @param imageName
     *            文件名称
     * @param image
     *            缓存的图片
     */
    public void put(String imageName, Bitmap image) {
        mBitmapCache.put(imageName, image);
    }

    /**
     * 根据图片名，从缓存中获取图片
     *
     * @param imageName
     *            获取图片缓存名称
     * @return Bitmap 返回查询到在缓存中的图片
     */
    public Bitmap get(String imageName) {
        return mBitmapCache.get(imageName);
    }
}
