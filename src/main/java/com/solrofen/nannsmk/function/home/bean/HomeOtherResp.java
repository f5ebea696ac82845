/*
 * Groups the lists that fill one response: picture, top, message, type, mall, info and seckill
 * lists, plus an unread_count string. pic_list and top_list carry HomeBean records, while
 * type_list and seckill_list carry section beans whose two item lists again hold HomeBean records,
 * so one HomeBean shape is reused at both levels. The nested static types, PicListBean,
 * MessageListBean and the per-section item beans, declare flat string fields of their own; because
 * they are static, each can be built and serialized without an enclosing HomeOtherResp. All
 * accessors store and return references unchanged, and no field is initialized, so any list may be
 * null.
 */
package com.solrofen.nannsmk.function.home.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.io.Serializable;
import java.util.List;

/**
 * As with HomeBean, no serialVersionUID is declared, so the default is computed from this class's
 * members and changes whenever a field does; Java serialization also writes every list and element
 * reachable from an instance, so each MallListResp, NewsResp and other element object must be
 * serializable for writing to succeed.
 */
public class HomeOtherResp extends BaseResponly implements Serializable {
    /**
     * Private, unlike HomeBean's fields: the only way in or out is through the accessors below,
     * which copy nothing.
     */
    private List<HomeBean> pic_list;
    private List<MessageListBean> message_list;
    private List<TypeListBean> type_list;
    /**
     * mall_list and info_list carry element types declared elsewhere; nothing here constrains
     * their contents, and the setters accept a null list or an empty list alike and return it as
     * given.
     */
    private List<MallListResp> mall_list;
    private List<NewsResp> info_list;
    private List<HomeBean> top_list;
    /**
     * seckill_list entries use SeckillListBean, which has the same three fields as TypeListBean
     * but is a separate type, so a TypeListBean cannot go into this list, or the reverse, without
     * copying field by field.
     */
    private List<SeckillListBean> seckill_list;
    /**
     * Public and also behind accessors, so code may set it either way; as a String it is never
     * parsed here, so a count such as "3" stays text, and a caller needing a number must parse it
     * and handle null or non-numeric input.
     */
    public String unread_count;//为APP用户信息未读标识

    /**
     * Returns the stored list reference or null; no empty default is ever created, so callers that
     * iterate must check for null first.
     */
    public List<HomeBean> getPic_list() {
        return pic_list;
    }

    public List<SeckillListBean> getSeckill_list() {
        return seckill_list;
    }

    public void setSeckill_list(List<SeckillListBean> seckill_list) {
        this.seckill_list = seckill_list;
    }

    public void setPic_list(List<HomeBean> pic_list) {
        this.pic_list = pic_list;
    }

    /**
     * Returns message_list as held; a response that never set it yields null, not an empty list.
     */
    public List<MessageListBean> getMessage_list() {
        return message_list;
    }

    public void setMessage_list(List<MessageListBean> message_list) {
        this.message_list = message_list;
    }

    /**
     * Each TypeListBean returned carries its own two HomeBean lists, so reaching an item takes two
     * null checks: one on the outer list and one on the chosen item list.
     */
    public List<TypeListBean> getType_list() {
        return type_list;
    }

    public void setType_list(List<TypeListBean> type_list) {
        this.type_list = type_list;
    }

    public List<MallListResp> getMall_list() {
        return mall_list;
    }

    public void setMall_list(List<MallListResp> mall_list) {
        this.mall_list = mall_list;
    }

    public List<NewsResp> getInfo_list() {
        return info_list;
    }

    public void setInfo_list(List<NewsResp> info_list) {
        this.info_list = info_list;
    }

    /**
     * Gives the same value as reading the public field directly, since both use the one field.
     */
    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    /**
     * Like pic_list, top_list holds HomeBean elements, so the same record type serves both lists,
     * and a HomeBean can move between them without conversion.
     */
    public List<HomeBean> getTop_list() {
        return top_list;
    }

    public void setTop_list(List<HomeBean> top_list) {
        this.top_list = top_list;
    }


    /**
     * Flat record of fifteen private strings. It has no title, sub_title, content, read_flag, bus
     * or applet fields, so data moved into it from a HomeBean loses those. pic_list itself is
     * typed to hold HomeBean, not this type.
     */
    public static class PicListBean implements Serializable {
        /**
         * Every field is private and starts null; only the setters below can fill it, and each
         * stores its argument unchanged.
         */
        private String id;
        private String img_url;
        private String jump_url;
        private String vilidate;
        private String func_code;
        /**
         * share_flag through share_icon_url are independent strings; setting share_flag does not
         * fill or clear the others, so each must be set on its own.
         */
        private String share_flag;
        private String share_title;
        private String share_intro;
        /**
         * is_statistics and statistics_code are stored separately and nothing here ties them
         * together; one may be set while the other stays null.
         */
        private String is_statistics;
        private String statistics_code;
        private String share_url;
        private String share_icon_url;
        private String menu_source;
        private String func_name;
        private String func_state;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getMenu_source() {
            return menu_source;
        }

