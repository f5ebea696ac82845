/*
 * Adds the leave_input_count string, stored unparsed, to BaseResponly's shared result and message
 * fields.
 */
package com.solrofen.nannsmk.function.cardmange.bean;

import com.solrofen.nannsmk.base.BaseResponly;

public class LossCardResponly extends BaseResponly {

    private String leave_input_count;

    public String getLeave_input_count() {
        return leave_input_count;
    }

    public void setLeave_input_count(String leave_input_count) {
        this.leave_input_count = leave_input_count;
    }
}
