/*
 * Shows saved cards as rows of card number and remark. setList swaps the backing list by
 * reference, and the caller must then refresh the adapter for the rows to change.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.CommmCardBean;

import java.util.List;

public class CommonCardAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Must be non-null for getCount; setList stores the given list as is.
	 */
	private List<CommmCardBean> list;

	public List<CommmCardBean> getList() {

		return list;
	}

	public void setList(List<CommmCardBean> list) {

		this.list = list;
	}

	public CommonCardAdapter(Context context, List<CommmCardBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the CommmCardBean, so a click handler can read the chosen card.
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_commoncard, null);
			holder.cardno = (TextView) convertView.findViewById(R.id.cardno);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Both fields are rebound on every call, so recycled rows show this item's values.
		holder.cardno.setText(list.get(i).getCard_no());
		holder.remark.setText(list.get(i).getRemark());

		return convertView;
	}

	public class ViewHolder {
		TextView cardno;
		TextView remark;

	}
}
