package com.solraLin.androidsm2.util;

import android.app.Activity;
import android.content.Intent;

import com.solraLin.androidsm2.callback.AutheCallBack;
import com.solraLin.androidsm2.ui.IdentifyAuthActivity;

/**
 * Entry of the module's identity check: keeps the callback in autheCallBack and starts
 * IdentifyAuthActivity with the extras it reads (businessUserID, AppID, AppKey, name, idCardNum).
 * That screen runs the face-liveness step, sends name, ID number and face photo to the identity
 * service and reports the outcome to autheCallBack.
 */
public class IdentityAuthManager {
    public static String businessCode = "10003";
    public static AutheCallBack autheCallBack;

    private Activity activity;

    public IdentityAuthManager(Activity activity, String businessCode) {
        this.activity = activity;
        IdentityAuthManager.businessCode = businessCode;
    }

    public void identityAuth(String businessCode, String appId, String appKey, String name, String idCardNum, AutheCallBack callBack) {
        autheCallBack = callBack;
        Intent intent = new Intent(activity, IdentifyAuthActivity.class);
        intent.putExtra("businessUserID", businessCode);
        intent.putExtra("AppID", appId);
        intent.putExtra("AppKey", appKey);
        intent.putExtra("name", name);
        intent.putExtra("idCardNum", idCardNum);
        activity.startActivity(intent);
    }
}
