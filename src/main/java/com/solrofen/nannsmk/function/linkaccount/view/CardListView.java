/*
 * Callbacks for the card list query and for the open request, each with a success form carrying
 * the response and a failure form carrying a message.
 */
package com.solrofen.nannsmk.function.linkaccount.view;

import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.linkaccount.bean.CardListResponly;

public interface CardListView {

    void queryCardScuess(CardListResponly responly);
    void queryCardFailure(String e);

    void openCardScuess(BaseResponly responly);
    void openCardFailure(String e);

}
