/*
 * Drives a phone top-up screen. A typed, history-picked or contact-picked 11-digit number triggers
 * a server lookup whose reply fills a grid of top-up amounts and a carrier label, or a disabled
 * grid of default values when the number is refused. Choosing an amount stores its true price in
 * sale_money and money, clears any coupon and asks for the coupon count; the coupon picker's
 * result then lowers money and shows the amount still to pay. The charge button checks the number,
 * the price list and the selection, then requests an order; the reply starts payment and posts a
 * sticky EventBus event. Server calls go through a PhoneActivity instance and report back to
 * handler or handler1, which share list, position, lottery_id and money with the click code, while
 * refresh_flag lets onPause clear the selection after an order was placed.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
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
import com.solrofen.nannsmk.adapter.PhoneAdapter;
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
 * Acts as the grid's item-click listener and as the click listener for the record, contact and
 * charge views; both roles read and write the shared position field, which is -1 while no amount
 * is selected.
 */
public class PhoneChargeFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.actually_rl)
    RelativeLayout actuallyRl;
    @BindView(R.id.actually_txt)
    TextView actuallyTxt;

    private String lottery_id; // 优惠券Id
    /**
     * Amount handed to the coupon picker and reduced by the chosen coupon; it is reset from
     * sale_money before each coupon pick, so a second coupon choice is subtracted from the full
     * price, not from the previous result.
     */
    private String money; // 订单金额
    /**
     * order_type and order_code are sent with the coupon picker request and the coupon count
     * query; the same business code also appears literally in the PayUtils call.
     */
    String order_type = "TEL"; // 订单类型
    String order_code = "110201"; // 业务类型编码
    private TextView coupontext; // 优惠券
    private RelativeLayout realtive_coupons; // 查询优惠券
    /**
     * Set only in onItemClick, to the selected item's true price.
     */
    private String sale_money; // 商品金额，在切换优惠券时，订单金额也会发生变化
    /**
     * Written only when a picked contact number carried the +86 prefix; the charge branch of
     * onClick uses its own local variable of the same name.
     */
    private String phone1;

    private PhoneAdapter adapter;
    private PopupWindow pupwin;
    private String Msg;
    private Context context;
    /**
     * Last reply parsed by either handler; both handlers overwrite obj, result and Msg, so these
     * values only describe the most recent message.
     */
    private JSONObject obj;
    private JSONObject objorder;
    private String result;
    private String phone;
    private String amt;
    private String order_id;
    private String order_time;
    /**
     * Created once in init and reused: shown before lookups and order requests, dismissed by
     * handler.
     */
    private Dialog loadDialog;// 加载框
    private Dialog loadDiaLog;// 加载框
    private Dialog logindialog;// 重复登录
    private RelativeLayout chongzhi;
    private Button phone_charge;
    private ImageView phone_img;
    private GridView charge_grid;
    private TextView phone_tx_num;
    private TextView phone_tx_add;
    private TextView phone_tx_add_not;
    /**
     * Rebuilt for each successful order reply and passed to PayUtils.
     */
    private RechargeOrderBean bean;
    private String pro_id;
    private String city_id;
    private String isp_id;
    /**
     * Becomes "1" only after a charge request was sent; the coupon, record and contact paths reset
     * it to "0" before leaving, so only leaving after a charge makes onPause clear the coupon and
     * selection.
     */
    private String refresh_flag = "0"; // 是否需要刷新
    /**
     * Last number for which a lookup was started; set in init and in the text watcher.
     */
    private String mobile;// 手机号码

    View view;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_phone,container,false);
        // init runs before ButterKnife.bind, so actuallyRl and actuallyTxt are still null inside
        // init and must not be touched there.
        init(view);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    /**
     * Helper object through which every server call, history delete and stored-phone read in this
     * fragment goes; it is created in init.
     */
    PhoneActivity phoneActiity;

    private void init(View view){
        // Holds the host activity and is passed to the helper calls and to the content resolver
        // queries in onActivityResult.
        context=getActivity();
        coupontext = view.findViewById(R.id.coupontext); // 可用优惠券的张数或金额
        realtive_coupons =  view.findViewById(R.id.realtive_coupons); // 查询可用优惠券
        realtive_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the pre-coupon amount so the picker sees the full price; refresh_flag
                // goes to "0" so the trip to the picker does not clear the selection in onPause.
                money = sale_money;
                refresh_flag = "0";
                Intent intent = new Intent(getActivity(), SelectCouponsActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("lottery_id", lottery_id);
                intent.putExtra("money", money);
                intent.putExtra("order_code", order_code);
                intent.putExtra("order_type", order_type);
                // Request code 2 routes the picker's reply to the coupon branch of
                // onActivityResult, which acts only on result code 1.
                startActivityForResult(intent, 2);
            }
        });
        loadDialog = DialogUtils.showLoadingDialog(getActivity(), R.string.pull_to_refresh_refreshing_label);
        phone_charge = view.findViewById(R.id.phone_charge);
        phone_charge.setOnClickListener(this);
        phoneActiity=new PhoneActivity();
        phone_img = view.findViewById(R.id.phone_img);
        phone_img.setOnClickListener(this);

        charge_grid =  view.findViewById(R.id.charge_grid);
        // A transparent selector removes the default highlight; the chosen cell is marked through
        // the adapter's change call instead.
        charge_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        charge_grid.setOnItemClickListener(this);
        loadDiaLog = DialogUtils.showLoadingDialog(getActivity(), R.string.pull_to_refresh_refreshing_label);
        chongzhi =  view.findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this);
        phone_tx_num = view.findViewById(R.id.phone_tx_num);
        phone_tx_num.addTextChangedListener(textatch);
        // The watcher is attached before the stored number is filled in, so a valid 11-digit
        // stored number immediately triggers the carrier and price lookup.
        phone_tx_num.setText(phoneActiity.getPhone(context));
        mobile = phone_tx_num.getText().toString().trim();
        phone_tx_add = view.findViewById(R.id.phone_tx_add);
        phone_tx_add_not = view.findViewById(R.id.phone_tx_add_not);
        // Shows the loading dialog only when the network is available, the same condition the
        // watcher checks before its lookup.
        if (DialogUtils.isNetworkAvailable(getActivity())) {
            loadDialog.show();
        }
        phone_tx_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {// 显示历史记录
                // The history popup opens only once handler has filled list2 from a history reply
                // with at least one entry; it is rebuilt on each focus gain and dropped below the
                // not-supported label.
                if (hasFocus && list2 != null && list2.size() != 0) {
                    pupWin();
                    pupwin.showAsDropDown(phone_tx_add_not);
                }
            }
        });
    }

    /***
     * 页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are paired: onPageStart here and onPageEnd in onPause use the same page
        // name.
        MobclickAgent.onPageStart("PhoneChargeActivity");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PhoneChargeActivity");
        // After a charge request, leaving the screen drops the coupon, hides the to-pay row and
        // clears the grid selection, so no amount or coupon is chosen when the screen resumes;
        // refresh_flag stays "1", so later pauses repeat this.
        if (refresh_flag.equals("1")) {
            lottery_id = "";
            position = -1;
            actuallyRl.setVisibility(View.GONE);
            coupontext.setText("不使用卡劵");
            coupontext.setTextColor(getResources().getColor(R.color.main_bottom_no));
            adapter.change(-1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 创建Gridview数据
     *
     * @return
     */
    private List<PhoneChargeBean> data() {
        // Builds a fresh list of six fixed face values with no true price; handler shows it, in
        // adapter mode "2" with the grid disabled, when the server refuses the number.
        list3 = new ArrayList<PhoneChargeBean>();
        PhoneChargeBean bean = new PhoneChargeBean();
        bean.setFace_price0("3000");
        list3.add(bean);
        bean = new PhoneChargeBean();
        bean.setFace_price0("5000");
        list3.add(bean);
        bean = new PhoneChargeBean();
        bean.setFace_price0("10000");
        list3.add(bean);
        bean = new PhoneChargeBean();
        bean.setFace_price0("20000");
        list3.add(bean);
        bean = new PhoneChargeBean();
        bean.setFace_price0("50000");
        list3.add(bean);
        bean = new PhoneChargeBean();
        bean.setFace_price0("1000");
        list3.add(bean);
        return list3;
    }

    /**
     * Server price list for the current number; null after a refused number and empty or partial
     * after a parse error, and the charge button refuses both the null and the empty case.
     */
    private List<PhoneChargeBean> list;
    /**
     * Default face-value list shown only for refused numbers; onClick charges from list, never
     * from this one.
     */
    private List<PhoneChargeBean> list3;

    /**
     * 解析json,生成充值金额列表
     */
    private List<PhoneChargeBean> jsonUtil(String result) {
        // 解析数据
        list = new ArrayList<PhoneChargeBean>();
        try {
            // Reads the reply's list array; each entry's face_price and true_price become one
            // bean.
            JSONObject json = new JSONObject(result);
            JSONArray jsonarray = json.getJSONArray("list");

            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject json1 = jsonarray.getJSONObject(i);
                PhoneChargeBean mem = new PhoneChargeBean();
                mem.setFace_price0("" + json1.getString("face_price"));
                mem.setTrue_price0("" + json1.getString("true_price"));
                list.add(mem);
            }
        } catch (JSONException e) {
            // On a JSONException the list keeps the entries parsed before the error, or stays
            // empty when list is missing, and handler treats an empty list as not supported.
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Builds a new popup window on every call and assigns it to pupwin, which the item and delete
     * listeners below dismiss.
     */
    private void pupWin() {
        View contentViewpupwin = LayoutInflater.from(getActivity())
                .inflate(R.layout.phone_pupwin, null);
        pupwin = new PopupWindow(contentViewpupwin);
        ListView pupwin_phone_charge = (ListView) contentViewpupwin.findViewById(R.id.phone_pupwin);
        Button delete=(Button) contentViewpupwin.findViewById(R.id.delete);
        pupwin_phone_charge.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes list2, the history parsed in handler; setting the text re-runs
                // the watcher, which starts a lookup when the entry is a valid 11-digit number.
                String num = list2.get(position).getMumber();
                phone_tx_num.setText(num);
                pupwin.dismiss();
                phone_tx_num.clearFocus();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Asks the helper to delete the history with argument 1 and passes handler, so the
                // reply comes back to the shared handler.
                phoneActiity.deletetHistory(1,handler,context);
                pupwin.dismiss();
            }
        });
        pupwin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        // A background drawable is set so that, together with outside touchability, taps outside
        // the window dismiss it.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);

    }

    /**
     * Single handler for three kinds of replies told apart by msg.arg1: 1 is the carrier and price
     * lookup, 2 is order creation, 3 is the number history. Every message, success or failure, is
     * first parsed as JSON and must carry result and msg; if parsing fails the catch only
     * dismisses the loading dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                obj = new JSONObject(msg.obj.toString());
                result = obj.getString("result");
                Msg = obj.getString("msg");
                switch (msg.arg1) {
                    case 1:
                        // A transport failure only dismisses the dialog and shows a fixed toast;
                        // the grid keeps its previous content.
                        if (msg.what == XUtilsHelper.FAILURE) {
                            loadDialog.dismiss();
                            Toast.makeText(getActivity(), "与服务器连接异常，请稍后重试",
                                    Toast.LENGTH_LONG).show();
                        } else if (msg.what == XUtilsHelper.SUCCESS) {
                            loadDialog.dismiss();
                            if (result.equals("0")) {
                                objorder = new JSONObject(msg.obj.toString());
                                // The carrier and region ids are kept for the order request; they
                                // are read before the list check, so a missing field jumps to the
                                // catch block with the grid unchanged.
                                isp_id = obj.getString("isp_id");
                                pro_id = obj.getString("prov_id");
                                city_id = obj.getString("city_id");
                                list = jsonUtil(msg.obj.toString());
                                // An empty price list leaves the previous grid and adapter in
                                // place, disables the grid and shows the "not supported" label.
                                if (list.size() == 0) {
                                    phone_tx_add_not.setVisibility(View.VISIBLE);
                                    charge_grid.setEnabled(false);
                                    return;
                                }
                                // 运营商
                                if (isp_id.equals("0")) {
                                    phone_tx_add.setText("中国联通");
                                } else if (isp_id.equals("1")) {
                                    phone_tx_add.setText("中国移动");
                                } else {
                                    phone_tx_add.setText("中国电信");
                                }
                                phone_tx_add.setVisibility(View.VISIBLE);
                                phone_tx_add_not.setVisibility(View.GONE);
                                // Resets the selection because the new adapter lists other items;
                                // the charge button then asks for an amount until one is picked.
                                position = -1;
                                adapter = new PhoneAdapter(getActivity(), list, "1");
                                charge_grid.setAdapter(adapter);
                                charge_grid.setEnabled(true);
                            } else if (result.equals("120018")) {
                                // 不支持的号码，显示默认面值且不可选择
                                phone_tx_add.setVisibility(View.GONE);
                                phone_tx_add_not.setText("暂不支持此号码充值");
                                phone_tx_add_not.setVisibility(View.VISIBLE);
                                // Setting list to null makes the charge button refuse this number
                                // even though a grid of default values is shown; the loading
                                // dialog was already dismissed above.
                                list = null;
                                position = -1;
                                list3 = data();
                                adapter = new PhoneAdapter(getActivity(), list3, "2");
                                charge_grid.setAdapter(adapter);
                                charge_grid.setEnabled(false);
                            } else {
                                // Any other result code shows the server's message and leaves the
                                // previous grid in place.
                                loadDialog.dismiss();
                                Toast.makeText(getActivity(), Msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 2:

                        if (msg.what == XUtilsHelper.FAILURE) {
                            // The charge button was disabled when the request went out and is
                            // re-enabled for every reply, success or failure, so the user can
                            // retry.
                            phone_charge.setEnabled(true);
                            loadDialog.dismiss();
                            Toast.makeText(getActivity(), "与服务器连接异常，请稍后重试！",
                                    Toast.LENGTH_SHORT).show();
                        } else if (msg.what == XUtilsHelper.SUCCESS) {
                            phone_charge.setEnabled(true);
                            loadDialog.dismiss();
                            if (result.equals("0")) {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                bean = new RechargeOrderBean();
                                order_id = jsonObject.getString("order_id");
                                // The order id is stored under phone_order_id in shared
                                // preferences before payment starts.
                                SharePerenceUtils.put(getActivity(), "phone_order_id",
                                        order_id);
                                phone = phone_tx_num.getText().toString().trim();
                                amt = jsonObject.getString("tr_amt");
                                order_time = jsonObject.getString("order_time");
                                bean.setTr_amt(amt);
                                bean.setOrder_time(order_time);
                                bean.setOrder_id(order_id);
                                // Payment uses the server's order id, amount and time with the
                                // same business code as order_code.
                                PayUtils pay = new PayUtils(getActivity(), bean,
                                        "110201", null);
                                pay.startPay();
                                JSONObject object = new JSONObject();
                                object.put("tr_amt", amt);
                                object.put("order_id", order_id);
                                object.put("order_time", order_time);
                                object.put("type", obj.getString("type"));
                                object.put("flag", "3");
                                // A sticky post keeps the event available for subscribers that
                                // register after it is sent; flag "3" and the reply's type field
                                // go along with the order data.
                                EventBus.getDefault().postSticky(new EventMsg(object));
                            } else {
                                loadDialog.dismiss();
                                Toast.makeText(getActivity(), Msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 3:
                        if (msg.what == XUtilsHelper.SUCCESS) {
                            if (result.equals("0")) {
                                // Replaces list2 with the his_value entries in the order the
                                // server sent them; a failed request or another result code leaves
                                // the previous list2 in place.
                                list2 = new ArrayList<InforNumberBean>();
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                JSONArray array = jsonObject.getJSONArray("list");
                                for (int i = 0; i < array.length(); i++) {
                                    InforNumberBean bean = new InforNumberBean();
                                    JSONObject object = array.getJSONObject(i);
                                    bean.setMumber(object.getString("his_value"));
                                    list2.add(bean);
                                }
                            } else if (result.equals("999996")) {
                                // Result 999996 opens the offline notice, which clears the session
                                // and leads to login or code verification.
                                loginDialog();
                            }
                        }
                        break;
                }
            } catch (JSONException e) {
                loadDialog.dismiss();
                e.printStackTrace();
            }
        }

        ;
    };
    /**
     * Receives the coupon count reply requested in onItemClick and shares obj, result and Msg with
     * handler. A count of "0" gets the no-coupon text and any other count is shown with its
     * number; non-zero results and failure messages change nothing, and a parse error is only
     * printed.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                obj = new JSONObject(msg.obj.toString());
                result = obj.getString("result");
                Msg = obj.getString("msg");
                if (msg.what == XUtilsHelper.SUCCESS) {
                    if (result.equals("0")) {
                        String count = obj.getString("count");
                        if (count.equals("0")) {
                            coupontext.setText("无可用卡券");
                        } else {
                            coupontext.setText(count + "张可用卡券");
                        }
                    } else {
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ;
    };
    /**
     * History numbers for the popup; null until a history reply succeeds, and the focus listener
     * skips the popup while it is null or empty.
     */
    private List<InforNumberBean> list2 = null;
    private TextWatcher textatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a trimmed 11-digit text that passes checkMobilephone starts a lookup, and only
            // with network available; every other edit is ignored, so the grid keeps the previous
            // number's prices while the user is still typing.
            String phone = phone_tx_num.getText().toString().trim();

            if (phone.length() == 11) {
                if (UsualUtils.checkMobilephone(phone)) {
                    if (DialogUtils.isNetworkAvailable(getActivity())) {
                        loadDialog.show();
                        // The lookup's reply comes back through handler; mobile is updated only
                        // once the request has been sent.
                        phoneActiity.http1(0, handler,context,phone);
                        mobile = phone_tx_num.getText().toString().trim();
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    };

    /***
     * 点击界面图片及按钮监听事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chongzhi:// 充值记录
                // Clears refresh_flag so leaving for the record screen does not wipe the coupon
                // and amount selection in onPause.
                refresh_flag = "0";
                Intent intent = new Intent(getActivity(), AChoiceActivity.class);
                intent.putExtra("ordertype", "TEL");
                intent.putExtra("orderstate", "");
                intent.putExtra("trtype", "0");
                startActivity(intent);
                break;
            case R.id.phone_img: // 通讯录
                // 判断运行时权限
                judgePermission();
                break;
            case R.id.phone_charge:
                // Checks run in this order: number format, a non-empty server price list (null
                // after a refused number), then a chosen amount; each failure shows a toast and
                // sends nothing.
                String phone1 = phone_tx_num.getText().toString().trim();
                if (!UsualUtils.checkMobilephone(phone1)) {
                    Toast.makeText(getActivity(), "输入手机号格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (list == null || list.size() <= 0) {
                    Toast.makeText(getActivity(), "暂不支持该手机号充值!",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (position == -1) {
                    Toast.makeText(getActivity(), "请选择充值金额!", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // position is an index into list, the server price list the grid shows; both the
                // face price and the true price of that item are sent.
                String face_price = list.get(position).getFace_price0();
                String true_price = list.get(position).getTrue_price0();
                // With no network the button does nothing and shows no message.
                if (DialogUtils.isNetworkAvailable(getActivity())) {
                    loadDialog.show();
                    // The button stays disabled until handler's order reply, and refresh_flag "1"
                    // makes the next onPause clear the selection and coupon.
                    phone_charge.setEnabled(false);
                    refresh_flag = "1";
                    // lottery_id is the coupon chosen after the last amount pick, or "" when none
                    // was chosen, because a selected position only comes from onItemClick, which
                    // resets it.
                    phoneActiity.http2(lottery_id,0,handler,isp_id,city_id,pro_id,true_price,face_price,null,null,"",context,phone1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Index of the selected grid cell in list, or -1 when nothing is selected; reset whenever a
     * new adapter is installed and in onPause after a charge.
     */
    private int position = -1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 底部选择金额
        actuallyRl.setVisibility(View.GONE); // 实付金额 默认隐藏
        // The local variable named face_price holds the item's true price, and that value becomes
        // both the goods amount and the amount to pay.
        String face_price = list.get(position).getTrue_price0();  // 实际价格
        sale_money = face_price; // 商品金额
        // Choosing a new amount drops any chosen coupon, since its value depended on the old
        // price; the coupon count is queried again for the new price through handler1.
        lottery_id = "";
        money = face_price; // 订单支付金额
        // 加载可用优惠券
        phoneActiity.QueryCoupons(order_code, face_price, handler1, getActivity());
        // The parameter shadows the field, so this.position is needed to record the choice.
        this.position = position;
        adapter.change(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: // 联系人
                // When no data comes back, as with a cancelled pick, the number is left unchanged.
                if (data != null) {
                    Uri uri = data.getData();// 获得用户选择的联系人的uri
                    // The last path segment of the picked contact uri serves as the contact id for
                    // both queries below.
                    String id = uri.getLastPathSegment(); // 获取id
                    String contactName = "";
                    String number = "";
                    ContentResolver cr = context.getContentResolver();
                    // Reads the contact's name from the legacy Contacts.People table by that id.
                    Cursor cursor = cr.query(Contacts.People.CONTENT_URI, new String[]{
                            "_id", "name",    // 姓名
                            "number"}, "_id = ?", new String[]{id},    // 电话号码
                            "name");
                    if (cursor.moveToFirst()) {
                        contactName = cursor.getString(cursor.getColumnIndex("name"));
                    }
                    cursor.close();
                    String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.NUMBER};
                    // The number comes from the first phone row of that contact in
                    // ContactsContract; number stays empty when the contact has none.
                    Cursor phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            projection, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id},
                            null);
                    if (phoneCursor.moveToFirst()) {
                        number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    phoneCursor.close();
                    // Only a +86 prefix is removed: "+86" followed by 11 digits becomes those 11
                    // digits, while spaces or dashes remain, and then the watcher's 11-digit check
                    // starts no lookup.
                    if (number.contains("+86")) {
                        number = number.replace("+86", "");
                        phone1 = number;
                    }
                    // Setting the text fires the watcher, which runs the lookup for a valid
                    // number.
                    phone_tx_num.setText(number);

                } else {
                    return;
                }
                break;
            case 2: // 查询优惠券
                // Result code 1 is the only one acted on; any other code keeps the current coupon
                // and amount.
                if (resultCode == 1) {
                    actuallyRl.setVisibility(View.VISIBLE); // 实付金额
                    String amt = data.getStringExtra("amt"); // 优惠券金额
                    lottery_id = data.getStringExtra("lottery_id"); // 优惠券Id
                    // An empty coupon id means no coupon was chosen: the to-pay row is hidden
                    // again while money keeps the full price restored before the picker opened.
                    if (lottery_id.equals("")) {
                        actuallyRl.setVisibility(View.GONE); // 实付金额
                        coupontext.setText("不使用卡劵");
                        coupontext.setTextColor(getResources().getColor(R.color.main_bottom_no));
                    } else {
                        // amt is in fen; for amt "1000" the label becomes -10.00元.
                        double couponAmt = Integer.parseInt(amt); // 卡劵金额转换成double型
                        couponAmt = couponAmt / 100.00; // 转为元
                        BigDecimal cou = new BigDecimal(couponAmt).setScale(2, RoundingMode.HALF_UP);
                        coupontext.setText("-" + cou + "元");
                        coupontext.setTextColor(getResources().getColor(R.color.orange));
                        // Amounts are in fen (hundredths of a yuan). With money "5000" and amt
                        // "1000", (5000 - 1000) / 100 gives 40.00, which is shown as the amount
                        // still to pay.
                        BigDecimal act = new BigDecimal(money).subtract(new BigDecimal(amt))
                                .divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                        // If the coupon exceeds the price, as with money "3000" and amt "5000",
                        // money becomes "00" and 0.00元 is shown; otherwise money becomes the
                        // integer difference, such as "4000" from "5000" and "1000".
                        if (Double.parseDouble(money) - Double.parseDouble(amt) < 0) {
                            money = "00";
                            actuallyTxt.setText("0.00元");
                        } else {
                            money = Integer.valueOf(money) - Integer.valueOf(amt) + "";
                            actuallyTxt.setText(act + "元");
                        }
                    }
                }
                break;
        }
    }

    /**
     * 通过Id获取联系人电话
     *
     * @param contactUri
     * @return
     */
    private String[] getPhoneContacts(Uri contactUri) {
        // Returns the contact's display name and first phone number from a contact uri, or null
        // when the query gives no cursor. It reads only the first row of each cursor, and the
        // number comes from a second query keyed on the contact's _ID.
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(contactUri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
            if (phone != null) {
                phone.moveToFirst();
                contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
            }
            phone.close();
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    /**
     * 运行时权限
     */
    private void judgePermission() {
        // Requests READ_CONTACTS through PermissionsUtils with an explanatory text, a title and
        // request code 1; the outcome arrives in permissionsResult.
        String[] permissions = { Manifest.permission.READ_CONTACTS };
        String content = "获取手机通讯录为了帮助您快速填入手机号码";
        PermissionsUtils.getInstance().chekPermissions2(content,"通讯录权限说明",getActivity(), permissions,permissionsResult,1);
    }

    /**
     * On grant, clears refresh_flag so the trip keeps the selection, then opens the system contact
     * picker with request code 0, handled in onActivityResult. On denial, a toast points to the
     * system settings.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            refresh_flag = "0";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }

        @Override
        public void forbitPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            Toast.makeText(getActivity(), "您已禁止调用通讯录相关权限，如需要使用请前往手机设置", Toast.LENGTH_LONG).show();
        }
    };

    //运行时权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result to PermissionsUtils, which was given permissionsResult in
        // judgePermission.
        PermissionsUtils.getInstance().onRequestPermissionsResult(getActivity(),requestCode, permissions, grantResults);
    }

    /**
     * 下线通知
     */
    public void loginDialog() {
        // Both buttons clear the stored session id, start a new task that clears the old one and
        // close the host activity: the first opens GetCodeActivity with code 2, the second opens
        // LoginActivity with action login.
        logindialog = DialogUtils.notiDialog(getActivity(), "下线通知", "您的账号在另一台设备登录，如果不是您本人操作，请及时修改密码", "修改密码", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePerenceUntil.setSesId(getActivity(), "");
                Intent intent = new Intent(getActivity(), GetCodeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("code", 2);
                startActivity(intent);
                PhoneActivity.close(getActivity());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Releases the views bound in onCreateView; after this actuallyRl and actuallyTxt can no
        // longer be used.
        unbinder.unbind();
    }
}
