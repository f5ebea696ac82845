/*
 * Nests two levels of lists: categories, each with its own list of hobby items. Every class here
 * is Serializable, so the whole bean can be put into an Intent or Bundle, but only if each nested
 * list is a Serializable implementation such as ArrayList.
 */
package com.solrofen.nannsmk.function.home.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.io.Serializable;
import java.util.List;

/**
 * 爱好列表（U056）：按分类分组，selected 为 "0" 表示已选。
 */
public class FavourtBean extends BaseResponly implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A category row; item_list is null until set, so check it before iterating.
     */
    public static class ListBean implements Serializable {
        private String type_name;
        private List<ItemListBean> item_list;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public List<ItemListBean> getItem_list() {
            return item_list;
        }

        public void setItem_list(List<ItemListBean> item_list) {
            this.item_list = item_list;
        }

        public static class ItemListBean implements Serializable {
            private String hobby_id;
            private String hobby_name;
            private String selected;

            public String getHobby_id() {
                return hobby_id;
            }

            public void setHobby_id(String hobby_id) {
                this.hobby_id = hobby_id;
            }

            public String getHobby_name() {
                return hobby_name;
            }

            public void setHobby_name(String hobby_name) {
                this.hobby_name = hobby_name;
            }

            /**
             * selected is text, not a boolean; test it with "0".equals(getSelected()) so a null
             * value counts as not chosen.
             */
            public String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }
        }
    }
}
