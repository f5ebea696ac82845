/*
 * A search screen over app functions. Typing toggles the clear icon and switches the right-hand
 * label between cancel and search. Tapping the label with non-blank text sends the trimmed query
 * to the model, which answers through SearchOnScuess or SearchOnfailure. A successful result is
 * stored in list and handed to the adapter, and the list or the no-record text is shown. A row tap
 * comes back through ItemClick, which reads that same stored list, so item clicks depend on an
 * earlier successful search.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.home.adapter.MenuQueryAdapter;
import com.solrofen.nannsmk.function.home.bean.HomeBean;
import com.solrofen.nannsmk.function.home.bean.SearchMeunBean;
import com.solrofen.nannsmk.function.home.model.SearchMeunModel;
import com.solrofen.nannsmk.function.home.view.SearchMeunView;
import com.solrofen.nannsmk.utils.FunctionJumpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MenuQueryActivity extends BaseActivity implements  TextWatcher, SearchMeunView,MenuQueryAdapter.ClickCallBack{
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ev_query)
    EditText edQuery;
    @BindView(R.id.tv_no_record)
    TextView tvNoRecord;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_menu_query)
    RecyclerView rvMenuQuery;
    /**
     * The adapter gets the list reference when it is built; list is still null in init, so rows
     * reach the adapter only through setToplistbean after a search.
     */
    MenuQueryAdapter adapter;
    /**
     * Holds the latest successful search result and stays null until then. ItemClick reads it, so
     * adapter positions index the same items.
     */
    List<SearchMeunBean.ListBean> list;
    SearchMeunModel model;
    Dialog noticeDialog;
    Dialog noticeDialog1;
    Dialog dialog;

    @Override
    protected int getLayoutId() {
        // The window flags are added while the layout id is supplied, so the status and navigation
        // bars are translucent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.activity_menu_query;
    }

    @Override
    protected void init() {
        model = new SearchMeunModel(this, this);
        edQuery.addTextChangedListener(this);
        adapter = new MenuQueryAdapter(list, this);
        // Both scroll directions are turned off, so the RecyclerView never scrolls on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMenuQuery.setLayoutManager(linearLayoutManager);
        rvMenuQuery.setAdapter(adapter);
    }


    /**
     * The ev_query click is bound but falls to the default branch and does nothing.
     */
    @OnClick({ R.id.iv_back,R.id.tv_cancel,R.id.iv_empty,R.id.ev_query})
    public void click(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                // Button reads "search" while text is entered, "cancel" otherwise
                if (!TextUtils.isEmpty(edQuery.getText().toString().trim())){
                    model.getFunction(edQuery.getText().toString().trim());
                }else {
                    finish();
                }
                break;
            case R.id.iv_empty:
                // Clearing the text fires afterTextChanged, which hides this icon and sets the
                // label back to cancel.
                edQuery.setText("");
                break;
            default:

                break;
        }
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
            // This tests the untrimmed text, while the cancel handler trims it. Input of two
            // blanks therefore shows the search label, yet a tap trims it to empty and finishes
            // the activity.
            if (TextUtils.isEmpty(editable.toString())){
                ivEmpty.setVisibility(View.GONE);
                tvCancel.setText("取消");

            }else {
                ivEmpty.setVisibility(View.VISIBLE);
                tvCancel.setText("搜索");


            }

    }

    @Override
    public void SearchOnfailure(String msg) {

    }

    @Override
    public void SearchOnScuess(SearchMeunBean searchMeunBean) {
        // The field is replaced even by an empty result. In that case the adapter keeps its old
        // rows, which are only hidden.
        list = searchMeunBean.getList();
        if (searchMeunBean.getList().size()>0){
            tvNoRecord.setVisibility(View.GONE);
            rvMenuQuery.setVisibility(View.VISIBLE);
            adapter.setToplistbean(searchMeunBean.getList());
            adapter.notifyDataSetChanged();
        }
            else {
            rvMenuQuery.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void ItemClick(int position) {
        // Each field is copied from the result item into a HomeBean, with the numeric id turned
        // into a String. The FunctionJumpUtils object is built with this activity and the bean,
        // and no reference to it is kept.
        if (list.size()>0){
            HomeBean addBean = new HomeBean();
            addBean.setFunc_name(list.get(position).getFunc_name());
            addBean.setVilidate(list.get(position).getVilidate());
            addBean.setFunc_state(list.get(position).getFunc_state());
            addBean.setJump_url(list.get(position).getJump_url());
            addBean.setId(String.valueOf(list.get(position).getId()));
            addBean.setImg_url(list.get(position).getImg_url());
            addBean.setFunc_code(list.get(position).getFunc_code());
            addBean.setApplet_id(list.get(position).getApplet_id());
            addBean.setApplet_flag(list.get(position).getApplet_flag());

            new FunctionJumpUtils(this,addBean);

        }
    }
}
