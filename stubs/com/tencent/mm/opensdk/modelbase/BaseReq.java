/*
 * Stand-in for com.tencent.mm.opensdk.modelbase.BaseReq of the WeChat OpenSDK. The served
 * com.tencent.mm.opensdk:wechat-sdk-android lacks the constant
 * WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE the app uses, so the few opensdk classes the
 * app calls are stand-ins too (not to be mixed with the served AAR).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
