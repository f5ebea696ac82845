/*
 * Lists TicketMainResponly.ListBean entries in a RecyclerView using item_useless_ticket rows.
 * onCreateViewHolder inflates a row into a TopFunctionViewHodler with five ButterKnife-bound
 * views, and onBindViewHolder fills them with the ticket's name, validity range, remaining uses,
 * price and a type label. The list is held by reference, replaceable through setListbean, and a
 * null list counts as zero items.
 */
package com.solrofen.nannsmk.function.ticket.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.ticket.bean.TicketMainResponly;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.List;

public class UselessTickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TicketMainResponly.ListBean> listbean;

    public UselessTickerAdapter(List<TicketMainResponly.ListBean> listbean) {
        this.listbean = listbean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_useless_ticket, parent, false);
        TopFunctionViewHodler hodler = new TopFunctionViewHodler(view);
        return hodler;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns TopFunctionViewHodler.
        TopFunctionViewHodler hodler = (TopFunctionViewHodler) holder;
        hodler.name.setText(listbean.get(position).getTicket_name());
        hodler.date.setText("有效期：" + listbean.get(position).getStart_time()+"至"+listbean.get(position).getEnd_time());
        // The formatted price sits inside two nested big tags so it renders larger than the ￥
        // sign.
        String pirce="￥<font size=4><big><big>" + StringUtils.changeMoney(listbean.get(position).getBuy_price(), 2) + "</big></big>";
        // fromHtml returns a Spanned; adding "次" turns it into a plain String, so only its text
        // reaches the view.
        hodler.count.setText(Html.fromHtml("可用" + listbean.get(position).getRemain_times()) + "次");
        hodler.price.setText(Html.fromHtml(pirce));

        // Codes "01" to "05" map to the labels 日票, 周票, 月票, 年票 and 次票; any other code leaves the
        // tag text untouched, and a null type throws before any branch runs.
        String type = listbean.get(position).getTicket_type();
        if (type.equals("01")) {
            hodler.tag.setText("日票");
        } else if (type.equals("02")) {
            hodler.tag.setText("周票");
        } else if (type.equals("03")) {
            hodler.tag.setText("月票");
        } else if (type.equals("04")) {
            hodler.tag.setText("年票");
        } else if (type.equals("05")) {
            hodler.tag.setText("次票");
        }

        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps onBindViewHolder from ever indexing into it.
        if (listbean == null) {
            return 0;
        }
        return listbean.size();
    }

    public List<TicketMainResponly.ListBean> getListbean() {
        return listbean;
    }

    public void setListbean(List<TicketMainResponly.ListBean> listbean) {
        this.listbean = listbean;
    }


    public class TopFunctionViewHodler extends RecyclerView.ViewHolder {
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

        public TopFunctionViewHodler(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
