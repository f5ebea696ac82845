/*
 * Stand-in for com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram of the WeChat OpenSDK. The served
 * com.tencent.mm.opensdk:wechat-sdk-android lacks the constant
 * WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE the app uses, so the few opensdk classes the
 * app calls are stand-ins too (not to be mixed with the served AAR).
 * Both spellings of the release type are 0, the release build of the mini program.
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXLaunchMiniProgram {

    private WXLaunchMiniProgram() {
    }

    public static final class Req extends BaseReq {
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
        public static final int MINIPROGRAM_TYPE_RELEASE = 0;

        public String userName;
        public String path;
        public int miniprogramType = MINIPROGRAM_TYPE_RELEASE;
    }
}
