/*
 * Shows a bus-ride QR code screen: it asks ElertMainModel for a code with the lat and lng fields,
 * draws the returned string as a QR bitmap with a logo in the centre, and keeps refreshing it on a
 * Timer while the screen is in the foreground. The refresh cycle is state shared by onResume,
 * onPause, onDestroy and the code callbacks: isShowing decides whether a new Timer may start, and
 * stopClock runs before each new Timer so the old one is cancelled first. The first code after
 * start or onRestart also sets up the ticket entry from the response's ticket flag. Around the
 * code sit a rotating top banner, a bottom advert, a drop-down menu PopupWindow that dims the
 * window, and buttons that open order, recharge, ticket and web pages.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.gyf.barlibrary.ImmersionBar;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.bill.activity.AChoiceActivity;
import com.solrofen.nannsmk.buscode.bean.BannerBean;
import com.solrofen.nannsmk.buscode.bean.BannerTopResponly;
import com.solrofen.nannsmk.buscode.bean.CodeBean;
import com.solrofen.nannsmk.buscode.model.ElertMainModel;
import com.solrofen.nannsmk.buscode.view.ElertMainView;
import com.solrofen.nannsmk.function.account.ui.RechargeCardActivity;
import com.solrofen.nannsmk.function.home.bean.HomeBean;
import com.solrofen.nannsmk.function.ticket.ui.TicketIndexActivity;
import com.solrofen.nannsmk.utils.FunctionJumpUtils;
import com.solrofen.nannsmk.utils.HDutils;
import com.solrofen.nannsmk.wedget.BannerImageLoader;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.solrofen.nannsmk.wedget.CommonDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the view for ElertMainModel, which reports codes and banners back through the
 * get...OnScuess and get...OnFailure methods, and as the BDLocationListener registered on
 * mLocationClient.
 */
public class ElectrCardMainActivity extends BaseActivity implements ElertMainView, BDLocationListener {


