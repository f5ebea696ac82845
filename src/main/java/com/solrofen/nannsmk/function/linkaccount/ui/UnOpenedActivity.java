/*
 * Shows the cards not yet opened for online card swiping, lets the user tick some, and submits
 * them after a payment password is entered. On init the model's query fills list and builds the
 * parallel select array, where "1" means chosen and "2" not chosen. Taps flip entries and hand the
 * array back to the adapter. The open button gathers the chosen com_id values, then either sends
 * the user to a registration screen or shows a secure keyboard dialog whose dismissal sends the
 * request. On success the chosen items go to a result screen and this activity finishes.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.RgisterActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.buscode.activity.BusUsualQuestionActivity;
import com.solrofen.nannsmk.function.linkaccount.adapter.BusCardAdapter;
import com.solrofen.nannsmk.function.linkaccount.bean.CardListResponly;
import com.solrofen.nannsmk.function.linkaccount.model.BusCardListModel;
import com.solrofen.nannsmk.function.linkaccount.view.CardListView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.union.app.UnionSafeNumKeyboard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CardListView so the callbacks below can receive the model's query and open outcomes.
 */
public class UnOpenedActivity extends BaseActivity implements CardListView {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.openned_list)
    ListView opennedList;
    @BindView(R.id.open)
    Button open;
    @BindView(R.id.tool_bar_right_tv)
    TextView toolBarRightTv;
    /**
     * list and select are parallel: select[i] is the state of list.get(i). Both stay null until
     * queryCardScuess runs.
     */
    List<CardListResponly.ToOpenListBean> list;
    BusCardListModel model;
    BusCardAdapter adapter;
    String[] select;
    /**
     * Rebuilt on each open press with a trailing comma, e.g. chosen ids A and C give "A,C,", which
     * is passed as-is to openAndclose.
     */
    String com_id = "";
    private PopupWindow pupwin;
    View contentView;
    /**
     * Window attributes dimmed to half alpha while the popup is open.
     */
    WindowManager.LayoutParams lp;
    //密码键盘
    PwdEditText et2;
    Dialog dialog2;
    private UnionSafeNumKeyboard kb2;

    @Override
    protected void init() {
        toolBar.setTitle("开通联机刷卡功能");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        toolBar.setRightTv("更多", R.color.white, this);
        toolBar.setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pupWin();
                pupwin.showAsDropDown(toolBarRightTv,10,10);
            }
        });
        model = new BusCardListModel(this, this);
        model.query();
        opennedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "2" becomes "1" and any other value becomes "2"; setSelect hands the same array
                // to the adapter and notifyDataSetChanged redraws the rows.
                if (select[position].equals("2")) {
                    select[position] = "1";
                } else {
                    select[position] = "2";
                }
                adapter.setSelect(select);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unopened;
    }

    @OnClick(R.id.open)
    public void onViewClicked() {
        // p counts the chosen cards; only whether it is zero is used.
        int p = 0;
        com_id = "";
        // The null check covers a press before the card list has arrived; p then stays 0 and the
        // prompt toast is shown.
        for (int i = 0; select != null && i < select.length; i++) {
            if (select[i].equals("1")) {
                p++;
                com_id += list.get(i).getCom_id() + ",";
            }
        }
        if (p != 0) {
            keboard2();
        } else {
            showToast("请选择需要开通的卡片");
        }
    }
    private void keboard2() {
        // When the stored "mod_pay_pwd" flag is missing or "0", the user goes to RgisterActivity
        // with code 6 and an empty mobile and authcode, and no open request is sent in that
        // branch.
        if (SharePerenceUtils.get(this, "mod_pay_pwd", "0").equals("0")) {
            Intent intent = new Intent(this, RgisterActivity.class);
            intent.putExtra("code", 6);
            intent.putExtra("mobile", "");
            intent.putExtra("authcode", "");
            startActivity(intent);
        }else {
            View keyboardview2 = LayoutInflater.from(this).inflate(R.layout.layout_popup_bottom, null);
            dialog2 = new AlertDialog.Builder(this).create();
            et2 = (PwdEditText) keyboardview2.findViewById(R.id.pet_pwd);
            TextView Text_Input = (TextView) keyboardview2.findViewById(R.id.Text_Input);
            Text_Input.setText("请输入支付密码");
            // The keyboard is built for 6 digits with AppConsts.Pbk; the value later sent is
            // kb2.getPinCipher(), not the edit text's content.
            kb2 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
            kb2.boundEditText(et2);
            kb2.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
            dialog2.show();
            // Content is set after show() because AlertDialog installs its own layout when first
            // shown, which would otherwise replace this view.
            dialog2.getWindow().setContentView(keyboardview2);
            // This is the only place that sends the open request. It goes only when at least 6
            // characters were entered and the network is available; otherwise nothing is sent and
            // no message appears.
            kb2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    if (dialog2.isShowing())
                        dialog2.dismiss();
                    if (et2.getText().toString().length() >= 6) {
                        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                            model.openAndclose(com_id,"0",kb2.getPinCipher());
                        }
                    }
                }
            });
            // Closing the dialog, e.g. with back, also closes the keyboard; the isShowing checks
            // stop the two listeners from dismissing each other again.
            dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    if (kb2.isShowing())
                        kb2.dismiss();
                }
            });
            et2.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reaching exactly 6 characters closes both windows, which fires the keyboard
                    // listener above and submits.
                    if (et2.getText().toString().length() == 6) {
                        kb2.dismiss();
                        dialog2.dismiss();
                    }
                }

            });

        }
    }

    @Override
    public void queryCardScuess(CardListResponly responly) {
        list = responly.getToOpenList();
        // Every card starts as "2", unselected, and a fresh adapter replaces any earlier one.
        select = new String[responly.getToOpenList().size()];
        for (int i = 0; i < select.length; i++) {
            select[i] = "2";
        }
        adapter = new BusCardAdapter(this, list, select);
        opennedList.setAdapter(adapter);
    }

    @Override
    public void queryCardFailure(String e) {
        showToast(e);
    }

    @Override
    public void openCardScuess(BaseResponly responly) {
        // Records the "bus_online_open" preference as "3" once the open request succeeds.
        SharePerenceUtils.put(this, "bus_online_open", "3");
        List<CardListResponly.ToOpenListBean> clist = new ArrayList<>();
        // The opened cards are rebuilt from select rather than from com_id.
        for (int i = 0; i < select.length; i++) {
            if (select[i].equals("1")) {
                clist.add(list.get(i));
            }
        }
        Intent intent = new Intent(this, ResultActivity.class);
        // ArrayList is Serializable, but the extra can only be written if each ToOpenListBean is
        // serializable too.
        intent.putExtra("opened_card", (Serializable) clist);
        startActivity(intent);
        finish();
        showToast(responly.getMsg());
    }

    @Override
    public void openCardFailure(String e) {
        showToast(e);
    }

    /**
     * A new popup is built on every tap of the toolbar's right text. The window dims to half alpha
     * at once and returns to full alpha when the popup is dismissed.
     */
    private void pupWin() {
        //设置contentView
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
        TextView tv_recoder = (TextView) contentView.findViewById(R.id.bus_recoder);
        TextView tv_question = (TextView) contentView.findViewById(R.id.bus_question);
        tv_recoder.setText("使用范围");
        tv_recoder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UnOpenedActivity.this, SearchLineActivity.class);
                startActivity(intent);
            }
        });
        tv_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UnOpenedActivity.this, BusUsualQuestionActivity.class);
                intent.putExtra("type","0214");
                startActivity(intent);
                pupwin.dismiss();
            }
        });
        pupwin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        pupwin.setFocusable(true);
        // A non-null background is what lets setOutsideTouchable close the popup on older Android
        // releases.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
        lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

}
