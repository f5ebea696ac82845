/*
 * Callback contract: success receives a TicketMainResponly, the same type TicketMainView uses, and
 * failure receives a String.
 */
package com.solrofen.nannsmk.function.ticket.view;

import com.solrofen.nannsmk.function.ticket.bean.TicketMainResponly;

public interface UselessTicketView {

    void queryTicketOnScuess(TicketMainResponly main);

    void queryTicketOnFail(String result);

}
