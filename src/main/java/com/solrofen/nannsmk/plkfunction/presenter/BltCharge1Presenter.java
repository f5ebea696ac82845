/*
 * Drives a card screen that talks to a Bluetooth card reader through MyApplication.plkBleService
 * and picks its path from the "flag" extra of the hosting activity. Flags 1 and 2 read the card
 * number and balance, run a load-apply command exchange on the card, and post the result to the
 * server; the handler then reads the server reply and opens the charge screen or BltBd1Activity.
 * Flag 3 reads up to ten transaction records into NFCOrderBean items and opens the order list, and
 * flag 4 opens the balance screen. The handler relies on the loading dialog and on the card fields
 * filled in while the card was read.
 */
package com.solrofen.nannsmk.plkfunction.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.NFCOrderBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.nfc.NFCOrderActivity;
import com.solrofen.nannsmk.plkfunction.activity.BltBd1Activity;
import com.solrofen.nannsmk.plkfunction.activity.BltCharge2Activity;
import com.solrofen.nannsmk.plkfunction.activity.BltMoneyActivity;
import com.solrofen.nannsmk.plkfunction.view.BltCharge1InterView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.plk.bluetoothlesdk.PlkException;
import com.union.app.util.UnionCipher;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BltCharge1Presenter extends BaseModel {


	/**
	 * dialog is the loading dialog that showLoadDialog builds once and then reuses; dialog1 is the
	 * prompt shown when the server reports txn_flag 1.
	 */
	Dialog dialog, dialog1;

	private Context context;
	private String flag;
	private String term_no;
	/**
	 * Filled in by getCardMoney, quancunApply and the handler; card_no, crd_bef, txn_amt,
	 * txn_flag, txn_dt and card_type are forwarded as intent extras to BltBd1Activity.
	 */
	private String card_no, result, curr_count, msg1, txn_amt, txn_flag, txn_dt, card_type;
	List<NFCOrderBean> list;
	private BltCharge1InterView codeview;
	BigDecimal bd;

	private String crd_bef;
	/**
	 * Receives the server reply to the request sent by http1, which posts it with request code 1,
	 * and turns it into navigation or a toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
				case 1:
					// On failure or success the read button is made clickable again and the
					// loading dialog is closed, undoing the state set in getCardMoney.
					if (msg.what == XUtilsHelper.FAILURE) {

						codeview.getReanBtn().setClickable(true);
						dialog.dismiss();
						showToast(context, "与服务器连接超时，请稍后再试。");
					} else if (msg.what == XUtilsHelper.SUCCESS) {
						JSONObject jsonObject = null;

						try {
							codeview.getReanBtn().setClickable(true);
							dialog.dismiss();
							jsonObject = new JSONObject(msg.obj.toString());
							result = jsonObject
									.getString("result");
							msg1 = jsonObject.getString("msg");
							// Result "0" carries load_amt, txn_flag, txn_dt and card_type; any of
							// these keys missing throws JSONException and ends in the re-tap
							// toast.
							if (result.equals("0")) {
								txn_amt = jsonObject
										.getString("load_amt");
								txn_flag = jsonObject
										.getString("txn_flag");
								txn_dt = jsonObject.getString("txn_dt");
								card_type = jsonObject.getString("card_type");
								// An empty or "0" load amount means nothing is waiting: flag 2
								// only shows a toast, while other flags go on to the charge screen
								// and close this one.
								if (TextUtils.isEmpty(txn_amt)|| txn_amt.equals("0")){
									if(flag.equals("2")){

										showToast(context,"暂无待补登金额");
									}else {
										Intent intent = new Intent(
												context,
												BltCharge2Activity.class);
										context.startActivity(intent);
										((Activity) context).finish();


									}
								}else if (flag.equals("2")) {
									// With flag 2 and a non-zero amount, the card data and the
									// server amounts go to BltBd1Activity, and this activity
									// closes.
									Intent intent = new Intent(context,
											BltBd1Activity.class);
									intent.putExtra("card_no",
											card_no);
									intent.putExtra("cardmoney",
											crd_bef);
									intent.putExtra("txn_amt",
											txn_amt);
									intent.putExtra("txn_flag",
											txn_flag);
									intent.putExtra("card_type",card_type);
									context.startActivity(intent);

									((Activity) context).finish();

								}  else if (txn_flag.equals("1")) {
									// For other flags, txn_flag "1" stops the charge and asks the
									// user to choose between cancelling and opening
									// BltBd1Activity.
									dialog1 = DialogUtils
											.notiDialog(context,
													"温馨提示",
													"您有一笔补登金额在补登过程中出现异常，请完成补登后再进行充值",
													"取消", "前往补登",
													new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															dialog1.dismiss();
														}
													},
													new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															dialog1.dismiss();
															// Unlike the flag 2 path, this intent also carries
															// txn_dt and leaves the current activity open.
															Intent intent = new Intent(
																	context,
																	BltBd1Activity.class);
															intent.putExtra(
																	"card_no",
																	card_no);
															intent.putExtra(
																	"cardmoney",
																	crd_bef);
															intent.putExtra(
																	"txn_amt",
																	txn_amt);
															intent.putExtra(
																	"txn_dt",
																	txn_dt);
															intent.putExtra(
																	"txn_flag",
																	txn_flag);
															context.startActivity(intent);
														}
													});
									dialog1.show();
								} else {
									// Any other txn_flag with a non-zero amount goes straight to
									// the charge screen.
									Intent intent = new Intent(
											context,
											BltCharge2Activity.class);

									context.startActivity(intent);
									((Activity) context).finish();
								}
							} else if (result.equals("809106")) {

							// Result 809106 is handled like an empty amount, except that the
							// current activity is not finished.
							if (flag.equals("2")) {

								showToast(context,"暂无待补登金额");

							}else {
								Intent intent = new Intent(
										context,
										BltCharge2Activity.class);
								context.startActivity(intent);


							}

						} else if (result.equals("139028")) {
								showToast(context,"卡片状态异常,无法进行卡片补登操作");

						} else if (result.equals("999996")) {
								// Result 999996 opens the login dialog inherited from BaseModel.
								loginDialog(context);
						} else {

								showToast(context,msg1);

						}
					} catch (JSONException e) {
						// Reached when the reply is not valid JSON or a needed key is absent.
						showToast(context,"请重新贴卡");
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	public BltCharge1Presenter(Context context, BltCharge1InterView codeview) {
		this.context = context;
		this.codeview = codeview;
		 // The constructor must run from an Activity context, because it casts the context to read
		 // the "flag" extra that getBehavior later dispatches on.
		 flag = ((Activity) context).getIntent().getStringExtra("flag");
		term_no = AppConsts.TermNo;

	}

	/**
	 * Flags 1 and 2 share the card-reading path and differ only in how the handler routes the
	 * reply; flag 5 and unknown flags do nothing.
	 */
	public void getBehavior() {
		if (flag.equals("1")) {
			getCardMoney();
		} else if (flag.equals("2")) {

			getCardMoney();
		} else if (flag.equals("3")) {
			order();
		} else if (flag.equals("4")) {
			queryMoney();
		} else if (flag.equals("5")) {

		}
	}

	/**
	 * 进入充值界面
	 */
	public void Charge() {

		// A Plkflag value of 1 is taken to mean the reader is connected; any other value only
		// shows the connect prompt.
		if (MyApplication.Plkflag == 1) {
			try {
				MyApplication.plkBleService.resetDevice();
				Intent intent = new Intent(context, BltCharge2Activity.class);
				context.startActivity(intent);
				codeview.getReanBtn().setClickable(true);
				((Activity) context).finish();
			} catch (PlkException e) {
				codeview.getReanBtn().setClickable(true);
				e.printStackTrace();

				// This one exception message is replaced with a prompt to place the card on the
				// reader; other messages are shown as they are.
				if (e.getMessage().equals("请放上卡片！")) {
					showToast(context, "请将卡片贴至家庭充值宝");
				} else {
					showToast(context, e.getMessage());

				}
			}

		} else {
			showToast(context, "请先连接家庭充值宝");
		}

	}

	/**
	 * 获取卡片信息
	 */
	public void getCardMoney() {
		// The button stays disabled until a failure branch here or the handler re-enables it,
		// which blocks repeat taps while the card exchange or server call is running.
		codeview.getReanBtn().setClickable(false);
		if (MyApplication.Plkflag == 1) {
			showLoadDialog(context,
					"读取卡片信息中，请勿移动卡片");
			try {
				MyApplication.plkBleService.resetDevice();
				MyApplication.plkBleService.transmitDataSync("00A40000023F00");
				String cardAriType = MyApplication.plkBleService.transmitDataSync("00B0850030");
				// A reply counts as successful only if it contains "9000"; a null reply fails the
				// same way.
				if (cardAriType != null && cardAriType.indexOf("9000") >= 0) {
					// Takes the 24 hex characters at positions 68 to 91 of the reply, converts
					// them with StringUtil.ASCIItoStringHex, and saves the card number in shared
					// preferences.
					card_no = cardAriType.substring(68, 92);
					card_no = StringUtil.ASCIItoStringHex(card_no);
					SharePerenceUntil.setPlkCard(context,card_no);
					MyApplication.plkBleService.transmitDataSync("00A40000023F01");
					String balance = MyApplication.plkBleService.transmitDataSync("805C000204");
					if (balance != null && balance.indexOf("9000") >= 0) {
						// The first eight hex characters are the balance in cents; for example
						// "000003E8" parses to 1000, so crd_bef is "1000" and bd becomes 10.00.
						String cardBalance = balance.substring(0, 8);
						int cardCount = Integer.parseInt(cardBalance, 16);
						crd_bef = cardCount + "";
						double crd_double = Double.parseDouble(crd_bef);
						crd_double = crd_double / 100;
						bd = new BigDecimal(crd_double);
						bd = bd.setScale(2, RoundingMode.HALF_UP);

						// The balance in cents is passed on so http1 can report it to the server.
						quancunApply(cardCount);
					} else {
						codeview.getReanBtn().setClickable(true);
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						showToast(context,
								"读取卡片信息失败，请重新贴卡再试");
					}
				} else {
					codeview.getReanBtn().setClickable(true);
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					showToast(context,
							"读取卡片信息失败，请重新贴卡再试");
				}
			} catch (PlkException e) {
				codeview.getReanBtn().setClickable(true);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				if (e.getMessage().equals("请放上卡片！")) {
					showToast(context, "请将卡片贴至家庭充值宝");
				} else {
					showToast(context, e.getMessage());

				}
			}
		} else {
			codeview.getReanBtn().setClickable(true);
			showToast(context, "请先连接家庭充值宝");
		}
	}

	/**
	 * 进行圈存申请
	 *
	 * @param cardCount 卡片余额（分）
	 */
	private void quancunApply(int cardCount) {
		// Reads the card file again, sends the command the existing comment calls PIN
		// verification, and then sends a load-apply command built from a fixed amount and the
		// terminal number. The four hex characters at positions 8 to 11 of its reply are kept as
		// curr_count for the server request.
		try {
			MyApplication.plkBleService.transmitDataSync("00A40000023F00");
			MyApplication.plkBleService.transmitDataSync("00A40000023F01");
			String applyMsg = MyApplication.plkBleService.transmitDataSync("00B095001E");
			if (applyMsg != null && applyMsg.indexOf("9000") >= 0) {//判断读取是否成功


				String ranNum = "0020000003123456";//校验PIN
				MyApplication.plkBleService.transmitDataSync(ranNum);
				String cardRandomNumber = MyApplication.plkBleService.transmitDataSync("00B0950A0A");


				if (cardRandomNumber != null
						&& cardRandomNumber.indexOf("9000") >= 0) {
					// The load amount is fixed at 100 cents; Integer.toHexString gives "64", which
					// StringUtil.padLeft widens to eight characters.
					String loadMoney = "100";
					int money_int = Integer.parseInt(loadMoney);
					loadMoney = Integer.toHexString(money_int);
					String loadHex = StringUtil.padLeft(loadMoney, 8);


					// The command is the fixed prefix, then the padded amount, then term_no from
					// AppConsts.TermNo, in that order.
					String cardInfo = "805000020B01" + loadHex + term_no;
					String cardRanNumber = MyApplication.plkBleService.transmitDataSync(cardInfo);
					if (cardRanNumber != null
							&& cardRanNumber.indexOf("9000") >= 0) {
						curr_count = cardRanNumber.substring(8, 12);
						http1(cardCount);
					} else {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						showToast(context,
								"读取卡片信息失败，请重新贴卡再试");
					}
				} else {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					showToast(context,
							"读取卡片信息失败，请重新贴卡再试");
				}
			} else {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				showToast(context,
						"读取卡片信息失败，请重新贴卡再试");
			}

		} catch (PlkException e) {
			e.printStackTrace();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			showToast(context,
					"读取卡片信息失败，请重新贴卡再试");
		}
	}

	/**
	 * 发送圈存申请请求
	 *
	 * @param cardCount 卡片余额（分）
	 */
	private void http1(int cardCount) {
		// Builds the CC18 request: login name, card number and balance are encrypted with
		// UnionCipher.encryptDataBySM2 under AppConsts.Pbk, while curr_count and the session id go
		// as plain text.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("trcode", "CC18");
			jsonObject.put("channel", "02");
			jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil
					.getLoginName(context), AppConsts.Pbk));
			jsonObject.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
			jsonObject.put("card_bal", UnionCipher.encryptDataBySM2(cardCount + "", AppConsts.Pbk));
			jsonObject.put("curr_count", curr_count);
			jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
			// The signature is computed over the fields already present, so key and sign have to
			// be added after it and must not be covered by it.
			JSONObject signObject = UsualUtils.getSign(jsonObject, AppConsts.key);
			String key = signObject.getString("key");
			String sign = signObject.getString("sign");
			jsonObject.put("key", key);
			jsonObject.put("sign", sign);
			// 通过handler类和url类构造XUtilsHelper的对象
			XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,
					handler);
			// Any exception while building or sending re-enables the button, closes the dialog and
			// shows the card-read toast.
			xUtilsHelper.addRequestParams1(jsonObject);
			// 传递参数启动网络连接
			xUtilsHelper.sendPost(1, context);
		} catch (Exception e) {
			e.printStackTrace();
			codeview.getReanBtn().setClickable(true);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			showToast(context,
					"读取卡片信息失败，请重新贴卡再试");
		}
	}

	/**
	 * 交易明细
	 */
	public void order() {
		// Reads transaction records 1 to 10 from the card, stops at the first empty or missing
		// record, and passes whatever was collected to NFCOrderActivity.
		list = new ArrayList<NFCOrderBean>();
		if (MyApplication.Plkflag == 1) {
			showLoadDialog(context,
					"读取卡片信息中，请勿移动卡片");

			try {
				MyApplication.plkBleService.resetDevice();
				MyApplication.plkBleService.transmitDataSync("00A40000023F00");

				MyApplication.plkBleService.transmitDataSync("00A40000023F01");

				for (int i = 1; i < 11; i++) {
					// For i = 10 the concatenation used below would give "00B210C400", eleven
					// characters instead of ten, so the tenth read uses a literal with "A" in that
					// position.
					if (i == 10) {
						// 读取第10条记录
						String name = MyApplication.plkBleService.transmitDataSync("00B20AC400");
						// An exact reply of "6A83" ends the loop with no record added.
						if (name.equals("6A83")) {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
							codeview.getReanBtn().setClickable(true);
							break;
						} else {
							codeview.getReanBtn().setClickable(true);
							if (name != null && name.indexOf("9000") >= 0) {
								// A reply containing this run of zeros is treated as an empty
								// record and ends the loop.
								if (name.indexOf(
										"0000000000000000000000000000000000000000000000") >= 0) {
									if (dialog.isShowing()) {
										dialog.dismiss();
									}
									break;
								} else {
									// Hex characters 10 to 17 hold the amount, 18 to 19 the type
									// code, and 32 to 45 a yyyyMMddHHmmss timestamp.
									String orderMoney = name.substring(10, 18);
									String orderType = name.substring(18, 20);
									String orderDate = name.substring(32, 46);
									// 将卡中时间转换为正常时间
									SimpleDateFormat format1 = new SimpleDateFormat(
											"yyyyMMddHHmmss");

									SimpleDateFormat format2 = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									Date date = null;
									try {
										date = format1.parse(orderDate);
									} catch (Exception e) {
										e.printStackTrace();
									}
									// If the timestamp does not parse, the raw 14-character text
									// is shown instead.
									String endTime = date != null ? format2.format(date) : orderDate;
									// 转换为消费金额
									int cardCount = Integer.parseInt(orderMoney,
											16);
									// Amounts are shown in yuan; for example "000001F4" is 500
									// cents, which gives 5.0.
									double crd_double = cardCount / 100.0;
									// Only codes 02, 06 and 09 get text labels; any other code is
									// stored as its raw two characters.
									if (orderType.equals("02")) {
										orderType = "充值";
									} else if (orderType.equals("06")
											|| orderType.equals("09")) {
										orderType = "消费";
									}
									NFCOrderBean bean = new NFCOrderBean();
									bean.setOrderType(orderType);
									bean.setOrderMoney(crd_double + "");
									bean.setOrderDate(endTime);
									list.add(bean);
								}
							} else {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								showToast(context,
										"读取卡片信息失败，请重新贴卡再试");
							}
						}

					} else {
						if (i < 10) {
							codeview.getReanBtn().setClickable(true);
							// For i = 3 this builds "00B203C400", which works only while i is a
							// single digit.
							String order = "00B20" + i + "C400";
							String name = MyApplication.plkBleService.transmitDataSync(order);
							if (name.equals("6A83")) {
								codeview.getReanBtn().setClickable(true);
								break;
							} else {
								if (name != null && name.indexOf("9000") >= 0) {
									if (name.indexOf(
											"0000000000000000000000000000000000000000000000") >= 0) {
										break;
									} else {
										String orderMoney = name.substring(10,
												18);
										String orderType = name.substring(18, 20);
										String orderDate = name.substring(32, 46);
										// 将卡中时间转换为正常时间
										SimpleDateFormat format1 = new SimpleDateFormat(
												"yyyyMMddHHmmss");
										SimpleDateFormat format2 = new SimpleDateFormat(
												"yyyy-MM-dd HH:mm:ss");
										Date date = null;
										try {
											date = format1.parse(orderDate);
										} catch (Exception e) {
											e.printStackTrace();
										}
										String endTime = date != null ? format2.format(date) : orderDate;
										// 转换为消费金额
										int cardMoney = Integer.parseInt(
												orderMoney,
												16);
										double doubMoney = cardMoney / 100.0;

										if (orderType.equals("02")) {
											orderType = "充值";
										} else if (orderType.equals("06")
												|| orderType.equals("09")) {
											orderType = "消费";
										}
										NFCOrderBean bean = new NFCOrderBean();
										bean.setOrderType(orderType);
										bean.setOrderMoney(doubMoney + "");
										bean.setOrderDate(endTime);
										list.add(bean);
									}
								} else {
									codeview.getReanBtn().setClickable(true);
									if (dialog.isShowing()) {
										dialog.dismiss();
									}
									showToast(context,
											"读取卡片信息失败，请重新贴卡再试");
									break;
								}
							}
						}
					}
				}
				// Reached after any break, including a read failure, so the order list opens with
				// whatever records were gathered, possibly none.
				Intent intent = new Intent(context, NFCOrderActivity.class);
				intent.putExtra("list", (Serializable) list);
				context.startActivity(intent);
				codeview.getReanBtn().setClickable(true);
				((Activity) context).finish();
				if (dialog.isShowing()) {
					codeview.getReanBtn().setClickable(true);
					dialog.dismiss();
				}
			} catch (PlkException e) {
				codeview.getReanBtn().setClickable(true);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				if (e.getMessage().equals("请放上卡片！")) {
					showToast(context, "请将卡片贴至家庭充值宝");
				} else {
					showToast(context, e.getMessage());

				}

			}
		} else {
			codeview.getReanBtn().setClickable(true);
			Toast.makeText(context, "请先连接家庭充值宝", Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * 余额查询
	 */
	public void queryMoney() {

		// Resets the reader and then opens the balance screen; the card itself is not read here.
		if (MyApplication.Plkflag == 1) {
			try {
				MyApplication.plkBleService.resetDevice();
				Intent intent = new Intent(context, BltMoneyActivity.class);
				context.startActivity(intent);
				codeview.getReanBtn().setClickable(true);
				((Activity) context).finish();
			} catch (PlkException e) {
				e.printStackTrace();


				if (e.getMessage().equals("请放上卡片！")) {
					showToast(context, "请将卡片贴至家庭充值宝");
				} else {
					showToast(context, e.getMessage());
				}
			}

		} else {
			codeview.getReanBtn().setClickable(true);
			showToast(context, "请先连接家庭充值宝");
		}

	}

	@Override
	public void showLoadDialog(Context mContext, String str) {

		// The dialog is built only on the first call; later calls reuse it and replace its
		// message, so one Dialog instance serves every step.
		if (dialog == null) {
			dialog = new Dialog(mContext, R.style.loadingDialog);
			dialog.setContentView(R.layout.progress_dialog_layout);
			TextView msgTV = (TextView) dialog.findViewById(R.id.msgTV);
			msgTV.setText(str);
			ImageView loadingImg = (ImageView) dialog
					.findViewById(R.id.loadingImg);
			Animation loadingAnim = AnimationUtils.loadAnimation(mContext,
					R.anim.loading_rotate);
			loadingImg.startAnimation(loadingAnim);
			dialog.setCancelable(false);
			dialog.show();
		} else {
			// The reused dialog is shown again only if it is hidden, which avoids calling show
			// twice.
			dialog.setCancelable(false);
			TextView msgTV = (TextView) dialog.findViewById(R.id.msgTV);
			msgTV.setText(str);
			if (!dialog.isShowing())
				dialog.show();
		}
	}
}
