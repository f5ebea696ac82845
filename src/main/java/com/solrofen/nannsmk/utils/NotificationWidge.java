/*
 * Builds one ongoing Android notification whose custom layout shows up to four shortcut tiles,
 * each opening an app screen when tapped. getUserInfor posts a request with trcode C028 through
 * the inherited baseHttp, and the Callback field parses the reply into a ShortcutsBean. When the
 * result is "0" and the notice list is non-empty, sendCustomNotification copies each notice into a
 * HomeBean and fills slots rl1 to rl4 from them. judgeContion picks each tile's Intent by checking
 * login, verification and account state, then hands off to judge. judge maps a jump URL or
 * function code to a target activity, sometimes reading or writing shared preferences.
 */
package com.solrofen.nannsmk.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.QueryCardActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.CitizenCardActivity;
import com.solrofen.nannsmk.activity.InsureWebActivity;
import com.solrofen.nannsmk.activity.InvoiceWebActivity;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.activity.ServicePotActivity;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.activity.WateracountActivity;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.aircard.activity.AirCardMainActivity;
import com.solrofen.nannsmk.applycard.activity.ApplyQueryActivity;
import com.solrofen.nannsmk.applycard.activity.SelectTypeActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.ShortcutsBean;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.buscode.activity.BusCodeActivity;
import com.solrofen.nannsmk.buscode.activity.ElectrCardMainActivity;
import com.solrofen.nannsmk.buscode.activity.OpenBusCodeActivity;
import com.solrofen.nannsmk.buscode.activity.SetBusCodeActivity;
import com.solrofen.nannsmk.cardbalance.activity.CardBanlanceActivity;
import com.solrofen.nannsmk.coupons.activity.CardcouponsListActivity;
import com.solrofen.nannsmk.coupons.activity.CouponExchangeActivity;
import com.solrofen.nannsmk.function.account.ui.BalanceBaoActivity;
import com.solrofen.nannsmk.function.account.ui.RechargeCardActivity;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.function.cardmange.ui.BikeChangeActivity;
import com.solrofen.nannsmk.function.cardmange.ui.CardRechargeActivity;
import com.solrofen.nannsmk.function.cardmange.ui.LossCardActivity;
import com.solrofen.nannsmk.function.home.activity.AuthServiceActivity;
import com.solrofen.nannsmk.function.home.activity.FunctionMenuActivity;
import com.solrofen.nannsmk.function.home.bean.HomeBean;
import com.solrofen.nannsmk.function.lifecharge.ui.PhoneChargeActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.BusCardListActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.OpenLinkAccountActivity;
import com.solrofen.nannsmk.function.schoolcard.ui.StudentNoActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.limited.activity.LimitedListActivity;
import com.solrofen.nannsmk.limited.activity.LimitedMainActivity;
import com.solrofen.nannsmk.nfc.NFCActivity;
import com.solrofen.nannsmk.park.activity.ParkManageActivity;
import com.solrofen.nannsmk.plkfunction.activity.Blt1Activity;
import com.solrofen.nannsmk.shop.activity.FindBillActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A singleton that keeps one Context for every intent, preference read, resource lookup and system
 * service call it makes.
 */
public class NotificationWidge extends BaseModel {

