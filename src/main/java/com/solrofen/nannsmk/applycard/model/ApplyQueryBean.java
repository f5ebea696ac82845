/*
 * Holds a card-application query reply: a result, a trcode and a msg, plus a list of order
 * entries, each entry a ListBean of string fields. All members are plain getter and setter pairs
 * with no checks, so any field left unset reads as null, including the list itself.
 */
package com.solrofen.nannsmk.applycard.model;

import java.util.List;

public class ApplyQueryBean {

    private String result;
    private String trcode;
    private String msg;
    /**
     * The list is stored and returned as the same reference, so changes made through getList are
     * seen by every holder of that list. getList returns null when setList was never called.
     */
    private List<ListBean> list;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTrcode() {
        return trcode;
    }

    public void setTrcode(String trcode) {
        this.trcode = trcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }


    /**
     * Static nested, so entries can be built without an ApplyQueryBean instance; each one holds a
     * single element of list.
     */
    public static class ListBean {

        private String cert_no;
        private String name;
        private String order_time;
        /**
         * order_state and order_state_chinese are independent fields; neither is derived from the
         * other here, so both must be set to stay consistent.
         */
        private String order_state;
        private String order_state_chinese;
        private String check_state;
        private String is_agent_flag;
        private String receipt_name;
        private String mobile;
        private String deliver_info;
        private String post_info;
        /**
         * refuse_reason and refuse_after_work are plain strings with no link to check_state in
         * this class.
         */
        private String refuse_reason;
        private String refuse_after_work;
        private String order_id;
        private String favour_function;
        /**
         * This message belongs to the entry and is separate from the outer msg.
         */
        private String message;

        /**
         * The accessors below are ordered differently from the field list; each getter and setter
         * pair still reads and writes only its own field.
         */
        public String getCert_no() {
            return cert_no;
        }

        public void setCert_no(String cert_no) {
            this.cert_no = cert_no;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public void setRefuse_reason(String refuse_reason) {
            this.refuse_reason = refuse_reason;
        }

        public String getFavour_function() {
            return favour_function;
        }

        public void setFavour_function(String favour_function) {
            this.favour_function = favour_function;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getReceipt_name() {
            return receipt_name;
        }

        public void setReceipt_name(String receipt_name) {
            this.receipt_name = receipt_name;
        }

        public String getIs_agent_flag() {
            return is_agent_flag;
        }

        public void setIs_agent_flag(String is_agent_flag) {
            this.is_agent_flag = is_agent_flag;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getRefuse_after_work() {
            return refuse_after_work;
        }

        public void setRefuse_after_work(String refuse_after_work) {
            this.refuse_after_work = refuse_after_work;
        }

        public String getPost_info() {
            return post_info;
        }

        public void setPost_info(String post_info) {
            this.post_info = post_info;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDeliver_info() {
            return deliver_info;
        }

        public void setDeliver_info(String deliver_info) {
            this.deliver_info = deliver_info;
        }

        public String getCheck_state() {
            return check_state;
        }

        public void setCheck_state(String check_state) {
            this.check_state = check_state;
        }

        public String getOrder_state_chinese() {
            return order_state_chinese;
        }

        public void setOrder_state_chinese(String order_state_chinese) {
            this.order_state_chinese = order_state_chinese;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Returns the state exactly as set, with no mapping to order_state_chinese.
         */
        public String getOrder_state() {
            return order_state;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }
    }
}
