package com.solrofen.nannsmk.shop.bean;

import java.io.Serializable;

/**
 * 积分商城：礼品商品
 *
 */
public class GoodBean implements Serializable {
	/**
	 * Values are stored as strings; num, points and price are never parsed here.
	 */
	public String goods_id;//礼品id
	public String detail_id;//商品id
	public String goods_name;//礼品名
	public String num;//数量
	public String pic_url;//图片地址
	public String points;//积分
	public String price;//价格
	public String sku_id;//sku_id
	public String sku_value;//sku值
	public String state;//状态
}
