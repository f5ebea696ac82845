/*
 * RecyclerView adapter for bus route search results. Each row shows a route title and its content
 * text. There is a single view type: onCreateViewHolder inflates the row and builds a holder whose
 * fields Butter Knife fills in. onBindViewHolder then writes the item at that position into them.
 * The list can be swapped through setList, but that alone does not refresh the rows.
 */
package com.solrofen.nannsmk.function.linkaccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.linkaccount.bean.BusLineResponly;

import java.util.List;

public class SearchBusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BusLineResponly.ListBean> list;
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first row is created.
     */
    private Context mContext;

    public SearchBusAdapter(List<BusLineResponly.ListBean> list){
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Passing the parent with false applies the RecyclerView's layout params without attaching
        // the view, because RecyclerView attaches rows itself.
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_buslinelist,parent,false);
        return new TopFunctionViewHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast always holds because onCreateViewHolder only creates TopFunctionViewHodler.
        TopFunctionViewHodler hodler= (TopFunctionViewHodler) holder;
        hodler.busName.setText(list.get(position).getRoute_title());
        hodler.line.setText(list.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        if(list==null){
            return 0;
        }
        return list.size();
    }

    public List<BusLineResponly.ListBean> getList() {
        return list;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do it for the new list to appear.
     */
    public void setList(List<BusLineResponly.ListBean> list) {
        this.list = list;
    }

    public class TopFunctionViewHodler extends RecyclerView.ViewHolder{

        @BindView(R.id.bus_name)
        TextView busName;
        @BindView(R.id.line)
        TextView line;


        public TopFunctionViewHodler(View itemView) {
            super(itemView);
            // Fills busName and line through the generated binding. The returned Unbinder is not
            // kept, so these bindings are never cleared.
            ButterKnife.bind(this,itemView);
        }
    }

}
