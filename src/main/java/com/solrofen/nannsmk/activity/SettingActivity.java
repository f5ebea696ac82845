/*
 * Settings screen that sends each tapped row to a follow-up screen, clears the cache, logs the
 * user out and offers an in-app update. init builds the shared notice dialogs first, then
 * registers this activity as the click listener for the rows. onClick reads the stored account id
 * and verification flag on each tap to decide whether to open the target screen or a prompt. The
 * update path runs from onClick to downDiaog, then to downloadFile and getProgressDialog. The
 * download callback checks the file's package name and signatures against the installed app before
 * handing it to the system installer.
 */
package com.solrofen.nannsmk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.setpasswordpay.activity.SafeCenterActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.solrofen.nannsmk.utils.shareperf.SharePerfUtils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.umeng.analytics.MobclickAgent;
import com.union.app.UnionSafeNumKeyboard;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 界面描述:设置页面
 */

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseTypeActivity implements OnClickListener {

    /**
     * Download address read from storage when the update row is tapped. downloadFile reads it
     * after the dialog is confirmed, so it must be set before the confirm button runs.
     */
    String url;
    /**
     * Percentage label. getProgressDialog points it at the view inside the download dialog, which
     * is the one onLoading writes to.
     */
    @ViewInject(R.id.tx_cacheSize)
    private TextView progress;
    /**
     * Download size text. getProgressDialog also reassigns it before any progress callback updates
     * it.
     */
    @ViewInject(R.id.tx_cacheSize)
    private TextView progress_num;
    /**
     * Horizontal bar in the download dialog. It stays null until getProgressDialog runs.
     */
    private ProgressBar bar;
    /**
     * Non-cancelable download dialog, closed by onSuccess or onError.
     */
    private Dialog progressDialog1;
    @ViewInject(R.id.tx_cacheSize)
    private TextView cacheTxt;
    @ViewInject(R.id.tx_cacheSize)
    private TextView version_tv;
    /**
     * Prompts built once in judgeVeirfy and reused on every tap. Their confirm buttons open
     * different screens: verification start, continued verification, question setup and card
     * binding.
     */
    private Dialog noticeDialog;
    private Dialog noticeDialog1;
    private Dialog noticeDialog2;
    private Dialog noticeDialog3;
    private Dialog updialog;
    private Dialog dialog2;
    EditText answerEdit;
    private AlertDialog dialog;
    private Dialog dialog3;
    private Dialog dialog4;
    private Dialog loadDiaLog;
    String queflag, quesName, quesId;
    private UnionSafeNumKeyboard kb1;
    PwdEditText et2;
    private Dialog questiondialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init builds the prompt dialogs before any row listener exists, so a tap never finds them
        // unassigned.
        init();
        initlayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end calls use the same page name so the analytics library can pair them.
        MobclickAgent.onPageStart("SettingActivity");

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");

    }

    @Override
    public void init() {
        // Dialogs are created first because onClick shows them directly without checking them.
        judgeVeirfy();
        loadDiaLog = DialogUtils.showLoadingDialog(this, R.string.pull_to_refresh_refreshing_label);
        RelativeLayout loginPwdRl = (RelativeLayout) findViewById(R.id.loginPwd_rl);
        RelativeLayout payPassWord = (RelativeLayout) findViewById(R.id.payPassWord_rl);
        RelativeLayout cardPassWord = (RelativeLayout) findViewById(R.id.cardPassWord_rl);
        RelativeLayout cleanCache = (RelativeLayout) findViewById(R.id.clearCache_rl);
        RelativeLayout clearCache = (RelativeLayout) findViewById(R.id.down_rl);
        RelativeLayout pwd = (RelativeLayout) findViewById(R.id.set_pwd);
        RelativeLayout privacy_protocol = (RelativeLayout) findViewById(R.id.privacy_protocol);

        version_tv = (TextView) findViewById(R.id.version_tv);
        // The badge appears only when a version is stored and it differs from the installed
        // versionName. For a stored "2.1" and an installed "2.0" it shows. Any difference counts,
        // not just a higher number.
        String ver = SharePerenceUntil.getVerson(SettingActivity.this);
        try {
            if (!ver.equals("")) {
                if (!ver.equals(SystemUtils.getVersionName(this))) {
                    version_tv.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        setTitle("设置");
        Button logoutBtn = (Button) findViewById(R.id.logout_btn);
        cacheTxt = (TextView) findViewById(R.id.tx_cacheSize);
        try {
            // Computing the cache size may throw; in that case the label keeps whatever text it
            // had.
            cacheTxt.setText(UsualUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        privacy_protocol.setOnClickListener(this);
        cleanCache.setOnClickListener(this);
        pwd.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        loginPwdRl.setOnClickListener(this);
        payPassWord.setOnClickListener(this);
        cardPassWord.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        RelativeLayout backrl = (RelativeLayout) findViewById(R.id.iv_actionbar_left);
        backrl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both values are read on every tap, so changes made on other screens while this one
        // stayed open are seen.
        String accId = SharePerenceUntil.getAccId(getApplicationContext());
        String verify = SharePerenceUntil.getVerify(getApplicationContext());
        switch (v.getId()) {
            case R.id.privacy_protocol:
                Intent webIntetn = new Intent(this, WebActivity.class);
                webIntetn.putExtra("flag", "28");
                webIntetn.putExtra("url", AppConsts.privacy_url);
                startActivity(webIntetn);
                break;
            case R.id.clearCache_rl:
                // 清理缓存
                UsualUtils.cleanApplicationData(getApplicationContext());
                try {
                    // The size is recomputed after clearing so the label shows the total that
                    // remains.
                    cacheTxt.setText(UsualUtils.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.set_pwd:
                Intent intntpwd = new Intent(this, SafeCenterActivity.class);
                startActivity(intntpwd);
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.btn_confirm:
                // 修改预留问题
                JSONArray quetionarr = new JSONArray();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("question", quesId);
                    obj.put("answer", answerEdit.getText().toString());
                    quetionarr.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    loadDiaLog.show();
                }

                break;
            case R.id.loginPwd_rl:
                // 修改登录密码
                Intent intent = new Intent(this, SetNewPwdActivity.class);
                intent.putExtra("code", 3);
                startActivity(intent);

                break;
            case R.id.payPassWord_rl:
                // 修改支付密码

                if (!verify.equals("1")) {
                    noticeDialog.show();
                    return;
                }
                if (accId.equals(null) || accId.equals("")) {
                    noticeDialog1.show();
                    return;
                }
                if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    Intent intent1 = new Intent(getApplicationContext(), PassWordCtrlActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.cardPassWord_rl:
                // 修改卡片密码
                if (!verify.equals("1")) {
                    noticeDialog.show();
                    return;
                }
                if (accId.equals(null) || accId.equals("")) {
                    noticeDialog1.show();
                    return;
                }
                String haveCardFlag = SharePerenceUntil.getCardFlag(getApplicationContext());
                if (haveCardFlag.equals("1")) {
                    noticeDialog3.show();
                    return;
                }
                Intent cardintent = new Intent(this, GetCodeActivity.class);
                cardintent.putExtra("code", 5);
                startActivity(cardintent);
                break;
            case R.id.logout_btn:
                // 退出当前账户
                dialog3 = DialogUtils.getNoticeDialog(this, "确定要退出当前账户吗？", "取消", "确定", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog3.dismiss();
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Clears the stored user record and each session field, and resets
                        // ADBackID to "0" rather than empty.
                        SharePerfUtils.setUserrMerssage(SettingActivity.this, null);
                        SharePerenceUtils.put(getApplicationContext(), "GesTure", "");
                        SharePerenceUntil.setSesId(getApplicationContext(), "");
                        SharePerenceUntil.setPhone(getApplicationContext(), "");
                        SharePerenceUntil.setCertNO(getApplicationContext(), "");
                        SharePerenceUntil.setLoginName(getApplicationContext(), "");
                        SharePerenceUntil.setName(getApplicationContext(), "");
                        SharePerenceUntil.setVerify(getApplicationContext(), "");
                        SharePerenceUntil.setOrderMessage(getApplicationContext(), "");
                        SharePerenceUntil.setAccId(getApplicationContext(), "");
                        SharePerenceUntil.setUrl(getApplicationContext(), "");
                        SharePerenceUntil.setCardFlag(getApplicationContext(), "");
                        SharePerenceUntil.setBlance(getApplicationContext(), "");
                        SharePerenceUntil.setADBackID(getApplicationContext(), "0");

                        // Finishes with RESULT_CANCELED, which is the result the calling screen
                        // receives for a logout.
                        setResult(RESULT_CANCELED);
                        finish();
                        dialog3.dismiss();
                    }
                });

                dialog3.show();

                break;
            case R.id.down_rl:
                // url is kept in the field because downloadFile reads it later, after the update
                // dialog is confirmed.
                url = SharePerenceUntil.getDownUrl(getApplicationContext());
                String ver = SharePerenceUntil.getVerson(getApplicationContext());
                try {

                    // Both a missing stored version and one equal to the installed version give
                    // the up-to-date toast. Otherwise, with network, the update dialog opens.
                    // Exceptions from getVersionName land in the catch and end the tap silently.
                    if (!ver.equals("")) {
                        if (getVersionName().equals(ver)) {
                            showToast(SettingActivity.this, "当前已是最新版本");
                            return;
                        }
                        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                            downDiaog();
                        }

                    } else {
                        showToast(SettingActivity.this, "当前已是最新版本");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds the four two-button notices. Each first button only dismisses; each second button
     * starts its screen and then dismisses.
     */
    private void judgeVeirfy() {
        this.noticeDialog = DialogUtils.getNoticeDialog(SettingActivity.this, "您尚未进行实名认证，请点击“确认”键前往实名认证操作", "取消", "确认", new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                noticeDialog.dismiss();
            }
        }, new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SettingActivity.this,
                        AuthFirstActivity.class);

                startActivity(intent);
                noticeDialog.dismiss();

            }
        });
        this.noticeDialog1 = DialogUtils.getNoticeDialog(SettingActivity.this, "实名认证未完成,是否继续", "取消", "确定", new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                noticeDialog1.dismiss();
            }
        }, new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SettingActivity.this,
                        TureName3Activity.class);
                startActivity(intent);
                noticeDialog1.dismiss();
            }
        });
        this.noticeDialog2 = DialogUtils.getNoticeDialog(SettingActivity.this, "您尚未进行实名认证，请点击“确认”键前往实名认证操作", "取消", "确认", new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                noticeDialog2.dismiss();
            }
        }, new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SettingActivity.this,
                        QuestionActivity.class);

                startActivity(intent);
                noticeDialog2.dismiss();

            }
        });
        this.noticeDialog3 = DialogUtils.getNoticeDialog(SettingActivity.this, "尚未绑定卡片,是否绑卡", "取消", "确定", new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                noticeDialog3.dismiss();
            }
        }, new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SettingActivity.this, AddCardActivity.class);

                startActivity(intent);
                noticeDialog3.dismiss();

            }
        });
    }

    @Override
    public void setback() {
        finish();
    }

    /*
     * 获取当前安装的版本号
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                0);
        return packInfo.versionName;
    }

    /*
     * 下载新版本
     */
    private void downloadFile() {
        // Saves into the app-specific external documents folder under myapp, using the address
        // stored in the url field by onClick.
        RequestParams params = new RequestParams(url);
        params.setAutoRename(true);
        params.setSaveFilePath(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/myapp/");
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Both byte counts are cast to int for the bar.
                bar.setMax((int) total);
                bar.setProgress((int) current);
                // Integer division happens before the cast, so sizes are whole mebibytes. For
                // example, 5,500,000 bytes gives 5500000/1024/1024 = 5, shown as 5.0.
                Double cur = (double) (current / 1024 / 1024);
                Double to = (double) (total / 1024 / 1024);

                progress_num.setText("正在下载，请稍后（" + cur + "/" + to + "M）");
                // The percentage comes from the raw byte counts, not the whole-MiB values.
                double used = (double) current / total;
                // For 5,500,000 of 11,000,000 bytes, used is 0.5 and the label reads 50%.
                progress.setText((int) (used * 100) + "%");
            }

            @Override
            public void onSuccess(File result) {
                // Dismissed before the check, so a rejected package leaves no dialog open.
                progressDialog1.dismiss();
                // A package that fails the name or signature comparison is deleted and never
                // reaches the installer.
                if (!isSignedLikeInstalled(result)) {
                    result.delete();
                    Toast.makeText(SettingActivity.this, "安装包校验失败，请稍后再尝试更新", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 打开下载的安装包
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                // The file is shared through a content URI from this authority, with read
                // permission granted, so the installer activity can open it.
                Uri data = FileProvider.getUriForFile(SettingActivity.this, "com.solrofen.nannsmk.fileProvider", result);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                startActivity(intent);

                //删除下载目录
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/myapp/");
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // On any failure the dialog is closed and a network toast is shown; no retry is
                // made.
                progressDialog1.dismiss();
                Toast.makeText(SettingActivity.this, "网络异常，请稍后再尝试更新", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*
     * 校验安装包的包名与签名是否与当前安装的应用一致
     */
    private boolean isSignedLikeInstalled(File apk) {
        // Returns true only when the archive parses, carries signatures, has this app's package
        // name, and has a signature array equal to the installed one element by element in the
        // same order. Any exception gives false.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // An installed app that reports no signatures counts as a mismatch, so two empty
            // arrays never pass.
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /*
     * 版本更新提示框
     */
    private void downDiaog() {
        // The second button dismisses the dialog, starts the download, then builds and shows the
        // progress dialog.
        updialog = DialogUtils.notiDialog(SettingActivity.this, "版本更新提示",
                "检测发现有新版本，是否进行更新？", "稍后升级", "立即升级",
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        updialog.dismiss();

                    }
                },
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        updialog.dismiss();
                        // downloadFile starts first, but the views it updates are assigned on the
                        // next line. They must exist before the first loading callback arrives.
                        downloadFile();
                        getProgressDialog(SettingActivity.this);
                        progressDialog1.show();
                    }
                });
        updialog.show();
    }

    public void getProgressDialog(Context context) {
        // Creates a fresh dialog on each call and rebinds bar, progress_num and progress to its
        // views, replacing earlier references.
        progressDialog1 = new Dialog(context, R.style.noticeDialog);

        progressDialog1.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap closes it; only the download callbacks dismiss
        // it.
        progressDialog1.setCancelable(false);
        progressDialog1.setContentView(R.layout.load_progress_dialog);
        bar = (ProgressBar) progressDialog1.findViewById(R.id.progress_horizontal);
        bar.setIndeterminate(false);

        progress_num = (TextView) progressDialog1.findViewById(R.id.progress_num);

        progress = (TextView) progressDialog1.findViewById(R.id.progress);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed to the shared PermissionsUtils instance, which handles them for this
        // activity.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void setIntent() {

    }
}
