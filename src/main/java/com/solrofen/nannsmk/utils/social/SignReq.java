package com.solrofen.nannsmk.utils.social;

import com.solrofen.nannsmk.base.BaseResponly;

/**
 * 电子社保卡签发参数（SS01）的应答：只读 result / msg
 */
public class SignReq extends BaseResponly {
}
