/*
 * Base fragment that provides a signed POST reporting to an HttpCallback, a login redirect, one
 * reusable centered toast and a forced-logout dialog. baseHttp adds app version and channel to the
 * caller's JSON, signs it with AppConsts.key through UsualUtils.getSign, and posts it to
 * AppConsts.url through HttpUtils. The dialog methods call getActivity(), so the fragment must be
 * attached.
 */
package com.solrofen.nannsmk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.activity.MainActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.forgetpass.activity.ForgetPassActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.http.HttpUtils;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.blankj.utilcode.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {
    private Context context;
    public View view;
    private Toast mtoast = null;

    /**
     * The JSONObject is changed in place. On a JSONException the trace is printed, nothing is sent
     * and the callback is never called.
     */
    public void baseHttp(Context context, JSONObject jsonObject,
                         HttpCallback httpCallback) {
        try {
            jsonObject.put("app_version_no", AppUtils.getAppVersionName());
            jsonObject.put("channel", "02");
            JSONObject object = UsualUtils.getSign(jsonObject, AppConsts.key);
            String key = object.getString("key");
            String sign = object.getString("sign");
            jsonObject.put("key", key);
            jsonObject.put("sign", sign);
            HttpUtils httpUtils = new HttpUtils(AppConsts.url, httpCallback);
            httpUtils.addRequestParams1(jsonObject);
            httpUtils.sendPost(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private boolean isVisible;

    public boolean isInitView = false;

    private boolean isFirstLoad = true;

    /**
     * Starts the login screen on top of the current task without clearing flags, so back returns
     * here, unlike the logout dialog's buttons.
     */
    public void intentLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("action", "login");
        startActivity(intent);
    }

    /**
     * One toast is reused; each call resets the text and the long duration and centers the toast
     * before showing it.
     */
    public void showToast(Context context, String str) {
        if (null == mtoast) {
            mtoast = Toast.makeText(context, str, Toast.LENGTH_LONG);
        } else {
            mtoast.setText(str);
            mtoast.setDuration(Toast.LENGTH_LONG);
        }
        mtoast.setGravity(Gravity.CENTER, 0, 0);
        mtoast.show();
    }

    private Dialog logindialog = null;

    /**
     * Both buttons clear the stored session id, start their target in a fresh task and close the
     * host through MainActivity.close. The first opens ForgetPassActivity; the second opens
     * LoginActivity with action "login". getActivity() must still be non-null when a button is
     * clicked.
     */
    public void loginDialog(final MainActivity context) {
        logindialog = DialogUtils.notiDialog(getActivity(), "下线通知", "您的账号在另一台设备登录，如果不是您本人操作，请及时修改密码", "修改密码", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePerenceUntil.setSesId(getActivity(), "");
                Intent intent = new Intent(getActivity(), ForgetPassActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the existing task, so back cannot
                // return to the old screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().startActivity(intent);
                MainActivity.close(getActivity());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePerenceUntil.setSesId(getActivity(), "");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("action", "login");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                MainActivity.close(getActivity());
            }
        });

        logindialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
