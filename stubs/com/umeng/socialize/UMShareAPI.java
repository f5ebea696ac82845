/*
 * Stand-in for com.umeng.socialize.UMShareAPI of the Umeng share SDK (no registry serves share-core /
 * share-board). No platform app ever
 * answers, so there is no activity result to handle.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
