/*
 * Stand-in for com.umeng.message.inapp.IUmengInAppMsgCloseCallback of the Umeng push SDK
 * (served only as a native AAR that cannot run here).
 */
package com.umeng.message.inapp;

public interface IUmengInAppMsgCloseCallback {

    void onClose();
}
