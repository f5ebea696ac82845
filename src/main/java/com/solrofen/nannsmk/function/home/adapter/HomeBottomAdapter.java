/*
 * Shows the home page's lower sections as a vertical list with one row per type. Each row shows
 * the type name, a grid of the type's first item list and a nested vertical list of its second
 * item list. Taps in either part reach the ClickCallBack with the type bean, the tapped position
 * and a code naming the part: 2 for the grid, 1 for the nested list. setToplistbean replaces the
 * data and redraws every row.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.bean.HomeOtherResp;
import com.solrofen.nannsmk.wedget.OrderConfirmGridView;

import java.util.List;

/**
 * HomeBottomAdapter Adapter页面
 */
public class HomeBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeOtherResp.TypeListBean> toplistbean;
    private Context mContext;
    ClickCallBack callback;

    /**
     * mContext is not set here; onCreateViewHolder takes it from the parent, so it is valid only
     * once a holder has been created.
     */
    public HomeBottomAdapter(List<HomeOtherResp.TypeListBean> toplistbean, ClickCallBack callback) {
        this.toplistbean = toplistbean;
        this.callback = callback;
    }

    //定义点击监听接口
    public interface ClickCallBack {
        /**
         * pramaPos is the item's index within the list the tap came from, not the row position;
         * typeBean identifies the row.
         */
        void ItemClick(HomeOtherResp.TypeListBean typeBean, int pramaPos, int Linenum);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_bottom, parent, false);
        return new TopFunctionViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TopFunctionViewHodler hodler = (TopFunctionViewHodler) holder;
        hodler.name.setText(toplistbean.get(position).getType_name());
        HomBottomGridAdapter adapter = new HomBottomGridAdapter(mContext, toplistbean.get(position).getItem_list_1());
        // When the first item list is empty, the title bar collapses to height 0 and the grid is
        // hidden. Otherwise the height saved in the holder is restored, because a recycled row may
        // have been collapsed while showing another type.
        if (toplistbean.get(position).getItem_list_1().size() == 0){
            ViewGroup.LayoutParams params = hodler.titleView.getLayoutParams();
            params.height = 0;
            hodler.titleView.setLayoutParams(params);
            hodler.grid.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams params = hodler.titleView.getLayoutParams();
            params.height = hodler.titleHeight;
            hodler.titleView.setLayoutParams(params);
            hodler.grid.setVisibility(View.VISIBLE);
        }
        hodler.grid.setAdapter(adapter);
       final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        hodler.list.setLayoutManager(manager);
        // Each bind builds fresh adapters for both the grid and the nested list, so nothing from a
        // previously bound type stays in a recycled row.
        HomePetAdapter mbottomAdapter = new HomePetAdapter(mContext, R.layout.item_home_list, new HomePetAdapter.ChilidClickCallBack() {
            @Override
            public void ItemClick(int position1) {
               callback.ItemClick(toplistbean.get(position), position1, 1);
            }
        });
        hodler.list.setLayoutManager(manager);
        hodler.list.setAdapter(mbottomAdapter);
        mbottomAdapter.update(toplistbean.get(position).getItem_list_2());
        hodler.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                callback.ItemClick(toplistbean.get(position), position1, 2);
            }
        });
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击事件

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return toplistbean == null ? 0 : toplistbean.size();
    }


    public void setToplistbean(List<HomeOtherResp.TypeListBean> toplistbean) {
        this.toplistbean = toplistbean;
        notifyDataSetChanged();
    }

    public class TopFunctionViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_tourism)
        RelativeLayout titleView;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.grid)
        OrderConfirmGridView grid;
        @BindView(R.id.line_bottom)
        LinearLayout lineBottom;
        @BindView(R.id.list)
        RecyclerView list;
        int titleHeight;

        public TopFunctionViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The title height is taken from the inflated layout params before any bind can change
            // it, so a collapsed title bar can be restored later.
            titleHeight = titleView.getLayoutParams().height;
        }
    }


}