        public void setMenu_source(String menu_source) {
            this.menu_source = menu_source;
        }

        public String getShare_icon_url() {
            return share_icon_url;
        }

        public void setShare_icon_url(String share_icon_url) {
            this.share_icon_url = share_icon_url;
        }

        public String getFunc_name() {
            return func_name;
        }

        public void setFunc_name(String func_name) {
            this.func_name = func_name;
        }

        public String getShare_flag() {
            return share_flag;
        }

        public void setShare_flag(String share_flag) {
            this.share_flag = share_flag;
        }

        public String getVilidate() {
            return vilidate;
        }

        public void setVilidate(String vilidate) {
            this.vilidate = vilidate;
        }

        public String getFunc_code() {
            return func_code;
        }

        public void setFunc_code(String func_code) {
            this.func_code = func_code;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatistics_code() {
            return statistics_code;
        }

        public void setStatistics_code(String statistics_code) {
            this.statistics_code = statistics_code;
        }

        public String getIs_statistics() {
            return is_statistics;
        }

        public void setIs_statistics(String is_statistics) {
            this.is_statistics = is_statistics;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getFunc_state() {
            return func_state;
        }

        public void setFunc_state(String func_state) {
            this.func_state = func_state;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_intro() {
            return share_intro;
        }

        public void setShare_intro(String share_intro) {
            this.share_intro = share_intro;
        }
    }

    /**
     * Record of three strings, id, content and read_flag. HomeBean has fields with the same names,
     * but the two types are unrelated, and message_list is typed to hold this one rather than
     * HomeBean.
     */
    public static class MessageListBean implements Serializable {
        private String id;
        private String content;
        private String read_flag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * read_flag is stored as text and no accepted values are enforced here, so a caller
         * deciding on it compares strings and must allow for null.
         */
        public String getRead_flag() {
            return read_flag;
        }

        public void setRead_flag(String read_flag) {
            this.read_flag = read_flag;
        }
    }

    /**
     * Section record made of a type_name string and two lists, item_list_1 and item_list_2, both
     * typed as List<HomeBean> rather than as the nested item beans below.
     */
    public static class TypeListBean implements Serializable {

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        /**
         * Returns the first list as stored; the two lists are independent, so setting one never
         * affects the other, and either may be null while the other is filled.
         */
        public List<HomeBean> getItem_list_1() {
            return item_list_1;
        }

        public void setItem_list_1(List<HomeBean> item_list_1) {
            this.item_list_1 = item_list_1;
        }

        public List<HomeBean> getItem_list_2() {
            return item_list_2;
        }

        public void setItem_list_2(List<HomeBean> item_list_2) {
            this.item_list_2 = item_list_2;
        }

        /**
         * These fields come after the accessors that use them; Java resolves them regardless of
         * order, so moving them changes nothing.
         */
        private String type_name;
        /**
         * The element type HomeBean implements Serializable, which these lists need when a
         * TypeListBean is serialized; the list objects themselves must be serializable too.
         */
        private List<HomeBean> item_list_1;
        private List<HomeBean> item_list_2;

        /**
         * Static nested record of seventeen private strings. Its full name is
         * HomeOtherResp.TypeListBean.ItemList2Bean, so it is distinct from
         * SeckillListBean.ItemList2Bean even though the two declare the same fields, and code
         * importing both must qualify one.
         */
        public static class ItemList2Bean implements Serializable {

            /**
             * Compared with PicListBean, this adds title and sub_title; all seventeen fields start
             * null and change only through the setters.
             */
            private String id;
            private String img_url;
            private String jump_url;
            private String title;
            private String sub_title;
            private String vilidate;
            private String func_code;
            private String share_flag;
            private String share_icon_url;
            private String menu_source;
            private String func_name;
            private String func_state;
            private String share_title;
            private String share_intro;
            private String is_statistics;
            private String statistics_code;
            private String share_url;

            /**
             * Each getter and setter touches only its own field, with no rule across fields, so a
             * record with img_url set and jump_url null is accepted.
             */
            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public String getMenu_source() {
                return menu_source;
            }

            public void setMenu_source(String menu_source) {
                this.menu_source = menu_source;
            }

            public String getShare_icon_url() {
                return share_icon_url;
            }

            public void setShare_icon_url(String share_icon_url) {
                this.share_icon_url = share_icon_url;
            }

            public String getFunc_name() {
                return func_name;
            }

            public void setFunc_name(String func_name) {
                this.func_name = func_name;
            }

            public String getShare_flag() {
                return share_flag;
            }

            public void setShare_flag(String share_flag) {
                this.share_flag = share_flag;
            }

            public String getVilidate() {
                return vilidate;
            }

            public void setVilidate(String vilidate) {
                this.vilidate = vilidate;
            }

            public String getFunc_code() {
                return func_code;
            }

            public void setFunc_code(String func_code) {
                this.func_code = func_code;
            }

            public String getSub_title() {
                return sub_title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStatistics_code() {
                return statistics_code;
            }

            public void setStatistics_code(String statistics_code) {
                this.statistics_code = statistics_code;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public String getIs_statistics() {
                return is_statistics;
            }

            public void setIs_statistics(String is_statistics) {
                this.is_statistics = is_statistics;
            }

            public String getFunc_state() {
                return func_state;
            }

            public void setFunc_state(String func_state) {
                this.func_state = func_state;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_intro() {
                return share_intro;
            }

            public void setShare_intro(String share_intro) {
                this.share_intro = share_intro;
            }
        }

        /**
         * Declares the same seventeen fields as ItemList2Bean in this class, yet it is a separate
         * type whose only shared supertypes are Object and Serializable. An instance of one cannot
         * be passed where the other is expected, so converting takes a copy through each getter
         * and setter pair.
         */
        public static class ItemList1Bean implements Serializable {

            /**
             * Each field is private with a matching getter and setter; a new field needs both, or
             * nothing outside this class can reach it.
             */
            private String id;
            private String img_url;
            private String jump_url;
            private String title;
            private String sub_title;
            private String vilidate;
            private String func_code;
            private String share_flag;
            private String share_icon_url;
            private String menu_source;
            private String func_name;
            private String func_state;
            private String share_title;
            private String share_intro;
            private String is_statistics;
            private String statistics_code;
            private String share_url;

            /**
             * The accessor order differs from ItemList2Bean's, but each pair maps to the field of
             * the same name, so copies stay aligned by matching names, not positions.
             */
            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public String getMenu_source() {
                return menu_source;
            }

            public void setMenu_source(String menu_source) {
                this.menu_source = menu_source;
            }

            public String getShare_icon_url() {
                return share_icon_url;
            }

            public void setShare_icon_url(String share_icon_url) {
                this.share_icon_url = share_icon_url;
            }

            public String getFunc_name() {
                return func_name;
            }

            public void setFunc_name(String func_name) {
                this.func_name = func_name;
            }

            public String getShare_flag() {
                return share_flag;
            }

            public void setShare_flag(String share_flag) {
                this.share_flag = share_flag;
            }

            public String getVilidate() {
                return vilidate;
            }

            public void setVilidate(String vilidate) {
                this.vilidate = vilidate;
            }

            public String getFunc_code() {
                return func_code;
            }

            public void setFunc_code(String func_code) {
                this.func_code = func_code;
            }

            public String getSub_title() {
                return sub_title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStatistics_code() {
                return statistics_code;
            }

            public void setStatistics_code(String statistics_code) {
                this.statistics_code = statistics_code;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public String getIs_statistics() {
                return is_statistics;
            }

            public void setIs_statistics(String is_statistics) {
                this.is_statistics = is_statistics;
            }

            public String getFunc_state() {
                return func_state;
            }

            public void setFunc_state(String func_state) {
                this.func_state = func_state;
            }

            public String getShare_intro() {
                return share_intro;
            }

            public void setShare_intro(String share_intro) {
                this.share_intro = share_intro;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }
    }

    /**
     * Same layout as TypeListBean, a type_name plus two HomeBean lists, but declared as its own
     * type with the fields ahead of the accessors. seckill_list holds these, so the two section
     * kinds must be handled separately even though their shapes match.
     */
    public static class SeckillListBean implements Serializable {
        private String type_name;
        /**
         * item_list_1 and item_list_2 are kept separately and may differ in length; nothing here
         * pairs entries across them, so index 2 of one says nothing about index 2 of the other.
         */
        private List<HomeBean> item_list_1;
        private List<HomeBean> item_list_2;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        /**
         * Returns the stored list reference, so any change made through it, if the list allows
         * changes, is seen by every later caller of this getter.
         */
        public List<HomeBean> getItem_list_1() {
            return item_list_1;
        }

        public void setItem_list_1(List<HomeBean> item_list_1) {
            this.item_list_1 = item_list_1;
        }

        public List<HomeBean> getItem_list_2() {
            return item_list_2;
        }

        public void setItem_list_2(List<HomeBean> item_list_2) {
            this.item_list_2 = item_list_2;
        }

        /**
         * Nested under SeckillListBean, so this is a separate class from
         * TypeListBean.ItemList2Bean despite identical fields; a rename or new field in one does
         * not carry over to the other and must be repeated by hand wherever both should match.
         */
        public static class ItemList2Bean implements Serializable {

            /**
             * All seventeen fields are private Strings, null until the matching setter runs.
             */
            private String id;
            private String img_url;
            private String jump_url;
            private String title;
            private String sub_title;
            private String vilidate;
            private String func_code;
            private String share_flag;
            private String share_icon_url;
            private String menu_source;
            private String func_name;
            private String func_state;
            private String share_title;
            private String share_intro;
            private String is_statistics;
            private String statistics_code;
            private String share_url;

            /**
             * Getters return the stored String; since String is immutable, handing it out exposes
             * nothing beyond the value itself.
             */
            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public String getMenu_source() {
                return menu_source;
            }

            public void setMenu_source(String menu_source) {
                this.menu_source = menu_source;
            }

            public String getShare_icon_url() {
                return share_icon_url;
            }

            public void setShare_icon_url(String share_icon_url) {
                this.share_icon_url = share_icon_url;
            }

            public String getFunc_name() {
                return func_name;
            }

            public void setFunc_name(String func_name) {
                this.func_name = func_name;
            }

            public String getShare_flag() {
                return share_flag;
            }

            public void setShare_flag(String share_flag) {
                this.share_flag = share_flag;
            }

            public String getVilidate() {
                return vilidate;
            }

            public void setVilidate(String vilidate) {
                this.vilidate = vilidate;
            }

            public String getFunc_code() {
                return func_code;
            }

            public void setFunc_code(String func_code) {
                this.func_code = func_code;
            }

            public String getSub_title() {
                return sub_title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStatistics_code() {
                return statistics_code;
            }

            public void setStatistics_code(String statistics_code) {
                this.statistics_code = statistics_code;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public String getIs_statistics() {
                return is_statistics;
            }

            public void setIs_statistics(String is_statistics) {
                this.is_statistics = is_statistics;
            }

            public String getFunc_state() {
                return func_state;
            }

            public void setFunc_state(String func_state) {
                this.func_state = func_state;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_intro() {
                return share_intro;
            }

            public void setShare_intro(String share_intro) {
                this.share_intro = share_intro;
            }
        }

        /**
         * Another class with the same seventeen-field layout, distinct from its sibling
         * ItemList2Bean and from both TypeListBean item beans. Because it is static, it holds no
         * link to a SeckillListBean and can be built alone.
         */
        public static class ItemList1Bean implements Serializable {

            /**
             * Setters store their argument unchanged with no trimming or check, and passing null
             * sets the field back to null.
             */
            private String id;
            private String img_url;
            private String jump_url;
            private String title;
            private String sub_title;
            private String vilidate;
            private String func_code;
            private String share_flag;
            private String share_icon_url;
            private String menu_source;
            private String func_name;
            private String func_state;
            private String share_title;
            private String share_intro;
            private String is_statistics;
            private String statistics_code;
            private String share_url;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public String getMenu_source() {
                return menu_source;
            }

            public void setMenu_source(String menu_source) {
                this.menu_source = menu_source;
            }

            public String getShare_icon_url() {
                return share_icon_url;
            }

            public void setShare_icon_url(String share_icon_url) {
                this.share_icon_url = share_icon_url;
            }

            public String getFunc_name() {
                return func_name;
            }

            public void setFunc_name(String func_name) {
                this.func_name = func_name;
            }

            public String getShare_flag() {
                return share_flag;
            }

            public void setShare_flag(String share_flag) {
                this.share_flag = share_flag;
            }

            public String getVilidate() {
                return vilidate;
            }

            public void setVilidate(String vilidate) {
                this.vilidate = vilidate;
            }

            public String getFunc_code() {
                return func_code;
            }

            public void setFunc_code(String func_code) {
                this.func_code = func_code;
            }

            public String getSub_title() {
                return sub_title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStatistics_code() {
                return statistics_code;
            }

            public void setStatistics_code(String statistics_code) {
                this.statistics_code = statistics_code;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public String getIs_statistics() {
                return is_statistics;
            }

            public void setIs_statistics(String is_statistics) {
                this.is_statistics = is_statistics;
            }

            public String getFunc_state() {
                return func_state;
            }

            public void setFunc_state(String func_state) {
                this.func_state = func_state;
            }

            public String getShare_intro() {
                return share_intro;
            }

            public void setShare_intro(String share_intro) {
                this.share_intro = share_intro;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            /**
             * title and sub_title have accessors in all four item beans, and HomeBean has fields
             * of the same names, so these two values map one to one onto a HomeBean.
             */
            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }
    }
}
