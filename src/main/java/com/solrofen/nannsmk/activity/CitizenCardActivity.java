/*
 * Shows the user's cards in a two-group expandable list, bound cards first and common cards
 * second, and routes each card tap by the "flagpage" extra the screen was opened with. Each
 * onResume with network clears dataset and sends a CC25 list request; handler passes the reply
 * through json(), picks the adapter mode and empty view, and expands the groups. In mode "4" a tap
 * sends a CC01 status query, and handler1 either returns the card number to the caller with result
 * code 2 or shows why it cannot. The add button toggles two more buttons: one opens the
 * common-card form, the other fetches bindable cards through CC67 and handler3 before opening the
 * bind screen.
 */
package com.solrofen.nannsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.ExpandableListAdapter;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.beans.CommmCardBean;
import com.solrofen.nannsmk.cardbalance.activity.CardBanlanceActivity;
import com.solrofen.nannsmk.function.cardmange.bean.CardListResponly;
import com.solrofen.nannsmk.function.cardmange.ui.BlindCardActivity;
import com.solrofen.nannsmk.function.cardmange.ui.CardRechargeActivity;
import com.solrofen.nannsmk.function.cardmange.ui.ProvingPhoneActivity;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.limited.activity.ChangePhoneActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitizenCardActivity extends BaseTypeActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {
    private ExpandableListView cardLv;                    // 市民卡列表
    /**
     * Group headers by index: 0 is the user's own (bound) cards, 1 is common cards, matching the
     * order json() adds the two lists to dataset.
     */
    private String[] parentList = new String[]{"我的市民卡：", "常用卡片："};
    /**
     * Null until a list reply has been parsed; onChildClick ignores taps while it is null, and
     * onResume sets it back to null before each refresh.
     */
    private List<List<CommmCardBean>> dataset = null;
    /**
     * list holds cards whose is_bind is "0" (group 0) and list1 holds all others (group 1); json()
     * replaces both on every call.
     */
    private List<CommmCardBean> list1, list;
    ExpandableListAdapter adapter;
    LinearLayout emptyLay;
    Button add_card, add_commoncard, my_card, change_phone;
    /**
     * Number of the card tapped in mode "4", kept so queryCard can send it and handler1 can hand
     * it back to the caller.
     */
    String card_no;
    int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citizen_card2);
        initlayout();
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause, so each visit is counted once.
        MobclickAgent.onPageStart("CitizenCardActivity");
        if (DialogUtils.isNetworkAvailable(this)) {
            // Cleared before the request so a tap made before the new reply arrives is ignored,
            // not resolved against the previous list.
            dataset = null;
            http();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Collapses the add menu whenever the screen leaves the foreground; the label must be
        // exactly "添加", because onClick decides which way to toggle by comparing this text.
        add_commoncard.setVisibility(View.GONE);
        my_card.setVisibility(View.GONE);
        add_card.setText("添加");
        MobclickAgent.onPageEnd("CitizenCardActivity");
    }


    /**
     * Receives the CC01 status reply sent by queryCard. On result "0" the card_status value
     * decides the outcome: "2" and "9" only show a toast, and other values end the screen with the
     * card number. Any other result shows the server's msg.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case XUtilsHelper.SUCCESS:
                    // Closes the loading dialog that onChildClick opened before calling queryCard.
                    closeLoadDialog();

                    try {

                        String result1 = msg.obj.toString();

                        JSONObject jsonObject= new JSONObject(result1);
                        // getString throws JSONException when a key is absent; the catch below
                        // only prints it, so the user then sees no message.
                        String  result =jsonObject.getString("result");
                        String  msg1 =jsonObject.getString("msg");


                        if(result.equals("0")){
                            String  card_status =jsonObject.getString("card_status");
                            if(card_status.equals("2")){
                                showToast(CitizenCardActivity.this, "该卡片已挂失，无法使用预充值功能！");
                            }else if(card_status.equals("9")){
                                showToast(CitizenCardActivity.this, "该卡片已注销，无法使用预充值功能！");
                            }else if(card_status.equals("2")){
                                showToast(CitizenCardActivity.this, "该卡片未启用，无法使用预充值功能！");
                            }else{
                                Intent it = new Intent(CitizenCardActivity.this, CardRechargeActivity.class);
                                it.putExtra("card_no",card_no);
                                // Result code 2 with card_no as an extra is what the activity that
                                // started this one for a result receives when the user picks a
                                // usable card.
                                setResult(2, it);
                                finish();
                            }
                        }else{
                            showToast(CitizenCardActivity.this,  msg1);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case XUtilsHelper.FAILURE:
                    closeLoadDialog();
                    Toast.makeText(getApplicationContext(),"与服务器连接异常,请稍后再试",Toast.LENGTH_SHORT).show();

                    break;
            }
        }
    };

    /**
     * Binds the views and listeners and sets the title from the flagpage extra: "4" is card
     * selection, "1", "2" and "7" are card management, and "5" and "6" are card management without
     * the add button. flag1 is set here and read by setback, onChildClick and handler, so this
     * must run before any of them.
     */
    @Override
    public void init() {
        cardLv = (ExpandableListView) findViewById(R.id.list);
        emptyLay = (LinearLayout) findViewById(R.id.nocard_ll);
        add_card = (Button) findViewById(R.id.add_card);
        add_card.setOnClickListener(this);
        add_commoncard = (Button) findViewById(R.id.add_commoncard);
        add_commoncard.setOnClickListener(this);

        my_card = (Button) findViewById(R.id.my_card);
        my_card.setOnClickListener(this);
        RelativeLayout mRL = (RelativeLayout) findViewById(R.id.iv_actionbar_left);
        mRL.setOnClickListener(this);


        cardLv.setOnChildClickListener(this);
        change_phone = (Button) findViewById(R.id.change_phone);
        change_phone.setOnClickListener(this);

        flag1 = getIntent().getStringExtra("flagpage");
        if (flag1.equals("4")) {
            setTitle("选择卡片");

        } else if (flag1.equals("1") || flag1.equals("2")|| flag1.equals("7")) {
            setTitle("卡片管理");
        } else if (flag1.equals("5") || flag1.equals("6")) {
            setTitle("卡片管理");
            // In modes "5" and "6" the list is later built with adapter mode 2, and only group 0
            // decides whether the empty layout shows.
            add_card.setVisibility(View.GONE);

        }



    }

    @Override
    public void onClick(View v) {
        // Each case either handles its button or toggles the add menu; the add_card case returns
        // directly instead of breaking.
        switch (v.getId()) {
            case R.id.iv_actionbar_left:
                setback();
                break;
            case R.id.add_card:
                // The button label holds the menu state. Tapping "添加" shows both add buttons and
                // relabels it "取消", and tapping again hides them and restores "添加".
                if (add_card.getText().toString().equals("添加")) {
                    add_card.setText("取消");
                    add_commoncard.setVisibility(View.VISIBLE);
                    my_card.setVisibility(View.VISIBLE);
                    return;
                }

                add_card.setText("添加");
                add_commoncard.setVisibility(View.GONE);
                my_card.setVisibility(View.GONE);
                return;

            case R.id.add_commoncard:
                Intent intent1 = new Intent(getApplicationContext(), AddCommonCardActivity.class);
                // "2" opens the form for a new common card, while tapping an existing common card
                // in onChildClick passes "1" together with that card's fields.
                intent1.putExtra("remark", "2");//常用卡片参数
                startActivity(intent1);
                // Finishing here means the card list is rebuilt from scratch next time rather than
                // resumed.
                finish();
                break;

            case R.id.my_card:
                queryBlindCard();


                break;
            case R.id.change_phone:
                Intent intent2 = new Intent(this, ChangePhoneActivity.class);
                startActivity(intent2);
                break;

        }

    }

    /**
     * Modes "4", "6" and "7" just close, returning to whatever opened this screen; every other
     * mode reopens MainActivity with flagpage "1" and then closes.
     */
    @Override
    public void setback() {
        if (flag1.equals("4")) {
            finish();
        } else if(flag1.equals("6")||flag1.equals("7")){
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("flagpage", "1");
            startActivity(intent);
            finish();
        }

    }

    /**
     * Mode taken from the flagpage extra in init; it selects the title, the back behaviour, the
     * adapter mode and how taps are routed.
     */
    String flag1 = null;

    @Override
    public void setIntent() {
        // Opens the card balance screen.
        Intent intent = new Intent(CitizenCardActivity.this, CardBanlanceActivity.class);
        startActivity(intent);


    }

    /**
     * Receives the CC25 card list reply. Only messages whose arg1 is 1, the tag http() passes to
     * baseHttp, are handled; anything else is dropped silently.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                switch (msg.what) {
                    case XUtilsHelper.FAILURE:
                        showToast(CitizenCardActivity.this, "与服务器链接异常，请检查网络状况");
                        break;
                    case XUtilsHelper.SUCCESS:
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getString("result").equals("0")) {
                                // Rebuilds dataset before any of the checks below read
                                // dataset.get(0) or dataset.get(1).
                                json(msg.obj.toString());
                                // These modes show both groups with adapter mode 1, and the empty
                                // layout appears only when both groups are empty. For example, a
                                // reply with one common card and no bound card hides the empty
                                // layout in mode "1" but shows it in mode "5", where only group 0
                                // counts.
                                if (flag1.equals("1")||flag1.equals("4")||flag1.equals("2")||flag1.equals("7")){
                                    if (dataset.get(0).size()==0&&dataset.get(1).size()==0){
                                        emptyLay.setVisibility(View.VISIBLE);

                                    }else{
                                        emptyLay.setVisibility(View.GONE);
                                    }

                                    adapter = new ExpandableListAdapter(CitizenCardActivity.this, parentList, dataset,1);
                                }else{
                                    if (dataset.get(0).size()==0){
                                        emptyLay.setVisibility(View.VISIBLE);
                                    }else{
                                        emptyLay.setVisibility(View.GONE);
                                    }
                                    adapter = new ExpandableListAdapter(CitizenCardActivity.this, parentList, dataset,2);
                                }

                                cardLv.setAdapter(adapter);
                                //展开所有分组
                                int groupCount = cardLv.getCount();
                                // Right after setAdapter every group is collapsed, so getCount
                                // returns just the group rows, two here, and each group is
                                // expanded once.
                                for (int i = 0; i < groupCount; i++) {
                                    cardLv.expandGroup(i);
                                }

                            } else if (jsonObject.getString("result").equals("999999")) {
                                // Result "999999" shows the empty layout and a retry message, and
                                // leaves the existing adapter in place.
                                emptyLay.setVisibility(View.VISIBLE);
                                showToast(CitizenCardActivity.this, "网络连接异常，请稍后再试！");
                            } else if (jsonObject.getString("result").equals("999996")) {//用户未登录或登录状态失效
                                loginDialog(CitizenCardActivity.this); // 弹出登录窗口
                            }

                        } catch (JSONException er) {
                            er.printStackTrace();
                            // A reply that fails to parse gets the same message as a failed
                            // connection.
                            showToast(CitizenCardActivity.this, "与服务器链接异常，请检查网络状况");
                        }
                        break;
                }
            }
        }
    };

    /**
     * Requests the first page of up to 20 cards with trcode CC25. The login name is encrypted with
     * SM2 using AppConsts.Pbk, and the session id is sent as stored. Any exception skips the
     * request without a message.
     */
    private void http() {
        System.out.println(SharePerenceUntil.getLoginName(getApplicationContext()));

        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("trcode", "CC25");
            jsonObject1.put("channel", "02");
            jsonObject1.put("page_size", "20");
            jsonObject1.put("page_num", "1");
            jsonObject1.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            jsonObject1.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(jsonObject1, 1, handler);
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds both groups from the reply. is_bind "0" goes to the bound group with bind_id and
     * bus_agree, and any other value goes to the common group with remark. A missing key other
     * than bus_agree or remark stops parsing before either group is added to dataset.
     */
    private void json(String data) {
        try {
            // New lists on every call, so a refresh replaces the previous cards instead of
            // appending to them.
            dataset = new ArrayList<List<CommmCardBean>>();
            list1 = new ArrayList<CommmCardBean>();
            list = new ArrayList<CommmCardBean>();

            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject cardObject = jsonArray.getJSONObject(i);

                String is_bind = cardObject.getString("is_bind");

                CommmCardBean cardBean = new CommmCardBean();
                cardBean.setIs_bind(is_bind);
                if (is_bind.equals("0")) {


                    cardBean.setCard_no(cardObject.getString("card_no"));
                    cardBean.setCard_type(cardObject.getString("card_type"));
                    cardBean.setCom_id(cardObject.getString("com_id"));
                    // optString yields an empty string when bus_agree is absent, so a bound card
                    // without it is still added.
                    cardBean.setBus_agree(cardObject.optString("bus_agree"));
                    cardBean.setBind_id(cardObject.getString("bind_id"));
                    cardBean.setImg_url(cardObject.getString("img_url"));

                    list.add(cardBean);
                } else {
                    cardBean.setImg_url(cardObject.getString("img_url"));
                    cardBean.setCard_no(cardObject.getString("card_no"));
                    cardBean.setCom_id(cardObject.getString("com_id"));

                    cardBean.setRemark(cardObject.optString("remark"));
                    cardBean.setCard_type(cardObject.getString("card_type"));
                    list1.add(cardBean);
                }

            }

            // Adding list before list1 fixes group 0 as bound cards and group 1 as common cards,
            // matching parentList.
            dataset.add(list);
            dataset.add(list1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true while the list is not loaded consumes the tap without acting on it.
        if (dataset == null) {
            return true;
        }

        if (flag1.equals("4")) {
            // 查询卡片状态
            card_no = dataset.get(groupPosition).get(childPosition).getCard_no();

            // Without network nothing happens: no dialog is shown and no query is sent, although
            // card_no has already been updated.
            if (DialogUtils.isNetworkAvailable(this)) {
                showLoadDialog(CitizenCardActivity.this,"加载中...");
                queryCard();
            }


        } else if (flag1.equals("1")||flag1.equals("2")||flag1.equals("7")) {
            //判断点击的是第几组
         if(groupPosition == 0){//我的卡片
             // A card in group 0 (bound) opens phone verification with its number, bind id,
             // company id and bus_agree.
             Intent intent = new Intent(this, ProvingPhoneActivity.class);
             intent.putExtra("card_no", dataset.get(groupPosition).get(childPosition).getCard_no());
             intent.putExtra("create_time", dataset.get(groupPosition).get(childPosition).getCreate_time());
             intent.putExtra("bind_id", dataset.get(groupPosition).get(childPosition).getBind_id());
             intent.putExtra("card_id", dataset.get(groupPosition).get(childPosition).getCom_id());
             intent.putExtra("bus_agree", dataset.get(groupPosition).get(childPosition).getBus_agree());
             startActivity(intent);
         }else{//常用卡片
             // A card in group 1 opens the common-card form filled with its number, remark, type
             // and id, marked with remark "1".
             Intent intent1 =new Intent (this,AddCommonCardActivity.class);

             intent1.putExtra("cardno",dataset.get(groupPosition).get(childPosition).getCard_no());
             intent1.putExtra("cardremark",dataset.get(groupPosition).get(childPosition).getRemark());
             intent1.putExtra("cardtype",dataset.get(groupPosition).get(childPosition).getCard_type());
             intent1.putExtra("cardid",dataset.get(groupPosition).get(childPosition).getCom_id());
             intent1.putExtra("remark","1");//常用卡片参数
             startActivity(intent1);



         }



        } else if (flag1.equals("5") || flag1.equals("6")) {
            // In modes "5" and "6" every tapped card goes to phone verification, whichever group
            // it is in.
            Intent intent = new Intent(this, ProvingPhoneActivity.class);
            intent.putExtra("card_no", dataset.get(groupPosition).get(childPosition).getCard_no());
            intent.putExtra("create_time", dataset.get(groupPosition).get(childPosition).getCreate_time());
            intent.putExtra("bind_id", dataset.get(groupPosition).get(childPosition).getBind_id());
            intent.putExtra("card_id", dataset.get(groupPosition).get(childPosition).getCom_id());
            intent.putExtra("bus_agree", dataset.get(groupPosition).get(childPosition).getBus_agree());
            startActivity(intent);
        }


        // Returning true tells the list the tap was handled.
        return true;
    }

    /**
     * Receives the CC67 bindable-card reply and parses it into CardListResponly with FastJson. On
     * result "0" a non-empty list opens the bind screen with the whole list as an extra, and an
     * empty list shows a toast; other results show the server's msg.
     */
    Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case XUtilsHelper.SUCCESS:
                    closeLoadDialog();
                    CardListResponly responly= FastJsonUtils.jsonString2Bean(msg.obj.toString(),CardListResponly.class);
                    if(responly.getResult().equals("0")){

                        if(responly.getList().size()>0){
                            Intent intent = new Intent(getApplicationContext(),BlindCardActivity.class);
                            // The cast selects the Serializable overload of putExtra so the list
                            // can travel in the Intent.
                            intent.putExtra("list", (Serializable) responly.getList());
                            startActivity(intent);
                        }else{
                            showToast(CitizenCardActivity.this,"暂无可绑定的卡片");
                        }

                    }else{
                        showToast(CitizenCardActivity.this,responly.getMsg());
                    }

                    break;
                case XUtilsHelper.FAILURE:
                    closeLoadDialog();
                    Toast.makeText(getApplicationContext(),"与服务器连接异常,请稍后再试",Toast.LENGTH_SHORT).show();

                    break;
            }
        }
    };


    /**
     * Sends the CC01 status query for card_no with tag 2, with the reply going to handler1. Both
     * the login name and the card number are SM2-encrypted with AppConsts.Pbk. The caller sets
     * card_no and opens the loading dialog first, and handler1 closes that dialog.
     */
    public void queryCard() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "CC01");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            jsonObject.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(jsonObject, 2, handler1);
        } catch (Exception e) {
        }

    }

    /**
     * 可绑定卡片列表查询
     */
    public void queryBlindCard() {
        // The dialog is opened before the request is built, and handler3 closes it on success or
        // failure.
        showLoadDialog(CitizenCardActivity.this,"加载中...");
        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike the other requests, the trcode here comes from Constant rather than a
            // literal.
            jsonObject.put("trcode", Constant.CC67);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            baseHttp(jsonObject, 2, handler3);

        } catch (Exception e) {

        }
    }


}
