/*
 * Runs a screen for topping up a mobile number with either call credit or data, depending on
 * CHARGE_TYPE. Entering an 11-digit number or switching tabs calls mode.http1, and
 * queryGoodsOnScuess then fills the price grid. Tapping a grid item records position and money and
 * asks for the coupon count; the coupon screen's result then sets lottery_id and the payable
 * amount. The charge button validates the input and calls mode.http2, and orderOnScuess starts
 * PayUtils and posts a sticky EventBus message. refresh_flag is set to "1" only by a submitted
 * charge, and that value makes onPause clear the selection and coupon.
 */
package com.solrofen.nannsmk.function.lifecharge.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.PhonePupwinAdapter;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.beans.EventMsg;
import com.solrofen.nannsmk.beans.RechargeOrderBean;
import com.solrofen.nannsmk.bill.activity.AChoiceActivity;
import com.solrofen.nannsmk.coupons.activity.SelectCouponsActivity;
import com.solrofen.nannsmk.function.lifecharge.adapter.FlushAdapter;
import com.solrofen.nannsmk.function.lifecharge.bean.CoponsResponly;
import com.solrofen.nannsmk.function.lifecharge.bean.GoodShelvesBean;
import com.solrofen.nannsmk.function.lifecharge.bean.HistoryPhoneBean;
import com.solrofen.nannsmk.function.lifecharge.bean.OrderResponly;
import com.solrofen.nannsmk.function.lifecharge.model.PhoneChargeModel;
import com.solrofen.nannsmk.function.lifecharge.view.PhoneChargeView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PayUtils;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the PhoneChargeView that PhoneChargeModel reports back to, since it is passed as both
 * constructor arguments, and as the grid's item-click listener; all screen state sits in the
 * fields below and is shared across these callbacks.
 */
public class PhoneChargeActivity extends BaseActivity implements AdapterView.OnItemClickListener, PhoneChargeView {

