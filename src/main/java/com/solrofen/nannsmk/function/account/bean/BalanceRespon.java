/*
 * Holds a balance reply on top of the common result and message fields from BaseResponly.
 * BalanceModel fills it with FastJsonUtils.jsonString2Bean and passes it whole to
 * BanlanceView.queryBalance when the result is "0".
 */
package com.solrofen.nannsmk.function.account.bean;

import com.solrofen.nannsmk.base.BaseResponly;

public class BalanceRespon  extends BaseResponly {
    /**
     * Kept as a String, so callers must parse it before doing arithmetic; a key absent from the
     * reply leaves it null.
     */
    private String balance;
    private String refund_state;
    private String residualAmount;
    private String refund_msg;

    public String getBalance ()
    {
        return balance;
    }

    public void setBalance (String balance)
    {
        this.balance = balance;
    }

    public String getRefund_state ()
    {
        return refund_state;
    }

    public void setRefund_state (String refund_state)
    {
        this.refund_state = refund_state;
    }

    public String getResidualAmount ()
    {
        return residualAmount;
    }

    public void setResidualAmount (String residualAmount)
    {
        this.residualAmount = residualAmount;
    }

    public String getRefund_msg ()
    {
        return refund_msg;
    }

    public void setRefund_msg (String refund_msg)
    {
        this.refund_msg = refund_msg;
    }

}
