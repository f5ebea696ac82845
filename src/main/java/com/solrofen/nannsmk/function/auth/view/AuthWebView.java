/*
 * Callbacks for a query, passing QueryActionNoResponly on success or a string on failure.
 */
package com.solrofen.nannsmk.function.auth.view;

import com.solrofen.nannsmk.function.auth.bean.QueryActionNoResponly;

public interface AuthWebView {

    void QueryOnScuess(QueryActionNoResponly data);

    void QueryOnFial(String str);
}
