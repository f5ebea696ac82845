/*
 * Screen that checks the user's gesture unlock pattern against the digits stored under "GesTure"
 * and acts on the result. The stored string is turned into an answer list for
 * GestureLockViewGroup, whose listener reports each attempt. On a match, the "flag" extra chooses
 * among clearing the gesture with a refresh broadcast, opening MainActivity, or opening it once
 * while "Ges" is "0", and the screen finishes. Failures count down remaining tries, and when the
 * view reports too many mismatches a non-cancelable dialog clears the gesture and session and
 * sends the user to login.
 */
package com.solrofen.nannsmk;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.ImgeLoader;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.GestureLockViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class GesTureLockActivity extends BaseTypeActivity {

    @BindView(R.id.iv_actionbar_left)
    RelativeLayout ivActionbarLeft;
    @BindView(R.id.ges_txt)
    TextView gesTxt;
    private LinearLayout gestrue_circle_one;
    private LinearLayout gestrue_circle_two;
    private LinearLayout gestrue_circle_three;


    /**
     * 手势密码View组
     */
    private GestureLockViewGroup id_gestureLockViewGroup;

    private Toast mToast;
    Dialog dialog;
    /**
     * Failure counter starting at 1; the shown remaining count is 5 minus it, and a match resets
     * it.
     */
    int i = 1;
    /**
     * Set on the first match; it keeps the too-many-mismatches dialog from showing after a
     * success.
     */
    boolean gesflag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the base layout set in super.onCreate; ButterKnife.bind must follow this so the
        // bound ids exist in the new view.
        setContentView(R.layout.activity_ges_ture_lock);
        ButterKnife.bind(this);
        // init runs before initlayout, so the left title-bar area is hidden before initlayout
        // attaches its click listener to it.
        init();
        initlayout();
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {

    }

    @Override
    public void init() {
        ivActionbarLeft.setVisibility(View.GONE);
        TextView top_action_title = (TextView) findViewById(R.id.top_action_title);
        top_action_title.setText("手势密码验证");

        /**
         * 切换账号：清除手势密码和会话后跳转登录
         */
        final TextView login_txt = (TextView) findViewById(R.id.login_txt);
        ImageView my_img_icon = (ImageView) findViewById(R.id.my_img_icon);
        x.image().bind(my_img_icon, SharePerenceUntil.getUrl(getApplicationContext()), ImgeLoader.getOption());

        gestrue_circle_one = (LinearLayout) findViewById(R.id.gestrue_circle_one);
        gestrue_circle_two = (LinearLayout) findViewById(R.id.gestrue_circle_two);
        gestrue_circle_three = (LinearLayout) findViewById(R.id.gestrue_circle_three);

        id_gestureLockViewGroup = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);
        id_gestureLockViewGroup.cheak = false;
        id_gestureLockViewGroup.first = false;

        String gesture = (String) SharePerenceUtils.get(this.getApplicationContext(), "GesTure", "");
        // Each character must be one digit, for example "1478" gives the answer list 1, 4, 7, 8;
        // an empty stored string gives an empty answer.
        char[] charArray = gesture.toCharArray();
        List<Integer> mChoose = new ArrayList<>();
        for (int i = 0; i < charArray.length; i++) {
            mChoose.add(Integer.parseInt(String.valueOf(charArray[i])));
        }

        login_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePerenceUtils.put(getApplicationContext(), "GesTure", "");
                SharePerenceUntil.setSesId(getApplication(), "");
                Intent intent = new Intent(GesTureLockActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("action", "Ges");
                startActivity(intent);
                finish();
            }
        });

        id_gestureLockViewGroup.setmAnswer(mChoose);
        id_gestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int cId) {
            }

            @Override
            public void onGestureEvent(boolean matched) {
                if (matched) {
                    gesflag = matched;
                    i = 1;
                    // Expects the starting intent to carry the string extra "flag"; "1" removes
                    // the gesture, and the broadcast is sent only if one was still stored.
                    if (getIntent().getStringExtra("flag").equals("1")) {
                        if (!((String) SharePerenceUtils.get(GesTureLockActivity.this.getApplicationContext(), "GesTure", "")).equals("")) {
                            SharePerenceUtils.put(getApplicationContext(), "GesTure", "");
                            Intent refreshIntent = new Intent();
                            refreshIntent.setAction("action.refreshGes");
                            sendBroadcast(refreshIntent);
                        }
                    } else if (getIntent().getStringExtra("flag").equals("2")) {
                        Intent intent = new Intent(GesTureLockActivity.this, MainActivity.class);
                        intent.putExtra("flagpage", "1");
                        startActivity(intent);
                    } else {
                        // Without a recognised flag, MainActivity opens only while "Ges" is "0",
                        // and setting it to "1" stops that happening on later unlocks.
                        if (SharePerenceUtils.get(getApplicationContext(), "Ges", "").equals("0")) {
                            Intent intent = new Intent(GesTureLockActivity.this, MainActivity.class);
                            intent.putExtra("flagpage", "1");
                            startActivity(intent);
                            SharePerenceUtils.put(getApplicationContext(), "Ges", "1");
                        }
                    }
                    finish();
                } else {
                    // Worked example: the first failure shows 4 tries left (5 - 1) and raises the
                    // counter to 2, so the next failure shows 3.
                    gesTxt.setText("密码错误，还可以再输入" + (5 - i) + "次");
                    gesTxt.setTextColor(Color.RED);
                    i++;
                }
                // The drawn path is cleared now and the view's full reset is run 500 ms later
                // through postDelayed on the view.
                id_gestureLockViewGroup.pathReset();
                id_gestureLockViewGroup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        id_gestureLockViewGroup.reset();
                    }
                }, 500);
            }

            @Override
            public void onUnmatchedExceedBoundary() {
                // A new dialog is built on every boundary report; it is shown only if no match has
                // happened yet.
                dialog = DialogUtils.noticeDialog(GesTureLockActivity.this, "温馨提示", "手势密码已失效，请重新登录", "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GesTureLockActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("action", "loginout");
                        startActivity(intent);
                        SharePerenceUtils.put(getApplicationContext(), "GesTure", "");
                        SharePerenceUntil.setSesId(getApplication(), "");
                        // Passed to the view before the dialog closes; the login screen has
                        // already been started with action "loginout".
                        id_gestureLockViewGroup.setUnMatchExceedBoundary(5);

                        dialog.dismiss();
                    }
                });
                if (!gesflag) {
                    dialog.show();
                    // Back cannot dismiss the dialog, so the only way out is its button leading to
                    // login.
                    dialog.setCancelable(false);
                }
            }
        });

    }

    /**
     * Private short-duration toast, separate from the base class's centred long toast; it reuses
     * one Toast so messages replace each other.
     */
    private void showToast(CharSequence msg) {
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

}
