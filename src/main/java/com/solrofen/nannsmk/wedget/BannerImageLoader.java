/*
 * Loads one banner image into its ImageView for the banner library. The image is stretched with
 * FIT_XY and loaded by Glide on the application context with all disk caching enabled.
 */
package com.solrofen.nannsmk.wedget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
  @Override public void displayImage(Context context , Object path , ImageView imageView) {
    // A restricted context gets no image loaded.
    if (context.isRestricted()) {
    } else {
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      if (context != null) {
        ((RequestBuilder) Glide.with(context.getApplicationContext()).load(path).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
      }
    }
  }
}
