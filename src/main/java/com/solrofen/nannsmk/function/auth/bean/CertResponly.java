package com.solrofen.nannsmk.function.auth.bean;

import com.solrofen.nannsmk.base.BaseResponly;

/**
 * U064 reply (certificate photo check): only result and msg.
 */
public class CertResponly extends BaseResponly {
}
