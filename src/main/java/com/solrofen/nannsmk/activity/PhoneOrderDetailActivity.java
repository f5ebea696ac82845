/*
 * Shows the detail of a single phone top-up order whose id arrives as the "order_id" intent extra.
 * onCreate binds the views and calls init(), which sets the title and sends a CP05 request through
 * baseHttp. The shared handler then parses the reply JSON and fills the text views. It also
 * chooses a background for the state label and, for a data top-up, builds a different description.
 * Page start and end are reported to Umeng analytics in onResume and onPause.
 */
package com.solrofen.nannsmk.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

/**
 * The handler is an anonymous inner class and so keeps a reference to this activity. That is the
 * warning being suppressed.
 */
@SuppressLint("HandlerLeak")
public class PhoneOrderDetailActivity extends BaseTypeActivity {

	@BindView(R.id.order_money)
	TextView orderMoney;
	@BindView(R.id.order_amt)
	TextView orderAmt;
	@BindView(R.id.tx_notice)
	TextView txNotice;
	@BindView(R.id.tx_state)
	TextView txState;
	@BindView(R.id.tv_chargeno)
	TextView tvChargeno;
	@BindView(R.id.tv_paymoney)
	TextView tvPaymoney;
	@BindView(R.id.tv_orderid)
	TextView tvOrderid;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.tv_ordrdetail)
	TextView tvOrdrdetail;
	/**
	 * Holds the carrier name decoded from isp_d. It is assigned only for the codes "0", "1" and
	 * "2"; any other code keeps the previous value.
	 */
	private String isp_name;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_order);
		ButterKnife.bind(this);
		initlayout();
		this.init();

	}

	@Override
	public void setIntent() {

	}

	@Override
	public void init() {
		setTitle("账单详情");
		http();


	}

	@Override
	public void setback() {
		finish();

	}


	/**
	 * Builds the CP05 request from the order id, the stored session id and the login name. Both
	 * checked and unchecked exceptions are only logged, so a failure here sends no request and
	 * leaves the views empty.
	 */
	private void http() {
		JSONObject object = new JSONObject();
		String order_id = getIntent().getStringExtra("order_id");
		try {
			object.put("trcode", "CP05");
			object.put("order_id", order_id);
			object.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			// The login name is encrypted with SM2 under AppConsts.Pbk before it is sent.
			object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
			baseHttp(object, 1,handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Every message is parsed the same way, because msg.what is never checked. Whenever a reply
	 * lacks any of the read keys, getString throws JSONException and the catch shows the "bill
	 * details failed" toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				JSONObject obj = new JSONObject(msg.obj.toString());
				String recharge_type = obj.getString("recharge_type");
				tvTime.setText(obj.getString("order_time"));

				orderAmt.setText(StringUtils
						.changeMoney(obj.getString("pay_money"), 2));
				tvOrderid.setText(obj.getString("order_id"));

				txState.setText(obj.getString("order_state_chinese"));
				String city_name = obj.getString("city_name");
				String isp_d = obj.getString("isp_d");
				// Maps the carrier code to its Chinese name: "0" gives China Unicom, "1" China
				// Mobile and "2" China Telecom.
				if (isp_d.equals("0")) {
					isp_name = "联通";
				} else if (isp_d.equals("1")) {
					isp_name = "移动";
				} else if (isp_d.equals("2")) {
					isp_name = "电信";
				}
				obj.getString("order_state_front");
				// State "09" gets the gray badge. State "28" shows the notice text and gets the
				// blue badge, and every other state gets red.
				if (obj.getString("order_state_front").equals("09")) {
					txState.setBackgroundResource(R.drawable.order_state_gray);
				} else if (obj.getString("order_state_front").equals("28")){
					txNotice.setVisibility(View.VISIBLE);
					txState.setBackgroundResource(R.drawable.order_state_blue);
				}else {
					txState.setBackgroundResource(R.drawable.order_state_red);
				}

				tvChargeno.setText(obj

						.getString("recharge_phone"));
				// recharge_type "1" is a data top-up: the description ends with mob_data. Any
				// other type is a credit top-up whose description ends with the face price. Both
				// branches show face_price, formatted with changeMoney(…, 0), in the paid-amount
				// view.
				if(recharge_type.equals("1")) {
					tvOrdrdetail.setText(city_name + isp_name + "流量充值" + obj.getString("mob_data"));
					tvPaymoney.setText(StringUtils
							.changeMoney(obj.getString("face_price"), 0) + "元");
				}
				else {
					tvOrdrdetail.setText(city_name + isp_name + "充值" + StringUtils
							.changeMoney(obj.getString("face_price"), 0) + "元");
					tvPaymoney.setText(StringUtils
							.changeMoney(obj.getString("face_price"), 0) + "元");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(PhoneOrderDetailActivity.this, "账单详情获取失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// The page name passed to onPageStart must match the one in onPageEnd for Umeng to pair
		// the two.
		MobclickAgent.onPageStart("PhoneOrderDetailActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PhoneOrderDetailActivity");
	}
}
