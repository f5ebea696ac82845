/*
 * Shows a vertical list of categories, each with a title and a grid of entries taken from the
 * HomeBean's bus list, and reports taps to a ClickCallBack. The first argument of ItemClick tells
 * the kind of tap: 1 for the whole row, with 0 as the last argument, and 2 for a grid cell, with
 * the cell's index as the last argument. The second argument is always the row position.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.bean.HomeBean;
import com.solrofen.nannsmk.wedget.OrderConfirmGridView;

import java.util.List;

public class LifeBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<HomeBean> toplistbean;
    int parant_postiton;
    ClickCallBack callback;

    public interface ClickCallBack {
        void ItemClick(int i, int position, int parant_param);

    }

    /**
     * This constructor sets a callback. With the other constructor the callback stays null, and
     * the null checks make taps do nothing.
     */
    public LifeBottomAdapter(List<HomeBean> toplistbean, ClickCallBack callback) {
        this.toplistbean = toplistbean;
        this.callback = callback;
    }

    public LifeBottomAdapter(List<HomeBean> toplistbean) {
        this.toplistbean = toplistbean;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context for building grid adapters in onBindViewHolder, which
        // RecyclerView calls only after a holder has been created.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_life_bottom, parent, false);
        return new TopFunctionViewHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopFunctionViewHodler hodler = (TopFunctionViewHodler) holder;
        hodler.name.setText(toplistbean.get(position).getBus_type_msg());
        // A new grid adapter is built on each bind, so a recycled row shows the new category's
        // entries.
        LifeBottomGridAdapter lifeBottomGridAdapter = new LifeBottomGridAdapter(mContext, toplistbean.get(position).getBus_list());
        hodler.grid.setAdapter(lifeBottomGridAdapter);
        hodler.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                if (callback != null) {
                    callback.ItemClick(2, position, position2);
                }

            }
        });
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.ItemClick(1, position, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (toplistbean==null){
            return  0;
        }
        return toplistbean.size();
    }

    /**
     * Stores the new list reference only; the list is redrawn once the caller notifies the
     * adapter.
     */
    public void setToplistbean(List<HomeBean> toplistbean) {
        this.toplistbean = toplistbean;
    }

    public class TopFunctionViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.grid)
        OrderConfirmGridView grid;

        public TopFunctionViewHodler(View itemView) {
            super(itemView);
            // ButterKnife.bind fills name and grid from the row view, so both are set before any
            // bind call.
            ButterKnife.bind(this,itemView);
        }
    }
}
