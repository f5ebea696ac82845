/*
 * Shows a common-questions screen. onCreate binds the expandable list, reads an optional "type"
 * extra and asks BusQuestionModel for data: http2 when no type is given, http3 with the type
 * otherwise. initData, the QuestionView callback, receives group titles and per-group child lists
 * and installs them in the list through an adapter. Analytics page events bracket the time the
 * screen is in the foreground.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.MyExpandableListViewAdapter;
import com.solrofen.nannsmk.buscode.model.BusQuestionModel;
import com.solrofen.nannsmk.buscode.view.QuestionView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 常见问题界面
 */

public class BusUsualQuestionActivity extends BaseTypeActivity implements QuestionView {


    @BindView(R.id.help_list)
    ExpandableListView helpList;

    BusQuestionModel model;
    String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfchelp);
        // Must follow setContentView, because binding looks up help_list in the inflated layout
        // and fails if it is absent.
        ButterKnife.bind(this);
        //设置布局内容
        initlayout();
        //标题
        init();
        // Stored in a field before either request, because initData also hands this value to the
        // adapter.
        type=getIntent().getStringExtra("type");
        model=new BusQuestionModel(this,this);
        if (type==null){
            model.http2();

        }else {
            model.http3(type);
        }

    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void init() {
        setTitle("常见问题");
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void initData(List<List<String>> child,List<String> group) {
//父列表思路：1、创建数据源 2、创建adapter 3、设置适配器
        MyExpandableListViewAdapter adapter = new MyExpandableListViewAdapter(this, group, child,type);
        helpList.setAdapter(adapter);
    }
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd so start and end pair up.
        MobclickAgent.onPageStart("BusQuestionActivity");

    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BusQuestionActivity");

    }

}
