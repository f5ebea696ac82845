/*
 * ListView adapter that shows cards to be opened as rows of card number and card type, using the
 * same row layout as the other card adapters. It has no selection state, and it never sets the row
 * image, so the image stays as the layout defines it.
 */
package com.solrofen.nannsmk.function.linkaccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.linkaccount.bean.CardListResponly;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.List;

public class BusCardResultAdapter extends BaseAdapter {

private Context mContext;
        private List<CardListResponly.ToOpenListBean> list;

        public BusCardResultAdapter(Context context, List<CardListResponly.ToOpenListBean> list){
        this.mContext=context;
        this.list=list;
        }

@Override
public int getCount(){
        if(list!=null){
        return list.size();
        }
        return 0;
        }

@Override
public Object getItem(int i){
        // Returns the position, not the card bean.
        return i;
        }

@Override
public long getItemId(int i){
        return i;
        }

@Override
public View getView(int i,View view,ViewGroup viewGroup){
        ViewHolder holder;
        if(view==null){
        holder=new ViewHolder();
        // Inflated without a parent, so the item's root layout params are dropped.
        view=LayoutInflater.from(mContext).inflate(R.layout.item_buscard_open,null);
        holder.card_no=(TextView)view.findViewById(R.id.card_no);
        holder.card_type=(TextView)view.findViewById(R.id.card_type);
        holder.img_select=(ImageView)view.findViewById(R.id.img_select);
        view.setTag(holder);
        }else{
        holder=(ViewHolder)view.getTag();
        }

        String card_no=list.get(i).getCard_no();
        // Only 12-character numbers are passed to StringUtils.Desensit with 4 and 8; other lengths
        // are shown unchanged. card_no must not be null.
        if(card_no.length()==12){
        holder.card_no.setText(StringUtils.Desensit(card_no,4,8));
        }else{
        holder.card_no.setText(card_no);
        }

        holder.card_type.setText(list.get(i).getCard_type());

        return view;
        }

class ViewHolder{
    public TextView card_no;
    public TextView card_type;
    /**
     * Looked up in getView but never written here.
     */
    public ImageView img_select;
}


}
