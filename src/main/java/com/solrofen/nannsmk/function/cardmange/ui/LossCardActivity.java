/*
 * Lets the user pick one of their cards and report it lost. init sets up the list and calls
 * model.http() to fetch the cards, and the model answers through queryCardOnScuess or
 * queryCardOnFailure, which fill the list or show the empty layout. Row taps come back through
 * ItemClick, which updates the shared select array and bean_info. The button then passes the
 * chosen card's number and com id to model.keyboard, and lossCardOnScuess maps the returned result
 * code to a dialog or toast.
 */
package com.solrofen.nannsmk.function.cardmange.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.cardmange.adapter.LossCardAdapter;
import com.solrofen.nannsmk.function.cardmange.bean.LossCardResponly;
import com.solrofen.nannsmk.function.cardmange.bean.QueryCardResponly;
import com.solrofen.nannsmk.function.cardmange.model.LossCardModel;
import com.solrofen.nannsmk.function.cardmange.view.LossCardView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.wedget.ToolBar;

import java.util.List;

public class LossCardActivity extends BaseActivity implements LossCardView, LossCardAdapter.ClickCallBack {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.but_loss)
    Button butLoss;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.relative_null)
    RelativeLayout relativeNull;
    LossCardModel model;
    LossCardAdapter adapter;
    /**
     * One flag per listed card: 1 for the selected row, 0 for all others. The same array object is
     * handed to the adapter, so the activity and adapter read one selection.
     */
    int[] select;
    /**
     * Card from the most recent row tap; null until the user taps a row.
     */
    QueryCardResponly.ListBean bean_info;
    /**
     * Holds the dialog currently built so that the click listeners created in lossCardOnScuess can
     * dismiss it.
     */
    Dialog dialog;
    List<QueryCardResponly.ListBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loss_card;
    }

    @Override
    protected void init() {
        toolBar.setTitle("卡片挂失");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The activity is passed twice: once as the context and once as the LossCardView that
        // receives the query and loss callbacks.
        model = new LossCardModel(this, this);
        model.http();

    }

    @OnClick(R.id.but_loss)
    public void onViewClicked() {
        // A card must have been tapped, and both its card number and com id must be non-empty,
        // before the loss request starts; otherwise a toast asks the user to choose a card.
        if ((bean_info != null) && (!bean_info.getCard_no().equals("")) && (!bean_info.getCom_id().equals(""))) {
            model.keyboard(bean_info.getCard_no(), bean_info.getCom_id());
        } else {
            showToast("请选择需要挂失的卡片");
        }
    }

    @Override
    public void queryCardOnScuess(QueryCardResponly responly) {
        if (responly.getList().size() > 0) {
            // A new array sized to the result, so no row starts selected; for example, three cards
            // give {0,0,0}.
            select = new int[responly.getList().size()];
            for (int i = 0; i < select.length; i++) {
                select[i] = 0;
            }
            // Kept so that ItemClick can map a tapped position back to its card.
            list = responly.getList();
            adapter = new LossCardAdapter(responly.getList(), select, this);
            recycle.setAdapter(adapter);
            // scroll holds the card list and relativeNull is the empty-state layout; the code
            // always shows one and hides the other.
            scroll.setVisibility(View.VISIBLE);
            relativeNull.setVisibility(View.GONE);
        } else {
            if ((responly == null) || (responly.getList().size() == 0)) {
                scroll.setVisibility(View.GONE);
                relativeNull.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void queryCardOnFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void lossCardOnScuess(LossCardResponly responly) {
        // The notice's only button dismisses the dialog and closes the activity, returning the
        // user to the previous screen.
        if (responly.getResult().equals("0")) {
            //挂失成功
            dialog = DialogUtils.getNoticeDialog(this, "卡片挂失成功！卡片正式挂失在72小时后生效，桂盛•南宁市民卡挂失请同时拨打966888办理银行账户挂失手续。如需解除挂失请携带本人身份证前往线下营业厅处理！",
                    "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            LossCardActivity.this.finish();
                        }
                    }, null);
            dialog.show();
        } else if (responly.getResult().equals("809009")) {
            if (responly.getLeave_input_count().equals("0")) {
                dialog = DialogUtils.getNoticeDialog(this, "卡密码出错已达上限，该功能冻结24小时，24小时后自动解除；找回密码请携带本人身份证和市民卡到自营营业厅办理！",
                        "确定", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, null);

            } else {
                dialog = DialogUtils.getNoticeDialog(this,
                        responly.getMsg() + ",还有" + responly.getLeave_input_count() + "次输入机会",
                        "取消", "重新输入", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                model.keyboard(bean_info.getCard_no(), bean_info.getCom_id());
                                dialog.dismiss();
                            }
                        });
            }
            // Shows whichever dialog one of the two branches above built.
            dialog.show();

        } else if (responly.getResult().equals("139061")) {
            // "139061" gets the same frozen-function notice as running out of attempts under
            // "809009".
            dialog = DialogUtils.getNoticeDialog(this, "卡密码出错已达上限，该功能冻结24小时，24小时后自动解除；找回密码请携带本人身份证和市民卡到自营营业厅办理！",
                    "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, null);
            dialog.show();
        } else {
            // Any other result code only shows the server's message as a short toast.
            Toast.makeText(this.getApplicationContext(), responly.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void lossCardOnFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void ItemClick(int pos) {
        // Single-choice toggle: tapping the selected row clears it, and tapping another row
        // selects that row and clears the rest. For example, {0,1,0} tapped at 1 gives {0,0,0};
        // tapped at 2 it gives {0,0,1}.
        for (int i = 0; i < select.length; i++) {
            if (i == pos) {
                if (select[i] == 0) {
                    select[i] = 1;
                } else {
                    select[i] = 0;
                }
            } else {
                select[i] = 0;
            }
        }
        bean_info = list.get(pos);
        // The whole list is redrawn so the previously highlighted row also loses its highlight.
        adapter.setSelect_postion(select);
        adapter.notifyDataSetChanged();

    }
}
