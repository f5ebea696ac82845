/*
 * Backs an expandable list. Each group title is a string from groupData, and each child row shows
 * the remark of one CommmCardBean from childData. The outer childData list is indexed by group
 * position, so it must line up with groupData. Group and child views are recycled through small
 * holders stored in each row's tag.
 */
package com.solrofen.nannsmk.buscode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.CommmCardBean;

import java.util.List;

public class BusCodeListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private String[] groupData;
    private List<List<CommmCardBean>> childData;
    private int flag;

    /**
     * The getters and setters hand over the arrays and lists as given. Setting them does not
     * refresh the list until the caller notifies the adapter.
     */
    public List<List<CommmCardBean>> getChildData() {
        return childData;
    }

    public String[] getGroupData() {
        return groupData;
    }

    public void setGroupData(String[] groupData) {
        this.groupData = groupData;
    }

    public void setChildData(List<List<CommmCardBean>> childData) {
        this.childData = childData;
    }

    public BusCodeListViewAdapter(Context context, String[] text, List<List<CommmCardBean>> childData) {
        this.context = context;
        this.groupData = text;
        this.childData = childData;
    }

    @Override
    public int getGroupCount() {
        if (groupData != null) {
            return groupData.length;
        } else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null childData counts as no children. A non-null outer list needs an inner list at
        // every group position, or get throws.
        if (childData != null) {
            return childData.get(groupPosition).size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids are the child position alone, so children at the same position in different groups
     * share an id.
     */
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
        ExpandableGroupHolder groupHolder = null;
        // A new row is inflated only when nothing is recycled. Otherwise the holder saved in the
        // tag is reused and rebound below.
        if (convertView == null) {
            groupHolder = new ExpandableGroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_group, null);
            groupHolder.txt = convertView.findViewById(R.id.txt);
            groupHolder.img = convertView.findViewById(R.id.img);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ExpandableGroupHolder) convertView.getTag();
        }
        // The arrow follows the expansion state: the down drawable while collapsed, the up
        // drawable while expanded.
        if (!isExpanded) {
            groupHolder.img.setBackgroundResource(R.drawable.down);

        } else {
            groupHolder.img.setBackgroundResource(R.drawable.up);
        }
        String groupStr = groupData[groupPosition];
        groupHolder.txt.setText(groupStr);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandableListHolder listHolder = null;
        if (convertView == null) {
            listHolder = new ExpandableListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_item, null);
            listHolder.txt = convertView.findViewById(R.id.explain_txt);
            convertView.setTag(listHolder);
        } else {
            listHolder = (ExpandableListHolder) convertView.getTag();
        }
        // Each child row shows only the bean's remark text.
        listHolder.txt.setText(childData.get(groupPosition).get(childPosition).getRemark());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holders cache the looked-up child views so recycled rows skip findViewById.
     */
    class ExpandableGroupHolder {
        TextView txt;
        ImageView img;
    }

    class ExpandableListHolder {
        TextView txt;
    }


}
