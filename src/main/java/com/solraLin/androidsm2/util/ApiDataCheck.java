package com.solraLin.androidsm2.util;

import com.solraLin.androidsm2.bean.AppTimestamp;
import com.solraLin.androidsm2.bean.BaseData;
import com.solraLin.androidsm2.bean.IdentityAuth;

/**
 * Checks of the identity service's replies before their content is used.
 */
public class ApiDataCheck {

    /** A successful getTimestamp reply that carries a timestamp. */
    public static boolean checkData(BaseData<AppTimestamp> data) {
        return data != null && data.isSuccess() && data.content != null
                && data.content.timestamp != null && data.content.timestamp.length() > 0;
    }

    /** A successful identityAuth reply (its content is read afterwards). */
    public static boolean checkStatus(BaseData<IdentityAuth> data) {
        return data != null && data.isSuccess();
    }
}
