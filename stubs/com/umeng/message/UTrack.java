/*
 * Stand-in for com.umeng.message.UTrack of the Umeng push SDK (served only as a native AAR that
 * cannot run here): holds the alias callback type.
 */
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
