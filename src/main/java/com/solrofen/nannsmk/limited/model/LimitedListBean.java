/*
 * Maps the annual review record reply: an outer object holding a list of ListBean entries, one per
 * review. Each entry carries that review's id, time, state, card, name and display texts as plain
 * strings with getters and setters. Nothing is parsed, defaulted or checked here, so state codes
 * such as "1" must be compared as text.
 */
package com.solrofen.nannsmk.limited.model;

import java.util.List;

/**
 * 年审记录(CC54)的返回；audit_state "0" 审核中, "1" 审核通过, "2" 审核未通过
 */
public class LimitedListBean {

    /**
     * Null until set; no empty list is created by default.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One review record; every field is a plain string with no default, so an absent value reads
     * back as null.
     */
    public static class ListBean {
        private String audit_id;
        private String audit_time;
        /**
         * Holds one of the state codes listed on the outer class as text; no other field is
         * derived from it here.
         */
        private String audit_state;
        /**
         * A separate display text; nothing in this class keeps it consistent with audit_state.
         */
        private String order_state_chinese;
        private String favour_function;
        private String name;
        private String card_no;
        /**
         * Set independently of audit_state; nothing here clears it for records that were not
         * refused.
         */
        private String refuse_reason;
        private String message;

        public String getAudit_id() {
            return audit_id;
        }

        public void setAudit_id(String audit_id) {
            this.audit_id = audit_id;
        }

        public String getAudit_time() {
            return audit_time;
        }

        public void setAudit_time(String audit_time) {
            this.audit_time = audit_time;
        }

        public String getAudit_state() {
            return audit_state;
        }

        public void setAudit_state(String audit_state) {
            this.audit_state = audit_state;
        }

        public String getOrder_state_chinese() {
            return order_state_chinese;
        }

        public void setOrder_state_chinese(String order_state_chinese) {
            this.order_state_chinese = order_state_chinese;
        }

        public String getFavour_function() {
            return favour_function;
        }

        public void setFavour_function(String favour_function) {
            this.favour_function = favour_function;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public void setRefuse_reason(String refuse_reason) {
            this.refuse_reason = refuse_reason;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
