/*
 * Stand-in for com.stx.xmarqueeview.XMarqueeView of the XMarqueeView library (no registry
 * serves it): an android.widget.ViewFlipper showing one adapter item per page; startFlipping /
 * stopFlipping are the ViewFlipper's own.
 */
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

public class XMarqueeView extends ViewFlipper {

    public XMarqueeView(Context context) {
        super(context);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        adapter.view = this;
        removeAllViews();
        int count = adapter.mDatas == null ? 0 : adapter.mDatas.size();
        for (int i = 0; i < count; i++) {
            View view = adapter.onCreateView(this);
            adapter.onBindView(this, view, i);
            addView(view);
        }
    }
}
