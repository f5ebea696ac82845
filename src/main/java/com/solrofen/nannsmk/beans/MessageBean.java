/*
 * One message entry whose read state is spread over two fields, chosen by type. Unread checks must
 * test type first, then read the matching flag. For example, type "1" with flag "0" is an unread
 * personal message, while type "2" with s_flag "0" is an unread platform one.
 */
package com.solrofen.nannsmk.beans;

import java.io.Serializable;

// 消息（U036 列表项）
public class MessageBean implements Serializable {
	private String title;
	private String message;
	private String date;
	private String type;// "1" 个人消息，其他为平台消息
	private String flag;// 个人消息已读标志，"0" 未读
	private String id;
	private String s_flag;// 平台消息已读标志，"0" 未读

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getS_flag() {
		return s_flag;
	}

	public void setS_flag(String s_flag) {
		this.s_flag = s_flag;
	}
}
