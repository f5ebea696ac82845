/*
 * Holds one bill record as a plain mutable bean of twenty-three String fields. Each field has a
 * getter and setter that read or write it directly, with no other logic. No value is parsed,
 * checked or converted, so every value stays text and a caller must parse it itself. Null or empty
 * strings are stored and returned unchanged. Accessor names keep the field's underscores
 * (getOrder_id for order_id), which matters to any code that finds properties by accessor name.
 */
package com.solrofen.nannsmk.bill.Bean;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until its
 * setter runs.
 */
public class BillInfo {
	/**
	 * Fields are declared in a different order from the accessors below. The order has no effect
	 * on behaviour, since nothing here iterates over fields.
	 */
	private String order_id;
	private String account_no;
	private String tr_amt;
	private String isp_d;
	private String order_time;
	private String order_type;
	private String order_type_msg;
	private String data_type;
	private String bill_time;
	private String pay_channel;
	private String face_price;
	private String pay_id;
	private String channel;
	private String tr_type;
	/**
	 * order_state_chinese, order_state and order_state_front are three separate values. No setter
	 * updates another, so each must be filled on its own.
	 */
	private String order_state_chinese;
	private String mob_data;
	private String order_state;
	private String prov_name;
	private String del_flag;
	private String order_state_front;
	private String card_no;
	private String route;
	private String city_name;

	/**
	 * Every getter returns the stored reference as it is, or null if its setter was never called.
	 */
	public String getCard_no() {
		return card_no;
	}

	/**
	 * Every setter overwrites the previous value without checks, so a later call with null clears
	 * the field.
	 */
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getOrder_state() {
		return order_state;
	}

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getProv_name() {
		return prov_name;
	}

	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}

	public String getDel_flag() {
		return del_flag;
	}

	public void setDel_flag(String del_flag) {
		this.del_flag = del_flag;
	}

	public String getOrder_state_front() {
		return order_state_front;
	}

	public void setOrder_state_front(String order_state_front) {
		this.order_state_front = order_state_front;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getAccount_no() {
		return account_no;
	}

	public void setAccount_no(String account_no) {
		this.account_no = account_no;
	}

	public String getTr_amt() {
		return tr_amt;
	}

	public void setTr_amt(String tr_amt) {
		this.tr_amt = tr_amt;
	}

	public String getIsp_d() {
		return isp_d;
	}

	public void setIsp_d(String isp_d) {
		this.isp_d = isp_d;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getData_type() {
		return data_type;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}

	public String getBill_time() {
		return bill_time;
	}

	public void setBill_time(String bill_time) {
		this.bill_time = bill_time;
	}

	public String getPay_channel() {
		return pay_channel;
	}

	public void setPay_channel(String pay_channel) {
		this.pay_channel = pay_channel;
	}

	public String getFace_price() {
		return face_price;
	}

	public void setFace_price(String face_price) {
		this.face_price = face_price;
	}

	public String getPay_id() {
		return pay_id;
	}

	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getTr_type() {
		return tr_type;
	}

	public void setTr_type(String tr_type) {
		this.tr_type = tr_type;
	}

	public String getOrder_state_chinese() {
		return order_state_chinese;
	}

	public void setOrder_state_chinese(String order_state_chinese) {
		this.order_state_chinese = order_state_chinese;
	}

	public String getMob_data() {
		return mob_data;
	}

	public void setMob_data(String mob_data) {
		this.mob_data = mob_data;
	}

	/**
	 * order_type and order_type_msg are also independent, and setting one leaves the other
	 * untouched.
	 */
	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getOrder_type_msg() {
		return order_type_msg;
	}

	public void setOrder_type_msg(String order_type_msg) {
		this.order_type_msg = order_type_msg;
	}
}
