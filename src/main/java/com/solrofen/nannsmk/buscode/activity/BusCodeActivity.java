/*
 * Shows a bus-ride QR code that is refreshed on a timer, built with the device's location.
 * onCreate checks the stored session values and either forwards to MainActivity or starts a
 * location client. Each location fix calls begainCode on BusCodeModel, which reports back through
 * setImg with a bitmap or through setFlag with a state string. setImg arms a 60-second handler
 * loop that refreshes the code. onDestroy stops the location client, the loop and the model's
 * timer. A popup menu dims the window while it is shown, and window brightness is raised on open.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.bill.activity.AChoiceActivity;
import com.solrofen.nannsmk.buscode.model.BusCodeModel;
import com.solrofen.nannsmk.buscode.view.BusCodeView;
import com.solrofen.nannsmk.function.account.ui.RechargeCardActivity;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.umeng.analytics.MobclickAgent;

public class BusCodeActivity extends Activity implements BusCodeView, BDLocationListener {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.more_functions)
    TextView moreFunctions;
    @BindView(R.id.code_img)
    ImageView codeImg;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.relative)
    RelativeLayout relative;
    BusCodeModel model;

    /**
     * Last state from setFlag: "1" and "2" show the error panel, anything else shows the code; it
     * is null until setFlag first runs.
     */
    String flag;
    @BindView(R.id.bus_line)
    TextView busLine;
    @BindView(R.id.bus_recoder)
    TextView busRecoder;
    /**
     * Session values read from preferences in onCreate; they decide whether this screen stays
     * open.
     */
    String ses_id, verify, accid, code_flag;

    /**
     * Last location fix in the coordinate type set in mylocation. Both stay 0.0 until the first
     * fix, so a refresh before then passes 0.0, 0.0.
     */
    double lat, lng;
    public LocationClient mLocationClient = null;
    private PopupWindow pupwin;
    WindowManager.LayoutParams lp;
    View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置为竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_buscode);
        ButterKnife.bind(this);
        ses_id = SharePerenceUntil.getSesId(BusCodeActivity.this);
        verify = SharePerenceUntil.getVerify(BusCodeActivity.this);
        accid = SharePerenceUntil.getAccId(BusCodeActivity.this);
        code_flag = (String) SharePerenceUtils.get(BusCodeActivity.this, "code_flag", "");
        // A missing session id or account id, a verify value of "0", or a code_flag of "1" sends
        // the user to MainActivity with flagpage "1" and closes this screen. model stays null in
        // that case, which onDestroy checks.
        if (ses_id.equals("") || verify.equals("0") || accid.equals("") || code_flag.equals("1")) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("flagpage", "1");
            startActivity(intent);
            finish();
        } else {
            model = new BusCodeModel(this, this);
            MobclickAgent.onEvent(this, "BusCode");
            mLocationClient = new LocationClient(getApplicationContext());
            // mylocation replaces the client just created, so the listener is registered and start
            // is called on the client built there with the location options.
            mylocation();
            mLocationClient.registerLocationListener(this);
            mLocationClient.start();
            mLocationClient.requestLocation();
            contentView = LayoutInflater.from(this).inflate(
                    R.layout.buscode_one_pupwindow, null);
            pupwin = new PopupWindow(contentView);
            // pupWin dims the window to half opacity; this listener restores full opacity on every
            // dismissal.
            pupwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getWindow().setAttributes(params);
                }
            });
        }
        // Runs on both branches; 230 / 255.0 gives about 0.90 window brightness.
        setScreenBrightness(230);
    }

    public static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /**
     * All six clickable views route here through the binding class.
     */
    @OnClick({R.id.back, R.id.more_functions, R.id.code_img, R.id.btn, R.id.bus_line,R.id.bus_recoder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more_functions:
                // The popup is configured again and the window dimmed before each show, 10 px
                // right of and below the button.
                pupWin();
                pupwin.showAsDropDown(moreFunctions, 10, 10);
                break;
            case R.id.code_img:
                // A manual refresh uses the last known coordinates.
                model.refreshCode(lng, lat);
                break;
            case R.id.btn:

                //"1" 网络异常   2 账户余额不足
                if (flag.equals("1")) {
                    // The retry happens only when the network is reachable; otherwise the click
                    // does nothing.
                    if (DialogUtils.isNetworkAvailable(BusCodeActivity.this)) {
                        model.refreshCode(lng, lat);
                    }
                } else if (flag.equals("2")) {
                    Intent intent = new Intent(BusCodeActivity.this, RechargeCardActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bus_line:
                // The bus line entry opens the same recharge screen as the low-balance button.
                Intent intenaa = new Intent(BusCodeActivity.this, RechargeCardActivity.class);
                startActivity(intenaa);
                break;
            case R.id.bus_recoder:
                // Opens the record list for QR bus orders with an empty order state.
                Intent intentd = new Intent(BusCodeActivity.this, AChoiceActivity.class);
                intentd.putExtra("ordertype", "QRBUS");
                intentd.putExtra("trtype", "BUS");
                intentd.putExtra("orderstate", "");
                startActivity(intentd);
                break;
        }
    }

    @Override
    public void setImg(Bitmap b) {
        // The model calls this with each new code. Removing before reposting restarts the
        // 60-second countdown on every image, so at most one refresh stays queued. This is the
        // first place the loop is armed.
        mHandler.removeCallbacks(runnable);  // 把runnable移除handler的消息队列
        mHandler.postDelayed(runnable, 60 * 1000);   // 每隔60s
        // codeImg is null after unbind, in which case a late bitmap is dropped.
        if (null != codeImg) {
            codeImg.setImageBitmap(b);
        }
    }

    @Override
    public void setFlag(String flag) {
        this.flag = flag;
        // The flag is stored at once and the views are changed on the UI thread. The posted task
        // reads the field when it runs, so two quick calls both show the later state.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //"1" 网络异常   2 账户余额不足
                if (BusCodeActivity.this.flag.equals("1")) {
                    btn.setText("刷新");
                    text.setText("网络异常，请重新刷新或者检查网络");
                    relative.setVisibility(View.VISIBLE);
                    codeImg.setVisibility(View.GONE);
                } else if (BusCodeActivity.this.flag.equals("2")) {
                    btn.setText("返回充值");
                    text.setText("账户余额不足\n请充值后重新尝试乘车码");
                    relative.setVisibility(View.VISIBLE);
                    codeImg.setVisibility(View.GONE);
                } else {
                    relative.setVisibility(View.GONE);
                    codeImg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The loop reposts itself every 60 seconds whether or not the network check passes, and keeps
     * running until onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 在此方法内写的代码会每隔60秒执行一次
            if (DialogUtils.isNetworkAvailable(BusCodeActivity.this)) {
                model.refreshCode(lng, lat);   //刷新二维码图片
            }

            mHandler.postDelayed(this, 60 * 1000);   // 每隔60s
        }
    };
    /**
     * Created with the main thread's looper during construction, so runnable and its refreshes run
     * on the main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭界面 停止刷新
        if (model != null) {
            mLocationClient.stop();
            mHandler.removeCallbacks(runnable);
            model.destoryTimeer();
        }
    }

    private void mylocation() {

        // Turns GPS on, asks for bd09ll coordinates and full address data, and prefers network
        // location. It must run before registerLocationListener and start in onCreate, because it
        // replaces mLocationClient.
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        option.setPriority(LocationClientOption.NetWorkFirst);
        mLocationClient.setLocOption(option);

    }


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null fix is ignored. Every other fix updates lat and lng and asks the model to start
        // code generation with them, so begainCode can run more than once.
        if (null == bdLocation)
            return;
        lat = bdLocation.getLatitude();
        lng = bdLocation.getLongitude();
        model.begainCode(lng, lat);
    }

    private void pupWin() {
        // Relabels the popup's item and wires it to the FAQ screen, which also closes the popup.
        // It then sets size and touch behaviour and dims the window to half opacity.
        TextView busRecoder = (TextView) contentView.findViewById(R.id.bus_recoder);
        busRecoder.setText("常见问题");
        busRecoder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusCodeActivity.this, BusUsualQuestionActivity.class);
                startActivity(intent);
                pupwin.dismiss();
            }
        });
        pupwin.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        pupwin.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        pupwin.setTouchable(true);

        pupwin.setFocusable(true);

        // A background is set together with outside touch so that a tap outside the popup closes
        // it.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
        lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BusCodeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BusCodeActivity");
    }


    /**
     * 为程序创建桌面快捷方式
     */
    private void createShortCut() {
        // The broadcast asks the launcher to add an icon that starts this activity; nothing
        // reports whether it was added.
        Intent shortcutintent = new Intent(ACTION_ADD_SHORTCUT);
        //允许重复创建
        shortcutintent.putExtra("duplicate", true);
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
                BusCodeActivity.this, R.drawable.bus_icon);
        //点击快捷方式的操作
        Intent intent = new Intent(BusCodeActivity.this, BusCodeActivity.class);
        // 快捷方式的标题
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "乘车码");
        // 快捷方式的图标
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        sendBroadcast(shortcutintent);
    }

    /**
     * 判断 桌面是否已添加快捷方式
     */
    public static boolean hasShortcut(Context cx) {
        // 应用程序名 用以跟Favorites表 title字段匹配
        String appName = null;
        // If the label lookup throws, the exception is ignored and appName stays null for the
        // query below.
        try {
            PackageManager packageManager = cx.getPackageManager();
            appName = packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(cx.getPackageName(), PackageManager.GET_META_DATA)).toString();
        } catch (Exception ex) {
        }
        // Counts the app as having a shortcut when any row in the launcher3 favorites provider has
        // the app label as its title. The cursor is closed on both outcomes.
        final Uri CONTENT_URI = Uri.parse("content://com.android.launcher3.settings/favorites?notify=true");
        final Cursor c = cx.getContentResolver().query(CONTENT_URI, null, "title=?",
                new String[]{appName}, null);
        if (c != null && c.getCount() > 0) {
            c.close();
            return true;
        }
        if (c != null) {
            c.close();
        }
        return false;
    }

    // 调节亮度
    private void setScreenBrightness(int value) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // value is on a 0–255 scale and is mapped to the 0–1 range of screenBrightness; this
        // changes only this window, not the system setting.
        float f = value / 255.0F;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }
}
