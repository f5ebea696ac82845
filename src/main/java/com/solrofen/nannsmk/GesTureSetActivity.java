/*
 * Runs a two-step gesture setup on a lock grid. The first drawing is captured and, if it links at
 * least four points, becomes the answer that the second drawing is checked against. A matching
 * second drawing is stored in shared preferences under "GesTure" as a digit string, announced with
 * the "action.refreshGes" broadcast, and closes the screen. A mismatch shakes the tip text and
 * waits for another confirming drawing. The `first` flag and the `gesture` list are the state
 * shared by the grid listener, the reset control and the three rows of preview circles.
 */
package com.solrofen.nannsmk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.GestureLockViewGroup;

import java.util.List;

/**
 * 绘制解锁密码
 */
public class GesTureSetActivity extends BaseTypeActivity implements View.OnClickListener{
    private RelativeLayout gestrue_skip;
    private LinearLayout gestrue_circle_one;
    private LinearLayout gestrue_circle_two;
    private LinearLayout gestrue_circle_three;
    private GestureLockViewGroup id_gestureLockViewGroup;
    private TextView gest_tips;
    /**
     * True while waiting for the first drawing. It turns false only after a valid first pattern
     * has been set as the grid's answer.
     */
    private boolean first = true;
    /**
     * Point ids from the first drawing, as returned by the grid. They drive both the preview
     * circles and the saved string.
     */
    private List<Integer> gesture;
    private Toast mToast;
    private boolean skip;
    private boolean key;

    /**
     * Keeps one Toast and only swaps its text, so a quick second message replaces the first
     * instead of queuing behind it.
     */
    private void showToast(CharSequence message) {
        if (null == mToast) {
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }


    /*
        isSettingPasswd 参数  是否设置解锁密码

        isClearPasswd   参数  是否清除解锁密码

     */
    public static void launche(Context context, boolean isSettingPasswd, boolean isClearPasswd){
        // Puts both flags into the intent as boolean extras under their parameter names, then
        // starts this screen from the given context.
        Intent intent = new Intent(context, GesTureSetActivity.class);
        intent.putExtra("isSettingPasswd", isSettingPasswd);
        intent.putExtra("isClearPasswd", isClearPasswd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view in it.
        setContentView(R.layout.activity_ges_ture_set);
        init();
        initlayout();
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.top_action_title)).setText("手势密码设置");
        gestrue_skip = (RelativeLayout) findViewById(R.id.gestrue_skip);
        gestrue_circle_one = (LinearLayout) findViewById(R.id.gestrue_circle_one);
        gestrue_circle_two = (LinearLayout) findViewById(R.id.gestrue_circle_two);
        gestrue_circle_three = (LinearLayout) findViewById(R.id.gestrue_circle_three);
        id_gestureLockViewGroup = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);
        gest_tips = (TextView) findViewById(R.id.gest_tips);


