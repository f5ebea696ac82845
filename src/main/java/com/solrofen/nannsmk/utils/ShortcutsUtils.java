/*
 * Turns a server-supplied list of functions into the app's dynamic launcher shortcuts. Creating
 * the object sends a "C028" request through the inherited baseHttp with the Callback field. A
 * successful response is parsed into a ShortcutsBean and passed to setupShortcuts. For each entry,
 * setupShortcuts asks judgeContion for an Intent: judgeContion checks the login and verification
 * level, and judge maps the jump URL or func_code to an Activity. getIcon supplies the icon.
 * Targets are chosen from SharedPreferences values read while the shortcuts are built, so a
 * shortcut keeps pointing where the stored state sent it at that moment, until the next rebuild.
 */
package com.solrofen.nannsmk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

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
 * 动态生成快捷方式
 */
public class ShortcutsUtils extends BaseModel {

    /**
     * Shared by every method: it is used for the HTTP call, the ShortcutManager lookup, Intent
     * construction, preference reads and the toast in judge.
     */
    private Context context;

    public ShortcutsUtils(Context context) {
        this.context = context;
        // Safe to call here because field initializers, including Callback, run before the
        // constructor body, so baseHttp already receives a non-null callback.
        getUserInfor();
    }

    HttpCallback Callback = new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            // Logs the raw response at error level under a fixed tag.
            Log.e("dsadsadad", json);
            ShortcutsBean shortcutsBean = FastJsonUtils.jsonString2Bean(json, ShortcutsBean.class);
            String result = shortcutsBean.getResult();
            // Only a result of "0" rebuilds the shortcuts; any other result leaves the previously
            // published dynamic shortcuts unchanged.
            if (result.equals("0")) {
                setupShortcuts(shortcutsBean);
            }
        }

        // Failures are ignored, so existing shortcuts stay as they were.
        @Override
        public void onError(String ex) {

        }
    };

    /**
     * 请求快捷方式配置
     */
    public void getUserInfor() {
        JSONObject object = new JSONObject();
        try {
            // The transaction code is the only field sent in this request.
            object.put("trcode", "C028");
            baseHttp(context, object, Callback);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupShortcuts(ShortcutsBean bean) {
        // ShortcutManager exists only from API 25 (N_MR1); on older devices the response is parsed
        // but nothing is published.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            HomeBean info;
            List<ShortcutInfo> shortcutInfoList = new ArrayList<>();
            ShortcutInfo shortcutInfo;
            // The loop stops once the launcher's per-activity limit is reached, counting only
            // entries that produced an Intent. For example, with a limit of 4 and six entries
            // where the second resolves to null, entries 1, 3, 4 and 5 are published.
            for (int i = 0; i < bean.getTouchList().size() && shortcutInfoList.size() < shortcutManager.getMaxShortcutCountPerActivity(); i++) {
                info = new HomeBean();
                // State "0" is forced so that judgeContion does not reject the entry on its first
                // check; only the validation level from the server decides the gating.
                info.setFunc_state("0");
                info.setFunc_code(bean.getTouchList().get(i).getFunc_code());
                info.setJump_url(bean.getTouchList().get(i).getJump_url());
                info.setVilidate(bean.getTouchList().get(i).getVilidate());
                info.setImg_url(bean.getTouchList().get(i).getImg_url());
                // May return a login or verification Intent instead of the function's own page
                // when the current session does not meet the entry's validation level.
                Intent shortuntIntent = judgeContion(info);
                // 没有可跳转的页面时不生成该快捷方式
                if (shortuntIntent == null) {
                    continue;
                }

                // ShortcutInfo.Builder rejects an Intent without an action, so a generic view
                // action is set on every target.
                shortuntIntent.setAction(Intent.ACTION_VIEW);

                // The func_code doubles as the shortcut id, and the server's func_name is used for
                // both the short and the long label.
                shortcutInfo = new ShortcutInfo.Builder(context, bean.getTouchList().get(i).getFunc_code())
                        .setShortLabel(bean.getTouchList().get(i).getFunc_name())
                        .setLongLabel(bean.getTouchList().get(i).getFunc_name())
                        .setIcon(Icon.createWithResource(context,getIcon(bean.getTouchList().get(i).getFunc_code())))
                        .setIntent(shortuntIntent)
                        .build();
                shortcutInfoList.add(shortcutInfo);
            }
            // Replaces every previously published dynamic shortcut; an empty list clears them all.
            shortcutManager.setDynamicShortcuts(shortcutInfoList);
        }
    }

    private int getIcon(String func_code) {
        // Any func_code not matched below keeps this default logo. For example, "all_menu" gets
        // logo_60_2, while "timebank" gets sjyh.
        int type = R.drawable.logo_60_2;
        switch (func_code) {
            case "card_balance":// ""卡内余额查询";
                type = R.drawable.smkye;
                break;
            case "card_lost":// "卡片挂失";
                type = R.drawable.kpgs;
                break;
            case "card_pre_chg":// "卡片预充值";
                type = R.drawable.kpycz;
                break;
            case "net_account_chg":// "账户充值";
                type = R.drawable.zhcz;
                break;
            case "net_account_balance":// "账户余额查询";
                type = R.drawable.zhye;
                break;
            case "my_card":// "我的卡片";
                type = R.drawable.kpgl;
                break;
            case "my_order":// "我的订单";
                type = R.drawable.zd;
                break;
            case "micro_mall":// "微商城";
                type = R.drawable.fwsc;
                break;
            case "timebank":// "时间银行";
                type = R.drawable.sjyh;
                break;
            case "stu_card":// "学生卡办理";
                type = R.drawable.xskbl;
                break;
            case "water_consume":// "水费缴纳";
                type = R.drawable.sfjn;
                break;
            case "park_consume":// "停车缴费";
                type = R.drawable.tcjf;
                break;
            case "mobile_chg":// "话费充值";
                type = R.drawable.hfl;
                break;
            case "search_subway":// "地铁路线查询";
                type = R.drawable.hzsh;
                break;
            case "service_branch":// "服务网点";
                type = R.drawable.fwd;
                break;
            case "lottery_package":// "来抢我";
                type = R.drawable.kq;
                break;
            case "ApplyProgress":// "申领进度";
                type = R.drawable.sljd;
                break;
            case "online_consume":// "乘车码绑定";
                type = R.drawable.ljsk;
                break;
            case "app_bluetooth":// "路友充值";
                type = R.drawable.lycz;
                break;
            case "bike":// "智行宸";
                type = R.drawable.zxc;
                break;
            case "ele_citizen_card":// "电子市民卡";
                type = R.drawable.dzsmk;
                break;
            case "ele_invoice":// "电子发票";
                type = R.drawable.dzfp;
                break;
            case "busQR_code":// "鹭城畅行码";
                type = R.drawable.jqsm;
                break;
            case "cargo_out":// "我的发货";
                type = R.drawable.wdfh;
                break;
            case "pay_NFC":// "鹭城通";
                type = R.drawable.nfc;
                break;
        }
        return type;
    }


    /**
     * @param modeBean 页面相对应的bean类
     * @return 跳转的意图
     */
    public Intent judge(HomeBean modeBean) {

        // judge does not look at the validation level; judgeContion is expected to have handled
        // login gating before calling it.
        String code = modeBean.getFunc_code();
        String url = modeBean.getJump_url();

        Intent intent;
        // A non-empty jump URL takes priority over func_code. A URL containing the insure
        // save-server2 page opens InsureWebActivity; any other URL opens WebActivity with flag
        // "28".
        if (url != null && !url.equals("")) {
            if (url.contains("module/operate/insure/save-server2.html")) {
                intent = new Intent(context, InsureWebActivity.class);
                intent.putExtra("url", url);
            } else {
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("flag", "28");
                intent.putExtra("url", url);
            }
            return intent;
        } else if (code.equals("my_card")) {
            // 我的卡片
            intent = new Intent(context, CitizenCardActivity.class);
            intent.putExtra("flagpage", "7");
            return intent;
        } else if (code.equals("cloud_purch")) {
            //云购
            if (SharePerenceUtils.get(context, "shopping", "1").equals("0")) {
                // A "shopping" preference of "0" opens the shop URL in WebActivity with flag "33".
                // The default "1", or any other value, opens AuthServiceActivity.
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("flag", "33");
                intent.putExtra("url", AppConsts.shoping);
            } else {
                intent = new Intent(context, AuthServiceActivity.class);
            }
            return intent;
        } else if (code.equals("card_lost")) {
            // 卡片挂失
            return new Intent(context, LossCardActivity.class);

        } else if (code.equals("my_order")) {
            // 我的订单
            return new Intent(context, BillActivity.class);

        } else if (code.equals("stu_card")) {
            // 学生卡办理
            return new Intent(context, StudentNoActivity.class);

        } else if (code.equals("mobile_chg")) {
            // 话费充值
            return new Intent(context, PhoneChargeActivity.class);
        } else if (code.equals("water_consume")) {
            // 水费缴纳
            return new Intent(context, WateracountActivity.class);

        } else if (code.equals("park_consume")) {
            // 停车缴费
            return new Intent(context, ParkManageActivity.class);

        } else if (code.equals("search_subway")) {
            // 地铁路线查询
            return new Intent(context, QueryCardActivity.class);

        } else if (code.equals("lottery_package")) {
            // 卡券领取
            intent = new Intent(context, CardcouponsListActivity.class);
            intent.putExtra("flagpage", "1");

            return intent;

        } else if (code.equals("lottery_exchange")) {
            // 卡券兑换
            return new Intent(context, CouponExchangeActivity.class);

        } else if (code.equals("net_account_chg")) {
            // 账户充值
            intent = new Intent(context, RechargeCardActivity.class);
            intent.putExtra("flag", "2");

            return intent;

        } else if (code.equals("card_pre_chg")) {
            // 卡片预充值
            intent = new Intent(context, CardRechargeActivity.class);
            intent.putExtra("flag", "2");

            return intent;

        } else if (code.equals("net_account_balance")) {
            // 账户余额查询
            return new Intent(context, BalanceBaoActivity.class);

        } else if (code.equals("service_branch")) {
            // 服务网点
            intent = new Intent(context, ServicePotActivity.class);
            intent.putExtra("flag", "0");
            return intent;

        } else if (code.equals("actualizar")) {
            //实体卡激活
            return new Intent(context, NFCActivity.class);

        } else if (code.equals("pay_NFC")) {
            //NFC支付
            return new Intent(context, NFCActivity.class);

        } else if (code.equals("search_cardholder")) {
            //我要查询
            return new Intent(context, QueryCardActivity.class);

        } else if (code.equals("app_bluetooth")) {
            //充值
            intent = new Intent(context, Blt1Activity.class);
            // This preference is written when the Intent is built, which for shortcuts is while
            // the list is being set up, not when the user taps the shortcut.
            SharePerenceUtils.put(context, "bluetooth", "1");
            return intent;

        } else if (code.equals("ele_invoice")) {
            //电子发票
            return new Intent(context, InvoiceWebActivity.class);

        } else if (code.equals("card_balance")) {
            // 卡内余额查询
            return new Intent(context, CardBanlanceActivity.class);

        } else if (code.equals("micro_mall")) {
            // 微商城
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("flag", "20");

            return intent;

        } else if (code.equals("apply_card_change")) {
            // 我要补换卡
            return new Intent(context, SelectTypeActivity.class);

        } else if (code.equals("cargo_out")) {
            // 我的发货
            return new Intent(context, FindBillActivity.class);

        } else if (code.equals("crowd_funding")) {
            // 众筹
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("flag", "21");
            return intent;
        } else if (code.equals("tsm")) {
            // 手机SIM
            return new Intent(context, AirCardMainActivity.class);

        } else if (code.equals("ApplyProgress")) {
            // 申领进度
            return new Intent(context, ApplyQueryActivity.class);

        } else if (code.equals("card_audit")) {
            // 审核资料
            return new Intent(context, LimitedMainActivity.class);

        } else if (code.equals("online_consume")) {
            // 绑定掌上公交
            String order = (String) SharePerenceUtils.get(context, "bus_online_open", "");
            // Only a stored value of "2" leads to OpenLinkAccountActivity; an empty default or any
            // other value leads to BusCardListActivity.
            if (!order.equals("") && order.equals("2")) {
                return new Intent(context, OpenLinkAccountActivity.class);
            } else {
                return new Intent(context, BusCardListActivity.class);
            }

        } else if (code.equals("audit_progress")) {
            // 审核进度
            return new Intent(context, LimitedListActivity.class);

        } else if (code.equals("ele_citizen_card")) {
            // 电子市民卡
            String openFlag = (String) SharePerenceUtils.get(context, "card_state", "1");
            // "1", which is also the default when nothing is stored, opens the setup screen and
            // "0" opens the card screen. Any other stored value falls through to the final null,
            // so no shortcut is created for this code.
            if (openFlag.equals("1")) {
                // 没开通
                return new Intent(context, SetBusCodeActivity.class);
            } else if (openFlag.equals("0")) {
                // 已开通
                return new Intent(context, ElectrCardMainActivity.class);
            }

        } else if (code.equals("busQR_code")) {
            // 鹭城畅行码， 公交支付码
            String openBusCode = (String) SharePerenceUtils.get(context, "code_flag", "");
            // An empty default or "1" opens OpenBusCodeActivity; any other stored value opens
            // BusCodeActivity directly.
            if (!openBusCode.equals("") && openBusCode != null && !openBusCode.equals("1")) {
                return new Intent(context, BusCodeActivity.class);
            } else {
                return new Intent(context, OpenBusCodeActivity.class);
            }

        } else if (code.equals("bike")) {
            //智行宸
            return new Intent(context, BikeChangeActivity.class);

        } else if (code.equals("money")) {
            //掌上福利
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("flag", "31");
            return intent;

        } else if (code.equals("all_menu")) {
            //所有菜单

            return new Intent(context, FunctionMenuActivity.class);

        } else if (code.equals("timebank")) {
            //时间银行
            String url1 = (String) SharePerenceUtils.get(context, "time_bank", "");
            // Without a stored time-bank path there is no URL to open. The method shows a toast
            // and returns null, and setupShortcuts then skips this entry, so the toast can appear
            // while shortcuts are being built.
            if (url1.equals("")) {
                Toast.makeText(context, "数据加载异常", Toast.LENGTH_LONG).show();
                return null;
            }
            intent = new Intent(context, InvoiceWebActivity.class);
            intent.putExtra("flag", "1");
            // The final URL is the AppConsts.bank_time prefix followed by the stored path.
            intent.putExtra("url", AppConsts.bank_time + url1);
            return intent;

        } else if (code.equals("look_pet_owner")) {
            // 临时寄养
            intent = new Intent(context, InvoiceWebActivity.class);
            intent.putExtra("flag", "2");
            intent.putExtra("url", AppConsts.pet_2);
            return intent;

        } else if (code.equals("pet_adoption")) {
            // 宠物领养
            intent = new Intent(context, InvoiceWebActivity.class);
            intent.putExtra("flag", "1");
            intent.putExtra("url", AppConsts.pet_1);
            return intent;
        }

        // Any code not listed above, and an empty jump URL, yields null, so setupShortcuts skips
        // the entry.
        return null;
    }

    /**
     * 判断登录
     *
     * @param modeBean 页面相对应的bean类
     * @return 登录或跳转的意图
     */
    public Intent judgeContion(HomeBean modeBean) {
        // The validation level decides gating: "1" needs nothing, "2" needs a session id, and "3"
        // also needs verify not "0" and a non-empty account id.
        String flag = modeBean.getVilidate();
        // A func_state other than "0" returns null; shortcut entries always pass this check
        // because setupShortcuts sets "0".
        if (modeBean.getFunc_state().equals("0")) {
            if (flag.equals("1")) {
                // 不登录
                return judge(modeBean);
            } else if (flag.equals("2")) {
                // 登录
                String id = SharePerenceUntil.getSesId(context);
                // An empty session id means no login. The shortcut then opens LoginActivity with
                // action "login" instead of the function, and keeps doing so until the shortcuts
                // are rebuilt.
                if (id.equals("")) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("action", "login");
                    return intent;
                } else {
                    return judge(modeBean);
                }
            } else if (flag.equals("3")) {
                // 身份认证
                String id = SharePerenceUntil.getSesId(context);
                String verify = SharePerenceUntil.getVerify(context);
                String name = SharePerenceUntil.getAccId(context);
                if (id.equals("")) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("action", "login");
                    return intent;
                } else {
                    // A verify value of "0" sends the user to the first authentication step.
                    // Otherwise an empty account id opens TureName3Activity, and only a non-empty
                    // one reaches the real target.
                    if (verify.equals("0")) {
                        return new Intent(context, AuthFirstActivity.class);
                    } else {
                        if (name.equals("")) {
                            // 空审核中
                            return new Intent(context, TureName3Activity.class);
                        } else {
                            return judge(modeBean);
                        }
                    }
                }
            }
        }
        // Validation levels other than "1", "2" or "3" also end here with null.
        return null;
    }
}
