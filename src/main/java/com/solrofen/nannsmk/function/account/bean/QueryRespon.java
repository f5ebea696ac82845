/*
 * Adds one refund_flag string to the common reply fields; VerifyModel decodes its N016 reply into
 * this and passes it to queryBanlence.
 */
package com.solrofen.nannsmk.function.account.bean;

import com.solrofen.nannsmk.base.BaseResponly;

public class QueryRespon  extends BaseResponly {
    private String refund_flag;

    public String getRefund_flag() {
        return refund_flag;
    }

    public void setRefund_flag(String refund_flag) {
        this.refund_flag = refund_flag;
    }
}
