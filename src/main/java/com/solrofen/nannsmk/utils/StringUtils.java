/*
 * Static helpers for masking strings, checking usernames, phone numbers, emails and ID numbers,
 * converting money between units a factor of 100 apart, handling "yyyy-MM-dd HH:mm:ss" time
 * strings, and mapping card numbers to labels by numeric range. The methods share no state, and
 * none depends on another being called first. The phone check falls back to UsualUtils when none
 * of its own patterns match.
 */
package com.solrofen.nannsmk.utils;

import android.util.Log;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**字符串操作 工具类
 * 
 */
public class StringUtils {
	//默认字符串
	public  String str = "12345678";

	/**字符串脱敏
	 *
	 * @param str   字符串
	 * @param start 从头开始取到第几位
	 * @param end   从第几位开始保留到最后（与start相同时只替换该位）
	 *
	 *
	 */
	public static String Desensit(String str,int start,int end){
		String res="";
		// A null str throws NullPointerException here; an empty one is logged and gives "".
		int len = str.length();
		if(len == 0){
			Log.e("com.solrofen.framework", "字符串不能为空");
			return res;
		}
		// When start equals end, only the char at that index becomes '*', so "12345678" with 2,2
		// gives "12*45678"; an index outside the string leaves it unchanged.
		if(start == end){
			char[] strings = str.toCharArray();
			for(int i = 0;i < strings.length;i++){
				if (start != i) {
					res = res + strings[i];
				}else{
					res = res+"*";
				}
			}
			return res;
		}
		// The chars from start up to end become a fixed mask: four stars when the string has at
		// most 12 chars, nine when longer, whatever the number removed. So "12345678" with 3,5
		// gives "123****678". substring throws if start > end or either index is past the length.
		if(str.length() <= 12 ){
			res = str.substring(0, start) + "****" + str.substring(end);
		}else{
			res = str.substring(0, start) + "*********" + str.substring(end);
		}

		return res;
	}

	//验证用户名是否同时包含数字和字母，且只含字母和数字
	public static boolean CheckMyname(String name) {
		// The loop sets the digit and letter flags, and the regex rejects anything that is not an
		// ASCII letter or digit. So "abc123" passes, while "abc", "123", "ab_1" and "" fail.
		boolean isDight = false;
		boolean isLetter = false;

		for (int i = 0; i < name.length(); i++) {
			if (Character.isDigit(name.charAt(i)))
				isDight= true;
			else if(Character.isLetter(name.charAt(i)))
				isLetter = true;
		}
		String regex = "^[a-zA-Z0-9]+$";
		boolean isOk = name.matches(regex);

		if(isDight && isLetter && isOk == true){
			return true;
		}else
			return false;

	}



	public static boolean checkMobilephone(String mobile){

		// Each pattern takes 11 digits starting with 1, and the four differ only in the second and
		// third digits they allow.
		String YD  = "^1(3[4-9]|4[7]|5[0-27-9]|7[08]|8[2-478])\\d{8}$";
		String LT  = "^1(3[0-2]|4[5]|5[256]|7[016]|8[56])\\d{8}$";
		String DX  = "^1(3[34]|53|7[07]|8[019])\\d{8}$";
		String GT  = "^1(3[0-9]|4[57]|5[0-35-9]|7[01678]|8[0-9])\\d{8}$";

		if(Pattern.matches(YD, mobile)){
			return true;
		}else if(Pattern.matches(LT, mobile)){
			return true;
		}else if(Pattern.matches(DX, mobile)){
			return true;
		}else if(Pattern.matches(GT, mobile)){
			return true;
		}
		return UsualUtils.checkMobilephone(mobile);
	}

	/** 分--->元，保留两位小数
	 *
	 *  type 未使用
	 */
	public static String changeMoney(String oldMoney,int type){
		String newMoney = "0";
		if(oldMoney != null && !oldMoney.equals("")){
			// Division uses scale 2 with half-up rounding: "1234" gives "12.34", "100" gives
			// "1.00", "12.345" gives "0.12". Null or "" stays "0", and non-numeric text throws
			// NumberFormatException.
			BigDecimal bigDecimal = new BigDecimal(oldMoney);
			BigDecimal bigDecimal2 = bigDecimal.divide(new BigDecimal("100.00"), 2, BigDecimal.ROUND_HALF_UP); // 这里是保留两位小数
			newMoney = bigDecimal2 + "";
		}
		return newMoney;
	}


	/**元--->分*/
	public static String yuanToFen(String oldMoney){
		BigDecimal bigDecimal1 = new BigDecimal(oldMoney);
		BigDecimal bigDecimal = bigDecimal1.multiply(new BigDecimal(100));
		// intValue drops the fraction, so "12.34" gives "1234" and "0.015" gives "1".
		int intValue = bigDecimal.intValue();
		return intValue + "";
	}

	//邮箱 验证
	public static  boolean checkEmail(String email){
		String regex = "\\w+@\\w+\\.[a-z]+(\\.[a-z]+)?";
		return Pattern.matches(regex,email);
	}
	//身份证号
	public static boolean checkIdCard(String idCard){
		// Only the layout is checked: 17 digits, then a digit or an uppercase X.
		String regex = "^(\\d{6})(\\d{4})(\\d{2})(\\d{2})(\\d{3})([0-9]|X)$";
		return Pattern.matches(regex,idCard);
	}


