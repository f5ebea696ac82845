package com.solrofen.nannsmk.function.account.view;

import com.solrofen.nannsmk.function.account.bean.BalanceRespon;

/**
 * Results of the wallet balance query (U019) of BalanceModel.
 */
public interface BanlanceView {
    void queryBalance(BalanceRespon respon);

    void queryBalanceFail(String msg);
}
