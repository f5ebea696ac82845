/*
 * Shows the user's annual-review records in a list. init creates a LimitedListModel that uses this
 * activity as its view, onResume asks the model to query, and the model answers through query with
 * a JSON string. query turns the string into a LimitedListBean, shows a placeholder text when the
 * list is empty and hands the bean to a new LimitedListAdapter. Taps on a row's button come back
 * through onClick, which picks the next screen from that row's audit state.
 */
package com.solrofen.nannsmk.limited.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.ServicePotActivity;
import com.solrofen.nannsmk.limited.model.LimitedListBean;
import com.solrofen.nannsmk.limited.model.LimitedListModel;
import com.solrofen.nannsmk.limited.view.LimitedListView;
import com.solrofen.nannsmk.utils.FastJsonUtils;

/**
 *
 * @description 优待功能年审列表
 */

public class LimitedListActivity extends BaseTypeActivity implements LimitedListView, LimitedListAdapter.AappterClicckListener {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.tx_nomessage)
    TextView txNomessage;
    LimitedListModel model;
    LimitedListBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyquery);
        ButterKnife.bind(this);
        initlayout();

        // init runs after bind and initlayout, so the model already exists when onResume calls
        // queryLimited.
        init();

    }

    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        setTitle("优待审核进度");
        model = new LimitedListModel(this,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs in onResume rather than onCreate, so the list reloads each time the user
        // comes back to this screen.
        model.queryLimited();
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void query(String bean) {
        // The parsed bean is kept in the field because onClick later reads audit_id and message
        // from it by row index.
        this.bean = FastJsonUtils.jsonString2Bean(bean,LimitedListBean.class);
        if (this.bean.getList().size()==0){
            txNomessage.setVisibility(View.VISIBLE);
            txNomessage.setText("暂无审核进度");
        }else {
            txNomessage.setVisibility(View.GONE);
        }
        // Each query builds a new adapter that replaces the old one; the listener is set before
        // any tap on the new rows can arrive.
        LimitedListAdapter adapter = new LimitedListAdapter(this.bean,this);
        list.setAdapter(adapter);
        adapter.setOnAappterClicckListener(this);

    }


    @Override
    public void onClick(String order_no,String order_state,int i) {
        // The adapter labels the button for re-upload only when the state is "2". In that case row
        // i's audit_id and message go to UpLimitedPictureActivity with flag "list". Any other
        // state opens the service-point screen with flag "1".
        if (order_state.equals("2")){
            Intent intent = new Intent(LimitedListActivity.this,UpLimitedPictureActivity.class);
            intent.putExtra("audit_id",bean.getList().get(i).getAudit_id());
            intent.putExtra("message",bean.getList().get(i).getMessage());
            intent.putExtra("flag","list");
            startActivity(intent);
        }else {
            Intent intent = new Intent(this,ServicePotActivity.class);
            /*补录网点标记*/
            intent.putExtra("flag","1");
            startActivity(intent);
        }
    }

}
