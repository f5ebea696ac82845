/*
 * Holds the ST14 reply with its own result and msg fields instead of extending BaseResponly, plus
 * a list of schools, each given by id and name.
 */
package com.solrofen.nannsmk.function.schoolcard.bean;

import java.util.List;

/**
 * 学校查询(ST14)的返回
 */
public class SchoolBean {

    /**
     * Declared here rather than inherited, so this reply is not a BaseResponly and cannot be
     * passed to code typed for one.
     */
    private String result;
    private String msg;
    private List<ListBean> list;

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

    public static class ListBean {
        private String sch_id;
        private String sch_name;

        public String getSch_id() {
            return sch_id;
        }

        public void setSch_id(String sch_id) {
            this.sch_id = sch_id;
        }

        public String getSch_name() {
            return sch_name;
        }

        public void setSch_name(String sch_name) {
            this.sch_name = sch_name;
        }
    }
}
