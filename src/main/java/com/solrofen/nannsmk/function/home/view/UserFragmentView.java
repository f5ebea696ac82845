/*
 * Receives UserModel's results: user data through getDataSuccess, and the function list through
 * getFunOnSuccess or getFunOnFail with the reply's message.
 */
package com.solrofen.nannsmk.function.home.view;

import com.solrofen.nannsmk.function.home.bean.UserBean;
import com.solrofen.nannsmk.function.home.bean.UserFunctionBean;

public interface UserFragmentView {
    void getDataSuccess(UserBean res);
    void getDataFail(String msg);
    void getFunOnSuccess(UserFunctionBean bean);
    void getFunOnFail(String msg);
}
