/*
 * Holds one page of T003 as a list of held tickets next to BaseResponly's result fields. Each
 * entry keeps every value as text: the user_ticket_id of the holding, the product name and type
 * code, the validity start and end, the remaining rides, an image address and the price paid.
 */
package com.solrofen.nannsmk.function.ticket.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

/**
 * T003 reply: one page of the user's tickets (valid or, with is_valid "1", used up, expired or refunded).
 */
public class TicketMainResponly extends BaseResponly {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A ticket the user holds; amounts in fen, ticket_type 01 day, 02 week, 03 month, 04 year, 05 rides.
     */
    public static class ListBean {
        /**
         * Identifies this holding of a ticket, separate from the product's own ticket_id in the
         * market reply.
         */
        private String user_ticket_id;
        private String ticket_name;
        /**
         * A two-digit code compared as a string: match "01", not 1, because the leading zero is
         * part of the value.
         */
        private String ticket_type;
        /**
         * Validity bounds as text; nothing in this class parses or compares them.
         */
        private String start_time;
        private String end_time;
        /**
         * Rides left, as text; for a time-based type it may carry no meaningful count.
         */
        private String remain_times;
        private String img_url;
        /**
         * Fen as text: "1500" means 15.00 yuan once divided by 100.
         */
        private String buy_price;

        public String getUser_ticket_id() {
            return user_ticket_id;
        }

        public void setUser_ticket_id(String user_ticket_id) {
            this.user_ticket_id = user_ticket_id;
        }

        public String getTicket_name() {
            return ticket_name;
        }

        public void setTicket_name(String ticket_name) {
            this.ticket_name = ticket_name;
        }

        public String getTicket_type() {
            return ticket_type;
        }

        public void setTicket_type(String ticket_type) {
            this.ticket_type = ticket_type;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getRemain_times() {
            return remain_times;
        }

        public void setRemain_times(String remain_times) {
            this.remain_times = remain_times;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getBuy_price() {
            return buy_price;
        }

        public void setBuy_price(String buy_price) {
            this.buy_price = buy_price;
        }
    }
}
