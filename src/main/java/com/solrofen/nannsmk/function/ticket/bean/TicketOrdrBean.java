/*
 * Models one page of order records on top of BaseResponly: paging counters, a bill date and a list
 * of ListBean entries, each a flat record of order, person, place, payment and ticket fields
 * stored entirely as strings. Getters and setters only pass references, so the list from getList
 * is the same object a caller may hand to TicketOrderAdapter, which reads ticket_name, order_time
 * and route from each entry. Nothing here validates values or keeps the counters consistent with
 * the list.
 */
package com.solrofen.nannsmk.function.ticket.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

public class TicketOrdrBean extends BaseResponly {

    /**
     * Paging counters are ints, so any that are never set read as 0.
     */
    private int total_page;
    private int total_count;
    private String bill_date;
    private int curr_page;
    /**
     * May be null when unset; TicketOrderAdapter's getItemCount reports 0 for a null list.
     */
    private List<ListBean> list;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public String getBill_date() {
        return bill_date;
    }

    public void setBill_date(String bill_date) {
        this.bill_date = bill_date;
    }

    public int getCurr_page() {
        return curr_page;
    }

    public void setCurr_page(int curr_page) {
        this.curr_page = curr_page;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of the
     * same reference.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given list as is, null included, without copying.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so it is created without an outer TicketOrdrBean; every field is a String
     * with a plain accessor pair and starts as null.
     */
    public static class ListBean {

        private String order_id;
        /**
         * insuredId_no, appntId_no and card_no are opaque strings; nothing here masks, trims or
         * checks their format.
         */
        private String insuredId_no;
        private String account_no;
        private String city_id;
        private String insured_name;
        private String ticket_name;
        /**
         * Shown by TicketOrderAdapter after a fixed text prefix; a null value is concatenated as
         * the text null.
         */
        private String route;
        /**
         * TicketOrderAdapter slices this by fixed indexes, so it must be non-null and at least 16
         * characters long, with month, day and hour:minute at positions 5–6, 8–9 and 11–15.
         */
        private String order_time;
        private String data_type;
        private String qr_seq;
        private String pay_channel;
        private String ticket_type;
        private String tr_type;
        private String order_state;
        private String order_state_chinese;
        /**
         * Held as text even though it is a count; a caller needing a number must parse it and
         * handle non-numeric input.
         */
        private String remain_times;
        private String card_no;
        /**
         * del_flag is a plain string with no mapping to a boolean; callers compare its text.
         */
        private String del_flag;
        private String appntId_no;
        private String prov_name;
        private String city_name;
        private String park_name;
        private String appnt_name;
        private String isp_d;
        private String order_type;
        private String mob_data;
        /**
         * Amounts such as tr_amt and face_price are strings here, while TicketOrderResponly keeps
         * tr_amt as an int, so the same name has different types across these beans.
         */
        private String tr_amt;
        private String pay_id;
        private String face_price;
        private String bill_time;
        private String channel;
        /**
         * order_state, order_state_chinese and order_state_front are three independent fields;
         * nothing here keeps them in step.
         */
        private String order_state_front;

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getOrder_state() {
            return order_state;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public String getProv_name() {
            return prov_name;
        }

        public void setProv_name(String prov_name) {
            this.prov_name = prov_name;
        }

        public String getOrder_state_front() {
            return order_state_front;
        }

        public void setOrder_state_front(String order_state_front) {
            this.order_state_front = order_state_front;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getInsuredId_no() {
            return insuredId_no;
        }

        public void setInsuredId_no(String insuredId_no) {
            this.insuredId_no = insuredId_no;
        }

        public String getAccount_no() {
            return account_no;
        }

        public void setAccount_no(String account_no) {
            this.account_no = account_no;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getInsured_name() {
            return insured_name;
        }

        public void setInsured_name(String insured_name) {
            this.insured_name = insured_name;
        }

        /**
         * Returned unchanged; any formatting, such as the month and day slicing in
         * TicketOrderAdapter, happens in the caller.
         */
        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }


        public String getData_type() {
            return data_type;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public String getBill_time() {
            return bill_time;
        }

        public void setBill_time(String bill_time) {
            this.bill_time = bill_time;
        }

        public String getPay_id() {
            return pay_id;
        }

        public void setPay_id(String pay_id) {
            this.pay_id = pay_id;
        }

        public String getMob_data() {
            return mob_data;
        }

        public void setMob_data(String mob_data) {
            this.mob_data = mob_data;
        }

        public String getTicket_type() {
            return ticket_type;
        }

        public void setTicket_type(String ticket_type) {
            this.ticket_type = ticket_type;
        }

        public String getQr_seq() {
            return qr_seq;
        }

        public void setQr_seq(String qr_seq) {
            this.qr_seq = qr_seq;
        }

        /**
         * Set straight into the row's name TextView by TicketOrderAdapter.
         */
        public String getTicket_name() {
            return ticket_name;
        }

        public void setTicket_name(String ticket_name) {
            this.ticket_name = ticket_name;
        }


        public String getPark_name() {
            return park_name;
        }

        public void setPark_name(String park_name) {
            this.park_name = park_name;
        }

        public String getDel_flag() {
            return del_flag;
        }

        public void setDel_flag(String del_flag) {
            this.del_flag = del_flag;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        /**
         * Returns the raw string; a null or empty value reaches the caller unchanged.
         */
        public String getRemain_times() {
            return remain_times;
        }

        public void setRemain_times(String remain_times) {
            this.remain_times = remain_times;
        }

        public String getTr_amt() {
            return tr_amt;
        }

        public void setTr_amt(String tr_amt) {
            this.tr_amt = tr_amt;
        }

        public String getIsp_d() {
            return isp_d;
        }

        public void setIsp_d(String isp_d) {
            this.isp_d = isp_d;
        }

        public String getAppntId_no() {
            return appntId_no;
        }

        public void setAppntId_no(String appntId_no) {
            this.appntId_no = appntId_no;
        }

        /**
         * Returns the raw route string, which is null if never set.
         */
        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public String getFace_price() {
            return face_price;
        }

        public void setFace_price(String face_price) {
            this.face_price = face_price;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        public void setPay_channel(String pay_channel) {
            this.pay_channel = pay_channel;
        }

        public String getAppnt_name() {
            return appnt_name;
        }

        public void setAppnt_name(String appnt_name) {
            this.appnt_name = appnt_name;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        /**
         * Returns tr_type as stored; the codes it may hold are not interpreted here.
         */
        public String getTr_type() {
            return tr_type;
        }

        public void setTr_type(String tr_type) {
            this.tr_type = tr_type;
        }

        public String getOrder_state_chinese() {
            return order_state_chinese;
        }

        public void setOrder_state_chinese(String order_state_chinese) {
            this.order_state_chinese = order_state_chinese;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }
    }
}
