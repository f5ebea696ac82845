/*
 * Fills a grid with phone data packages from PhoneChargeBean and highlights the position set
 * through change. With type "1" it shows each package size, converting megabytes to whole
 * gigabytes at 1024 or more, plus its sale price. With any other type it shows the size in
 * megabytes, greys the size text, uses the phone_no_select background and hides the price. Nothing
 * is selected at first because pre starts at -1.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.PhoneChargeBean;
import com.solrofen.nannsmk.utils.UsualUtils;

import java.util.List;

public class FlushAdapter extends BaseAdapter {
    private Context mcontext;
    private List<PhoneChargeBean> list;
    private int pre = -1;
    /**
     * Display mode chosen by the caller. It is compared with equals called on it, so it must not
     * be null, and with no setter every view of one adapter stays in one mode.
     */
    private String type;

    public FlushAdapter(Context mcontext, List<PhoneChargeBean> list,String type) {
        this.mcontext = mcontext;
        this.list = list;
        this.type=type;
    }

    /**
     * 改变选中的位置
     *
     * @param position
     */
    public void change(int position) {
        // Only stores the index; the highlight is drawn on the next getView pass, for example
        // after notifyDataSetChanged.
        pre = position;

    }


    @Override
    public int getCount() {
        if (list != null)
            return list.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_fulsh_grid, null);
            viewHolder.relate = (RelativeLayout) convertView.findViewById(R.id.relate);
            viewHolder.face_price=(TextView) convertView.findViewById(R.id.face_price);
            viewHolder.sale_price=(TextView) convertView.findViewById(R.id.sale_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if (pre == position) {

            viewHolder.relate.setBackgroundResource(R.drawable.charge_but_select);
            viewHolder.face_price.setTextColor(mcontext.getResources().getColor(R.color.white));
            viewHolder.sale_price.setTextColor(mcontext.getResources().getColor(R.color.white));

        } else {

            viewHolder.relate.setBackgroundResource(R.drawable.charge_but);
            viewHolder.face_price.setTextColor(mcontext.getResources().getColor(R.color.charge_but));
            viewHolder.sale_price.setTextColor(mcontext.getResources().getColor(R.color.charge_but));

        }
        if(type.equals("1")){
           // getData must hold a whole number, or Integer.valueOf throws NumberFormatException.
           // Integer division gives 1536 as 1G and 2048 as 2G.
           int big= Integer.valueOf(list.get(position).getData());
            if(big>=1024){
                viewHolder.face_price.setText(big/1024+"G");
            }else {
                viewHolder.face_price.setText(list.get(position).getData() + "M");
            }
            // The sale price comes from true_price0, formatted by UsualUtils.changeMoney.
            viewHolder.sale_price.setText("售价:"+UsualUtils.changeMoney(list.get(position).getTrue_price0())+"元");

        }else {
            // Overrides the background and size colour set by the selection branch above, so in
            // this mode selection has no visible effect.
            viewHolder.relate.setBackgroundResource(R.drawable.phone_no_select);
            viewHolder.face_price.setTextColor(mcontext.getResources().getColor(R.color.gray_tv));
            viewHolder.face_price.setText(list.get(position).getData()+"M");
            viewHolder.sale_price.setVisibility(View.INVISIBLE);

        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout relate;
        TextView face_price;
        TextView sale_price;

    }
}
