/*
 * Serializable holder of three String fields, each read and written only through its own getter
 * and setter, with no checks and null until set.
 */
package com.solrofen.nannsmk.beans;

import java.io.Serializable;

public class YoudaiBean implements Serializable {
	private String pref_item;// 名称
	private String pref_item_code;
	private String ord_no;

	public String getOrd_no() {
		return ord_no;
	}

	public void setOrd_no(String ord_no) {
		this.ord_no = ord_no;
	}

	public String getPref_item() {
		return pref_item;
	}

	public void setPref_item(String pref_item) {
		this.pref_item = pref_item;
	}

	public String getPref_item_code() {
		return pref_item_code;
	}

	public void setPref_item_code(String pref_item_code) {
		this.pref_item_code = pref_item_code;
	}

}
