/*
 * Shows a full-screen splash ad from a self-hosted image. requestAd starts a background fetch for
 * the image URL, click URL, ad id and display time, and schedules a one-shot check after 1 second.
 * If no image URL has arrived by then, the listener gets onSplashFailed. Otherwise the ad view is
 * built on the UI thread with a skip label driven by a countdown. Fetch results live in volatile
 * fields because the fetch thread writes them and the timer and UI threads read them.
 */
package com.beltezo.android.panda_with_self_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beltezo.android.panda_with_self_sdk.Activity.PandaAdWebViewActivity;
import com.beltezo.android.panda_with_self_sdk.Interface.SplashAdListener;
import com.beltezo.android.panda_with_self_sdk.Model.JsonSplashImageModel;
import com.beltezo.android.panda_with_self_sdk.Model.YTAdMsgData;
import com.beltezo.android.panda_with_self_sdk.Model.YTAdRespData;
import com.beltezo.android.panda_with_self_sdk.Model.YTPositionNewData;
import com.beltezo.android.panda_with_self_sdk.PandaUtil.PandaConvertUtil;
import com.beltezo.android.panda_with_self_sdk.PandaUtil.PandaDisplayUtils;
import com.beltezo.android.panda_with_self_sdk.PandaUtil.PandaHttpUtils;
import com.beltezo.android.panda_with_self_sdk.PandaUtil.PandaSharedPreference;
import com.beltezo.android.panda_with_self_sdk.PandaUtil.PandaUploadService;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

public class PandaSplashManager {

    /**
     * Static, so every instance shares it; each construction with cached config overwrites it.
     */
    public static YTAdMsgData YTAdMessageData;
    private Context mContext;
    private TextView tvJump; //跳过
    private volatile int startAdId; //Ad
    private volatile String mImageUrl;
    private volatile String mClickUrl;
    private String mPlcId; //placeId
    /**
     * Stays 5000 ms unless the fetch supplies displaySeconds; 3 seconds becomes 3000.
     */
    private volatile int SelfAdDelayTime = 5000; //展示时间
    private SelfAdCountDownTimer SelfAdTimer; //定时器
    private SplashAdListener mListener; //监听
    private YTPositionNewData AdConfig = null; //adConfig


    /**
     * Returns a new instance on every call, so state such as the timer and listener is not shared
     * between requests.
     */
    public static PandaSplashManager getInstance(Context context) {
        return new PandaSplashManager(context);
    }

