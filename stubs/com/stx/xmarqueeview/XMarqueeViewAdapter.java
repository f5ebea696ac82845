/*
 * Stand-in for com.stx.xmarqueeview.XMarqueeViewAdapter of the XMarqueeView library (no
 * registry serves it): makes and fills one view per item for XMarqueeView.
 */
package com.stx.xmarqueeview;

import android.view.View;

import java.util.List;

public abstract class XMarqueeViewAdapter<T> {
    protected List<T> mDatas;
    XMarqueeView view; // the view this adapter was set on, refilled by notifyDataChanged

    public XMarqueeViewAdapter(List<T> datas) {
        this.mDatas = datas;
    }

    public void setData(List<T> datas) {
        this.mDatas = datas;
    }

    public void notifyDataChanged() {
        if (view != null) {
            view.setAdapter(this);
        }
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parent, View view, int position);
}
