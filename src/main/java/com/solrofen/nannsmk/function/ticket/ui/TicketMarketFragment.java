/*
 * Shows a paged, filterable list of tickets in a pull-to-refresh RecyclerView. init creates a
 * TicketMarketModel and asks for page 1 with the current type filter. The model reports back
 * through queryTicketOnScuess or queryTicketOnFail, which build or extend the adapter and switch
 * between the list and an empty placeholder. Pull-down resets page to 1, pull-up increments it,
 * and a failed load undoes the increment. Tapping the type label asks the model for ticket types,
 * and the reply opens a single-choice picker that sets ticket_type and reloads from page 1.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseFragment;
import com.solrofen.nannsmk.function.ticket.adapter.MarketickerAdapter;
import com.solrofen.nannsmk.function.ticket.bean.TicketMarketResponly;
import com.solrofen.nannsmk.function.ticket.bean.TicketTypeResponly;
import com.solrofen.nannsmk.function.ticket.model.TicketMarketModel;
import com.solrofen.nannsmk.function.ticket.view.TicketMarketView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TicketMarketFragment extends BaseFragment implements TicketMarketView {

    TicketMarketModel model;
    @BindView(R.id.recycle_service)
    RecyclerView recycleService;
    @BindView(R.id.realtive_null)
    RelativeLayout realtiveNull;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.type)
    TextView type;
    /**
     * Captured in onAttach; init reads it for the layout manager and the model.
     */
    private Context mcontext;
    MarketickerAdapter adapter;
    /**
     * One-based number of the last requested page, shared by all loaders and read by the success
     * callback to tell a first page from a later one.
     */
    int page=1;
    /**
     * Type filter sent with every query; empty until the user picks a type.
     */
    String   ticket_type="";
    /**
     * Rows currently shown; replaced by a first page's list and extended by later pages.
     */
    List<TicketMarketResponly.ListBean> list=new ArrayList<>();

    public static TicketMarketFragment newInstance() {
        Bundle args = new Bundle();
        TicketMarketFragment fragment = new TicketMarketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext=context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market;
    }

    @Override
    protected void init() {
        recycleService.setLayoutManager(new LinearLayoutManager(mcontext,LinearLayoutManager.VERTICAL,false));

        model=new TicketMarketModel(mcontext,this);
        model.query(page,ticket_type);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) ends the spinner after a fixed delay rather than waiting for
                // the query result.
                refreshlayout.finishRefresh(2000);
                page=1;
                // Clearing the list and notifying the adapter empties the screen at once; the new
                // page 1 then replaces both list and adapter in queryTicketOnScuess.
                if (list!=null){
                    list.clear();
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }
                model.query(page,ticket_type);

            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                // page is raised before the query and lowered again in queryTicketOnFail. For
                // example, if page 3 fails, page goes back to 2, and the next pull asks for 3
                // again.
                page++;
                model.query(page,ticket_type);
            }
        });

    }



    @Override
    public void queryTicketOnScuess(TicketMarketResponly responly) {
        // A page-1 reply, or any reply before an adapter exists, replaces list with the reply's
        // own list and attaches a fresh adapter. Later pages append to list and hand it back to
        // the adapter, so after two pages of 10 rows list holds 20.
        if (page==1||adapter==null){
            list=responly.getList();
            adapter=new MarketickerAdapter(responly.getList());
            recycleService.setAdapter(adapter);
        }else {
            list.addAll(responly.getList());
            adapter.setListbean(list);
            adapter.notifyDataSetChanged();
        }

        // Checks the combined list, so an empty later page keeps the rows already shown and only
        // an empty first result shows the placeholder.
        if (list.size()==0) {
            realtiveNull.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }else {
            realtiveNull.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void queryTicketOnFail(String mess) {
        // Never drops below 1, so a failed first page is retried as page 1.
        if (page>1){
            page--;
        }
        showToast(mess);
    }

    @Override
    public void queryTicketTypeOnScuess(TicketTypeResponly responly) {
        onOptionPicker(responly);
    }

    public void onOptionPicker(TicketTypeResponly bean) {
        final List<String> options1Items = new ArrayList<>();
        // Picker labels are the code names in reply order.
        for (int i=0;i<bean.getList().size();i++){
            options1Items.add(bean.getList().get(i).getCode_name());
        }
        SinglePicker picker = new SinglePicker<>(getActivity(), options1Items);
        picker.setCanLoop(false);
        picker.setLineVisible(true);
        picker.setShadowVisible(true);
        picker.setTextSize(20);
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xff279BAA);
        picker.setUnSelectedTextColor(0xff999999);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
            // Maps the picked label back to its code value by scanning for a matching code name.
            // With duplicate names the last match wins; with none, ticket_type keeps its previous
            // value.
            for (int i=0;i<bean.getList().size();i++){
                if (item.equals(bean.getList().get(i).getCode_name())){
                    ticket_type=bean.getList().get(i).getCode_value();
                }
            }
            // A new filter starts again from page 1, so the reply replaces the list instead of
            // appending to it.
            page=1;
            if (options1Items!=null){
                options1Items.clear();
            }
            model.query(page,ticket_type);
            type.setText(item);
            }

        });
        picker.show();
    }

    @OnClick(R.id.type)
    public void onViewClicked() {
        // Only requests the types; the picker opens when queryTicketTypeOnScuess receives the
        // reply.
        model.queryType();
    }
}
