/*
 * Shows menu function search results as a RecyclerView list, one row per SearchMeunBean.ListBean,
 * with its name and icon. Rows are TopFunctionViewHodler instances whose fields ButterKnife fills
 * through the binding class. The context for Glide is captured from the parent in
 * onCreateViewHolder, which RecyclerView always calls before the first bind. setToplistbean swaps
 * the data, and taps report the row position to an optional ClickCallBack.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.bean.SearchMeunBean;

import java.util.List;

public class MenuQueryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<SearchMeunBean.ListBean> toplistbean;
    ClickCallBack callback;

    public MenuQueryAdapter(List<SearchMeunBean.ListBean> toplistbean,ClickCallBack callback) {
        this.toplistbean=toplistbean;
        this.callback=callback;
    }

    public MenuQueryAdapter(List<SearchMeunBean.ListBean> toplistbean) {
       this.toplistbean=toplistbean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is assigned only here, and the Glide call in onBindViewHolder depends on it.
        mContext=parent.getContext();
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_menu_query,parent,false);
        return new TopFunctionViewHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns TopFunctionViewHodler.
        TopFunctionViewHodler hodler= (TopFunctionViewHodler) holder;
        hodler.tvMenuName.setText(toplistbean.get(position).getFunc_name());
        Glide.with(mContext)
                .load(toplistbean.get(position).getImg_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.mipmap.message_icon_replace)
                .into(hodler.ivMenuIcon);
        // The listener captures the position passed at bind time, not the holder's current adapter
        // position.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // callback is set only by the two-argument constructor. An adapter built with the
               // other one ignores taps, because callback is null then.
               if (callback != null) {
                   callback.ItemClick(position);
               }
            }
        });
    }

    /**
     * This only replaces the reference; the rows on screen change once the caller notifies the
     * adapter, for example with notifyDataSetChanged.
     */
    public void setToplistbean(List<SearchMeunBean.ListBean> toplistbean) {
        this.toplistbean = toplistbean;
    }

    @Override
    public int getItemCount() {
        // A null list, for example after setToplistbean(null), counts as zero rows.
        return toplistbean==null?0:toplistbean.size();
    }

    public class  TopFunctionViewHodler extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_menu_icon)
        ImageView ivMenuIcon;
        @BindView(R.id.tv_menu_name)
        TextView tvMenuName;

        public TopFunctionViewHodler(View view) {
            super(view);
            // Binding fills ivMenuIcon and tvMenuName, and a missing view id throws here.
            ButterKnife.bind(this,view);
        }
    }
    public interface  ClickCallBack{
        /**
         * Receives the row index within toplistbean.
         */
        void ItemClick(int position);
    }
}
