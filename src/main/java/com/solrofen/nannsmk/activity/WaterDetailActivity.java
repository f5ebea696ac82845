/*
 * Shows the details of one bill whose order_id arrives in the launching intent. onCreate binds the
 * annotated views, runs the base layout setup and init, then http sends an L003 request through
 * baseHttp with the id, the session id and the encrypted login name. The reply reaches handler,
 * which fills the bound views from the JSON, turns the pay_channel code into a label and chooses
 * the state background from order_state_front.
 */
package com.solrofen.nannsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class WaterDetailActivity extends BaseTypeActivity{
	/**
	 * Parses every message whatever its what value. A missing key or a body that is not JSON
	 * raises JSONException and shows the load-failure toast, and views filled before that point
	 * keep their new text.
	 */
	private Handler handler=new Handler() {

		public void handleMessage(Message msg) {			  
			try {
				JSONObject json = new JSONObject(msg.obj.toString());			
				tvTime.setText(json.getString("order_time"));
				// The same tr_amt is formatted with two decimals for both amount views; only
				// tvOrderamt gets the currency suffix.
				orderAmt.setText(StringUtils.changeMoney(json.getString("tr_amt"), 2));
				tvOrderamt.setText(StringUtils.changeMoney(json.getString("tr_amt"), 2)+"元");
				txState.setText(json.getString("order_state_chinese"));
				// Codes 00 to 03 each map to one label; any other code leaves the layout's text
				// unchanged.
				if(json.getString("pay_channel").equals("00")){
					tvPaychannel.setText("账户");					
				}else if (json.getString("pay_channel").equals("01")) {
					tvPaychannel.setText("微信");	
				}else if (json.getString("pay_channel").equals("02")) {
					tvPaychannel.setText("支付宝");	
				}else if (json.getString("pay_channel").equals("03")) {
					tvPaychannel.setText("银联");	
				}
				
				
				// State 09 gets the gray background, 28 shows the notice with blue, and every
				// other state gets red.
				if(json.getString("order_state_front").equals("09")){
					txState.setBackgroundResource(R.drawable.order_state_gray);
				}else if (json.getString("order_state_front").equals("28")) {
					txNotice.setVisibility(View.VISIBLE);
					txState.setBackgroundResource(R.drawable.order_state_blue);
				}else {
					txState.setBackgroundResource(R.drawable.order_state_red);
				}
				tvPaycompany.setText(json.getString("city_id"));
				tvWaterno.setText(json.getString("water_no"));
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(WaterDetailActivity.this, "账单详情加载失败", Toast.LENGTH_SHORT).show();
			}

		}
	};

	@BindView(R.id.order_money) TextView orderMoney;
	@BindView(R.id.order_amt) TextView orderAmt;
	@BindView(R.id.tx_state) TextView txState;
	@BindView(R.id.tv_paychannel) TextView tvPaychannel;
	@BindView(R.id.tv_waterno) TextView tvWaterno;
	@BindView(R.id.relative_cardno) RelativeLayout relativeCardno;
	@BindView(R.id.tv_paycompany) TextView tvPaycompany;
	@BindView(R.id.tv_orderamt) TextView tvOrderamt;
	@BindView(R.id.tv_time) TextView tvTime;
	@BindView(R.id.tx_notice) TextView txNotice;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_water_detail);
		// Fills the @BindView fields, so the views exist before http starts a request whose reply
		// writes to them.
		ButterKnife.bind(this);
		initlayout();
		init();
		http();
	}
	private void http() {
	
		JSONObject member = new JSONObject();
		// If the extra is absent this is null, and JSONObject.put with a null value leaves
		// order_id out of the request.
		String order_id = getIntent().getStringExtra("order_id");
		try {
			member.put("trcode", "L003");
			member.put("order_id",order_id );
		    member.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			member.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
			baseHttp(member, 1, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init() {
		setTitle("账单详情");
	}

	@Override
	public void setback() {
	    finish();
	}

	@Override
	public void setIntent() {
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WaterDetailActivity");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WaterDetailActivity");
	}

}
