/*
 * Shows card preference items in a RecyclerView, one row per entry, each with a text label and an
 * image loaded by Glide. onCreateViewHolder inflates the row layout and records the parent's
 * Context. onBindViewHolder then reuses that Context for Glide and for GlideRoundTransform, so
 * binding relies on a holder having been created first. A null list counts as zero rows.
 */
package com.solrofen.nannsmk.function.cardmange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.cardmange.bean.CardDetailResponly;
import com.solrofen.nannsmk.utils.GlideRoundTransform;

import java.util.List;

public class CardFunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CardDetailResponly.PrefListBean> list;
    private Context mContext;
    public CardFunAdapter(List<CardDetailResponly.PrefListBean> list) {
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The Context is captured here because the constructor receives none.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_fun, viewGroup, false);
        TopFunctionViewHodler viewHodler = new TopFunctionViewHodler(view);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TopFunctionViewHodler hodler = (TopFunctionViewHodler) viewHolder;
        hodler.mTvFunction.setText(list.get(i).getPref_item());
        // The image is cached on disk in every form and shown without animation. It is passed
        // through GlideRoundTransform with the value 16 before it goes into the row's ImageView.
        Glide.with(mContext).load(list.get(i).getPref_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transform(new GlideRoundTransform(mContext, 16))
                .into(hodler.mIvFunction);

    }

    @Override
    public int getItemCount() {
        // Only this count guards against a null list, and onBindViewHolder indexes the list
        // without checking it.
        return null == list ? 0 : list.size();
    }

    public class TopFunctionViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_function)
        ImageView mIvFunction;
        @BindView(R.id.tv_function)
        TextView mTvFunction;
        @BindView(R.id.line_func)
        LinearLayout line_func;

        public TopFunctionViewHodler(View view) {
            super(view);
            // Fills the @BindView fields below from the row view, through the matching
            // _ViewBinding class.
            ButterKnife.bind(this, view);

        }


    }


}
