/*
 * A Glide transformation that rounds a bitmap's corners with TransformationUtils.roundedCorners,
 * using a radius converted from dp to pixels once, at construction. equals, hashCode and
 * updateDiskCacheKey all depend on ID and the radius, so Glide treats two instances with the same
 * radius as one transformation for memory and disk caching.
 */
package com.solrofen.nannsmk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：new GlideRoundTransform(context, dp)，半径单位 dp，0 不切圆角
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.solrofen.nannsmk.utils.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // The context is not used; density comes from the system resources, and the product is
        // truncated, e.g. 5 dp at density 1.5 gives 7 px.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A radius of zero or less returns the input bitmap unchanged.
        if (radius <= 0) {
            return toTransform;
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
