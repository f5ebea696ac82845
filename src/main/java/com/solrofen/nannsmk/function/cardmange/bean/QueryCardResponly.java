/*
 * Adds a single list of card rows to BaseResponly; each row carries the card number, card type,
 * com_id and image address as strings.
 */
package com.solrofen.nannsmk.function.cardmange.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

/**
 * CC25 reply as LossCardModel reads it (query_flag "1"): the user's own cards that can be
 * reported lost.
 */
public class QueryCardResponly extends BaseResponly {

    private List<ListBean> list;

    /**
     * Null until setList is called, so check it before reading its size or iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Rows do not implement Serializable, unlike the rows of CardListResponly, so they cannot be
     * put into an Intent extra as Serializable.
     */
    public static class ListBean {
        private String card_no;
        private String card_type;
        private String com_id;
        private String img_url;

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public String getCom_id() {
            return com_id;
        }

        public void setCom_id(String com_id) {
            this.com_id = com_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
