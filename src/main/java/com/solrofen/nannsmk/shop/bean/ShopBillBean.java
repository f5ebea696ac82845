/*
 * Groups a holder's name and cert_no with the gift orders returned by one query.
 */
package com.solrofen.nannsmk.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城：礼品订单
 *
 */
public class ShopBillBean implements Serializable {
	public String name;
	public String cert_no;
	public List<BillBean> billlist;
}
