/*
 * Shows the citizen cards passed in by the launching screen, lets the user toggle which ones to
 * bind, and sends the chosen card numbers to BlindCardModel. The parallel array selected holds "1"
 * or "0" for each list position. It is shared by the item click handler, the adapter and the
 * confirm handler, and it is rebuilt whenever list1 is replaced. On a successful bind the screen
 * opens BlindCardScuessActivity and finishes; failures and query errors show as toasts.
 */
package com.solrofen.nannsmk.function.cardmange.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.cardmange.adapter.QueryCardAdapter;
import com.solrofen.nannsmk.function.cardmange.bean.CardListResponly;
import com.solrofen.nannsmk.function.cardmange.model.BlindCardModel;
import com.solrofen.nannsmk.function.cardmange.view.BlindCardView;
import com.solrofen.nannsmk.wedget.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定我的市民卡Activity
 */

public class BlindCardActivity extends BaseActivity implements BlindCardView {


    BlindCardModel model;

    QueryCardAdapter adapter;
    List<CardListResponly.ListBean> list1 = new ArrayList<>();
    String card_no = "";
    String[] selected;
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.comfir)
    Button comfir;


    @Override
    protected void init() {
        toolBar.setTitle("绑定我的市民卡");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        model = new BlindCardModel(this, this);
        Intent intent = getIntent();
        // The launching intent must carry the card list as a serializable extra under "list".
        // Every card starts selected.
        list1 = (List<CardListResponly.ListBean>) intent.getSerializableExtra("list");
        selected = new String[list1.size()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = "1";
        }
        adapter = new QueryCardAdapter(this, list1, selected);
        list.setAdapter(adapter);
        //点击切换卡片的选中状态
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped position flips between "1" and "0", and the adapter is then
                // handed the updated array.
                for (int i = 0; i < selected.length; i++) {
                    if (i == position) {
                        if (selected[i].equals("1")) {
                            selected[i] = "0";
                        } else {
                            selected[i] = "1";
                        }
                    }
                }
                adapter.setStr(selected);
            }
        });
    }

    /**
     * 绑定我的市民卡
     */
    @OnClick(R.id.comfir)
    public void onViewClicked() {
        // Selected card numbers are joined with a trailing comma; for example, cards A and C out
        // of three give "A,C,". If none is selected, card_no stays the empty literal assigned
        // above, and the toast is shown instead of a request.
        card_no = "";
        for (int i = 0; i < selected.length; i++) {
            if (selected[i].equals("1")) {
                card_no = card_no + list1.get(i).getCard_no() + ",";
            }
        }
        if (card_no == "") {
            showToast("请选择一张卡片");
            return;
        }
        model.blindCard(card_no);
    }

    @Override
    public void queryOnScuess(CardListResponly responly) {
        // A fresh query result replaces the list, resets every card to selected and installs a new
        // adapter.
        list1 = responly.getList();
        selected = new String[list1.size()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = "1";
        }
        adapter = new QueryCardAdapter(this, list1, selected);
        list.setAdapter(adapter);
    }

    @Override
    public void QueryOnFail(String s) {
        showToast(s);
    }

    @Override
    public void blindOnScuess(BaseResponly responly) {
        showToast(responly.getMsg());
        startActivity(new Intent(this, BlindCardScuessActivity.class));
        finish();
    }

    @Override
    public void blindOnFail(String s) {
        showToast(s);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blind_card;
    }
}
