/*
 * Supplies the shared base for fragments: onCreateView inflates the getLayoutId layout only while
 * rootView is null, binds ButterKnife views and then calls init. The Context saved in onAttach
 * feeds the toast, both real-name dialogs and the login check, so those helpers need the fragment
 * to be attached. Hidden-state changes reach the onPauseView and onResumeView hooks. One progress
 * dialog and one toast are kept in fields for reuse across calls.
 */
package com.solrofen.nannsmk.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.wedget.CommonDialog;

public abstract class BaseFragment extends Fragment {
    protected  int TYPE_HORIZONTAL = 0;//状态栏白色
    protected int TYPE_VERTICAL = 1;//状态栏透明
    protected int DEFAULT_COLOR = 0x00000000;//默认颜色
    protected int color;
    private WindowManager.LayoutParams layoutParams;
    View rootView;
    private Context mcontext;
    private Dialog progressDialog;
    private Toast mToast;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across view recreation, so a later call returns the earlier tree
        // without inflating again; false lets the fragment manager attach the returned view to
        // container itself.
        if(rootView==null){
            rootView=inflater.inflate(getLayoutId(),container,false);

        }
        // Binding and init run on every call, including when rootView was reused, so init must
        // cope with being run more than once.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void init();


    /**
     * Show and hide transactions do not pause or resume the fragment, so this maps them to
     * onPauseView and onResumeView, which are empty unless overridden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onPauseView();
        } else {
            onResumeView();
        }
    }

    /**
     * 获取状态设置颜色
     */
    protected void setStatusColor(int color) {
        this.color = color;

    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideSoftInput(View v) {
        // Needs an attached activity; the keyboard is closed only for the window that v belongs
        // to, and flag 0 adds no extra conditions.
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void onPauseView() {
    }
    public void onResumeView() {
    }
    /**
     * 显示加载Dialog
     *
     * @param context 上下文
     * @param msg     提示语
     */
    public void showProgressDialog(Context context, String msg) {
        // Closes any dialog still showing so the field tracks just one; a null or empty msg falls
        // back to the default loading text.
        hideProgressDialog();
        progressDialog = ProgressDialog.show(context, null, TextUtils.isEmpty(msg) ? "正在加载中.." : msg);

    }

    /**
     * 关闭loadingDialog
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Toast提示
     *
     * @param msg 提示信息
     */
    public void showToast(String msg) {
        // The toast is created lazily with mcontext and then reused, so repeated calls update one
        // toast's text and duration instead of building new ones.
        if (mToast == null) {
            mToast = Toast.makeText(mcontext, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
    /**
     * 显示认证dialog
     */
    public void showAccidDialog() {
        // The submit click only closes the dialog; the negative click closes it and opens
        // TureName3Activity.
        final CommonDialog dialog = new CommonDialog(mcontext,"实名认证","实名认证未完成，是否继续？");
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
                Intent intent = new Intent(mcontext, TureName3Activity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }
    /**
     * 显示认证dialog
     */

    public void showAuthDialog() {
        final CommonDialog dialog = new CommonDialog(mcontext, "实名认证", "账户尚未进行实名认证，是否认证？");
        dialog.setCancelable(false);
        dialog.setPositiveText("取消");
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
                dialog.dismiss();
                // Unlike showAccidDialog, this uses getContext() and leads to AuthFirstActivity.
                Intent intent = new Intent(getContext(), AuthFirstActivity.class);
                startActivity(intent);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     * 判断是否登录，未登录直接跳转到登录
     */
    public boolean isLogin() {
        String ses_id = SharePerenceUntil.getSesId(mcontext);
        String loginName = SharePerenceUntil.getLoginName(mcontext);

        // Both the session id and the login name must be non-empty; otherwise the login screen is
        // started with action set to login and false is returned, so callers should stop their own
        // flow on false.
        if (TextUtils.isEmpty(ses_id) || TextUtils.isEmpty(loginName)) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("action", "login");
            startActivity(intent);

            return false;
        }
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext=context;
    }

    /**
     * Builds the same intent as isLogin, but from getActivity() and started unconditionally.
     */
    public void intentLogin(){
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("action", "login");
        startActivity(intent);
    }
}
