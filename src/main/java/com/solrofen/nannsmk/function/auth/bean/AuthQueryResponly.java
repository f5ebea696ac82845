package com.solrofen.nannsmk.function.auth.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.io.Serializable;
import java.util.List;

/**
 * U048 reply: the verification methods offered for the entered name and certificate. The list goes
 * to AuthSecondActivity as a Serializable extra, so its rows are Serializable.
 */
public class AuthQueryResponly extends BaseResponly {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String name;
        private String attribute; // notes separated by "|"
        private String img_url;
        private String verify_way; // "01" web, "02" face, "04" citizen card

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAttribute() {
            return attribute;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getVerify_way() {
            return verify_way;
        }

        public void setVerify_way(String verify_way) {
            this.verify_way = verify_way;
        }
    }
}
