/*
 * Holds the register reply: the login name and session id the fragment stores after a successful
 * registration, along with the result and message inherited from BaseResponly.
 */
package com.solrofen.nannsmk.function.login.bean;

import com.solrofen.nannsmk.base.BaseResponly;

public class RegsiterResopnly extends BaseResponly {
    private String login_name;
    private String ses_id;

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getSes_id() {
        return ses_id;
    }

    public void setSes_id(String ses_id) {
        this.ses_id = ses_id;
    }
}
