/*
 * View callbacks for starting live face detection and reporting successful identity
 * authentication.
 */
package com.solraLin.androidsm2.interfaces;

import com.solraLin.androidsm2.base.Sm2BaseView;

public interface IdentifyAuthView extends Sm2BaseView {
    /**启动活体检测*/
    void startLiveDect();
    /**身份认证成功*/
    void identityAuthSuccess();

}
