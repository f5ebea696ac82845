/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.SendAuth of the old WeChat SDK (package com.tencent.mm.sdk; no
 * registry serves it - the served opensdk AARs hold only com.tencent.mm.opensdk):
 * the sign-in reply carrying the authorisation code.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return 1;
        }
    }
}