    /**
     * Set once by the constructor; under getInstance this is the Context from the first call, and
     * later calls never replace it.
     */
    private Context context;
    /**
     * Lazily filled by getInstance and never cleared, so it lives as long as the process.
     */
    private static NotificationWidge customNotificationUtils;
    /**
     * The same id is given to the builder and to the NotificationChannel created on Android O and
     * later, so the notification posts into the channel this class creates.
     */
    String channelId = "chat";
    /**
     * Receives the reply to the C028 request sent by getUserInfor and is the only caller of
     * sendCustomNotification in this class.
     */
    HttpCallback Callback = new HttpCallback() {
        @Override
        public void onSuccess(String ret) {
            Log.e("dsadsadad", ret);
            // The raw reply is logged first, then parsed; getResult is compared with equals, so a
            // reply with no result field would throw here.
            final ShortcutsBean shortcutsBean = FastJsonUtils.jsonString2Bean(ret, ShortcutsBean.class);
            // Only result "0" leads on; any other result leaves the current notification as it
            // was.
            if (shortcutsBean.getResult().equals("0")) {
                // An empty notice list posts nothing, so an earlier notification with id 10000
                // stays on screen unchanged.
                if (shortcutsBean.getNoticeList().size() > 0) {
                    sendCustomNotification(shortcutsBean);
                }

            }
        }

        // Errors are ignored: no notification is posted or removed and nothing is shown to the
        // user.
        @Override
        public void onError(String ret) {

        }
    };

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static NotificationWidge getInstance(Context context) {
        if (customNotificationUtils == null) {
            synchronized (NotificationWidge.class) {
                if (customNotificationUtils == null) {
                    customNotificationUtils = new NotificationWidge(context);
                }
            }
        }
        return customNotificationUtils;
    }

    /**
     * Public, so code can also build separate instances that share no state with the singleton.
     */
    public NotificationWidge(Context context) {
        this.context = context;
    }

    /**
     * Starts the async flow: the request body holds only the trcode, and the result comes back
     * through Callback, not through a return value.
     */
    public void getUserInfor() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "C028");
            baseHttp(context, jsonObject, Callback);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Fills the custom layout from the notice list, wires one PendingIntent per tile, makes sure
     * the channel exists, then posts under the fixed id 10000, so each call replaces the previous
     * notification instead of adding another.
     */
    public void sendCustomNotification(ShortcutsBean shortcutsBean) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 获取自定义视图

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_item);

        // 实例化NotificationCompat.Builde并设置相关属性
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

// 设置大图标
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_short));
// 设置通知内容
        builder.setCustomContentView(views);

