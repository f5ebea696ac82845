package com.solraLin.androidsm2.callback;

/**
 * Outcome of an identity check: autheResult true when it passed; resultCode "0" on success,
 * otherwise the failing code, with resultDescribe as the text to show.
 */
public class AutheResultVo {
    private boolean autheResult;
    private String resultCode;
    private String resultDescribe;

    public boolean getAutheResult() {
        return autheResult;
    }

    public void setAutheResult(boolean autheResult) {
        this.autheResult = autheResult;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDescribe() {
        return resultDescribe;
    }

    public void setResultDescribe(String resultDescribe) {
        this.resultDescribe = resultDescribe;
    }
}