        // Restarts the flow. It returns to the first step, clears the grid's answer and path,
        // empties the captured list and turns every preview circle off.
        gestrue_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                first = true;
                gest_tips.setText("请重新绘制手势密码");
                gest_tips.setTextColor(Color.BLACK);
                id_gestureLockViewGroup.clearmAnswer();
                id_gestureLockViewGroup.pathReset();
                if (gesture != null) {
                    gesture.clear();
                }
                initCircle();
            }
        });

        id_gestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int cId) {

            }

            @Override
            public void onGestureEvent(boolean matched) {
                // On the second step, `matched` is the grid's comparison of this drawing against
                // the answer set during the first step.
                if (!first) {
                if (matched) {
                    showToast("设置手势密码成功");
                    // Stores the ids joined by getPass, so a pattern of 1, 2, 3, 6 is saved as
                    // "1236".
                    SharePerenceUtils.put(getApplicationContext(),"GesTure",getPass(gesture));
                    Intent intent=new Intent();
                    intent.setAction("action.refreshGes");
                    sendBroadcast(intent);
                    finish();
                } else {
                    // Shakes the tip by sliding it 50 px left and back. With a repeat count of 4
                    // and reverse mode it runs five 100 ms legs that alternate direction, with
                    // overshoot.
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, -50, 0, 0);
                    translateAnimation.setInterpolator(new OvershootInterpolator());
                    translateAnimation.setDuration(100);
                    translateAnimation.setRepeatCount(4);
                    translateAnimation.setRepeatMode(Animation.REVERSE);
                    gest_tips.setText("两次输入密码不一致");
                    gest_tips.setTextColor(Color.RED);
                    gest_tips.startAnimation(translateAnimation);
                }
                }else {
                    // The first valid drawing on this step becomes the pattern that the
                    // confirmation must repeat.
                    gesture = id_gestureLockViewGroup.getmChoose();
                    // Fewer than four points is rejected and `first` stays true, so the next
                    // drawing is again treated as the first one.
                    if (gesture.size() < 4) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, -50, 0, 0);
                        translateAnimation.setInterpolator(new OvershootInterpolator());
                        translateAnimation.setDuration(100);
                        translateAnimation.setRepeatCount(4);
                        translateAnimation.setRepeatMode(Animation.REVERSE);
                        gest_tips.setText("请连接至少四个点");
                        gest_tips.setTextColor(Color.RED);
                        gest_tips.startAnimation(translateAnimation);
                    } else {
                        first = false;
                        // Hands the captured ids to the grid as its answer, so the grid can report
                        // `matched` for later drawings.
                        id_gestureLockViewGroup.setmAnswer(gesture);
                        Log.i("lsh","签入密码");
                        gest_tips.setText("再次绘制,进行确认");
                        gest_tips.setTextColor(Color.BLACK);
                        initCircle();
                    }
                }
                // The drawn path is cleared at once, while the grid's full reset is posted to run
                // 500 ms later on the view's message queue.
                id_gestureLockViewGroup.pathReset();
                id_gestureLockViewGroup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        id_gestureLockViewGroup.reset();
                    }
                },500);
            }

            @Override
            public void onUnmatchedExceedBoundary() {

            }
        });

    }



    @Override
    public void setIntent() {

    }
    /**
     * Mirrors `gesture` onto three rows of small circles. Child i of row one stands for id i+1, of
     * row two for id i+4, and of row three for id i+7. With three children per row this covers ids
     * 1 to 9. For example, the pattern 1, 5, 9 lights the first circle of row one, the second of
     * row two and the third of row three.
     */
    private void initCircle() {
        if (gesture != null && gesture.size() > 0) {
            // Every circle is switched off first, so marks from an earlier pattern do not linger
            // when fewer points are lit.
            for (int i = 0; i < gestrue_circle_one.getChildCount(); i++) {
                TextView v = (TextView) gestrue_circle_one.getChildAt(i);
                v.setBackgroundResource(R.drawable.gesstrue_off);
            }
            for (int i = 0; i < gestrue_circle_two.getChildCount(); i++) {
                TextView v = (TextView) gestrue_circle_two.getChildAt(i);
                v.setBackgroundResource(R.drawable.gesstrue_off);
            }
            for (int i = 0; i < gestrue_circle_three.getChildCount(); i++) {
                TextView v = (TextView) gestrue_circle_three.getChildAt(i);
                v.setBackgroundResource(R.drawable.gesstrue_off);
            }
            for (int i = 0; i < gestrue_circle_one.getChildCount(); i++) {
                TextView v = (TextView) gestrue_circle_one.getChildAt(i);
                for (int j = 0; j < gesture.size(); j++) {
                    // `gesture.get(j)` is unboxed here, so the id is compared by value. Each
                    // circle is lit if its id appears anywhere in the pattern.
                    if (gesture.get(j) == (i + 1)) {
                        v.setBackgroundResource(R.drawable.gesstrue_on);
                    }
                }
            }
            for (int i = 0; i < gestrue_circle_two.getChildCount(); i++) {
                TextView v = (TextView) gestrue_circle_two.getChildAt(i);
                for (int j = 0; j < gesture.size(); j++) {
                    if (gesture.get(j) == (i + 4)) {
                        v.setBackgroundResource(R.drawable.gesstrue_on);
                    }
                }
            }
            for (int i = 0; i < gestrue_circle_three.getChildCount(); i++) {
                TextView v = (TextView) gestrue_circle_three.getChildAt(i);
                for (int j = 0; j < gesture.size(); j++) {
                    if (gesture.get(j) == (i + 7)) {
                        v.setBackgroundResource(R.drawable.gesstrue_on);
                    }
                }
            }
        } else {
            // A null or empty pattern, such as after the reset control clears the list, leaves all
            // circles off.
            for (int i = 0; i < gestrue_circle_one.getChildCount(); i++) {
                TextView v = (TextView) gestrue_circle_one.getChildAt(i);
                v.setBackgroundResource(R.drawable.gesstrue_off);
            }
            for (int i = 0; i < gestrue_circle_two.getChildCount(); i++) {
                TextView v = (TextView) gestrue_circle_two.getChildAt(i);
                v.setBackgroundResource(R.drawable.gesstrue_off);
            }
            for (int i = 0; i < gestrue_circle_three.getChildCount(); i++) {
                TextView v = (TextView) gestrue_circle_three.getChildAt(i);
                v.setBackgroundResource(R.drawable.gesstrue_off);
            }
        }
    }

    /**
     * Appends each id's decimal text in drawing order with no separator. The order of the points
     * is kept, so 3, 2, 1 gives "321" rather than "123".
     */
    public String getPass (List<Integer> gesture) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < gesture.size(); i++) {
            builder.append(gesture.get(i).toString());
        }
        return builder.toString();
    }


}
