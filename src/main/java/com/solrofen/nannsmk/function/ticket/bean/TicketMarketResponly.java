/*
 * Holds one page of T001 as a list of ticket products next to BaseResponly's result fields. Each
 * product keeps every value as text: its id, name, a ready-made type label, the price, the number
 * of rides, the sale or validity window and an image address.
 */
package com.solrofen.nannsmk.function.ticket.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

/**
 * T001 reply: one page of the tickets on sale.
 */
public class TicketMarketResponly extends BaseResponly {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A ticket product; buy_price in fen, times as yyyy-MM-dd HH:mm:ss.
     */
    public static class ListBean {
        /**
         * The product id, not a holding id; T003 entries carry a separate user_ticket_id.
         */
        private String ticket_id;
        private String ticket_name;
        /**
         * A display label supplied by the server, not a code to compare.
         */
        private String ticket_type_msg;
        /**
         * Fen as text, so "990" shows as 9.90 yuan after dividing by 100.
         */
        private String buy_price;
        /**
         * Ride count as text; it must be parsed before any arithmetic.
         */
        private String ride_times;
        /**
         * Parsing needs the exact pattern yyyy-MM-dd HH:mm:ss, with a space between date and time
         * and a 24-hour clock.
         */
        private String start_time;
        private String end_time;
        private String img_url;

        public String getTicket_id() {
            return ticket_id;
        }

        public void setTicket_id(String ticket_id) {
            this.ticket_id = ticket_id;
        }

        public String getTicket_name() {
            return ticket_name;
        }

        public void setTicket_name(String ticket_name) {
            this.ticket_name = ticket_name;
        }

        public String getTicket_type_msg() {
            return ticket_type_msg;
        }

        public void setTicket_type_msg(String ticket_type_msg) {
            this.ticket_type_msg = ticket_type_msg;
        }

        public String getBuy_price() {
            return buy_price;
        }

        public void setBuy_price(String buy_price) {
            this.buy_price = buy_price;
        }

        public String getRide_times() {
            return ride_times;
        }

        public void setRide_times(String ride_times) {
            this.ride_times = ride_times;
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

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
