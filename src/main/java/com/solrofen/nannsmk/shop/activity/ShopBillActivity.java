/*
 * Order list screen built on a pull-to-refresh list. Pulling down calls
 * ShopBillPresenter.pullDown, pulling up calls pullUp, and a row tap calls detail. The presenter
 * gets this activity as ShopBillView and reads the list and the name and cert-number labels
 * through the getters. As ShopBillAdapter.Callback it receives a row's action in click, which
 * picks a confirmation by order type, status and channel. Once the user confirms, click calls
 * goodreceipt2, makeCard, confirm or goodreceipt with the order id. init must run after
 * ButterKnife.bind because it configures the bound list.
 */
package com.solrofen.nannsmk.shop.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.shop.adapter.ShopBillAdapter;
import com.solrofen.nannsmk.shop.model.ShopBillPresenter;
import com.solrofen.nannsmk.shop.view.ShopBillView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.umeng.analytics.MobclickAgent;

public class ShopBillActivity extends BaseTypeActivity implements ShopBillView, ShopBillAdapter.Callback {
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    ShopBillPresenter qcter;
    @BindView(R.id.list)
    PullToRefreshListView listview;
    @BindView(R.id.name_txt)
    TextView nameTxt;
    @BindView(R.id.cert_no)
    TextView certNo;
    private Dialog dialog;
    EditText idTxt;
    AlertDialog dialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_bill2);
        ButterKnife.bind(this);
        initlayout();
        init();
        qcter = new ShopBillPresenter(this, this);
    }

    /**
     * Sets separate pull, refreshing and release labels for the top edge (start proxy) and the
     * bottom edge (end proxy); both apply because init selects Mode.BOTH.
     */
    private void InitRefreshListView() {
        ILoadingLayout startLabels = listview
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("向下拉刷新数据");
        startLabels.setRefreshingLabel("正在更新");
        startLabels.setReleaseLabel("松开刷新");

        ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("向上拉加载更多数据");
        endLabels.setRefreshingLabel("正在加载");
        endLabels.setReleaseLabel("松开加载");
    }

    @Override
    public void init() {
        topActionTitle.setText("订单列表");
        // BOTH turns on both pull-down refresh and pull-up loading, and each gesture goes to its
        // own presenter method below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        InitRefreshListView();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                qcter.pullDown();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                qcter.pullUp();
            }
        });
        listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the wrapped ListView count the pull-to-refresh header row, so one
                // is subtracted to get the data index; tapping the first order, at position 1,
                // asks for detail(0).
                qcter.detail(position - 1);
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
    public PullToRefreshListView getListview() {
        return listview;
    }

    @Override
    public TextView getNameTxt() {
        return nameTxt;
    }

    @Override
    public TextView getCertNoTxt() {
        return certNo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShopBillActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopBillActivity");
    }

    /**
     * type and status are compared with equals, so type must be non-null, status must be non-null
     * for types 23 and 31, and channel must be non-null for type 21. Any combination not handled
     * here, such as type 23 with status 1, does nothing.
     */
    @Override
    public void click(String order_id, String status, String type, String channel) {
        if (type.equals("23")) {
            if (status.equals("0")) {
                // Type 23 with status 0 opens a custom dialog asking for a courier tracking
                // number. Confirm sends the number through goodreceipt2 only when the trimmed text
                // is non-empty; otherwise a toast appears and the dialog stays open.
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_goodreceip, null);
                dialog1 = new AlertDialog.Builder(this).create();
                dialog1.setView(view);
                dialog1.show();
                // Cleared after show() so the input method can open for the tracking-number
                // EditText; while the flag is set, the soft keyboard does not attach to the
                // dialog's field.
                dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                TextView tex = (TextView) view.findViewById(R.id.tx);
                tex.setText("确认订单号" + order_id + "发货请输入快递单号");
                // idTxt and dialog1 are fields that are reassigned each time this dialog opens,
                // and the button listeners read them from there.
                idTxt = view.findViewById(R.id.edit_wenzi);
                Button btn_confirm = view.findViewById(R.id.btn_confirm);
                Button btn_cancel = view.findViewById(R.id.btn_cancel);
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (idTxt.getText().toString().trim().equals("")) {
                            showToast(ShopBillActivity.this, "请输入快递单号");
                        } else {
                            qcter.goodreceipt2(order_id, idTxt.getText().toString().trim());
                            dialog1.dismiss();
                        }
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
            } else if (status.equals("2")) {
                // Type 23 with status 2 asks the user to confirm the card is made, then calls
                // makeCard. Both buttons first dismiss the shared dialog field.
                dialog = DialogUtils.noticeDialog2(ShopBillActivity.this, "是否确认为订单号为" + order_id + "的订单已制卡完成", "取消",
                        "确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                qcter.makeCard(order_id);
                            }
                        });
                dialog.show();
            }
        } else if (type.equals("21")) {
            // Type 21 acts only for the MALL channel and confirms shipment through confirm.
            if (channel.equals("MALL")) {
                dialog = DialogUtils.noticeDialog2(ShopBillActivity.this, "是否确认为订单号为" + order_id + "的订单发货", "取消",
                        "确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                qcter.confirm(order_id);
                            }
                        });
                dialog.show();
            }

        } else if (type.equals("31")) {
            // Type 31 with status 2 shows the same shipment prompt as type 21 but calls
            // goodreceipt.
            if (status.equals("2")) {
                dialog = DialogUtils.noticeDialog2(ShopBillActivity.this, "是否确认为订单号为" + order_id + "的订单发货", "取消",
                        "确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                qcter.goodreceipt(order_id);
                            }
                        });
                dialog.show();
            }
        }
    }
}
