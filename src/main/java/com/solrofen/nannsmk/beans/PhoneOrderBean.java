/*
 * Plain mutable holder for one payment order: sixteen private String fields, each read and written
 * only through its own getter and setter, with no constructor beyond the default, no validation
 * and no derived values. Every field starts null and stays null until its setter runs, so readers
 * must handle null for any attribute that was never supplied.
 */
package com.solrofen.nannsmk.beans;

// 缴费订单
public class PhoneOrderBean {
	/**
	 * order_state_ch and order_state_front are two independent state strings; setting one never
	 * updates the other, so both must be set for them to agree.
	 */
	private String order_state_ch;
	private String pay_id;
	private String prov_name;
	private String order_id;
	private String city_name;
	/**
	 * Prices and amounts are kept as text, so no rounding or numeric check happens here; a value
	 * such as "10.00" comes back exactly as it was set.
	 */
	private String face_price;
	private String mob_data;// 手机号
	private String data_type;

	private String order_state_front;
	private String order_time;// 订单时间
	/**
	 * payMoney is the only camelCase name here; its accessors are getPayMoney and setPayMoney, so
	 * anything that binds by property name must use payMoney, not pay_money.
	 */
	private String payMoney;
	private String pay_channel;// 支付方式
	private String channel;
	private String recharge_type;
	private String isp_d;
	private String recharge_phone;// 电话

	public String getOrder_state_ch() {
		return order_state_ch;
	}

	public void setOrder_state_ch(String order_state_ch) {
		this.order_state_ch = order_state_ch;
	}

	public String getPay_id() {
		return pay_id;
	}

	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getProv_name() {
		return prov_name;
	}

	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getFace_price() {
		return face_price;
	}

	public void setFace_price(String face_price) {
		this.face_price = face_price;
	}

	public String getMob_data() {
		return mob_data;
	}

	public void setMob_data(String mob_data) {
		this.mob_data = mob_data;
	}

	public String getData_type() {
		return data_type;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}

	public String getOrder_state_front() {
		return order_state_front;
	}

	public void setOrder_state_front(String order_state_front) {
		this.order_state_front = order_state_front;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getPay_channel() {
		return pay_channel;
	}

	public void setPay_channel(String pay_channel) {
		this.pay_channel = pay_channel;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getRecharge_type() {
		return recharge_type;
	}

	public void setRecharge_type(String recharge_type) {
		this.recharge_type = recharge_type;
	}

	public String getIsp_d() {
		return isp_d;
	}

	public void setIsp_d(String isp_d) {
		this.isp_d = isp_d;
	}

	public String getRecharge_phone() {
		return recharge_phone;
	}

	public void setRecharge_phone(String recharge_phone) {
		this.recharge_phone = recharge_phone;
	}

}
