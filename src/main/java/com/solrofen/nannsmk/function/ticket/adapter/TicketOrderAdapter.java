/*
 * Shows TicketOrdrBean.ListBean entries in a RecyclerView, one item_ticket_order row each.
 * onCreateViewHolder inflates a row into a TopFunctionViewHodler, and onBindViewHolder writes the
 * entry's name, a two-line date cut from order_time and the route into it. The list is shared by
 * reference through the getter and setter, and a null list counts as empty.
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
import com.solrofen.nannsmk.function.ticket.bean.TicketOrdrBean;

import java.util.List;

public class TicketOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private List<TicketOrdrBean.ListBean> listbean;


    public TicketOrderAdapter(List<TicketOrdrBean.ListBean> listbean) {
        this.listbean = listbean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed from the parent each time a row is created; here it only supplies the
        // inflater.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_order, parent, false);
        TopFunctionViewHodler hodler = new TopFunctionViewHodler(view);
        return hodler;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopFunctionViewHodler hodler = (TopFunctionViewHodler) holder;
        hodler.name.setText(listbean.get(position).getTicket_name());
        // Takes characters 5–6, 8–9 and 11–15 of order_time; for a value laid out as yyyy-MM-dd
        // HH:mm:ss that shows MM/dd enlarged over HH:mm. A null value or one shorter than 16
        // characters throws.
        String dateValue = "<font><big><big>" + listbean.get(position).getOrder_time().substring(5, 7) + "</big></big>/" + listbean.get(position).getOrder_time().substring(8, 10) + "<br>" + listbean.get(position).getOrder_time().substring(11, 16) + "</font>";
        hodler.date.setText(Html.fromHtml(dateValue));

        hodler.count.setText("公交—" + listbean.get(position).getRoute());

    }

    @Override
    public int getItemCount() {
        if (listbean == null) {
            return 0;
        }
        return listbean.size();
    }

    public List<TicketOrdrBean.ListBean> getListbean() {
        return listbean;
    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller must trigger a refresh.
     */
    public void setListbean(List<TicketOrdrBean.ListBean> listbean) {
        this.listbean = listbean;
    }


    /**
     * ButterKnife.bind in the constructor fills date, name and count through
     * TicketOrderAdapter$TopFunctionViewHodler_ViewBinding.
     */
    public class TopFunctionViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.count)
        TextView count;

        public TopFunctionViewHodler(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
