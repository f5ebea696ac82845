/*
 * Callback contract for a school query: it delivers a SchoolBean on success or a message on
 * failure.
 */
package com.solrofen.nannsmk.function.schoolcard.view;

import com.solrofen.nannsmk.function.schoolcard.bean.SchoolBean;

public interface SelectSchoolView {
    void querySchoolOnScuess(SchoolBean schoolBean); //成功
    void querySchoolOnFail(String msg);//失败
}
