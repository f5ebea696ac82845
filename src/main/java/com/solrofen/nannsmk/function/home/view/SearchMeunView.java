/*
 * Callback pair delivering a parsed SearchMeunBean on success or message text on failure.
 */
package com.solrofen.nannsmk.function.home.view;

import com.solrofen.nannsmk.function.home.bean.SearchMeunBean;

public interface SearchMeunView {
    void SearchOnScuess(SearchMeunBean bean);
    void SearchOnfailure(String msg);
}
