package com.solrofen.nannsmk.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FavourtGrid extends GridView {
    public FavourtGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    // Measure with the largest height so the grid shows all rows when nested in a scroll view
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits the 30-bit size field of a MeasureSpec
        // whose top two bits hold the mode.
        int measureSpec=View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
