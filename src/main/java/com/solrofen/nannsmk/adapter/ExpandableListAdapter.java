/*
 * Groups cards for an ExpandableListView from two parallel structures: a title array and a list of
 * card lists, both read by the same group position. Group and child views reuse convertView and
 * keep their child views in a holder stored as the tag, so inflating and lookups happen only for
 * new views. mode 2 reports exactly one group, so only index 0 of both structures is ever shown,
 * while childData itself is left as given.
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
import com.solrofen.nannsmk.beans.CommmCardBean;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.List;

/**
 * Card list of CitizenCardActivity: group i is titled groupData[i] and holds childData.get(i)
 * (0 = bound cards, 1 = common cards). Mode 1 shows both groups; mode 2 only the bound cards.
 * A bound card shows its card type beside the number, a common card its remark.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Used only to obtain a LayoutInflater for the group and child rows.
     */
    private Activity context;
    private String[] groupData;
    private List<List<CommmCardBean>> childData;
    /**
     * 2 limits the list to group 0; any other value shows as many groups as both structures can
     * fill.
     */
    private int mode;

    public ExpandableListAdapter(Activity context, String[] groupData, List<List<CommmCardBean>> childData, int mode) {
        this.context = context;
        this.groupData = groupData;
        this.childData = childData;
        this.mode = mode;
    }

    @Override
    public int getGroupCount() {
        if (groupData == null || childData == null) {
            return 0;
        }
        // The minimum keeps getGroup and getChildrenCount in range when the two lengths differ;
        // for example, 2 titles and 3 lists give 2 groups. Mode 2 returns 1 without checking the
        // sizes, so it needs group 0 to exist in both structures.
        return mode == 2 ? 1 : Math.min(groupData.length, childData.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each inner list must be non-null, because its size is read with no check.
        return childData.get(groupPosition).size();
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
        // Set on every bind because a recycled group view may come from a group in the opposite
        // expanded state.
        holder.img.setBackgroundResource(isExpanded ? R.drawable.up : R.drawable.down);
        holder.txt.setText(groupData[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commoncard, null);
            holder.cardno = convertView.findViewById(R.id.cardno);
            holder.remark = convertView.findViewById(R.id.remark);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        CommmCardBean bean = childData.get(groupPosition).get(childPosition);
        String no = bean.getCard_no();
        // Only a number of exactly 12 characters goes through StringUtils.Desensit with 4 and 8. A
        // null or any other length is shown unchanged; for example, an 11-character number is
        // displayed raw.
        holder.cardno.setText(no != null && no.length() == 12 ? StringUtils.Desensit(no, 4, 8) : no);
        // Comparing against the literal "0" keeps a null is_bind safe. "0" shows card_type, and
        // every other value, null included, shows remark.
        holder.remark.setText("0".equals(bean.getIs_bind()) ? bean.getCard_type() : bean.getRemark());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the title and arrow views of a group row so findViewById runs only when the row is
     * first inflated.
     */
    class GroupHolder {
        TextView txt;
        ImageView img;
    }

    /**
     * Same caching for the number and remark texts of a card row.
     */
    class ChildHolder {
        TextView cardno;
        TextView remark;
    }
}
