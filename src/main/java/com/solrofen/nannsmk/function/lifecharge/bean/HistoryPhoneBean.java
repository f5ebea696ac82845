/*
 * Response bean, extending BaseResponly, that carries a list of history entries. Each entry holds
 * a key id, a value, an his_value_assit value and an order number, all as strings. The accessors
 * only store and return these values.
 */
package com.solrofen.nannsmk.function.lifecharge.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

public class HistoryPhoneBean extends BaseResponly {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * No field is derived from another, and each stays null until it is set.
     */
    public static class ListBean {

        private String his_key_id;
        private String his_value;
        private String his_value_assit;
        private String ord_no;

        public String getOrd_no() {
            return ord_no;
        }

        public void setOrd_no(String ord_no) {
            this.ord_no = ord_no;
        }

        public String getHis_value() {
            return his_value;
        }

        public void setHis_value(String his_value) {
            this.his_value = his_value;
        }

        public String getHis_key_id() {
            return his_key_id;
        }

        public void setHis_key_id(String his_key_id) {
            this.his_key_id = his_key_id;
        }

        public String getHis_value_assit() {
            return his_value_assit;
        }

        public void setHis_value_assit(String his_value_assit) {
            this.his_value_assit = his_value_assit;
        }
    }
}
