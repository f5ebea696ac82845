/*
 * Callbacks for two requests, Cert authentication and an auth query, each reporting success with
 * its response object or failure with a string.
 */
package com.solrofen.nannsmk.function.auth.view;

import com.solrofen.nannsmk.function.auth.bean.AuthQueryResponly;
import com.solrofen.nannsmk.function.auth.bean.CertResponly;

public interface AuthFirstView {
    void CertAuthOnScuess(CertResponly data);

    void CertAuthOnFail(String str);

    void queryAuthOnScuess(AuthQueryResponly data);

    void queryAuthOnFail(String str);
}
