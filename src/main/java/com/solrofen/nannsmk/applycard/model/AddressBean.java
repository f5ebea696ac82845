/*
 * Wraps a list of delivery addresses, with every field kept as the raw string received. Only the
 * nested ListBean implements Serializable, so single entries can be passed through Java
 * serialization but this wrapper cannot.
 */
package com.solrofen.nannsmk.applycard.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表(U018)的返回；ListBean 也是 CC80 返回的 addr 元素，随 BcardVerifyMessageBean 序列化传递
 */
public class AddressBean {

    /**
     * Null until setList runs. This outer class is not Serializable, so do not put it where a
     * serialized value is needed.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
     * renaming a field changes it.
     */
    public static class ListBean implements Serializable {
        private String address_id;
        /**
         * "0" 默认地址, "1" 非默认
         */
        private String is_default;
        private String address;
        private String receipt_name;
        private String tel;

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getReceipt_name() {
            return receipt_name;
        }

        public void setReceipt_name(String receipt_name) {
            this.receipt_name = receipt_name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