    @BindView(R.id.code_img)
    ImageView codeImg;
    @BindView(R.id.lable)
    ImageView lable;
    @BindView(R.id.ticket)
    TextView ticket;
    @BindView(R.id.ticket_img)
    ImageView ticketImg;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.right_img)
    ImageView rightImg;
    private ImmersionBar mImmersionBar;
    ElertMainModel model;
    BannerBean bottom_bean;
    Timer timer;
    task task;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.code_num)
    TextView codeNum;
    @BindView(R.id.banner_home1)
    Banner bannerHome1;
    /**
     * Coordinates passed to every http1 code request, from init, the code_img tap, onRestart and
     * the timer task.
     */
    double lat = 0.002;
    double lng = 0.002;
    public LocationClient mLocationClient = null;
    /**
     * Ticket flag from the first code response since start or restart; it starts as "1" and picks
     * the jump_flag sent to TicketIndexActivity from the ticket_rl click.
     */
    String ticket_flag = "1";
    View contentView;
    private PopupWindow pupwin;
    WindowManager.LayoutParams lp;
    /**
     * Becomes true once a code has been shown; while true, later codes from the timer skip the
     * ticket-entry setup, and onRestart sets it back to false.
     */
    boolean FIRST_TOUCH = false;
    /**
     * Keeps the open-payment dialog in getCodeOnFailure from being shown again while one is
     * already up; each of its two buttons clears it.
     */
    boolean isLoading = false;
    /**
     * True between onResume and onPause; getCodeOnScuess only starts a new refresh Timer while it
     * is set, so a response that arrives after onPause does not restart refreshing.
     */
    boolean isShowing = false;

    @Override
    protected int getLayoutId() {

        // FLAG_SECURE keeps this window's content, including the QR code, out of screenshots and
        // non-secure displays; it is set here, alongside returning the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        return R.layout.activity_elecrt_mian;
    }

    @Override
    protected void init() {


        //获取后台更换背景图
        if (!AppConsts.getBusCodeUrl().equals("")) {
            // Glide is only called when the configured background URL is non-empty; the
            // placeholder image shows until the download finishes, and ALL caches both the source
            // and the resized image on disk.
            Glide.with(this).load(AppConsts.getBusCodeUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.code_default_bg).into(imgBg);
        }

        // mylocation replaces this client with a new one that carries the location options, so it
        // has to run before the listener is registered and the client is started, or those calls
        // would go to the client that gets discarded.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mylocation();
        mLocationClient.registerLocationListener(this);    //注册监听函数
        mLocationClient.start();
        mLocationClient.requestLocation();

        model = new ElertMainModel(this, this);
        model.getAdUrl();
        model.getAdUrl2();

        // The stored card number is only shown when present; with the empty default the code_num
        // text keeps its layout value.
        String elert_card = (String) SharePerenceUtils.get(this, "elert_card", "");
        if (!elert_card.equals("")) {
            codeNum.setText("普通卡：" + elert_card);
        }
        // The popup is built once here and reused by every right_img tap; pupWin sets its
        // listeners, size and the dimmed window each time before it is shown.
        contentView = LayoutInflater.from(this).inflate(R.layout.busqrcode_pupwin, null);
        pupwin = new PopupWindow(contentView);
        pupwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // pupWin lowers the window alpha to 0.5 before showing the popup, so restoring 1f
                // on dismiss is what undims the screen.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        HDutils.behavior("bus_code", this);
        setBanner();

        // 230 of 255 gives a window brightness of about 0.90, set only for this activity's window
        // to help scanners read the code.
        setScreenBrightness(230);

        // Initial code request; its success starts the ticket setup and the refresh Timer through
        // getCodeOnScuess.
        model.http1(lat, lng);

    }

    private void setBanner() {
        final String hdPhone = SharePerenceUntil.getLoginName(this);
        String accountKey = "";
        if (!TextUtils.isEmpty(hdPhone)) {
            accountKey = "nnsmk_" + UsualUtils.encode(hdPhone);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        //设置沉浸式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarDarkFont(false, 0.2f)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();


        // The old Timer is stopped before a new one is made, so onResume after a code callback
        // does not leave two refresh tasks running; the first refresh comes 60 s later, then every
        // 10 s.
        isShowing = true;
        stopClock();
        timer = new Timer(true);
        task = new task();
        timer.schedule(task, 60000, 10000);
    }

    private void mylocation() {
        // Built with the activity as context; bd09ll asks for coordinates in Baidu's
        // latitude/longitude system, and NetWorkFirst prefers network positioning over GPS.
        mLocationClient = new LocationClient(this); //声明LocationClient类
        //设置定位参数
        LocationClientOption option = new LocationClientOption();
        // 是否打开GPS
        option.setOpenGps(true);

// 设置返回经纬度坐标类型
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
        option.setCoorType("bd09ll");
        option.setAddrType("all"); //设置定位结果服务的返回类型
        option.setPriority(LocationClientOption.NetWorkFirst);//返回接口类型，设置网络优先
        mLocationClient.setLocOption(option);
    }

    @OnClick({R.id.back, R.id.ticket_rl, R.id.close, R.id.code_img, R.id.right_img, R.id.order, R.id.charge
            , R.id.bus_line, R.id.bottom_ad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ticket_rl:
                // Only flag "1" sends jump_flag 3; "0", null and any other value all send
                // jump_flag 1.
                if (ticket_flag != null && ticket_flag.equals("0")) {
                    Intent intent = new Intent(this, TicketIndexActivity.class);
                    intent.putExtra("jump_flag", 1);
                    startActivity(intent);
                } else if (ticket_flag != null && ticket_flag.equals("1")) {
                    Intent intent = new Intent(this, TicketIndexActivity.class);
                    intent.putExtra("jump_flag", 3);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, TicketIndexActivity.class);
                    intent.putExtra("jump_flag", 1);
                    startActivity(intent);
                }
                break;
            case R.id.close:
                // Hides the top banner together with its close button; nothing on this screen
                // shows them again until the activity is recreated.
                bannerHome1.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
                break;
            case R.id.code_img:
                // Tapping the code asks for a fresh one by hand, which is the way to get a code
                // again after getCodeOnFailure has stopped the timer.
                model.http1(lat, lng);
                break;
            case R.id.order://订单
                Intent intent = new Intent(this, AChoiceActivity.class);
                intent.putExtra("ordertype", "QRBUS");
                intent.putExtra("trtype", "BUS");
                intent.putExtra("orderstate", "");

                startActivity(intent);

                break;
            case R.id.right_img:
                // pupWin must run first: it binds the item listeners and dims the window before
                // the popup is shown 10 px right of and below rightImg.
                pupWin();
                pupwin.showAsDropDown(rightImg, 10, 10);
                break;

            case R.id.charge:
                startActivity(new Intent(ElectrCardMainActivity.this, RechargeCardActivity.class));
                break;
            case R.id.bus_line:

                Intent intent6 = new Intent(this, WebActivity.class);
                intent6.putExtra("flag", "28");
                intent6.putExtra("url", AppConsts.code_bus_line);
                startActivity(intent6);
                break;

            case R.id.bottom_ad:
                // bottom_bean is only set when getBannerOnScuess has delivered it, so a tap before
                // then, or with an empty list, does nothing; otherwise the first entry alone
                // drives the web page and its share data.
                if (bottom_bean == null || bottom_bean.getList() == null || bottom_bean.getList().size() == 0) {
                    break;
                }
                bottom_bean.getList().get(0).getAd_url().equals("");
                Intent intent7 = new Intent(this, WebActivity.class);
                intent7.putExtra("flag", "35");
                intent7.putExtra("share_title", bottom_bean.getList().get(0).getShare_title());
                intent7.putExtra("share_intro", bottom_bean.getList().get(0).getShare_intro());
                intent7.putExtra("share_icon_url", bottom_bean.getList().get(0).getShare_icon_url());
                intent7.putExtra("share_url", bottom_bean.getList().get(0).getShare_url());
                intent7.putExtra("share_flag", bottom_bean.getList().get(0).getShare_flag());
                intent7.putExtra("url", bottom_bean.getList().get(0).getAd_url());
                startActivity(intent7);
                break;

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag lets the code requested next re-read the ticket flag, and onResume
        // then restarts the refresh Timer.
        FIRST_TOUCH = false;
        model.http1(lat, lng);
    }

    @Override
    public void getBannerOnScuess(BannerBean responly) {
        bottom_bean = responly;
    }

    @Override
    public void getBannerOnFailure(String msg) {
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

    }

    @Override
    public void getCodeOnScuess(CodeBean responly) {
        // Only the first code after start or restart updates the ticket entry; with flag "1" the
        // ticket mall label is shown, otherwise the "my tickets" entry is shown.
        if (!FIRST_TOUCH) {
            ticket_flag = responly.getIs_exist_ticket();
            if (ticket_flag != null && ticket_flag.equals("1")) {
                lable.setVisibility(View.VISIBLE);
                ticket.setText("票务商城");
                ticketImg.setBackgroundResource(R.mipmap.pwac1);
            } else {
                // The "ticket" preference defaults to 2 and showAccidDialog writes 1, so the
                // notice about where to use bought tickets appears only until it has been shown
                // once.
                int ticket1 = (int) SharePerenceUtils.get(this, "ticket", 2);
                if (ticket1 != 1) {
                    showAccidDialog();
                }
                lable.setVisibility(View.GONE);
                ticket.setText("我的票务");
                ticketImg.setBackgroundResource(R.mipmap.ticket);
            }
        }

        stopClock();
        // Each new code restarts the refresh cycle while the screen is shown: the old timer is
        // stopped first so only one runs, then a new code is requested 60 s later and every 10 s
        // after that.
        if (isShowing) {
            timer = new Timer(true);
            task = new task();
            timer.schedule(task, 60000, 10000);
        }
        // Example: dp2px(500) on a density-3 screen is 1500 px, so createImage2 fills a 1500 x
        // 1500 pixel array for each refresh; it returns null for an empty code, which clears the
        // image.
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo_code);
        qrBitmap = createImage2(responly.getQrcode(), SizeUtils.dp2px(500), SizeUtils.dp2px(500), logo);
        FIRST_TOUCH = true;
        if (codeImg != null) {
            codeImg.setImageBitmap(qrBitmap);
        }
    }

    Bitmap qrBitmap;

    private void stopClock() {
        // task and timer are set together, so a non-null task means timer is non-null too; the
        // task is cancelled before the timer so no further run is queued, and both are nulled so
        // the next call does nothing.
        if (task != null) {
            task.cancel();
            task = null;
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Runs on the Timer's own background thread, not the UI thread, each time the schedule fires.
     */
    class task extends TimerTask {

        @Override
        public void run() {

            model.http1(lat, lng);

        }
    }

    @Override
    public void getCodeOnFailure(CodeBean responly) {
        // A failure stops the refresh cycle and shows the default image; the next code only comes
        // from a code_img tap, onRestart or a later onResume.
        stopClock();
        codeImg.setImageResource(R.mipmap.code_default2x);
        // Result "120017" offers a dialog whose positive button opens MetroPayActivity; any other
        // failure just shows the message as a toast.
        if (responly.getResult().equals("120017")) {
            if (!isLoading) {
                isLoading = true;
                new AlertDialog.Builder(this).setTitle(responly.getMsg()).setMessage("是否开通免密支付").setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isLoading = false;
                        Intent intent = new Intent(ElectrCardMainActivity.this, MetroPayActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton("暂不开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isLoading = false;
                    }
                }).show();
            }
        } else {
            showToast(responly.getMsg());
        }

    }

    @Override
    public void getBannerOnScuess2(BannerTopResponly responly) {
        initBanner2(responly);
    }

    @Override
    public void getBannerOnFailure2(String msg) {

    }

    /**
     * 功能描述：设置轮播图和链接
     **/
    private void initBanner2(final BannerTopResponly resp) {
        // An empty list hides the banner at once; a non-empty one sets the close icon, and the
        // banner shows thumb_url images in list order, switching every 2000 ms.
        if (resp.getList().size() > 0) {
            close.setBackgroundResource(R.mipmap.qx);
        } else {
            bannerHome1.setVisibility(View.GONE);
        }
        List<String> urls = new ArrayList<String>();
        for (int i = 0; i < resp.getList().size(); i++) {
            urls.add(resp.getList().get(i).getThumb_url());
        }
//        设置banner样式
        bannerHome1.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
//        设置图片加载器
        bannerHome1.setImageLoader(new BannerImageLoader());
//        设置图片集合
        bannerHome1.setImages(urls);
//        设置自动轮播
        bannerHome1.isAutoPlay(true);
//        设置轮播时间
        bannerHome1.setDelayTime(2000);
        // mutate gives the banner its own copy of the background drawable, so making it fully
        // transparent does not change other views that share the same drawable.
        bannerHome1.getBackground().mutate().setAlpha(0);

//        设置点击事件
        bannerHome1.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (resp != null) {
                    // Entries with a jump URL open WebActivity with their share data; entries with
                    // an empty one are copied into a HomeBean and routed by function code through
                    // FunctionJumpUtils, whose constructor is the only call made.
                    if (!resp.getList().get(position).getJump_url().equals("")) {
                        Intent intent = new Intent(ElectrCardMainActivity.this, WebActivity.class);
                        intent.putExtra("flag", "35");
                        intent.putExtra("share_title", resp.getList().get(position).getShare_title());
                        intent.putExtra("share_intro", resp.getList().get(position).getShare_intro());
                        intent.putExtra("share_icon_url", resp.getList().get(position).getShare_icon_url());
                        intent.putExtra("share_url", resp.getList().get(position).getShare_url());
                        intent.putExtra("share_flag", resp.getList().get(position).getShare_flag());
                        intent.putExtra("url", resp.getList().get(position).getJump_url());

                        startActivity(intent);
                    } else {
                        HomeBean bean = new HomeBean();
                        bean.setFunc_code(resp.getList().get(position).getFunc_code());
                        bean.setJump_url(resp.getList().get(position).getJump_url());
                        bean.setVilidate(resp.getList().get(position).getVilidate());
                        bean.setFunc_state(resp.getList().get(position).getFunc_state());
                        new FunctionJumpUtils(ElectrCardMainActivity.this, bean);
                    }
                }
            }
        });

