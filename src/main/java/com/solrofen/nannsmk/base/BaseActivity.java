/*
 * Gives screens a shared creation sequence and UI helpers. Each activity holds one lazily made
 * Toast, one loading dialog and one offline-notice dialog. showLoadDialog and closeLoadDialog must
 * be paired, because the loading dialog cannot be cancelled by the user. The offline notice clears
 * the session and resets the whole task, while the login and real-name helpers just open a screen
 * on top of this one.
 */
package com.solrofen.nannsmk.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.forgetpass.activity.ForgetPassActivity;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.CommonDialog;

/**
 * 新版页面的基类：onCreate 设置 getLayoutId() 的布局、绑定 ButterKnife，然后调用 init()。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showToast call and then kept for the life of the activity.
     */
    private Toast mToast;
    /**
     * Non-null only between showLoadDialog and closeLoadDialog; the null checks in both methods
     * rely on this.
     */
    private Dialog loadDialog;
    /**
     * Assigned together with loadDialog. closeLoadDialog stops it before dismissing the dialog.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Kept so onDestroy can dismiss the notice. Each loginDialog call overwrites it, so only the
     * latest notice is tracked.
     */
    private Dialog logindialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, which looks views up in it. Binding
        // first would fail to find them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // init runs last so subclasses can use bound views inside it. It runs on every creation,
        // including when the activity is recreated.
        init();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    /**
     * Toast提示，重复调用只替换文字
     */
    public void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        // Gravity is applied on each call, so both new and reused toasts appear centered.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * 显示加载；文字只在新建时设置，closeLoadDialog 后下一次重新建
     */
    public void showLoadDialog(Context ctx, String str) {
        // ctx is used only when the dialog is first built; a later call with another context
        // reuses the existing dialog.
        if (loadDialog == null) {
            loadDialog = new Dialog(ctx, R.style.loadingDialog);
            loadDialog.setContentView(R.layout.progress_dialog_layout);
            TextView msgTV = (TextView) loadDialog.findViewById(R.id.msgTV);
            msgTV.setText(str);
            ImageView imageView = (ImageView) loadDialog.findViewById(R.id.loadingImg);
            imageView.setImageResource(R.drawable.animation);
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            // The animation starts once, at creation. Showing the same dialog again does not
            // restart it.
            animationDrawable.start();
            // The user cannot cancel it, so only closeLoadDialog removes it.
            loadDialog.setCancelable(false);
        }
        loadDialog.show();
    }

    /**
     * 关闭加载dialog
     */
    public void closeLoadDialog() {
        if (loadDialog != null) {
            // animationDrawable is non-null here because showLoadDialog assigns it together with
            // loadDialog.
            animationDrawable.stop();
            loadDialog.dismiss();
            // Nulling the field makes a second closeLoadDialog call do nothing.
            loadDialog = null;
        }
    }

    /**
     * 下线通知（会话失效 999996）：两个按钮都清掉 ses_id 并清空任务栈；"取消" 另清掉手势密码去登录
     */
    public void loginDialog(final Context context) {
        // Both listeners capture context, so it must stay valid until a button is pressed.
        logindialog = DialogUtils.notiDialog(context, "下线通知", "您的账号在另一台设备登录，如果不是您本人操作，请及时修改密码", "修改密码", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session id is cleared before navigating, so the next screen starts without a
                // session.
                SharePerenceUntil.setSesId(context, "");
                Intent i = new Intent(context, ForgetPassActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity already in the task, so Back
                // cannot return to a screen that had the old session.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePerenceUtils.put(context, "GesTure", "");
                SharePerenceUntil.setSesId(context, "");
                Intent i = new Intent(context, LoginActivity.class);
                // Sends the same "login" action extra as intentLogin, so LoginActivity gets the
                // same mode from both paths.
                i.putExtra("action", "login");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        logindialog.show();
    }

    /**
     * 去登录
     */
    public void intentLogin() {
        // Unlike the offline path, no task flags are set and this activity is not finished, so
        // Back returns here after login.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("action", "login");
        startActivity(intent);
    }

    /**
     * 未实名：去实名认证
     */
    public void showAuthDialog() {
        final CommonDialog dialog = new CommonDialog(this, "实名认证", "账户尚未进行实名认证，是否认证？");
        // Only this dialog calls setCancelable(false); showAccidDialog leaves the default.
        dialog.setCancelable(false);
        dialog.setPositiveText("取消");
        // The 认证 action sits on the negative side: its click handler opens AuthFirstActivity,
        // while the submit handler only dismisses.
        dialog.setNegativeText("认证");
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss first so the dialog is not left showing when the user comes back.
                dialog.dismiss();
                startActivity(new Intent(BaseActivity.this, AuthFirstActivity.class));
            }
        });
        dialog.show();
    }

    /**
     * 实名认证未完成（没有账户 acc_id）：继续开户
     */
    public void showAccidDialog() {
        final CommonDialog dialog = new CommonDialog(this, "实名认证", "实名认证未完成，是否继续？");
        dialog.setPositiveText("取消");
        dialog.setNegativeText("去认证");
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Resumes at TureName3Activity instead of the first verification screen that
                // showAuthDialog opens.
                startActivity(new Intent(BaseActivity.this, TureName3Activity.class));
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 下线通知不能比窗口活得久
        if (logindialog != null) {
            logindialog.dismiss();
        }
    }
}
