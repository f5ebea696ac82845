/*
 * Shows the outcome of a completed payment, filled from a sticky EventBus message whose JSON
 * "flag" selects one of four layouts: "1" water bill, "2" account top-up, "3" phone and data, "4"
 * card pre-charge. getMsg stores the flag, amount, order id, time and type in fields, and onClick
 * reads them to decide where each button leads. onCreate inflates the layout before registering,
 * so views exist when the sticky event arrives. It then sends the "action.refreshFriend"
 * broadcast, and onDestroy unregisters.
 */
package com.solrofen.nannsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.EventMsg;
import com.solrofen.nannsmk.bill.activity.AChoiceActivity;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.utils.HDutils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SmbPayResultActivity extends BaseTypeActivity implements View.OnClickListener{

	private Button btn_back, btn_back2;

	private TextView pay_amt_front, pay_time_front, pay_order_front, pay_type_front, pay_total_front;
	private TextView pay_amt, pay_time, pay_order, pay_type, pay_total;

	private RelativeLayout relate;



	/**
	 * Filled only by getMsg; flag stays null until a sticky EventMsg has been delivered.
	 */
	private String amt, order_id, order_time, type, flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// EventBus hands over the latest sticky EventMsg during this call, so getMsg runs here and
		// needs the layout set above.
		EventBus.getDefault().register(this);
		initlayout();
		init();
		Intent intent = new Intent();
		intent.setAction("action.refreshFriend");
		sendBroadcast(intent);
	}


	@Override
	public void setIntent() {
	}

	@Override
	public void setback() {
		finish();
	}

	@Override
	public void init() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		btn_back2 = (Button) findViewById(R.id.btn_back2);
		btn_back2.setOnClickListener(this);

		SharePerenceUntil.getChargeFlag(getApplicationContext());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_back://返回首页

				// For a water payment the home button opens MainActivity with flagpage "1" and
				// leaves this screen on the stack; every other flag just closes the screen.
				if (flag.equals("1")){
					Intent i = new Intent(this, MainActivity.class);
					i.putExtra("flagpage", "1");
					startActivity(i);
				}else {
					finish();
				}

				break;
			case R.id.btn_back2:

				// Each flag opens its own record list: "2" opens BillActivity with code 1, "1"
				// opens the LiFE order list with trtype "1", and "3" opens the TEL list with the
				// type taken from the event.
				if (flag.equals("2")) {
					Intent intent = new Intent(getApplicationContext(), BillActivity.class);
					intent.putExtra("code", 1);
					startActivity(intent);
				}else if (flag.equals("1")){
					Intent intent = new Intent(getApplicationContext(), AChoiceActivity.class);
					intent.putExtra("ordertype", "LiFE");
					intent.putExtra("orderstate","");
					intent.putExtra("trtype", "1");
					startActivity(intent);
				}else if (flag.equals("3")){
					Intent intent = new Intent(getApplicationContext(), AChoiceActivity.class);
					intent.putExtra("trtype",type);
					intent.putExtra("ordertype","TEL");
					intent.putExtra("orderstate", "");
					startActivity(intent);

				} else {
					// 查看补登点
					Intent intent = new Intent(getApplicationContext(), ServicePotActivity.class);
					intent.putExtra("flag", "1");
					startActivity(intent);
				}
				// Unlike the home button, this button closes the screen on every path.
				finish();
				break;
		}
	}

	/**
	 * Sticky, so a result posted before this activity registered is still delivered once it
	 * registers.
	 */
	@Subscribe(sticky = true)
	public void getMsg(EventMsg eventMsg) {

		relate = (RelativeLayout) findViewById(R.id.relate);
		pay_total = (TextView) findViewById(R.id.pay_total);
		pay_total_front = (TextView) findViewById(R.id.pay_total_front);

		btn_back2 = (Button) findViewById(R.id.btn_back2);
		btn_back = (Button) findViewById(R.id.btn_back);
		pay_amt = (TextView) findViewById(R.id.pay_amt);
		pay_time= (TextView) findViewById(R.id.pay_time);
		pay_order = (TextView) findViewById(R.id.pay_order);
		pay_type = (TextView) findViewById(R.id.pay_type);

		pay_amt_front = (TextView) findViewById(R.id.pay_amt_front);
		pay_time_front = (TextView) findViewById(R.id.pay_time_front);
		pay_order_front = (TextView) findViewById(R.id.pay_order_front);
		pay_type_front = (TextView) findViewById(R.id.pay_type_front);


		// Any key missing from the object throws JSONException; views filled before that key keep
		// their new text and the rest keep their layout defaults.
		JSONObject jsonObject = eventMsg.getObj();
		try {
			flag = jsonObject.getString("flag");
			// For water bills the four label views are relabelled to account number, holder,
			// address and total owed, and the value views are reused for those fields; "addresss"
			// is the key as sent.
			if (flag.equals("1")) {
				pay_amt_front.setText("户号：");
				pay_time_front.setText("户主：");
				pay_order_front.setText("缴费地址：");
				pay_type_front.setText("欠费总金额：");

				btn_back2.setText("查看缴费记录");
				btn_back.setText("返回首页");
				setTitle("水费缴纳");
				String water_no = jsonObject.getString("water_no") ;
				pay_amt.setText(water_no);
				String username = jsonObject.getString("username") ;
				pay_time.setText(username);
				String addresss = jsonObject.getString("addresss") ;
				pay_order.setText(addresss);

				String  total_amount = jsonObject.getString("total_amount");
				// Both amounts go through UsualUtils.changeMoney before the yuan unit is appended.
				pay_type.setText(UsualUtils.changeMoney(total_amount)+ "元");

				String payTrmt = jsonObject.getString("pay_trmt") ;

				pay_total.setText(UsualUtils.changeMoney(payTrmt)+"元");
			} else  if (flag.equals("3")) {
				relate.setVisibility(View.GONE);
				pay_amt_front.setText("支付金额：");
				amt = jsonObject.getString("tr_amt");
				order_id = jsonObject.getString("order_id");
				order_time = jsonObject.getString("order_time");

				pay_amt.setText(UsualUtils.changeMoney(amt)+ "元");
				pay_order.setText(order_id);
				pay_time.setText(timeChange(order_time));
				pay_type.setText("话费流量");
				setTitle("话费流量");
				type = jsonObject.getString("type");

			} else if (flag.equals("2")){
				// Only account top-ups trigger this HDutils.behavior event.
				HDutils.behavior("smb_charge",this);
				amt = jsonObject.getString("tr_amt");
				order_id = jsonObject.getString("order_id");
				order_time = jsonObject.getString("order_time");

				pay_amt.setText(UsualUtils.changeMoney(amt)+ "元");
				pay_order.setText(order_id);
				pay_time.setText(timeChange(order_time));
				pay_type.setText("账户充值");
				relate.setVisibility(View.GONE);
				setTitle("市账户充值");
			}else if (flag.equals("4")){
				amt = jsonObject.getString("tr_amt");
				order_id = jsonObject.getString("order_id");
				order_time = jsonObject.getString("order_time");

				pay_amt.setText(UsualUtils.changeMoney(amt)+ "元");
				pay_order.setText(order_id);
				pay_time.setText(timeChange(order_time));
				pay_type.setText("卡片预充值");
				relate.setVisibility(View.GONE);
				setTitle("卡片预充值");
				// Card pre-charge relabels the second button; onClick sends any flag other than 1,
				// 2 or 3 to ServicePotActivity.
				btn_back2.setText("查看补登点");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Converts a 14-digit yyyyMMddHHmmss stamp to yyyy-MM-dd HH:mm:ss and also writes the result
	 * into order_time. On a ParseException order_time is returned unchanged; in getMsg it already
	 * holds the raw stamp, so the raw text is shown.
	 */
	public String timeChange(String time) {

		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat formt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
		Date date = fmt.parse(time);
		order_time = formt.format(date);
		System.out.println(order_time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return order_time;
	}
}
