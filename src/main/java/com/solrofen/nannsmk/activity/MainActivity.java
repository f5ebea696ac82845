/*
 * Reads a transit card over NFC and hosts a three-tab home screen, sending signed JSON requests to
 * one server and handling every reply in a single Handler. onResume enables foreground dispatch
 * and onPause disables it, so taps arrive through onNewIntent. A tap then runs HandleNFCTag,
 * getCardMoney, order and quancunApply, and sendBalance sends request 3, whose reply opens
 * NFCMoneyActivity or NFCChargeMoneyActivity with the card number, balance and transaction list
 * kept in fields. init also sends a version check and resends queued NFC log records one at a
 * time. A record leaves its queue only after the server answers result "0".
 */
package com.solrofen.nannsmk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ellato.nfcsdk.NfcConstant;
import com.ellato.nfcsdk.NfcException;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.MainAdapter;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.Adbean;
import com.solrofen.nannsmk.beans.NFCLogBean;
import com.solrofen.nannsmk.beans.NFCOrderBean;
import com.solrofen.nannsmk.fragment.MainFragment;
import com.solrofen.nannsmk.fragment.MerChantFragment;
import com.solrofen.nannsmk.fragment.MyFragment;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.nfc.NFCChargeMoneyActivity;
import com.solrofen.nannsmk.nfc.NFCMoneyActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PendingIntentKt;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtil;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.solrofen.nannsmk.wedget.MyViewPager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.union.app.util.UnionCipher;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@SuppressLint({"NewApi", "InlinedApi"})
public class MainActivity extends FragmentActivity {
	// Set to true in init and back to false in onKeyDown when the user exits with a second back
	// press.
	public static boolean inStack;
	RelativeLayout actionbar_rl;
	String phone;
	LinearLayout id_indicator_one;
	LinearLayout id_indicator_two;
	LinearLayout id_indicator_three;
	private MyViewPager id_viewpager;
	private TextView main_tx_index;
	private TextView main_tx_mall;
	private TextView main_tx_citizen;
	private ImageView main_img_index;
	private ImageView main_img_citizen;
	private ImageView main_img_mall;
	private ImageView version_flag;
	private FragmentManager fragmanager;
	private ArrayList<Fragment> fragmentlist;
	private MainFragment mainFragment;
	private MerChantFragment merChantFragment;
	private MyFragment myfragmeng;
	MyOnClick click;
	public int b = 0;
	private Dialog updialog;
	private Dialog updialog2;
	private Dialog noticeDialog1;
	private Dialog noticeDialog;
	private Dialog noticeDialog2;
	private Dialog noticeDialog6;
	private Dialog progressDialog1;
	private ProgressBar bar;
	private TextView progress;
	private TextView progress_num;

	// Holds the "flagpage" intent extra read in init; iconchange sets it to "2" when the third tab
	// is chosen.
	private String flagpage;
	private String verify;
	private String accid;
	private String file_url;
	private Context mContext;
	private String result;
	// The IsoDep that HandleNFCTag last connected to.
	IsoDep tag;

