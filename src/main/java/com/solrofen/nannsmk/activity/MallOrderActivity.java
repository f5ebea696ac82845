/*
 * Shows the stored phone number's shop orders filtered by status, one tab per status. onCreate
 * requests status "0" and then wires the views. Each tab click resets all four tab highlights,
 * requests its own status ("0" to "3", always page "1") and highlights itself. http builds the
 * request JSON with the phone number passed through UnionCipher.encryptDataBySM2 with
 * AppConsts.Pbk, and posts it through XUtilsHelper. It wraps the caller's handler so that only the
 * newest request's reply is delivered. handler turns a reply into MallOrderBean rows, each
 * carrying a nested list of goods, and replaces the list's adapter.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.MallOrderAdapter;
import com.solrofen.nannsmk.beans.MallOrderBean;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallOrderActivity extends Activity implements View.OnClickListener{

	private LinearLayout orderLay;
	private PullToRefreshListView orderLt;
	private Button mallBtn;
	private TextView actionBarTxt,allTxt,prePayTxt,preSendTxt,preGetTxt;
	private ImageView allImg,prePayImg,preSendImg,preGetImg;
	/**
	 * Counts the requests sent by http; the current value marks the only request whose reply is
	 * still wanted.
	 */
	private int requestSeq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setContentView(R.layout.activity_myorder);
		http("CP11", SharePerenceUntil.getPhone(this), "1", "0", handler);
		Init();
	}
	
	/**
	 * tag, pageIndex and state go into the JSON as given, with state sent as statusStr; replies
	 * reach hand only through the filtering wrapper below.
	 */
	private void http(String tag,String mobilePho,String pageIndex,String state, final Handler hand) {
		try {
			JSONObject myBonus = new JSONObject();
			myBonus.put("tag", tag);
			myBonus.put("channels", "01");
			String telephone = UnionCipher.encryptDataBySM2(mobilePho, AppConsts.Pbk);
			myBonus.put("mobilephone",telephone );
			myBonus.put("page", pageIndex);
			myBonus.put("statusStr", state);
			String encryptTemp1 = myBonus.toString();
			// 请求网络
			final int seq = ++requestSeq;
			// seq, taken just above, stays fixed for this request while requestSeq moves on with
			// each later call. Example: tapping a tab sends seq 2 and tapping another sends seq 3;
			// when reply 2 arrives, 2 != 3, so it is dropped and cannot overwrite the newer tab's
			// list.
			XUtilsHelper registerHttp = new XUtilsHelper(AppConsts.url, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (seq == requestSeq) {
						hand.handleMessage(msg);
					}
				}
			});
			// The whole request JSON travels as the single form parameter data; only the phone
			// number inside it is encrypted.
			registerHttp.addRequestParams("data", encryptTemp1);
			registerHttp.sendPost(1, this);
		} catch (Exception e) {

		}

	}
	
	private void Init() {
		LinearLayout allCardOr = (LinearLayout) findViewById(R.id.allcardorder_ll);
		LinearLayout prePayOr = (LinearLayout) findViewById(R.id.prepaycardorder_ll);
		LinearLayout preSend = (LinearLayout) findViewById(R.id.presend_ll);
		LinearLayout preGet = (LinearLayout) findViewById(R.id.preget_ll);
		orderLay = (LinearLayout) findViewById(R.id.no_list);
		orderLt = (PullToRefreshListView) findViewById(R.id.list);
		
		allTxt = (TextView) findViewById(R.id.allcardorder_tx);
		allImg = (ImageView) findViewById(R.id.allcardorder_img);
		prePayTxt = (TextView) findViewById(R.id.prepaycardorder_tx);
		prePayImg = (ImageView) findViewById(R.id.prepaycardorder_img);
		preSendTxt = (TextView) findViewById(R.id.presend_tx);
		preSendImg = (ImageView) findViewById(R.id.presend_img);
		preGetTxt = (TextView) findViewById(R.id.preget_tx);
		preGetImg = (ImageView) findViewById(R.id.preget_img);
		
		actionBarTxt = (TextView) findViewById(R.id.tv_actionbar_title);
		actionBarTxt.setText("商城订单");
		mallBtn = (Button) findViewById(R.id.btn_to_mall);
		
		mallBtn.setOnClickListener(this);
		allCardOr.setOnClickListener(this);
		prePayOr.setOnClickListener(this);
		preSend.setOnClickListener(this);
		preGet.setOnClickListener(this);
		
		// When the adapter has no rows, the no_list layout is displayed in place of the list.
		orderLt.setEmptyView(orderLay);
		
		LinearLayout leftLayout = (LinearLayout) findViewById(R.id.iv_actionbar_left);
		leftLayout.setOnClickListener(this);
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only arg1 1 is handled; a message with any other arg1 is ignored, and the current
			// list stays as it is.
			switch (msg.arg1) {
			case 1:
				// The raw reply text is toasted and printed before any parsing.
				Toast.makeText(MallOrderActivity.this.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
				System.out.println(msg.obj.toString());
				try {
					org.json.JSONObject myObject = new org.json.JSONObject(msg.obj.toString());
					// A missing key anywhere throws JSONException. That drops the whole response
					// and clears the list.
					JSONArray cardInfo = myObject.getJSONArray("orderInfo");
					// Each element of orderInfo becomes one order bean, and its goodInfo array
					// becomes a second list of MallOrderBean used as goods rows, attached with
					// setMallOr. Example: one order with two goods yields a resultList of size 1
					// whose nested list has size 2.
					List<MallOrderBean> resultList = new ArrayList<MallOrderBean>();
					for (int i = 0; i < cardInfo.length(); i++) {
						JSONObject cardInfoInfo = cardInfo.getJSONObject(i);
						MallOrderBean mallOrderBean = new MallOrderBean();
						mallOrderBean.setOrderNo(cardInfoInfo.getString("orderId"));
						mallOrderBean.setOrderTime(cardInfoInfo
								.getString("orderTime"));
						mallOrderBean.setOrderPrice(cardInfoInfo
								.getString("orderAmt"));
						mallOrderBean.setOrderState(cardInfoInfo.getString("status"));
						mallOrderBean.setNum(cardInfoInfo.getString("goodTotalNum"));
						JSONArray cardInfoInfoInfo = cardInfoInfo
								.getJSONArray("goodInfo");
						List<MallOrderBean> orList = new ArrayList<MallOrderBean>();
						for (int k = 0; k < cardInfoInfoInfo.length(); k++) {
							JSONObject cardInfoInfoInfoInfo = cardInfoInfoInfo.getJSONObject(k);
							MallOrderBean goodBean = new MallOrderBean();
							goodBean.setOrderName(cardInfoInfoInfoInfo.getString("goodName"));
							goodBean.setOrderNum(cardInfoInfoInfoInfo.getString("goodNum"));
							goodBean.setCardPrice(cardInfoInfoInfoInfo.getString("goodPrice"));
							goodBean.setUrl(cardInfoInfoInfoInfo.getString("picThum"));
							orList.add(goodBean);
						}
						mallOrderBean.setMallOr(orList);
						resultList.add(mallOrderBean);
					}
					// A fresh adapter is set on every reply instead of updating the old one, so
					// switching tabs fully replaces the shown orders.
					MallOrderAdapter adapter=new MallOrderAdapter(MallOrderActivity.this, resultList);
					orderLt.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
					orderLt.setAdapter(new MallOrderAdapter(MallOrderActivity.this, new ArrayList<MallOrderBean>()));
				}
				break;

			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the back area and the go-to-mall button only close this screen.
		case R.id.iv_actionbar_left:
		case R.id.btn_to_mall:
			finish();
			break;
		case R.id.allcardorder_ll:
			// reSetAll runs before the chosen tab is highlighted; in the other order the reset
			// would also clear the new highlight.
			reSetAll();
			http("CP11", SharePerenceUntil.getPhone(this), "1", "0", handler);
			allTxt.setTextColor(getResources().getColor(R.color.common_blue));
			allImg.setVisibility(View.VISIBLE);
			break;
		case R.id.prepaycardorder_ll:
			reSetAll();
			http("CP11", SharePerenceUntil.getPhone(this), "1", "1", handler);
			prePayTxt.setTextColor(getResources().getColor(R.color.common_blue));
			prePayImg.setVisibility(View.VISIBLE);
			break;
		case R.id.presend_ll:
			reSetAll();
			http("CP11", SharePerenceUntil.getPhone(this), "1", "2", handler);
			preSendTxt.setTextColor(getResources().getColor(R.color.common_blue));
			preSendImg.setVisibility(View.VISIBLE);
			break;
		case R.id.preget_ll:
			reSetAll();
			http("CP11", SharePerenceUntil.getPhone(this), "1", "3", handler);
			preGetTxt.setTextColor(getResources().getColor(R.color.common_blue));
			preGetImg.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * Returns all four tabs to the unselected look, with black_title text and a hidden indicator
	 * image; INVISIBLE rather than GONE keeps each tab's space, so the layout does not shift.
	 */
	private void reSetAll(){
		allTxt.setTextColor(getResources().getColor(R.color.black_title));
		allImg.setVisibility(View.INVISIBLE);
		prePayTxt.setTextColor(getResources().getColor(R.color.black_title));
		prePayImg.setVisibility(View.INVISIBLE);
		preSendTxt.setTextColor(getResources().getColor(R.color.black_title));
		preSendImg.setVisibility(View.INVISIBLE);
		preGetTxt.setTextColor(getResources().getColor(R.color.black_title));
		preGetImg.setVisibility(View.INVISIBLE);
	}
}
