/*
 * Carries six string values, two price pairs plus a type and a payload, through both public fields
 * and matching accessors, so a caller may read or write either way and both paths touch the same
 * field.
 */
package com.solrofen.nannsmk.beans;

public class PhoneChargeBean {
	/**
	 * Fields suffixed 0 and 1 are separate values; nothing in the class parses them or keeps them
	 * consistent with each other.
	 */
	public String face_price0;
	public String face_price1;
	public String true_price0;
	public String true_price1;
	public String data_type;
	public String data;// 数据

	public String getFace_price0() {
		return face_price0;
	}

	public void setFace_price0(String face_price0) {
		this.face_price0 = face_price0;
	}

	public String getFace_price1() {
		return face_price1;
	}

	public void setFace_price1(String face_price1) {
		this.face_price1 = face_price1;
	}

	public String getTrue_price0() {
		return true_price0;
	}

	public void setTrue_price0(String true_price0) {
		this.true_price0 = true_price0;
	}

	public String getTrue_price1() {
		return true_price1;
	}

	public void setTrue_price1(String true_price1) {
		this.true_price1 = true_price1;
	}

	public String getData_type() {
		return data_type;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
