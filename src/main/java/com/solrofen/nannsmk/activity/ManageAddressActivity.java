/*
 * Shows the delivery-address list in a swipe-menu list, starting from two built-in sample entries.
 * Init binds ManaAddressAdapter over list and wires two controls: the add button opens
 * AddAddressActivity and the back image closes the screen. handler takes two kinds of reply,
 * chosen by arg1. For 1 it replaces list from an addressList array and binds a new adapter. For 2
 * it removes the entry at deletePos and redraws.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.ManaAddressAdapter;
import com.solrofen.nannsmk.beans.AddressBean;
import com.solrofen.nannsmk.function.home.activity.AddAddressActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageAddressActivity extends Activity {

	private TextView actionBarTxt, addActionBarTxt;
	private Button addAddressBtn;
	private SwipeMenuListView addLv;
	private ManaAddressAdapter adapter;
	List<AddressBean> list;
	private Handler handler2;
	/**
	 * Index into list of the entry that handler removes on an arg1 2 reply; it must be a valid
	 * index of the current list when that reply arrives, or remove throws
	 * IndexOutOfBoundsException.
	 */
	public int deletePos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setContentView(R.layout.activity_manage_address);
		Init();
	}

	private void Init() {
		actionBarTxt = (TextView) findViewById(R.id.top_action_title);
		actionBarTxt.setText("管理收货地址");
		addLv = (SwipeMenuListView) findViewById(R.id.list_address);
		addAddressBtn = (Button) findViewById(R.id.add_address);

		addAddressBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManageAddressActivity.this,
						AddAddressActivity.class);
				ManageAddressActivity.this.startActivity(intent);
			}
		});

		ImageView leftLayout = (ImageView) findViewById(R.id.iv_img_left);
		leftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// These sample entries stay on screen until an arg1 1 reply replaces list.
		AddressBean bean1=new AddressBean("张三", "山西长治", "123456", "046031", "0", "山西", "长治", "郊区");
		AddressBean bean2=new AddressBean("李四", "河南", "123456", "046031", "1", "河南", "郑州", "郊区");
		list=new ArrayList<AddressBean>();
		list.add(bean1);
		list.add(bean2);
		adapter=new ManaAddressAdapter(list, this);
		addLv.setAdapter(adapter);
	}

	/**
	 * Redraws the rows from the current adapter; a list replaced by a new object needs a new
	 * adapter instead, which case 1 builds.
	 */
	public void refresh() {
		adapter.notifyDataSetChanged();
	};

	/*
	 * 1: 收货地址列表, 2: 删除地址
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages with an arg1 other than 1 or 2 are ignored.
			switch (msg.arg1) {
			case 1:
				Toast.makeText(ManageAddressActivity.this
						.getApplicationContext(), msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				try {
					org.json.JSONObject myObject = new org.json.JSONObject(
							msg.obj.toString());
					JSONArray addressList = myObject
							.getJSONArray("addressList");
					// Entries are parsed into a separate list; the list field is replaced only after
					// parsing succeeds, so it keeps matching the adapter being shown.
					List<AddressBean> newList = new ArrayList<AddressBean>();
					for (int i = 0; i < addressList.length(); i++) {
						JSONObject jsonObject = addressList.getJSONObject(i);
						AddressBean bean = new AddressBean();
						// Any missing key throws JSONException, and the catch below only logs it,
						// so the previous list and adapter stay shown.
						bean.setId(jsonObject.getString("id"));
						bean.setReceiptName(jsonObject.getString("receiptName"));
						bean.setMobilephone(jsonObject.getString("mobilePhone"));
						bean.setPostcode(jsonObject.getString("postcode"));
						bean.setAddress(jsonObject.getString("address"));
						bean.setIsdefault(jsonObject.getString("isDefault"));
						bean.setProvince(jsonObject.getString("province"));
						bean.setCity(jsonObject.getString("city"));
						bean.setCountry(jsonObject.getString("country"));
						newList.add(bean);
					}
					list = newList;
					// A new adapter is built over the new list so that later case 2 removals from
					// list change the rows the user sees.
					adapter = new ManaAddressAdapter(list, ManageAddressActivity.this);
					addLv.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				Toast.makeText(ManageAddressActivity.this
						.getApplicationContext(), msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				// Removal follows any arg1 2 reply, whatever its text; only the toast shows that
				// text.
				list.remove(deletePos);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

}
