/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView of the SwipeMenuListView library
 * (no registry serves it). The app sets no swipe menu on it, so a plain ListView does the job.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
