/*
 * Runs a phone top-up screen. A typed or picked 11-digit number is looked up on the server, the
 * returned price rows fill a grid, and tapping an amount shows its country-wide and local prices
 * and requests a coupon count. Pressing one of the two charge buttons creates an order for the
 * selected row and price column, starts payment and posts the order as a sticky EventBus event.
 * Server replies arrive as JSON strings on two Handlers: handler branches on arg1 (price lookup,
 * order creation, number history) and handler1 takes the coupon count. Shared fields such as list,
 * position, money and lottery_id carry the selection between these steps, and onPause clears them
 * after a charge button was pressed.
 */
package com.solrofen.nannsmk.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.GetCodeActivity;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.activity.PhoneActivity;
import com.solrofen.nannsmk.adapter.FlushAdapter;
import com.solrofen.nannsmk.beans.EventMsg;
import com.solrofen.nannsmk.beans.InforNumberBean;
import com.solrofen.nannsmk.beans.PhoneChargeBean;
import com.solrofen.nannsmk.beans.RechargeOrderBean;
import com.solrofen.nannsmk.bill.activity.AChoiceActivity;
import com.solrofen.nannsmk.coupons.activity.SelectCouponsActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PayUtils;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.solrofen.nannsmk.wedget.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值中心
 */
public class FlushChargeFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /*按钮*/
    private Button country_charge, location_charge;

    /**
     * Row that opens AChoiceActivity with ordertype TEL; tapping it sets refresh_flag to "0", so
     * leaving for that screen keeps the current selection.
     */
    private RelativeLayout chongzhi;

    /*金额*/
    private String phone, money, amt, sale_money;

    /**
     * msg text of the last reply parsed by either handler; a price lookup with an unrecognised
     * result code shows it in a toast.
     */
    private String Msg;

    /**
     * result code of the last reply parsed by either handler; "0" means success throughout this
     * class.
     */
    private String result;

    /**
     * Carrier, province and city ids from the latest successful price lookup. httpOrder sends them
     * back unchanged, so an order carries the ids of the last number looked up.
     */
    private String isp_id, pro_id, city_id;

    /*订单ID*/
    private String order_id, order_time;

    /*返回参数*/
    private JSONObject obj;

    /*电话号码输入框*/
    private TextView phone_tx_num;
    /**
     * Tapping this row opens SelectCouponsActivity with request code 2; the chosen coupon returns
     * through onActivityResult.
     */
    private RelativeLayout relative_coupons;

    /**
     * Shows either the coupon count from handler1 or, after a coupon is picked, the deducted
     * amount.
     */
    private TextView coupontext;

    /*联系人*/
    private ImageView phone_img;

    /*显示的归属地*/
    private TextView phone_tx_add, phone_tx_add_not;

    /*网格显示充值金额*/
    private MyGridView charge_grid;

    /*网格的适配器*/
    private FlushAdapter adapter;

    /**
     * country_price shows true_price0 and privence_price shows true_price1 of the selected row,
     * the amounts country_charge and location_charge order at.
     */
    private TextView country_price, privence_price;

    /**
     * Built directly with new, so it is a separate object from the hosting activity; this class
     * only calls its lookup, order, coupon and history request methods.
     */
    private PhoneActivity phoneActivity;

    /**
     * Price rows from the last successful lookup. Grid clicks, flushSet and httpOrder all index
     * into it with the same position.
     */
    private List<PhoneChargeBean> list;

    /**
     * Fixed amounts shown in a disabled grid when the number is not supported; these rows carry
     * only data, no prices.
     */
    private List<PhoneChargeBean> list3;

    /**
     * Previously charged numbers from the history reply; it stays null until that reply succeeds,
     * and the focus listener shows the popup only when it holds at least one entry.
     */
    private List<InforNumberBean> list2 = null;

    /**
     * Loading dialog shown before each lookup or order request and dismissed by handler on
     * success, failure or a parse error.
     */
    private Dialog loadDiaLog;

    private Context context;

    private String mobile;

    /**
     * Forced-logout dialog, built each time loginDialog runs.
     */
    private Dialog logindialog;

    /**
     * Number from the contact picker with its +86 prefix removed.
     */
    private String phone1;

    /*定义一个选中颜色的判断标志*/
    private int position = 0;

    /**
     * "1" after either charge button is pressed, "0" after opening the order list or the contact
     * picker. onPause checks it to decide whether to clear the selection.
     */
    private String refresh_flag = "0";

    /**
     * Local-price row; onPause hides it, onItemClick shows it, and flushSet hides it again when
     * the selected row has no true_price1.
     */
    private RelativeLayout relate_privence;

    /**
     * Country-wide price row, handled like relate_privence but driven by true_price0.
     */
    private RelativeLayout relate_country;

    /**
     * Handles the coupon-count reply that onItemClick requests through QueryCoupons. Only SUCCESS
     * messages change the UI; a reply without result, msg or count ends in the catch and leaves
     * coupontext unchanged.
     */
    private Handler handler1=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Parsing comes before the switch, so every message on this handler must carry a
                // JSON object with result and msg, whatever its what value.
                obj = new JSONObject(msg.obj.toString());
                result = obj.getString("result");
                Msg = obj.getString("msg");
                switch (msg.what){
                    case XUtilsHelper.SUCCESS://优惠券返回数据
                        if(result.equals("0")){
                            String cou = obj.getString("count");
                            // count is compared as a string, so "0" gets the no-coupon text and
                            // any other value is shown as the number of usable coupons.
                            if(cou.equals("0")){
                                coupontext.setText("无可用卡券");
                            }else{
                                coupontext.setText(cou+"张可用卡券");
                            }
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Filled by ButterKnife.bind in onCreateView, which runs after init, so init cannot use these
     * two views.
     */
    @BindView(R.id.actually_txt)
    TextView actuallyTxt;//实际支付金额
    @BindView(R.id.actually_rl)
    RelativeLayout actuallyRl;//实际支付布局

    /*handler返回的消息*/
    private Handler handler = new Handler() {
        // Dispatches server replies by arg1: 1 is the price lookup, 2 is order creation, 3 is the
        // number history. Within each case what tells SUCCESS from FAILURE.
        @Override
        public void handleMessage(Message msg) {
            try {
                // Parsing before the switch means a FAILURE message whose obj is not JSON with msg
                // and result goes straight to the catch, which only dismisses the loading dialog.
                obj=new JSONObject(msg.obj.toString());
                Msg = obj.getString("msg");
                result=obj.getString("result");
                switch (msg.arg1) {
                    case 1:
                        switch (msg.what) {
                            case XUtilsHelper.FAILURE:
                                loadDiaLog.dismiss();
                                Toast.makeText(context, "与服务器连接异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                                break;
                            case XUtilsHelper.SUCCESS:
                                loadDiaLog.dismiss();
                                if (result.equals("0")) {
                                    // jsonUtils reassigns the list field itself, so the old rows
                                    // are replaced before the adapter is rebuilt.
                                    list = jsonUtils(msg.obj.toString());
                                    isp_id = obj.getString("isp_id");
                                    pro_id = obj.getString("prov_id");
                                    city_id = obj.getString("city_id");
                                    // An empty price list with result "0" only shows
                                    // phone_tx_add_not; the grid keeps whatever adapter it had.
                                    if (list.size() != 0) {
                                        // isp_id "0" and "1" each pick a fixed carrier label; any
                                        // other value, including an unexpected one, falls through
                                        // to the third label.
                                        if (isp_id.equals("0")) {
                                            phone_tx_add.setText("中国联通");
                                        } else if (isp_id.equals("1")) {
                                            phone_tx_add.setText("中国移动");
                                        } else {
                                            phone_tx_add.setText("中国电信");
                                        }
                                        phone_tx_add.setVisibility(View.VISIBLE);
                                        phone_tx_add_not.setVisibility(View.GONE);
                                        // Adapter mode "1" is used for real price rows, while the
                                        // unsupported case below uses mode "2" with the fixed
                                        // list.
                                        adapter = new FlushAdapter(getActivity(), list, "1");
                                        charge_grid.setAdapter(adapter);
                                        charge_grid.setEnabled(true);
                                        //默认选中第一项
                                        flushSet(0);
                                    }else{
                                        phone_tx_add_not.setVisibility(View.VISIBLE);
                                    }
                                } else if (result.equals("120018")) {
                                    // Result 120018 marks a number that cannot be charged: the
                                    // carrier label is hidden, the fixed amounts from data() are
                                    // shown and the grid is disabled.
                                    phone_tx_add.setVisibility(View.GONE);
                                    phone_tx_add_not.setText("暂不支持此号码充值");
                                    phone_tx_add_not.setVisibility(View.VISIBLE);
                                    list3=data();
                                    adapter = new FlushAdapter(getActivity(), list3, "2");
                                    charge_grid.setAdapter(adapter);
                                    charge_grid.setEnabled(false);
                                } else {
                                    Toast.makeText(context,Msg, Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        break;
                    case 2:
                        // The same obj is parsed again into objs, so objMsg and objResult hold the
                        // same values as Msg and result.
                        JSONObject objs=new JSONObject(msg.obj.toString());
                        String objMsg=objs.getString("msg");
                        String objResult=objs.getString("result");
                        if (msg.what == XUtilsHelper.FAILURE) {
                            loadDiaLog.dismiss();
                            Toast.makeText(getActivity(), "与服务器连接异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                        } else if (msg.what == XUtilsHelper.SUCCESS) {
                            loadDiaLog.dismiss();
                            if (objResult.equals("0")) {
                                //调用支付功能 准备数据
                                bean = new RechargeOrderBean();
                                // The order id is also saved in shared preferences under
                                // phone_order_id, so other screens can read it after this fragment
                                // is gone.
                                order_id=objs.getString("order_id");
                                SharePerenceUtils.put(getActivity(), "phone_order_id",order_id);
                                phone=phone_tx_num.getText().toString().trim();
                                amt=objs.getString("tr_amt");
                                order_time=objs.getString("order_time");
                                bean.setOrder_id(order_id);
                                bean.setOrder_time(order_time);
                                bean.setTr_amt(amt);
                                // The code passed to PayUtils is the same value as order_code; the
                                // amount comes from tr_amt in the reply, not from the grid.
                                PayUtils payUtils = new PayUtils(getActivity(), bean, "110203", null);
                                payUtils.startPay();
                                JSONObject object = new JSONObject();
                                object.put("tr_amt", amt);
                                object.put("order_id",order_id);
                                object.put("order_time",order_time);
                                object.put("type",objs.getString("type"));
                                object.put("flag", "3");
                                // postSticky keeps this event for subscribers that register after
                                // it is posted. The object repeats the order fields with flag "3".
                                EventBus.getDefault().postSticky(new EventMsg(object));
                            } else {
                                Toast.makeText(getActivity(),objMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 3:
                        if (msg.what == XUtilsHelper.SUCCESS) {
                            if (result.equals("0")) {
                                // A new list replaces the old history on each successful reply;
                                // entries keep only his_value.
                                list2 = new ArrayList<InforNumberBean>();
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jo = jsonArray.getJSONObject(i);
                                    InforNumberBean mh = new InforNumberBean();
                                    mh.setMumber(jo.getString("his_value"));
                                    list2.add(mh);
                                }
                            }else if(result.equals("999996")){
                                loginDialog();
                            }
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loadDiaLog.dismiss();
            }
        }
    };

    /**
     * Order details handed to PayUtils; rebuilt on each successful order reply.
     */
    RechargeOrderBean bean;

    /**
     * Order code sent to the coupon picker; the same code is passed to PayUtils.
     */
    String order_code = "110203";
    /**
     * Order type sent to the coupon picker; onClick passes the same literal TEL to the order list.
     */
    String order_type = "TEL";
    View view;
    Unbinder unbinder;//解绑用
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs before ButterKnife.bind, so the fields it sets come from findViewById while
        // the @BindView fields are still null during it.
        view = inflater.inflate(R.layout.fragment_flush, container, false);
        init(view);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    private void init(View view) {
        coupontext=(TextView)view.findViewById(R.id.coupontext);
        relative_coupons=(RelativeLayout)view.findViewById(R.id.relative_coupons);
        // Each opening copies sale_money back into money, so a coupon is always deducted from the
        // full price of the selected amount, not from an earlier discounted figure.
        relative_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SelectCouponsActivity.class);
                money=sale_money;
                intent.putExtra("flag","0");
                intent.putExtra("lottery_id",lottery_id);
                intent.putExtra("money",money);
                intent.putExtra("order_code",order_code);
                intent.putExtra("order_type",order_type);
                startActivityForResult(intent, 2);
            }
        });

        chongzhi=(RelativeLayout)view.findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(FlushChargeFragment.this);
        loadDiaLog = DialogUtils.showLoadingDialog(getActivity(), R.string.pull_to_refresh_refreshing_label);
        /*定位充值金额*/
        location_charge = (Button) view.findViewById(R.id.location_charge);
        location_charge.setOnClickListener(this);
        /*全国界别充值金额*/
        country_charge = (Button) view.findViewById(R.id.country_charge);
        country_charge.setOnClickListener(this);
        relate_privence = (RelativeLayout) view.findViewById(R.id.relate_privence);
        relate_country = (RelativeLayout) view.findViewById(R.id.relate_country);
        country_price = (TextView) view.findViewById(R.id.country_price);
        privence_price = (TextView) view.findViewById(R.id.privence_price);

        phone_img = (ImageView) view.findViewById(R.id.phone_img);
        phone_img.setOnClickListener(this);

        charge_grid = (MyGridView) view.findViewById(R.id.charge_grid);
        charge_grid.setOnItemClickListener(this);
        //点击时颜色无变化
        charge_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        context = getActivity();

        phoneActivity = new PhoneActivity();
        loadDiaLog = DialogUtils.showLoadingDialog(getActivity(), R.string.pull_to_refresh_refreshing_label);
        phone_tx_num = (TextView) view.findViewById(R.id.flash_tx_num);
        // The watcher is attached before the saved number is written, so setText already fires a
        // price lookup when that number has 11 digits and passes the format check.
        phone_tx_num.addTextChangedListener(textatch);
        phone_tx_num.setText(phoneActivity.getPhone(context));
        mobile = phone_tx_num.getText().toString().trim();
        phone_tx_add = (TextView) view.findViewById(R.id.flash_tx_add);
        phone_tx_add_not = (TextView) view.findViewById(R.id.phone_tx_add_not);

        // Shows the loading dialog when a network is available, whether or not the stored number
        // triggered a lookup.
        if(DialogUtils.isNetworkAvailable(getActivity())){
            loadDiaLog.show();
        }
        // Gaining focus shows the history popup below phone_tx_add_not, but only once list2 has
        // been filled with at least one number.
        phone_tx_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (list2 != null) {
                        if (list2.size() != 0) {
                            pupWin();
                            pupwin.showAsDropDown(phone_tx_add_not);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics, started here and ended in onPause under the same page name.
        MobclickAgent.onPageStart("FlushFragment");
    }

    /**
     * 判断通讯录权限权限
     */
    private void judgePermission() {
        String[] permission = {Manifest.permission.READ_CONTACTS};
        // Request code 1 goes to PermissionsUtils; the answer arrives through permissionsResult,
        // not through onActivityResult.
        PermissionsUtils.getInstance().chekPermissions2("获取手机通讯录为了帮助您快速填入手机号码", "通讯录权限说明", getActivity(), permission, permissionsResult, 1);
    }


    /**
     * Id of the chosen coupon, set by onActivityResult case 2 and sent with each order. An empty
     * value means no coupon, and onPause clears it after a charge.
     */
    private String lottery_id;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FlushFragment");
        // Only after a charge button was pressed: the coupon, the grid highlight, the payable row
        // and both price rows are cleared, so returning to the screen starts with no amount
        // selected.
        if(refresh_flag.equals("1")){
            lottery_id="";
            position=-1;
            actuallyRl.setVisibility(View.GONE);
            coupontext.setText("不使用卡劵");
            coupontext.setTextColor(getResources().getColor(R.color.main_bottom_no));
            if (adapter != null) {
                // change(-1) on the adapter clears the highlighted cell, matching position set to
                // -1.
                adapter.change(-1);
                adapter.notifyDataSetChanged();
            }
            relate_privence.setVisibility(View.GONE);
            relate_country.setVisibility(View.GONE);
        }
    }

    /**
     * 默认的充值金额列表
     */
    private List<PhoneChargeBean> data() {
        // Six fixed amounts from 30 to 1000. Only data is set, so a click handler reading prices
        // from these rows would get nothing.
        list3 = new ArrayList<PhoneChargeBean>();
        PhoneChargeBean ph = new PhoneChargeBean();
        ph.setData("30");
        list3.add(ph);
        PhoneChargeBean ph1 = new PhoneChargeBean();
        ph1.setData("50");
        list3.add(ph1);
        PhoneChargeBean ph2 = new PhoneChargeBean();
        ph2.setData("100");
        list3.add(ph2);
        PhoneChargeBean ph3 = new PhoneChargeBean();
        ph3.setData("200");
        list3.add(ph3);
        PhoneChargeBean ph4 = new PhoneChargeBean();
        ph4.setData("500");
        list3.add(ph4);
        PhoneChargeBean ph5 = new PhoneChargeBean();
        ph5.setData("1000");
        list3.add(ph5);
        return list3;
    }


    /**
     * 解析返回的充值
     *
     * @param response
     * @return
     */
    private List<PhoneChargeBean> jsonUtils(String response) {
        // A missing key makes getString throw, which stops the loop. The rows parsed before that
        // stay in the returned list, and an unparsable response gives an empty list.
        list = new ArrayList<PhoneChargeBean>();
        try {
            JSONObject jsObject = new JSONObject(response);
            JSONArray jsonArray = jsObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PhoneChargeBean mh = new PhoneChargeBean();
                mh.setFace_price0(jsonObject.getString("face_price0") + "");
                mh.setTrue_price0(jsonObject.getString("true_price0") + "");
                mh.setFace_price1(jsonObject.getString("face_price1") + "");
                mh.setTrue_price1(jsonObject.getString("true_price1") + "");
                mh.setData(jsonObject.getString("data"));
                list.add(mh);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // The number is read fresh on each click, so the format check uses what is in the field
        // now, not the number of the last lookup.
        String phone = phone_tx_num.getText().toString().trim();
        switch (v.getId()) {
            case R.id.chongzhi:
                // Set to "0" so onPause keeps the selection while the order list is open.
                refresh_flag="0";
                Intent intent=new Intent(getActivity(), AChoiceActivity.class);
                intent.putExtra("ordertype","TEL");
                intent.putExtra("orderstate","");
                intent.putExtra("trtype","1");
                startActivity(intent);
                break;
            case R.id.location_charge:
                // location_charge orders with flag "1", the local true_price1 column;
                // country_charge below uses flag "0" and true_price0.
                refresh_flag="1";
                if (UsualUtils.checkMobilephone(phone)) {
                    httpOrder("1");
                } else {
                    Toast.makeText(getActivity(), "输入手机号格式错误", Toast.LENGTH_SHORT).show();
                    break;
                }

                break;
            case R.id.country_charge:
                refresh_flag="1";
                if (UsualUtils.checkMobilephone(phone)) {
                    httpOrder("0");
                } else {
                    Toast.makeText(getActivity(), "输入手机号格式错误", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            case R.id.phone_img:
                judgePermission();
                break;
        }
    }

    /*充值金额*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The payable row is hidden until a coupon is picked again for the new amount.
        actuallyRl.setVisibility(View.GONE);
        // face_price0 is the amount sent to the coupon query and later reduced by the coupon, even
        // when the order is placed at the local price.
        sale_money=list.get(position).getFace_price0();
        money=sale_money;
        phoneActivity.QueryCoupons(order_code,money,handler1,getActivity());
        // Both rows are shown first and flushSet then hides any whose price is empty, so this
        // order keeps a row from staying hidden after an earlier selection.
        relate_privence.setVisibility(View.VISIBLE);
        relate_country.setVisibility(View.VISIBLE);
        // Stores the index httpOrder uses to pick the row; the parameter name hides the field,
        // hence this.position.
        this.position = position;
        adapter.change(position);
        adapter.notifyDataSetChanged();
        flushSet(position);
    }

    /*刷新数据*/
    private void flushSet(int position) {
        // An empty list leaves both rows as they are; position must be a valid index into list
        // when it is not empty.
        if (list.size() > 0) {
            // An empty true_price0 hides the country row; otherwise the value is passed through
            // UsualUtils.changeMoney before it is shown.
            if (list.get(position).getTrue_price0().equals("")) {
                relate_country.setVisibility(View.GONE);
            } else {
                country_price.setVisibility(View.VISIBLE);
                country_price.setText(UsualUtils.changeMoney(list.get(position).getTrue_price0()) + "");
            }
            if (list.get(position).getTrue_price1().equals("")) {
                relate_privence.setVisibility(View.GONE);
            } else {
                privence_price.setText(UsualUtils.changeMoney(list.get(position).getTrue_price1()) + "");
            }
        }
    }

    /*订单生成*/
    private void httpOrder(String flag) {
        // mobile is read again here, so the order goes to whatever is in the field now, while
        // isp_id, city_id and pro_id come from the last lookup.
        mobile = phone_tx_num.getText().toString().trim();
        String face_price, ysje;
    /*判断是哪一个按钮 生成订单*/
        if (flag.equals("0")) {
            face_price = list.get(position).getFace_price0();
            ysje = list.get(position).getTrue_price0();
        } else {
            face_price = list.get(position).getFace_price1();
            ysje = list.get(position).getTrue_price1();
        }
        String data = list.get(position).getData();
        // With no network nothing is sent and no message is shown; the loading dialog is shown
        // only when the request goes out.
        if(DialogUtils.isNetworkAvailable(getActivity())){
            loadDiaLog.show();
            phoneActivity.http2(lottery_id, 1, handler, isp_id, city_id, pro_id, ysje, face_price, data, flag, "", context, mobile);
        }
    }

    /**
     * 根据返回的联系人值 获取联系人的姓名和电话号码信息
     */
    private String[] getPhoneContacts(Uri contactData) {
        // Returns name and number as a two-item array. It returns null when the contact query
        // fails, and the number slot stays null if the phone query fails.
        String[] contact = new String[2];
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(contactData, null, null, null, null);
        if (cursor != null) {
            // Only the first row of each cursor is read, so a contact with several numbers yields
            // the first one the provider returns.
            cursor.moveToFirst();
        /*取得联系人姓名*/
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are matched by the contact id read from the first cursor.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phone != null) {
                phone.moveToFirst();
                contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }


    /**
     * Starts a price lookup whenever the trimmed text is exactly 11 characters and passes the
     * mobile format check; shorter or invalid input sends nothing.
     */
    private TextWatcher textatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = phone_tx_num.getText().toString().trim();
            if (str.length() == 11 && UsualUtils.checkMobilephone(str)) {
                if(DialogUtils.isNetworkAvailable(getActivity())){
                    loadDiaLog.show();
                    // mobile is updated only after the request is sent, and only when a network is
                    // available.
                    phoneActivity.http1(1, handler, context, str);
                    mobile = phone_tx_num.getText().toString().trim();
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 0:
                if (intent != null) {
                    // Request code 0 is the contact picker opened by passPermissons. The id is the
                    // last path segment of the picked URI and is looked up through the old
                    // Contacts.People table for the name and the ContactsContract phone rows for
                    // the number.
                    Uri contactUri = intent.getData();
                    //需要的联系人的id
                    String contactId = contactUri.getLastPathSegment();
                    // 在获取联系人时 需要的数据
                    String[] contacts = {Contacts.People._ID,
                            Contacts.People.NAME, Contacts.People.NUMBER};

                    // 取得id在一个特定的人，返回一个Cursor.
                    Cursor cursor1 = context.getContentResolver().query(
                            Contacts.People.CONTENT_URI, contacts,
                            Contacts.People._ID + " = ?", // 选项 为id = ？
                            new String[] { contactId },
                            // 占位置，代表id号。
                            Contacts.People.NAME); // 按升序排列

                    // The name is read into a local variable and not stored; only the number below
                    // reaches the input field.
                    if (cursor1.moveToFirst()) {
                        int nameColumn = cursor1
                                .getColumnIndex(Contacts.People.NAME);
                        String name = cursor1.getString(nameColumn);
                    }
                    cursor1.close();

                    // 取得联系人编号和电话。返回一个Cursor。多个联系人
                    String[] columnName = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.NUMBER};
                    Cursor phoneNumberRef = context
                            .getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    columnName,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[] { contactId }, null);

                    int phoneNumberColumnIndex = 0;
                    String phones = "";
                    // phones stays "" when the contact has no phone rows, so the field is cleared.
                    if (phoneNumberRef.moveToFirst()) {
                        phoneNumberColumnIndex = phoneNumberRef
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        phones = phoneNumberRef
                                .getString(phoneNumberColumnIndex);
                    }
                    phoneNumberRef.close();
                    // A +86 prefix is removed before the number is written; setText then fires the
                    // watcher, which looks the number up if 11 characters remain.
                    if (phones.contains("+86")) {
                        phone1 = phones.replace("+86", "");
                        phone_tx_num.setText(phone1);
                    } else {
                        phone_tx_num.setText(phones);
                    }

                }
                break;
            case 2:
                // Only result code 1 from the coupon picker is handled; other result codes leave
                // the coupon display unchanged.
                if(resultCode==1){
                    actuallyRl.setVisibility(View.VISIBLE);
                    String amt=intent.getStringExtra("amt");
                    lottery_id=intent.getStringExtra("lottery_id");
                    // An empty lottery_id means no coupon was chosen, so the discount text and the
                    // payable row are reset.
                    if(lottery_id.equals("")){
                        actuallyRl.setVisibility(View.GONE);
                        coupontext.setText("不使用卡劵");
                        coupontext.setTextColor(getResources().getColor(R.color.main_bottom_no));
                    }else{
                        // amt is treated as hundredths of a yuan and rounded to two decimals:
                        // "500" becomes 5.0, then 5.00, shown as "-5.00元".
                        double amts=Double.parseDouble(Integer.parseInt(amt)/100.0+"");
                        BigDecimal bg=new BigDecimal(amts).setScale(2, RoundingMode.HALF_UP);
                        coupontext.setText("-"+bg+"元");
                        coupontext.setTextColor(getResources().getColor(R.color.orange));
                        // The code treats money and amt as amounts in hundredths of a yuan, since
                        // both are divided by 100 before 元 is shown. Example: money "3000" and amt
                        // "500" show "25元", and money becomes "2500". The difference is divided
                        // exactly as a BigDecimal, so 2500 prints as "25", without decimals.
                        BigDecimal resultBigDecimal=new BigDecimal(money).subtract(new BigDecimal(amt)).divide(new BigDecimal(100));
                        // A coupon larger than the price gives a payable of 0.00; for example
                        // money "1000" with amt "2000" gives -1000, so money becomes "00".
                        if(Double.parseDouble(money)-Double.parseDouble(amt)<0){
                            money="00";
                            actuallyTxt.setText("0.00"+"元");
                        }else{
                            // money keeps the payable amount in hundredths as a whole number; the
                            // next coupon selection resets it from sale_money.
                            money=(Integer.valueOf(money)-Integer.valueOf(amt))+"";
                            actuallyTxt.setText(resultBigDecimal+"元");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /*popupwindow*/
    PopupWindow pupwin;

    /**
     * Builds a full-width popup whose items write a history number into the field and whose delete
     * button requests the history be deleted.
     */
    private void pupWin() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.phone_pupwin, null);
        pupwin = new PopupWindow(view);
        ListView lv = (ListView) view.findViewById(R.id.phone_pupwin);
        Button button = (Button) view.findViewById(R.id.delete);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are read from list2 by position, so the popup rows must follow list2's
                // order.
                String number = list2.get(position).getMumber();
                phone_tx_num.setText(number);
                pupwin.dismiss();
                // Clearing focus keeps the focus listener from opening the popup again right away;
                // setText above still starts a lookup through the watcher.
                phone_tx_num.clearFocus();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent on the shared handler with 2 as its first argument;
                // the popup closes without waiting for the reply.
                phoneActivity.deletetHistory(2, handler, context);
                pupwin.dismiss();
            }
        });
        pupwin.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pupwin.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        // A background drawable is set so that, with setOutsideTouchable, a tap outside the popup
        // dismisses it.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
    }

    /*通讯录权限返回*/
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            // Set to "0" so onPause keeps the current selection while the picker is open.
            refresh_flag="0";
            //通过，打开通讯录选择联系人
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }

        @Override
        public void forbitPermissons() {
            // A refusal only closes the dialog and shows a toast; the field is not changed.
            PermissionsUtils.getInstance().dismissDialog();
            Toast.makeText(getActivity(), "您已禁止调用通讯录相关权限，如需要使用请前往手机设置", Toast.LENGTH_LONG).show();
        }
    };

    /*下线通知（Dialog）*/
    public void loginDialog() {
        // Forced-logout dialog: both buttons clear the saved session id, start a fresh task and
        // close PhoneActivity. The first goes to GetCodeActivity with code 2, the second to
        // LoginActivity with action login.
        logindialog = DialogUtils.notiDialog(getActivity(), "下线通知", "您的账号在另一台设备登录，如果不是您本人操作，请及时修改密码", "修改密码", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePerenceUntil.setSesId(getActivity(), "");
                Intent intent = new Intent(getActivity(), GetCodeActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the existing activities, so Back
                // cannot return to the logged-out screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("code",2);
                startActivity(intent);
                PhoneActivity.close(getActivity());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePerenceUntil.setSesId(getActivity(), "");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("action", "login");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                PhoneActivity.close(getActivity());
            }
        });
        logindialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
}
