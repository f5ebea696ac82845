package com.solrofen.nannsmk.function.account.view;

import com.solrofen.nannsmk.base.BaseResponly;

/**
 * Results of the refund application (N017) of QuitBalanceModel.
 */
public interface QuitBalanceView {
    void applyQuitBanlence(BaseResponly respon);

    void onFail(String msg);
}
