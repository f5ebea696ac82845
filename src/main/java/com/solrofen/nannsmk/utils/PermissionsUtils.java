/*
 * Runs a runtime permission request through one shared instance. chekPermissions2 stores the
 * callback and request code. If nothing is missing it reports pass at once; otherwise it shows the
 * title/message dialog at the top of the screen and asks the system for the missing permissions
 * only. The page's onRequestPermissionsResult must forward to this class's
 * onRequestPermissionsResult, which checks the request code, clears the stored callback and calls
 * it at most once. The callback, code and dialog all live in the singleton, so a second request
 * started before the first result arrives replaces the first one's callback.
 */
package com.solrofen.nannsmk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请。已全部授权时直接 passPermissons()；否则在屏幕上方显示用途说明并向系统申请，
 * 结果由页面的 onRequestPermissionsResult 转到这里：全部同意 passPermissons()，否则 forbitPermissons()。
 * 两个回调里由调用方 dismissDialog() 关掉说明。
 */
public class PermissionsUtils {
    /**
     * Created lazily by getInstance and shared by every caller, so the fields below only ever hold
     * the latest request.
     */
    private static PermissionsUtils permissionsUtils;
    private IPermissionsResult mPermissionsResult;
    private int mRequestCode;
    private Dialog mDialog;

    private PermissionsUtils() {
    }

    public static synchronized PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    /**
     * @param message     申请用途说明
     * @param title       说明标题
     * @param requestCode 回到 onRequestPermissionsResult 的请求码
     */
    public void chekPermissions2(String message, String title, Activity context, String[] permissions,
                                 IPermissionsResult permissionsResult, int requestCode) {
        mPermissionsResult = permissionsResult;
        mRequestCode = requestCode;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // Cleared so that a later result carrying the same code cannot fire this callback
            // again.
            mPermissionsResult = null;
            permissionsResult.passPermissons();
            return;
        }
        // Closes any dialog left from an earlier request before the field is overwritten.
        dismissDialog();
        mDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
        mDialog.getWindow().setGravity(Gravity.TOP);
        mDialog.show();
        // Only the denied permissions are requested; for example, asking for camera and storage
        // with camera already granted sends just storage.
        ActivityCompat.requestPermissions(context, denied.toArray(new String[0]), requestCode);
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode || mPermissionsResult == null) {
            return;
        }
        // An empty grantResults, which comes from an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // The callback is taken and the field cleared before the call, so a callback that starts a
        // new request keeps its new callback.
        IPermissionsResult callback = mPermissionsResult;
        mPermissionsResult = null;
        if (granted) {
            callback.passPermissons();
        } else {
            callback.forbitPermissons();
        }
    }

    /** 关掉权限用途说明 */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
