/*
 * Each callback gets the raw response string; the implementing screen parses it.
 */
package com.solrofen.nannsmk.applycard.view;

/**
 * 新建/编辑收货地址：保存(U015/U017)、删除(U016)、地址详情(CC47)的回调
 */
public interface AddAddressView {
    void addOrEdit(String result);

    void deleteEdit(String result);

    void queryAddress(String result);
}
