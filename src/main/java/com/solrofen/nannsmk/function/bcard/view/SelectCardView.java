/*
 * Callback contract for a card query, with one method for success and one for failure.
 */
package com.solrofen.nannsmk.function.bcard.view;

import com.solrofen.nannsmk.function.bcard.bean.CardMessageRespon;

public interface SelectCardView {
    void queryCardScuess(CardMessageRespon t);

    void queryCardfail(String msg);
}
