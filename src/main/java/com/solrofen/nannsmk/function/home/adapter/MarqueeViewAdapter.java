/*
 * Supplies text rows from a list of strings to an XMarqueeView scrolling ticker. Each row tap is
 * forwarded, with its position, to the MarqueClickListernr given at construction, and onBindView
 * reads the row text from the inherited mDatas.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

public class MarqueeViewAdapter extends XMarqueeViewAdapter<String> {
    private Context mContext;

    MarqueClickListernr listernr;
    public MarqueeViewAdapter(List<String> datas, Context mContext, MarqueClickListernr listernr) {
        super(datas);
        this.listernr = listernr;
        this.mContext=mContext;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.marqueeview_item,null);
        return view;
    }

    @Override
    public void onBindView(View parent, View view, final int position) {
        TextView tv=view.findViewById(R.id.text1);
        tv.setText(mDatas.get(position));
       // position is final, so the listener reports the index this view was last bound for;
       // listernr is not null-checked before the call.
       view.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               listernr.click(position);
           }
       });

    }

    /**
     * Tap callback; click receives the index into the data list.
     */
    public interface MarqueClickListernr{
        public void click(int position);
    }
}
