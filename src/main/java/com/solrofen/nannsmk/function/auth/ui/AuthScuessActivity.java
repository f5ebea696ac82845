/*
 * Shows the screen after identity verification and lets the user bind the cards it finds in one
 * request. init adjusts the text from the verify_way extra, then asks BlindCardModel for the card
 * list. queryOnScuess fills list1 and a parallel selected array of "1"/"0" flags, all starting at
 * "1", which list taps toggle and the adapter draws. The confirm button joins the numbers of
 * flagged rows and passes them to blindCard, whose success opens BlindCardScuessActivity. The
 * toolbar back, next, complete and hardware back all leave through setBack to MainActivity.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.cardmange.adapter.QueryCardAdapter;
import com.solrofen.nannsmk.function.cardmange.bean.CardListResponly;
import com.solrofen.nannsmk.function.cardmange.model.BlindCardModel;
import com.solrofen.nannsmk.function.cardmange.ui.BlindCardScuessActivity;
import com.solrofen.nannsmk.function.cardmange.view.BlindCardView;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.wedget.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class AuthScuessActivity extends BaseActivity implements BlindCardView {

    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.card_list)
    LinearLayout cardList;
    @BindView(R.id.comfir)
    Button comfir;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.complete)
    Button complete;
    @BindView(R.id.scuess_text)
    TextView scuessText;
    @BindView(R.id.notice2)
    TextView notice2;
    QueryCardAdapter adapter;
    /**
     * Rows shown in the list; index i here matches index i in selected.
     */
    List<CardListResponly.ListBean> list1 = new ArrayList<>();
    BlindCardModel model;
    /**
     * One "1" or "0" flag per row of list1, shared by reference with the adapter; it stays null
     * until queryOnScuess receives a non-empty list.
     */
    String[] selected;
    String verify_way;//认证方式
    /**
     * Comma-joined card numbers, rebuilt from scratch on every confirm tap.
     */
    String card_no = "";

    @Override
    protected int getLayoutId() {
        return (R.layout.activity_auth_scuess);
    }

    @Override
    protected void init() {
        toolBar.setTitle("实名认证成功");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.setLeftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBack();
            }
        });
        verify_way = getIntent().getStringExtra("verify_way");
        // The extra is compared directly, so the intent opening this screen must carry verify_way.
        // "02" replaces the success text, "07" reveals the second notice, and any other value
        // leaves the layout unchanged.
        if (verify_way.equals("02"))
            scuessText.setText("已实名认证成功");
        else if (verify_way.equals("07")) {
            notice2.setVisibility(View.VISIBLE);
        }
        model = new BlindCardModel(this, this);
        model.queryCard();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the flag whose index equals the tapped position flips. For example, flags
                // ["1","1"] and a tap on row 0 give ["0","1"]. The array is then handed back to
                // the adapter so the rows redraw.
                for (int a = 0; a < selected.length; a++) {
                    if (a == i) {
                        if (selected[a].equals("1")) {
                            selected[a] = "0";
                        } else {
                            selected[a] = "1";
                        }
                    }
                }
                adapter.setStr(selected);
            }
        });
    }

    @OnClick({R.id.next, R.id.complete, R.id.comfir})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:
                setBack();
                break;
            case R.id.complete: {
                setBack();
            }
            break;
            case R.id.comfir: {
                // Cleared first so a second tap doesn't append to the numbers from the previous
                // tap.
                card_no = "";
                for (int a = 0; a < selected.length; a++) {
                    if (selected[a].equals("1")) {
                        // Each flagged row adds its number plus a comma, so flagged cards "A" and
                        // "B" give "A,B,", which is sent with the trailing comma.
                        card_no = card_no + list1.get(a).getCard_no() + ",";
                    }
                }
                if (card_no == "") {
                    showToast("请选择一张卡片");
                    return;
                }
                model.blindCard(card_no);
            }
            break;
        }
    }

    @Override
    public void queryOnScuess(CardListResponly response) {
        // With no cards, only the complete button is made visible and the list section is left as
        // the layout sets it.
        if (response.getList().size() > 0) {
            cardList.setVisibility(View.VISIBLE);
            list1 = response.getList();
            // A fresh flag array sized to the new list, with every card preselected.
            selected = new String[list1.size()];
            for (int a = 0; a < selected.length; a++) {
                selected[a] = "1";
            }
            adapter = new QueryCardAdapter(this, list1, selected);
            list.setAdapter(adapter);
            comfir.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        } else {
            complete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void QueryOnFail(String msg) {
        showToast(msg);
    }

    @Override
    public void blindOnScuess(BaseResponly response) {
        showToast(response.getMsg());
        Intent intent = new Intent(this, BlindCardScuessActivity.class);
        // The next screen always receives "04", whatever verify_way this screen was opened with.
        intent.putExtra("verify_way", "04");
        startActivity(intent);
        finish();
    }

    @Override
    public void blindOnFail(String msg) {
        showToast(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key routes it through setBack, so the user lands on MainActivity
        // instead of simply finishing this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens MainActivity with flagpage "1" and closes this screen.
     */
    private void setBack() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("flagpage", "1");
        startActivity(intent);
        finish();

    }
}
