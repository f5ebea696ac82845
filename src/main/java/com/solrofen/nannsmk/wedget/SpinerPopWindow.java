/*
 * Pop-up list for choosing one text row. The caller sets a SpinerAdapter through setAdatper2 and a
 * listener through setItemListener, then shows the window. A tap on a row closes the window first
 * and then reports the row's view and position. The type argument given to the constructor is not
 * read by it.
 */
package com.solrofen.nannsmk.wedget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solrofen.nannsmk.adapter.SpinerAdapter;

/**
 * 下拉选择框：一列 SpinerAdapter 的文字，点一行即关闭并回调 IOnItemSelectListener.onItemClick(行, 下标)。
 * 商户列表的城市、行业两个下拉共用（type 为调用处传入的样式号，两者外观相同）。
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private final ListView listView;
    private SpinerAdapter.IOnItemSelectListener itemListener;

    public SpinerPopWindow(Context context, int type) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, outside touches and the non-null transparent background are set together so that
        // a touch outside the list dismisses the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setAdatper2(SpinerAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setItemListener(SpinerAdapter.IOnItemSelectListener listener) {
        itemListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed before the callback, so the window is already closed when the listener runs.
        dismiss();
        if (itemListener != null) {
            itemListener.onItemClick(view, position);
        }
    }
}
