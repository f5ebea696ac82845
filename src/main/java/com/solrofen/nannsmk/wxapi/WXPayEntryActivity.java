/*
 * Shows the outcome of a WeChat payment and sends the user on to the next screen. The order
 * details arrive as a sticky EventBus EventMsg. getMsg writes them into the views, and its flag
 * later picks onClick's navigation targets. The WeChat SDK hands the pay result through
 * handleIntent to onResp, which branches on a "code" value in shared preferences to finish, open
 * another result screen or show a status. EventBus registration happens in onCreate and is undone
 * in onDestroy.
 */
package com.solrofen.nannsmk.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.activity.ApplyPayResultActivity;
import com.solrofen.nannsmk.beans.EventMsg;
import com.solrofen.nannsmk.bill.activity.AChoiceActivity;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.function.ticket.ui.TickerMarkPayResultActivity;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends BaseTypeActivity implements IWXAPIEventHandler ,View.OnClickListener{

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    private Button btn_back;
    private Button btn_back2;
    private TextView pay_amt;
    private TextView pay_type;
    private TextView pay_order;
    private TextView pay_time;
    private RelativeLayout relate;
    private TextView pay_total;
    private TextView pay_amt_front;
    private TextView pay_time_front;
    private TextView pay_order_front;
    private TextView pay_type_front;
    private TextView pay_total_front;
    private String amt;
    private String order_id;
    private String order_time;
    /**
     * Set only by getMsg from the event's "flag" key; onClick depends on getMsg having already set
     * it.
     */
    private String flag;
    TextView     pay_state;
    /**
     * Filled only in getMsg's last branch and passed on as "trtype" when btn_back2 is pressed.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Registering delivers an already-posted sticky EventMsg at once, so getMsg can run here
        // before init(). That is why getMsg looks up its own views and why setContentView must
        // come first.
        EventBus.getDefault().register(this);
        init();
        initlayout();
        // api must exist before handleIntent here and before onNewIntent can reuse it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Passes the launching intent to the SDK, which calls back onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void init(){
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_back2=(Button) findViewById(R.id.btn_back2);
        btn_back2.setOnClickListener(this);
        pay_state=(TextView) findViewById(R.id.pay_state);
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        if (SharePerenceUntil.getChargeFlag(getApplicationContext()).equals("1")){
            btn_back2.setVisibility(View.INVISIBLE);
        }
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replacing the stored intent keeps getIntent in step with a reused instance before the
		// SDK parses the new one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
		// 5 is the WeChat SDK command type for a pay response
		if (resp.getType() == 5) {
			// 0 is the SDK's ERR_OK, and -1 and -2 below are ERR_COMM and ERR_USER_CANCEL. Any
			// other error code leaves the screen as it is.
			if(resp.errCode ==0){
				// The stored code decides where a successful payment leads. With no stored value
				// it falls back to "" and reaches the last branch.
				String code=(String) SharePerenceUtils.get(this, "code", "");
				if(code.equals("110321")){
                    if (resp instanceof SendAuth.Resp) {
                        SendAuth.Resp sendAuth = (SendAuth.Resp) resp;
                        Log.e("code=====>", sendAuth.code);
                    }
                    finish();
                }else if(code.equals("110025")||code.equals("110032")||code.equals("110316")){
					// Records "WX_flag" as "1" in preferences before closing, so the state
					// outlives this activity.
					SharePerenceUtils.put(WXPayEntryActivity.this, "WX_flag", "1");
					finish();
				}else if (code.equals("110320")){
                    // Unlike its neighbouring branches this one does not finish, so this activity
                    // stays on the back stack under the new screen.
                    Intent intent=new Intent(WXPayEntryActivity.this, ApplyPayResultActivity.class);
                    startActivity(intent);
                }else if(code.equals("902603")){
                    Intent intent = new Intent(WXPayEntryActivity.this, TickerMarkPayResultActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    // Any other code stays on this screen, broadcasts "action.refreshFriend" so
                    // registered receivers can reload, and shows the success text.
                    Intent intent = new Intent();
                    intent.setAction("action.refreshFriend");
                    sendBroadcast(intent);
                    pay_state.setText("支付成功");
                }
			}else if(resp.errCode ==-1){
				pay_state.setText("支付失败");
				// Shows the SDK's error text, then closes.
				Toast.makeText(getApplicationContext(), resp.errStr, Toast.LENGTH_LONG).show();
				finish();
			}else if(resp.errCode ==-2){
				// A cancelled payment closes silently.
				finish();
			}
		}
	}

	@Override
	public void setback() {
		// The back action only closes this screen.
		finish();		
	}

	@Override
	public void setIntent() {

	}
    /**
     * Both buttons route by flag as set by getMsg: "1", "2", or any other value.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // flag "1" opens MainActivity with "flagpage" "1" and, unlike the other flags,
                // does not close this screen.
                if (flag.equals("1")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("flagpage", "1");
                    startActivity(intent);
                } else
                    finish();
                break;
            case R.id.btn_back2:
                // Each case opens an order list with fixed extras, and this screen closes
                // afterwards in all three cases.
                if (flag.equals("2")) {
                    Intent intent = new Intent(getApplicationContext(),
                            BillActivity.class);
                    intent.putExtra("order_type", "");
                    intent.putExtra("order_state", "");
                    intent.putExtra("tr_type", "");
                    startActivity(intent);
                } else if(flag.equals("1")){
                    Intent intent = new Intent(getApplicationContext(),
                            AChoiceActivity.class);
                    intent.putExtra("ordertype", "LiFE");
                    intent.putExtra("orderstate", "");
                    intent.putExtra("trtype", "1");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(),
                            AChoiceActivity.class);
                    intent.putExtra("trtype", type);
                    intent.putExtra("ordertype", "TEL");
                    intent.putExtra("orderstate", "");
                    startActivity(intent);
                }
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * sticky = true makes EventBus also deliver the last EventMsg posted before registration, not
     * only later ones.
     */
    @Subscribe(sticky = true)
    public void getMsg(EventMsg msg) {
        JSONObject obj = msg.getObj();
        try {
            // The views are looked up here rather than relying on init(), because this method can
            // run inside register() before init().
            btn_back = (Button) findViewById(R.id.btn_back);
            relate = (RelativeLayout) findViewById(R.id.relate);
            btn_back2 = (Button) findViewById(R.id.btn_back2);
            pay_amt = (TextView) findViewById(R.id.pay_amt);
            pay_time = (TextView) findViewById(R.id.pay_time);
            pay_order = (TextView) findViewById(R.id.pay_order);
            pay_total = (TextView) findViewById(R.id.pay_total);
            pay_total_front = (TextView) findViewById(R.id.pay_total_front);
            pay_type = (TextView) findViewById(R.id.pay_type);
            pay_amt_front = (TextView) findViewById(R.id.pay_amt_front);
            pay_time_front = (TextView) findViewById(R.id.pay_time_front);
            pay_order_front = (TextView) findViewById(R.id.pay_order_front);
            pay_type_front = (TextView) findViewById(R.id.pay_type_front);

            // A missing key throws JSONException, which is caught below and stops filling the
            // remaining fields.
            flag = obj.getString("flag");
            // "2" fills the amount, order id and time, sets the fixed type label and hides the
            // relate block.
            if (flag.equals("2")) {
                amt = obj.getString("tr_amt");
                order_id = obj.getString("order_id");
                order_time = obj.getString("order_time");
                pay_amt.setText(UsualUtils.changeMoney(amt) + "元");
                pay_order.setText(order_id);
                // order_time already holds the raw string, so if timeChange cannot parse it, the
                // raw text is shown.
                order_time = timeChange(order_time);
                pay_time.setText(order_time);
                pay_type.setText("账户充值");

                relate.setVisibility(View.GONE);
                setTitle("账户充值");
            } else if (flag.equals("1")) {
                pay_amt_front.setText("户号：");
                pay_time_front.setText("户主：");
                pay_order_front.setText("缴费地址：");
                pay_type_front.setText("欠费总金额：");

                btn_back2.setText("查看缴费记录");
                btn_back.setText("返回首页");

                setTitle("水费缴纳");

                String water_no = obj.getString("water_no");
                pay_amt.setText(water_no);

                String username = obj.getString("username");
                pay_time.setText(username);

                String addresss = obj.getString("addresss");
                pay_order.setText(addresss);

                String total_amount = obj.getString("total_amount");
                pay_type.setText(UsualUtils.changeMoney(total_amount) + "元");

                String pay_trmt = obj.getString("pay_trmt");
                pay_total.setText(UsualUtils.changeMoney(pay_trmt) + "元");
            } else {
                // Other flags fill the same rows as "2" and also keep type for btn_back2's
                // navigation.
                type = obj.getString("type");
                amt = obj.getString("tr_amt");
                pay_amt_front.setText("支付金额：");

                order_id = obj.getString("order_id");
                order_time = obj.getString("order_time");
                pay_amt.setText(UsualUtils.changeMoney(amt) + "元");
                pay_order.setText(order_id);
                order_time = timeChange(order_time);
                pay_time.setText(order_time);
                pay_type.setText("话费流量");
                setTitle("话费流量");
                relate.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // The exception is only logged; the screen keeps whatever was filled before the
            // failing key.
            e.printStackTrace();
        }
    }


    /**
     * Reformats a yyyyMMddHHmmss stamp as yyyy-MM-dd HH:mm:ss, stores it in order_time as a side
     * effect and returns that field. On ParseException the field is untouched, so the result is
     * whatever order_time held before, which is the raw input when called from getMsg.
     */
    public String timeChange(String time) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat oDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = null;
        try {
            date = simpleDate.parse(time);
            order_time = oDate.format(date);
            System.out.println(order_time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return order_time;

    }

    protected  void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate; without it EventBus would keep a reference to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);

    }
}
