/*
 * Callback contract with two success methods, one per response type (TicketMarketResponly and
 * TicketTypeResponly), and one String failure method shared by both.
 */
package com.solrofen.nannsmk.function.ticket.view;

import com.solrofen.nannsmk.function.ticket.bean.TicketMarketResponly;
import com.solrofen.nannsmk.function.ticket.bean.TicketTypeResponly;

public interface TicketMarketView {

    void queryTicketOnScuess(TicketMarketResponly main);

    void queryTicketTypeOnScuess(TicketTypeResponly main);

    void queryTicketOnFail(String result);
}
