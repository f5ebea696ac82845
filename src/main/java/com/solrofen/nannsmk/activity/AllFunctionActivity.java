/*
 * Shows the all-applications screen as three grids and routes item taps to AllFunctionPresenter.
 * onCreate binds the views and sets the title and one click listener shared by the grids. It then
 * builds the presenter and asks it to load data. A tap records the item position and calls
 * judgeContion with the grid's number, 1 to 3. getGrid uses the same numbering, so the grid and
 * position of the tap can be read back through this view.
 */
package com.solrofen.nannsmk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.presenter.AllFunctionPresenter;
import com.solrofen.nannsmk.view.AllFunctionView;
import com.solrofen.nannsmk.wedget.MyGridView;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有按钮
 */
public class AllFunctionActivity extends BaseTypeActivity implements AllFunctionView, AdapterView.OnItemClickListener{
    @BindView(R.id.grid)
    MyGridView grid;
    @BindView(R.id.grid2)
    MyGridView grid2;
    @BindView(R.id.grid3)
    MyGridView grid3;


    private AllFunctionPresenter presenter;
    /**
     * Position of the last tapped item in whichever grid was tapped; each click overwrites it.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_function);
        //绑定ButterKnife
        ButterKnife.bind(this);
        //初始化
        initlayout();
        init();

        presenter = new AllFunctionPresenter(this,this);
        presenter.function();//加载数据

    }




    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        setTitle("全部应用");
        grid.setOnItemClickListener(this);
        grid2.setOnItemClickListener(this);
        grid3.setOnItemClickListener(this);
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public GridView getGrid(int i) {
        switch (i){
            case 1:
                return grid;
            case 2:
                return grid2;
            case 3:
                return grid3;
        }

        return null;
    }

    @Override
    public int getPostion() {
        return pos;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before judgeContion runs so getPostion already returns this position during that
        // call.
        pos = position;
        switch (parent.getId()){
            case R.id.grid:
                presenter.judgeContion(1);//判断状态，页面级别
                break;
            case R.id.grid2:
                presenter.judgeContion(2);//判断状态，页面级别
                break;
            case R.id.grid3:
                presenter.judgeContion(3);//判断状态，页面级别
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Analytics page timing starts here and ends in onPause under the same name, so the two
        // strings must stay equal.
        MobclickAgent.onPageStart("AllFunctionActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AllFunctionActivity");
    }


}
