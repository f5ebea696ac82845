/*
 * Carries two lists of HomeBean, kept separately as custom_list and fixed_list, on top of
 * BaseResponly. Either list is null until its setter runs.
 */
package com.solrofen.nannsmk.function.home.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

public class MeunResp extends BaseResponly{
	private List<HomeBean> custom_list;

	public List<HomeBean> getFixed_list() {
		return fixed_list;
	}

	public void setFixed_list(List<HomeBean> fixed_list) {
		this.fixed_list = fixed_list;
	}

	private List<HomeBean> fixed_list;
	public List<HomeBean> getCustom_list() {
		return custom_list;
	}
	public void setCustom_list(List<HomeBean> custom_list) {
		this.custom_list = custom_list;
	}
}
