/*
 * Callback contract: success receives a QuitResponly, failure receives a String message.
 */
package com.solrofen.nannsmk.function.ticket.view;

import com.solrofen.nannsmk.function.ticket.bean.QuitResponly;

public interface QutiTicketView {

    void quitTicketOnScuess(QuitResponly main);

    void quitTicketOnFail(String result);

}
