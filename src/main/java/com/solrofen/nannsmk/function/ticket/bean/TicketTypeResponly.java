package com.solrofen.nannsmk.function.ticket.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

/**
 * C029 reply for code_type TICKET_TYPE: the ticket types to filter the market by.
 */
public class TicketTypeResponly extends BaseResponly {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A type: its name and the code sent as ticket_type.
     */
    public static class ListBean {
        private String code_name;
        private String code_value;

        public String getCode_name() {
            return code_name;
        }

        public void setCode_name(String code_name) {
            this.code_name = code_name;
        }

        public String getCode_value() {
            return code_value;
        }

        public void setCode_value(String code_value) {
            this.code_value = code_value;
        }
    }
}
