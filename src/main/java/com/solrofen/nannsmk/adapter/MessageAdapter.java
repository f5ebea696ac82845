package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.MessageActivity;
import com.solrofen.nannsmk.activity.MessageDetailActivity;
import com.solrofen.nannsmk.beans.MessageBean;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the message list. Tapping a row opens MessageDetailActivity and closes the hosting
 * MessageActivity.
 */
public class MessageAdapter extends BaseAdapter {
	public Context context;
	public List<MessageBean> list;
	
	/**
	 * Holds one inflated row per position for the adapter's lifetime. convertView is ignored, so a
	 * row is never shared between positions.
	 */
	HashMap<Integer,View> lmap =new HashMap<Integer, View>();
	
	public List<MessageBean> getList() {
		return list;
	}
	public void setList(List<MessageBean> list) {
		this.list = list;
	}

	public MessageAdapter(List<MessageBean> list,Context context){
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = null;
		ViewHolder holder;
		// After setList, a position keeps its cached row and only the data below is rebound onto
		// it.
		if (lmap.get(position)==null) {
			v = LayoutInflater.from(context).inflate(R.layout.item_listview_msg, null);
			holder = new ViewHolder();
			holder.msg_type = (TextView) v.findViewById(R.id.msg_type);
			holder.msg_content = (TextView) v.findViewById(R.id.msg_content);
			holder.msg_top_time = (TextView) v.findViewById(R.id.msg_top_time);
			holder.message_detail = (RelativeLayout) v.findViewById(R.id.message_detail);
			
			v.setTag(holder);
			lmap.put(position, v);
		}else{			
			v=lmap.get(position);
			holder = (ViewHolder) v.getTag();
			
		}
		holder.message_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, MessageDetailActivity.class);
				intent.putExtra("msg_id", list.get(position).getId());
				intent.putExtra("type", list.get(position).getType());
				context.startActivity(intent);
				((MessageActivity)context).finish();
			}
		});
		/**
		 * 按消息类型判断是否未读
		 */
		String flag= list.get(position).getFlag();
		String s_flag= list.get(position).getS_flag();
		String type = list.get(position).getType();
		// Type "1" reads flag and type "2" reads s_flag. Any other type leaves the text colour as
		// it is.
		if (type.equals("1")) {
			if (flag.equals("0")) {//未读消息文字为黑色
				holder.msg_type.setTextColor(context.getResources().getColor(R.color.black));
				holder.msg_content.setTextColor(context.getResources().getColor(R.color.black));
			}
		}else if (type.equals("2")) {
			if (s_flag.equals("0")) {//未读消息文字为黑色
				holder.msg_type.setTextColor(context.getResources().getColor(R.color.black));
				holder.msg_content.setTextColor(context.getResources().getColor(R.color.black));
			}
		}
		
		
		holder.msg_type.setText(list.get(position).getTitle());
		holder.msg_content.setText(list.get(position).getMessage());
		holder.msg_top_time.setText(list.get(position).getDate());
		return v;
	}
	private class ViewHolder{
		public RelativeLayout message_detail;
	  	public TextView msg_type ; 
    	public TextView msg_content ;
    	public TextView msg_top_time;
		
	}
}
