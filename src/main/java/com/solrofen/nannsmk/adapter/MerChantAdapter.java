/*
 * Binds a list of merchant beans to list rows. getView inflates item_listview_mch only when no
 * recycled row is given, keeps its views in a ViewHolder stored as the row's tag, and then fills
 * the name, address, privilege text and thumbnail from the bean at that position. setList swaps
 * the backing list, and getCount reports zero while that list is null. Tapping the address area
 * reads that merchant's coordinates when the tap happens.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.MerChantBean;
import com.solrofen.nannsmk.utils.ImgeLoader;

import java.util.List;

public class MerChantAdapter extends BaseAdapter {

	private List<MerChantBean> list;
	private Context context;
	
	public List<MerChantBean> getList() {
		return list;
	}
	/**
	 * Only the reference is replaced; nothing here calls notifyDataSetChanged, so the caller must
	 * do that to refresh the rows.
	 */
	public void setList(List<MerChantBean> list) {
		this.list = list;
	}

	public MerChantAdapter(List<MerChantBean> list,Context context){
		this.list = list;
		this.context = context;
	}
	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		}
		return 0;
	}
	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the bean, so callers that want the bean
		// must index getList() themselves.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflation and the findViewById lookups run once per new row; recycled rows get their
		// holder back from the tag set below.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_mch, null);
			holder.tx_merchant_name = (TextView) convertView.findViewById(R.id.tx_merchant_name);
			holder.tx_merchantPhone = (TextView) convertView.findViewById(R.id.tx_merchantPhone);
			holder.merchant_address = (TextView) convertView.findViewById(R.id.merchant_address);
			holder.img_merchant = (ImageView) convertView.findViewById(R.id.img_merchant);
			holder.layout_adress = (RelativeLayout) convertView.findViewById(R.id.layout_adress);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
	 	 }
		holder.tx_merchant_name.setText(list.get(position).getMerChantName());
		
		// A new listener is set on every bind, so a recycled row always refers to its current
		// position; position is final so the anonymous class can capture it.
		holder.layout_adress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bean is read at click time, so a list swapped in through setList after
				// binding is what gets indexed.
				String address = list.get(position).getMerChantAdress();
				String ypoint = list.get(position).getYpoint();
				String xpoint = list.get(position).getXpoint();
				// 坐标为空或以0开头时视为无效定位
				if (ypoint.equals("")|| ypoint.equals(null) || xpoint.equals("")|| xpoint.equals(null)
						||ypoint.subSequence(0, 1).equals("0")||xpoint.subSequence(0, 1).equals("0")) {
					// Reached for an empty coordinate or one whose first character is '0'; for
					// example, xpoint "108.3" with ypoint "0.0" shows this toast.
					Toast.makeText(context, "无有效定位数据，无法操作", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Each bind sets every text, so a recycled row shows nothing left over from its earlier
		// position.
		holder.merchant_address.setText("地址：" + list.get(position).getMerChantAdress());
		holder.tx_merchant_name.setText(list.get(position).getMerChantName());
		holder.tx_merchantPhone.setText("优惠：" + list.get(position).getPrivilege_info());
		ImgeLoader.uilloadimage(context)
				.displayImage(list.get(position).getThumb(), holder.img_merchant, ImgeLoader.getDefaultOptions(1));
		return convertView;
	}
	  
	  /**
	   * Holds the views found in one inflated row so later binds skip the lookups.
	   */
	  class ViewHolder{
		  	public RelativeLayout layout_adress;
	    	public TextView tx_merchant_name ; 
	    	public TextView merchant_address ;
	    	public TextView distabce ;
	    	public TextView tx_merchantPhone ;
	    	public ImageView img_merchant;
	   }
}
