/*
 * Callback contract for two separate requests, a detail query answered with MarketDetailResponly
 * and an order answered with TicketOrderResponly, each with its own String failure method.
 */
package com.solrofen.nannsmk.function.ticket.view;

import com.solrofen.nannsmk.function.ticket.bean.MarketDetailResponly;
import com.solrofen.nannsmk.function.ticket.bean.TicketOrderResponly;

public interface MarketTicketDetailView {

    void queryTicketDetailOnScusee(MarketDetailResponly main);

    void orderOnScuesss(TicketOrderResponly main);

    void queryTicketDetailOnfai(String result);

    void orederOnFail(String result);
}
