/*
 * Stand-in for com.tencent.mm.opensdk.openapi.WXAPIFactory of the WeChat OpenSDK. The served
 * com.tencent.mm.opensdk:wechat-sdk-android lacks the constant
 * WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE the app uses, so the few opensdk classes the
 * app calls are stand-ins too (not to be mixed with the served AAR).
 * The WeChat app is never there: sendReq opens nothing and returns false.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
