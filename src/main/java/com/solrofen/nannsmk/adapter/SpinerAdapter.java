/*
 * Fills a spinner-style list with plain strings, one per row of spiner_item_layout, reusing rows
 * through a static ViewHolder. refreshData swaps in a new list, and IOnItemSelectListener declares
 * a view-and-position selection callback.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;

import java.util.List;

public class SpinerAdapter extends BaseAdapter {

    private List<String> mObjects;
    /**
     * Obtained once from the context's system service and reused for every row.
     */
    private LayoutInflater mInflater;

    public SpinerAdapter(Context ctx, List<String> objects) {
        mObjects = objects;
        mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int pos) {
        // Calling toString on a String returns the same text; a null element throws.
        return mObjects.get(pos).toString();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spiner_item_layout, null);
            holder = new ViewHolder();

            holder.mTextView = (TextView) convertView
                    .findViewById(R.id.textView);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every call so a reused row shows the text at its new position.
        holder.mTextView.setText((mObjects.get(pos)));

        return convertView;
    }

    public static class ViewHolder {
        public TextView mTextView;
    }

    /**
     * 从0开始
     * 刷新数据。
     *
     * @param curIndex 刷新后的数据中，选中的Index
     */
    public void refreshData(List<String> objects, int curIndex) {
        // The list is replaced, and curIndex is clamped into range: -2 becomes 0, and 7 with five
        // items becomes 4. With an empty list it ends at -1.
        mObjects = objects;
        if (curIndex < 0)
            curIndex = 0;

        if (curIndex >= mObjects.size())
            curIndex = mObjects.size() - 1;
    }

    /**
     * Callback carrying the clicked view and its zero-based position.
     */
    public interface IOnItemSelectListener {
        public void onItemClick(View v, int pos);
    }
}
