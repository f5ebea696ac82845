package com.solrofen.nannsmk.buscode.bean;

import com.solrofen.nannsmk.base.BaseResponly;

/**
 * CD03 reply: the e-card ride code and whether the user holds a usable ticket ("0" yes, "1" no).
 */
public class CodeBean extends BaseResponly {
    private String qrcode;
    private String is_exist_ticket;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getIs_exist_ticket() {
        return is_exist_ticket;
    }

    public void setIs_exist_ticket(String is_exist_ticket) {
        this.is_exist_ticket = is_exist_ticket;
    }
}