// 设置通知小ICON
        builder.setSmallIcon(R.drawable.icon_short);
        // Must match the channel created below; on Android O and later a notification is posted
        // only to a channel that exists.
        builder.setChannelId(channelId);
        // Ongoing, so the user cannot swipe the shortcut bar away; it stays until it is replaced
        // or cancelled by code.
        builder.setOngoing(true);
        // Copies each notice into a HomeBean so the same judgeContion and judge routing used for
        // HomeBean items can pick the target screen.
        List<HomeBean> listH = new ArrayList<>();
        for (int i = 0; i < shortcutsBean.getNoticeList().size(); i++) {
            HomeBean hb = new HomeBean();
            // Forcing func_state to "0" makes judgeContion always reach its vilidate checks for
            // these tiles.
            hb.setFunc_state("0");
            hb.setFunc_code(shortcutsBean.getNoticeList().get(i).getFunc_code());
            hb.setJump_url(shortcutsBean.getNoticeList().get(i).getJump_url());
            hb.setVilidate(shortcutsBean.getNoticeList().get(i).getVilidate());
            hb.setFunc_name(shortcutsBean.getNoticeList().get(i).getFunc_name());
            hb.setImg_url(shortcutsBean.getNoticeList().get(i).getImg_url());
            listH.add(hb);
        }
        // Each branch handles one exact list size, 1 to 4, and fills slots rl1 to rlN in list
        // order; a list of any other size matches no branch and leaves the tiles unset.
        if (shortcutsBean.getNoticeList().size() == 1) {
            // The target is chosen now, while the notification is built, so login and preference
            // state are read at this moment rather than when the tile is tapped.
            Intent notificationIntent1 = judgeContion(listH.get(0));
            PendingIntent contentIntent1 = PendingIntentKt.getPendingIntentActivity(context, 1, notificationIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setTextViewText(R.id.tx1, listH.get(0).getFunc_name());
            // The icon comes from the local drawable chosen by getIcon for the func_code; img_url
            // is copied into the HomeBean but is not used for the image here.
            views.setImageViewBitmap(R.id.img1, BitmapFactory.decodeResource(context.getResources(), getIcon(listH.get(0).getFunc_code())));
            // Tapping the notification body outside a tile also fires this intent while only one
            // tile is shown.
            builder.setContentIntent(contentIntent1);
            views.setOnClickPendingIntent(R.id.rl1, contentIntent1);
        }
        if (shortcutsBean.getNoticeList().size() == 2) {

            Intent notificationIntent1 = judgeContion(listH.get(0));
            PendingIntent contentIntent1 = PendingIntentKt.getPendingIntentActivity(context, 1, notificationIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setTextViewText(R.id.tx1, listH.get(0).getFunc_name());
            views.setImageViewBitmap(R.id.img1, BitmapFactory.decodeResource(context.getResources(), getIcon(listH.get(0).getFunc_code())));
            builder.setContentIntent(contentIntent1);
            views.setOnClickPendingIntent(R.id.rl1, contentIntent1);

            Intent notificationIntent2 = judgeContion(listH.get(1));
            // Each slot passes its own request code, so slots whose intents differ only in
            // extras stay apart.
            PendingIntent contentIntent2 = PendingIntentKt.getPendingIntentActivity(context, 2, notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setTextViewText(R.id.tx2, listH.get(1).getFunc_name());
            views.setImageViewBitmap(R.id.img2, BitmapFactory.decodeResource(context.getResources(), getIcon(listH.get(1).getFunc_code())));
            // setContentIntent replaces the earlier value, so with two tiles the body tap opens
            // tile 2's target, not tile 1's.
            builder.setContentIntent(contentIntent2);
            views.setOnClickPendingIntent(R.id.rl2, contentIntent2);
        }
        if (shortcutsBean.getNoticeList().size() == 3) {

            Intent notificationIntent1 = judgeContion(listH.get(0));
            PendingIntent contentIntent1 = PendingIntentKt.getPendingIntentActivity(context, 1, notificationIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setTextViewText(R.id.tx1, listH.get(0).getFunc_name());
            views.setImageViewBitmap(R.id.img1, BitmapFactory.decodeResource(context.getResources(), getIcon(listH.get(0).getFunc_code())));
            builder.setContentIntent(contentIntent1);
            views.setOnClickPendingIntent(R.id.rl1, contentIntent1);

            Intent notificationIntent2 = judgeContion(listH.get(1));
            PendingIntent contentIntent2 = PendingIntentKt.getPendingIntentActivity(context, 2, notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setTextViewText(R.id.tx2, listH.get(1).getFunc_name());
            views.setImageViewBitmap(R.id.img2, BitmapFactory.decodeResource(context.getResources(), getIcon(listH.get(1).getFunc_code())));
            builder.setContentIntent(contentIntent2);
            views.setOnClickPendingIntent(R.id.rl2, contentIntent2);

            Intent notificationIntent3 = judgeContion(listH.get(2));
            PendingIntent contentIntent3 = PendingIntentKt.getPendingIntentActivity(context, 3, notificationIntent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setImageViewBitmap(R.id.img3, BitmapFactory.decodeResource(context.getResources(), getIcon(listH.get(2).getFunc_code())));
            views.setTextViewText(R.id.tx3, listH.get(2).getFunc_name());
            // The body tap again ends on the last tile set, so with three tiles it opens tile 3's
            // target.
            builder.setContentIntent(contentIntent3);
            views.setOnClickPendingIntent(R.id.rl3, contentIntent3);

        }
        if (shortcutsBean.getNoticeList().size() == 4) {
            Intent notificationIntent1 = judgeContion(listH.get(0));
            PendingIntent contentIntent1 = PendingIntentKt.getPendingIntentActivity(context, 1, notificationIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setTextViewText(R.id.tx1, listH.get(0).getFunc_name());
            views.setImageViewBitmap(R.id.img1, BitmapFactory.decodeResource(context.getResources(), getIcon(listH.get(0).getFunc_code())));
            builder.setContentIntent(contentIntent1);
            views.setOnClickPendingIntent(R.id.rl1, contentIntent1);

            Intent notificationIntent2 = judgeContion(listH.get(1));
            PendingIntent contentIntent2 = PendingIntentKt.getPendingIntentActivity(context, 2, notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setTextViewText(R.id.tx2, listH.get(1).getFunc_name());
            views.setImageViewBitmap(R.id.img2, BitmapFactory.decodeResource(context.getResources(), getIcon(listH.get(1).getFunc_code())));
            builder.setContentIntent(contentIntent2);
            views.setOnClickPendingIntent(R.id.rl2, contentIntent2);

            Intent notificationIntent3 = judgeContion(listH.get(2));
            PendingIntent contentIntent3 = PendingIntentKt.getPendingIntentActivity(context, 3, notificationIntent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setImageViewBitmap(R.id.img3, BitmapFactory.decodeResource(context.getResources(), getIcon(listH.get(2).getFunc_code())));
            views.setTextViewText(R.id.tx3, listH.get(2).getFunc_name());
            builder.setContentIntent(contentIntent3);
            views.setOnClickPendingIntent(R.id.rl3, contentIntent3);

            Intent notificationIntent4 = judgeContion(listH.get(3));
            // Request code 4 follows the 1 to 4 pattern, so each slot keeps its own PendingIntent
            // and FLAG_UPDATE_CURRENT refreshes only that slot's extras on a rebuild.
            PendingIntent contentIntent4 = PendingIntentKt.getPendingIntentActivity(context, 4, notificationIntent4, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setImageViewBitmap(R.id.img4, BitmapFactory.decodeResource(context.getResources(), getIcon(listH.get(3).getFunc_code())));
            views.setTextViewText(R.id.tx4, listH.get(3).getFunc_name());
            // Last setter wins, so with four tiles the body tap opens tile 4's target.
            builder.setContentIntent(contentIntent4);
            views.setOnClickPendingIntent(R.id.rl4, contentIntent4);
        }
        // Channels exist only from Android O onward; on older versions the channel id on the
        // builder is ignored and this block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "subscribeName", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("description");
            // A null sound makes posts to this channel silent, which matters because the
            // notification is reposted on each successful reply.
            channel.setSound(null, null);
            // Creating a channel with an id that already exists does not make a second channel, so
            // calling this on every post is harmless.
            notificationManager.createNotificationChannel(channel);
        }
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
// 发送通知
        notificationManager.notify(10000, builder.build());
    }

    /**
     * Maps a func_code to a drawable for a tile; any code not listed, such as "tsm" or "all_menu",
     * gets the default logo_60_2.
     */
    private int getIcon(String func_code) {
        int resId = R.drawable.logo_60_2;

        // A switch on a String calls hashCode on it, so a null func_code throws
        // NullPointerException; the caller must pass a non-null code.
        switch (func_code) {
            case "mobile_chg":

                resId = R.drawable.hfl;

                break;
            case "timebank":

                resId = R.drawable.sjyh;

                break;
            case "card_balance":

                resId = R.drawable.smkye;

                break;
            case "card_pre_chg":

                resId = R.drawable.kpycz;

                break;
            case "pay_NFC":

                resId = R.drawable.nfc;

                break;
            case "net_account_balance":

                resId = R.drawable.zhye;

                break;
            case "net_account_chg":

                resId = R.drawable.zhcz;

                break;
            case "my_order":

                resId = R.drawable.zd;

                break;
            case "card_lost":

                resId = R.drawable.kpgs;

                break;
            case "cargo_out":

                resId = R.drawable.wdfh;

                break;
            case "online_consume":

                resId = R.drawable.ljsk;

                break;
            case "ApplyProgress":

                resId = R.drawable.sljd;

                break;
            case "app_bluetooth":

                resId = R.drawable.lycz;

                break;
            case "bike":

                resId = R.drawable.zxc;

                break;
            case "ele_citizen_card":

                resId = R.drawable.dzsmk;

                break;
            case "busQR_code":

                resId = R.drawable.jqsm;

                break;
            case "ele_invoice":

                resId = R.drawable.dzfp;

                break;
            case "park_consume":

                resId = R.drawable.tcjf;

                break;
            case "micro_mall":

                resId = R.drawable.fwsc;

                break;
            case "search_subway":

                resId = R.drawable.hzsh;

                break;
            case "my_card":

                resId = R.drawable.kpgl;

                break;
            case "lottery_package":

                resId = R.drawable.kq;

                break;
            case "water_consume":

                resId = R.drawable.sfjn;

                break;
            case "stu_card":

                resId = R.drawable.xskbl;

                break;
            case "service_branch":

                resId = R.drawable.fwd;

                break;
        }


        return resId;
    }


    /**
     * Returns the Intent for one item, or null when nothing matches; some branches read shared
     * preferences, one writes to them, and one shows a Toast, all at the moment the Intent is
     * built.
     */
    public Intent judge(HomeBean item) {
        Intent intent = null;
        String funcCode = item.getFunc_code();
        String funcUrl = item.getJump_url();
        // A non-empty jump URL wins over the function code: an item with func_code "my_card" and a
        // non-empty URL opens the URL page, not CitizenCardActivity.
        if (funcUrl != null && !funcUrl.equals("")) {
            // A substring match, so any URL containing this path, whatever its host or query,
            // opens InsureWebActivity; every other URL opens WebActivity with flag "28".
            if (funcUrl.contains("module/operate/insure/save-server2.html")) {
                intent = new Intent(context, InsureWebActivity.class);
                intent.putExtra("url", funcUrl);
                return intent;
            } else {
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("flag", "28");
                intent.putExtra("url", funcUrl);
                return intent;
            }
        } else if (funcCode.equals("my_card")) {
            intent = new Intent(context, CitizenCardActivity.class);
            intent.putExtra("flagpage", "7");
            return intent;
        } else if (funcCode.equals("cloud_purch")) {
            // The default "1" means that when "shopping" was never stored, the user is sent to
            // AuthServiceActivity; only a stored "0" opens the shopping web page.
            String jdZt = (String) SharePerenceUtils.get(context, "shopping", "1");
            if (jdZt.equals("0")) {
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("flag", "33");
                intent.putExtra("url", AppConsts.shoping);
                return intent;
            } else {
                intent = new Intent(context, AuthServiceActivity.class);
                return intent;
            }
        } else if (funcCode.equals("card_lost")) {
            intent = new Intent(context, LossCardActivity.class);
            return intent;
        } else if (funcCode.equals("my_order")) {
            intent = new Intent(context, BillActivity.class);
            return intent;
        } else if (funcCode.equals("stu_card")) {
            intent = new Intent(context, StudentNoActivity.class);
            return intent;
        } else if (funcCode.equals("mobile_chg")) {
            intent = new Intent(context, PhoneChargeActivity.class);
            return intent;
        } else if (funcCode.equals("water_consume")) {
            intent = new Intent(context, WateracountActivity.class);
            return intent;
        } else if (funcCode.equals("park_consume")) {
            intent = new Intent(context, ParkManageActivity.class);
            return intent;
        } else if (funcCode.equals("search_subway")) {
            intent = new Intent(context, QueryCardActivity.class);
            return intent;
        } else if (funcCode.equals("lottery_package")) {
            intent = new Intent(context, CardcouponsListActivity.class);
            intent.putExtra("flagpage", "1");
            return intent;
        } else if (funcCode.equals("lottery_exchange")) {
            intent = new Intent(context, CouponExchangeActivity.class);
            return intent;
        } else if (funcCode.equals("net_account_chg")) {
            intent = new Intent(context, RechargeCardActivity.class);
            intent.putExtra("flag", "2");
            return intent;
        } else if (funcCode.equals("card_pre_chg")) {
            intent = new Intent(context, CardRechargeActivity.class);
            intent.putExtra("flag", "2");
            return intent;
        } else if (funcCode.equals("net_account_balance")) {
            intent = new Intent(context, BalanceBaoActivity.class);
            return intent;
        } else if (funcCode.equals("service_branch")) {
            intent = new Intent(context, ServicePotActivity.class);
            intent.putExtra("flag", "0");
            return intent;
        } else if (funcCode.equals("actualizar")) {
            intent = new Intent(context, NFCActivity.class);
            return intent;
        } else if (funcCode.equals("pay_NFC")) {
            intent = new Intent(context, NFCActivity.class);
            return intent;
        } else if (funcCode.equals("search_cardholder")) {
            intent = new Intent(context, QueryCardActivity.class);
            return intent;
        } else if (funcCode.equals("app_bluetooth")) {
            intent = new Intent(context, Blt1Activity.class);
            // Writes "bluetooth" = "1" while the Intent is being built, so when called from
            // sendCustomNotification this runs when the notification is built, before any tap.
            SharePerenceUtils.put(context, "bluetooth", "1");
            return intent;
        } else if (funcCode.equals("ele_invoice")) {
            intent = new Intent(context, InvoiceWebActivity.class);
            return intent;
        } else if (funcCode.equals("card_balance")) {
            intent = new Intent(context, CardBanlanceActivity.class);
            return intent;
        } else if (funcCode.equals("micro_mall")) {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("flag", "20");
            return intent;
        } else if (funcCode.equals("apply_card_change")) {
            intent = new Intent(context, SelectTypeActivity.class);
            return intent;
        } else if (funcCode.equals("cargo_out")) {
            intent = new Intent(context, FindBillActivity.class);
            return intent;
        } else if (funcCode.equals("crowd_funding")) {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("flag", "21");
            return intent;
        } else if (funcCode.equals("tsm")) {
            intent = new Intent(context, AirCardMainActivity.class);
            return intent;
        } else if (funcCode.equals("ApplyProgress")) {
            intent = new Intent(context, ApplyQueryActivity.class);
            return intent;
        } else if (funcCode.equals("card_audit")) {
            intent = new Intent(context, LimitedMainActivity.class);
            return intent;
        } else if (funcCode.equals("online_consume")) {
            // Only a stored value of exactly "2" opens OpenLinkAccountActivity; an empty value,
            // "0" or "1" all open BusCardListActivity, since the first test in the condition is
            // already covered by the second.
            String zt = (String) SharePerenceUtils.get(context, "bus_online_open", "");
            if (zt.equals("") || !zt.equals("2")) {
                intent = new Intent(context, BusCardListActivity.class);
                return intent;
            } else {
                intent = new Intent(context, OpenLinkAccountActivity.class);
                return intent;
            }
        } else if (funcCode.equals("audit_progress")) {
            intent = new Intent(context, LimitedListActivity.class);
            return intent;
        } else if (funcCode.equals("ele_citizen_card")) {//电子市民卡
            // A stored "1", or no value because of the default, opens SetBusCodeActivity and "0"
            // opens ElectrCardMainActivity; any other value falls through to the final null
            // return.
            String zt = (String) SharePerenceUtils.get(context, "card_state", "1");
            if (zt.equals("1")) {
                intent = new Intent(context, SetBusCodeActivity.class);
                return intent;
            } else if (zt.equals("0")) {
                intent = new Intent(context, ElectrCardMainActivity.class);
                return intent;
            }
        } else if (funcCode.equals("busQR_code")) {//交通亲市民卡
            String codezt = (String) SharePerenceUtils.get(context, "code_flag", "");
            // An empty or "1" value sends the user to open the bus code first; any other stored
            // value opens BusCodeActivity directly.
            if (codezt.equals("") || codezt == null || codezt.equals("1")) {
                intent = new Intent(context, OpenBusCodeActivity.class);
                return intent;
            } else {
                intent = new Intent(context, BusCodeActivity.class);
                return intent;
            }
        } else if (funcCode.equals("bike")) {
            intent = new Intent(context, BikeChangeActivity.class);
            return intent;
        } else if (funcCode.equals("money")) {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("flag", "31");
            return intent;
        } else if (funcCode.equals("all_menu")) {
            intent = new Intent(context, FunctionMenuActivity.class);
            return intent;
        } else if (funcCode.equals("timebank")) {
            // The stored value is added to the end of AppConsts.bank_time to form the page URL;
            // when it is empty a Toast is shown and null is returned, so the caller gets no
            // Intent.
            String timurl = (String) SharePerenceUtils.get(context, "time_bank", "");
            if (timurl.equals("")) {
                Toast.makeText(context, "数据加载异常", Toast.LENGTH_LONG).show();
                return null;
            }
            intent = new Intent(context, InvoiceWebActivity.class);
            intent.putExtra("flag", "1");
            intent.putExtra("url", AppConsts.bank_time + timurl);
            return intent;
        } else if (funcCode.equals("look_pet_owner")) {
            intent = new Intent(context, InvoiceWebActivity.class);
            intent.putExtra("flag", "2");
            intent.putExtra("url", AppConsts.pet_2);
            return intent;
        } else if (funcCode.equals("pet_adoption")) {
            intent = new Intent(context, InvoiceWebActivity.class);
            intent.putExtra("flag", "1");
            intent.putExtra("url", AppConsts.pet_1);
            return intent;
        }
        // Reached for an unknown func_code and for an ele_citizen_card state other than "0" or
        // "1".
        return null;
    }

    /**
     * Gates judge behind the item's vilidate level, returning a login or verification screen when
     * a condition is not met; a func_state other than "0", or a vilidate other than "1", "2" or
     * "3", gives null.
     */
    public Intent judgeContion(HomeBean mHomeBean) {
        Intent intent = null;
        // vilidate is compared with equals, so a null value here throws NullPointerException once
        // func_state is "0".
        String conon = mHomeBean.getVilidate();
        if (mHomeBean.getFunc_state().equals("0")) {
            // Level "1" needs no checks and goes straight to judge.
            if (conon.equals("1")) {
                intent = judge(mHomeBean);
                return intent;
            } else if (conon.equals("2")) {

                // Level "2" needs only a session id; an empty one sends the user to LoginActivity
                // with action "login".
                if (SharePerenceUntil.getSesId(context).equals("")) {
                    intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("action", "login");
                    return intent;
                } else {
                    intent = judge(mHomeBean);
                    return intent;
                }

            } else if (conon.equals("3")) {

                // Level "3" checks in a fixed order: session, then verification, then account id.
                // A logged-in user with verify "0" goes to AuthFirstActivity even when no account
                // id is stored, and only a user who passes all three reaches judge.
                String ssid = SharePerenceUntil.getSesId(context);
                String stakey = SharePerenceUntil.getVerify(context);
                String acid = SharePerenceUntil.getAccId(context);
                //未登录跳转登录
                if (ssid.equals("")) {
                    intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("action", "login");
                    return intent;
                } else if (stakey.equals("0")) {
                    //未实名认证，跳转实名认证
                    intent = new Intent(context, AuthFirstActivity.class);
                    return intent;
                } else if (acid.equals("")) {
                    //未绑定市民卡，跳转绑定卡
                    intent = new Intent(context, TureName3Activity.class);
                    return intent;
                } else {
                    intent = judge(mHomeBean);
                    return intent;
                }
            }
        }
        // Still null here, because every matched level has already returned.
        return intent;
    }
}