//		开始调用的方法，启动轮播图。
        bannerHome1.start();
    }


    private void pupWin() {
        //弹出pop
        TextView bus_recoder;
        TextView bus_line;
        TextView bus_question;
        TextView pay_way;

        // The four items are looked up in the shared contentView; setting their listeners again on
        // each opening replaces the earlier ones.
        bus_recoder = (TextView) contentView.findViewById(R.id.bus_recoder);
        bus_line = (TextView) contentView.findViewById(R.id.bus_line);
        bus_question = (TextView) contentView.findViewById(R.id.bus_question);
        pay_way = (TextView) contentView.findViewById(R.id.pay_way);


        bus_recoder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户验码记录
                Intent intent = new Intent(ElectrCardMainActivity.this, WriteOffCardActivity.class);
                startActivity(intent);
                pupwin.dismiss();
            }
        });

        bus_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ElectrCardMainActivity.this, WebActivity.class);
                intent.putExtra("flag", "28");
                intent.putExtra("url", AppConsts.bus_line);
                startActivity(intent);
                pupwin.dismiss();
            }
        });
        bus_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ElectrCardMainActivity.this, BusUsualQuestionActivity.class);
                startActivity(intent);
                pupwin.dismiss();
            }
        });
        pay_way.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ElectrCardMainActivity.this, MetroPayActivity.class);
                startActivity(intent);
                pupwin.dismiss();

            }
        });
        pupwin.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        pupwin.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        pupwin.setFocusable(true);
        // An empty background drawable together with outside touches lets a tap outside the popup
        // dismiss it, which also runs the alpha-restoring dismiss listener from init.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
        // Dims the activity window to half opacity while the popup is up; the dismiss listener
        // sets it back to 1f.
        lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here and clearing isShowing ends refreshing while the screen is hidden; a code
        // response that comes in afterwards will not start a new Timer.
        isShowing = false;
        stopClock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
        stopClock();
        // Stops location updates from the client that mylocation created and the listener was
        // registered on.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    public static Bitmap createImage2(String content, int widthPix, int heightPix, Bitmap logoBm) {

        // An empty or null content gives null instead of a QR image.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            //logo缩放
            Bitmap scaleLogo = getScaleLogo(logoBm, widthPix, heightPix);
            //logo居中位置
            int offsetX = widthPix / 2;
            int offsetY = heightPix / 2;
            int scaleWidth = 0;
            int scaleHeight = 0;
            // Without a logo scaleWidth and scaleHeight stay 0, so the logo rectangle is empty and
            // every pixel comes from the QR matrix.
            if (scaleLogo != null) {
                scaleWidth = scaleLogo.getWidth();
                scaleHeight = scaleLogo.getHeight();
                // Example: a 500 x 500 code with a logo scaled to 100 x 50 gives offsetX
                // (500-100)/2 = 200 and offsetY (500-50)/2 = 225, so the logo covers x 200..299
                // and y 225..274.
                offsetX = (widthPix - scaleWidth) / 2;
                offsetY = (heightPix - scaleHeight) / 2;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets the QR code be read with up to about 30% of its modules damaged, which
            // keeps the code readable under the centred logo that getScaleLogo limits to a fifth
            // of each side.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.QC_MODE_BYTE, 0);

            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    //读取图片
                    if (x >= offsetX && x < offsetX + scaleWidth && y >= offsetY && y < offsetY + scaleHeight) {
                        int color = scaleLogo.getPixel(x - offsetX, y - offsetY);
                        if (color == Color.TRANSPARENT) {
                            if (matrix.get(x, y)) {
                                color = Color.BLACK;
                            } else {
                                color = Color.WHITE;
                            }
                        }
                        // The matrix is flattened row by row: pixel (x, y) goes to index y *
                        // widthPix + x, matching the stride passed to setPixels.
                        pixels[y * widthPix + x] = color;
                    } else {
                        //此处可以修改二维码的颜色，可以分别制定二维码和背景的颜色；
                        if (matrix.get(x, y)) {
                            pixels[y * widthPix + x] = Color.BLACK;
                        } else {
                            pixels[y * widthPix + x] = Color.WHITE;
                        }
                    }
                }
            }

            //生成二维码图片的格式,使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when zxing throws WriterException; the caller then gets null as it does for
        // empty content.
        return null;

    }

    /***
     * 对logo图片进行缩放
     */
    private static Bitmap getScaleLogo(Bitmap bitmap, int widthPix, int heightPix) {

        // A null logo makes createImage2 draw a plain QR code.
        if (bitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();

        // Each factor fits the logo into a fifth of the code's side; example: a 200 x 100 logo on
        // a 500 x 500 code gives 100/200 = 0.5 and 100/100 = 1.0.
        float scaleWidth = widthPix * 1.0f / 5 / bitmap.getWidth();
        float scaleHeight = heightPix * 1.0f / 5 / bitmap.getHeight();

        // Taking the smaller factor keeps the aspect ratio and fits both sides; in the example 0.5
        // yields a 100 x 50 logo.
        float scale = Math.min(scaleWidth, scaleHeight);

        matrix.postScale(scale, scale);
        // The filter flag smooths the scaled logo instead of picking nearest pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    //获得屏幕宽度(dp)
    public int getAndroiodScreenProperty() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;         // 屏幕宽度（像素）
        int height = dm.heightPixels;       // 屏幕高度（像素）
        float density = dm.density;           // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = dm.densityDpi;     // 屏幕密度DPI（120 / 160 / 240）

        // Divides physical pixels by density; example: 1080 px at density 3.0 gives 360 dp.
        return (int) (width / density); // 屏幕宽度(dp)
    }


    /**
     * 设置屏幕亮度
     *
     * @param brightness 当前屏幕亮度值,范围在　0~255之间
     */
    private void setScreenBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Maps 0..255 onto the 0..1 range that WindowManager.LayoutParams.screenBrightness
        // expects; 255 gives 1.0.
        float f = brightness / 255.0f;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }


    @Override
    public void showAccidDialog() {

        // Shown once from getCodeOnScuess when the ticket flag is not "1"; its only button
        // dismisses it.
        final CommonDialog dialog = new CommonDialog(this, "温馨提示", "您购买的票务产品，须到“我的票务”处才能进行使用", 1);
        dialog.setPositiveText("知道了");
        dialog.setPositiveColor(R.color.theme_color);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Writing 1 stops getCodeOnScuess from showing this notice again on later visits.
        SharePerenceUtils.put(this, "ticket", 1);
    }
}
