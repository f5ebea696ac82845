/*
 * Holds the parsed reply of the card-list query: besides the base reply fields it carries two card
 * lists, those already opened and those still to be opened. BusCardListModel fills it from JSON,
 * and BusCardListActivity binds each list to its own ListView. Every class here is Serializable,
 * so a card list can travel in an Intent extra.
 */
package com.solrofen.nannsmk.function.linkaccount.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.io.Serializable;
import java.util.List;

public class CardListResponly extends BaseResponly implements Serializable {

    /**
     * Cards already opened; the activity reads com_id from the tapped row to send a close request.
     */
    private List<HadOpenListBean> hadOpenList;
    /**
     * Cards not yet opened; each row's com_id is the target of an open request.
     */
    private List<ToOpenListBean> toOpenList;

    public List<HadOpenListBean> getHadOpenList() {
        return hadOpenList;
    }

    public void setHadOpenList(List<HadOpenListBean> hadOpenList) {
        this.hadOpenList = hadOpenList;
    }

    public List<ToOpenListBean> getToOpenList() {
        return toOpenList;
    }

    public void setToOpenList(List<ToOpenListBean> toOpenList) {
        this.toOpenList = toOpenList;
    }

    /**
     * One card still to open. The activity wraps the opened row in a one-item list and passes it
     * to the result screen.
     */
    public static class ToOpenListBean implements Serializable{

        private String card_type;
        private int com_id;
        private String card_no;

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public int getCom_id() {
            return com_id;
        }

        public void setCom_id(int com_id) {
            this.com_id = com_id;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }
    }

    /**
     * Same three fields as ToOpenListBean, kept as a separate type for the opened list.
     */
    public static class HadOpenListBean implements Serializable {

        private String card_type;
        private int com_id;
        private String card_no;

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public int getCom_id() {
            return com_id;
        }

        public void setCom_id(int com_id) {
            this.com_id = com_id;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }
    }
}
