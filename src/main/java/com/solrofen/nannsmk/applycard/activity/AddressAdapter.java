/*
 * ListView adapter over the address list in an AddressBean. Each row shows the street address,
 * receiver and phone, a selection icon, and either the select label or the default label depending
 * on is_default. Rows are recycled through a ViewHolder stored as the view's tag. Taps on a row's
 * edit view and default label go to a single onItemDeleteListener with type 1 or 2, so
 * setOnItemDeleteClickListener must be called before any tap.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.model.AddressBean;

public class AddressAdapter extends BaseAdapter {
    private AddressBean bean;
    private Context context;
    onItemDeleteListener listener;


    public AddressAdapter(AddressBean bean, Context context){
        this.bean=bean;
        this.context=context;

    }
    @Override
    public int getCount() {
        // A null list gives zero rows; getItem indexes the list without this check.
        if (bean.getList()!=null){
            return bean.getList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return bean.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when no recycled row is offered; otherwise the holder is taken from
        // the recycled row's tag.
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(
                    R.layout.item_addressmang, null);
            holder.default_address=(TextView)
                    convertView.findViewById(R.id.default_address);
            holder.select_address=(TextView)
                    convertView.findViewById(R.id.select_address);
            holder.address_edit=(TextView)
                    convertView.findViewById(R.id.address_edit);
             holder.address=(TextView)convertView.findViewById(R.id.address);
            holder.img_select=(ImageView)convertView.findViewById(R.id.img_select);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Only the first row gets the selected icon, regardless of which address is the default.
        if (position==0){
            holder.img_select.setBackgroundResource(R.drawable.xuanz_2x);
        }else {
            holder.img_select.setBackgroundResource(R.drawable.wxzx);
        }
        String staue = bean.getList().get(position).getIs_default();
        // "0" shows the select label and "1" shows the default label. Any other value keeps
        // whatever visibility the recycled row had.
        if (staue.equals("0")) {
            holder.select_address.setVisibility(View.VISIBLE);
            holder.default_address.setVisibility(View.GONE);
        } else if (staue.equals("1")) {
            holder.select_address.setVisibility(View.GONE);
            holder.default_address.setVisibility(View.VISIBLE);
        }
        // Listeners are reattached on every bind, so a recycled row reports its current position.
        holder.address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onDeleteClick(position, 1);
            }
        });
        holder.default_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteClick(position,2);
            }
        });
        // The row text is the address, a line break, then the receiver and phone separated by two
        // spaces.
        holder.address.setText(bean.getList().get(position).getAddress()+"\n"+bean.getList().get(position).getReceipt_name() + "  " + bean.getList()
                .get(position).getTel());
        return convertView;
    }

    public void setOnItemDeleteClickListener(onItemDeleteListener listener) {
        this.listener = listener;
    }

    public interface onItemDeleteListener {
        void onDeleteClick(int position, int type);

    }

    class ViewHolder{
        public TextView default_address;
        public TextView select_address;
        public TextView address_edit;
        public TextView address;
        ImageView img_select;
    }


}