    public PandaSplashManager(Context Context) {
        mContext = Context;
        try {
            // Reads the config JSON that PandaAdManager caches; on a parse error it only prints
            // it, leaving the previous static value.
            String messageDataStr = (String) PandaSharedPreference.getData("AD_MESSAGE_DATA", "");
            if (!TextUtils.isEmpty(messageDataStr)) {
                YTAdRespData data = new Gson().fromJson(messageDataStr, YTAdRespData.class);
                YTAdMessageData = PandaConvertUtil.response2DataNew(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestAd(final Activity context, String placeId, final ViewGroup viewGroup, final SplashAdListener listener) {
        mListener = listener; //监听传入
        mPlcId = placeId; //placeId
        try {
            // The fetch gets a fixed 1000 ms window. The result is checked once, so an answer
            // arriving later is ignored for this request.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling ends the Timer's background thread after its single run.
                    timer.cancel();
                    // Only mImageUrl decides success; mClickUrl may still be null when the ad
                    // shows.
                    if (TextUtils.isEmpty(mImageUrl)) { //无广告
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onSplashFailed("AD_REQUEST_ERROR:No Ad");
                            }
                        });
                    } else {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showSelfAd(context, viewGroup); //展示广告
                            }
                        });
                    }
                }
            }, 1000);
            // Starts after the timer is scheduled, so both run concurrently and the fetch must
            // finish within the window.
            getSelfSplash(); //获取图片
        } catch (Exception e) {
            mListener.onSplashFailed("AD_REQUEST_ERROR:" + e.getMessage());
        }
    }


    //获取闪屏的信息
    private void getSelfSplash() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses PandaAdManager.CityCode, which stays empty unless PandaAdManager.init
                    // ran in this process.
                    String res = PandaHttpUtils.getSelfSplash(PandaAdManager.CityCode); //卖渠道号的id作为参数
                    if (!TextUtils.isEmpty(res)) {
                        JsonSplashImageModel model = new Gson().fromJson(res, JsonSplashImageModel.class);
                        if (model.results != null) {
                            mImageUrl = model.results.imgUrl;
                            mClickUrl = model.results.clickUrl;
                            startAdId = model.results.startAdId;
                            // A displaySeconds of 0 gives a 0 ms countdown, so onFinish closes the
                            // ad right after it appears.
                            SelfAdDelayTime = model.results.displaySeconds * 1000; //时间
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //展示自己的广告
    private void showSelfAd(final Activity activity, ViewGroup viewGroup) {
        try {
            RelativeLayout rl = new RelativeLayout(activity);
            ImageView iv = new ImageView(activity);
            // Stretches the image to fill the container without keeping its aspect ratio.
            iv.setScaleType(ImageView.ScaleType.FIT_XY); //充满 不保证长宽比
            iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            if (!TextUtils.isEmpty(mImageUrl)) {
                Picasso.get().load(mImageUrl).into(iv); //Picasso
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling first stops onFinish from calling onSplashClose a second time.
                    if (SelfAdTimer != null) {
                        SelfAdTimer.cancel(); //计时器
                    }
                    analysisSplashClick(startAdId); //点击进行分析
                    mListener.onSplashClose(); //回调关闭
                    Intent intent = new Intent(activity, PandaAdWebViewActivity.class);
                    intent.putExtra("url", mClickUrl);
                    activity.startActivity(intent);
                }
            });
            rl.addView(iv);

            tvJump = new TextView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); //右上角
            // Places the skip label 25dp from the top and 15dp from the right edge.
            params.setMargins(0, PandaDisplayUtils.dp2px(activity, 25), PandaDisplayUtils.dp2px(activity, 15), 0);
            tvJump.setLayoutParams(params);
            tvJump.setBackgroundResource(R.drawable.panda_shape_jump_bg);
            tvJump.setGravity(Gravity.CENTER);
            tvJump.setTextColor(Color.parseColor("#FFFFFF"));
            tvJump.setTextSize(16);
            // Integer division: 5000 ms shows "5 | 跳过".
            tvJump.setText(SelfAdDelayTime / 1000 + " | 跳过");
            tvJump.setPadding(PandaDisplayUtils.dp2px(activity, 10), PandaDisplayUtils.dp2px(activity, 5), PandaDisplayUtils.dp2px(activity, 10), PandaDisplayUtils.dp2px(activity, 5));
            tvJump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SelfAdTimer != null) {
                        SelfAdTimer.cancel();
                    }
                    mListener.onSplashClose();
                }
            });
            rl.addView(tvJump);
            viewGroup.addView(rl); //添加
            // A reused timer restarts from its original duration, not from the remaining time.
            if (SelfAdTimer == null) {
                SelfAdTimer = new SelfAdCountDownTimer(SelfAdDelayTime, 1000);
                SelfAdTimer.start();
            } else {
                SelfAdTimer.start();
            }
        } catch (Exception e) {
            mListener.onSplashFailed("AD_SELF_SHOW_ERROR:" + e.getMessage());
        }
    }


    //计时器
    class SelfAdCountDownTimer extends CountDownTimer {

        public SelfAdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates, so 4999 ms remaining shows 4.
            tvJump.setText(millisUntilFinished / 1000 + " | 跳过");
        }

        @Override
        public void onFinish() {
            // Without a listener it neither cancels nor reports.
            if (mListener != null) {
                cancel();
                mListener.onSplashClose();
            }
        }
    }


    //主动点击分析
    private void analysisSplashClick(final int AdId) {
        // Runs off the UI thread; failures are only printed, so a lost click report never affects
        // the user.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PandaHttpUtils.analysisClickCount(PandaAdManager.CityCode, AdId); //点击量
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //距上次请求超过两小时时启动上传服务
    private void upload(String CityCode, String versionName) {
        // A missing LASTREQUESTTIME reads as 0, so the first check always passes the threshold.
        long declineTime = (long) PandaSharedPreference.getData("LASTREQUESTTIME", 0L);
        long time = System.currentTimeMillis() - declineTime;
        // The threshold is 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours.
        if (time > 2 * 60 * 60 * 1000) {
            Intent intent = new Intent(mContext, PandaUploadService.class);
            intent.putExtra("channelName", PandaAdManager.CityCode);
            intent.putExtra("versionName", PandaAdManager.versionName);
            // The parameters shadow the static fields, so channelName and versionName come from
            // PandaAdManager while from and adVersion come from the arguments.
            intent.putExtra("from", CityCode);
            intent.putExtra("adVersion", versionName);
            mContext.startService(intent);
        }
    }

    public void pause() {

    }

    public void resume() {

    }

    public void destory() {

    }
}
