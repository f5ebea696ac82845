/*
 * Shows each function scope as a group whose title is scope_name. Each group has exactly one child
 * row, a newly built four-column grid backed by MoreFunctionChildAdapter over that scope's
 * function list. A tap in the grid is passed to the clickListener with the group index and the
 * tapped position, so the caller maps the pair back into list.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.MoreFunctionBean;
import com.solrofen.nannsmk.wedget.MyGridView;

import java.util.List;

/**
 * 全部应用（C020）：每组一个范围（scope_name 作组标题），组下只有一个子项，是该范围功能的四列网格
 * （MoreFunctionChildAdapter）。点网格里第 j 个功能回调 clickListener.click(组下标, j)。
 */
public class MoreFunctionAdapter extends BaseExpandableListAdapter {
    /**
     * One entry per group; getList() of an entry feeds that group's grid.
     */
    private List<MoreFunctionBean.ResListBean> list;
    private Context context;
    /**
     * Receives (group index, position within that group's function list) for every grid tap.
     */
    private clickListener listener;

    public interface clickListener {
        void click(int parentpotion, int chilepotion);
    }

    public MoreFunctionAdapter(List<MoreFunctionBean.ResListBean> list, Context context, clickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always 1: the whole function list of a group is drawn by a single grid, not one row per
        // function.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's entire function list, because the single child stands for the whole
        // grid.
        return list.get(groupPosition).getList();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_group, null);
        }
        ((TextView) convertView.findViewById(R.id.txt)).setText(list.get(groupPosition).getScope_name());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored, so every bind builds a new grid and a new child adapter for that
        // group's list.
        MyGridView grid = new MyGridView(context);
        grid.setNumColumns(4);
        // A transparent selector removes the default press highlight from grid cells.
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setAdapter(new MoreFunctionChildAdapter(context, list.get(groupPosition).getList()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // groupPosition is final so the anonymous listener can capture it; position is the
                // index within that group's function list.
                listener.click(groupPosition, position);
            }
        });
        return grid;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // False so the child row itself does not take selection; taps are handled by the grid's
        // own item listener.
        return false;
    }
}
