/*
 * Callbacks for a get-ActionNo request, passing ActionNoResponly on success or a string on
 * failure.
 */
package com.solrofen.nannsmk.function.auth.view;

import com.solrofen.nannsmk.function.auth.bean.ActionNoResponly;

public interface AuthSecondView {

    void getActionNoOnScuess(ActionNoResponly data);

    void getActionNoOnFail(String str);
}
