package com.solrofen.nannsmk.function.account.view;

import com.solrofen.nannsmk.function.account.bean.QueryRespon;

/**
 * Results of the refund eligibility query (N016) of VerifyModel.
 */
public interface VerifyView {
    void queryBanlence(QueryRespon respon);

    void onFail(String msg);
}
