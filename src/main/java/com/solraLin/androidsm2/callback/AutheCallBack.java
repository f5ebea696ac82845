package com.solraLin.androidsm2.callback;

/**
 * Receives the outcome of IdentityAuthManager.identityAuth.
 */
public interface AutheCallBack {
    void onAutheResult(AutheResultVo vo);
}
