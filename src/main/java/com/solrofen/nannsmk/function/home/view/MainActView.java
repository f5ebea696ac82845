/*
 * Callbacks for an update that returns a URL and a user-info request that returns MainUserBean,
 * each with a failure message.
 */
package com.solrofen.nannsmk.function.home.view;

import com.solrofen.nannsmk.function.home.bean.MainUserBean;

public interface MainActView {

    void updataOnScuess(String url);

    void updataOnFail(String msg);

    void getUserinfoOnScuess(MainUserBean bean);

    void getUserinfoOnFailure(String msg);
}
