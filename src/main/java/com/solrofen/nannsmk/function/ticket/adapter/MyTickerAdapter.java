/*
 * RecyclerView adapter that lists the user's own tickets, one item_ticket_market row per
 * TicketMainResponly.ListBean. onCreateViewHolder inflates the row and stores the parent Context,
 * which onBindViewHolder reuses for Glide loads and for the click that opens
 * MyTicketDetailActivity. Each row shows the name, full start and end times, remaining rides in
 * big text, a label mapped from ticket_type, and the same image in two views. A null list gives
 * zero rows; setListbean replaces the reference without notifying the view.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.ticket.bean.TicketMainResponly;
import com.solrofen.nannsmk.function.ticket.ui.MyTicketDetailActivity;
import com.solrofen.nannsmk.utils.GlideRoundTransform;

import java.util.List;

public class MyTickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TicketMainResponly.ListBean> listbean;
    private Context mContext;

    public List<TicketMainResponly.ListBean> getListbean() {
        return listbean;
    }

    public void setListbean(List<TicketMainResponly.ListBean> listbean) {
        this.listbean = listbean;
    }

    public MyTickerAdapter(List<TicketMainResponly.ListBean> input_place_list) {
        this.listbean = input_place_list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // mContext is overwritten on every inflate and later read during binding and clicks.
        mContext = parent.getContext();
        view = LayoutInflater.from(this.mContext).inflate(R.layout.item_ticket_market, parent, false);
        return new TopFunctionViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopFunctionViewHodler viewHodler = (TopFunctionViewHodler) holder;
        viewHodler.name.setText(listbean.get(position).getTicket_name());
        // Unlike the market list, start and end times are shown in full, without trimming.
        viewHodler.date.setText("有效期:" + listbean.get(position).getStart_time() + "至" + listbean.get(position).getEnd_time());
        // Only the remaining-times number sits inside big tags; the trailing unit character stays
        // normal size.
        String money = "<font><big>" + listbean.get(position).getRemain_times() + "</big></font>次";
        viewHodler.count.setText(Html.fromHtml(money));
        String ticket_type = listbean.get(position).getTicket_type();
        // Codes 01 to 05 map to day, week, month, year and per-ride labels. Any other code sets no
        // text, so a recycled row keeps its previous label; a null ticket_type throws
        // NullPointerException.
        if (ticket_type.equals("01")) {
            viewHodler.tag.setText("日票");
        } else if (ticket_type.equals("02")) {
            viewHodler.tag.setText("周票");
        } else if (ticket_type.equals("03")) {
            viewHodler.tag.setText("月票");
        } else if (ticket_type.equals("04")) {
            viewHodler.tag.setText("年票");
        } else if (ticket_type.equals("05")) {
            viewHodler.tag.setText("次票");
        }
        // No disk cache strategy is set here, so this load uses Glide's default; the tagIcon load
        // is center-cropped and passed through GlideRoundTransform with 30.
        Glide.with(mContext).load(listbean.get(position).getImg_url()).placeholder(R.mipmap.message_icon_replace).into(viewHodler.all);
        Glide.with(mContext)
                .load(listbean.get(position).getImg_url()).transform(new CenterCrop(), new GlideRoundTransform(mContext, 30)).into(viewHodler.tagIcon);
        viewHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,MyTicketDetailActivity.class);
                // The ticket_id extra carries user_ticket_id, and times carries the remaining
                // rides read at click time.
                intent.putExtra("ticket_id",listbean.get(position).getUser_ticket_id());
                intent.putExtra("times",listbean.get(position).getRemain_times());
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
     * Fields are populated by ButterKnife.bind from the constructor through the matching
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

        public TopFunctionViewHodler(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
