/*
 * Callback contract: success receives a QuestonResponly, failure receives a String message.
 */
package com.solrofen.nannsmk.function.ticket.view;

import com.solrofen.nannsmk.function.ticket.bean.QuestonResponly;

public interface QuestionView {

    void questionOnScuess(QuestonResponly main);

    void questionOnFail(String result);

}
