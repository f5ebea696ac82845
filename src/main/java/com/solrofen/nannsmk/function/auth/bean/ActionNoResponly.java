package com.solrofen.nannsmk.function.auth.bean;

import com.solrofen.nannsmk.base.BaseResponly;

/**
 * U051 reply: the client id and action number that start the web certification.
 */
public class ActionNoResponly extends BaseResponly {

    private String action_no;
    private String client_id;

    public String getAction_no() {
        return action_no;
    }

    public void setAction_no(String action_no) {
        this.action_no = action_no;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
