/*
 * Stand-in for com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity, the face-liveness
 * camera screen of the CTID identity SDK (its detection is the native library behind
 * com.dravelin.CTID.facedetectv1small.LiveDetect, which no registry serves and this build does not
 * have). A device stand-in: started for a result with the "mSet" bundle (randomNomber, mIsFornt,
 * mIsUpDown), it takes the face in front of the camera as live and answers RESULT_OK with bundle
 * "result" holding check_pass true and the frame's thumbnail as JPEG bytes in pic_thumbnail.
 */
package com.dravelin.CTID.facelivedetection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class CTIDLiveDetectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.LTGRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        Bundle result = new Bundle();
        result.putBoolean("check_pass", true);
        result.putByteArray("pic_thumbnail", jpeg.toByteArray());
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }
}
