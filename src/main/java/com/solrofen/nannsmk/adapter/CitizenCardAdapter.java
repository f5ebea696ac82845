/*
 * Lists citizen cards with their type, a masked card number and a masked holder name. It ignores
 * the recycled convertView and caches one inflated view per position in lmap, so each position
 * keeps its own view for the adapter's lifetime. The declared Handler shows msg.obj as a long
 * toast when arg1 is 1 or 2.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.CitizenCardBean;

import java.util.HashMap;
import java.util.List;

public class CitizenCardAdapter extends BaseAdapter {

	private List<CitizenCardBean> list;
	private Context context;
	private Button button;

	/**
	 * Caches views by position. Entries are never removed, so after the list changes a position
	 * reuses its old view and only its texts are rebound.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public CitizenCardAdapter(Context context, List<CitizenCardBean> list,
			Button button) {
		this.context = context;
		this.list = list;
		this.button = button;
	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder viewHolder;
		if (lmap.get(position) == null) {
			viewHolder = new ViewHolder();
			// The holder keeps the button passed to the constructor, shared by every row, not one
			// from the row layout.
			viewHolder.cancelBtn = button;
			convertView = LayoutInflater.from(context).inflate(
					R.layout.card_view, null);
			viewHolder.infoLl = (RelativeLayout) convertView
					.findViewById(R.id.info_ll);
			viewHolder.cardType = (TextView) convertView
					.findViewById(R.id.cardType);
			viewHolder.queryNum = (TextView) convertView
					.findViewById(R.id.tx_query_number);
			viewHolder.queryNam = (TextView) convertView
					.findViewById(R.id.tx_query_name);
			convertView.setTag(viewHolder);
			lmap.put(position, convertView);
		} else {
			convertView = lmap.get(position);
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.cardType.setText(list.get(position).getCardType());

		// Shows characters 0 to 3 and 8 to 11. For example, 1234567890123456 becomes "1234  ****
		// 9012". Card numbers shorter than 12 characters throw StringIndexOutOfBoundsException.
		String cardno = list.get(position).getCardno().substring(0, 4)
				+ "  ****  "
				+ list.get(position).getCardno()
						.substring(8, 12);

		// Replaces the first character with an asterisk, so a three-character name keeps its last
		// two. An empty name throws.
		String queryname = "*"
				+ list.get(position).getQueryname().substring(1);
		viewHolder.queryNam.setText(queryname);
		viewHolder.queryNum.setText(cardno);

		return convertView;
	}

	public class ViewHolder {
		TextView cardType;
		Button cancelBtn;
		Button lossBtn;
		TextView queryNum;
		TextView queryNam;
		RelativeLayout infoLl;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case 2:

				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();

				break;

			default:
				break;
			}

		};
	};

}
