/*
 * Serializable value object for one balance record, holding every field as a String exactly as
 * BalRecPresenter.json copies it from the server's JSON list, and carried to the detail screen as
 * the "BalRec" Intent extra.
 */
package com.solrofen.nannsmk.iebalance.bean;

import java.io.Serializable;

/**
 * Implementing Serializable is what lets putExtra store the whole bean in the Intent and
 * getSerializableExtra restore it on the detail screen.
 */
public class BalRecBean implements Serializable {
	private String action_no;
	/**
	 * Signed integer text: BalRecDetailPresenter treats any "-" in it as an expense and runs it
	 * through Integer.parseInt, so "-1500" is negated to 1500 before formatting.
	 */
	private String tr_amt;
	private String tr_date;
	private String tr_type;
	private String tr_state;
	private String prv_bal;
	private String acpt_name;
	private String pay_way;
	private String after_amt;
	private String tr_name;
	private String note;

	public String getTr_amt() {
		return tr_amt;
	}
	public void setTr_amt(String tr_amt) {
		this.tr_amt = tr_amt;
	}
	public String getTr_name() {
		return tr_name;
	}
	public void setTr_name(String tr_name) {
		this.tr_name = tr_name;
	}
	public String getAfter_amt() {
		return after_amt;
	}
	public void setAfter_amt(String after_amt) {
		this.after_amt = after_amt;
	}
	public String getPay_way() {
		return pay_way;
	}
	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}
	public String getAcpt_name() {
		return acpt_name;
	}
	public void setAcpt_name(String acpt_name) {
		this.acpt_name = acpt_name;
	}
	public String getPrv_bal() {
		return prv_bal;
	}
	public void setPrv_bal(String prv_bal) {
		this.prv_bal = prv_bal;
	}
	public String getTr_state() {
		return tr_state;
	}
	public void setTr_state(String tr_state) {
		this.tr_state = tr_state;
	}
	public String getAction_no() {
		return action_no;
	}
	public void setAction_no(String action_no) {
		this.action_no = action_no;
	}
	public String getTr_date() {
		return tr_date;
	}
	public void setTr_date(String tr_date) {
		this.tr_date = tr_date;
	}
	public String getTr_type() {
		return tr_type;
	}
	public void setTr_type(String tr_type) {
		this.tr_type = tr_type;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
}
