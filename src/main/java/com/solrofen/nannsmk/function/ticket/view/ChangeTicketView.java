/*
 * Callback contract with two outcomes: success delivers a BaseResponly, failure delivers a String
 * message.
 */
package com.solrofen.nannsmk.function.ticket.view;

import com.solrofen.nannsmk.base.BaseResponly;

public interface ChangeTicketView {

    void ChargeOnScuess(BaseResponly main);

    void ChargeOnFail(String result);

}
