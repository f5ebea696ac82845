/*
 * Declares callbacks for ad events; each passes the affected view, except load failure, which
 * passes a message.
 */
package com.beltezo.android.panda_with_self_sdk.listener;

import android.view.View;

public interface PandaFlowListener {
    void onAdLoaded(View view);
    void onAdFailedLoaded(String message);
    void onAdExposure(View view);
    void onAdRenderSuccess(View view);
    void onAdClick(View view);
    void onAdClose(View view);
}
