/*
 * Lists tickets page by page in a pull-to-refresh view, with a placeholder when there are none.
 * init creates a UselessTicketModel and asks for page 1; the model answers through
 * queryTicketOnScuess or queryTicketOnFail. Pull-down restarts at page 1 and pull-up asks for the
 * next page, with no filter on either.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseFragment;
import com.solrofen.nannsmk.function.ticket.adapter.UselessTickerAdapter;
import com.solrofen.nannsmk.function.ticket.bean.TicketMainResponly;
import com.solrofen.nannsmk.function.ticket.model.UselessTicketModel;
import com.solrofen.nannsmk.function.ticket.view.UselessTicketView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UselessTicketFragment extends BaseFragment implements UselessTicketView {
    private Context mcontext;
    @BindView(R.id.recycle_service)
    RecyclerView recycleService;
    @BindView(R.id.realtive_null)
    RelativeLayout realtiveNull;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    public static UselessTicketFragment newInstance() {
        Bundle args = new Bundle();
        UselessTicketFragment fragment = new UselessTicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    UselessTicketModel model;
    UselessTickerAdapter adapter;
    /**
     * One-based page last requested; the success callback reads it to decide between replacing and
     * appending.
     */
    int page = 1;
    /**
     * Backing list shown by the adapter. After a first page it is the reply's own list, which
     * later pages extend.
     */
    List<TicketMainResponly.ListBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_useless_ticket;
    }

    @Override
    protected void init() {
        recycleService.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false));
        model = new UselessTicketModel(mcontext, this);
        model.getTicket(page);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner stops after a fixed delay. The list is cleared and the adapter
                // notified now, so stale rows vanish before page 1 returns.
                refreshlayout.finishRefresh(2000);
                page = 1;
                if (list != null) {
                    list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                model.getTicket(page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                // The page number is raised before the request and taken back in queryTicketOnFail
                // if the request fails.
                page++;
                model.getTicket(page);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    @Override
    public void queryTicketOnScuess(TicketMainResponly s) {
        // For example, page 1 with 10 rows creates the adapter, and page 2 with 10 rows appends to
        // it, leaving 20 rows in list.
        if (page == 1 || adapter == null) {
            list = s.getList();
            adapter = new UselessTickerAdapter(list);
            recycleService.setAdapter(adapter);
        } else {
            list.addAll(s.getList());
            adapter.setListbean(list);
            adapter.notifyDataSetChanged();
        }
        // An empty later page leaves earlier rows visible, since the check covers the whole list.
        if (list.size() == 0) {
            realtiveNull.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }else {
            realtiveNull.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void queryTicketOnFail(String mess) {
        // Only undoes a load-more increment; a failed first page stays at 1.
        if (page > 1) {
            page--;
        }
        showToast(mess);
    }
}
