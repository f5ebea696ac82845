/*
 * Callback contract for three independent requests, each with a success method taking its parsed
 * result (CodeBean, BannerBean or UserTicketDetailResponly) and a failure method taking a String
 * message.
 */
package com.solrofen.nannsmk.function.ticket.view;

import com.solrofen.nannsmk.buscode.bean.BannerBean;
import com.solrofen.nannsmk.buscode.bean.CodeBean;
import com.solrofen.nannsmk.function.ticket.bean.UserTicketDetailResponly;

public interface MyTicketView {

    void getCodeOnScuess(CodeBean code);

    void getCodeOnFailure(String result);

    void getBannerOnScuess(BannerBean code);

    void getBannerOnFailure(String result);

    void queryTicketDetailOnScusee(UserTicketDetailResponly main);

    void queryTicketDetailOnfai(String result);
}
