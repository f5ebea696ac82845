/*
 * Security-center screen that shows the password-free amount and the states of the fingerprint
 * switch, the gesture password and the security question, and starts the screens that change them.
 * A SafeCenterModel gets this activity as its SafeCenterView and fills the amount text and the
 * fingerprint switch through getTextView and getImg. onResume reruns model.query and rereads the
 * stored question and gesture flags, so returning from a child screen refreshes the display. While
 * the screen exists, a broadcast receiver registered in onCreate and removed in onDestroy also
 * refreshes the gesture icon. Password and fingerprint actions first require the verify flag "1"
 * and a non-empty account id, otherwise they open one of two prompt dialogs.
 */
package com.solrofen.nannsmk.setpasswordpay.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.GesTureLockActivity;
import com.solrofen.nannsmk.GesTureSetActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.QuestionActivity;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.setpasswordpay.model.SafeCenterModel;
import com.solrofen.nannsmk.setpasswordpay.view.SafeCenterView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 安全中心
 */

public class SafeCenterActivity extends Activity implements SafeCenterView {
    @BindView(R.id.free_money)
    TextView freeMoney;
    @BindView(R.id.set_pwd)
    RelativeLayout setPwd;
    @BindView(R.id.finger_switch)
    ImageView fingerSwitch;
    @BindView(R.id.question_set)
    TextView questionSet;
    @BindView(R.id.question_rl)
    RelativeLayout questionRl;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.Gesture_switch)
    ImageView GestureSwitch;
    @BindView(R.id.fingerTxt)
    TextView fingerTxt;
    /**
     * Looked up by id in init rather than bound, so it is usable only after init has run.
     */
    RelativeLayout back;
    private SafeCenterModel model;
    /**
     * Shown when no gesture is stored; its button closes it and opens GesTureSetActivity.
     */
    private Dialog dialog;
    /**
     * Shown when verification is done but no account id is stored; confirm opens
     * TureName3Activity.
     */
    private Dialog noticeDialog1;
    /**
     * Shown when the verify flag is not "1"; confirm opens AuthFirstActivity.
     */
    private Dialog noticeDialog2;
    /**
     * Rebuilt on each tap of the question row while a question is set.
     */
    private Dialog questiondialog;
    String finger;
    /**
     * Read in onResume and used by the question_rl click, which always happens after the screen
     * has resumed, so it holds the value from the last resume.
     */
    String queflag;
    /**
     * Lets another screen update the gesture icon while this one stays open; an empty stored
     * "GesTure" value shows the closed icon and any other value shows the open one, the same test
     * that onResume uses.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.refreshGes")) {
                String data = (String)SharePerenceUtils.get(getApplicationContext(), "GesTure","");
                if (data.equals("")) {
                    GestureSwitch.setBackgroundResource(R.drawable.icon_mmzf_close_2x);
                }else{
                    GestureSwitch.setBackgroundResource(R.drawable.icon_mmzf_2x);
                }

            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_safecenter);
        ButterKnife.bind(this);
        model = new SafeCenterModel(this, SafeCenterActivity.this);
        init();
        // Registered in onCreate, not onResume, so broadcasts still arrive while this screen is
        // paused behind a child activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshGes");
        registerReceiver(mRefreshBroadcastReceiver, intentFilter);

    }

    private void init() {
        back = (RelativeLayout) this.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each dialog is built once and reused on every show; its listeners refer back to the
        // field, which is already assigned before any click can reach them.
        noticeDialog1 = DialogUtils.getNoticeDialog(SafeCenterActivity.this, "实名认证未完成,是否继续", "取消", "确定"
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog1.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SafeCenterActivity.this, TureName3Activity.class);
                        startActivity(intent);
                        noticeDialog1.dismiss();
                    }
                });

        noticeDialog2 = DialogUtils.getNoticeDialog(SafeCenterActivity.this, "您尚未进行实名认证，请点击“确认”键前往实名认证操作", "取消", "确认"
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog2.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SafeCenterActivity.this, AuthFirstActivity.class);
                        startActivity(intent);
                        noticeDialog2.dismiss();
                    }
                });

        dialog = DialogUtils.noticeDialog(this, "温馨提示", "每次打开南宁市民卡APP时使用手势密码", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(SafeCenterActivity.this, GesTureSetActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SafeCenterActivity");
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SafeCenterActivity");
        // Runs on every resume so values changed in screens started from here show up on return.
        model.query();
        // The result is compared with equals, so this flag must never be null.
        queflag = SharePerenceUntil.getSafeFlag(this);

        if (queflag.equals("1")) {
            questionSet.setText("已设置");
        } else {
            questionSet.setText("未设置");
        }
        String data = (String)SharePerenceUtils.get(this, "GesTure","");
        if (data.equals("")) {
            GestureSwitch.setBackgroundResource(R.drawable.icon_mmzf_close_2x);
        }else{
            GestureSwitch.setBackgroundResource(R.drawable.icon_mmzf_2x);
        }
    }

    @OnClick({R.id.Gesture_switch,R.id.fingerTxt,R.id.set_pwd, R.id.finger_switch, R.id.question_rl, R.id.img_back})
    public void onViewClicked(View view) {

        // Both values are read on every click, including for branches that don't use them.
        String accoutId = SharePerenceUntil.getAccId(getApplicationContext());
        String authflag = SharePerenceUntil.getVerify(getApplicationContext());
        switch (view.getId()) {
            case R.id.Gesture_switch:
                String data = (String)SharePerenceUtils.get(this, "GesTure","");
                // With a stored gesture, the lock screen opens with flag "1"; without one, the
                // notice dialog leads to gesture setup instead.
                if (!data.equals("")) {
                    Intent intent = new Intent(SafeCenterActivity.this,GesTureLockActivity.class);
                    intent.putExtra("flag","1");
                    startActivity(intent);
                }else{
                    dialog.show();
                }
                break;
            case R.id.fingerTxt:
                Intent intent = new Intent(SafeCenterActivity.this, WebActivity.class);
                intent.putExtra("flag", "12");
                startActivity(intent);
                break;
            case R.id.img_back:

                break;
            case R.id.set_pwd:
                // Checks run in order, verification first and then the account id. Example:
                // authflag "1" with an empty accoutId shows noticeDialog1, and only when both pass
                // does model.keboard2 run.
                if (!authflag.equals("1")) {
                    noticeDialog2.show();

                } else if (accoutId.equals(null) || accoutId.equals("")) {
                    noticeDialog1.show();
                } else {
                    model.keboard2();
                }

                break;
            case R.id.finger_switch:
                // Same two gates as set_pwd, ending in model.fingerJudge.
                if (!authflag.equals("1")) {
                    noticeDialog2.show();
                } else if (accoutId.equals(null) || accoutId.equals("")) {
                    noticeDialog1.show();
                } else {
                    model.fingerJudge();
                }
                break;

            case R.id.question_rl:
                // Uses the flag from the last onResume rather than a fresh read.
                if (queflag.equals("1")) {
                    questiondialog = DialogUtils.getNoticeDialog(this, "您已设置安全问题，手机上暂不支持修改安全问题", "知道了",
                            null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    questiondialog.dismiss();
                                }
                            }, null);
                    questiondialog.show();
                } else {
                    startActivity(new Intent(this, QuestionActivity.class));
                }

                break;
        }
    }

    @Override
    public TextView getTextView() {
        return freeMoney;
    }

    @Override
    public ImageView getImg() {
        return fingerSwitch;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request and result pair turns the fingerprint state on: it stores
        // "finger_flag" as "2" and shows the open icon, and every other result leaves the switch
        // unchanged.
        if (requestCode == 2 && resultCode == 3) {
            SharePerenceUtils.put(SafeCenterActivity.this, "finger_flag", "2");
            fingerSwitch.setBackgroundResource(R.drawable.icon_mmzf_2x);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the destroyed activity would stay
        // registered and leak.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    private void judgePermission() {
        // Requests READ_PHONE_STATE through PermissionsUtils with request code 1 and reports the
        // outcome to permissionsResult.
        String[] permisstions = new String[]{Manifest.permission.READ_PHONE_STATE};
        PermissionsUtils.getInstance().chekPermissions2(Constant.READ_PHONE_STATE_MESSAGE, Constant.READ_PHONE_STATE_TITLE, SafeCenterActivity.this, permisstions, permissionsResult, 1);
    }

    /**
     * On grant the helper's dialog is closed and the model query runs again; on refusal a toast
     * tells the user to change the permission in system settings.
     */
    PermissionsUtils.IPermissionsResult permissionsResult=new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            model.query();
        }

        @Override
        public void forbitPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            Toast.makeText(SafeCenterActivity.this, "您已禁止指纹的相关权限，如需要使用请前往手机设置", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system's answer to the helper so it can resolve its pending check.
        PermissionsUtils.getInstance().onRequestPermissionsResult(SafeCenterActivity.this, requestCode, permissions, grantResults);
    }
}
