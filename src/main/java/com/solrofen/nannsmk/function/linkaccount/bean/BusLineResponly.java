package com.solrofen.nannsmk.function.linkaccount.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

/**
 * CC70 reply: one page of the bus lines where online card swiping works.
 */
public class BusLineResponly extends BaseResponly {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A line: its title and its route text.
     */
    public static class ListBean {
        private String route_title;
        private String content;

        public String getRoute_title() {
            return route_title;
        }

        public void setRoute_title(String route_title) {
            this.route_title = route_title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
