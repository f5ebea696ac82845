/*
 * Holds one gift order as string fields filled from server JSON, together with its goods. It is
 * Serializable so it can ride inside an Intent extra, and any field a given reply does not supply
 * stays null.
 */
package com.solrofen.nannsmk.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城：礼品订单
 *
 */
public class BillBean implements Serializable {
	public String order_id;
	public String tr_amt;
	public String tr_points;
	public String branch_name;
	public String branch_address;
	public String order_time;
	public String order_state_front;
	public String order_state_chinese;
	public String order_type;//礼品类型
	public String order_sign;//礼品标签
	public String favour_function;//优惠描述
	public String delivery_mode;//配送方式 0 快递， 1 到付， 2 自提
	public String user_remark;//用户备注
	public String receipt_tel;//收件人电话
	public String receipt_name;//收件人姓名
	public String address;//收件地址
	public String lottery;//优惠金额
	public String original_amt;//原金额
	public List<GoodBean> list;
}
