/*
 * Forces the grid to lay out at its full content height rather than a clipped, scrolling height.
 * It replaces the height constraint with the largest size a MeasureSpec can carry, so every row is
 * measured and shown.
 */
package com.solrofen.nannsmk.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class OrderConfirmGridView extends GridView {
    public OrderConfirmGridView(Context context) {
        super(context);
    }

    public OrderConfirmGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderConfirmGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 keeps the size within the 30 bits a MeasureSpec leaves below its
        // two mode bits. With AT_MOST, GridView then sums the heights of all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
