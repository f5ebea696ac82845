/*
 * Stores string values for login and card state in two private SharedPreferences files: "userInfo"
 * through setParam/getParam and "cardInfo" through setParam1/getParam1. Each value passes through
 * a per-character XOR before it is written and again after it is read. Each public setter and
 * getter wraps one fixed key, so a pair only sees each other when it uses the same key in the same
 * file. Lists are turned into JSON with Gson and stored as one string under a single key. Setting
 * the login name also starts a background blacklist check whose outcome is written under
 * "ADBackID".
 */
package com.solrofen.nannsmk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrofen.nannsmk.beans.NFCLogBean;
import com.solrofen.nannsmk.blacknum.AdServerUtil;
import com.solrofen.nannsmk.blacknum.JsonBlackResult;

import java.util.ArrayList;
import java.util.List;

public class SharePerenceUntil {

	/**
	 * Empties both preference files with commit, so afterwards every string getter here reads back
	 * "" and every list getter returns an empty list.
	 */
	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
		sp = context.getSharedPreferences("cardInfo", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	/**
	 * The value is XOR-encoded before storage and must not be null, since encryption calls
	 * toCharArray on it. commit writes synchronously, so a getter called right after sees the new
	 * value.
	 */
	private static void setParam(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		String encoded = encryption(value);
		editor.putString(key, encoded);
		editor.commit();
	}

	/**
	 * An absent key yields the default "", which encryption leaves as "", so callers get "" rather
	 * than null for anything never set.
	 */
	private static String getParam(Context context, String key) {
		SharedPreferences sh = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		return encryption(sh.getString(key, ""));
	}

	/**
	 * Works like setParam but writes into "cardInfo", so these keys live apart from the userInfo
	 * keys and getParam never sees them.
	 */
	private static void setParam1(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("cardInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		String encoded = encryption(value);
		editor.putString(key, encoded);
		editor.commit();
	}

	private static String getParam1(Context context, String key) {
		SharedPreferences sh = context.getSharedPreferences("cardInfo", Context.MODE_PRIVATE);
		return encryption(sh.getString(key, ""));
	}

	/**
	 * XORs every char with 6; since x ^ 6 ^ 6 == x, the same method encodes on write and decodes
	 * on read. For example, 'a' (0x61) becomes 'g' (0x67), and 'g' turns back into 'a'. Only the
	 * two low-order bits that 6 sets can change, so the length stays the same and "" maps to "".
	 */
	private static String encryption(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++)
			chars[i] ^= 6;
		return new String(chars);
	}

	public static void setPhone(Context context, String phone) {
		setParam(context, "phone", phone);
	}

	public static String getPhone(Context context) {
		return getParam(context, "phone");

	}

	/**
	 * Stores the name first, then sets "ADBackID". An empty name sets it to "0" at once on the
	 * calling thread. Any other name sets it later from a new thread, so reading getADBackID right
	 * after this call may still show the old value.
	 */
	public static void setLoginName(Context context, final String login_name) {
		setParam(context, "login_name", login_name);
		if(login_name.equals("")){
			setADBackID(context,"0");
		}else {
			new Thread(new Runnable() {
			@Override
			public void run() {
				// checkBlack runs on this worker thread; a result starting with "Error" is logged
				// and leaves ADBackID as it was.
				String result = AdServerUtil.checkBlack(login_name);
				if(result.startsWith("Error")){
					Log.e("checkBlack -error ", "exception");
					return;
				}
				try{
					// The reply is parsed with fastjson. A respCode of 0 stores "0" and any other
					// code stores "1". A null object or a null results field stores nothing, and a
					// parse failure is caught and printed, which also leaves ADBackID untouched.
					JsonBlackResult blackResult = JSON.parseObject(result, JsonBlackResult.class);
					if(blackResult != null && blackResult.results != null){
						if(blackResult.results.respCode == 0){
							Log.d("非黑名单账号，可以请求广告",result);
							setADBackID(context,"0");
						}else {
							setADBackID(context,"1");
							Log.d("黑名单账号，不可以请求广告",result);

						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}).start();}

	}

	public static String getLoginName(Context context) {
		return getParam(context, "login_name");
	}

	public static void setAccId(Context context, String accId) {
		setParam(context, "accId", accId);
	}

	public static String getAccId(Context context) {
		return getParam(context, "accId");
	}

	public static void setVerify(Context context, String verify) {
		setParam(context, "verify", verify);
	}

	public static String getVerify(Context context) {
		return getParam(context, "verify");
	}

	public static void setName(Context context, String name) {
		setParam(context, "name", name);
	}

	public static String getName(Context context) {
		return getParam(context, "name");
	}

	public static void setCertNO(Context context, String certNo) {
		setParam(context, "certNo", certNo);
	}

	public static String getCertNo(Context context) {
		return getParam(context, "certNo");
	}

	public static void setSesId(Context context, String ses_id) {
		setParam(context, "ses_id", ses_id);
	}

	public static String getSesId(Context context) {
		return getParam(context, "ses_id");
	}

	public static void setOrderMessage(Context context, String order) {
		setParam(context, "order", order);
	}

	public static String getOrderMessage(Context context) {
		return getParam(context, "order");
	}

	public static void setFlag(Context context, String flag) {
		setParam(context, "flag", flag);
	}

	public static String getFlag(Context context) {
		return getParam(context, "flag");
	}

	public static void setUrl(Context context, String url) {
		setParam(context, "url", url);
	}

	public static String getUrl(Context context) {
		return getParam(context, "url");
	}

	/**
	 * Writes under "safe_flag", the key getSafeFlag reads.
	 */
	public static void setSalfFlag(Context context, String flag) {
		setParam(context, "safe_flag", flag);
	}

	public static String getSafeFlag(Context context) {
		return getParam(context, "safe_flag");
	}

	public static void setCardFlag(Context context, String cardflag) {
		setParam(context, "card_flag", cardflag);
	}

	public static String getCardFlag(Context context) {
		return getParam(context, "card_flag");
	}

	public static void setBlance(Context context, String blance_amt) {
		setParam(context, "blance_amt", blance_amt);
	}

	public static String getBlance(Context context) {
		return getParam(context, "blance_amt");
	}

	public static void setCardNo(Context context, String cardNo) {
		setParam(context, "cardNo", cardNo);
	}

	public static String getCardNo(Context context) {
		return getParam(context, "cardNo");
	}

	public static void setReservePhone(Context context, String phone) {
		setParam(context, "reservePhone", phone);
	}

	public static String getReservePhone(Context context) {
		return getParam(context, "reservePhone");
	}

	public static void setChargeFlag(Context context, String chargeFlag) {
		setParam(context, "chargeflag", chargeFlag);
	}

	public static String getChargeFlag(Context context) {
		return getParam(context, "chargeflag");
	}

	public static void setChargePhone(Context context, String phone) {
		setParam(context, "chargephone", phone);
	}

	public static String getChargephone(Context context) {
		return getParam(context, "chargephone");
	}

	public static void setVerson(Context context, String verson) {
		setParam(context, "verson", verson);
	}

	public static String getVerson(Context context) {
		return getParam(context, "verson");
	}

	public static void setDownUrl(Context context, String downurl) {
		setParam(context, "downurl", downurl);
	}

	public static String getDownUrl(Context context) {
		return getParam(context, "downurl");
	}

	/**
	 * The card fields from here through getStatus go to "cardInfo" via setParam1; setMessage and
	 * everything after it go back to "userInfo".
	 */
	public static void setCardNum(Context context, String card) {
		setParam1(context, "card", card);
	}

	public static String getCardNum(Context context) {
		return getParam1(context, "card");
	}

	public static void setCardBMoney(Context context, String Bmoney) {
		setParam1(context, "Bmoney", Bmoney);
	}

	public static String getCardBMoney(Context context) {
		return getParam1(context, "Bmoney");
	}

	public static void setCardAMoney(Context context, String Amoney) {
		setParam1(context, "Amoney", Amoney);
	}

	public static String getCardAMoney(Context context) {
		return getParam1(context, "Amoney");
	}

	public static void setCardType(Context context, String type) {
		setParam1(context, "CardType", type);
	}

	public static String getCardType(Context context) {
		return getParam1(context, "CardType");
	}

	public static void setTxnDt(Context context, String txnDt) {
		setParam1(context, "Txn_dt", txnDt);
	}

	public static String getTxnDt(Context context) {
		return getParam1(context, "Txn_dt");
	}

	public static void setCityFlag(Context context, String Cflag) {
		setParam1(context, "CityFlag", Cflag);
	}

	public static String getCityFlag(Context context) {
		return getParam1(context, "CityFlag");
	}

	public static void setCurrCount(Context context, String Cnum) {
		setParam1(context, "CNum", Cnum);

	}

	public static String getCurrCount(Context context) {
		return getParam1(context, "CNum");
	}

	public static void setDiv(Context context, String data) {
		setParam1(context, "fenSan", data);

	}

	public static String getDiv(Context context, String key) {
		return getParam1(context, "fenSan");
	}

	public static void setTac(Context context, String data) {
		setParam1(context, "Tac", data);

	}

	public static String getTac(Context context, String key) {
		return getParam1(context, "Tac");
	}

	public static void setOri(Context context, String ori) {
		setParam1(context, "ChargeId", ori);
	}

	public static String getOri(Context context) {
		return getParam1(context, "ChargeId");
	}

	public static void setStatus(Context context, String status) {
		setParam1(context, "Status", status);
	}

	public static String getStatus(Context context) {
		return getParam1(context, "Status");
	}

	public static void setMessage(Context context, String message) {
		setParam(context, "message", message);
	}

	public static String getMessage(Context context) {
		return getParam(context, "message");
	}

	/**
	 * A null list leaves the stored "NFClist" unchanged. The size test is true for every list, so
	 * an empty list is still written, as the JSON "[]", which is then XOR-encoded like any other
	 * value.
	 */
	public static void setDataList(Context context, List<NFCLogBean> list) {

		if (list != null && list.size() >= 0) {
			Gson gson = new Gson();
			String objStr = gson.toJson(list);
			setParam(context, "NFClist", objStr);
		}

	}

	/**
	 * Reads back what setDataList wrote; a stored "[]" gives an empty list, and Gson rebuilds each
	 * element as an NFCLogBean.
	 */
	public static List<NFCLogBean> getDataList(Context context) {
		List<NFCLogBean> list = new ArrayList<NFCLogBean>();
		// When nothing has been saved this is "", not null. An empty string is treated as no
		// data, so callers receive an empty list.
		String objStr = getParam(context, "NFClist");
		if (objStr == null || objStr.isEmpty()) {
			return list;
		}
		Gson gson = new Gson();
		// The anonymous TypeToken subclass carries the generic type List<NFCLogBean>, so Gson
		// builds NFCLogBean elements rather than untyped maps.
		list = gson.fromJson(objStr, new TypeToken<List<NFCLogBean>>() {
		}.getType());
		return list;

	}

	/**
	 * Same scheme as setDataList under the key "BDlist", which getBDataList reads; setBCDataList
	 * and setCDataList do the same for string lists under "BCDlist" and "CDlist".
	 */
	public static void setBDataList(Context context, List<NFCLogBean> list) {

		if (list != null && list.size() >= 0) {
			Gson gson = new Gson();
			String objStr = gson.toJson(list);
			setParam(context, "BDlist", objStr);
		}

	}

	public static List<NFCLogBean> getBDataList(Context context) {
		List<NFCLogBean> blist = new ArrayList<NFCLogBean>();
		String objStr = getParam(context, "BDlist");
		if (objStr == null || objStr.isEmpty()) {
			return blist;
		}
		Gson gson = new Gson();
		blist = gson.fromJson(objStr, new TypeToken<List<NFCLogBean>>() {
		}.getType());
		return blist;

	}

	public static void setBCDataList(Context context, List<String> list) {

		if (list != null && list.size() >= 0) {
			Gson gson = new Gson();
			String objStr = gson.toJson(list);
			setParam(context, "BCDlist", objStr);
		}

	}

	/**
	 * Returns a new empty list when "BCDlist" was never set or has been cleared; otherwise returns
	 * the decoded JSON array of strings.
	 */
	public static List<String> getBCDataList(Context context) {
		List<String> BClist = new ArrayList<String>();
		String objStr = getParam(context, "BCDlist");
		if (objStr == null || objStr.isEmpty()) {
			return BClist;
		}
		Gson gson = new Gson();
		BClist = gson.fromJson(objStr, new TypeToken<List<String>>() {
		}.getType());
		return BClist;

	}

	public static void setCDataList(Context context, List<String> list) {

		if (list != null && list.size() >= 0) {
			Gson gson = new Gson();
			String objStr = gson.toJson(list);
			setParam(context, "CDlist", objStr);
		}

	}

	public static List<String> getCDataList(Context context) {
		List<String> plist = new ArrayList<String>();
		String objStr = getParam(context, "CDlist");
		if (objStr == null || objStr.isEmpty()) {
			return plist;
		}
		Gson gson = new Gson();
		plist = gson.fromJson(objStr, new TypeToken<List<String>>() {
		}.getType());
		return plist;

	}

	public static void setNFCCard(Context context, String data) {
		setParam(context, "NFCCard", data);

	}

	public static String getNFCCard(Context context) {

		return getParam(context, "NFCCard");
	}

	public static void setPayMoney(Context context, String data) {
		setParam(context, "Paymoney", data);

	}

	public static String getPayMoney(Context context) {

		return getParam(context, "Paymoney");
	}

	public static void setCardOrId(Context context, String data) {
		setParam(context, "CardOrId", data);

	}

	public static String getCardOrid(Context context) {

		return getParam(context, "CardOrId");
	}

	public static void setTermNo(Context context, String data) {
		setParam(context, "termno", data);

	}

	public static String getTermNo(Context context) {

		return getParam(context, "termno");
	}

	public static void setPlkCard(Context context, String data) {
		setParam(context, "plkCard", data);

	}

	public static String getPlkCard(Context context) {

		return getParam(context, "plkCard");
	}

	public static void setPlkPayMoney(Context context, String data) {
		setParam(context, "PlkPaymoney", data);

	}

	public static String getPlkPayMoney(Context context) {

		return getParam(context, "PlkPaymoney");
	}

	public static void setPlkCardOrId(Context context, String data) {
		setParam(context, "PlkCardOrId", data);

	}

	public static String getPlkCardOrid(Context context) {

		return getParam(context, "PlkCardOrId");
	}

	/**
	 * 广告接口返回字段ID  1：此用户为黑名单用户，不能使用广告  0：此用户不为黑名单，可以使用广告
	 * @param context
	 * @param ADBackID  广告接口返回字段ID 0：可以使用广告  1：不能使用广告
	 */
	public static void setADBackID(Context context, String ADBackID) {
		// Written by setLoginName as well as by direct callers: "0" for an empty name or a
		// respCode of 0, and "1" for any other respCode.
		setParam(context, "ADBackID", ADBackID);
	}

	/**
	 * 广告接口返回字段ID  1：此用户为黑名单用户，不能使用广告 0：此用户不为黑名单，可以使用广告
	 * @param context
	 * @return
	 */
	public static String getADBackID(Context context) {

		// Returns "" until setLoginName or a direct call has stored a value, so callers can see a
		// value that is neither "0" nor "1".
		return getParam(context, "ADBackID");
	}

}
