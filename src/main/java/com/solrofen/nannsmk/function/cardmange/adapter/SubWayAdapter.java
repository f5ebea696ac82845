/*
 * Shows one text row per entry in a RecyclerView, each row displaying that entry's card number as
 * returned, with no masking. The list given to the constructor is read at each bind and count, and
 * a null list yields zero rows.
 */
package com.solrofen.nannsmk.function.cardmange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.cardmange.bean.SubWayResponly;

import java.util.List;

public class SubWayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SubWayResponly.ListBean> list;
    private Context mContext;

    public SubWayAdapter(List<SubWayResponly.ListBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The Context is taken from the parent because the constructor receives none, and it is
        // used here only to inflate.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subway, viewGroup, false);
        TopFunctionViewHodler viewHodler = new TopFunctionViewHodler(view);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TopFunctionViewHodler hodler = (TopFunctionViewHodler) viewHolder;
        // A null card number is passed straight to setText.
        hodler.mTvFunction.setText(list.get(i).getCard_no());

    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    public class TopFunctionViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView mTvFunction;


        public TopFunctionViewHodler(View view) {
            super(view);
            // Fills mTvFunction from the row view through the matching _ViewBinding class.
            ButterKnife.bind(this, view);

        }


    }


}
