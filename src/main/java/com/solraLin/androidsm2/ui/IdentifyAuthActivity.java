/*
 * Screen that reads the user's identity details from its launching intent and opens the live face
 * detection screen at once. When detection returns, it Base64-encodes the captured thumbnail and
 * passes it to the presenter for authentication at level "2". Each outcome, whether success,
 * failure or error, is sent through the static IdentityAuthManager.autheCallBack when one is set,
 * and the screen then finishes.
 */
package com.solraLin.androidsm2.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Base64;
import android.widget.RelativeLayout;

import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.dravelin.CTID.utilty.ToolsUtilty;
import com.solraLin.androidsm2.R;
import com.solraLin.androidsm2.base.Sm2BaseActivity;
import com.solraLin.androidsm2.callback.AutheResultVo;
import com.solraLin.androidsm2.interfaces.IdentifyAuthView;
import com.solraLin.androidsm2.presenter.IdentifyAuthPresenter;
import com.solraLin.androidsm2.util.IdentityAuthManager;

public class IdentifyAuthActivity extends Sm2BaseActivity<IdentifyAuthView, IdentifyAuthPresenter> implements IdentifyAuthView {

    private RelativeLayout parent;

    String type;
    String businessUserID;
    String AppID;
    String AppKey;
    String name;
    String idCardNum;
    String imgBase64;
    private Intent intent;
    private byte[] mSuiJiShuShuJu;
    MediaPlayer mediaPlayerfail;
    private final String TAG = "ApplyCert";

    @Override
    protected int getLayoutId() {
        return R.layout.waitting_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The player is released in onDestroy.
        mediaPlayerfail = MediaPlayer.create(getApplicationContext(),
                ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidfail"));
        initView();
        intent = getIntent();
        type = intent.getStringExtra("flag");
        businessUserID = intent.getStringExtra("businessUserID");
        AppID = intent.getStringExtra("AppID");
        AppKey = intent.getStringExtra("AppKey");
        name = intent.getStringExtra("name");
        idCardNum = intent.getStringExtra("idCardNum");
        // Detection starts only after the extras are read, so they are already set when the result
        // arrives and the presenter is called.
        startLiveDect();
    }

    @Override
    protected IdentifyAuthPresenter createPresenter() {
        return new IdentifyAuthPresenter();
    }

    @Override
    public void startLiveDect() {
        // This local intent hides the field that holds the launching intent.
        Intent intent = new Intent();
        intent.setClass(this, CTIDLiveDetectActivity.class);
        Bundle bd = new Bundle();
        bd.putByteArray("randomNomber", mSuiJiShuShuJu);
        bd.putString("mIsFornt", "0");
        bd.putString("mIsUpDown", "1");
        intent.putExtra("mSet", bd);
        // Request code 20 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(intent, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK) {
                // Assumes data and its "result" bundle are present whenever the result is
                // RESULT_OK.
                Bundle bd = data.getBundleExtra("result");
                boolean checkpass = bd.getBoolean("check_pass");
                if (checkpass) {
                    byte[] selectedImage = bd.getByteArray("pic_thumbnail");
                    if (selectedImage != null) {
                        // Base64.DEFAULT adds line breaks every 76 output characters, so imgBase64
                        // is sent with those breaks.
                        imgBase64 = new String(Base64.encode(selectedImage, Base64.DEFAULT));
                        // The failure paths below use codes -8 (no image), -7 (face check not
                        // passed) and -9 (cancelled or any other result code).
                        presenter.identityAuth(businessUserID, AppID, name, idCardNum, "2", imgBase64, AppKey);
                    } else {
                        onFailed("-8", "返回图片为空");
                    }
                } else {
                    onFailed("-7", "人脸检测失败");
                }
            } else {
                onFailed("-9", "人脸检测异常");
            }
        }
    }

    @Override
    public void identityAuthSuccess() {

        // Code "0" with a true result is the only success report the callback receives.
        AutheResultVo autheResultVo = new AutheResultVo();
        autheResultVo.setResultCode("0");
        autheResultVo.setAutheResult(true);
        autheResultVo.setResultDescribe("身份认证成功");
        if (IdentityAuthManager.autheCallBack != null) {
            IdentityAuthManager.autheCallBack.onAutheResult(autheResultVo);
        }
        finish();
    }

    @Override
    public void onError(String msg) {
        AutheResultVo autheResultVo = new AutheResultVo();
        // Errors from the presenter's request chain are reported with the fixed code "-1".
        autheResultVo.setResultCode("-1");
        autheResultVo.setAutheResult(false);
        autheResultVo.setResultDescribe(msg);
        if (IdentityAuthManager.autheCallBack != null) {
            IdentityAuthManager.autheCallBack.onAutheResult(autheResultVo);
        }
        finish();
    }

    @Override
    public void onFailed(String code, String msg) {
        // The code is passed through unchanged, such as -2 to -4 from the presenter or -7 to -9
        // from this screen.
        AutheResultVo autheResultVo = new AutheResultVo();
        autheResultVo.setResultCode(code);
        autheResultVo.setAutheResult(false);
        autheResultVo.setResultDescribe(msg);
        if (IdentityAuthManager.autheCallBack != null) {
            IdentityAuthManager.autheCallBack.onAutheResult(autheResultVo);
        }
        // Every outcome finishes the screen, even when no callback is registered.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releasing and nulling the player frees it once and keeps a second call from touching it.
        if (mediaPlayerfail != null) {
            mediaPlayerfail.release();
            mediaPlayerfail = null;
        }
        super.onDestroy();
    }

    private void initView() {

    }
}
