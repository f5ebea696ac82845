/*
 * Adapts a list of OpenedInvoiceBean into rows of item_openedinvoice that show company, time and
 * amount. getView reuses recycled row views. It keeps the three TextViews in a ViewHolder stored
 * as the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.solrofen.nannsmk.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.invoice.model.OpenedInvoiceBean;

import java.util.List;

public class OpenedInvoiceAdapter extends BaseAdapter{
    private List<OpenedInvoiceBean> list;
    private Context context;

    public OpenedInvoiceAdapter(List<OpenedInvoiceBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no items or views from it.
        if(list != null){
            return list.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes whenever items before it shift.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder ;
        if (view == null){
            viewHolder = new ViewHolder();
            // With a null parent, the layout parameters declared on the row's root in the XML are
            // not applied against the list.
            view = LayoutInflater.from(context).inflate(R.layout.item_openedinvoice,null);
            viewHolder.company = (TextView) view.findViewById(R.id.company);
            viewHolder.data = (TextView) view.findViewById(R.id.data);
            viewHolder.amrt = (TextView) view.findViewById(R.id.amrt);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each call rewrites all three texts, so a recycled row never keeps values from the item
        // it showed before.
        viewHolder.company.setText(list.get(i).getCompany());
        viewHolder.data.setText(list.get(i).getTime());
        // Appends 元 to the stored string. For example, an amount of "2.00" is shown as 2.00元.
        viewHolder.amrt.setText(list.get(i).getAmrt()+"元");

        return view;
    }


    public class ViewHolder{
        TextView company;
        TextView data;
        TextView amrt;
    }
}
