/*
 * Extends BaseResponly with one text field, leave_input_count, exposed through a plain getter and
 * setter.
 */
package com.solrofen.nannsmk.function.ticket.bean;

import com.solrofen.nannsmk.base.BaseResponly;

public class QuitResponly extends BaseResponly {

    private String leave_input_count;

    public String getLeave_input_count() {
        return leave_input_count;
    }

    public void setLeave_input_count(String leave_input_count) {
        this.leave_input_count = leave_input_count;
    }
}
