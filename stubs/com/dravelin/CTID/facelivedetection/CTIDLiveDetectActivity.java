/*
 * Stand-in for com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity, the face-liveness
 * camera screen of the CTID identity SDK (its detection is the native library behind
 * com.dravelin.CTID.facedetectv1small.LiveDetect, which no registry serves and this build does not
 * have). Started for a result with the "mSet" bundle (randomNomber, mIsFornt, mIsUpDown), it answers
 * at once as the SDK does when no live face was confirmed: RESULT_OK with bundle "result" holding
 * check_pass false and no pic_thumbnail.
 */
package com.dravelin.CTID.facelivedetection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CTIDLiveDetectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle result = new Bundle();
        result.putBoolean("check_pass", false);
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }
}
