/*
 * Holds a reply made of result, trcode and msg plus a two-level list: each favour entry carries
 * its own list of properties with id, name and order. The snake_case field and accessor names
 * follow the reply's key names, and the getters return the stored lists themselves.
 */
package com.solrofen.nannsmk.applycard.model;

import java.util.List;

public class PreferentailBean {


    private String result;
    private String trcode;
    private String msg;
    /**
     * Stays null until a setter runs, so a reply without this list leaves getFavour_list returning
     * null, not an empty list.
     */
    private List<FavourListBean> favour_list;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTrcode() {
        return trcode;
    }

    public void setTrcode(String trcode) {
        this.trcode = trcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<FavourListBean> getFavour_list() {
        return favour_list;
    }

    public void setFavour_list(List<FavourListBean> favour_list) {
        this.favour_list = favour_list;
    }

    public static class FavourListBean {

        private String favour_id;
        private String favour_name;
        /**
         * The order value is held as a String, so comparing two of them as text puts "10" before
         * "9"; parse it first if numeric order is needed.
         */
        private String favour_ord;
        private List<PropertyListBean> property_list;

        public String getFavour_name() {
            return favour_name;
        }

        public void setFavour_name(String favour_name) {
            this.favour_name = favour_name;
        }

        public String getFavour_ord() {
            return favour_ord;
        }

        public void setFavour_ord(String favour_ord) {
            this.favour_ord = favour_ord;
        }

        public String getFavour_id() {
            return favour_id;
        }

        public void setFavour_id(String favour_id) {
            this.favour_id = favour_id;
        }

        public List<PropertyListBean> getProperty_list() {
            return property_list;
        }

        public void setProperty_list(List<PropertyListBean> property_list) {
            this.property_list = property_list;
        }

        /**
         * Nested inside FavourListBean because each property belongs to one favour entry; its
         * property_ord is a String as well, under the same text-ordering rule.
         */
        public static class PropertyListBean {

            private String property_id;
            private String property_name;
            private String property_ord;

            public String getProperty_id() {
                return property_id;
            }

            public void setProperty_id(String property_id) {
                this.property_id = property_id;
            }

            public String getProperty_name() {
                return property_name;
            }

            public void setProperty_name(String property_name) {
                this.property_name = property_name;
            }

            public String getProperty_ord() {
                return property_ord;
            }

            public void setProperty_ord(String property_ord) {
                this.property_ord = property_ord;
            }
        }
    }
}
