/*
 * Lists the items of one category as tappable labels showing each item's name and whether it is
 * chosen. A tapped row's position goes to an optional listener set through setOnItemClickListener.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.bean.FavourtBean;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.CommAdapter;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.RViewHolder;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * FavourtChildeAdapter Adapter页面
 */
public class FavourtChildeAdapter extends CommAdapter<FavourtBean.ListBean.ItemListBean> {
    Context mContext;
    private OnItemClickListener listener;

    /**
     * The listener receives only the adapter position, so the caller must look the item up in its
     * own list.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }


    public FavourtChildeAdapter(Context context) {
        super(context, R.layout.item_float);
        this.mContext = context;
    }

    @Override
    protected void convert(RViewHolder holder, int position, FavourtBean.ListBean.ItemListBean item, List<FavourtBean.ListBean.ItemListBean> list) {

        TextView textView = getView(R.id.tv);
        holder.setText(R.id.tv, list.get(position).getHobby_name());
        String selected = list.get(position).getSelected();
        // A selected value of 0 gives white text on the selected background, and 1 gives the plain
        // background with text_color2. Any other value leaves the label's colours and background
        // unchanged.
        if (selected.equals("0")) {
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.charge_but_select);
        } else if (selected.equals("1")) {
            textView.setBackgroundResource(R.drawable.charge_but);
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color2));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap is ignored; position is the one captured when this
                // row was bound.
                if (listener!=null){
                    LogUtil.e("内部");
                    listener.onClick(position);
                }
            }
        });

    }



}
