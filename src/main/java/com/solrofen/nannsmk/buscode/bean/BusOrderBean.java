/*
 * Carries one order record as flat String fields on top of BaseResponly. Identifiers, states,
 * times, amounts, names, card, delivery and crowdfunding values all sit side by side in this one
 * class. Nothing here converts, validates or relates one field to another: each getter returns its
 * field and each setter overwrites it. Because every field is a String, amounts, times and states
 * reach callers as raw text. Any arithmetic, date handling or branching on state happens in the
 * caller, after parsing.
 */
package com.solrofen.nannsmk.buscode.bean;

import com.solrofen.nannsmk.base.BaseResponly;

/**
 * There are 53 fields, all of type String and all starting as null. No constructor is declared, so
 * a new object keeps every field null until the matching setter runs.
 */
public class BusOrderBean extends BaseResponly {

    private String order_id;
    private String account_no;
    private String thumbnail_url;
    private String lott_annul;
    private String pay_id;
    private String address;
    private String city_name;
    private String prov_name;
    /**
     * order_state, order_state_chinese and order_state_front are three separate strings with
     * nothing tying them together. Setting one leaves the others unchanged, so code that updates
     * the state has to set whichever of them its readers use.
     */
    private String order_state;
    private String order_state_chinese;
    private String order_type;
    /**
     * order_time, act_time, pay_time, refund_time and delivery_time are kept as text in whatever
     * format the producer used. Nothing parses them, so sorting by these fields compares
     * characters, not instants.
     */
    private String order_time;
    private String data_type;
    private String act_time;
    private String city_id;
    /**
     * recharge_amt, postage, face_price and the other amount fields are text, so totals need
     * parsing first. For example, new BigDecimal("10.50").add(new BigDecimal("2.00")) gives 12.50,
     * whereas joining the two Strings with + yields "10.502.00".
     */
    private String recharge_amt;
    private String postage;
    private String pay_time;
    private String face_price;
    private String pay_channel;
    private String channel;
    private String appnt_name;
    /**
     * appntId_no and insuredId_no break the lowercase pattern of the other fields. Their accessors
     * keep that casing, so JavaBeans introspection reports properties named appntId_no and
     * insuredId_no.
     */
    private String appntId_no;
    private String insured_name;
    private String insuredId_no;
    private String deposit_amt;
    private String tr_type;
    private String card_amt;
    private String tr_amt;
    private String per_amt;
    private String receipt_name;
    private String original_amt;
    private String park_name;
    /**
     * A plain String named exceptions, not a Throwable: it holds text only and nothing here throws
     * it.
     */
    private String exceptions;
    private String act_state;
    private String pro_state;
    private String route;
    private String qr_seq;
    /**
     * del_flag and card_flag are only stored and returned; setting either one changes nothing else
     * in the object.
     */
    private String del_flag;
    private String card_flag;
    private String card_no;
    private String seid;
    private String refund_time;
    private String delivery_mode;
    private String isp_d;
    private String mob_data;
    private String receipt_tel;
    /**
     * The crowdfunding fields use two spellings of their prefix, and the accessors copy each
     * spelling exactly, so the getter is getCrowdfund_name while the others are
     * getCrowdfunding_num, getCrowdfunding_amt and getCrowdfunding_id.
     */
    private String crowdfunding_num;
    private String crowdfunding_amt;
    private String crowdfund_name;
    private String order_state_front;
    private String crowdfunding_id;
    private String delivery_time;

    /**
     * The accessors appear in a different order from the fields, but each pair still reads and
     * writes only the field it is named after.
     */
    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    /**
     * receipt_tel and receipt_name are stored and returned unchanged, with no format or length
     * check.
     */
    public String getReceipt_tel() {
        return receipt_tel;
    }

    public void setReceipt_tel(String receipt_tel) {
        this.receipt_tel = receipt_tel;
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

    public String getCrowdfund_name() {
        return crowdfund_name;

    }

    public void setCrowdfund_name(String crowdfund_name) {
        this.crowdfund_name = crowdfund_name;
    }

    public String getOrder_state_front() {
        return order_state_front;
    }

    public void setOrder_state_front(String order_state_front) {
        this.order_state_front = order_state_front;
    }

    public String getInsuredId_no() {
        return insuredId_no;
    }

    public void setInsuredId_no(String insuredId_no) {
        this.insuredId_no = insuredId_no;
    }

    public String getCrowdfunding_id() {
        return crowdfunding_id;
    }

    public void setCrowdfunding_id(String crowdfunding_id) {
        this.crowdfunding_id = crowdfunding_id;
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

    public String getAct_time() {
        return act_time;
    }

    public void setAct_time(String act_time) {
        this.act_time = act_time;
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

    /**
     * original_amt and tr_amt are independent texts, so any difference between them is computed by
     * the caller. For example, "20.00" and "18.00" parse to a difference of 2.00.
     */
    public String getOriginal_amt() {
        return original_amt;
    }

    public void setOriginal_amt(String original_amt) {
        this.original_amt = original_amt;
    }

    public String getQr_seq() {
        return qr_seq;
    }

    public void setQr_seq(String qr_seq) {
        this.qr_seq = qr_seq;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPer_amt() {
        return per_amt;
    }

    public void setPer_amt(String per_amt) {
        this.per_amt = per_amt;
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

    public String getReceipt_name() {
        return receipt_name;
    }

    public void setReceipt_name(String receipt_name) {
        this.receipt_name = receipt_name;
    }

    public String getTr_type() {
        return tr_type;
    }

    public void setTr_type(String tr_type) {
        this.tr_type = tr_type;
    }

    public String getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(String delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public String getOrder_state_chinese() {
        return order_state_chinese;
    }

    public void setOrder_state_chinese(String order_state_chinese) {
        this.order_state_chinese = order_state_chinese;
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

    public String getProv_name() {
        return prov_name;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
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

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getExceptions() {
        return exceptions;
    }

    public void setExceptions(String exceptions) {
        this.exceptions = exceptions;
    }

    public String getInsured_name() {
        return insured_name;
    }

    public void setInsured_name(String insured_name) {
        this.insured_name = insured_name;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getMob_data() {
        return mob_data;
    }

    public void setMob_data(String mob_data) {
        this.mob_data = mob_data;
    }

    public String getCard_flag() {
        return card_flag;
    }

    public void setCard_flag(String card_flag) {
        this.card_flag = card_flag;
    }

    public String getPro_state() {
        return pro_state;
    }

    public void setPro_state(String pro_state) {
        this.pro_state = pro_state;
    }

    public String getPark_name() {
        return park_name;
    }

    public void setPark_name(String park_name) {
        this.park_name = park_name;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    /**
     * card_no and seid are returned exactly as stored, with no trimming or masking applied by the
     * bean.
     */
    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public String getAct_state() {
        return act_state;
    }

    public void setAct_state(String act_state) {
        this.act_state = act_state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getAppntId_no() {
        return appntId_no;
    }

    public void setAppntId_no(String appntId_no) {
        this.appntId_no = appntId_no;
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

    public String getAppnt_name() {
        return appnt_name;
    }

    public void setAppnt_name(String appnt_name) {
        this.appnt_name = appnt_name;
    }

    public String getDeposit_amt() {
        return deposit_amt;
    }

    public void setDeposit_amt(String deposit_amt) {
        this.deposit_amt = deposit_amt;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCard_amt() {
        return card_amt;
    }

    public void setCard_amt(String card_amt) {
        this.card_amt = card_amt;
    }

    /**
     * Like the rest, order_type has no link to order_state, so changing it leaves the three state
     * strings as they were.
     */
    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
}
