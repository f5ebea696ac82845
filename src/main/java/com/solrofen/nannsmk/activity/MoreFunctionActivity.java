/*
 * Shows the full list of app functions as an always-expanded grouped list and sends a tap on any
 * item to the screen or web page that item names. init creates and queries MoreFunctionModel, and
 * initData parses the JSON string it receives into bean and gives that to MoreFunctionAdapter. The
 * adapter reports taps through click with a group and child position. judgeContion checks the
 * item's state and login requirement against the stored session and real-name values, and judge,
 * reached only after those checks pass, picks the destination from the item's jump URL or function
 * code. bean must be set by initData before any tap is handled.
 */
package com.solrofen.nannsmk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.QueryCardActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.presenter.MoreFunctionModel;
import com.solrofen.nannsmk.adapter.MoreFunctionAdapter;
import com.solrofen.nannsmk.aircard.activity.AirCardMainActivity;
import com.solrofen.nannsmk.applycard.activity.ApplyQueryActivity;
import com.solrofen.nannsmk.applycard.activity.SelectTypeActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.MoreFunctionBean;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.buscode.activity.BusCodeActivity;
import com.solrofen.nannsmk.buscode.activity.SetBusCodeActivity;
import com.solrofen.nannsmk.cardbalance.activity.CardBanlanceActivity;
import com.solrofen.nannsmk.coupons.activity.CardcouponsListActivity;
import com.solrofen.nannsmk.coupons.activity.CouponExchangeActivity;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.function.cardmange.ui.BikeChangeActivity;
import com.solrofen.nannsmk.function.cardmange.ui.CardRechargeActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.BusCardListActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.OpenLinkAccountActivity;
import com.solrofen.nannsmk.function.ticket.ui.TicketIndexActivity;
import com.solrofen.nannsmk.limited.activity.LimitedListActivity;
import com.solrofen.nannsmk.limited.activity.LimitedMainActivity;
import com.solrofen.nannsmk.nfc.NFCActivity;
import com.solrofen.nannsmk.park.activity.ParkManageActivity;
import com.solrofen.nannsmk.plkfunction.activity.Blt1Activity;
import com.solrofen.nannsmk.shop.activity.FindBillActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.view.MoreFunctionView;

/**
 * Serves as both the view for MoreFunctionModel and the adapter's click listener, passing itself
 * in both roles in init and initData.
 */
