package com.solrofen.nannsmk.function.home.bean;

/**
 * Holds a menu entry's display fields: image and jump links, source, and function code, name,
 * state and the vilidate value. These field names also appear in HomeResponly, but the two types
 * are unrelated, so values must be copied field by field.
 */
public class MeunDetailResp {
	
		public String getImg_url() {
			return img_url;
		}
		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}
		public String getJump_url() {
			return jump_url;
		}
		public void setJump_url(String jump_url) {
			this.jump_url = jump_url;
		}
	private String img_url;
	private String jump_url;
	private String menu_source;
		public String getMenu_source() {
			return menu_source;
		}
		public void setMenu_source(String menu_source) {
			this.menu_source = menu_source;
		}
	public String getFunc_state() {
		return func_state;
	}
	public void setFunc_state(String func_state) {
		this.func_state = func_state;
	}
	public String getFunc_name() {
		return func_name;
	}
	public void setFunc_name(String func_name) {
		this.func_name = func_name;
	}
	public String getVilidate() {
		return vilidate;
	}
	public void setVilidate(String vilidate) {
		this.vilidate = vilidate;
	}
	public String getFunc_code() {
		return func_code;
	}
	public void setFunc_code(String func_code) {
		this.func_code = func_code;
	}
	private String func_state;
	private String func_name;
	private String vilidate;
	private String func_code;
}
