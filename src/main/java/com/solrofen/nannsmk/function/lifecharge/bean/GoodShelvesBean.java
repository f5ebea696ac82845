/*
 * Response bean, on top of BaseResponly's common fields, describing a list of priced items for one
 * location and account. It holds city and province ids and names, a type, an isp_id, an account_no
 * and the item list. Every value is stored as a string, and the accessors only get and set, with
 * no parsing or checks. FlushAdapter renders the list entries.
 */
package com.solrofen.nannsmk.function.lifecharge.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

public class GoodShelvesBean extends BaseResponly {

    private String city_id;
    private String city_name;
    private String prov_id;
    private String prov_name;
    /**
     * Kept as text here. FlushAdapter's int type is passed in by its owner and is not read from
     * this field.
     */
    private String type;
    private String isp_id;
    private String account_no;
    /**
     * Null until set. FlushAdapter.getCount treats null as zero rows.
     */
    private List<ListBean> list;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getProv_name() {
        return prov_name;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProv_id() {
        return prov_id;
    }

    public void setProv_id(String prov_id) {
        this.prov_id = prov_id;
    }

    public String getIsp_id() {
        return isp_id;
    }

    public void setIsp_id(String isp_id) {
        this.isp_id = isp_id;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One item holding a data amount and prices in a plain, a 0 and a 1 variant. FlushAdapter in
     * mode 1 reads data and true_price0, and otherwise reads face_price and true_price. Prices
     * stay strings and are passed to UsualUtils.changeMoney for display.
     */
    public static class ListBean {

        private String face_price;
        private String true_price;
        /**
         * Must be whole-number text for FlushAdapter mode 1, which parses it and shows it with an
         * M suffix, or with a G suffix after dividing by 1024.
         */
        private String data;
        private String face_price0;
        private String true_price0;
        private String face_price1;
        private String true_price1;

        public String getFace_price() {
            return face_price;
        }

        public void setFace_price(String face_price) {
            this.face_price = face_price;
        }

        public String getTrue_price() {
            return true_price;
        }

        public void setTrue_price(String true_price) {
            this.true_price = true_price;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getFace_price0() {
            return face_price0;
        }

        public void setFace_price0(String face_price0) {
            this.face_price0 = face_price0;
        }

        public String getTrue_price0() {
            return true_price0;
        }

        public void setTrue_price0(String true_price0) {
            this.true_price0 = true_price0;
        }

        public String getFace_price1() {
            return face_price1;
        }

        public void setFace_price1(String face_price1) {
            this.face_price1 = face_price1;
        }

        public String getTrue_price1() {
            return true_price1;
        }

        public void setTrue_price1(String true_price1) {
            this.true_price1 = true_price1;
        }
    }
}
