/*
 * Shows a filter screen with two three-column grids, one of order kinds and one of order states,
 * and turns one tap into a filter for AChoiceActivity. init fills both grids from string-array
 * resources and attaches a click listener to each. A tap maps the tapped position to values in the
 * shared fields order_type, tr_type and order_state, sends all three as extras and closes this
 * screen. onResume and onPause report the page to the Umeng analytics agent as a start/end pair.
 */
package com.solrofen.nannsmk.bill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.bill.adapter.ChoiceBillAdapter;
import com.solrofen.nannsmk.wedget.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

public class ChoiceBillActivity extends BaseTypeActivity {

    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.mytypegrid)
    MyGridView mytypegrid;
    @BindView(R.id.mystategrid)
    MyGridView mystategrid;
    @BindView(R.id.iv_img_left)
    ImageView ivImgLeft;
    @BindView(R.id.record_txt)
    TextView recordTxt;
    /**
     * Filter values sent under the extras ordertype, trtype and orderstate; an empty string means
     * that part of the filter was never set.
     */
    String order_type = "";
    String tr_type = "";
    String order_state = "";
    /**
     * First holds the type labels, then is reassigned to the state labels; the type adapter keeps
     * the list object it was given, so the reassignment leaves its grid unchanged.
     */
    private List list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_bill);
        // Binding must run before init, which reads every bound view; calling init first would hit
        // null fields.
        ButterKnife.bind(this);
        init();
        initlayout();

    }

    @Override
    public void init(){
        topActionTitle.setText("");
        ivImgLeft.setVisibility(View.GONE);
        // The right-hand header text replaces the hidden back arrow and closes the screen without
        // sending any filter.
        recordTxt.setVisibility(View.VISIBLE);
        recordTxt.setText("取消");
        recordTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mytypegrid.setNumColumns(3);
        // Grid positions follow the item order in R.array.ordertype, so reordering or adding
        // entries there means changing the position mapping below.
        list = Arrays.asList(getResources().getStringArray(R.array.ordertype));
        ChoiceBillAdapter adapter = new ChoiceBillAdapter(ChoiceBillActivity.this, list);
        mytypegrid.setAdapter(adapter);
        mytypegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each position sets an order_type and tr_type pair; for example, position 1 sends
                // CHG with 3 and position 2 sends CHG with 2. A position with no branch leaves
                // both fields as they were.
                if (position==0) {
                    order_type = "CHG";
                    tr_type = "1";
                } else if (position==1){
                    order_type = "CHG";
                    tr_type = "3";
                } else if (position==2){
                    order_type = "CHG";
                    tr_type = "2";
                }else if (position==3){
                    order_type = "TEL";
                    tr_type = "0";
                } else if (position==4){
                    order_type = "TEL";
                    tr_type = "1";
                } else if (position==5){
                    order_type="CHG";
                    tr_type="5";
                } else if (position==6){
                    order_type="LIFE";
                    tr_type="1";
                } else if (position==7){
                    order_type="PARK";
                    tr_type="1";
                } else if (position==8){
                    order_type="INSURE";
                    tr_type="XAO";
                }else if (position==9){
                    order_type="QRBUS";
                    tr_type="BUS";
                }else if (position==10){
                    order_type="CARDBUS";
                    tr_type="BUS";
                }else if (position==11){
                    order_type="TICKET_BUY";
                    tr_type="TICKET_BUY"; }
                else if (position==12){
                    order_type="TICKET";
                    tr_type="TICKET";
                } else if (position==13){
                    // Only order_type is set here, so tr_type goes out as it stands, empty unless
                    // set earlier.
                    order_type="BHK";

                }
                Intent intent=new Intent(ChoiceBillActivity.this,AChoiceActivity.class);
                intent.putExtra("ordertype",order_type);
                intent.putExtra("trtype",tr_type);
                intent.putExtra("orderstate",order_state);
                startActivity(intent);
                // Finishing after the launch removes this screen from the back stack, so Back from
                // AChoiceActivity skips it.
                finish();
            }
        });

        mystategrid.setNumColumns(3);
        list = Arrays.asList(getResources().getStringArray(R.array.orderstate));
        ChoiceBillAdapter stateAdapter = new ChoiceBillAdapter(ChoiceBillActivity.this, list);
        mystategrid.setAdapter(stateAdapter);
        mystategrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 and 1 send the same state code; position 1 also sets CHG with
                // tr_type 3, the pair that position 1 of the type grid sends. The other positions
                // set only order_state and leave the type fields as they are.
                if (position==0) {
                    order_state = "28";

                }else if (position == 1) {
                    order_state = "28";
                    order_type = "CHG";
                    tr_type = "3";
                }else if (position==2){
                    order_state = "00";
                }else if (position==3){
                    order_state = "41";
                }else if (position==4){
                    order_state = "09";
                }else if (position==5){
                    order_state = "79";
                }else if (position==6){
                    // Two state codes travel together as one comma-separated value.
                    order_state = "48,78";
                }else if (position==7){
                    order_state = "58";
                }else if (position==8){
                    order_state = "21";

                }
                Intent intent=new Intent(ChoiceBillActivity.this,AChoiceActivity.class);
                intent.putExtra("ordertype",order_type);
                intent.putExtra("trtype",tr_type);
                intent.putExtra("orderstate",order_state);
                startActivity(intent);
                ChoiceBillActivity.this.finish();
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }
    @Override
    public void setIntent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start here and the end in onPause must stay paired so each visit is reported with
        // both a start and an end.
        MobclickAgent.onPageStart("ChoiceBillActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChoiceBillActivity");
    }
}
