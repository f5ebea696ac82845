/*
 * Wide, flat order record: 56 private String fields, each with one getter and one setter and no
 * other logic, so one class can carry attributes for many kinds of order at once and an instance
 * simply leaves unused fields null. Amounts, times and states are all text; nothing parses, totals
 * or cross-checks them. Fields sit in two blocks with some accessors between them, which Java
 * allows because an instance field is visible across the whole class body wherever it is declared.
 */
package com.solrofen.nannsmk.beans;

public class RechargeOrderBean {
	/**
	 * refund_time and pay_time are stored as given; no ordering between them is enforced, so a
	 * refund time earlier than the pay time is kept unchanged.
	 */
	private String refund_time; // 退款时间
	private String pay_time; // 付款时间
	/**
	 * del_flag is only stored; no method in this class other than its own accessors touches it, so
	 * setting it does not hide or remove anything here.
	 */
	private String del_flag;
	private String msg; // 消息
	/**
	 * tr_amt and tr_type each have their own setter and neither is checked against the other.
	 */
	private String tr_amt;
	private String tr_type;
	private String isp_d;
	private String face_price; // 面值
	private String pay_channel; // 支付方式
	private String channel;
	/**
	 * Three separate state fields, order_state_chinese, order_state_front and order_state, are
	 * kept with no link; updating one leaves the other two as they were.
	 */
	private String order_state_chinese; // 状态
	private String order_state_front;
	private String order_state; // 流程状态
	private String order_time; // 订单时间
	private String data_type; // 类型
	/**
	 * order_type and order_type_msg are independent, so changing the type does not change the
	 * message; both must be set for them to match.
	 */
	private String order_type;
	private String pay_id;
	private String account_no; // 账号
	/**
	 * account_no and card_no are text, so leading zeros survive, e.g. "0012" is returned as
	 * "0012"; neither is ever turned into a number here.
	 */
	private String card_no; // 卡号
	private String ticket_name; // 车票名称
	private String ticket_type; // 车票类型

	public String getPark_name() {
		return park_name;
	}

	public void setPark_name(String park_name) {
		this.park_name = park_name;
	}

	public String getLott_annul() {
		return lott_annul;
	}

	public void setLott_annul(String lott_annul) {
		this.lott_annul = lott_annul;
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

	private String prov_name; // 省份
	private String order_id;
	private String mob_data;
	/**
	 * original_amt and refund_price are text and unrelated in code; for example original_amt
	 * "20.00" with refund_price "25.00" is accepted, as nothing compares them.
	 */
	private String original_amt; // 支付原始金额	
	private String refund_price; // 退款金额
	private String order_type_msg; // 类型和信息
	private String lott_annul;
	/**
	 * card_amt, deposit_amt and recharge_amt are separate strings; none is computed from the
	 * others, so any total has to be worked out by the caller after parsing each.
	 */
	private String card_amt;
	private String card_flag;
	private String deposit_amt;
	private String recharge_amt;
	/**
	 * postage and express_fee are distinct fields with separate accessors; a value set in one is
	 * never visible through the other.
	 */
	private String postage;
	private String delivery_time;
	private String goods_refund_time;
	private String receipt_name;
	private String receipt_tel;
	/**
	 * crowdfund_name through crowdfunding_id are stored side by side with no derived values; for
	 * instance per_amt "2", crowdfunding_num "3" and crowdfunding_amt "7" are accepted together,
	 * as no field is computed from the others.
	 */
	private String crowdfund_name;
	private String pro_state;
	private String per_amt;
	private String crowdfunding_num;
	private String crowdfunding_amt;
	private String address;
	private String crowdfunding_id;
	/**
	 * thumbnail_url is stored as received; the class neither validates nor loads it.
	 */
	private String thumbnail_url;
	/**
	 * exceptions is a plain String, not a Throwable or a list, so its content is whatever text the
	 * setter received.
	 */
	private String exceptions;
	private String route;
	/**
	 * park_name, city_name and prov_name are separate strings; nothing checks that a city lies in
	 * the province.
	 */
	private String park_name;
	private String city_name;
	/**
	 * fee, charge_amt and apply_amt are stored independently and none is derived from the others.
	 */
	private String fee;
	private String charge_amt;
	private String express_fee;
	private String apply_amt;
	/**
	 * card_type and cardface_name are kept apart from card_no; nothing ties a type or face name to
	 * a card number.
	 */
	private String card_type;
	private String cardface_name;
	/**
	 * The accessors for this field are named getDelivery_model and setDelivery_model, so code
	 * binding by accessor name sees delivery_model while code binding by field name sees
	 * delivery_mode.
	 */
	private String delivery_mode;

	public String getDelivery_model() {
		return delivery_mode;
	}

	/**
	 * The parameter is named delivery_model but is written into delivery_mode; there is no field
	 * called delivery_model.
	 */
	public void setDelivery_model(String delivery_model) {
		this.delivery_mode = delivery_model;
	}

	public String getCard_amt() {
		return card_amt;
	}

	public void setCard_amt(String card_amt) {
		this.card_amt = card_amt;
	}

	public String getCard_flag() {
		return card_flag;
	}

	public void setCard_flag(String card_flag) {
		this.card_flag = card_flag;
	}

	public String getDeposit_amt() {
		return deposit_amt;
	}

	public void setDeposit_amt(String deposit_amt) {
		this.deposit_amt = deposit_amt;
	}

	public String getRecharge_amt() {
		return recharge_amt;
	}

	public void setRecharge_amt(String recharge_amt) {
		this.recharge_amt = recharge_amt;
	}

	public String getPostage() {
		return postage;
	}

	public void setPostage(String postage) {
		this.postage = postage;
	}

	public String getDelivery_time() {
		return delivery_time;
	}

	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}

