/*
 * Because both touch methods return false, the pager neither intercepts nor consumes touches, so a
 * swipe never turns a page while child views still get their events. setCurrentItem still switches
 * pages.
 */
package com.solrofen.nannsmk.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 旧首页三个标签页的 ViewPager：只由底部标签 setCurrentItem 切换，不能滑动翻页
 * （页面没有翻页监听，滑动会让标签图标与页面对不上）。
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
