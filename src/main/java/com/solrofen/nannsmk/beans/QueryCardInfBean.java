/*
 * Serializable holder for card details: seven String fields and one raw List, each exposed through
 * a plain getter and setter with no checks, all null until set.
 */
package com.solrofen.nannsmk.beans;

import java.io.Serializable;
import java.util.List;

public class QueryCardInfBean implements Serializable {
	private String valid_begin;// 开始
	private String pref_type;
	private String sex;
	private String valid_end;
	private String name;// 名称
	private String pref_msg;
	private String photo_data;
	/**
	 * The List is raw, so element types are unchecked and readers must cast; the bean serializes
	 * only if the list and each element it holds are serializable, and getList returns the stored
	 * reference, so changes made through it show up in this bean.
	 */
	private List list;
	public String getValid_begin() {
		return valid_begin;
	}

	public void setValid_begin(String valid_begin) {
		this.valid_begin = valid_begin;
	}

	public String getPref_type() {
		return pref_type;
	}

	public void setPref_type(String pref_type) {
		this.pref_type = pref_type;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getValid_end() {
		return valid_end;
	}

	public void setValid_end(String valid_end) {
		this.valid_end = valid_end;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPref_msg() {
		return pref_msg;
	}

	public void setPref_msg(String pref_msg) {
		this.pref_msg = pref_msg;
	}

	public String getPhoto_data() {
		return photo_data;
	}

	public void setPhoto_data(String photo_data) {
		this.photo_data = photo_data;
	}

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

}