	//获取系统时间
	public static String getSysTime() {
		// SimpleDateFormat is not thread-safe, so each method here builds its own per call, using
		// the default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String currentime = formatter.format(curDate);
		return currentime;
	}
	/** 时间间隔  返回毫秒
	 * */
	public static long coulmDate(String startime ,String endtime){
		long diff;
		// The result is negative when endtime is earlier; inputs one hour apart give 3600000.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			java.util.Date end = sdf.parse(endtime);
			java.util.Date start = sdf.parse(startime);
			long endtime_ = end.getTime();
			long starttime_ = start.getTime();
			diff = endtime_ - starttime_;// 毫秒数

		} catch (ParseException e) {
			e.printStackTrace();
			// 解析失败时抛出 NumberFormatException
			return Long.parseLong(null);
		}
		return diff;
	}



	    /**
	     * 时间增加
	     */
	    public static String addTime(String argTime,int days) {
	        //创建一个格式化日期对象
	        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        //把时间文本，变成时间对象
	        java.util.Date date=null;
			try {
				date = sdf.parse(argTime);
			} catch (ParseException e) {
				throw new IllegalArgumentException(argTime, e);
			}
			//将时间对象转换为毫秒值，然后增加指定天数
	        java.util.Date nextDay=new java.util.Date((date.getTime())+days*24L*60*60*1000);
	        // The multiplier 24L keeps the product a long, so one day adds 86400000 ms and
	        // negative days move back.
	        SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        String value=sdf1.format(nextDay);

	        //将时间对象变成文本
	        return value;
	    }


	/**
	 * 日期转换  例如   2021-08-30 09:42:10  转为 20210830094210
	 */
	public static  String StringToDate(String timeStr,String begin,String end){
		SimpleDateFormat sdf2=new SimpleDateFormat(begin);
		java.util.Date date=null;
		try {
			date = sdf2.parse(timeStr);
		} catch (ParseException e) {
			throw new IllegalArgumentException(timeStr, e);
		}
		SimpleDateFormat sdf =new SimpleDateFormat(end);
		return  sdf.format(date);
	}


	//获取时间标记
	public static String getTimeFlag() {
		// The stamp has 14 digits and one-second resolution, so two calls in the same second
		// return equal strings.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String currentime = formatter.format(curDate);
		return currentime;
	}


	//字符串不为null且不为空时返回true
	public static boolean isEmpty(String string) {
		if(string!=null&&!string.equals("")){
			return true;
		}
		return false;
	}



	/**根据卡号区间判断卡类型
	 * */
	public static String juageCardType(String cardNo){

		// parseLong throws NumberFormatException for null or non-digit input. Ranges are tried in
		// order, each from ...00000001 to ...99999999 of its block, and several blocks share a
		// label. A number in no block, such as 103200000001, gets the fallback label.
		long cardNo_ = Long.parseLong(cardNo);
		if(103000000001L <= cardNo_ && cardNo_ <= 103099999999L)
			return "首发纪念卡";
		else if(103100000001L <= cardNo_ && cardNo_ <= 103199999999L)
			return "标准卡";
		else if(103300000001L <= cardNo_ && cardNo_ <= 103399999999L)
			return "桂盛·南宁市民卡";
		else if(103400000001L <= cardNo_ && cardNo_ <= 103499999999L)
			return "手机市民卡";
		else if(103500000001L <= cardNo_ && cardNo_ <= 103599999999L)
			return "桂盛.工会南宁市民卡";
		else if(103600000001L <= cardNo_ && cardNo_ <= 103699999999L)
			return "桂盛•工会南宁市民卡";
		else if(104400000001L <= cardNo_ && cardNo_ <= 104499999999L)
			return "测试卡";
		else if(105000000001L <= cardNo_ && cardNo_ <= 105099999999L)
			return "普通不记名卡";
		else if(105100000001L <= cardNo_ && cardNo_ <= 105199999999L)
			return "不记名卡";
		else if(105200000001L <= cardNo_ && cardNo_ <= 105299999999L)
			return "政务市民卡";
		else if(105300000001L <= cardNo_ && cardNo_ <= 105399999999L)
			return "桂盛·工会南宁市民卡";

		else if(105400000001L <= cardNo_ && cardNo_ <= 105499999999L)
			return "桂盛·工会南宁市民卡";
		else if(105500000001L <= cardNo_ && cardNo_ <= 105599999999L)
			return "桂盛·工会南宁市民卡";
		else if(105600000001L <= cardNo_ && cardNo_ <= 105699999999L)
			return "桂盛·工会南宁市民卡";
		else if(105700000001L <= cardNo_ && cardNo_ <= 105799999999L)
			return "桂盛·工会南宁市民卡";
		else if(105900000001L <= cardNo_ && cardNo_ <= 105999999999L)
			return "桂盛·工会南宁市民卡";


		else if(106300000001L <= cardNo_ && cardNo_ <= 106399999999L)
			return "桂盛·南宁市民卡";
		else if(106400000001L <= cardNo_ && cardNo_ <= 106499999999L)
			return "桂盛·南宁市民卡";
		else if(106500000001L <= cardNo_ && cardNo_ <= 106599999999L)
			return "桂盛·南宁市民卡";

		else if(106600000001L <= cardNo_ && cardNo_ <= 106699999999L)
			return "桂盛·南宁市民卡";
		else if(106700000001L <= cardNo_ && cardNo_ <= 106799999999L)
			return "桂盛·南宁市民卡";
		else if(106900000001L <= cardNo_ && cardNo_ <= 106999999999L)
			return "桂盛·南宁市民卡";





		else
			return "不支持的卡类型";


	}






}
