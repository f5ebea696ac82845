/*
 * Routes a tap on a home-screen entry, described by a HomeBean, to a WeChat mini program, a web
 * page or a native screen. The constructor calls judgeContion at once, so creating an instance is
 * what performs the jump. judgeContion handles entries without a func_code directly. For coded
 * entries it checks func_state and the vilidate level against the session, verification and
 * account values from SharePerenceUntil, then hands over to judge. judge picks the destination:
 * mini program first, then jump_url, then a chain of func_code comparisons. The dialog fields hold
 * the notice currently being built so that its click listeners can dismiss it.
 */
package com.solrofen.nannsmk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrofen.nannsmk.QueryCardActivity;
import com.solrofen.nannsmk.activity.CitizenCardActivity;
import com.solrofen.nannsmk.activity.InsureWebActivity;
import com.solrofen.nannsmk.activity.InvoiceWebActivity;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.activity.ServicePotActivity;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.activity.WateracountActivity;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.aircard.activity.AirCardMainActivity;
import com.solrofen.nannsmk.base.AppConsts;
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
import com.solrofen.nannsmk.function.bcard.activity.CardTypeActivity;
import com.solrofen.nannsmk.function.bcard.activity.SelectCardActivity;
import com.solrofen.nannsmk.function.cardmange.ui.BikeChangeActivity;
import com.solrofen.nannsmk.function.cardmange.ui.CardRechargeActivity;
import com.solrofen.nannsmk.function.cardmange.ui.LossCardActivity;
import com.solrofen.nannsmk.function.home.activity.AuthServiceActivity;
import com.solrofen.nannsmk.function.home.activity.FunctionMenuActivity;
import com.solrofen.nannsmk.function.home.bean.ElectSocialBean;
import com.solrofen.nannsmk.function.home.bean.HomeBean;
import com.solrofen.nannsmk.function.lifecharge.ui.PhoneChargeActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.BusCardListActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.OpenLinkAccountActivity;
import com.solrofen.nannsmk.function.schoolcard.ui.StudentNoActivity;
import com.solrofen.nannsmk.function.ticket.ui.TicketIndexActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.limited.activity.LimitedListActivity;
import com.solrofen.nannsmk.limited.activity.LimitedMainActivity;
import com.solrofen.nannsmk.nfc.NFCActivity;
import com.solrofen.nannsmk.park.activity.ParkManageActivity;
import com.solrofen.nannsmk.plkfunction.activity.Blt1Activity;
import com.solrofen.nannsmk.shop.activity.FindBillActivity;
import com.solrofen.nannsmk.utils.social.SocialCardUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class FunctionJumpUtils {


    /**
     * Every Intent, dialog and preference read in this class is built from this context, and
     * startActivity is called on it directly.
     */
    private Context mcontext;
    /**
     * Keeps the constructor's entry; the routing methods read the bean passed as their parameter
     * rather than this field.
     */
    private HomeBean bean;
    /**
     * The notice dialogs are fields rather than locals because the anonymous listeners created in
     * the same statement must reference the dialog to dismiss it.
     */
    Dialog noticeDialog;
    Dialog noticeDialog1;
    /**
     * Shared by every noticeDialog call; each call replaces the reference, and a listener
     * dismisses whatever dialog the field holds when it is clicked.
     */
    Dialog dialog;

    /**
     * Routing runs inside the constructor, so callers create one instance per tap and make no
     * further call.
     */
    public FunctionJumpUtils(Context context, HomeBean bean) {
        this.mcontext = context;
        this.bean = bean;
        judgeContion(bean);
    }

    /**
     * Gate for one entry. Entries without a func_code skip every login check. Coded entries act
     * only when func_state is "0", while "1" and "2" show a notice and any other state does
     * nothing. vilidate "1" jumps with no checks, "2" requires a session id, and "3" also requires
     * real-name verification and an account id; any other vilidate does nothing.
     */
    public void judgeContion(final HomeBean bean) {
        String vilidate = bean.getVilidate();//是否判断登录
        String func_state = bean.getFunc_state();
        String func_code = bean.getFunc_code();
        String jump_url = bean.getJump_url();
        String applet_flag = bean.getApplet_flag();
        String applet_id = bean.getApplet_id();
        // Example: func_code "" with applet_flag "1" skips the mini program and opens WebActivity
        // with jump_url and the share extras.
        if (TextUtils.isEmpty(func_code)) {
            Log.i("banner",String.valueOf(applet_flag));
            if ("0".equals(applet_flag)){
                Log.i("banner","小程序");
                // Launches the release build of the mini program whose original id is applet_id,
                // at the page path jump_url; unlike judge, this branch does not check that
                // applet_id is non-empty.
                IWXAPI api = WXAPIFactory.createWXAPI(mcontext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = applet_id; // 填小程序原始id
                req.path = jump_url;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }else {
                Intent intent=new Intent(mcontext,WebActivity.class);
                // flag "35" is the same value judge sends for generic links, so both paths open
                // the page with sharing configured the same way.
                intent.putExtra("flag", "35");
                intent.putExtra("share_title",bean.getShare_title());
                intent.putExtra("share_intro",bean.getShare_intro());
                intent.putExtra("share_icon_url",bean.getShare_icon_url());
                intent.putExtra("share_url",bean.getShare_url());
                intent.putExtra("share_flag",bean.getShare_flag());
                intent.putExtra("url",bean.getJump_url());
                mcontext.startActivity(intent);

            }

            // Returning here keeps uncoded entries away from the func_state checks below.
            return;
        }
        if (!TextUtils.isEmpty(func_code)) {
            // From here func_state is compared without a null guard, so a coded entry must carry a
            // state.
            if (func_state.equals("0")) {
                // Level "1" means no login is needed, so judge runs straight away.
                if (vilidate != null && vilidate.equals("1")) {
                    judge(bean);
                } else if (vilidate != null && vilidate.equals("2")) {
                    //不需要实名 需要登录
                    String sesid = SharePerenceUntil.getSesId(mcontext);
                    // An empty session id means the user is not logged in; LoginActivity opens
                    // with action "login", and nothing here reopens the entry after login.
                    if (sesid.equals("")) {
                        Intent intent = new Intent(mcontext, LoginActivity.class);
                        intent.putExtra("action", "login");
                        mcontext.startActivity(intent);
                    } else {
                        judge(bean);
                    }
                } else if (vilidate != null && vilidate.equals("3")) {
                    String sesid = SharePerenceUntil.getSesId(mcontext);
                    // verifyflag "0" means not yet verified; an empty accId after verification
                    // means no account has been opened.
                    String verifyflag = SharePerenceUntil.getVerify(mcontext);
                    String accId = SharePerenceUntil.getAccId(mcontext);
                    // Checks run in the order login, verification, account, so the user is
                    // prompted only for the first missing step.
                    if (sesid.equals("")) {
                        Intent intent = new Intent(mcontext, LoginActivity.class);
                        intent.putExtra("action", "login");
                        mcontext.startActivity(intent);
                    } else if (verifyflag.equals("0")) {

                        // Cancel only closes the dialog; confirm opens AuthFirstActivity for
                        // real-name verification and then closes it.
                        noticeDialog = DialogUtils.getNoticeDialog(mcontext, "您尚未进行实名认证，请点击“确认”键前往实名认证操作", "取消", "确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mcontext, AuthFirstActivity.class);
                                mcontext.startActivity(intent);
                                noticeDialog.dismiss();
                            }
                        });
                        noticeDialog.show();

                    } else if (accId.equals("")) {
                        //已认证 未开户需要开户跳转开户
                        noticeDialog1 = DialogUtils.getNoticeDialog(mcontext, "实名认证未完成,是否继续", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog1.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm continues account opening in TureName3Activity; the
                                // entry itself is not opened.
                                Intent intent = new Intent(mcontext, TureName3Activity.class);
                                mcontext.startActivity(intent);
                                noticeDialog1.dismiss();
                            }
                        });
                        noticeDialog1.show();

                    } else {
                        //登陆 有sesId 实名 开户继续跳转
                        judge(bean);
                    }

                }

            } else if (func_state.equals("1")) {
                // State "1" marks a feature not yet released; only the notice is shown.
                noticeDialog("功能即将上线，敬请期待");

            } else if (func_state.equals("2")) {
                // State "2" marks a feature under maintenance; only the notice is shown.
                noticeDialog("功能维护中，请稍候再试");

            }
        }
    }

    /**
     * Chooses the destination in priority order: a mini program when applet_flag is "0" and
     * applet_id is set, otherwise any non-empty jump_url, otherwise the first func_code that
     * matches; a code with no match does nothing. Example: applet_flag "1", jump_url "" and
     * func_code "bike" fall through to BikeChangeActivity.
     */
    public void judge(HomeBean bean) {
        String func_code = bean.getFunc_code();
        String jump_url = bean.getJump_url();
        String applet_id = bean.getApplet_id();
        String applet_flag = bean.getApplet_flag();
        if (!TextUtils.isEmpty(applet_flag) && applet_flag.equals("0") && !TextUtils.isEmpty(applet_id)) {
            IWXAPI api = WXAPIFactory.createWXAPI(mcontext, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = applet_id; // 填小程序原始id
            req.path = jump_url;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } else if (jump_url != null && !jump_url.equals("")) {
            // Only URLs containing this insurance page path go to InsureWebActivity, which
            // receives just the url; every other link gets WebActivity with the share extras.
            if (jump_url.contains("module/operate/insure/save-server2.html")) {
                Intent intent = new Intent(mcontext, InsureWebActivity.class);
                intent.putExtra("url", jump_url);
                mcontext.startActivity(intent);
            } else {
                Intent intent = new Intent(mcontext, WebActivity.class);
                intent.putExtra("flag", "35");
                intent.putExtra("share_title",bean.getShare_title());
                intent.putExtra("share_intro",bean.getShare_intro());
                intent.putExtra("share_icon_url",bean.getShare_icon_url());
                intent.putExtra("share_url",bean.getShare_url());
                intent.putExtra("share_flag",bean.getShare_flag());
                intent.putExtra("url",bean.getJump_url());
                mcontext.startActivity(intent);
            }
        } else if (func_code.equals("my_card")) {
            Intent intent = new Intent(mcontext, CitizenCardActivity.class);
            intent.putExtra("flagpage", "7");
            mcontext.startActivity(intent);
        } else if (func_code.equals("cloud_purch")) {
            // Preference "shopping" defaults to "1". Only "0" opens the shop page from
            // AppConsts.shoping; any other value opens AuthServiceActivity first.
            String shopping = (String) SharePerenceUtils.get(mcontext, "shopping", "1");
            if (shopping.equals("0")) {
                Intent intent = new Intent(mcontext, WebActivity.class);
                intent.putExtra("flag", "33");
                intent.putExtra("url", AppConsts.shoping);
                mcontext.startActivity(intent);
            } else {
                Intent intent = new Intent(mcontext, AuthServiceActivity.class);
                mcontext.startActivity(intent);
            }
        } else if (func_code.equals("card_lost")) {
            Intent intent = new Intent(mcontext, LossCardActivity.class);
            mcontext.startActivity(intent);
        } else if (func_code.equals("my_order")) {//我的订单
            Intent intent = new Intent(mcontext, BillActivity.class);
            mcontext.startActivity(intent);


        } else if (func_code.equals("stu_card")) {//学生卡
            Intent intent = new Intent(mcontext, StudentNoActivity.class);
            mcontext.startActivity(intent);


        } else if (func_code.equals("mobile_chg")) {//话费充值
            Intent intent = new Intent(mcontext, PhoneChargeActivity.class);
            mcontext.startActivity(intent);


        } else if (func_code.equals("water_consume")) {//水费缴纳
            Intent intent = new Intent(mcontext, WateracountActivity.class);
            mcontext.startActivity(intent);

        } else if (func_code.equals("park_consume")) {//停车费
            Intent intent = new Intent(mcontext, ParkManageActivity.class);
            mcontext.startActivity(intent);


        } else if (func_code.equals("search_subway")) {//地铁历史流水查询
            Intent intent = new Intent(mcontext, QueryCardActivity.class);
            mcontext.startActivity(intent);

        } else if (func_code.equals("lottery_package")) {//我的优惠券
            Intent intent = new Intent(mcontext, CardcouponsListActivity.class);
            intent.putExtra("flagpage", "1");
            mcontext.startActivity(intent);

        } else if (func_code.equals("lottery_exchange")) {//优惠券兑换
            Intent intent = new Intent(mcontext, CouponExchangeActivity.class);
            mcontext.startActivity(intent);

        } else if (func_code.equals("net_account_chg")) {//账户充值
            // RechargeCardActivity and CardRechargeActivity below both receive flag "2".
            Intent intent = new Intent(mcontext, RechargeCardActivity.class);
            intent.putExtra("flag", "2");
            mcontext.startActivity(intent);

        } else if (func_code.equals("card_pre_chg")) {//预充值
            Intent intent = new Intent(mcontext, CardRechargeActivity.class);
            intent.putExtra("flag", "2");
            mcontext.startActivity(intent);

        } else if (func_code.equals("net_account_balance")) {//账户余额
            Intent intent = new Intent(mcontext, BalanceBaoActivity.class);
            mcontext.startActivity(intent);

        } else if (func_code.equals("service_branch")) {//服务网点
            Intent intent = new Intent(mcontext, ServicePotActivity.class);
            intent.putExtra("flag", "0");
            mcontext.startActivity(intent);


        } else if (func_code.equals("actualizar")) {//更新服务

              // actualizar and pay_NFC open the same NFCActivity with no extras, so that screen
              // cannot tell which entry was tapped.
              Intent intent = new Intent(mcontext, NFCActivity.class);
              mcontext.startActivity(intent);


        } else if (func_code.equals("pay_NFC")) {//NFC支付
            Intent intent = new Intent(mcontext, NFCActivity.class);
            mcontext.startActivity(intent);

        } else if (func_code.equals("search_cardholder")) {//持卡交易明细

            // search_cardholder and search_subway both open QueryCardActivity without extras.
            Intent intent = new Intent(mcontext, QueryCardActivity.class);
            mcontext.startActivity(intent);

        } else if (func_code.equals("app_bluetooth")) {//公交车蓝牙充值
            Intent intent = new Intent(mcontext, Blt1Activity.class);
            mcontext.startActivity(intent);
            // Stores "bluetooth" = "1" right after starting the screen; the write happens whatever
            // that screen then does.
            SharePerenceUtils.put(mcontext, "bluetooth", "1");
        } else if (func_code.equals("ele_invoice")) {//电子发票
            Intent intent = new Intent(mcontext, InvoiceWebActivity.class);
            mcontext.startActivity(intent);

        } else if (func_code.equals("card_balance")) {//公交余额查询
            Intent intent = new Intent(mcontext, CardBanlanceActivity.class);
            mcontext.startActivity(intent);
        } else if (func_code.equals("micro_mall")) {//微商城
            // micro_mall, crowd_funding and money open WebActivity with only a flag ("20", "21",
            // "31") and no url extra.
            Intent intent = new Intent(mcontext, WebActivity.class);
            intent.putExtra("flag", "20");
            mcontext.startActivity(intent);
        }else if (func_code.equals("apply_card_change")){//手机NFC换卡
            Intent intent=new Intent(mcontext,SelectCardActivity.class);
            mcontext.startActivity(intent);
        }else if (func_code.equals("cargo_out")){//货运搬家
            Intent intent = new Intent(mcontext,FindBillActivity.class);
            mcontext.startActivity(intent);
        }else if (func_code.equals("crowd_funding")){//众筹
            Intent intent = new Intent(mcontext,WebActivity.class);
            intent.putExtra("flag","21");
            mcontext.startActivity(intent);
        }else if (func_code.equals("tsm")){//空中开卡
            Intent intent = new Intent(mcontext,AirCardMainActivity.class);
            mcontext.startActivity(intent);
        }else if (func_code.equals("ApplyProgress")){//NFC进度查询
            Intent intent=new Intent(mcontext, CardTypeActivity.class);
            mcontext.startActivity(intent);
        } else if (func_code.equals("card_audit")) {//退卡申请
            Intent intent = new Intent(mcontext, LimitedMainActivity.class);
            mcontext.startActivity(intent);
        } else if (func_code.equals("online_consume")) {//快速搭乘
            // bus_online_open "1" shows a notice to bind a card first, "2" opens
            // OpenLinkAccountActivity, and an empty or any other value opens BusCardListActivity.
            String flag = (String) SharePerenceUtils.get(mcontext, "bus_online_open", "");//1 未绑卡 2 绑定卡
            if (!flag.equals("") && flag.equals("1")) {
                    noticeDialog("请先绑定卡片");
            } else if (!flag.equals("") && flag.equals("2")) {
                Intent intent = new Intent(mcontext, OpenLinkAccountActivity.class);
                mcontext.startActivity(intent);
            } else {
                Intent intent = new Intent(mcontext, BusCardListActivity.class);
                mcontext.startActivity(intent);
            }

        } else if (func_code.equals("audit_progress")) {//开通进度查询
            Intent intent = new Intent(mcontext, LimitedListActivity.class);
            mcontext.startActivity(intent);

        } else if (func_code.equals("ele_citizen_card")) {//市民卡

            // card_state defaults to "1", which opens SetBusCodeActivity; "0" opens
            // ElectrCardMainActivity; any other stored value opens nothing.
            String profre_Switch = (String) SharePerenceUtils.get(mcontext, "card_state", "1");
            if (profre_Switch.equals("1")) {
                Intent intent = new Intent(mcontext, SetBusCodeActivity.class);
                mcontext.startActivity(intent);
            } else if (profre_Switch.equals("0")) {
                Intent intent = new Intent(mcontext, ElectrCardMainActivity.class);
                mcontext.startActivity(intent);
            }
        } else if (func_code.equals("busQR_code")) {//公交码乘车

            // An empty or "1" code_flag leads to OpenBusCodeActivity; any other value leads to
            // BusCodeActivity.
            String flag = (String) SharePerenceUtils.get(mcontext, "code_flag", "");
            if (flag.equals("") || flag == null || flag.equals("1")) {
                Intent intent = new Intent(mcontext, OpenBusCodeActivity.class);
                mcontext.startActivity(intent);
            } else {
                Intent intent = new Intent(mcontext, BusCodeActivity.class);
                mcontext.startActivity(intent);
            }
        } else if (func_code.equals("bike")) {//共享单车
            Intent intent = new Intent(mcontext, BikeChangeActivity.class);
            mcontext.startActivity(intent);

        } else if (func_code.equals("money")) {//申请贷款
            Intent intent = new Intent(mcontext, WebActivity.class);
            intent.putExtra("flag", "31");
            mcontext.startActivity(intent);
        } else if (func_code.equals("all_menu")) {//全部菜单
            Intent intent = new Intent(mcontext, FunctionMenuActivity.class);
            mcontext.startActivity(intent);
        } else if (func_code.equals("timebank")) {//志愿者时间银行
            // An empty time_bank shows a toast instead of opening a page. Otherwise the value is
            // appended to AppConsts.bank_time to form the page URL.
            String time_bank = (String) SharePerenceUtils.get(mcontext, "time_bank", "");
            if (time_bank.equals("")) {
                Toast.makeText(mcontext, "数据加载异常", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(mcontext, InvoiceWebActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("url", AppConsts.bank_time + time_bank);
                mcontext.startActivity(intent);
            }
        } else if (func_code.equals("look_pet_owner")) {//寻找主人
            // look_pet_owner and pet_adoption use the same InvoiceWebActivity and differ only in
            // flag ("2" or "1") and the AppConsts page.
            Intent intent = new Intent(mcontext, InvoiceWebActivity.class);
            intent.putExtra("flag", "2");
            intent.putExtra("url", AppConsts.pet_2);
            mcontext.startActivity(intent);
        } else if (func_code.equals("pet_adoption")) {//待领养
            Intent intent = new Intent(mcontext, InvoiceWebActivity.class);
            intent.putExtra("flag", "1");
            intent.putExtra("url", AppConsts.pet_1);
            mcontext.startActivity(intent);
        } else if (func_code.equals("integral_mall")) {//积分商城
            Intent intent = new Intent(mcontext, WebActivity.class);
            intent.putExtra("flag", "36");
            intent.putExtra("url", AppConsts.sign);
            mcontext.startActivity(intent);
        } else if (func_code.equals("ticket_mall")) {//公交预约
            Intent intent = new Intent(mcontext, TicketIndexActivity.class);
            // jump_flag is an int extra, unlike the string flags used elsewhere, so the receiving
            // screen has to read it as an int.
            intent.putExtra("jump_flag", 3);
            mcontext.startActivity(intent);
        }else if (func_code.equals("sf_express")){//丰巢
            // The login name is AES-encrypted in ECB mode with PKCS5 padding, turned into
            // lowercase hex, and appended to AppConsts.sf_url as sourceUserIdentify, giving the
            // WebActivity url sent with flag "33".
            String loginName= SharePerenceUntil.getLoginName(mcontext);
            //对loginname进行AES加密处理
            String url = AppConsts.sf_url+"&sourceUserIdentify="+ EncryptUtils.encryptAES2HexString(loginName.getBytes(), "YOUR_AES_KEY_16B".getBytes(), "AES/ECB/PKCS5Padding", null).toLowerCase();
            Intent intent=new Intent(mcontext,WebActivity.class);
            intent.putExtra("flag","33");
            intent.putExtra("url",url);
            mcontext.startActivity(intent);
        } else if (func_code.equals("social_security")) {//电子社保卡
            // Passes this context to the SocialCardUtils singleton, which carries out the rest of
            // the flow.
            SocialCardUtils.getInstance().startSocialCard(mcontext);
        }

    }

    /**
     * Single-button notice: the content with a "知道了" button that only dismisses; the second label
     * and its listener are null.
     */
    private void noticeDialog(String content) {
        dialog = DialogUtils.getNoticeDialog(mcontext, content, "知道了", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        },null);
        dialog.show();

    }

    /**
     * Parses the JSON response into an ElectSocialBean. Result "0" opens WebActivity with flag
     * "33" at sign_str; any other result shows the server msg as a long toast, and onError shows
     * the error text the same way.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            ElectSocialBean bean = new Gson().fromJson(result,ElectSocialBean.class);
            if (bean.getResult().equals("0")){
                Intent intent = new Intent(mcontext,WebActivity.class);
                intent.putExtra("flag", "33");
                intent.putExtra("url",bean.getSign_str());
                mcontext.startActivity(intent);
            } else {
                ToastUtils.showLong(bean.getMsg());
            }


        }

        @Override
        public void onError(String error) {
            ToastUtils.showLong(error);

        }
    };
}
