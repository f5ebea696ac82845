/*
 * Hosts the app's bottom-tab home screen: it swaps tab fragments inside one container and routes
 * the remaining tab and the code button to login, identity-verification, card or mini-program
 * flows using values cached in shared preferences. A MainActModel created in init() fetches user
 * info, update info and an ad URL, and reports back through the MainActView callbacks implemented
 * here. getUserinfoOnScuess refreshes or wipes the cached login data that click() later reads.
 * updataOnScuess decides whether to show an upgrade dialog, which leads, directly or through a
 * storage permission request, to downloadFile and then installApk. While resumed, the activity
 * also arms NFC foreground dispatch so matching tags are delivered to it.
 */
package com.solrofen.nannsmk.function.home;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.nfcsdk.NfcConstant;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.buscode.activity.ElectrCardMainActivity;
import com.solrofen.nannsmk.buscode.activity.SetBusCodeActivity;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.function.bcard.activity.SelectCardActivity;
import com.solrofen.nannsmk.function.home.bean.MainUserBean;
import com.solrofen.nannsmk.function.home.fragment.HomeFragment;
import com.solrofen.nannsmk.function.home.fragment.LifeFragment;
import com.solrofen.nannsmk.function.home.fragment.MoneyFragment;
import com.solrofen.nannsmk.function.home.fragment.UserFragment;
import com.solrofen.nannsmk.function.home.model.MainActModel;
import com.solrofen.nannsmk.function.home.view.MainActView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.HDutils;
import com.solrofen.nannsmk.utils.PendingIntentKt;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.PushHelper;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.ShortcutsUtils;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.inapp.IUmengInAppMsgCloseCallback;
import com.umeng.message.inapp.InAppMessageManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainActivity extends BaseActivity implements MainActView {
    private File file;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_life)
    TextView tvLife;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.fl_main)
    FrameLayout flMain;

    /**
     * Tab fragments are created lazily by showFragment and also captured in onAttachFragment, so
     * instances restored by the fragment manager are reused instead of being added a second time.
     */
    HomeFragment homeFragment;
    LifeFragment lifeFragment;
    UserFragment userFragment;
    MoneyFragment moneyFragment;
    /**
     * Milliseconds of the last back press that showed the exit toast; starting at 0 makes the
     * first press always take the toast branch.
     */
    private double lastExitTime = 0;
    PushAgent mPushAgent;
    /**
     * The progress views are looked up in getProgressDialog and written from the download's
     * onLoading callback.
     */
    private ProgressBar bar;//进度条
    TextView progress_num;
    TextView progress;
    /**
     * The click listeners dismiss through these fields, so each listener closes whichever dialog
     * was most recently assigned to that field.
     */
    Dialog dialog,noticeDialog,noticeDialog1;
    private Dialog updialog2;
    /**
     * Download address from the last update response; downloadFile and its success callback both
     * derive the saved file name from the text after its last slash.
     */
    private String file_url;
    MainActModel model;
    /**
     * Static flag set true in init and false when the double back press exits the app.
     */
    public static boolean inStack = false;
    private Context mcontext;
    private Dialog progressDialog1;
    private NfcAdapter nfcAdapter;
    private boolean canShow = false;
    /**
     * True while the home tab is the current choice; other tab and button handlers set it false,
     * and onCreate/onResume only call the ad-request hooks while it is true.
     */
    private boolean main = true;
    private static final String  pandaAdId="YOUR_PANDA_AD_ID";
    private static final String  pandaAdId1="YOUR_PANDA_AD_ID_1";
    private Dialog  updialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ad_test", "首页启动");
        mcontext = this;
        //TODO 隐私政策功能
        String  privacy=(String) SharePerenceUtils.get(this,"Privacy","2");
        if (privacy!=null&&privacy.equals("1")){
            PushAgent.getInstance(MainActivity.this).onAppStart();
            PushHelper.init(this);  //初始化友盟推送服务
        }
        // main starts true, so a freshly created activity always makes the cold-start request.
        if (main) {
            requestInteraction();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the application-wide hot-ad flag when this activity is destroyed.
        MyApplication.hotAdIsShowing = false;
        Log.e("rechaping5", MyApplication.hotAdIsShowing+"");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Hot-start counterpart of requestInteraction, called from onResume when
     * MyApplication.requesthot is true and the home tab is current.
     */
    public void requestInteraction1() {
        Log.e("ad_test", "热启动");
        String status = SharePerenceUntil.getADBackID(this);
        if (status.equals("1")) {
            // 当前不展示广告
        }
    }

    /**
     * Cold-start hook called from onCreate; it reads the stored ad-back id and, when that id is
     * "1", takes no action.
     */
    public void requestInteraction() {
        Log.e("ad_test", "冷启动");
        String status = SharePerenceUntil.getADBackID(this);
        if (status.equals("1")) {
            // 当前不展示广告
        }
    }

    @Override
    protected void init() {
        ShortcutsUtils shorcutUtils = new ShortcutsUtils(this);
        HDutils.behavior("startup", this);
        inStack = true;
        // Requests the in-app card message labelled "main"; the close callback is left empty, so
        // closing it triggers nothing here.
        InAppMessageManager.getInstance(this).showCardMessage(this, "main", new IUmengInAppMsgCloseCallback() {
            @Override
            public void onClose() {

            }
        });
        showFragment(0);
        setTabSelector(0);
        model=new MainActModel(this,this);
        model.downData();
        model.getAdUrl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                lastExitTime = System.currentTimeMillis();
            } else {
                inStack = false;
                SharePerenceUtils.put(this, "Ges", "0");
                ActivityUtils.finishAllActivities();
                MainActivity.this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("rechaping6", MyApplication.requesthot+"");
        if (main) {
            if (MyApplication.requesthot == true) {
                requestInteraction1();
            }
        }
        if (!SharePerenceUntil.getSesId(this).equals("")) {
            model.getUserInfor();
        }
        initialNfcDevice();
        String flag = getIntent().getStringExtra("flagpage");
        if (flag != null) {
            // Removing the extra before logging means a later resume with the same intent does not
            // report the event again.
            getIntent().removeExtra("flagpage");
            if (flag.equals("register")) {
                HDutils.behavior("registered", this);
            } else if (flag.equals("login")) {
                HDutils.behavior("logged", this);
            }
        }

    }

    /**
     * Hides every created fragment, then adds the requested one on first use or shows it
     * afterwards, all in one transaction so a single tab is visible once it runs. Index 0 is home,
     * 1 life and 2 user; any other index commits a transaction that only hides.
     */
    private void showFragment(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    transaction.add(R.id.fl_main, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (lifeFragment == null) {
                    lifeFragment = new LifeFragment();
                    lifeFragment = LifeFragment.newInstance();
                    transaction.add(R.id.fl_main, lifeFragment);
                } else {
                    transaction.show(lifeFragment);
                }
                break;
            case 2:
                if (userFragment == null) {
                    userFragment = UserFragment.newInstance();
                    transaction.add(R.id.fl_main, userFragment);
                } else {
                    transaction.show(userFragment);
                }
                break;
            default:
                break;
        }
        // commit() schedules the transaction on the main thread rather than running it at once,
        // and throws if called after the activity state has been saved.
        transaction.commit();


    }

    /**
     * Null checks skip tabs that have not been added yet.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (lifeFragment != null) {
            transaction.hide(lifeFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }
    }

    /**
     * Positions match showFragment's indices; selecting one text view and clearing the others
     * drives their selected-state styling, and other values leave all states unchanged.
     */
    private void setTabSelector(int position) {
        switch (position) {
            case 0:
                tvHome.setSelected(true);
                tvLife.setSelected(false);
                tvMoney.setSelected(false);
                tvUser.setSelected(false);
                break;
            case 1:
                tvHome.setSelected(false);
                tvLife.setSelected(true);
                tvMoney.setSelected(false);
                tvUser.setSelected(false);
                break;
            case 2:
                tvHome.setSelected(false);
                tvLife.setSelected(false);
                tvMoney.setSelected(false);
                tvUser.setSelected(true);
                break;
        }
    }

    @OnClick({R.id.tv_home, R.id.tv_life, R.id.tv_money, R.id.iv_code, R.id.tv_user, R.id.tv_service})
    public void click(View view) {
        String sesId=SharePerenceUntil.getSesId(MainActivity.this);
        String verify=SharePerenceUntil. getVerify(MainActivity.this);
        String accId=SharePerenceUntil.getAccId(MainActivity.this);
        switch (view.getId()) {
            case R.id.tv_home:
                main = true;
                showFragment(0);
                setTabSelector(0);
                break;
            case R.id.tv_life:
                // The life tab does not switch fragments; it asks for confirmation and, on
                // confirm, launches the release build of a WeChat mini program through the open
                // SDK.
                noticeDialog=DialogUtils.notiDialog(MainActivity.this, "温馨提示", "确认离开南宁市民卡APP并唤起微信", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//取消
                        noticeDialog.dismiss();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//确定
                        noticeDialog.dismiss();
                            // main is cleared only when the user confirms; cancelling leaves the
                            // current tab state as it was.
                            main = false;
                            String appId = "YOUR_WECHAT_APP_ID"; // 填移动应用(App)的 AppId，非小程序的 AppID
                            IWXAPI api = WXAPIFactory.createWXAPI(MainActivity.this, appId);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                    }
                }
            );
                // Unlike the forced upgrade dialog, this prompt can be dismissed by back or by
                // touching outside.
                noticeDialog.setCanceledOnTouchOutside(true);
                noticeDialog.setCancelable(true);
                noticeDialog.show();
                break;
            case R.id.tv_money:
                main = false;
                // Gate order: no session id opens login with action "login"; verify "0" offers
                // identity verification; an empty account id offers TureName3Activity to finish
                // it; otherwise SelectCardActivity opens.
                if (SharePerenceUntil.getSesId(this).equals("")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("action", "login");
                    startActivity(intent);
                    return;
                } else {
                    if (verify.equals("0")) {
                        noticeDialog= DialogUtils.getNoticeDialog(this, "您尚未进行实名认证，请点击“确认”键前往实名认证操作", "取消", "确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                noticeDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mcontext, AuthFirstActivity.class);
                                startActivity(intent);
                                noticeDialog.dismiss();
                            }
                        });
                        noticeDialog.show();
                    } else {
                        if (accId.equals("")) {
                            noticeDialog1=DialogUtils.getNoticeDialog(mcontext, "实名认证未完成,是否继续", "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    noticeDialog1.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mcontext, TureName3Activity.class);
                                    mcontext.startActivity(intent);
                                    noticeDialog1.dismiss();
                                }
                            });
                            noticeDialog1.show();
                        } else {


                            Intent intent = new Intent(mcontext, SelectCardActivity.class);
                            mcontext.startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.tv_user:

                // The user tab is a plain fragment switch with no login gate here.
                main = false;
                showFragment(2);
                setTabSelector(2);
                break;
            case R.id.iv_code:
                main = false;
                // Same login and verification gates as the money tab, handled through the
                // intentLogin, showAuthDialog and showAccidDialog helpers instead of inline
                // dialogs.
                if (sesId.equals("")) {
                    intentLogin();
                } else {
                    if (verify.equals("0")) {
                        showAuthDialog();
                    } else {
                        if (accId.equals(null) || accId.equals("")) {
                            showAccidDialog();
                        } else {
                            // card_state is cached by getUserinfoOnScuess; "1", also the default
                            // when unset, opens SetBusCodeActivity, "0" opens
                            // ElectrCardMainActivity, and any other value does nothing.
                            String card_state = (String) SharePerenceUtils.get(this, "card_state", "1");
                            if (card_state.equals("1")) {
                                Intent intent = new Intent(this, SetBusCodeActivity.class);
                                startActivity(intent);
                            } else if (card_state.equals("0")) {
                                Intent intent = new Intent(this, ElectrCardMainActivity.class);
                                startActivity(intent);
                            }

                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        }
        if (lifeFragment == null && fragment instanceof LifeFragment) {
            lifeFragment = (LifeFragment) fragment;
        }
        if (userFragment == null && fragment instanceof UserFragment) {
            userFragment = (UserFragment) fragment;
        }

        super.onAttachFragment(fragment);
    }

    @Override
    public void getUserinfoOnScuess(MainUserBean data) {
        String mobile =SharePerenceUntil.getLoginName(MainActivity.this);
        if (data.getResult().equals("0")) {
            if (data.getIsLogin().equals("0")) {
                // Binds the stored login name as a push alias of type "login_name"; the result
                // callback is ignored.
                PushAgent.getInstance(MainActivity.this).addAlias(mobile, "login_name", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                    }
                });
                SharePerenceUtils.put(MainActivity.this, "sex", data.getSex());
                SharePerenceUtils.put(MainActivity.this, "user_id",data.getUser_id());
                SharePerenceUtils.put(MainActivity.this,"mod_pay_pwd",data.getMod_pay_pwd());
                SharePerenceUtils.put(MainActivity.this,"bus_online_open",data.getBus_online_open());
                SharePerenceUtils.put(MainActivity.this,"code_flag",data.getQm_bus_open());
                SharePerenceUntil.setPhone(MainActivity.this, data.getMobile());//获取手机号
                SharePerenceUntil.setCardFlag(MainActivity.this, data.getBind_card_flag());//获取绑卡信息
                SharePerenceUntil.setSalfFlag(MainActivity.this, data.getSafe_flag());//获取安全信息
                SharePerenceUntil.setName(MainActivity.this, data.getName());//获取姓名
                SharePerenceUntil.setCertNO(MainActivity.this, data.getCert_no());//获取身份证号码
                SharePerenceUntil.setAccId(MainActivity.this, data.getAcc_id());//获取accid
                SharePerenceUntil.setVerify(MainActivity.this, data.getVerify());//获取实名信息
                SharePerenceUntil.setUrl(MainActivity.this, data.getPic_url());
              SharePerenceUtils.put(MainActivity.this,"email",data.getEmail());
              SharePerenceUtils.put(MainActivity.this,"emailflag",data.getEmail_verify());
                SharePerenceUtils.put(MainActivity.this,"mobile_login", data.getMobile_login());
                SharePerenceUtils.put(MainActivity.this,"elert_card", data.getCard_no());
                // Read back by the code button branch of click() to choose between the two
                // bus-code screens.
                SharePerenceUtils.put(MainActivity.this,"card_state", data.getEcard_state());
                SharePerenceUtils.put(MainActivity.this,"time_bank", data.getEncrypt_cert_no());
                SharePerenceUtils.put(MainActivity.this,"verify_date", data.getVerify_date());
                // Term number is kept in a static field of AppConsts, shared process-wide rather
                // than in preferences.
                AppConsts.TermNo= data.getTerm_no();

            } else {
                // Empty strings written here are what the click gates treat as logged out.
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
            }
        }
    }

    @Override
    public void getUserinfoOnFailure(String error) {
        // Failure only shows the error text; cached user data is left untouched.
        showToast(error);
    }

    @Override
    public void updataOnScuess(String body) {
        try {
            JSONObject all = new JSONObject(body);
            if (MyApplication.getFlag5() == 1) {
                SharePerenceUntil.setVerson(this, SystemUtils.getVersionName(this));
                MyApplication.setFlag5(2);
            }
            if (all.getString("result").equals("0")) {
                new_version = all.getString("new_ver_no");
                String force_update = all.getString("force_update");
                file_url = all.getString("file_url");
                SharePerenceUntil.setDownUrl(getApplicationContext(), file_url);
                Integer.parseInt(all.getString("ver_id"));
                SystemUtils.getVersionCode(this);
                String content = all.getString("description");
                if (!new_version.equals(SystemUtils.getVersionName(this))) {
                    // force_update "0" gives a non-cancellable dialog whose only button starts the
                    // download at once; any other value gives a cancelable dialog whose confirm
                    // goes through the storage permission request first.
                    if (force_update.equals("0")) {
                        updialog2=DialogUtils.notiDialog(this, "升级提示", content, null, "立即升级", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updialog2.dismiss();
                                downloadFile(new_version);
                                getProgressDialog(MainActivity.this);
                                progressDialog1.show();
                            }
                        });
                        updialog2.setCanceledOnTouchOutside(false);
                        updialog2.setCancelable(false);
                        updialog2.show();
                    } else {
                      updialog=DialogUtils.notiDialog(this, "升级提示", content, "取消", "马上更新", new View.OnClickListener() {

                          @Override
                          public void onClick(View v) {
                              updialog.dismiss();
                          }
                      }, new View.OnClickListener() {

                          @Override
                          public void onClick(View v) {
                              updialog.dismiss();
                              updialog=null;
                              judgePermission();
                          }
                      });
                      // Because the stored version is set to new_version right after, the optional
                      // dialog appears once per announced version. Example: installed "2.1.0" is
                      // stored on the first check, server says "2.2.0", they differ so the dialog
                      // shows, then "2.2.0" is stored and a later check with the same value stays
                      // silent.
                      if (!SharePerenceUntil.getVerson(MainActivity.this).equals(new_version)) {
                          updialog.show();
                      }
                    }
                    SharePerenceUntil.setVerson(getApplicationContext(), new_version);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updataOnFail(String error) {

    }

    /**
     * Dispatch is armed only when the application holds an NFC adapter and NFC is switched on;
     * otherwise nothing happens.
     */
    private void initialNfcDevice() {
        nfcAdapter = MyApplication.adapter;
        if (nfcAdapter != null) {

            if (nfcAdapter.isEnabled()) {
                beginScaning();
            }
        }
    }
    /**
     * Routes matching NFC tags to this same activity: FLAG_ACTIVITY_SINGLE_TOP makes the pending
     * intent reach the existing top instance instead of starting another. Filters and tech lists
     * come from NfcConstant. Foreground dispatch may only be enabled while the activity is
     * resumed, which is why it runs from onResume; any exception is just logged.
     */
    public void beginScaning() {
        Intent intent = new Intent(this, this.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntentKt.getPendingIntentActivity(this, 0, intent, 0);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {

            try {
                Log.e("z", "nfc open");
                nfcAdapter.enableForegroundDispatch(this, pi, NfcConstant.FILTERS, NfcConstant.TECHLISTS);
            } catch (Exception e) {
                Log.e("z", "nfc close");
            }
        }
    }
    /**
     * Version string from the last update response, read later by the dialog and permission
     * callbacks.
     */
    String new_version = null;
    /**
     * @param context
     * @notes 显示进度条
     */
    public void getProgressDialog(Context context) {
        // Each call builds a fresh non-cancellable dialog and rebinds bar, progress_num and
        // progress to its views; determinate mode lets setProgress show a fraction of the maximum.
        progressDialog1 = new Dialog(context, R.style.noticeDialog);
        progressDialog1.setContentView(R.layout.load_progress_dialog);
        bar = (ProgressBar) progressDialog1.findViewById(R.id.progress_horizontal);
        bar.setIndeterminate(false);
        progressDialog1.setCancelable(false);
        progress_num = (TextView) progressDialog1.findViewById(R.id.progress_num);
        progress = (TextView) progressDialog1.findViewById(R.id.progress);
    }

    /**
     * @param version
     * @notes 下载安装包
     */
    private void downloadFile(String version) {
        // Saves into the app-specific external files directory under the URL's last path segment,
        // keeping the slash: file_url ".../app/v2.apk" becomes "<dir>/v2.apk".
        // setAutoRename(false) keeps that exact name, so onSuccess can rebuild the same path.
        RequestParams params = new RequestParams(file_url);
        params.setAutoRename(false);
        String path = String.valueOf(this.getExternalFilesDir(null));
        params.setSaveFilePath(path + file_url.substring(file_url.lastIndexOf("/")));
        x.http().get(params, new org.xutils.common.Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File result) {
                progressDialog1.dismiss();
                // Clearing the stored version lets the optional upgrade dialog show again on a
                // later check.
                SharePerenceUntil.setVerson(getApplicationContext(), "");
                File file = new File(MainActivity.this.getExternalFilesDir(null) + file_url.substring(file_url.lastIndexOf("/")));
                installApk(file);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the progress dialog closes and the exception's cause is shown as a
                // toast.
                ex.printStackTrace();
                progressDialog1.dismiss();
                Toast.makeText(MainActivity.this, ex.getCause() + "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Bytes are shown in megabytes and as a whole percentage: current 5,242,880 of
                // total 10,485,760 prints "5.0/10.0M", and 0.5 × 100 truncates to "50%".
                bar.setMax((int) total);//获取到的全部长度
                bar.setProgress((int) current);//当前下载到哪里了
                double currentF = current / 1024.0 / 1024.0;
                double totalF = total / 1024.0 / 1024.0;
                progress_num.setText("正在下载，请稍后（" + currentF + "/" + totalF + "M）");
                double progressNum = (double) current / total;
                progress.setText((int) (progressNum * 100) + "%");
            }
        });
    }

    /**
     * 动态权限申请
     */
    private void judgePermission() {
        // Requests external storage read and write with request code 1; PermissionsUtils reports
        // to permissionsResult, whose pass branch starts the same download sequence as the forced
        // upgrade.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionsUtils.getInstance().chekPermissions2("申请存储（媒体和文件）权限为了帮助您下载和上传图文信息", Constant.READ_EXTERNAL_STORAGE_TITLE, this, permissions, permissionsResult, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system delivers permission results to this method, and forwarding them to
        // PermissionsUtils is how permissionsResult gets called.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            downloadFile(new_version);
            getProgressDialog(MainActivity.this);
            progressDialog1.show();
        }

        @Override
        public void forbitPermissons() {
            // On refusal nothing is downloaded; the toast tells the user to enable the permission
            // in system settings.
            PermissionsUtils.getInstance().dismissDialog();
            Toast.makeText(MainActivity.this, "您已禁止相关权限，如需要使用请前往手机设置", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * @param file
     * @notes 安装apk
     */
    private void installApk(File file) {
        progressDialog1.dismiss();
        progressDialog1 = null;
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = FileProvider.getUriForFile(this,
                "com.solrofen.nannsmk.fileProvider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
    /**
     * Public entry that switches to the life fragment and tab; it is the only call of
     * showFragment(1) in this class, since the life tab click opens the mini program instead.
     */
    public  void  jumpLife(){
        showFragment(1);
        setTabSelector(1);
    }
}
