/*
 * Loads the list of app functions from the server, sorts it into three groups and binds each group
 * to its own grid. It also decides what happens when the user taps an item. function() sends a
 * C017 request, and queryCall parses the reply through funJson into list, list2 and list4. It then
 * gives those lists to the adapters for grids 1, 2 and 3. On a tap, judgeContion picks the list
 * for the tapped page and checks the item's state and login rules. If those checks pass, judge
 * maps the item's function code to an activity to start. A tap is handled only after a successful
 * load, because until then list, list2 and list4 are null.
 */
package com.solrofen.nannsmk.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.QueryCardActivity;
import com.solrofen.nannsmk.activity.CitizenCardActivity;
import com.solrofen.nannsmk.activity.InvoiceWebActivity;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.activity.PhoneActivity;
import com.solrofen.nannsmk.activity.ServicePotActivity;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.activity.TureNameActivity;
import com.solrofen.nannsmk.activity.WateracountActivity;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.adapter.FunctionAdapter;
import com.solrofen.nannsmk.adapter.FunctionBellowAdapter;
import com.solrofen.nannsmk.aircard.activity.AirCardMainActivity;
import com.solrofen.nannsmk.applycard.activity.ApplyQueryActivity;
import com.solrofen.nannsmk.applycard.activity.SelectTypeActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.FunctionBean;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.buscode.activity.BusCodeActivity;
import com.solrofen.nannsmk.buscode.activity.SetBusCodeActivity;
import com.solrofen.nannsmk.cardbalance.activity.CardBanlanceActivity;
import com.solrofen.nannsmk.coupons.activity.CardcouponsListActivity;
import com.solrofen.nannsmk.coupons.activity.CouponExchangeActivity;
import com.solrofen.nannsmk.function.account.ui.BalanceBaoActivity;
import com.solrofen.nannsmk.function.account.ui.RechargeCardActivity;
import com.solrofen.nannsmk.function.cardmange.ui.CardRechargeActivity;
import com.solrofen.nannsmk.function.schoolcard.ui.StudentNoActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.limited.activity.LimitedListActivity;
import com.solrofen.nannsmk.limited.activity.LimitedMainActivity;
import com.solrofen.nannsmk.nfc.NFCActivity;
import com.solrofen.nannsmk.park.activity.ParkManageActivity;
import com.solrofen.nannsmk.plkfunction.activity.Blt1Activity;
import com.solrofen.nannsmk.shop.activity.FindBillActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.view.AllFunctionView;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the all-functions view; baseHttp and showToast are called unqualified and come
 * from BaseModel, which this class extends.
 */
public class AllFunctionPresenter extends BaseModel {
    /**
     * Items whose scope is "1", shown in grid 1; replaced on every successful load and also by
     * getlist.
     */
    private List<FunctionBean> list;
    /**
     * Items whose scope is "2", shown in grid 2.
     */
    private List<FunctionBean> list2;
    /**
     * Points to whichever of list, list2 or list4 the last tap used; it is an alias, not a copy,
     * so the initial empty list is dropped on the first tap.
     */
    private List<FunctionBean> list3= new ArrayList<FunctionBean>();
    /**
     * Items whose scope is neither "1" nor "2", shown in grid 3.
     */
    private List<FunctionBean> list4;
    private FunctionAdapter adapter;
    private FunctionBellowAdapter adapter2,adapter3;
    private Context context;
    private AllFunctionView view;
    /**
     * Function state and login rule of the most recently tapped item, read from its bean in
     * judgeContion.
     */
    private String state,loginstate;
    /**
     * Kept as fields so the anonymous click listeners can dismiss the same dialog they belong to.
     */
    private Dialog noticeDialog;
    private Dialog noticeDialog1;
    private Dialog dialog;
    private Dialog funDialog;

