/*
 * Adds no behaviour to ViewPager; its two constructors only let it be created in code and from XML
 * layouts.
 */
package com.solrofen.nannsmk.wedget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 菜单编辑页按范围分页的 ViewPager（与 TabLayout 联动）
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
