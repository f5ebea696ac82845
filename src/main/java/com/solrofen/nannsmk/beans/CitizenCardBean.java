/*
 * Holds card binding data and is Serializable, so every non-transient field, including cardpwd and
 * the phone numbers, is written when an instance is serialized. Fields are declared between their
 * accessors in no set order, and each accessor stores or returns the String unchanged.
 */
package com.solrofen.nannsmk.beans;

import java.io.Serializable;

public class CitizenCardBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the stream identifier stable, so edits that stay
	 * serialization-compatible do not make older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;


	private String id;

	private String cardType;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * The no-argument form leaves every field null.
	 */
	public CitizenCardBean() {
		super();
	}

	private String cardpwd;
	private String queryname;

	/**
	 * Sets only cardType, cardno and queryname; id, cardpwd, channels, the phone fields, acc_id,
	 * bindTime and lossFlag stay null until their setters run.
	 */
	public CitizenCardBean(String cardType, String cardno, String queryname) {
		this.cardType = cardType;
		this.cardno = cardno;
		this.queryname = queryname;
	}

	public String getQueryname() {
		return queryname;
	}

	public void setQueryname(String queryname) {
		this.queryname = queryname;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	private String channels;
	private String mobilephone;

	public String getAcc_id() {
		return acc_id;
	}

	public void setAcc_id(String acc_id) {
		this.acc_id = acc_id;
	}

	private String acc_id;

	public String getCardpwd() {
		return cardpwd;
	}

	public void setCardpwd(String cardpwd) {
		this.cardpwd = cardpwd;
	}

	public String getChannels() {
		return channels;
	}

	public void setChannels(String channels) {
		this.channels = channels;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getReserveMobile() {
		return reserveMobile;
	}

	public void setReserveMobile(String reserveMobile) {
		this.reserveMobile = reserveMobile;
	}

	private String reserveMobile;
	
	/** 卡号*/
	private String cardno;

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getBindTime() {
		return bindTime;
	}

	public void setBindTime(String bindTime) {
		this.bindTime = bindTime;
	}

	public String getLossFlag() {
		return lossFlag;
	}

	public void setLossFlag(String lossFlag) {
		this.lossFlag = lossFlag;
	}

	/** 绑卡时间 */
	private String bindTime;
	/** 下挂应用卡挂失状态,0-正常,1-挂失*/
	private String lossFlag;
}