    @BindView(R.id.actually_rl)
    RelativeLayout actuallyRl;
    @BindView(R.id.actually_txt)
    TextView actuallyTxt;
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.phone_tx_num)
    EditText phoneTxNum;
    @BindView(R.id.phone_img)
    ImageView phoneImg;
    @BindView(R.id.phone_tx_add)
    TextView phoneTxAdd;
    @BindView(R.id.charge_grid)
    GridView chargeGrid;
    @BindView(R.id.coupontext)
    TextView coupontext;
    @BindView(R.id.cardtext)
    TextView cardtext;
    @BindView(R.id.phone_charge)
    Button phoneCharge;
    @BindView(R.id.phone_tx_add_not)
    TextView phoneTxAddNot;
    @BindView(R.id.rechargePhone_tx)
    TextView rechargePhoneTx;
    @BindView(R.id.rechargePhone_img)
    ImageView rechargePhoneImg;
    @BindView(R.id.rechargePhone_ll)
    LinearLayout rechargePhoneLl;
    @BindView(R.id.rechargeFlush_tx)
    TextView rechargeFlushTx;
    @BindView(R.id.rechargeFlush_img)
    ImageView rechargeFlushImg;
    @BindView(R.id.rechargeFlush_ll)
    LinearLayout rechargeFlushLl;
    @BindView(R.id.realtive_coupons)
    RelativeLayout realtiveCoupons;

    /**************
     * 页面所需要的参数
     ***************/
    String phone;//手机号码
    /**
     * Goods for the current CHARGE_TYPE, indexed by position; it stays null until the first query
     * whose result is "0".
     */
    List<GoodShelvesBean.ListBean> list;
    /**
     * History numbers loaded by httpHistory; the focus popup opens only while this is non-null and
     * non-empty.
     */
    List<HistoryPhoneBean.ListBean> list2;
    FlushAdapter adapter;
    /**
     * 优惠券传递的id
     */
    private String lottery_id;
    /**
     * "1" only after the charge button passes every check. Every path that opens another screen
     * sets it back to "0", so that onPause keeps the selection.
     */
    private String refresh_flag = "0";

    /**
     * Chooses which price getters are read: getTrue_price and getFace_price for 0, getTrue_price0
     * and getFace_price0 for 1.
     */
    int CHARGE_TYPE = 0;//0话费1流量
    /**
     * -1 means no grid item is selected; the charge button refuses to continue while it is -1.
     */
    int position = -1;

    /**********
     * 订单所需参数
     **********************/
    String order_id, order_time;
    int amt;
    /**
     * Switched between "110201" and "110203" by the two tabs and passed to the coupon screen.
     */
    String order_code = "110201";
    String order_type = "TEL";
    /**
     * "0" at start and after the data tab, "" after the call-credit tab; it is sent to http2
     * unchanged.
     */
    String flush_type = "0";

    /********
     * MODEL
     ****************/
    PhoneChargeModel mode;

    /*****
     * 充值所需要的参数
     *******/
    String mod_data;
    /**
     * isp, city and prove are copied from a successful goods query and passed to http2.
     */
    String isp;//运行商
    String city;//城市编码
    String prove;//省份代码
    /**
     * The selected item's true price in hundredths of a yuan, because the coupon result divides by
     * 100 for display; it stays at the full price when a coupon is chosen.
     */
    String money;
    String sale_money;

    /**
     * Rebuilt for each successful order and handed to PayUtils.
     */
    RechargeOrderBean chargebean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_charge;
    }

    @Override
    protected void init() {
        phoneTxNum.addTextChangedListener(textatch);
        toolBar.setTitle("话费流量");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        toolBar.setRightTv("充值记录");
        toolBar.setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset so that leaving for the history screen does not clear the current
                // selection in onPause.
                refresh_flag = "0";
                Intent intent = new Intent(PhoneChargeActivity.this, AChoiceActivity.class);
                intent.putExtra("ordertype", "TEL");
                intent.putExtra("orderstate", "");
                intent.putExtra("trtype", "0");
                startActivity(intent);
            }
        });
        // mode must exist before the setText below, because the watcher registered above calls
        // mode.http1 once the text reaches 11 characters; a saved 11-digit number therefore
        // triggers a goods query right away.
        mode = new PhoneChargeModel(this, this);
        phone = SharePerenceUntil.getPhone(this);
        if (!phone.equals("")) {
            phoneTxNum.setText(phone);
        }
        // Requested once per init; the result arrives in getHistoryOnScuess.
        mode.httpHistory();
        phoneTxNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus opens the history popup; an item click clears focus so that the next focus
                // can show it again.
                if (hasFocus && list2 != null && list2.size() != 0) {
                    pupWin();
                }
            }
        });
        chargeGrid.setOnItemClickListener(this);
    }

    @OnClick({R.id.phone_charge, R.id.phone_img, R.id.realtive_coupons, R.id.rechargePhone_ll, R.id.rechargeFlush_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_charge: {
                // This local shadows the phone field and is read fresh from the input. The checks
                // run in order: format, a non-empty goods list, a selection, then network. With no
                // network the click does nothing.
                String phone = phoneTxNum.getText().toString().trim();
                if (UsualUtils.checkMobilephone(phone)) {
                    if (list == null || list.size() <= 0) {
                        showToast("暂不支持该手机号充值!");
                        return;
                    }
                    if (position == -1) {
                        showToast("请选择充值金额!");
                        return;
                    }
                    if (DialogUtils.isNetworkAvailable(this)) {
                        // Marks a submitted order, so the next onPause clears the coupon and
                        // selection.
                        refresh_flag = "1";
                        // Call credit sends getFace_price and data sends getFace_price0; for
                        // example, item 2 on the data tab sends list.get(2).getFace_price0().
                        if (CHARGE_TYPE == 0) {
                            String face_price = list.get(position).getFace_price();
                            mode.http2(lottery_id, CHARGE_TYPE, isp, city, prove, money, face_price, mod_data, flush_type, phone);
                        } else {
                            String face_price0 = list.get(position).getFace_price0();
                            mode.http2(lottery_id, CHARGE_TYPE, isp, city, prove, money, face_price0, mod_data, flush_type, phone);
                        }

                    }

                } else {
                    showToast("输入手机号格式错误");
                }
                break;
            }
            case R.id.phone_img:

                // Contacts are read only after READ_CONTACTS is granted; the pick result returns
                // to onActivityResult with request code 0.
                judgePermission();

                break;
            case R.id.realtive_coupons:
                refresh_flag = "0";
                Intent intent = new Intent(this, SelectCouponsActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("lottery_id", lottery_id);
                intent.putExtra("money", money);
                intent.putExtra("order_code", order_code);
                intent.putExtra("order_type", order_type);
                // Request code 2 is handled in onActivityResult, which applies the coupon only
                // when the result code is 1.
                startActivityForResult(intent, 2);
                break;
            case R.id.rechargeFlush_ll:
                // Switching to data resets the selection, price, mod_data and coupon text and
                // empties the current list before requesting type 1 goods. The request uses the
                // field phone, which is the last complete number, not the raw text.
                actuallyRl.setVisibility(View.GONE);
                coupontext.setText("");
                position = -1;
                flush_type = "0";
                mod_data = "";
                money = "";
                order_code = "110203";
                if (list != null) {
                    list.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                CHARGE_TYPE = 1;
                mode.http1(1, phone);
                // Both tabs are greyed first and only the chosen tab is highlighted afterwards.
                resetAll();
                rechargeFlushTx.setTextColor(getResources().getColor(R.color.theme_color));
                rechargeFlushImg.setVisibility(View.VISIBLE);
                break;
            case R.id.rechargePhone_ll:
                // Mirrors the data tab for call credit, except that flush_type becomes "" and the
                // coupon code becomes "110201".
                actuallyRl.setVisibility(View.GONE);
                position = -1;
                flush_type = "";
                mod_data = "";
                money = "";
                coupontext.setText("");
                order_code = "110201";
                if (list != null) {
                    list.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                CHARGE_TYPE = 0;
                mode.http1(0, phone);
                resetAll();
                rechargePhoneTx.setTextColor(getResources().getColor(R.color.theme_color));
                rechargePhoneImg.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PhoneChargeActivity");
        // After a submitted order, returning here starts fresh: the coupon id is emptied, the grid
        // highlight is cleared with change(-1), and the coupon label shows the no-coupon text.
        if (refresh_flag.equals("1")) {
            lottery_id = "";
            position = -1;
            actuallyRl.setVisibility(View.GONE);
            coupontext.setText("不使用卡劵");
            coupontext.setTextColor(getResources().getColor(R.color.main_bottom_no));
            adapter.change(position);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void getHistoryOnScuess(HistoryPhoneBean responly) {
        // Replaces the whole history list; pupWin reads it by row index.
        list2 = responly.getList();
    }

    @Override
    public void getHistoryOnFailure(String a) {
        showToast(a);
    }

    @Override
    public void deleteHistoryOnScuess(BaseResponly responly) {
        // Runs only after the server confirms the deletion, so a failed delete keeps the popup
        // entries.
        list2.clear();
    }

    @Override
    public void deleteHistoryFailure(String a) {
        showToast(a);
    }

    @Override
    public void queryGoodsOnScuess(GoodShelvesBean responly) {

        if (responly.getResult().equals("0")) {
            phoneTxAdd.setVisibility(View.VISIBLE);
            phoneTxAddNot.setVisibility(View.GONE);
            isp = responly.getIsp_id();
            prove = responly.getProv_id();
            city = responly.getCity_id();
            // The label is chosen by isp_id: "0", "1" and any other value each map to a different
            // carrier name.
            if (responly.getIsp_id().equals("0")) {
                phoneTxAdd.setText("中国联通");
            } else if (responly.getIsp_id().equals("1")) {
                phoneTxAdd.setText("中国移动");
            } else phoneTxAdd.setText("中国电信");
            list = responly.getList();
            position = -1;
            // The adapter is created on the first successful query and reused afterwards, with its
            // type, list and (cleared) selection swapped in.
            if (adapter == null) {
                adapter = new FlushAdapter(PhoneChargeActivity.this, list, position, CHARGE_TYPE);
                chargeGrid.setAdapter(adapter);
            } else {
                adapter.setType(CHARGE_TYPE);
                adapter.setList(list);
                adapter.change(position);
                adapter.notifyDataSetChanged();
            }


        } else if (responly.getResult().equals("120018")) {
            phoneTxAdd.setVisibility(View.GONE);
            position = -1;
            if (list != null) {
                list.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
            }
            phoneTxAddNot.setText(responly.getMsg());
            phoneTxAddNot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void queryGoodsOnFailure(String a) {

    }

    @Override
    public void queryCoponsOnScuess(CoponsResponly responly) {
        // The count string is parsed as an int; a null response or a count of 0 shows the
        // no-coupon text.
        if (responly != null && Integer.valueOf(responly.getCount()).intValue() > 0) {
            coupontext.setText(responly.getCount() + "张可用卡券");
        } else coupontext.setText("无可用卡券");
    }

    @Override
    public void queryCoponsOnFailure(String a) {

        showToast(a);
    }

    @Override
    public void orderOnScuess(OrderResponly responly) {
        // Only result "0" creates an order. Its id is saved in preferences under "phone_order_id",
        // payment starts with the product code for the current tab, and a sticky event with flag
        // "3" is posted. Any other result shows the server message.
        if (responly.getResult().equals("0")) {
            chargebean = new RechargeOrderBean();
            order_id = responly.getOrder_id();
            SharePerenceUtils.put(this, "phone_order_id", order_id);
            // Keeps the field phone in line with the number that was actually ordered.
            phone = phoneTxNum.getText().toString().trim();
            amt = responly.getTr_amt();
            order_time = responly.getOrder_time();
            chargebean.setOrder_id(order_id);
            chargebean.setOrder_time(order_time);
            chargebean.setTr_amt(String.valueOf(amt));
            if (CHARGE_TYPE == 0) {
                new PayUtils(PhoneChargeActivity.this, chargebean, "110201", null).startPay();
            } else {
                new PayUtils(PhoneChargeActivity.this, chargebean, "110203", null).startPay();
            }

            // If a put throws, the error is printed and the event is still posted with the keys
            // put before it.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tr_amt", amt);
                jsonObject.put("order_id", order_id);
                jsonObject.put("order_time", order_time);
                jsonObject.put("type", responly.getType());
                jsonObject.put("flag", "3");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Being sticky, the event is also delivered to subscribers that register after this
            // post.
            EventBus.getDefault().postSticky(new EventMsg(jsonObject));

        } else
            showToast(responly.getMsg());
    }

    @Override
    public void orderOnFailure(String a) {
        showToast(a);
    }

    private TextWatcher textatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A query runs only at exactly 11 characters and with network; the field phone is
            // updated only then, so the tab switches reuse the last complete number.
            String phone = phoneTxNum.getText().toString().trim();
            if (phone.length() == 11) {
                if (DialogUtils.isNetworkAvailable(PhoneChargeActivity.this)) {
                    //手机号码变动查询套餐
                    mode.http1(CHARGE_TYPE, phone);
                    PhoneChargeActivity.this.phone = phoneTxNum.getText().toString().trim();
                }

            }
        }
    };

    /**
     * popwindow的内容
     */

    private void pupWin() {
        // A new popup and adapter are built on every focus gain from the current list2.
        View view = LayoutInflater.from(this).inflate(R.layout.phone_pupwin, null);
        PopupWindow pupwin = new PopupWindow(view);
        ListView listview = (ListView) view.findViewById(R.id.phone_pupwin);
        Button button = (Button) view.findViewById(R.id.delete);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position here is the popup row and shadows the field. Setting the text fires the
                // watcher, so picking an 11-digit history number also queries goods.
                phone = list2.get(position).getHis_value();
                phoneTxNum.setText(phone);
                pupwin.dismiss();
                phoneTxNum.clearFocus();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the model to delete the history; list2 is cleared only in
                // deleteHistoryOnScuess.
                mode.deletetHistory();
                pupwin.dismiss();
            }
        });
        pupwin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup dismisses it.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
        PhonePupwinAdapter adapter = new PhonePupwinAdapter(this, list2);
        listview.setAdapter(adapter);
        // The popup is anchored below the not-supported label under the number field.
        pupwin.showAsDropDown(phoneTxAddNot);
    }

    /**
     * Puts both tabs in their unselected look; the tab click handlers call this before
     * highlighting their own tab.
     */
    public void resetAll() {
        rechargeFlushTx.setTextColor(getResources().getColor(R.color.text_color3));
        rechargePhoneTx.setTextColor(getResources().getColor(R.color.text_color3));
        rechargePhoneImg.setVisibility(View.GONE);
        rechargeFlushImg.setVisibility(View.GONE);
    }

    /**
     * GridView的item监听判断是不是点击的
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any earlier coupon is dropped, because it was priced against the previous item. Both
        // money and sale_money take the item's true price, and the coupon count is queried for
        // that price. Only the data tab records mod_data, and CHARGE_TYPE values other than 0 and
        // 1 are ignored.
        lottery_id = "";
        if (CHARGE_TYPE == 1) {
            actuallyRl.setVisibility(View.GONE);
            money = sale_money = list.get(position).getTrue_price0();
            mode.QueryCoupons("110203", sale_money);
            this.position = position;
            mod_data = list.get(position).getData();
            adapter.change(position);
            adapter.notifyDataSetChanged();
        } else if (CHARGE_TYPE == 0) {
            actuallyRl.setVisibility(View.GONE);
            money = sale_money = list.get(position).getTrue_price();
            mode.QueryCoupons("110201", sale_money);
            this.position = position;
            adapter.change(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 通讯录与卡劵选择结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // For each picked row, this reads its name_raw_contact_id and queries the data
                // table for that raw contact with mimetype_id 5. It takes data1 of the first match
                // and strips spaces and dashes, so "138 0000-0000" becomes "13800000000". With
                // several rows the last one wins, and a row with no match keeps the previous
                // value. Setting the text triggers the watcher.
                ContentResolver reContentResolverol = getContentResolver();
                Uri contactData = Uri.parse("content://com.android.contacts/data");
                if (data != null) {
                    Uri uri = data.getData();
                    String num = "";
                    Cursor cursor = getContentResolver().query(uri, null, null,
                            null, null);
                    while (cursor.moveToNext()) {
                        String contactId = cursor.getString(cursor
                                .getColumnIndex("name_raw_contact_id"));
                        Cursor phone = reContentResolverol.query(contactData, null,
                                "raw_contact_id = " + contactId + " and mimetype_id = 5",
                                null, null);
                        if (phone.moveToFirst()) {
                            num = phone.getString(phone.getColumnIndex("data1"));
                        }
                        num = num.replace(" ", "");
                        num = num.replace("-", "");
                        phone.close();
                    }
                    cursor.close();
                    phoneTxNum.setText(num);
                }
                break;
            case 2:
                // The coupon screen returns 1 on a choice; an empty lottery_id means no coupon and
                // hides the payable row.
                if (resultCode == 1) {
                    String couponAmt = data.getStringExtra("amt");
                    lottery_id = data.getStringExtra("lottery_id");
                    if (lottery_id.equals("")) {
                        actuallyRl.setVisibility(View.GONE);
                        coupontext.setText("不使用卡劵");
                        coupontext.setTextColor(getResources().getColor(R.color.main_bottom_no));
                    } else {
                        actuallyRl.setVisibility(View.VISIBLE);
                        // couponAmt is in hundredths, so "250" becomes 2.5, which is shown as
                        // "-2.50元".
                        double yuan = Double.parseDouble("" + Integer.parseInt(couponAmt) / 100.0);
                        BigDecimal couponYuan = new BigDecimal(yuan).setScale(2, RoundingMode.HALF_UP);
                        coupontext.setText("-" + couponYuan + "元");
                        coupontext.setTextColor(getResources().getColor(R.color.orange));
                        // Payable amount, for example money "1000" minus couponAmt "250" is 750,
                        // shown as 7.50元. money itself stays at the item price, so choosing another
                        // coupon is computed from the full price again. Only sale_money holds the
                        // reduced value.
                        BigDecimal total = new BigDecimal((Double.parseDouble(money) - Double.parseDouble(couponAmt)) / 100).setScale(2, RoundingMode.HALF_UP);
                        // A coupon larger than the price, for example money "500" with couponAmt
                        // "800", gives -300; in that case sale_money becomes "00" and the label
                        // shows "0.00元".
                        if (Double.parseDouble(money) - Double.parseDouble(couponAmt) < 0) {
                            sale_money = "00";
                            actuallyTxt.setText("0.00元");
                        } else {
                            // Integer subtraction, so money and couponAmt must both be integer
                            // strings here.
                            sale_money = "" + (Integer.valueOf(money).intValue() - Integer.valueOf(couponAmt));
                            actuallyTxt.setText(total + "元");
                        }
                    }

                }

                break;
        }
    }


    /**
     * 判断运行时权限
     */

    private void judgePermission() {
        // Requests READ_CONTACTS through PermissionsUtils with an explanation message, a title and
        // request code 1; the outcome arrives in permissionsResult.
        String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
        PermissionsUtils.getInstance().chekPermissions2("获取手机通讯录为了帮助您快速填入手机号码", "通讯录权限说明",this, permissions, permissionsResult,1);
    }

    PermissionsUtils.IPermissionsResult permissionsResult =new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {//允许权限
            PermissionsUtils.getInstance().dismissDialog();
            // Reset so that leaving for the contact picker keeps the current selection in onPause;
            // request code 0 routes the pick to the contacts branch of onActivityResult.
            refresh_flag = "0";
            Uri uri = Uri.parse("content://contacts/people");
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }

        @Override
        public void forbitPermissons() {//禁止权限
            PermissionsUtils.getInstance().dismissDialog();
            // Denial only shows a toast telling the user to enable the permission in the phone
            // settings, and the number field is left unchanged.
            showToast("您已禁止调用通讯录相关权限，如需要使用请前往手机设置");
        }
    };

    /**
     * 运行时权限实现回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to PermissionsUtils so it can finish the request started in
        // judgePermission.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
