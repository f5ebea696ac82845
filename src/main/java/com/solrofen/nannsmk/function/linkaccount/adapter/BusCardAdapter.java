/*
 * ListView adapter for cards that can be opened. Each row shows the card number, the card type and
 * a selection image taken from a parallel String array of flags. The caller replaces that array
 * through setSelect to change which rows appear ticked. The flag array is indexed by list
 * position, so it must cover every row.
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

public class BusCardAdapter extends BaseAdapter {

private Context mContext;
        private List<CardListResponly.ToOpenListBean> list;
        /**
         * Parallel to list: select[i] holds the flag for row i. When it is null, no image is set.
         */
        private String[]select;

        public BusCardAdapter(Context context, List<CardListResponly.ToOpenListBean> list, String[] select){
        this.mContext=context;
        this.list=list;
        this.select=select;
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
        // Returns the position boxed as an Integer, not the card bean, so callers must read the
        // card from their own list.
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
        // Inflated without a parent, so the root layout params declared in the item layout are not
        // applied.
        view=LayoutInflater.from(mContext).inflate(R.layout.item_buscard_open,null);
        holder.card_no=(TextView)view.findViewById(R.id.card_no);
        holder.card_type=(TextView)view.findViewById(R.id.card_type);
        holder.img_select=(ImageView)view.findViewById(R.id.img_select);
        view.setTag(holder);
        }else{
        holder=(ViewHolder)view.getTag();
        }

        String card_no=list.get(i).getCard_no();
        // Only 12-character numbers go through StringUtils.Desensit with 4 and 8; any other length
        // is shown as is. card_no must not be null.
        if(card_no.length()==12){
        holder.card_no.setText(StringUtils.Desensit(card_no,4,8));
        }else{
        holder.card_no.setText(card_no);
        }

        holder.card_type.setText(list.get(i).getCard_type());
        // Shows the flag the screen keeps: "2" (not ticked) wxzx, "1" (ticked) xuanz_2x. Any other
        // value leaves the image a recycled view already had.
        if(select!=null&&select[i].equals("2")){
        holder.img_select.setBackgroundResource(R.drawable.wxzx);
        }else{
        if(select!=null&&select[i].equals("1")){
        holder.img_select.setBackgroundResource(R.drawable.xuanz_2x);
        }
        }

        return view;
        }

/**
 * Cached as the row's tag so that recycled rows skip the findViewById calls.
 */
class ViewHolder{
    public TextView card_no;
    public TextView card_type;
    public ImageView img_select;
}

    public String[] getSelect() {
        return select;
    }

    /**
     * Only replaces the array. Rows are redrawn only when the caller calls notifyDataSetChanged.
     */
    public void setSelect(String[] select) {
        this.select = select;
    }
}
