/*
 * Shows the quota choices for password-free payment. Each PayBean row shows its free_quota with
 * 元/笔 appended, and a check image appears only where the flags array holds "2". PayListModel owns
 * both arrays, swaps flags in with setStr and then calls notifyDataSetChanged to move the check.
 * flags must be at least as long as list, or getView goes out of bounds.
 */
package com.solrofen.nannsmk.setpasswordpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.setpasswordpay.model.PayBean;

import java.util.List;

public class ListAdapter extends BaseAdapter {

    private Context context;

    private List<PayBean> list;

    /**
     * Matches list by index: "2" marks the selected row, and any other value hides the mark.
     */
    private String [] flags;

    public ListAdapter(List<PayBean> list,Context context,String[] flags){
        this.list=list;
        this.context=context;
        this.flags=flags;
    }

    /**
     * Does not refresh anything itself; the caller must call notifyDataSetChanged afterwards.
     */
    public void setStr(String[] flags){
        this.flags=flags;
    }

    @Override
    public int getCount() {
        if(list!=null){
            return list.size();
        }else{
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_nopwdpay,null);
            holder.account= (TextView) convertView.findViewById(R.id.account);
            holder.img= (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // An empty quota leaves the TextView untouched, so a recycled row keeps its earlier text.
        if(!list.get(position).getFree_quota().equals("")){
            holder.account.setText(list.get(position).getFree_quota()+"元/笔");
        }
        if(flags[position].equals("2")){
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setBackgroundResource(R.drawable.bingo_2x);
        }else{
            // INVISIBLE rather than GONE keeps the image's space, so rows stay aligned.
            holder.img.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class  ViewHolder{
        TextView account;
        ImageView img;
    }
}
