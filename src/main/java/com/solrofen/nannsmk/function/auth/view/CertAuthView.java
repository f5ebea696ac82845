/*
 * Callbacks for Cert authentication, passing a BaseResponly on success or a string on failure.
 */
package com.solrofen.nannsmk.function.auth.view;

import com.solrofen.nannsmk.base.BaseResponly;

public interface CertAuthView {
    void CertAuthOnScuess(BaseResponly data);

    void CertAuthOnFail(String str);
}
