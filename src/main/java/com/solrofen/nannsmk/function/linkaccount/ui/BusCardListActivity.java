/*
 * Lists the user's cards in two groups, opened and not yet opened, and lets the user open or close
 * online card payment for one card. init starts the query through BusCardListModel, whose reply
 * fills both lists in queryCardScuess. Tapping an unopened card goes straight to PIN entry;
 * tapping an opened card first asks for confirmation. The tapped card's com_id, the int field type
 * and open_postion are set on tap and read again when the request succeeds. That success always
 * finishes the screen, and an open first goes to ResultActivity.
 */
package com.solrofen.nannsmk.function.linkaccount.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.buscode.activity.BusUsualQuestionActivity;
import com.solrofen.nannsmk.function.linkaccount.adapter.OpenedBusCardAdapter;
import com.solrofen.nannsmk.function.linkaccount.adapter.UnOpenCardAdapter;
import com.solrofen.nannsmk.function.linkaccount.bean.CardListResponly;
import com.solrofen.nannsmk.function.linkaccount.model.BusCardListModel;
import com.solrofen.nannsmk.function.linkaccount.view.CardListView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.wedget.CommonDialog;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.union.app.UnionSafeNumKeyboard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusCardListActivity extends BaseActivity implements CardListView{

    @BindView(R.id.tool_bar)
    ToolBar toolBar;

    @BindView(R.id.openned_list)
    ListView opennedList;

    @BindView(R.id.openned)
    LinearLayout openned;

    @BindView(R.id.unopenned_list)
    ListView unopennedList;

    @BindView(R.id.unopenned)
    LinearLayout unopenned;

    @BindView(R.id.tool_bar_right_tv)
    TextView toolBarRightTv;

    /**
     * Built in init with this activity as both Context and CardListView, so every reply arrives in
     * the overrides below.
     */
    BusCardListModel model;
    //未开通卡的适配器
    UnOpenCardAdapter adapter1;
    //开通卡的适配器
    OpenedBusCardAdapter adapte2;

    //未开通的卡的集合
    List<CardListResponly.ToOpenListBean> list;
    //已开通的卡的集合
    List<CardListResponly.HadOpenListBean> list2;

    /**
     * Rebuilt by pupWin on each tap of the toolbar's right text, then shown just below that text.
     */
    private PopupWindow pupwin;

    /**
     * Window attributes dimmed to 0.5 alpha while the popup is open; the dismiss listener restores
     * 1 through a freshly read copy.
     */
    WindowManager.LayoutParams lp;

    View contentView;

    //公共键盘
    private UnionSafeNumKeyboard kb2;
    //公共输入框
     Dialog dialog2;
      /**
       * Receives the secure keyboard's input. Reaching 6 characters closes the keyboard, and that
       * close sends the request.
       */
      PwdEditText et2;
     /**
      * com_id of the tapped card as text, sent as the target of the open or close request.
      */
     String com_id;

    //交易的类型
    int type=0;
    //开通联机刷卡的点击条目
    int open_postion=0;

     @Override
     protected int getLayoutId() {
         return R.layout.activity_buscard_list;
     }

     @Override
     protected void init() {
         model=new BusCardListModel(this,this);
         model.query();

         toolBar.setBackImage(R.drawable.back_2x);
         toolBar.back(this);
         toolBar.setTitle("联机刷卡");
         toolBar.setRightTv("更多",R.color.white,this);
         toolBar.setRightTvClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The popup is built anew on every tap, which also reapplies the dim, and only
                 // then is it shown.
                 pupWin();
                 pupwin.showAsDropDown(toolBarRightTv, 10, 10);
             }
         });

         //已开通卡列表
         opennedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // type is set to 1 right after the non-blocking dialog is shown, before the
                    // user can answer. The later request and openCardScuess therefore treat this
                    // as a close.
                    com_id=String.valueOf(list2.get(position).getCom_id());
                    showCommDialog();
                    type=1;
             }
         });
         //未开通卡列表
         unopennedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // Unopened cards skip confirmation and go straight to PIN entry with flag "0".
                 // open_postion remembers the row so openCardScuess can pass that card to the
                 // result screen.
                 com_id=String.valueOf(list.get(position).getCom_id());
                 keboard2("0");
                 open_postion=position;
                     type=0;
             }
         });
     }

    @Override
    public void queryCardScuess(CardListResponly responly) {
        // Each reply replaces both lists and builds new adapters. A section is hidden when its
        // list is empty, e.g. no unopened cards hides the unopened block.
        list=responly.getToOpenList();
        list2=responly.getHadOpenList();

        if (list.size()==0){
            unopenned.setVisibility(View.GONE);
        }
        if (list2.size()==0){
            openned.setVisibility(View.GONE);
        }
        adapter1=new UnOpenCardAdapter(this,list);
        unopennedList.setAdapter(adapter1);
        adapte2=new OpenedBusCardAdapter(this,list2);
        opennedList.setAdapter(adapte2);

    }

    //PupWin弹框
    private void pupWin() {
        // A fresh layout each call. Its two text items open the route search screen and the
        // common-questions screen.
        contentView = LayoutInflater.from(this).inflate(R.layout.buscode_pupwin, null);
        pupwin = new PopupWindow(contentView);
        pupwin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        TextView bus_recoder= (TextView) contentView.findViewById(R.id.bus_recoder);
        bus_recoder.setText("使用范围");
        bus_recoder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusCardListActivity.this, SearchLineActivity.class);
                startActivity(intent);
            }
        });

        TextView bus_question= (TextView) contentView.findViewById(R.id.bus_question);
        bus_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent busQuestion = new Intent(BusCardListActivity.this, BusUsualQuestionActivity.class);
                busQuestion.putExtra("type","0214");
                startActivity(busQuestion);
                pupwin.dismiss();
            }
        });


        pupwin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        pupwin.setFocusable(true);
        // A background drawable is set together with setOutsideTouchable so that touches outside
        // the popup dismiss it.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);

        // The dim is applied when the popup is built; only the dismiss listener above undoes it.
        lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    //公共键盘
    private void keboard2(String type) {
        // The String parameter shadows the int field type, and this string is what goes out as
        // sign_flag: "0" from the unopened list, "1" from the close confirmation.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popup_bottom, null);
        //对话框
        dialog2 = new AlertDialog.Builder(this).create();
        et2 = (PwdEditText) view.findViewById(R.id.pet_pwd);
        TextView textIpInput = (TextView)view.findViewById(R.id.Text_Input);
        textIpInput.setText("请输入支付密码");
        //安全密码键盘
        kb2 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
        kb2.boundEditText(et2);
        kb2.setTitleStyle("南宁市民卡安全输入", 15,null,0, 0);
        dialog2.show();
        dialog2.getWindow().setContentView(view);

        // 键盘被关闭时对话框消失
        kb2.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every way of closing the keyboard ends here. The request is sent only if at
                // least 6 characters were entered and the network is available; otherwise the
                // entry is dropped without a message.
                if (dialog2.isShowing()) {
                    dialog2.dismiss();
                }
                if (et2.getText().toString().length() >= 6) {
                    if(DialogUtils.isNetworkAvailable(getApplicationContext()) == true){
                        model.openAndclose(com_id,type,kb2.getPinCipher());
                    }
                }
            }

        });

        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // The two dismiss listeners close each other, and the isShowing checks keep either
                // from being dismissed twice.
                if (kb2.isShowing()) {
                    kb2.dismiss();
                }
            }


        });
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = et2.getText().toString().length();
                // Exactly 6 characters closes both views. This fires the keyboard listener above,
                // which then sends the request.
                if (length == 6) {
                    kb2.dismiss();
                    dialog2.dismiss();
                }
            }
        });
    }

    /**
     * 取消联机
     */
    private void showCommDialog() {
        // Confirmation before closing. setCancelable(false) keeps back from dismissing it, so the
        // user must choose, and only submit moves on to PIN entry with flag "1".
        final CommonDialog dialog = new CommonDialog(this, "是否关闭联机刷卡功能？", "关闭该该功能后，使用市民卡直接进行线下消费时无法使用账户余额进行免密支付。");
        dialog.setCancelable(false);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keboard2("1");
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void queryCardFailure(String msg) {
        // Shows query errors and also open or close errors, which the model's second callback
        // routes here.
        showToast(msg);
    }

    @Override
    public void openCardScuess(BaseResponly responly) {
        //关闭联机刷卡功能
        if (type==1){
            // After a close, the screen just finishes without reloading the lists.
            finish();
            //开通联机刷卡功能
        }else if (type==0){
            // After an open, only the card at open_postion goes to ResultActivity, wrapped in an
            // ArrayList so it can be passed as a Serializable extra.
            List<CardListResponly.ToOpenListBean> list3=new ArrayList<>();
            list3.add(list.get(open_postion));
            Intent itent = new Intent(BusCardListActivity.this, ResultActivity.class);
            itent.putExtra("opened_card", (Serializable) list3);
            startActivity(itent);
            finish();
        }
        // Runs after finish() in both branches. finish only asks the activity to close, so the
        // server message is still shown.
        showToast(responly.getMsg());
    }

    @Override
    public void openCardFailure(String msg) {
        showToast(msg);
    }
}
