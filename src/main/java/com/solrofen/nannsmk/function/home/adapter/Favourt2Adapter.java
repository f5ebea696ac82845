/*
 * Drives an expandable list of categories: each group header shows a category name, and its single
 * child is a four-column grid of that category's items. getChildView builds a new GridAdapter for
 * the category and passes this adapter as the grid's click listener. A tap in any grid therefore
 * comes back through onItemClick, which forwards the group index and item position to the optional
 * ClickCallBack. setAlllist swaps the whole category list and refreshes the view.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.bean.FavourtBean;
import com.solrofen.nannsmk.wedget.FavourtGrid;

import java.util.List;

public class Favourt2Adapter extends BaseExpandableListAdapter  implements GridAdapter.OnItemClickListener {
    List<FavourtBean.ListBean> alllist;
    Context mContext;
    ClickCallBack callBack;

    public Favourt2Adapter(List<FavourtBean.ListBean> alllist, Context mContext) {
        this.alllist = alllist;
        this.mContext = mContext;
    }

    /**
     * Use this constructor when taps must be reported; with the two-argument constructor callBack
     * stays null and onItemClick drops every tap.
     */
    public Favourt2Adapter(List<FavourtBean.ListBean> alllist, Context mContext,  ClickCallBack callBack) {
        this.alllist = alllist;
        this.mContext = mContext;
        this.callBack = callBack;
    }

    public interface ClickCallBack {
        void ItemClick(int pramPos, int position);
    }



    @Override
    public int getGroupCount() {

        return alllist.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Each category has exactly one child row, the grid holding all of its items, so the child
        // index is always 0.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return alllist.get(i).getItem_list();
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        // The group id is the group index, which getChildView passes to GridAdapter as the
        // category position reported on clicks. For example, a tap on the third item of the second
        // group reaches callBack as (1, 2).
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService       //取得布局解析器
                    (Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.item_favourt_father, null);
        }
        TextView type = (TextView) view.findViewById(R.id.type);
        type.setText(alllist.get(i).getType_name());


        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The child is inflated afresh on each call instead of reusing view, so a new grid and
        // GridAdapter are built for group i every time it is shown.
        view = inflater.inflate(R.layout.item_favourt_grid, null);

        FavourtGrid grid = view.findViewById(R.id.grid);
        grid.setNumColumns(4);
        grid.setGravity(Gravity.CENTER);// 使居中
        grid.setVerticalSpacing(10);
        GridAdapter adapter1 = new GridAdapter(viewGroup.getContext(), alllist.get(i).getItem_list(),(int) getGroupId(i),this);
        grid.setAdapter(adapter1);
        grid.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public void onItemClick(int pramaPos, int position) {
        if (callBack != null) {
            callBack.ItemClick(pramaPos,position);
        }
    }

    public List<FavourtBean.ListBean> getAlllist() {
        return alllist;
    }

    public void setAlllist(List<FavourtBean.ListBean> alllist) {
        this.alllist = alllist;
        notifyDataSetChanged();
    }
}
