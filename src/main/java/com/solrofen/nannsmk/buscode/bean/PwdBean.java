/*
 * Adds to BaseResponly one String field, leave_input_count, which reads null until set and must be
 * parsed before numeric comparison.
 */
package com.solrofen.nannsmk.buscode.bean;

import com.solrofen.nannsmk.base.BaseResponly;

public class PwdBean extends BaseResponly {

    private String leave_input_count;

    public String getLeave_input_count() {
        return leave_input_count;
    }

    public void setLeave_input_count(String leave_input_count) {
        this.leave_input_count = leave_input_count;
    }
}
