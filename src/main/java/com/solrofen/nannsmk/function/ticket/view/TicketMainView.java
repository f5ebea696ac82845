/*
 * Callback contract: success receives a TicketMainResponly, failure receives a String message.
 */
package com.solrofen.nannsmk.function.ticket.view;

import com.solrofen.nannsmk.function.ticket.bean.TicketMainResponly;

public interface TicketMainView {

    void queryTicketOnScuess(TicketMainResponly main);

    void queryTicketOnFial(String result);

}
