/*
 * Stand-in for com.scwang.smartrefresh.layout.footer.ClassicsFooter of SmartRefreshLayout 1.0.x (old API; no registry serves
 * com.scwang.smartrefresh, and the served successor uses another package and names):
 * a text view; the stand-in layout does not show it.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter setDrawableSize(float size) {
        return this;
    }
}
