package com.solrofen.nannsmk.function.cardmange.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.io.Serializable;
import java.util.List;

/**
 * CC67 reply: the cards that can be bound to the account. The list goes to BlindCardActivity as a
 * Serializable extra, so its rows are Serializable.
 */
public class CardListResponly extends BaseResponly {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String card_no;
        private String card_type;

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
    }
}