public class MoreFunctionActivity extends BaseTypeActivity implements MoreFunctionView, MoreFunctionAdapter.clickListener {
    @BindView(R.id.list)
    ExpandableListView list;
    @BindView(R.id.iv_img_left)
    ImageView ivImgLeft;
    @BindView(R.id.iv_actionbar_left)
    RelativeLayout ivActionbarLeft;
    /**
     * Parsed response from initData; judgeContion and judge index into its res_list by the
     * positions the adapter reports, so it must be set before the first tap.
     */
    MoreFunctionBean bean;
    /**
     * Function state and login requirement of the most recently tapped item, overwritten on each
     * tap.
     */
    String state;
    String loginstate;
    /**
     * Kept as fields so the anonymous click handlers can dismiss the dialog they belong to; each
     * new dialog replaces the previous reference.
     */
    private Dialog noticeDialog, noticeDialog1, dialog,funDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morefunction);
        // Binding must come after setContentView, because the views are looked up in the decor
        // view, and before init, which uses list.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void init() {
        setTitle("全部应用");
        // The adapter is not set here; the list is only filled in initData, from this query's
        // result.
        new MoreFunctionModel(this, this).query();
        // Returning true consumes every tap on a group header, so the groups expanded in initData
        // cannot be collapsed by the user.
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void initData(String string) {
        // res_list holds one entry per group, each carrying its own list of items; the group and
        // child positions from click index into it.
        bean = FastJsonUtils.jsonString2Bean(string, MoreFunctionBean.class);
        MoreFunctionAdapter adapter = new MoreFunctionAdapter(bean.getRes_list(), this, this);
        list.setAdapter(adapter);
        // Read once before any group is expanded, while the list shows only group rows, so it
        // equals the number of groups; e.g. 3 groups give i = 0, 1, 2.
        int groupCount = list.getCount();
        for (int i = 0; i < groupCount; i++) {
            list.expandGroup(i);//使ExpandableListView全部展开
        }
    }

    @Override
    public void click(int parentpotion, int chilepotion) {
        judgeContion(parentpotion, chilepotion);

    }

    /**
     * Gates a tapped item before navigation. func_state "0" means usable, "1" shows a coming-soon
     * notice and "2" a maintenance notice, and any other value does nothing. For usable items,
     * vilidate "1" needs no login, "2" needs a stored session id, and "3" also needs real-name
     * verification and an account id; any other vilidate value does nothing.
     */
    public void judgeContion(int parentpotion, int chilepotion) {
        state = bean.getRes_list().get(parentpotion).getList().get(chilepotion).getFunc_state();
        loginstate = bean.getRes_list().get(parentpotion).getList().get(chilepotion).getVilidate();
        if (state.equals("0")) {
            if (loginstate.equals("1")) {
                judge(parentpotion, chilepotion);
            } else if (loginstate.equals("2")) {
                String sesID = SharePerenceUntil.getSesId(this);
                // An empty session id counts as logged out: the login screen opens with action
                // "login", and the tapped item itself is not opened.
                if (sesID.equals("")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("action", "login");
                    startActivity(intent);
                } else {
                    judge(parentpotion, chilepotion);
                }
            } else if (loginstate.equals("3")) {
                String sesID = SharePerenceUntil.getSesId(this);
                String verify = SharePerenceUntil.getVerify(this);
                String accId = SharePerenceUntil.getAccId(this);
                if (sesID.equals("")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("action", "login");
                    startActivity(intent);
                } else if (verify.equals("0")) {
                    noticeDialog = DialogUtils.getNoticeDialog(this,"您尚未进行实名认证，请点击“确认”键前往实名认证操作",
                            "取消", "确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    noticeDialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(MoreFunctionActivity.this,
                                            AuthFirstActivity.class);
                                    startActivity(intent);
                                    noticeDialog.dismiss();
                                }
                            });
                    noticeDialog.show();
                } else if (accId.equals("")) {
                    noticeDialog1 = DialogUtils.getNoticeDialog(this, "实名认证未完成,是否继续", "取消",
                            "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    noticeDialog1.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MoreFunctionActivity.this, TureName3Activity.class);
                                    startActivity(intent);
                                    noticeDialog1.dismiss();
                                }
                            });
                    noticeDialog1.show();
                } else {
                    judge(parentpotion, chilepotion);
                }
            }
        } else if (state.equals("1")) {
            noticeDialog("功能即将上线，敬请期待");
        } else if (state.equals("2")) {
            noticeDialog("功能维护中，请稍候再试");
        }
    }

    /**
     * Picks the destination for an item that passed judgeContion. An empty jump_url selects an
     * in-app screen by func_code, and a non-empty one is opened in a web screen. Some codes share
     * a screen and differ only in their extras; e.g. my_card and card_lost both open
     * CitizenCardActivity, with flagpage "7" and "6".
     */
    public void judge(int parentpotion, int chilepotion) {
        String func_code = bean.getRes_list().get(parentpotion).getList().get(chilepotion).getFunc_code();
        String url = bean.getRes_list().get(parentpotion).getList().get(chilepotion).getJump_url();
        if (url.equals("")) {//内部跳转
            if (func_code.equals("my_card")) {
                Intent intent = new Intent(this, CitizenCardActivity.class);
                intent.putExtra("flagpage", "7");
                startActivity(intent);
            } else if (func_code.equals("card_lost")) {
                Intent intent = new Intent(this, CitizenCardActivity.class);
                intent.putExtra("flagpage", "6");
                startActivity(intent);
            } else if (func_code.equals("my_order")) {
                Intent intent = new Intent(this, BillActivity.class);
                startActivity(intent);
            } else if (func_code.equals("stu_card")) {
                Intent intent = new Intent(this, com.solrofen.nannsmk.function.schoolcard.ui.StudentNoActivity.class);
                startActivity(intent);
            } else if (func_code.equals("mobile_chg")) {
                Intent intent = new Intent(this, PhoneActivity.class);
                startActivity(intent);
            } else if (func_code.equals("water_consume")) {
                Intent intent = new Intent(this, WateracountActivity.class);
                startActivity(intent);
            } else if (func_code.equals("park_consume")) {
                Intent intent = new Intent(this, ParkManageActivity.class);
                startActivity(intent);
            } else if (func_code.equals("search_subway")) {
                Intent intent = new Intent(this, QueryCardActivity.class);
                startActivity(intent);
            } else if (func_code.equals("lottery_package")) {
                Intent intent = new Intent(this, CardcouponsListActivity.class);
                intent.putExtra("flagpage", "1");
                startActivity(intent);
            } else if (func_code.equals("lottery_exchange")) {
                Intent intent = new Intent(this, CouponExchangeActivity.class);
                startActivity(intent);
            } else if (func_code.equals("net_account_chg")) {
                Intent intent = new Intent(this, com.solrofen.nannsmk.function.account.ui.RechargeCardActivity.class);
                intent.putExtra("flag", "2");
                startActivity(intent);
            } else if (func_code.equals("card_pre_chg")) {
                Intent intent = new Intent(this, CardRechargeActivity.class);
                intent.putExtra("flag", "2");
                startActivity(intent);
            } else if (func_code.equals("net_account_balance")) {
                Intent intent = new Intent(this, com.solrofen.nannsmk.function.account.ui.BalanceBaoActivity.class);
                startActivity(intent);
            } else if (func_code.equals("service_branch")) {
                Intent intent = new Intent(this, ServicePotActivity.class);
                intent.putExtra("flag", "0");
                startActivity(intent);
            } else if (func_code.equals("actualizar")) {
                // actualizar and pay_NFC both open NFCActivity with no extras, just as
                // search_subway and search_cardholder both open QueryCardActivity.
                Intent intent = new Intent(this, NFCActivity.class);
                startActivity(intent);
            } else if (func_code.equals("pay_NFC")) {
                Intent intent = new Intent(this, NFCActivity.class);
                startActivity(intent);
            } else if (func_code.equals("search_cardholder")) {
                Intent intent = new Intent(this, QueryCardActivity.class);
                startActivity(intent);
            } else if (func_code.equals("app_bluetooth")) {
                Intent intent = new Intent(this, Blt1Activity.class);
                startActivity(intent);
                // Records in preferences that the bluetooth function was opened; this is written
                // after the activity has been started.
                SharePerenceUtils.put(this, "bluetooth", "1");
            } else if (func_code.equals("ele_invoice")) {
                Intent intent = new Intent(this, InvoiceWebActivity.class);
                startActivity(intent);
            } else if (func_code.equals("card_balance")) {
                Intent intent = new Intent(this, CardBanlanceActivity.class);
                startActivity(intent);
            }else if (func_code.equals("micro_mall")) {//微商城
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("flag", "20");
                startActivity(intent);
            }else if (func_code.equals("apply_card_change")) {//申领换列表
                Intent intent = new Intent(this, SelectTypeActivity.class);
                startActivity(intent);
            }else if (func_code.equals("cargo_out")) {
                Intent intent = new Intent(this, FindBillActivity.class);
                startActivity(intent);
            } else if (func_code.equals("crowd_funding")) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("flag", "21");
                startActivity(intent);
            } else if (func_code.equals("tsm")) {//空中写卡
                Intent intent = new Intent(this, AirCardMainActivity.class);
                startActivity(intent);
            } else if (func_code.equals("ApplyProgress")) {//申领进度
                Intent intent = new Intent(this, ApplyQueryActivity.class);
                startActivity(intent);
            } else if (func_code.equals("card_audit")) {//临时额度审批
                Intent intent = new Intent(this, LimitedMainActivity.class);
                startActivity(intent);
            } else if (func_code.equals("online_consume")) {//联机消费
                // The stored flag decides the entry: "1" shows a notice to bind a card first, "2"
                // opens account opening, and an empty or any other value opens the bus card list.
                String build = (String) SharePerenceUtils.get(this, "bus_online_open", "");
                if (!build.equals("") && build.equals("1")) {
                    noticeDialog("请先绑定卡片");
                } else if (!build.equals("") && build.equals("2")) {
                    startActivity(new Intent(this, OpenLinkAccountActivity.class));
                } else {//点击进去卡列表
                    startActivity(new Intent(this, BusCardListActivity.class));
                }
            } else if (func_code.equals("audit_progress")) {//审批进度
                Intent intent = new Intent(this, LimitedListActivity.class);
                startActivity(intent);
            } else if (func_code.equals("busQR_code")) {//出行码
                //判断是否设置二维码出行码时间
                String flag = (String) SharePerenceUtils.get(this, "code_flag", "");
                // An empty or "1" code_flag sends the user to set up the travel code first; any
                // other value opens the code screen directly.
                if (flag.equals("") || flag == null || flag.equals("1")) {
                    startActivity(new Intent(this, SetBusCodeActivity.class));
                } else {
                    startActivity(new Intent(this, BusCodeActivity.class));
                }
            } else if(func_code.equals("bike")) {
                Intent intent = new Intent(this, BikeChangeActivity.class);
                startActivity(intent);
            }else if(func_code.equals("money")){
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("flag", "31");
                startActivity(intent);
            }else if(func_code.equals("timebank")){
                String timepwd = (String) SharePerenceUtils.get(this, "time_bank", "");
                // Without a stored time_bank value only a toast is shown; otherwise the value is
                // appended to AppConsts.bank_time to form the page URL.
                if (timepwd.equals("")) {
                    showToast(this, "数据加载异常");
                } else {
                    Intent intent = new Intent(this, InvoiceWebActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("url", AppConsts.bank_time+timepwd);
                    startActivity(intent);
                }
            }
            else if(func_code.equals("look_pet_owner")){//宠主寻宠广场
                Intent intent = new Intent(this, InvoiceWebActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("url", AppConsts.pet_2);
                startActivity(intent);
            }
            else if(func_code.equals("pet_adoption")){//领养人寻宠广场
                Intent intent = new Intent(this, InvoiceWebActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("url", AppConsts.pet_1);
                startActivity(intent);
            }
            else if (func_code.equals("integral_mall")){//签到
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("flag", "36");
                intent.putExtra("url", AppConsts.sign);
                startActivity(intent);
            }else if (func_code.equals("ticket_mall")) {
                Intent intent = new Intent(this, TicketIndexActivity.class);
                // jump_flag is passed as an int, unlike the string flag extras used by the other
                // branches.
                intent.putExtra("jump_flag",3);
                startActivity(intent);
            }
            else {
                // Any func_code not matched above is treated as needing a newer app version; the
                // notice has one button, which only dismisses it.
                funDialog = DialogUtils.noticeDialog(this,
                        "温馨提示",
                        "此功能需升级到最新版本才能使用",
                        "确定", (v) -> {
                            funDialog.dismiss();
                        });
                funDialog.show();
            }
        } else {
            // Jump URLs containing this insurance page path open in InsureWebActivity; every other
            // URL opens in WebActivity with flag "28". Both receive the URL as given.
            if (url.contains("module/operate/insure/save-server2.html")) {
                Intent intent = new Intent(this, InsureWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("flag", "28");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    /**
     * 信息弹出框
     *
     * @param str
     */
    private void noticeDialog(String str) {
        // Single-button notice: the second button text and its listener are null, and the only
        // button just dismisses the dialog.
        dialog = DialogUtils.getNoticeDialog(this, str,
                "知道了", null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                },
                null);
        dialog.show();
    }

    /**
     * The action bar's back area closes the screen, the same as setback.
     */
    @OnClick(R.id.iv_actionbar_left)
    public void onViewClicked() {
        finish();
    }
}
