/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseResp of the old WeChat SDK (package com.tencent.mm.sdk; no
 * registry serves it - the served opensdk AARs hold only com.tencent.mm.opensdk):
 * a reply from the WeChat app. errCode 0 = OK, -1 = error, -2 = cancelled by the user.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
