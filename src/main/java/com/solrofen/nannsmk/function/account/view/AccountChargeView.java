package com.solrofen.nannsmk.function.account.view;

import com.solrofen.nannsmk.function.account.bean.OrderResponly;

/**
 * Results of the wallet balance (U019) and top-up order (C016) requests of AccountChargeModel.
 */
public interface AccountChargeView {
    void balanceOnScuess(String balance);

    void balanceOnFailure(String msg);

    void getOrderOnScuess(OrderResponly orderResponly);

    void getOrderOnFailure(String msg);
}
