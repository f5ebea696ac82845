/*
 * Fills a grid of top-up amounts, with the cell look chosen by the type string given at
 * construction. In type "1" the position stored by change() gets the selected background and white
 * text, while other cells use the normal background and colour and show a sale price. Any other
 * type draws every cell with the greyed background and hides the sale price. change() only records
 * the position; rows update when they are bound again.
 */
package com.solrofen.nannsmk.adapter;

import android.app.Activity;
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

/**
 * Amount grid of the old phone-credit tab. Type "1" lists the number's products (face price and
 * sale price, the selected one highlighted); type "2" lists the default face values greyed out for
 * a number that cannot be topped up.
 */
public class PhoneAdapter extends BaseAdapter {
    private Activity activity;
    private List<PhoneChargeBean> list;
    /**
     * Compared with "1" on every bind, so it must be non-null.
     */
    private String type;
    /**
     * -1 matches no position, so no cell starts selected.
     */
    private int pre = -1;

    public PhoneAdapter(Activity activity, List<PhoneChargeBean> list, String type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
    }

    /**
     * Stores the selected index; the caller must refresh the grid for the highlight to move.
     */
    public void change(int position) {
        pre = position;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_fulsh_grid, null);
        }
        RelativeLayout relate = (RelativeLayout) convertView.findViewById(R.id.relate);
        TextView face = (TextView) convertView.findViewById(R.id.face_price);
        TextView sale = (TextView) convertView.findViewById(R.id.sale_price);
        // The face price is shown in both modes.
        face.setText(UsualUtils.changeMoney(list.get(position).getFace_price0()) + "元");
        if (type.equals("1")) {
            // For example, after change(2) only cell 2 gets charge_but_select and white text; the
            // rest get charge_but and the charge_but colour.
            boolean selected = pre == position;
            relate.setBackgroundResource(selected ? R.drawable.charge_but_select : R.drawable.charge_but);
            int color = activity.getResources().getColor(selected ? R.color.white : R.color.charge_but);
            face.setTextColor(color);
            sale.setTextColor(color);
            sale.setVisibility(View.VISIBLE);
            sale.setText("售价:" + UsualUtils.changeMoney(list.get(position).getTrue_price0()) + "元");
        } else {
            relate.setBackgroundResource(R.drawable.phone_no_select);
            face.setTextColor(activity.getResources().getColor(R.color.gray_tv));
            // INVISIBLE keeps the cell height the same as in the priced layout.
            sale.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
