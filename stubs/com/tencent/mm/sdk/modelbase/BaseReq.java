/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseReq of the old WeChat SDK (package com.tencent.mm.sdk; no
 * registry serves it - the served opensdk AARs hold only com.tencent.mm.opensdk):
 * a request to the WeChat app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
