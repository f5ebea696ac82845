/*
 * Holds a response made of a result string and a list of favour entries. Each entry has an id,
 * name, order value and its own list of properties, and each property has an id, info, name and
 * order. The nested static classes do nothing beyond plain getters and setters. Every getter
 * returns the stored reference itself, so a caller that edits a returned list changes the bean's
 * list.
 */
package com.solrofen.nannsmk.limited.model;

import java.util.List;

public class LimitedFunctionBean {

    private String result;
    /**
     * Stays null until setFavour_list is called. Nothing here substitutes an empty list, so
     * callers must check for null.
     */
    private List<FavourListBean> favour_list;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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
         * Order values are kept as strings, so comparing them directly is lexicographic: "10"
         * sorts before "2". Parse them to numbers for numeric order.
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

        public static class PropertyListBean {

            /**
             * Uses the same key name, property_id, that FunctionSelectModel.sumbitFunction puts
             * into its request.
             */
            private String property_id;
            private String favour_info;
            private String property_name;
            private String property_ord;

            public String getProperty_id() {
                return property_id;
            }

            public void setProperty_id(String property_id) {
                this.property_id = property_id;
            }

            public String getFavour_info() {
                return favour_info;
            }

            public void setFavour_info(String favour_info) {
                this.favour_info = favour_info;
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
