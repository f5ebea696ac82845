package com.solrofen.nannsmk.function.cardmange.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.io.Serializable;
import java.util.List;

/**
 * CC72 reply: the holder's name and the cards issued under an ID number. QueryCardPresenter puts
 * the whole reply into an intent for SubWayActivity, so it is Serializable.
 */
public class SubWayResponly extends BaseResponly implements Serializable {

    private String name;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String card_no;

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }
    }
}
