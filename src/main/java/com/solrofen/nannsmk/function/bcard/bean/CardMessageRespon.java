/*
 * Plain holder with a getter and setter for each field and no logic. Both lists share the ListBean
 * row type, and either list is null until set, so callers check it before iterating.
 */
package com.solrofen.nannsmk.function.bcard.bean;

import java.util.List;

/**
 * 可申领卡片(CC74)的返回：list 为记名B卡卡面，cardList 为标准卡；select_flag 只在本地使用，"0" 选中
 */
public class CardMessageRespon {

    private String result;
    private String msg;
    private List<ListBean> list;
    private List<ListBean> cardList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    public List<ListBean> getCardList() {
        return cardList;
    }

    public void setCardList(List<ListBean> cardList) {
        this.cardList = cardList;
    }

    /**
     * One card face row; every row in either list has the same five fields.
     */
    public static class ListBean {
        private int id;
        private String cardface_name;
        /**
         * 工本费，单位分
         */
        private int fee;
        private String pic_url;
        private String select_flag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCardface_name() {
            return cardface_name;
        }

        public void setCardface_name(String cardface_name) {
            this.cardface_name = cardface_name;
        }

        /**
         * The fee is an int count of fen; for example, 1500 means 15.00 yuan, so divide by 100
         * before showing it as yuan.
         */
        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getSelect_flag() {
            return select_flag;
        }

        /**
         * The flag is text, not a boolean, so compare it with "0".equals(...); a row whose flag
         * was never set holds null and does not match.
         */
        public void setSelect_flag(String select_flag) {
            this.select_flag = select_flag;
        }
    }
}
