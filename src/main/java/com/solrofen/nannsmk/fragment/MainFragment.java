/*
 * Builds a home screen with an ad carousel, a weather strip, two server-driven function grids and
 * a few fixed promo tiles, and routes taps to other activities. On creation, when a network is
 * available, it requests ads through a MainActivity instance whose replies come back to the
 * handler. It also requests the function list and the weather. On resume, and on each pull of the
 * scroll view, it refreshes the user profile when a session id is stored, and the pull also
 * re-requests ads and functions. Grid taps pass through judgeContion, which checks availability,
 * login and real-name state before judge maps the function code to a screen.
 */
package com.solrofen.nannsmk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solrofen.nannsmk.BaseFragment;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.QueryCardActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.AcWebActivity;
import com.solrofen.nannsmk.activity.CitizenCardActivity;
import com.solrofen.nannsmk.activity.InvoiceWebActivity;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.activity.MainActivity;
import com.solrofen.nannsmk.activity.MessageActivity;
import com.solrofen.nannsmk.activity.MoreFunctionActivity;
import com.solrofen.nannsmk.activity.PhoneActivity;
import com.solrofen.nannsmk.activity.ServicePotActivity;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.activity.WateracountActivity;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.adapter.GeneralGridAdapter;
import com.solrofen.nannsmk.applycard.activity.ApplyQueryActivity;
import com.solrofen.nannsmk.applycard.activity.PersonMessageActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.Adbean;
import com.solrofen.nannsmk.beans.FunctionBean;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.buscode.activity.BusCodeActivity;
import com.solrofen.nannsmk.buscode.activity.SetBusCodeActivity;
import com.solrofen.nannsmk.cardbalance.activity.CardBanlanceActivity;
import com.solrofen.nannsmk.coupons.activity.CardcouponsListActivity;
import com.solrofen.nannsmk.coupons.activity.CouponExchangeActivity;
import com.solrofen.nannsmk.function.account.ui.BalanceBaoActivity;
import com.solrofen.nannsmk.function.account.ui.RechargeCardActivity;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.function.cardmange.ui.BikeChangeActivity;
import com.solrofen.nannsmk.function.cardmange.ui.CardRechargeActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.BusCardListActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.OpenLinkAccountActivity;
import com.solrofen.nannsmk.function.schoolcard.ui.StudentNoActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.limited.activity.LimitedListActivity;
import com.solrofen.nannsmk.nfc.NFCActivity;
import com.solrofen.nannsmk.park.activity.ParkManageActivity;
import com.solrofen.nannsmk.plkfunction.activity.Blt1Activity;
import com.solrofen.nannsmk.shop.activity.FindBillActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.ImgeLoader;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.wedget.Kanner;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第一个fragment 首页 功能界面
 */
