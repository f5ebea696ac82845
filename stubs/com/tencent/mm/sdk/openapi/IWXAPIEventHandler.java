/*
 * Stand-in for com.tencent.mm.sdk.openapi.IWXAPIEventHandler of the old WeChat SDK (package com.tencent.mm.sdk; no
 * registry serves it - the served opensdk AARs hold only com.tencent.mm.opensdk).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
