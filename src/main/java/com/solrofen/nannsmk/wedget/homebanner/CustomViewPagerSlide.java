/*
 * Image carousel that wraps a ViewPager and turns pages by itself on the main thread. commit()
 * reads the list and delay set earlier, builds a fresh adapter over the current list and schedules
 * the first turn only when there are two or more images. The runnable reposts itself after each
 * turn and wraps from the last page to the first. It keeps running until releaseResource() or the
 * next commit() removes it. Each page is a new ImageView that Glide loads from the item's image
 * URL, and a tap reports that page's position to the listener.
 */
package com.solrofen.nannsmk.wedget.homebanner;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.solrofen.nannsmk.function.home.bean.MallListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商城横幅：按 delay 毫秒自动翻页的图片轮播。
 * 用法：setMallListRespList(list) → setDelay(ms) → commit()；点击回调 onItemClick(view, 下标)；
 * 页面销毁时 releaseResource() 停止翻页。
 */
public class CustomViewPagerSlide extends FrameLayout {
    private final ViewPager viewPager;
    /**
     * Bound to the main looper so that posted page turns touch the ViewPager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<MallListResp> list = new ArrayList<>();
    private int delay = 3000;
    private OnItemClickListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The size is checked on every run as well as in commit(), so the loop stops if the
            // list shrinks to one image or none. With three images the pages go 0, 1, 2, then (2 +
            // 1) % 3 = 0.
            if (list.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size(), true);
                handler.postDelayed(this, delay);
            }
        }
    };

    public CustomViewPagerSlide(Context context) {
        this(context, null);
    }

    public CustomViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMallListRespList(List<MallListResp> mallListRespList) {
        // Null becomes an empty list so that getCount and the modulo in the runnable never see
        // null. The given list is kept by reference, so later changes to it show at the adapter's
        // next read.
        list = mallListRespList == null ? new ArrayList<MallListResp>() : mallListRespList;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** 按当前列表建页面并开始自动翻页 */
    public void commit() {
        // Removing the pending turn first keeps repeated commit() calls from stacking several
        // page-turn loops on the handler.
        handler.removeCallbacks(next);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's object is the ImageView that instantiateItem returns, so identity
                // decides whether a view belongs to a page.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(container.getContext()).load(list.get(position).getImg_url()).into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is captured when the page is built, and it equals the index
                            // of that image in list.
                            listener.onItemClick(v, position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (list.size() > 1) {
            handler.postDelayed(next, delay);
        }
    }

    /** 停止自动翻页 */
    public void releaseResource() {
        handler.removeCallbacks(next);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }
}
