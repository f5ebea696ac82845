/*
 * Shows questions as groups and their answer texts as children, taken from two parallel lists
 * indexed by group position. Group rows keep title and arrow in a holder, while child rows use
 * their single TextView directly as the tag. The group count is the shorter of the two lists, so a
 * question with no matching answer list is not shown.
 */
package com.solrofen.nannsmk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;

import java.util.List;

/**
 * Question/answer list of the help screens: group i is the question group.get(i), its children
 * the answer texts child.get(i). type is the FAQ type the screen was opened with (null = the
 * bus-code questions).
 */
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Activity context;
    private List<String> group;
    private List<List<String>> child;
    /**
     * Only stored by the constructors; none of the methods shown here read it.
     */
    private String type;

    public MyExpandableListViewAdapter(Activity context, List<String> group, List<List<String>> child) {
        // Delegates to the full constructor with a null type.
        this(context, group, child, null);
    }

    public MyExpandableListViewAdapter(Activity context, List<String> group, List<List<String>> child, String type) {
        this.context = context;
        this.group = group;
        this.child = child;
        this.type = type;
    }

    @Override
    public int getGroupCount() {
        // If either list is null there are no groups. Otherwise it takes the minimum; for example,
        // 5 questions and 4 answer lists give 4 groups.
        return group == null || child == null ? 0 : Math.min(group.size(), child.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each answer list must be non-null, because its size is read with no check.
        return child.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child.get(groupPosition).get(childPosition);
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
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_group, null);
            holder.txt = convertView.findViewById(R.id.txt);
            holder.img = convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Refreshed on every bind because a recycled group row may have shown the other expanded
        // state.
        holder.img.setBackgroundResource(isExpanded ? R.drawable.up : R.drawable.down);
        holder.txt.setText(group.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView explain;
        if (convertView == null) {
            // A child row holds one TextView, so that view itself is stored as the tag instead of
            // a holder object.
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_item, null);
            explain = convertView.findViewById(R.id.explain_txt);
            convertView.setTag(explain);
        } else {
            explain = (TextView) convertView.getTag();
        }
        // Child positions index the answer list of that same group.
        explain.setText(child.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // True so child rows can receive clicks from the ExpandableListView.
        return true;
    }

    class GroupHolder {
        TextView txt;
        ImageView img;
    }
}