    /**
     * Only stores the context and view; no request is sent until function() is called.
     */
    public AllFunctionPresenter(Context context, AllFunctionView view) {
        this.context = context;
        this.view = view;
    }
    /**
     * Does nothing, not even a toast, when the network is unavailable; otherwise builds the C017
     * request from the app version, session id and encrypted login name.
     */
    public void function() {
          if (DialogUtils.isNetworkAvailable(context)){
              JSONObject json = new JSONObject();

        try {
            json.put("trcode", "C017");
            json.put("app_version", SystemUtils.getVersionName(context));
            json.put("ses_id", SharePerenceUntil.getSesId(context));
            String edna = SharePerenceUntil.getLoginName(context);
                  // The stored login name is SM2-encrypted with AppConsts.Pbk before sending; if
                  // encryption throws, the generic catch prints it and baseHttp is never reached,
                  // so no request goes out.
                  edna = UnionCipher.encryptDataBySM2(edna, AppConsts.Pbk);
                  json.put("login_name", edna);
            // The reply is handled asynchronously by queryCall, so the grids are filled only after
            // onSuccess runs.
            baseHttp(context, json, queryCall);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
    }

    private HttpCallback queryCall = new HttpCallback() {
		public void onSuccess(String result) {
			try {
                    JSONObject json = new JSONObject(result);
                    // Both "result" and "msg" must be present; if either is missing, getString
                    // throws, the catch prints it, and nothing is shown to the user.
                    String res = json.getString("result");
                    String msg = json.getString("msg");
                    // A result of "0" means success; any other code shows the server's msg text
                    // instead of touching the grids.
                    if ( res.equals("0")) {
                        // funJson must run first because it creates the three lists that the
                        // adapters below receive.
                        funJson(result);
                        // Grid numbers match scopes: grid 1 gets scope "1", grid 2 gets scope "2",
                        // grid 3 gets every other scope.
                        adapter = new FunctionAdapter(context, list);
                        view.getGrid(1).setAdapter(adapter);
                        adapter2 = new FunctionBellowAdapter(context, list2);
                        view.getGrid(2).setAdapter(adapter2);
                        adapter3 = new FunctionBellowAdapter(context, list4);
                        view.getGrid(3).setAdapter(adapter3);
                    }else {
                           showToast(context,msg);
                    }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public void onError(String error) {
              // Network or server failures show one fixed message, whatever the error text was.
              showToast(context,"与服务器连接异常，请稍候再试！");
		}
	};


    /**
     * 对得到的数据解析后封装到FunctionBean列表中
     * @param s 服务器返回的JSON字符串
     */
    private void funJson(String s) {
           // Fresh lists are created on every call so a repeated load does not append to the
           // previous items.
           list2=new ArrayList<>();
          list = new ArrayList<>();
          list4 = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(s);
            // A missing "list" array throws at once and leaves all three lists empty.
            JSONArray array = json.getJSONArray("list");
            FunctionBean fun = null;
            // If any item lacks one of the read keys, the exception stops the loop, and the lists
            // keep only the items parsed before it.
            for (int i = 0; i < array.length(); i++) {
                  fun = new FunctionBean();
                  JSONObject object = array.getJSONObject(i);
                  fun.setFun_code(object.getString("func_code"));
                  fun.setFun_state(object.getString("func_state"));
                  fun.setFunctname(object.getString("func_name"));
                  fun.setImg_url(object.getString("img_url"));
                  fun.setVilidate(object.getString("vilidate"));
                // Routing example: scopes "1", "2", "3", "0" in that order put one item in list,
                // one in list2, and the last two in list4, since every value other than "1" or "2"
                // falls to the else branch.
                String buff_flag=object.getString("scope");

                  if (buff_flag.equals("1")) {
                  list.add(fun);
                  } else if (buff_flag.equals("2")) {
                  list2.add(fun);
                  } else {
                      list4.add(fun);
                  }
            }
        } catch (JSONException e) {
               e.printStackTrace();
        }
    }

    /**
     * page selects the list: 1 gives list, 2 gives list2, and any other number gives list4.
     * Position comes from the view, so it must be a valid index into that list; otherwise get
     * throws. Example: page 2 with position 3 reads the fourth item of list2.
     */
    public void judgeContion(int page) {
          int position = view.getPostion();
        if (page==1) {
            list3=list;
        }else if (page==2) {
            list3=list2;
        }else {
            list3=list4;
        }
        // State "0" continues to the login checks, "1" and "2" show a notice, and any other value
        // does nothing.
        state = list3.get(position).getFun_state();
        loginstate=list3.get(position).getVilidate();
        //0开通-1即将上线-2维护中
        if (state.equals("0")){
           //1无需登录-2需登录-3需登录并实名认证
            if (loginstate.equals("1")){
                judge(position,list3);
            }else if (loginstate.equals("2")){
                // An empty session id means not logged in; the login screen opens with action
                // "login", and the tapped function is not opened by this call.
                String sesId = SharePerenceUntil.getSesId(context);
                  if (sesId.equals("")) {
                      Intent intent = new Intent(context, LoginActivity.class);
                      intent.putExtra("action", "login");
                      context.startActivity(intent);
                  }else {judge(position,list3);}
            }else if (loginstate.equals("3")){
                String sesId = SharePerenceUntil.getSesId(context);
                // Both the verify flag and the account id are read from preferences here; the
                // verify flag is tested first.
                String verify = SharePerenceUntil.getVerify(context);
                String name = SharePerenceUntil.getAccId(context);
                if (sesId.equals("")) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("action", "login");
                    context.startActivity(intent);
                }else {
                    // A verify flag of "0" offers the TureNameActivity flow. A non-zero flag with
                    // an empty account id offers TureName3Activity instead. Only when both checks
                    // pass is the function opened.
                    if (verify.equals("0")) {
                  // The field is assigned before show(), so the listeners' dismiss() calls reach
                  // this dialog.
                  noticeDialog=DialogUtils.getNoticeDialog(context, "您尚未进行实名认证，请点击“确认”键前往实名认证操作", "取消", "确认", new View.OnClickListener() {
                      public void onClick(View v) {
                          noticeDialog.dismiss();
                      }
                  }, new View.OnClickListener() {
                      public void onClick(View v) {
                          Intent intent = new Intent(context, TureNameActivity.class);
                          context.startActivity(intent);
                          noticeDialog.dismiss();
                      }
                  });
                    noticeDialog.show();
                    } else if (name.equals("")) {
                  noticeDialog1=DialogUtils.getNoticeDialog(context, "实名认证未完成,是否继续", "取消", "确定", new View.OnClickListener() {
                      public void onClick(View v) {
                          noticeDialog1.dismiss();
                      }
                  }, new View.OnClickListener() {

                      public void onClick(View v) {
                          Intent intent = new Intent(context, TureName3Activity.class);
                          context.startActivity(intent);
                          noticeDialog1.dismiss();
                      }
                  });
                    noticeDialog1.show();
                     } else {
                              // Logged in, verified and with an account id, so the item is routed
                              // like an open function.
                              judge(position,list3);
                    }
                }
            }
        }else if (state.equals("1")){
           noticeDialog("功能即将上线，敬请期待");
        }else if (state.equals("2")){
          noticeDialog("功能维护中，请稍候再试");
        }
    }
    /**
     * Compares the item's function code case-sensitively against known codes and starts the
     * matching activity. Some targets take an extra that selects a mode: CitizenCardActivity gets
     * flagpage "7" for my_card and "6" for card_lost.
     */
    public void judge(int position, List<FunctionBean> list3) {
        String fun_code = list3.get(position).getFun_code();
        if (fun_code.equals("my_card")) {
            Intent intent = new Intent(context, CitizenCardActivity.class);
            intent.putExtra("flagpage", "7");
            context.startActivity(intent);
        } else if (fun_code.equals("card_lost")) {
            Intent intent = new Intent(context, CitizenCardActivity.class);
            intent.putExtra("flagpage", "6");
            context.startActivity(intent);
        }else if (fun_code.equals("my_order")) {
            Intent intent = new Intent(context, BillActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("stu_card")) {
            Intent intent = new Intent(context, StudentNoActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("mobile_chg")) {
            Intent intent = new Intent(context, PhoneActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("water_consume")) {
            Intent intent = new Intent(context, WateracountActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("park_consume")) {
            Intent intent = new Intent(context, ParkManageActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("search_subway")) {
            Intent intent = new Intent(context, QueryCardActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("lottery_package")) {
            Intent intent = new Intent(context, CardcouponsListActivity.class);
            intent.putExtra("flagpage", "1");
            context.startActivity(intent);
        }else if (fun_code.equals("lottery_exchange")) {
            Intent intent = new Intent(context, CouponExchangeActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("net_account_chg")) {
            Intent intent = new Intent(context, RechargeCardActivity.class);
            // The same flag "2" is passed to both recharge screens here.
            intent.putExtra("flag", "2");
            context.startActivity(intent);
        }else if (fun_code.equals("card_pre_chg")) {
            Intent intent = new Intent(context, CardRechargeActivity.class);
            intent.putExtra("flag", "2");
            context.startActivity(intent);
        }else if (fun_code.equals("net_account_balance")) {
            Intent intent = new Intent(context, BalanceBaoActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("service_branch")) {
            Intent intent = new Intent(context, ServicePotActivity.class);
            // service_branch opens ServicePotActivity with flag "0".
            intent.putExtra("flag", "0");
            context.startActivity(intent);
        }else if (fun_code.equals("actualizar")) {
            // actualizar and pay_NFC both open NFCActivity, just as search_subway and
            // search_cardholder both open QueryCardActivity.
            Intent intent = new Intent(context, NFCActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("pay_NFC")) {
            Intent intent = new Intent(context, NFCActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("search_cardholder")) {
            Intent intent = new Intent(context, QueryCardActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("app_bluetooth")) {
                Intent intent = new Intent(context, Blt1Activity.class);
                context.startActivity(intent);
                // Stores "bluetooth" as "1" in preferences after the Bluetooth screen is launched.
                SharePerenceUtils.put(context,"bluetooth","1");
        }else if (fun_code.equals("ele_invoice")) {
            Intent intent = new Intent(context, InvoiceWebActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("card_balance")) {
            Intent intent = new Intent(context, CardBanlanceActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("micro_mall")) {//打开微店
            Intent intent = new Intent(context, WebActivity.class);
            // WebActivity is shared; flag "20" here and "21" for crowd_funding select which page
            // it loads.
            intent.putExtra("flag","20");
                context.startActivity(intent);
        }else if (fun_code.equals("apply_card_change")) {//换卡申请
            Intent intent = new Intent(context, SelectTypeActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("cargo_out")) {//支付出货
            Intent intent = new Intent(context, FindBillActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("crowd_funding")) {//众筹
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("flag","21");
            context.startActivity(intent);
        }else if (fun_code.equals("tsm")) {
            Intent intent = new Intent(context, AirCardMainActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("ApplyProgress")) {//申领进度查询
            Intent intent = new Intent(context, ApplyQueryActivity.class);
            context.startActivity(intent);
        }else if (fun_code.equals("card_audit")) {
                // card_audit and audit_progress lead to two different screens of the same limited
                // package.
                Intent intent = new Intent(context, LimitedMainActivity.class);
                context.startActivity(intent);
          }else if (fun_code.equals("audit_progress")) {
                Intent intent = new Intent(context, LimitedListActivity.class);
                context.startActivity(intent);
          }else if (fun_code.equals("busQR_code")) {
                //code_flag为空或为1时先进入乘车码设置页
                  String code_flag = (String) SharePerenceUtils.get(context,"code_flag","");
                  // An empty or "1" flag sends the user to the bus-code setup screen; any other
                  // stored value opens the code itself.
                  if (code_flag.equals("")||code_flag==null||code_flag.equals("1")) {
                      Intent intent = new Intent(context, SetBusCodeActivity.class);
                      context.startActivity(intent);
                  }else {
                      Intent intent = new Intent(context, BusCodeActivity.class);
                      context.startActivity(intent);
                  }
        }else{
            // Any code not listed above falls here and is reported as needing a newer app version.
            funDialog= DialogUtils.noticeDialog(context, "温馨提示", "此功能需升级到最新版本才能使用", "确定", new View.OnClickListener() {
                public void onClick(View v) {
                    funDialog.dismiss();
                }
            });
            funDialog.show();
        }
    }
    //取list2中第8项起的功能重新组成list
    private List<FunctionBean> getlist() {
        list = new ArrayList<FunctionBean>();
        for (int i = 0; i < list2.size(); i++) {
            if (i > 6) {
                list.add(i - 7, list2.get(i));
            }
            // Logs every index under tag "lsh", including those that are skipped.
            Log.i("lsh", ""+i);
        }
        return list;
    }
    /**
     * Shows a one-button notice with the given text; the second button's label and listener are
     * passed as null.
     */
    private void noticeDialog(String str) {
        dialog=DialogUtils.getNoticeDialog(context, str, "知道了", null, 
        		new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, null);
        // The dialog is kept in a field so its own button can dismiss it; each call replaces the
        // previous reference.
        dialog.show();
    }
}