public class MainFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Carousel widget; the handler rebuilds its image and link arrays on every successful ad
	 * reply.
	 */
	private Kanner kanner;
	/**
	 * Assigned in onCreateView when a network is available, or on the first online pull refresh;
	 * it fetches and parses ad data here rather than being the hosting activity.
	 */
	MainActivity activity;
	/**
	 * Carousel image URLs, kept parallel to adUrls so that index i of each array describes the
	 * same ad.
	 */
	private String[] imagesRes;
	/**
	 * Message and result code from the most recent reply; the handler and all three HTTP callbacks
	 * write to them.
	 */
	private String Msg;
	/**
	 * Real-name flag and account id from the last profile reply; they are also copied into
	 * preferences.
	 */
	private String verify;
	private String accid;
	private Dialog dialog;
	/**
	 * state and loginstate hold the fields of the grid item most recently tapped, as read by
	 * judgeContion.
	 */
	private String result,state,loginstate;
	private Intent intent;
	private String[] adUrls;
	int pos;
	private TextView welfare_intro,financial_intro,welfare_title,financial_title,weather_text,weather_text2;
	private ImageView welfare_left_img,financial_left_img,main_img_ad2,weather_img,main_message,version_flag;
	private RelativeLayout financial,raise,relative_weather;
	private GridView main_top_gridview,main_gridview1;
	private List<Adbean> list;
	private Dialog funDialog;
	/**
	 * list2 backs the top grid and list3 backs the middle grid; both are rebuilt by funJson on
	 * each function reply.
	 */
	private List<FunctionBean> list2,list3,list4;
	Context context;
	PullToRefreshScrollView scroll;
	/**
	 * Prompts for missing or unfinished real-name verification; judgeVeirfy creates them, and
	 * judgeContion may replace them with fresh instances.
	 */
	private Dialog noticeDialog;
	private Dialog noticeDialog1;
	/**
	 * Counter for ad items of type "06"; it is reset to 0 after sizing the arrays and again after
	 * filling them, so each reply counts from zero.
	 */
	private int maxlength = 0;
	/**
	 * The handler ignores any message whose arg1 differs from this value.
	 */
	private int MESSAGE_XIN = 6;
	/**
	 * Receives ad replies on the main thread; the JSON is parsed before the arg1 check, so Msg and
	 * result are updated even for messages it then ignores.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// If msg.obj is not valid JSON, the exception is logged and result keeps the value
			// from the previous reply.
			try {
				JSONObject jb = new JSONObject(msg.obj.toString());
				Msg = jb.getString("msg");
				result = jb.getString("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(msg.arg1 ==MESSAGE_XIN){
			// 102: 广告数据返回, 101: 连接异常
			switch (msg.what) {
			case XUtilsHelper.SUCCESS:
				// Two passes over the ad list: the first sizes the carousel arrays, the second
				// fills them and assigns the other ad slots. For example, types [06, 07 with
				// ord_no 1, 06, 09] give arrays of length 2 holding the two "06" items in order,
				// the financial tile, and the bottom banner.
				if (result.equals("0")) {
					list = activity.jsonAd(msg.obj.toString());
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getItem_type().equals("06")) {
							maxlength++;
						}
					}
					kanner.init();
					// The arrays are sized exactly to the "06" count, so the second pass must
					// match on the same type to stay in bounds.
					imagesRes = new String[maxlength];
					adUrls = new String[maxlength];
					maxlength = 0;
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getItem_type().equals("06")) {
							imagesRes[maxlength] = list.get(i).getThumb_url();
							adUrls[maxlength] = list.get(i).getAd_url();
							maxlength++;
						} else if (list.get(i).getItem_type().equals("09")) {
							ImgeLoader.uilloadimage(getActivity()).displayImage(list.get(i).getThumb_url(), main_img_ad2, ImgeLoader.getDefaultOptions(3));
						} else if (list.get(i).getItem_type().equals("07")) {
							// Among type "07" items, ord_no "1" fills the financial tile and any
							// other value fills the welfare tile.
							if (list.get(i).getOrd_no().equals("1")) {
								ImgeLoader.uilloadimage(getActivity()).displayImage(list.get(i).getThumb_url(), financial_left_img, ImgeLoader.getDefaultOptions(1));
								financial_title.setText(list.get(i).getTitle());
								financial_intro.setText(list.get(i).getIntro());
							} else {
								ImgeLoader.uilloadimage(getActivity()).displayImage(list.get(i).getThumb_url(), welfare_left_img, ImgeLoader.getDefaultOptions(1));
								welfare_title.setText(list.get(i).getTitle());
								welfare_intro.setText(list.get(i).getIntro());
							}
						}
					}
					maxlength = 0;
					// The carousel is stopped before new URL arrays are handed to it.
					kanner.stop();
					kanner.setImagesUrl(imagesRes);
					kanner.setUrls(adUrls);
				}
				break;
			case XUtilsHelper.FAILURE:
				Toast.makeText(getActivity(), "与服务器连接异常，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main1, container, false);
		// Views and click handlers must exist before any request is sent, because the replies
		// write straight into those views.
		init(view);
		// Without a network, no request is sent and activity stays null until a refresh.
		if(DialogUtils.isNetworkAvailable(getActivity())){
			activity= new MainActivity();
			activity.getAdUrl("", handler);
			function();
			getWeather();
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CityService");
		// The profile is refetched on every resume while a session id is stored, which keeps the
		// message badge and the cached preferences current.
		String phone =   SharePerenceUntil.getPhone(getActivity());	
		String sesId = SharePerenceUntil.getSesId(getActivity());
		if (!sesId.equals("")) {
			getUserInfor(phone);
		}

	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CityService");
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	private void init(View view) {
		relative_weather = (RelativeLayout) view.findViewById(R.id.relative_weather);
		// The weather strip opens WebActivity with flag "19".
		relative_weather.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳转到天气预报	
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("flag", "19");
				startActivity(intent);
			}
		});
		kanner = (Kanner) view.findViewById(R.id.kanner);
		// Keeps whichever thread runs init at normal priority, both at Java and at Linux level.
		Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
		scroll = (PullToRefreshScrollView) view.findViewById(R.id.scroll);
		InitRefreshListView();
		scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Fires on pull events, not only on release, so a single gesture can send the requests
		// more than once. Weather is not refreshed here.
		scroll.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {
				
			@Override
			public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				 if(DialogUtils.isNetworkAvailable(getActivity())){
					// GetDataTask closes the refresh indicator again after about one second,
					// covering the case where the direct call below does not.
					new GetDataTask().execute();
					scroll.onRefreshComplete();
					// Creates the ad requester lazily when the fragment started offline.
					if (activity == null) {
						activity = new MainActivity();
					}
					activity.getAdUrl("", handler);
					function();
					String phone =   SharePerenceUntil.getPhone(getActivity());	
					String sesId = SharePerenceUntil.getSesId(getActivity());
					if (!sesId.equals("")) {
						getUserInfor(phone);
					}
				 }
			
			}
		});
		version_flag = (ImageView) view.findViewById(R.id.version_flag);
		financial_left_img = (ImageView) view.findViewById(R.id.financial_left_img);
		welfare_left_img = (ImageView) view.findViewById(R.id.welfare_left_img);
		financial_title = (TextView) view.findViewById(R.id.financial_title);
		welfare_title = (TextView) view.findViewById(R.id.welfare_title);
		welfare_intro = (TextView) view.findViewById(R.id.welfare_intro);
		financial_intro = (TextView) view.findViewById(R.id.financial_intro);
		weather_img = (ImageView) view.findViewById(R.id.weather_img);
		weather_text = (TextView) view.findViewById(R.id.weather_text);
		weather_text2 = (TextView) view.findViewById(R.id.weather_text2);
		// Builds both verification dialogs now, so that UserinfoCallback can show them without
		// creating them.
		judgeVeirfy();
		main_img_ad2 = (ImageView) view.findViewById(R.id.main_img_ad2);
		main_img_ad2.setOnClickListener(this);
		raise = (RelativeLayout) view.findViewById(R.id.raise);
		raise.setOnClickListener(this);
		financial = (RelativeLayout) view.findViewById(R.id.financial);
		financial.setOnClickListener(this);
		main_message = (ImageView) view.findViewById(R.id.main_message);
		main_message.setOnClickListener(this);
		main_top_gridview = (GridView) view.findViewById(R.id.main_top_gridview);
		// Positions index list2, the list shown by this grid's adapter.
		main_top_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
				judgeContion(position,list2);
			}
		});
		main_gridview1 = (GridView) view.findViewById(R.id.main_gridview1);
		main_gridview1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		main_gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
				// Position 7 of the middle grid always opens MoreFunctionActivity, whatever list3
				// holds at that index.
				if(position == 7  ){
				    Intent intent = new Intent(getActivity(), MoreFunctionActivity.class);
					startActivity(intent);
				}else {
					judgeContion(position,list3);	
				}
			}
		});
	}

	/**
	 * getLoadingLayoutProxy(true, false) returns only the start (header) layout, which matches the
	 * PULL_FROM_START mode set in init.
	 */
	private void InitRefreshListView() {
		// 设置上拉刷新文本
		ILoadingLayout startLabels = scroll.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("向上拉加载更多数据");
		startLabels.setRefreshingLabel("正在加载");
		startLabels.setReleaseLabel("松开加载");
	}
	/**
	 * Waits about one second in the background, then ends the refresh animation on the main
	 * thread; it loads no data and returns null.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {

		@Override
		protected LinearLayout doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(LinearLayout result) {
			super.onPostExecute(result);
			// Call onRefreshComplete when the list has been refreshed.
			scroll.onRefreshComplete();
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.main_img_ad2: //底部广告
			MobclickAgent.onEvent(getActivity(), "bottom_banner");
			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("flag", "3");
			startActivity(intent);
			break;
		case R.id.raise:
			MobclickAgent.onEvent(getActivity(), "raise");
			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("flag", "2");
			intent.putExtra("order", "2");
			startActivity(intent);
			break;
		case R.id.financial: //理财
			MobclickAgent.onEvent(getActivity(), "financial");
			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("flag", "2");
			intent.putExtra("order", "1");
			startActivity(intent);
			break;
		case R.id.main_message: 
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		default:
			break;
		}
	}
	/**
	 * Replaces list2 with the top_list entries and list3 with the middle_list entries, each with
	 * the same five fields. list4 is left empty.
	 */
	private void funJson(String json){
		list2 = new ArrayList<FunctionBean>();
		list3 = new ArrayList<FunctionBean>();
		list4 = new ArrayList<FunctionBean>();
		// A missing key throws JSONException and stops parsing, leaving each list with only the
		// entries read before the failure.
		try {
			JSONObject jb = new JSONObject(json);
			JSONArray jb1 = jb.getJSONArray("top_list");
			JSONArray jb2 = jb.getJSONArray("middle_list");
			for (int i = 0; i < jb1.length(); i++) {
				FunctionBean bean = new FunctionBean();
				JSONObject jb3 = jb1.getJSONObject(i);
				bean.setFun_code(jb3.getString("func_code"));
				bean.setFun_state(jb3.getString("func_state"));
				bean.setFunctname(jb3.getString("func_name"));
				bean.setImg_url(jb3.getString("img_url"));
				bean.setVilidate(jb3.getString("vilidate"));
				list2.add(bean);
			}
			for (int i = 0; i < jb2.length(); i++) {
				FunctionBean bean = new FunctionBean();
				JSONObject jb3 = jb2.getJSONObject(i);
				bean.setFun_code(jb3.getString("func_code"));
				bean.setFun_state(jb3.getString("func_state"));
				bean.setFunctname(jb3.getString("func_name"));
				bean.setImg_url(jb3.getString("img_url"));
				bean.setVilidate(jb3.getString("vilidate"));
				list3.add(bean);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Cancel only dismisses each dialog. Confirm opens AuthFirstActivity for the unverified case
	 * or TureName3Activity for the unfinished case, then dismisses.
	 */
	private void judgeVeirfy(){
		noticeDialog = DialogUtils.getNoticeDialog(getActivity(), "您尚未进行实名认证，请点击“确认”键前往实名认证操作", "取消", "确认", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(getActivity(), AuthFirstActivity.class);
				startActivity(intent);
				noticeDialog.dismiss();
			}
		});
		noticeDialog1 = DialogUtils.getNoticeDialog(getActivity(), "实名认证未完成,是否继续", "取消", "确定", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				noticeDialog1.dismiss();
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), TureName3Activity.class);
				startActivity(intent);
				noticeDialog1.dismiss();
			}
		});
	}
	
	/**
	 * Handles the profile reply: caches the user fields, toggles the message badge, and may prompt
	 * for real-name verification once.
	 */
	private HttpCallback UserinfoCallback = new HttpCallback() {
		
		@Override
		public void onSuccess(String t) {
			// Each field is read with getString, so a single missing key aborts the rest of the
			// caching and the prompt logic.
			try {
				JSONObject jb = new JSONObject(t);
				Msg = jb.getString("msg");
				result = jb.getString("result");
				if (result.equals("0")) {
					if (result.equals("0")) {
						verify = jb.getString("verify");
						accid = jb.getString("acc_id");
						String pic_url = jb.getString("pic_url");
						String flag = jb.getString("cert_no");
						String name = jb.getString("name");
						String phone = jb.getString("mobile");
						String safe_flag = jb.getString("safe_flag");
						String bind_card_flag = jb.getString("bind_card_flag");
						AppConsts.TermNo = jb.getString("term_no");
						String SMSMSG = jb.getString("smsg_count");
						// This local Msg shadows the field and holds the message count, not the
						// reply text.
						String Msg = jb.getString("msg_count");
						String emial = jb.getString("email");
						String emailflag = jb.getString("email_verify");
						String mobile_verify= jb.getString("mobile_login");
						String mod_pay = jb.getString("mod_pay_pwd");
						int SMSflag = Integer.valueOf(SMSMSG);
						int MsgFlag = Integer.valueOf(Msg);
						// The badge shows when either count is positive; for example, smsg_count
						// "0" and msg_count "2" make it visible.
						if(SMSflag >0 || MsgFlag >0){
							version_flag.setVisibility(View.VISIBLE);
						}else{
							version_flag.setVisibility(View.INVISIBLE);
						}
						String bus_online_open = jb.getString("bus_online_open");
						String sex = jb.getString("sex");
						SharePerenceUtils.put(getActivity(), "sex", sex);
						SharePerenceUtils.put(getActivity(), "mod_pay_pwd", mod_pay);
						SharePerenceUtils.put(getActivity(), "bus_online_open", bus_online_open);
						String codeFlag = jb.getString("qm_bus_open");
						SharePerenceUtils.put(getActivity(), "code_flag", codeFlag);
						SharePerenceUntil.setPhone(getActivity(), phone);
						SharePerenceUntil.setCardFlag(getActivity(), bind_card_flag);
						SharePerenceUntil.setSalfFlag(getActivity(), safe_flag);
						SharePerenceUntil.setName(getActivity(), name);
						SharePerenceUntil.setCertNO(getActivity(), flag);
						SharePerenceUntil.setAccId(getActivity(), accid);
						SharePerenceUntil.setVerify(getActivity(), verify);
						SharePerenceUntil.setUrl(getActivity(), pic_url);
						SharePerenceUtils.put(getActivity(), "email", emial);
						SharePerenceUtils.put(getActivity(), "emailflag", emailflag);
						SharePerenceUtils.put(getActivity(), "mobile_login", mobile_verify);
						AppConsts.TermNo = jb.getString("term_no");
						// The prompt shows only while the application flag equals 1; setting it to
						// 3 stops later profile replies from prompting again.
						if(MyApplication.getFlag2()==1){
						MyApplication.setFlag2(3);
						if (verify.equals("0")) {	//实名认证
							noticeDialog.show();
						} else {
							if (accid.equals(null) || accid.equals("")) {
								noticeDialog1.show();
							}
						} 
					}}
				}else if (result.equals("999996")) {
				   				loginDialog(activity);			
				 }
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		@Override
		public void onError(String t) {
			showToast(getActivity(), "与服务器连接异常，请稍后重试");
		}
	};

	/**
	 * Sends request U006. The login name is SM2-encrypted with AppConsts.Pbk, and any failure,
	 * including encryption, is only logged, so no request is sent.
	 */
	private void getUserInfor(String phone) {
		JSONObject jb1 = null;
		try {
			jb1 = new JSONObject();
			jb1.put("trcode", "U006");
			jb1.put("channel", "02");
			jb1.put("app_ver_no", SystemUtils.getVersionName(getActivity()));
			jb1.put("ses_id", SharePerenceUntil.getSesId(getActivity()));
			jb1.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getActivity()), AppConsts.Pbk));
			baseHttp(getActivity(), jb1, UserinfoCallback);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Weather reply: on result "0" it shows the icon, the temperature followed by "°C", and a
	 * two-line city and air-quality text. Errors are ignored silently.
	 */
	private HttpCallback Callback = new HttpCallback() {

		@Override
		public void onSuccess(String t) {
			try {
				JSONObject jb = new JSONObject(t);
				Msg = jb.getString("msg");
				result = jb.getString("result");
				if(result.equals("0")){
					String imageurl = jb.getString("img");
					ImgeLoader.uilloadimage(getActivity()).displayImage(imageurl, weather_img, ImgeLoader.getDefaultOptions(1));
					String temp = jb.getString("temp");
					weather_text.setText(temp+"°C");
					String city =jb.getString("city");
					String  weather = jb.getString("weather");
					String quality = jb.getString("quality");
					weather_text2.setText(city+"\n"+"空气质量"+quality+"  "+weather);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onError(String t) {
			
		}
	};
	/**
	 * 加载天气
	 */
	private void getWeather() {
		JSONObject jb = null;
		try {
			jb = new JSONObject();
			jb.put("trcode", "WE01");
			jb.put("citycode", "101300101");
			baseHttp(getActivity(), jb, Callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e1) {
			e1.printStackTrace();
		}
		
	}
 
	
	/**
	 * Gate for a grid item. func_state "0" means usable, "1" and "2" show notice dialogs, and any
	 * other value does nothing. For a usable item, vilidate "1" opens at once, "2" needs a
	 * session, and "3" also needs verify not "0" and a non-empty acc_id. Example: state "0",
	 * vilidate "3", session present, verify "1", acc_id "" shows the unfinished-verification
	 * dialog.
	 */
	public void judgeContion(int arg2,List<FunctionBean> list) {
			state =list.get(arg2).getFun_state();
			loginstate = list.get(arg2).getVilidate();
			if (state.equals("0")) {
				if (loginstate.equals("1")) {
					judge(arg2, list);
				} else if(loginstate.equals("2")) {//需要登陆操作
				   if(SharePerenceUntil.getSesId(getActivity()).equals("")) {
						Intent intent= new Intent(getActivity(), LoginActivity.class);
					    intent.putExtra("action", "login");
						startActivity(intent);							
					}else {
						judge(arg2, list);
				}}else if(loginstate.equals("3")) {//需要实名认证
					// These values come from preferences that UserinfoCallback stores, not from
					// the fields of the same names.
					String sesId = SharePerenceUntil.getSesId(getActivity());
					String verify=SharePerenceUntil.getVerify(getActivity());
					String accid = SharePerenceUntil.getAccId(getActivity());
					if(sesId.equals("")){
						Intent intent= new Intent(getActivity(), LoginActivity.class);
					    intent.putExtra("action", "login");
						startActivity(intent);							
					}else {
						 if (verify.equals("0")) {
								// Rebuilds the dialog and replaces the instance that judgeVeirfy
								// created.
								noticeDialog = DialogUtils.getNoticeDialog(getActivity(), "您尚未进行实名认证，请点击“确认”键前往实名认证操作", "取消", "确认", new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										noticeDialog.dismiss();
									}
								}, new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent =new Intent(getActivity(), AuthFirstActivity.class);
										startActivity(intent);
										noticeDialog.dismiss();
									}
								});
								noticeDialog.show();
							} else if(accid.equals("")){
								noticeDialog1 = DialogUtils.getNoticeDialog(getActivity(), "实名认证未完成,是否继续", "取消", "确定", new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										noticeDialog1.dismiss();
									}
								}, new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getActivity(), TureName3Activity.class);
										startActivity(intent);
										noticeDialog1.dismiss();
									}
								});
								noticeDialog1.show();
							}else
								judge(arg2, list);
					}
				}
			}else if(state.equals("1")){
				noticeDialog("功能即将上线，敬请期待");
			}else if(state.equals("2")){
				noticeDialog("功能维护中，请稍候再试");
			}		
			
	}
	
	/**
	 * The dialog is kept in a field so its own button listener can dismiss it.
	 */
	private void noticeDialog(String title){
		dialog = DialogUtils.getNoticeDialog(getActivity(), title, "知道了", null, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, null);
		dialog.show();
	}
	
	/**
	 * Maps func_code to a target screen, with some extras. Two codes check cached preferences
	 * first. Any unknown code shows an upgrade-required notice, so new server codes do not crash
	 * older builds.
	 */
	public void judge(int arg2,List<FunctionBean> list){
		String fun_code =list.get(arg2).getFun_code();
		if(fun_code.equals("my_card")){//市民卡
			Intent intent = new Intent(getActivity(), CitizenCardActivity.class);
			intent.putExtra("flagpage", "7");
			startActivity(intent);
		}else if(fun_code.equals("card_lost")){//市民卡挂失
			Intent intent = new Intent(getActivity(), CitizenCardActivity.class);
			intent.putExtra("flagpage", "6");
			startActivity(intent);
		}else if(fun_code.equals("my_order")) {
			 startActivity(new Intent(getActivity(), BillActivity.class));
		}else if(fun_code.equals("stu_card")){//学生卡
			 startActivity(new Intent(getActivity(), StudentNoActivity.class));
		}else if(fun_code.equals("mobile_chg")){
			startActivity(new Intent(getActivity(), PhoneActivity.class));
		}else if(fun_code.equals("water_consume")){//水费
			startActivity(new Intent(getActivity(), WateracountActivity.class));
		}else if(fun_code.equals("park_consume")){//停车费
			startActivity(new Intent(getActivity(), ParkManageActivity.class));
		}else if(fun_code.equals("search_subway")){
			startActivity(new Intent(getActivity(), QueryCardActivity.class));
		}else if(fun_code.equals("lottery_package")){
			Intent intent = new Intent(getActivity(), CardcouponsListActivity.class);
			intent.putExtra("flagpage", "1");
			startActivity(intent);
		}else if(fun_code.equals("lottery_exchange")){
			startActivity(new Intent(getActivity(), CouponExchangeActivity.class));
		}else if(fun_code.equals("net_account_chg")){
			startActivity(new Intent(getActivity(), RechargeCardActivity.class));
		}else if (fun_code.equals("card_pre_chg")) {
			Intent intent = new Intent(getActivity(), CardRechargeActivity.class);
			intent.putExtra("flag", "2");
			startActivity(intent);
		}else if (fun_code.equals("net_account_balance")) {
			startActivity(new Intent(getActivity(), BalanceBaoActivity.class));
		}else if (fun_code.equals("service_branch")) {// 服务网点
			Intent intent = new Intent(getActivity(), ServicePotActivity.class);
			intent.putExtra("flag", "0");
			startActivity(intent);
		}else if (fun_code.equals("actualizar")) {//nfc
			startActivity(new Intent(getActivity(), NFCActivity.class));
		}else if (fun_code.equals("pay_NFC")) {
			startActivity(new Intent(getActivity(), NFCActivity.class));
		}else if(fun_code.equals("search_cardholder")){
			startActivity(new Intent(getActivity(), QueryCardActivity.class));
		}else if(fun_code.equals("app_bluetooth")){//蓝牙版
			startActivity(new Intent(getActivity(), Blt1Activity.class));
		}else if(fun_code.equals("ele_invoice")){//电子发票
			startActivity(new Intent(getActivity(), InvoiceWebActivity.class));
		}else if(fun_code.equals("cargo_out")){//货物出门
			startActivity(new Intent(getActivity(), FindBillActivity.class));
		}else if(fun_code.equals("apply_card")){
			startActivity(new Intent(getActivity(), PersonMessageActivity.class));
		}else if(fun_code.equals("ApplyProgress")){//市民卡进度查询
			startActivity(new Intent(getActivity(), ApplyQueryActivity.class));
		}else if(fun_code.equals("audit_progress")){//限额申请进度查询
			startActivity(new Intent(getActivity(), LimitedListActivity.class));
		}else if(fun_code.equals("card_balance")){//电子钱包余额
			startActivity(new Intent(getActivity(), CardBanlanceActivity.class));
		}else if(fun_code.equals("micro_mall")){//市民卡微商城
			Intent intent = new Intent(getActivity(), AcWebActivity.class);
			intent.putExtra("flag", "20");
			startActivity(intent);
		}else if(fun_code.equals("busQR_code")){//公交扫码
			String codeFlag = (String) SharePerenceUtils.get(getActivity(), "code_flag", "");
			// An empty or "1" code_flag sends the user to the setup screen; any other value opens
			// the code screen.
			if(codeFlag.equals("")||codeFlag == null|| codeFlag.equals("1")){
				startActivity(new Intent(getActivity(), SetBusCodeActivity.class));
			}else{
			startActivity(new Intent(getActivity(), BusCodeActivity.class));}
		}else if(fun_code.equals("bike")){
			startActivity(new Intent(getActivity(), BikeChangeActivity.class));
		}else if(fun_code.equals("money")){
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("flag", "31");
			startActivity(intent);
		}else if(fun_code.equals("online_consume")){
			String boopen =  (String) SharePerenceUtils.get(getActivity(), "bus_online_open","");
			// bus_online_open "1" asks the user to bind a card first, "2" opens account linking,
			// and any other value, including empty, opens the card list.
			if(!boopen.equals("")&&boopen.equals("1")){
				noticeDialog("请先绑定卡片");
			}else if(!boopen.equals("")&&boopen.equals("2")){
				startActivity(new Intent(getActivity(), OpenLinkAccountActivity.class));
			}else {
				startActivity(new Intent(getActivity(), BusCardListActivity.class));
			}
		}else{
			funDialog = DialogUtils.noticeDialog(getActivity(), "温馨提示", "此功能需升级到最新版本才能使用", "确定", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					funDialog.dismiss();
				}
			});
			funDialog.show();
		}

	}
	/**
	 * Sends request C013, built like U006 but with the version under the key app_version. The
	 * reply goes to FunCallBack.
	 */
	public void function(){
		JSONObject jb1 = null;
		try {
			jb1 = new JSONObject();
			jb1.put("trcode", "C013");
			jb1.put("channel", "02");
			jb1.put("app_version", SystemUtils.getVersionName(getActivity()));
			jb1.put("ses_id", SharePerenceUntil.getSesId(getActivity()));
			jb1.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getActivity()), AppConsts.Pbk));
			baseHttp(getActivity(), jb1, FunCallBack);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private HttpCallback FunCallBack = new HttpCallback() {
		
		@Override
		public void onSuccess(String t) {
			try {
				JSONObject jb = new JSONObject(t);
				Msg = jb.getString("msg");
				result = jb.getString("result");
				// The grids are rebuilt only after funJson finishes; the top grid uses adapter
				// type 1 and the middle grid type 2.
				if (result.equals("0")) {
					funJson(t);
						GeneralGridAdapter  adapter = new GeneralGridAdapter(getActivity(), list2,1);
				    	main_top_gridview.setAdapter(adapter);
				    	GeneralGridAdapter  adapter2 = new GeneralGridAdapter(getActivity(), list3,2);
				    	main_gridview1.setAdapter(adapter2);
				}else if (result.equals("999996")) {
					// Session-expired result "999996"; activity is null here if the fragment
					// started offline and has not been refreshed.
					loginDialog(activity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onError(String t) {
			showToast(getActivity(), "与服务器连接异常，请稍后重试");
		}
	};
	
}
