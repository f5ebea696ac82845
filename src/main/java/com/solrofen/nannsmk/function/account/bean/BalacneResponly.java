package com.solrofen.nannsmk.function.account.bean;

import com.solrofen.nannsmk.base.BaseResponly;

/**
 * Wallet balance reply (U019) read by AccountChargeModel and CardReChargeModel; balance in fen.
 */
public class BalacneResponly extends BaseResponly {
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
