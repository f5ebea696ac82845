/*
 * RecyclerView adapter that shows ticket-market items, one item_market_list row per
 * TicketMarketResponly.ListBean. onCreateViewHolder inflates the row and captures the parent's
 * Context. onBindViewHolder uses that Context for Glide image loads and for the click that opens
 * TicketMarketDetailActivity with the item's ticket_id. The list is held by reference; setListbean
 * only swaps it and does not notify the RecyclerView.
 */
package com.solrofen.nannsmk.function.ticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.ticket.bean.TicketMarketResponly;
import com.solrofen.nannsmk.function.ticket.ui.TicketMarketDetailActivity;
import com.solrofen.nannsmk.utils.GlideRoundTransform;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.List;

public class MarketickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<TicketMarketResponly.ListBean> listbean;
    private Context mContext;

    public List<TicketMarketResponly.ListBean> getListbean() {
        return listbean;
    }

    public void setListbean(List<TicketMarketResponly.ListBean> listbean) {
        this.listbean = listbean;
    }

    public MarketickerAdapter(List<TicketMarketResponly.ListBean> input_place_list) {
        this.listbean = input_place_list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // mContext is set on each inflate and read in onBindViewHolder, so binding relies on a
        // holder having been created first.
        mContext = parent.getContext();
        view = LayoutInflater.from(this.mContext).inflate(R.layout.item_market_list, parent, false);
        return new TopFunctionViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopFunctionViewHodler viewHodler = (TopFunctionViewHodler) holder;
        viewHodler.name.setText(listbean.get(position).getTicket_name());
        // substring(0,10) keeps the first ten characters, so a value like yyyy-MM-dd HH:mm:ss
        // becomes yyyy-MM-dd; a time shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        viewHodler.date.setText("有效期：" + listbean.get(position).getStart_time().substring(0,10) + "至" + listbean.get(position).getEnd_time().substring(0,10));
        // The price goes through StringUtils.changeMoney with 2 and is wrapped in two big tags
        // after the yuan sign, so Html.fromHtml enlarges the digits twice.
        String money = "￥<font size=4><big><big>" + StringUtils.changeMoney(listbean.get(position).getBuy_price(), 2) + "</big></big>";
        // The Spanned from fromHtml is concatenated with a String, so count receives plain text.
        viewHodler.count.setText(Html.fromHtml("可用" + listbean.get(position).getRide_times()) + "次");
        viewHodler.price.setText(Html.fromHtml(money));
        String ticket_type_msg = listbean.get(position).getTicket_type_msg();
        viewHodler.tag.setText(ticket_type_msg);
        // The same URL is loaded twice: into all with disk caching ALL and a placeholder, and into
        // tagIcon center-cropped and then passed through GlideRoundTransform with 30.
        Glide.with(mContext).load(listbean.get(position).getImg_url()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.message_icon_replace).into(viewHodler.all);
        Glide.with(mContext)
                .load(listbean.get(position).getImg_url()).transform(new CenterCrop(), new GlideRoundTransform(mContext, 30)).into(viewHodler.tagIcon);
        // The click reads listbean at the position captured when this row was bound.
        viewHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,TicketMarketDetailActivity.class);
                intent.putExtra("ticket_id",listbean.get(position).getTicket_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(listbean == null){
            return 0;
        }
        return listbean.size();
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor using the matching
     * ViewBinding class.
     */
    public class TopFunctionViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.all)
        ImageView all;
        @BindView(R.id.tag_icon)
        ImageView tagIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.price)
        TextView price;

        public TopFunctionViewHodler(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