	// init runs before term_no and nfclist are assigned, but neither is read until a card is
	// tapped or a reply arrives, so the order is harmless.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_card);
		PushAgent.getInstance(this).onAppStart();
		init();
		term_no = AppConsts.TermNo;
		mContext = this;
		nfclist = new ArrayList<NFCOrderBean>();


	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	protected void onResume() {

		super.onResume();
		// "truejump" equal to "0" shows the bind-card prompt; storing "1" right after means it
		// appears only once per time the value is set back to "0".
		String tff = (String) SharePerenceUtils.get(MainActivity.this, "truejump", "");
		if (tff.equals("0")) {

			noticeDialog6 = DialogUtils.getNoticeDialog(this, "实名认证成功，绑定市民卡可在线挂失卡片，是否继续绑卡", "取消", "确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					noticeDialog6.dismiss();

				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(MainActivity.this,AddCardActivity.class);
					startActivity(intent);
					noticeDialog6.dismiss();

				}
			});
			noticeDialog6.show();
			SharePerenceUtils.put(MainActivity.this, "truejump", "1");
		}


		// Runs on every resume because onPause turns foreground dispatch off.
		initialNfcDevice();

	}
	// Starts card scanning only when the adapter cached in MyApplication exists and NFC is
	// switched on.
	private void initialNfcDevice() {
		nfcAdapter = MyApplication.adapter;
		// check for NFC
		if ((nfcAdapter != null) && (nfcAdapter.isEnabled())) {
			beginScaning();
		}
	}


	private NfcAdapter nfcAdapter;
	// Points NFC dispatch back at this same activity with FLAG_ACTIVITY_SINGLE_TOP, so a tapped
	// card reaches onNewIntent instead of starting a second instance.
	public void beginScaning() {
		Intent intent = new Intent(this, this.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntentKt.getPendingIntentActivity(
				this, 0, intent,0);

		// Replaces the adapter taken from MyApplication with the default adapter; onPause disables
		// dispatch on this one.
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter != null) {
			try {
				Log.e("z", "nfc open");
				// Only the card types listed in NfcConstant.FILTERS and NfcConstant.TECHLISTS are
				// dispatched here. A failure is logged and scanning simply stays off.
				nfcAdapter.enableForegroundDispatch(this, pendingIntent,
						NfcConstant.FILTERS, NfcConstant.TECHLISTS);
			} catch (Exception e) {
				Log.e("z", "nfc close");
			}

		}

	}
	//在onNewIntent中读取卡片
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only tags that support IsoDep are handled; any other tag is ignored without a message.
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (tag != null) {
			IsoDep isoDep = IsoDep.get(tag);
			if (isoDep != null) {
				HandleNFCTag(isoDep);
			}
		}
	}

	// A return value of 1 from Connect means an IOException occurred and nothing is read. A
	// NfcException thrown while reading the card shows "please tap again", while one thrown by
	// Connect for a null tag shows "card not recognised".
	protected void HandleNFCTag(final IsoDep tag) {
		try {
			if (Connect(tag) == 0) {
				this.tag = tag;
				try {
					getCardMoney(tag);
				} catch (NfcException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),"请重新贴卡",Toast.LENGTH_SHORT).show();
				}
			}
		} catch (final NfcException e) {
			Toast.makeText(getApplicationContext(),"暂无法识别您的卡片，请重新贴卡",Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	// Builds the CC18 request and sends it as request 3, which the handler's case 3 answers.
	// unitValue is the balance in hundredths. The login name, card number and balance are
	// encrypted with UnionCipher.encryptDataBySM2 under AppConsts.Pbk, while curr_count comes from
	// quancunApply. Any exception is swallowed, so a failed build sends nothing and shows nothing.
	private void sendBalance(int unitValue) {
		try {
			JSONObject cardBalanceObj = new JSONObject();

			cardBalanceObj.put("trcode", "CC18");
			cardBalanceObj.put("channel", "02");
			cardBalanceObj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			cardBalanceObj.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
			cardBalanceObj.put("card_bal", UnionCipher.encryptDataBySM2(unitValue + "", AppConsts.Pbk));
			cardBalanceObj.put("curr_count", curr_count);
			cardBalanceObj.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			// key and sign come from the object UsualUtils.getSign returns for the fields set so
			// far. They are put last, after every other field, and the other request builders
			// below follow the same pattern.
			JSONObject keyObj = UsualUtils.getSign(cardBalanceObj, AppConsts.key);
			String key = keyObj.getString("key");
			String sign = keyObj.getString("sign");
			cardBalanceObj.put("key", key);
			cardBalanceObj.put("sign", sign);

			// The reply goes to this activity's handler.
			final XUtilsHelper helper = new XUtilsHelper(AppConsts.url,
					handler);
			helper.addRequestParams1(cardBalanceObj);
			helper.sendPost(3, MainActivity.this);
		} catch (Exception e) {
			
		}
	}

	// Set from the card in getCardMoney; case 3 passes it on to the next screen.
	private String card_no;

	/**
	 * 从卡片中读取余额信息，交易金额
	 *
	 * @param tag
	 * @throws NfcException
	 */
	//执行读取当前卡片金额
	private void getCardMoney(IsoDep tag) throws NfcException {



		// The reply to this first command is not checked. The next read's reply must contain
		// "9000" or the user is asked to tap again.
		TransmitAPDU(tag, StringUtil.hexStringToByteArray("00A40000023F00"));



		// The same "9000" substring test appears throughout this class. The code treats a reply
		// containing "9000" as success.
		byte[] issuerFile = TransmitAPDU(tag, StringUtil.hexStringToByteArray("00B0850030"));
		String issuerHex = StringUtil.byteArrayToHexString(issuerFile);
		if (issuerFile == null || issuerHex.indexOf("9000") < 0) {
			Toast.makeText(MainActivity.this, "请重新贴卡", Toast.LENGTH_SHORT).show();
		} else {
			String info = "\n<< " + StringUtil.byteArrayToHexString(issuerFile);

			// Hex characters 68 to 91 of the reply (12 bytes) are turned into text by
			// ASCIItoStringHex. For example, a slice beginning "3132" yields a card number
			// beginning "12".
			card_no = StringUtil.ASCIItoStringHex(StringUtil.byteArrayToHexString(issuerFile).substring(68, 92));

			SharePerenceUntil.setNFCCard(MainActivity.this,card_no);


			byte[] info2 = TransmitAPDU(tag, StringUtil.hexStringToByteArray("00A40000023F01"));
			String infoJg = "\n<< " + StringUtil.byteArrayToHexString(info2);


			// Reads the balance. Without "9000" the method stops before the balance is parsed or
			// any request is sent.
			byte[] bal = TransmitAPDU(tag, StringUtil.hexStringToByteArray("805C000204"));
			if (StringUtil.byteArrayToHexString(bal).indexOf("9000") < 0) {
				Toast.makeText(this, "请重新贴卡", Toast.LENGTH_SHORT).show();
				return;
			}
			// The first 8 hex characters are the balance in hundredths. For example, "000004D2"
			// gives 1234.
			int unitValue = Integer.parseInt(StringUtil.byteArrayToHexString(bal).substring(0, 8), 16);
			crd_bef = "" + unitValue;
			// 1234 / 100.0 = 12.34, kept in bd rounded half-up to two decimals.
			double money = Double.parseDouble(""+unitValue/100.0);
			 bd = new BigDecimal(money);
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);



			// With no network, nothing more happens after the card number and balance are stored.
			if (DialogUtils.isNetworkAvailable(MainActivity.this)) {
				order(tag);
				// order runs before this session check, so nfclist is refilled even when the user
				// is not logged in. Without a session id the method stops here and quancunApply
				// and sendBalance are not reached.
				if (SharePerenceUntil.getSesId(getApplicationContext()).equals("")) {
					Toast.makeText(getApplicationContext(),"请先登录",Toast.LENGTH_SHORT).show();
					return;
				}
				quancunApply(tag, unitValue);


			}


		}
	}
	// Balance divided by 100 at scale 2; set in getCardMoney.
	BigDecimal bd;
	// Four hex characters taken from the reply in quancunApply and sent with CC18.
	private String curr_count;
	// Balance in hundredths as a decimal string, for example "1234"; case 3 passes it as
	// "cardmoney".
	private String crd_bef;

	// Sends a fixed series of card commands and stops with "please tap again" at the first checked
	// reply without "9000". If all pass, it keeps the counter from the last reply and calls
	// sendBalance.
	private void quancunApply(IsoDep tag,int unitValue) {
		try {
			byte[] mfReply = TransmitAPDU(tag, StringUtil.hexStringToByteArray("00A40000023F00"));
			String reply = StringUtil.byteArrayToHexString(mfReply);
			String msg = "\n<< " + StringUtil.byteArrayToHexString(mfReply);
			byte[] appReply = TransmitAPDU(tag, StringUtil.hexStringToByteArray("00A40000023F01"));
			String appReplyHex = StringUtil.byteArrayToHexString(appReply);
			byte[] ret = TransmitAPDU(tag,
					StringUtil.hexStringToByteArray("00B095001E"));
			if (StringUtil.byteArrayToHexString(ret).indexOf("9000") < 0) {
				Toast.makeText(MainActivity.this, "请重新贴卡",
						Toast.LENGTH_SHORT).show();
				return;
			}
			reply = StringUtil.byteArrayToHexString(ret);

			// This second test requires "9000" at the very end of the reply rather than anywhere
			// in it.
			if (ret == null
					|| !reply.substring(reply.length() - 4).equals("9000")) {
				Toast.makeText(MainActivity.this, "请重新贴卡",
						Toast.LENGTH_SHORT).show();
				return;
			}

			byte[] info = TransmitAPDU(tag,
					StringUtil.hexStringToByteArray("0020000003123456"));
			reply = "\n<< " + StringUtil.byteArrayToHexString(info);

			info = TransmitAPDU(tag,
					StringUtil.hexStringToByteArray("00B0950A0A"));

			if (StringUtil.byteArrayToHexString(info).indexOf("9000") < 0) {
				Toast.makeText(MainActivity.this, "请重新贴卡",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Integer.toHexString(100) is "64", which padLeft widens to 8 characters; term_no is
			// appended after it.
			info = TransmitAPDU(
					tag,
					StringUtil.hexStringToByteArray("805000020B01"
							+ StringUtil.padLeft(
							Integer.toHexString((Integer
									.parseInt("100"))), 8)
							+ term_no));
			if (StringUtil.byteArrayToHexString(info).indexOf("9000") < 0) {
				Toast.makeText(MainActivity.this, "请重新贴卡",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Hex characters 8 to 11 of the reply become curr_count. For example,
			// "0000000000A1..." gives "00A1".
			curr_count = StringUtil.byteArrayToHexString(info).substring(8, 12);

			// Reached only after every checked reply in this method passed, so curr_count is
			// current when CC18 is sent.
			sendBalance(unitValue);
		} catch (NfcException e) {
			Toast.makeText(MainActivity.this, "请重新贴卡", Toast.LENGTH_SHORT)
					.show();
		}
	}



	private String txn_flag;
	private String card_type;

	// Copied from AppConsts.TermNo in onCreate; the case 1 reply updates AppConsts.TermNo but not
	// this copy.
	private String term_no;
	// 交易明细
	private List<NFCOrderBean> nfclist;

	/**
	 * 从卡片中读取交易明细信息
	 *
	 * @param tag
	 * @throws NfcException
	 */
	private void order(IsoDep tag) throws NfcException {


		// Starts from an empty list for each tap, so records from an earlier card do not carry
		// over.
		nfclist.clear();
		StringBuilder b = null;// 定义一个字符串缓存，将字符串存放缓存中
		b = new StringBuilder(">> 00A40000023F00");


		byte[] mfReply = TransmitAPDU(tag,
				StringUtil.hexStringToByteArray("00A40000023F00"));
		String mfLine = "\n<< "
				+ StringUtil.byteArrayToHexString(mfReply);
		b.append(mfLine);
		byte[] appReply = TransmitAPDU(tag,
				StringUtil.hexStringToByteArray("00A40000023F01"));

		b.append("\n>> 00A40000023F01").append(
				"\n<< "
						+ StringUtil.byteArrayToHexString(appReply));


		// Reads records 1 to 10 in order and appends one NFCOrderBean for each until a reply ends
		// the loop early.
		for (int i = 1; i< 11; i++) {

			// Record 10 has its own branch because "00B20" + 10 + "C400" would be "00B2010C400",
			// one character too long. Records 1 to 9 give ten characters, for example "00B203C400"
			// for i = 3.
			if (i == 10){


				b.append("\n>> 00B20AC400");
				byte[] record = TransmitAPDU(tag,
						StringUtil.hexStringToByteArray("00B20AC400"));
				String recordHex = StringUtil.byteArrayToHexString(record);


				// A reply of exactly "6A83", or a record body of all zeros, ends the list at that
				// point with no message.
				if (StringUtil.byteArrayToHexString(record).equals("6A83")) {
					return;
				}

				// For record 10, a reply without "9000" at the end shows a toast, and the loop
				// then ends because this is its last pass.
				if (recordHex.substring(recordHex.length() - 4).equals("9000")) {
					String s = recordHex.substring(0, recordHex.length() - 4);
					if (s.equals("0000000000000000000000000000000000000000000000")) {
						return;
					}
					String s1 = StringUtil.byteArrayToHexString(record);
					// Hex characters 10 to 17 are the amount in hundredths. For example,
					// "000001F4" gives 500 / 100.0 = 5.0, stored as "5.0".
					double money = Integer.parseInt(s1.substring(10, 18),16)/100.0;
					String trcode = StringUtil.byteArrayToHexString(record).substring(18, 20);
					String type = null;
					// Code "02" becomes 充值 (recharge), "06" or "09" become 消费 (purchase), and any
					// other code is kept as its raw two hex characters.
					if (trcode.equals("02")){
						type = "充值";
					}else if (trcode.equals("06")||trcode.equals("09")){
						type = "消费";
					}else {
						type = trcode;
					}

					// Characters 32 to 45 are parsed as yyyyMMddHHmmss and reformatted. For
					// example, "20230105143000" becomes "2023-01-05 14:30:00".
					String tranTime  = StringUtil.byteArrayToHexString(record).substring(32, 46);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date d = null;
					try {
						d = sdf.parse(tranTime);
					} catch (Exception E) {
						E.printStackTrace();
					}
					String time =sdf1.format(d);

					NFCOrderBean orderBean = new NFCOrderBean();
					orderBean.setOrderType(type);
					orderBean.setOrderMoney(money + "");
					orderBean.setOrderDate(time);
					nfclist.add(orderBean);



				} else {
					Toast.makeText(MainActivity.this, "请重新贴卡",Toast.LENGTH_SHORT).show();
				}

			}else if (i<10)  {

				// Same parsing as the record 10 branch, but here a reply without "9000" at the end
				// stops the whole loop instead of just this record.
				String num = "00B20" + i + "C400";
				b.append("\n>> " + num);
				byte[] record = TransmitAPDU(tag,
						StringUtil.hexStringToByteArray(num));
				String recordHex = StringUtil.byteArrayToHexString(record);

				if (StringUtil.byteArrayToHexString(record).equals("6A83")) {
					return;
				}
				if (!recordHex.substring(recordHex.length() - 4).equals("9000")) {
					Toast.makeText(MainActivity.this, "请重新贴卡",
							Toast.LENGTH_SHORT).show();
					return;
				}
				String s = recordHex.substring(0, recordHex.length() - 4);
				// An all-zero body marks the first empty slot, so the records read before it are
				// kept.
				if (s.equals("0000000000000000000000000000000000000000000000")) {
					return;
				}
				String s1 = StringUtil.byteArrayToHexString(record);
				double money = Integer.parseInt(s1.substring(10, 18),16)/100.0;

				b.append("\n<< "
						+ StringUtil.byteArrayToHexString(record));
				String trcode = StringUtil.byteArrayToHexString(record).substring(18, 20);
				String type = null;
				if (trcode.equals("02")){
					type = "充值";
				}else if (trcode.equals("06")||trcode.equals("09")){
					type = "消费";
				}else {
					type = trcode;
				}

				String tranTime  = StringUtil.byteArrayToHexString(record).substring(32, 46);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date d = null;
				try {
					 d = sdf.parse(tranTime);
				} catch (Exception E) {
					E.printStackTrace();
				}
				String time =sdf1.format(d);
					NFCOrderBean orderBean = new NFCOrderBean();
				orderBean.setOrderType(type);
				orderBean.setOrderMoney(money + "");
				orderBean.setOrderDate(time);
				nfclist.add(orderBean);


			}

		}




	}

	// Closes and reopens an already-open connection so each tap starts a fresh session. Returns 0
	// on success and 1 when connect or close throws an IOException; a null tag throws NfcException
	// instead.
	protected short Connect(final IsoDep tag) throws NfcException {
		if (tag == null)
			throw new NfcException("connection lost!!!");

		try {
			if (!tag.isConnected()) {
				tag.connect();
				return 0;
			} else {
				tag.close();
				tag.connect();
				return 0;
			}
		} catch (final IOException e) {
			e.printStackTrace();

		}
		return 1;
	}

	// Returns null without sending when the tag is null or not connected. An IOException during
	// transceive is rethrown as NfcException("IOException"), so callers see an NfcException for
	// lost cards.
	protected byte[] TransmitAPDU(final IsoDep tag, final byte[] apdu)
			throws NfcException {
		try {
			if (tag == null || !tag.isConnected()) {
				return null;
			}
			return tag.transceive(apdu);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new NfcException("IOException");
		}

	}




	@Override
	protected void onPause() {
		super.onPause();

		// Pairs with the enableForegroundDispatch call that onResume makes through beginScaning.
		if (nfcAdapter != null)
			nfcAdapter.disableForegroundDispatch(this);
	}

	// Builds the three dialogs, binds the views, sets up the ViewPager tabs and picks the start
	// tab from the "flagpage" extra. With a network, it also sends the version check and resumes
	// any queued NFC log uploads.
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")

	private void init() {

		// Shown by handler case 1 when verify is "0". Confirming opens AuthFirstActivity and
		// finishes this activity.
		noticeDialog = DialogUtils
				.getNoticeDialog(
						this,
						"您尚未进行实名认证，请点击“确认”键前往实名认证操作",
						"取消",
						"确认", new OnClickListener() {//取消

			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
				noticeDialog = null;

			}
		}, new OnClickListener() {//确认

			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),
						AuthFirstActivity.class);
				startActivity(i);
				noticeDialog.dismiss();
				noticeDialog = null;
				finish();

			}
		});

		// Shown by case 1 when acc_id is empty. Confirming opens TureName3Activity without
		// finishing this activity.
		noticeDialog1 = DialogUtils.getNoticeDialog(this, "实名认证未完成,是否继续",
				"取消", "确定", new android.view.View.OnClickListener() {//取消

					@Override
					public void onClick(View v) {

						noticeDialog1.dismiss();
						noticeDialog1 = null;

					}
				}, new android.view.View.OnClickListener() {//确定

					@Override
					public void onClick(View v) {
						Intent i = new Intent(getApplicationContext(),
								TureName3Activity.class);
						startActivity(i);
						noticeDialog1.dismiss();
						noticeDialog1 = null;

					}
				});


		// Same text as noticeDialog, but confirming does not finish this activity.
		noticeDialog2 = DialogUtils
				.getNoticeDialog(
						this,
						"您尚未进行实名认证，请点击“确认”键前往实名认证操作",
						"取消",
						"确认", new OnClickListener() {//取消

					@Override
					public void onClick(View v) {
						noticeDialog2.dismiss();
						noticeDialog2 = null;

					}
				}, new OnClickListener() {//确认

					@Override
					public void onClick(View v) {

						Intent i = new Intent(getApplicationContext(),
								AuthFirstActivity.class);
						startActivity(i);
						noticeDialog2.dismiss();
						noticeDialog2 = null;


					}
				});


		inStack = true;
		click = new MyOnClick();
		actionbar_rl = (RelativeLayout) findViewById(R.id.actionbar_rl);
		version_flag= (ImageView) findViewById(R.id.version_flag);
		id_indicator_one = (LinearLayout) findViewById(R.id.id_indicator_one);
		id_indicator_two = (LinearLayout) findViewById(R.id.id_indicator_two);
		id_indicator_three = (LinearLayout) findViewById(R.id.id_indicator_three);
		id_indicator_one.setOnClickListener(click);
		id_indicator_two.setOnClickListener(click);
		id_indicator_three.setOnClickListener(click);
		id_viewpager = (MyViewPager) findViewById(R.id.id_viewpager);
		main_tx_index = (TextView) findViewById(R.id.main_tx_index);
		main_tx_mall = (TextView) findViewById(R.id.main_tx_mall);
		main_tx_citizen = (TextView) findViewById(R.id.main_tx_citizen);
		main_img_index = (ImageView) findViewById(R.id.main_img_index);
		main_img_citizen = (ImageView) findViewById(R.id.main_img_citizen);
		main_img_mall = (ImageView) findViewById(R.id.main_img_mall);
		fragmanager = getSupportFragmentManager();
		fragmentlist = new ArrayList<Fragment>();
		mainFragment = new MainFragment();

		merChantFragment = new MerChantFragment();
		myfragmeng = new MyFragment();
		// A limit of 4 keeps all three tab fragments alive when the user switches tabs.
		id_viewpager.setOffscreenPageLimit(4);
		id_viewpager.setOnPageChangeListener(null);
		initView();
		// "2" opens the third tab and "1" the first. Any other value leaves the first tab, which
		// initView already selected.
		flagpage = getIntent().getStringExtra("flagpage");
		if ((flagpage).equals("2")) {
			main_tx_citizen.setTextColor(getResources()
					.getColor(R.color.main_bottom_press));
			main_img_citizen
					.setBackgroundResource(R.drawable.tab_w_press_2x);
			id_viewpager.setCurrentItem(2, false);
		} else if ((flagpage).equals("1")) {
			main_tx_index.setTextColor(getResources().getColor(
					R.color.main_bottom_press));
			main_img_index
					.setBackgroundResource(R.drawable.tab_csfu_press_2x);
			id_viewpager.setCurrentItem(0, false);

		}

		// downData sends the version check (request 2) before the stored login state is checked.
		if (DialogUtils.isNetworkAvailable(getApplicationContext())) {//判断网络
			downData();

			phone = SharePerenceUntil.getPhone(this);
			String accId = SharePerenceUntil.getAccId(getApplicationContext());

			String verify = SharePerenceUntil.getVerify(getApplicationContext());


			String SES_ID = SharePerenceUntil
					.getSesId(getApplicationContext());
			// Queued uploads resume only when the stored verify value is not "0" and both an
			// account id and a session id are stored.
			if (!verify.equals("0") && !verify.equals(null) && !accId.equals(null) && !accId.equals("") && !SES_ID.equals("")) {
				//圈存记录
				NFClist = SharePerenceUntil.getDataList(getApplicationContext());
				if (NFClist != null && NFClist.size() > 0) {
					NfcLog = NFClist.get(0);
					// A head record with a null status is dropped and the shortened list saved
					// instead of being sent. Otherwise upNFCReCord(1) sends it, and handler case 4
					// continues through the rest of the queue.
					if (NfcLog.getStatus() == null) {
						NFClist.remove(0);
						SharePerenceUntil.setDataList(getApplicationContext(), NFClist);
					} else {
						upNFCReCord(1);

					}

				}

				//圈存补登记录
				NFCBDlist = SharePerenceUntil.getBDataList(getApplicationContext());

				// Same handling for the second log list, sent with flag 2 and continued by handler
				// case 5.
				if (NFCBDlist != null && NFCBDlist.size() > 0) {
					NfcLog = NFCBDlist.get(0);
					if (NfcLog.getStatus() == null) {
						NFCBDlist.remove(0);
						SharePerenceUntil.setBDataList(getApplicationContext(), NFCBDlist);
					} else {
						upNFCReCord(2);

					}
				}

				// These two lists are loaded here, and UpCoRecord and handler cases 6 and 7 read
				// them.
				NFCCZlist = SharePerenceUntil.getCDataList(getApplicationContext());

				if (NFCCZlist != null) {
					int size = NFCCZlist.size();
				}

				NFCBCZlist = SharePerenceUntil.getBCDataList(getApplicationContext());

				if (NFCBCZlist != null) {
					int size = NFCBCZlist.size();
				}

			}
		}

	}
	// Order-id queues for UpCoRecord; cases 6 and 7 remove their heads only in memory, without
	// writing back to SharePerenceUntil.
	List<String> NFCBCZlist;
	List<String> NFCCZlist;


	// flag 1 sends the head of NFCCZlist as CC08 under request 6, and flag 2 sends the head of
	// NFCBCZlist as CC20 under request 7. Any other flag sends a request with no trcode and no
	// order_id is not sent at all. Exceptions, including an empty list, are swallowed.
	private void UpCoRecord(int flag) {
		try {
			JSONObject upcoObj = new JSONObject();
			if (flag == 1) {
				upcoObj.put("order_id", NFCCZlist.get(0));
				upcoObj.put("trcode", "CC08");
			} else if (flag ==2) {
				upcoObj.put("order_id", NFCBCZlist.get(0));
				upcoObj.put("trcode", "CC20");
			}
			upcoObj.put("channel", "02");
			upcoObj.put("login_name",
					UnionCipher.encryptDataBySM2(
							SharePerenceUntil.getLoginName(getApplicationContext()),
							AppConsts.Pbk));
			upcoObj.put("ses_id",
					SharePerenceUntil.getSesId(getApplicationContext()));

			JSONObject keyObj = UsualUtils.getSign(upcoObj, AppConsts.key);

			String key = keyObj.getString("key");
			String sign = keyObj.getString("sign");
			upcoObj.put("key", key);
			upcoObj.put("sign", sign);

			XUtilsHelper xutilsHelper = new XUtilsHelper(AppConsts.url, handler);
			xutilsHelper.addRequestParams1(upcoObj);

			if (flag ==1) {
				xutilsHelper.sendPost(6, MainActivity.this);
			} else if(flag ==2){
				xutilsHelper.sendPost(7, MainActivity.this);
			}
		} catch (Exception e) {


		}


	}

	// Queues of NFC log records loaded from and saved back to SharePerenceUntil; the head entry is
	// always the one being uploaded.
	List<NFCLogBean> NFClist;

	List<NFCLogBean> NFCBDlist;

	// The record currently being uploaded, re-read from the head of its list on each upNFCReCord
	// call.
	NFCLogBean NfcLog;

	// Uploads the head record of NFClist (flag 1, CC09, request 4) or NFCBDlist (flag 2, CC21,
	// request 5). The handler removes the record and moves on after result "0", and sends the same
	// record again on FAILURE.
	private void upNFCReCord(int flag) {

		if (flag == 1) {
			NfcLog = NFClist.get(0);
		}else if (flag ==2) {
			NfcLog = NFCBDlist.get(0);
		}


		// A status of "02" forces load_tac to "1" before the record is sent. A null status throws
		// here, which is why init drops records with a null status first.
		if (NfcLog.getStatus().equals("02"))
			NfcLog.setTac("1");
		try {
			JSONObject upNfcObj = new JSONObject();
			if (flag == 1){
				upNfcObj.put("trcode", "CC09");
			}else if (flag == 2){
				upNfcObj.put("trcode", "CC21");

			}
			upNfcObj.put("channel", "02");
			upNfcObj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			upNfcObj.put("card_no", UnionCipher.encryptDataBySM2(NfcLog.getCard_no(),AppConsts.Pbk));
			upNfcObj.put("txn_amt",UnionCipher.encryptDataBySM2(NfcLog.getTxn_amt(),AppConsts.Pbk));
			upNfcObj.put("crd_bal_bef", UnionCipher.encryptDataBySM2(NfcLog.getCrd_bal_bef(),AppConsts.Pbk));
			upNfcObj.put("curr_count", NfcLog.getCurr_count());

			upNfcObj.put("txn_dt", NfcLog.getTxn_dt());
			upNfcObj.put("card_type",NfcLog.getCardMainType());
			upNfcObj.put("iss_city_cd",NfcLog.getIss_city_cd());
			upNfcObj.put("crd_city_cd",NfcLog.getCrd_city_cd());
			upNfcObj.put("crd_txn_type","02");
			upNfcObj.put("div_factor",NfcLog.getDiv_factor());
			upNfcObj.put("order_id",NfcLog.getOrderid());
			upNfcObj.put("ori_req_ct_seq", NfcLog.getOri_req_ct_seq());

			upNfcObj.put("crd_bal_aft",UnionCipher.encryptDataBySM2(NfcLog.getCrd_bal_aft(),AppConsts.Pbk));
			upNfcObj.put("status",NfcLog.getStatus());
			upNfcObj.put("load_tac", NfcLog.getTac());
			upNfcObj.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			// crd_txn_type is fixed at "02", and the card number and both balances are encrypted
			// while the other fields are sent as stored.
			JSONObject keyObj = UsualUtils.getSign(upNfcObj, AppConsts.key);

			String key = keyObj.getString("key");
			String sign = keyObj.getString("sign");
			upNfcObj.put("key", key);
			upNfcObj.put("sign", sign);

			XUtilsHelper xutilsHelper = new XUtilsHelper(AppConsts.url, handler);
			xutilsHelper.addRequestParams1(upNfcObj);

			// The request number tells the handler which list to advance: 4 for NFClist, 5 for
			// NFCBDlist.
			if (flag == 1) {
				xutilsHelper.sendPost(4, MainActivity.this);
			}else if (flag == 2) {
				xutilsHelper.sendPost(5, MainActivity.this);

			}
		} catch (Exception e) {


		}

	}


	private String txn_dt;
	private String txn_amt;

	/**
	 * @Title: getUserInfor
	 * @Description: 获取用户信息
	 *
	 */
	private void getUserInfor(String phone) {
		// U006 request, answered by handler case 1. The phone argument is not read; the login name
		// comes from SharePerenceUntil.
		JSONObject json = new JSONObject();
		try {
			json.put("trcode", "U006");
			json.put("channel", "02");
			json.put("app_ver_no", SystemUtils.getVersionName(this));
			json.put("ses_id", SharePerenceUntil.getSesId(this));
			json.put(
					"login_name",
					UnionCipher.encryptDataBySM2(
							SharePerenceUntil.getLoginName(this),
							AppConsts.Pbk));
			JSONObject keyObj = UsualUtils.getSign(json, AppConsts.key);
			String key = keyObj.getString("key");
			String sign = keyObj.getString("sign");
			json.put("key", key);
			json.put("sign", sign);

			XUtilsHelper xutilsHelper = new XUtilsHelper(AppConsts.url, handler);
			xutilsHelper.addRequestParams1(json);
			xutilsHelper.sendPost(1, MainActivity.this);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	// Sends an OP01 request for the given ad type. Its reply goes to the caller's handler rather
	// than this activity's, so request number 6 does not reach case 6 below.
	public void getAdUrl(String adType, final Handler handler) {
		JSONObject json = new JSONObject();
		try {
			json.put("trcode", "OP01");
			json.put("channel", "02");
			json.put("ad_item_type", adType);
			json.put("sys_type", "1");

			JSONObject keyObj = UsualUtils.getSign(json, AppConsts.key);
			String key = keyObj.getString("key");
			String sign = keyObj.getString("sign");
			json.put("key", key);
			json.put("sign", sign);

			XUtilsHelper xutilsHelper = new XUtilsHelper(AppConsts.url, handler);
			xutilsHelper.addRequestParams1(json);
			xutilsHelper.sendPost(6, MainActivity.this);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private List<Adbean> list;

	// Parses the "list" array of an ad reply into Adbean objects and stores the result in list. A
	// missing key stops parsing at that entry, and the entries parsed before it are still
	// returned.
	public List<Adbean> jsonAd(String json1) {
		list = new ArrayList<Adbean>();

		try {


			JSONObject json = new JSONObject(json1);
			JSONArray array = json.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject json2 = array.getJSONObject(i);
				Adbean adbean = new Adbean();
				adbean.setAd_url(json2.getString("ad_url"));
				adbean.setFile_url(json2.getString("file_url"));
				adbean.setIntro(json2.getString("intro"));
				adbean.setItem_type(json2.getString("item_type"));
				adbean.setOrd_no(json2.getString("ord_no"));
				adbean.setShare_flag(json2.getString("share_flag"));
				adbean.setShare_icon_url(json2.getString("share_icon_url"));
				adbean.setShare_intro(json2.getString("share_intro"));
				adbean.setShare_title(json2.getString("share_title"));
				adbean.setThumb_height(json2.getString("thumb_height"));
				adbean.setThumb_url(json2.getString("thumb_url"));
				adbean.setThumb_width(json2.getString("thumb_width"));
				adbean.setTitle(json2.getString("title"));
				list.add(adbean);
				adbean = null;

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}

	// Tab order is fixed here: index 0 MainFragment, 1 MerChantFragment, 2 MyFragment. iconchange
	// and init use these indexes.
	private void initView() {

		fragmentlist.add(mainFragment);
		fragmentlist.add(merChantFragment);
		fragmentlist.add(myfragmeng);
		MainAdapter mainAdapter = new MainAdapter(fragmanager, fragmentlist);
		id_viewpager.setAdapter(mainAdapter);
		iconchange(R.id.id_indicator_one);

	}

	// U002 version-check request, answered by handler case 2, with the device model, OS version, a
	// terminal id and a root flag.
	private void downData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("trcode", "U002");
			jsonObject.put("channel", "02");
			jsonObject.put("app_ver_no", SystemUtils.getVersionName(this));
			jsonObject.put("term_sys", "2");
			jsonObject.put("model", android.os.Build.MODEL);
			jsonObject.put("term_sys_ver", android.os.Build.VERSION.RELEASE);
			// When UsualUtils.getMei returns an empty string, a random id from
			// SystemUtils.testRandom1 is sent instead.
			if (UsualUtils.getMei(this).equals("")) {
				jsonObject.put("term_id", SystemUtils.testRandom1());
			} else {
				jsonObject.put("term_id", SystemUtils.getMei(this));
			}
			// "0" is sent when isRootSystem is true and "1" otherwise.
			if (UsualUtils.isRootSystem()) {
				jsonObject.put("root", "0");
			} else {
				jsonObject.put("root", "1");
			}
			JSONObject keyObj = UsualUtils.getSign(jsonObject, AppConsts.key);
			String key = keyObj.getString("key");
			String sign = keyObj.getString("sign");
			jsonObject.put("key", key);
			jsonObject.put("sign", sign);

			XUtilsHelper xutilsHelper = new XUtilsHelper(AppConsts.url, handler);
			xutilsHelper.addRequestParams1(jsonObject);
			xutilsHelper.sendPost(2, MainActivity.this);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private String descrip;

	private String descripMsg;
	private String msg1;

	// Handles every server reply from the requests above, in a switch on msg.arg1 that uses the
	// numbers the senders pass to sendPost. A reply without "msg" or "result" throws JSONException
	// before the switch, so it is logged and otherwise ignored.
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject msgObj;
			try {
				// Both msg.obj and result are read before msg.what is checked, so a FAILURE
				// message must also carry JSON to reach its case.
				msgObj = new JSONObject(msg.obj.toString());
				descrip = msgObj.getString("msg");
				result = msgObj.getString("result");
				switch (msg.arg1) {


					// On FAILURE the same head record is sent again. On SUCCESS with result "0" it
					// is removed, saved and the list reloaded, and the next record is sent if any
					// remain.
					case 5:
						if (msg.what == XUtilsHelper.FAILURE) {
							upNFCReCord(2);
							return;
						}
						if (msg.what != XUtilsHelper.SUCCESS || !result.equals("0")) {
							return;
						}
						// The head is removed only after this confirmation, so a record is never
						// lost before the server has accepted it.
						NFCBDlist.remove(0);
						SharePerenceUntil.setBDataList(getApplicationContext(), NFCBDlist);

						NFCBDlist = SharePerenceUntil.getBDataList(getApplicationContext());
						// 执行NFC任务
						if (NFCBDlist.size() > 0) {
							upNFCReCord(2);

						}
						break;
					// Cases 6 and 7 drop the head order id from the in-memory list on result "0"
					// and send nothing further.
					case 6:
						if (msg.what != XUtilsHelper.SUCCESS) {
							return;
						}
						JSONObject json1 = null;
						try {
							json1 = new JSONObject(msg.obj.toString());
							result = json1.getString("result");
							json1.getString("msg");

							if (result.equals("0")) {
								NFCCZlist.remove(0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case 7:
						if (msg.what != XUtilsHelper.SUCCESS) {
							return;
						}
						JSONObject json = null;
						try {
							json = new JSONObject(msg.obj.toString());
							result = json.getString("result");
							json.getString("msg");

							if (result.equals("0")) {
								NFCBCZlist.remove(0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;

					// U006 reply. On result "0" it stores the profile fields in preferences and
					// replaces AppConsts.TermNo.
					case 1:

						if (msg.what == XUtilsHelper.FAILURE) {
							Toast.makeText(MainActivity.this,
									"与服务器连接异常，请稍后重试！", Toast.LENGTH_LONG).show();
							return;
						}
						if (msg.what == XUtilsHelper.SUCCESS) {
							if (result.equals("0")) {
								verify = msgObj.getString("verify");//实名状态
								accid = msgObj.getString("acc_id");
								String pic_url = msgObj.getString("pic_url");
								String cert_no = msgObj.getString("cert_no");
								String name = msgObj.getString("name");
								String mobile = msgObj.getString("mobile");
								String safe_flag = msgObj.getString("safe_flag");
								String bind_card_flag = msgObj.getString("bind_card_flag");
								String qm_bus_open = msgObj.getString("qm_bus_open");
								String bus_online_open = msgObj.getString("bus_online_open");
								String mod_pay_pwd = msgObj.getString("mod_pay_pwd");
								String sex = msgObj.getString("sex");
								SharePerenceUtils.put(MainActivity.this, "sex", sex);
								SharePerenceUtils.put(MainActivity.this, "bus_online_open", bus_online_open);
								SharePerenceUtils.put(MainActivity.this, "code_flag", qm_bus_open);
								SharePerenceUtils.put(MainActivity.this, "mod_pay_pwd", mod_pay_pwd);
								SharePerenceUntil.setPhone(getApplicationContext(), mobile);
								SharePerenceUntil.setCardFlag(MainActivity.this, bind_card_flag);
								SharePerenceUntil.setSalfFlag(MainActivity.this, safe_flag);
								SharePerenceUntil.setName(MainActivity.this, name);
								SharePerenceUntil.setCertNO(MainActivity.this, cert_no);
								SharePerenceUntil.setAccId(MainActivity.this, accid);
								SharePerenceUntil.setVerify(MainActivity.this, verify);
								SharePerenceUntil.setUrl(MainActivity.this, pic_url);

								// The next onCreate copies this value into term_no.
								AppConsts.TermNo = msgObj.getString("term_no");

							// MyApplication.getFlag2() == 1 allows the verification prompt once.
							// Setting it to 3 stops later replies from showing it again.
							if (MyApplication.getFlag2() == 1) {
									MyApplication.setFlag2(3);
									if (verify.equals("0")) {//需要实名认证
										noticeDialog.show();//实名认证弹窗

									} else if (accid.equals(null) || accid.equals("")) {
										noticeDialog1.show();
									}
								}
							}
						}

						break;


					// Version reply. On the first run (flag5 == 1) the installed version name is
					// stored as the last version seen, so a new version counts as unseen.
					case 2:


						if (msg.what != XUtilsHelper.SUCCESS) {
							return;
						}
						if (MyApplication.getFlag5() == 1) {
							SharePerenceUntil.setVerson(MainActivity.this,
									SystemUtils.getVersionName(MainActivity.this));
							MyApplication.setFlag5(2);
						}
						if (result.equals("0")) {
							String new_ver_no = msgObj.getString("new_ver_no");
							String force_update = msgObj.getString("force_update");
							file_url = msgObj.getString("file_url");
							SharePerenceUntil.setDownUrl(getApplicationContext(), file_url);
							Integer.parseInt(msgObj.getString("ver_id"));
							// 获取当前版本号
							SystemUtils.getVersionCode(MainActivity.this);
							String description = msgObj.getString("description");
							// A new version is any new_ver_no that differs from the installed
							// version name, not only a higher one; the badge then appears.
							if (!new_ver_no.equals(SystemUtils.getVersionName(MainActivity.this))) {
								version_flag.setVisibility(View.VISIBLE);
								// When force_update is "0" the dialog has only the upgrade button
								// and can't be dismissed, so the download always starts. Any other
								// value gives an optional dialog.
								if (force_update.equals("0")) {
									updialog2 = DialogUtils.notiDialog(
											MainActivity.this, "升级提示",
											description, null,
											"立即升级", null,
											new android.view.View.OnClickListener() {

												@Override
												public void onClick(View v) {

													updialog2.dismiss();

													downloadFile();
													getProgressDialog(MainActivity.this);
													progressDialog1.show();
												}
											});
									updialog2.setCanceledOnTouchOutside(false);
									updialog2.setCancelable(false);
									updialog2.show();
								} else {
									updialog = DialogUtils.notiDialog(
											MainActivity.this, "升级提示",
											description, "取消",
											"马上更新",
											new android.view.View.OnClickListener() {

												@Override
												public void onClick(View v) {
													updialog.dismiss();

												}
											},
											new android.view.View.OnClickListener() {

												@Override
												public void onClick(View v) {
													updialog.dismiss();
													updialog = null;
													downloadFile();
													getProgressDialog(MainActivity.this);
													progressDialog1.show();
												}
											});
									String verson = SharePerenceUntil
											.getVerson(MainActivity.this);
									if (!verson.equals(new_ver_no)) {
										updialog.show();
									}
								}
								SharePerenceUntil.setVerson(getApplicationContext(), new_ver_no);
							}
						}
						break;

					// Reply to the CC18 request from sendBalance. A JSON error here shows "please
					// tap again".
					case 3:
						if (msg.what == XUtilsHelper.FAILURE) {
							Toast.makeText(MainActivity.this, "与服务器连接异常，请稍后重试！",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (msg.what != XUtilsHelper.SUCCESS) {
							return;
						}

						try {
							JSONObject jsonJcb = null;
							jsonJcb = new JSONObject(msg.obj.toString());
							result = jsonJcb.getString("result");
							msg1 = jsonJcb.getString("msg");


							if (result.equals("0")) {
								txn_amt = jsonJcb.getString("load_amt");
								txn_dt = jsonJcb.getString("txn_dt");
								txn_flag  = jsonJcb.getString("txn_flag");
								card_type = jsonJcb.getString("card_type");

								// A load_amt that is non-empty and not "0" opens NFCMoneyActivity
								// with flag "0", txn_dt and txn_flag. Otherwise
								// NFCChargeMoneyActivity opens with txn_amt "0". Both receive
								// nfclist, card_no, crd_bef and card_type.
								if (!TextUtils.isEmpty(txn_amt) && !txn_amt.equals("0")) {

										Intent intent = new Intent(MainActivity.this, NFCMoneyActivity.class);
										intent.putExtra("flag", "0");
										intent.putExtra("txn_dt", txn_dt);
										intent.putExtra("list", (Serializable) nfclist);
										intent.putExtra("card_no", card_no);
										intent.putExtra("cardmoney", crd_bef);
										intent.putExtra("txn_amt", txn_amt);
										intent.putExtra("txn_flag", txn_flag);
										intent.putExtra("card_type", card_type);
										startActivity(intent);


								} else {
									Intent intent = new Intent(MainActivity.this, NFCChargeMoneyActivity.class);
									intent.putExtra("list", (Serializable) nfclist);
									intent.putExtra("card_no", card_no);
									intent.putExtra("cardmoney", crd_bef);
									intent.putExtra("txn_amt", "0");
									intent.putExtra("card_type", card_type);
									startActivity(intent);
								}
							} else {
								// Result "809106" also opens NFCChargeMoneyActivity. There
								// card_type is whatever an earlier successful reply stored, or
								// null if there was none.
								if (result.equals("809106")) {
									Intent intent = new Intent(MainActivity.this, NFCChargeMoneyActivity.class);
									intent.putExtra("list", (Serializable) nfclist);
									intent.putExtra("card_no", card_no);
									intent.putExtra("cardmoney", crd_bef);
									intent.putExtra("txn_amt", "0");
									intent.putExtra("card_type", card_type);
									startActivity(intent);
								} else if (result.equals("139028")) {
									Toast.makeText(MainActivity.this, "卡片状态异常,无法进行卡片补登操作", Toast.LENGTH_SHORT).show();
									return;

								} else {
									Toast.makeText(MainActivity.this, msg1, Toast.LENGTH_SHORT).show();
								}
							}
						} catch (
								JSONException e) {
							Toast.makeText(MainActivity.this, "请重新贴卡", Toast.LENGTH_SHORT).show();

							e.printStackTrace();
						}
						break;

					// Reply for the NFClist queue, handled like case 5: removed and advanced on
					// SUCCESS with result "0", ignored on any other result.
					case 4:

						switch (msg.what) {
							case XUtilsHelper.SUCCESS:
								if (!result.equals("0")) {
									return;
								}

								NFClist.remove(0);
								SharePerenceUntil.setDataList(getApplicationContext(), NFClist);
								NFClist = SharePerenceUntil.getDataList(getApplicationContext());
								// 执行NFC任务
								if (NFClist.size() > 0) {
									upNFCReCord(1);

								}
								break;

							// On FAILURE the same head record is resent.
							case XUtilsHelper.FAILURE:
								upNFCReCord(1);
								break;

						}


				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// Time of the last back press that showed the exit hint; 0 means none yet.
	private double lastExitTime = 0;

	// A second back press within 2000 ms exits. For example, presses at t and t + 1500 ms finish
	// the activity, while a second press at t + 2500 ms shows the hint again and restarts the
	// window.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - lastExitTime > (double) 2000)) {
				Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_LONG)
						.show();
				lastExitTime = System.currentTimeMillis();
			} else {
				MainActivity.inStack = false;
				SharePerenceUtils.put(MainActivity.this, "Ges", "0");
				MainActivity.this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Tab clicks pass the clicked view's id to iconchange, which matches it against the three
	// indicator ids.
	private class MyOnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			iconchange(v.getId());

		}
	}

	// Resets all three tab labels and icons to the unselected look; iconchange then highlights
	// only the selected one.
	public void clearChoice() {
		main_tx_index.setTextColor(getResources()
				.getColor(R.color.main_bottom_no));
		main_img_index
				.setBackgroundResource(R.drawable.tab_csfu_no_2x);
		main_tx_mall.setTextColor(getResources()
				.getColor(R.color.main_bottom_no));
		main_img_mall.setBackgroundResource(R.drawable.tab_ty_no_2x);
		main_tx_citizen.setTextColor(getResources().getColor(
				R.color.main_bottom_no));
		main_img_citizen
				.setBackgroundResource(R.drawable.tab_w_no_2x);
	}

	// Indicator one shows page 0, two shows page 1 and three shows page 2. Analytics events are
	// sent for tabs one and three only, and only tab three sets flagpage.
	public void iconchange(int i) {
		switch (i) {
			case R.id.id_indicator_one:

				MobclickAgent.onEvent(MainActivity.this,"HomeCityServiceOnclick");

				clearChoice();
				main_tx_index.setTextColor(getResources().getColor(
						R.color.main_bottom_press));
				main_img_index
						.setBackgroundResource(R.drawable.tab_csfu_press_2x);
				id_viewpager.setCurrentItem(0, false);
				break;
			case R.id.id_indicator_three:


				MobclickAgent.onEvent(MainActivity.this,"HomeMyOnclick");

				flagpage = "2";
				clearChoice();
				main_tx_citizen.setTextColor(getResources().getColor(
						R.color.main_bottom_press));
				main_img_citizen
						.setBackgroundResource(R.drawable.tab_w_press_2x);
				id_viewpager.setCurrentItem(2, false);
				break;
			case R.id.id_indicator_two:


				clearChoice();
				main_tx_mall.setTextColor(getResources().getColor(
						R.color.main_bottom_press));
				main_img_mall.setBackgroundResource(R.drawable.tab_ty_press_2x);

				id_viewpager.setCurrentItem(1, false);
				break;


		}

	}

	// Throws ClassCastException if the context passed in is not an Activity.
	public static void close(Context activity) {
		((Activity) activity).finish();
	}

	// Forwards results to UMShareAPI so share callbacks reach the sharing library.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

	}

	// 升级弹窗
	private void downDiaog() {

		// Optional-update dialog with fixed text. The upgrade button calls downloadFile and then
		// shows the progress dialog, as the version reply's dialogs do.
		updialog = DialogUtils.notiDialog(MainActivity.this, "版本更新提示",
				"检测发现有新版本，是否进行更新？", "稍后升级", "立即升级",
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						updialog.dismiss();

					}
				}, new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						updialog.dismiss();

						downloadFile();
						getProgressDialog(MainActivity.this);
						progressDialog1.show();

					}
				});

		updialog.show();
	}

	// Creates the non-cancelable progress dialog and assigns bar, progress_num and progress. The
	// download callbacks use these fields, so this must run before the first progress or result
	// callback.
	public void getProgressDialog(Context ctx) {
		progressDialog1 = new Dialog(ctx, R.style.noticeDialog);
		progressDialog1.setContentView(R.layout.load_progress_dialog);
		bar = (ProgressBar) progressDialog1
				.findViewById(R.id.progress_horizontal);
		bar.setIndeterminate(false);
		progressDialog1.setCancelable(false);
		progress_num = (TextView) progressDialog1.findViewById(R.id.progress_num);
		progress = (TextView) progressDialog1.findViewById(R.id.progress);
	}

	// Downloads the package from file_url, which the version reply sets, and shows progress. The
	// file is installed only if isSignedAsThisApp accepts it.
	private void downloadFile() {

		RequestParams params = new RequestParams(file_url);
		// 自动重命名下载文件
		params.setAutoRename(true);
		// Saves under this app's external Documents directory, in "myapp/". With auto-rename a
		// repeat download gets a new file name instead of colliding with an old one.
		params.setSaveFilePath(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)+"/myapp/");
		x.http().get(params, new ProgressCallback<File>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				arg0.printStackTrace();
				progressDialog1.dismiss();
				Toast.makeText(MainActivity.this, "网络异常，请稍后再尝试更新", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(File file) {
				progressDialog1.dismiss();
				// A package that fails the signature and package-name check is deleted, and the
				// same message as a network error is shown.
				if (!isSignedAsThisApp(file)) {
					file.delete();
					Toast.makeText(MainActivity.this, "网络异常，请稍后再尝试更新", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// Clearing the stored version lets the optional update prompt appear again on the
				// next version check.
				SharePerenceUntil.setVerson(getApplicationContext(), "");
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				// The installer receives a content URI from the FileProvider authority plus a read
				// grant, not a raw file path.
				intent.setDataAndType(FileProvider.getUriForFile(MainActivity.this, "com.solrofen.nannsmk.fileProvider", file),
						"application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(intent);
				// This path is under the external storage root, not the directory the download was
				// saved to, so the installer's file is left in place.
				File file1 = new File(Environment.getExternalStorageDirectory() + "/myapp/");
				if (file1!= null && file1.exists()) {
					file1.delete();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {

				// total and current are cast to int for the ProgressBar, so sizes of 2 GB or more
				// overflow.
				bar.setMax((int) total);
				bar.setProgress((int) current);

				// Integer division comes before the cast, so values are whole megabytes, while the
				// percentage uses the raw bytes. For example, 3,670,016 of 10,485,760 bytes shows
				// 3.0/10.0M and 35%.
				Double c = (double) (current / 1024 / 1024);
				Double t = (double) (total / 1024 / 1024);
				progress_num.setText("正在下载，请稍后（"+c+"/"+t+"M）");
				progress.setText((int)(((double) current/total)*100)+"%");
			}

			@Override
			public void onStarted() {

			}

			@Override
			public void onWaiting() {


			}
		});
	}

	// Accepts the archive only when its package name equals this app's and its set of signatures
	// equals the installed app's, compared as sets so order does not matter. An unreadable
	// archive, missing signatures or a lookup failure return false.
	@SuppressWarnings("deprecation")
	private boolean isSignedAsThisApp(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Signature.equals compares the raw signature bytes, so any differing certificate
			// makes the sets unequal.
			return installed.signatures != null
					&& new HashSet<>(Arrays.asList(installed.signatures))
							.equals(new HashSet<>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// Resets the configuration on every getResources call, which pins fontScale to 1 whatever the
	// system font size setting is.
	@Override
	public Resources getResources() {
		Resources resources=super.getResources();
		Configuration configuration=new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration,resources.getDisplayMetrics());
		return resources;

	}
}
