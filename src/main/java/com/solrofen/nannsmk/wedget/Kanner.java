/*
 * Hosts one ViewPager built in code and fills it from setImagesUrl, whose adapter builds an
 * ImageView per position. One Runnable on a main-looper Handler turns the page and posts itself
 * again, and stop() removes it. setImagesUrl, init() and detaching from the window all call stop()
 * first, so only one chain is pending. open() reads urls and noLink when a click happens, so
 * setUrls and click() can be called before or after setImagesUrl.
 */
package com.solrofen.nannsmk.wedget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.utils.ImgeLoader;

/**
 * 旧首页、商户详情的图片轮播：setImagesUrl(图片地址) 建页面并每 3 秒翻页；
 * setUrls(链接) 后点第 i 张图在 WebActivity（flag 28）打开第 i 个链接；
 * click() 之后点图不打开任何页面（商户详情只看图）。init() 清空旧图，stop() 停止翻页。
 */
public class Kanner extends FrameLayout {
    private static final int DELAY = 3000;
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty and is never null, because setImagesUrl turns null into an empty array;
     * getCount and the Runnable read length without a null check.
     */
    private String[] images = new String[0];
    private String[] urls;
    private boolean noLink;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 image the chain ends after its first run, so a single image never turns.
            if (images.length > 1) {
                // The modulo wraps the last page back to the first; e.g. with 3 images, page 2
                // goes to page 0, and the move is animated.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.length, true);
                handler.postDelayed(this, DELAY);
            }
        }
    };

    public Kanner(Context context) {
        this(context, null);
    }

    public Kanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 清空图片和链接，停止翻页 */
    public void init() {
        stop();
        images = new String[0];
        urls = null;
        // Dropping the adapter lets the pager remove its current pages.
        viewPager.setAdapter(null);
    }

    /** 点图不再打开链接 */
    public void click() {
        noLink = true;
    }

    public void stop() {
        handler.removeCallbacks(next);
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public void setImagesUrl(String[] imagesUrl) {
        stop();
        images = imagesUrl == null ? new String[0] : imagesUrl;
        // A new adapter is built on each call, and it reads the images field that was just
        // replaced.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImgeLoader.uilloadimage(getContext()).displayImage(images[position], iv, ImgeLoader.getDefaultOptions(3));
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is fixed when the page is built; open looks up the link at
                        // click time.
                        open(position);
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are built fresh in instantiateItem and are not reused.
                container.removeView((View) object);
            }
        });
        // The first page turn comes DELAY (3000 ms) after the images are set.
        handler.postDelayed(next, DELAY);
    }

    private void open(int position) {
        // Does nothing when links are turned off, unset, shorter than the image list, or null or
        // empty at this position.
        if (noLink || urls == null || position >= urls.length || urls[position] == null || urls[position].equals("")) {
            return;
        }
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("flag", "28");
        intent.putExtra("url", urls[position]);
        getContext().startActivity(intent);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending page turn so it does not keep running for a detached view.
        stop();
        super.onDetachedFromWindow();
    }
}
