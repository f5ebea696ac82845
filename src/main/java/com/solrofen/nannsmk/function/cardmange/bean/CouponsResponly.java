package com.solrofen.nannsmk.function.cardmange.bean;

import com.solrofen.nannsmk.base.BaseResponly;

/**
 * AC05 reply: how many coupons can be used for the order amount ("0" = none).
 */
public class CouponsResponly extends BaseResponly {
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