	public String getGoods_refund_time() {
		return goods_refund_time;
	}

	public void setGoods_refund_time(String goods_refund_time) {
		this.goods_refund_time = goods_refund_time;
	}

	public String getReceipt_name() {
		return receipt_name;
	}

	public void setReceipt_name(String receipt_name) {
		this.receipt_name = receipt_name;
	}

	public String getReceipt_tel() {
		return receipt_tel;
	}

	public void setReceipt_tel(String receipt_tel) {
		this.receipt_tel = receipt_tel;
	}

	public String getCrowdfund_name() {
		return crowdfund_name;
	}

	public void setCrowdfund_name(String crowdfund_name) {
		this.crowdfund_name = crowdfund_name;
	}

	public String getPro_state() {
		return pro_state;
	}

	public void setPro_state(String pro_state) {
		this.pro_state = pro_state;
	}

	public String getPer_amt() {
		return per_amt;
	}

	public void setPer_amt(String per_amt) {
		this.per_amt = per_amt;
	}

	public String getCrowdfunding_num() {
		return crowdfunding_num;
	}

	public void setCrowdfunding_num(String crowdfunding_num) {
		this.crowdfunding_num = crowdfunding_num;
	}

	public String getCrowdfunding_amt() {
		return crowdfunding_amt;
	}

	public void setCrowdfunding_amt(String crowdfunding_amt) {
		this.crowdfunding_amt = crowdfunding_amt;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCrowdfunding_id() {
		return crowdfunding_id;
	}

	public void setCrowdfunding_id(String crowdfunding_id) {
		this.crowdfunding_id = crowdfunding_id;
	}

	public String getThumbnail_url() {
		return thumbnail_url;
	}

	public void setThumbnail_url(String thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}

	public String getExceptions() {
		return exceptions;
	}

	public void setExceptions(String exceptions) {
		this.exceptions = exceptions;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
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

	public String getPay_id() {
		return pay_id;
	}

	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}

	public String getMob_data() {
		return mob_data;
	}

	public void setMob_data(String mob_data) {
		this.mob_data = mob_data;
	}

	public String getOriginal_amt() {
		return original_amt;
	}

	public void setOriginal_amt(String original_amt) {
		this.original_amt = original_amt;
	}

	public String getRefund_time() {
		return refund_time;
	}

	public void setRefund_time(String refund_time) {
		this.refund_time = refund_time;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getDel_flag() {
		return del_flag;
	}

	public void setDel_flag(String del_flag) {
		this.del_flag = del_flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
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

	public String getFace_price() {
		return face_price;
	}

	public void setFace_price(String face_price) {
		this.face_price = face_price;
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

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getTicket_name() {
		return ticket_name;
	}

	public void setTicket_name(String ticket_name) {
		this.ticket_name = ticket_name;
	}

	public String getTicket_type() {
		return ticket_type;
	}

	public void setTicket_type(String ticket_type) {
		this.ticket_type = ticket_type;
	}

	public String getRefund_price() {
		return refund_price;
	}

	public void setRefund_price(String refund_price) {
		this.refund_price = refund_price;
	}

	public String getOrder_type_msg() {
		return order_type_msg;
	}

	public void setOrder_type_msg(String order_type_msg) {
		this.order_type_msg = order_type_msg;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}


	public String getCharge_amt() {
		return charge_amt;
	}

	public void setCharge_amt(String charge_amt) {
		this.charge_amt = charge_amt;
	}

	public String getExpress_fee() {
		return express_fee;
	}

	public void setExpress_fee(String express_fee) {
		this.express_fee = express_fee;
	}

	public String getApply_amt() {
		return apply_amt;
	}

	public void setApply_amt(String apply_amt) {
		this.apply_amt = apply_amt;
	}

	public String getCardface_name() {
		return cardface_name;
	}

	public void setCardface_name(String cardface_name) {
		this.cardface_name = cardface_name;
	}

}
