/*
 * Callback contract: success receives a TicketOrdrBean, failure receives a String message.
 */
package com.solrofen.nannsmk.function.ticket.view;

import com.solrofen.nannsmk.function.ticket.bean.TicketOrdrBean;

public interface TicketOrderView {

    void queryOrderOnScuess(TicketOrdrBean main);

    void queryOrderOnFail(String result);
}
