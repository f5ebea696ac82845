/*
 * Adds nothing to NestedScrollView; its two constructors let it be built in code or inflated from
 * XML.
 */
package com.solrofen.nannsmk.wedget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 首页的滚动容器（在下拉刷新控件里，支持嵌套滚动）
 */
public class MyScrollView extends NestedScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
