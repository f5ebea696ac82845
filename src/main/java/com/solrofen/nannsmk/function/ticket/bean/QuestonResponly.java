package com.solrofen.nannsmk.function.ticket.bean;

import com.solrofen.nannsmk.base.BaseResponly;

/**
 * OP15 reply: the address of the ticket help page of the asked type.
 */
public class QuestonResponly extends BaseResponly {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
