/*
 * Shows the user's tickets in a RecyclerView with pull-to-refresh and load-more paging. Data is
 * fetched through TicketMainModel, and results come back via the TicketMainView callbacks. The
 * page field is shared by all paths: refresh and onResume reset it to 1, load-more increments it,
 * and a failure rolls it back. mcontext comes from onAttach and is used by init.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseFragment;
import com.solrofen.nannsmk.function.ticket.adapter.MyTickerAdapter;
import com.solrofen.nannsmk.function.ticket.bean.TicketMainResponly;
import com.solrofen.nannsmk.function.ticket.model.TicketMainModel;
import com.solrofen.nannsmk.function.ticket.view.TicketMainView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的票务
 */
public class TicketMainFragment extends BaseFragment implements TicketMainView {

    @BindView(R.id.recycle_service)
    RecyclerView recycleService;
    @BindView(R.id.realtive_null)
    RelativeLayout realtiveNull;
    View contentView;
    WindowManager.LayoutParams lp;
    TicketMainModel model;
    /**
     * 1-based number of the page most recently requested; the success and failure callbacks read
     * it to decide how to handle the result.
     */
    int page = 1;
    MyTickerAdapter adapter;
    private Context mcontext;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private PopupWindow pupwin;
    /**
     * After a page-1 success this is the response's own list object, so later addAll calls grow
     * that same object.
     */
    List<TicketMainResponly.ListBean> list = new ArrayList<>();

    public static TicketMainFragment newInstance() {
        Bundle args = new Bundle();
        TicketMainFragment fragment = new TicketMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_main;
    }

    @Override
    protected void init() {

        recycleService.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false));
        // Created in init. onResume calls model.getTicket, so it needs init to have run already.
        model = new TicketMainModel(mcontext, this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation after 2000 ms, whether or not the request has
                // answered by then.
                refreshLayout.finishRefresh(2000);
                page = 1;
                // Clearing and notifying removes the old rows right away while page 1 is loading.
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
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore(2000);
                // The page is advanced before the request is sent, and queryTicketOnFial undoes
                // this if the request fails.
                page++;
                model.getTicket(page);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page each time the fragment resumes.
        page = 1;
        model.getTicket(page);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    @Override
    public void queryTicketOnScuess(TicketMainResponly responly) {
        // Page 1, or a later page while page 1 has not arrived, builds a new adapter. Later pages
        // append to list and rebind it on the existing adapter.
        if (page == 1 || adapter == null) {
            list = responly.getList();
            adapter = new MyTickerAdapter(responly.getList());
            recycleService.setAdapter(adapter);
        } else {
            list.addAll(responly.getList());
            adapter.setListbean(list);
            adapter.notifyDataSetChanged();
        }
        // This checks the combined list, so an empty later page keeps the rows already loaded. An
        // empty page 1 hides the refresh layout and shows the placeholder instead.
        if (list.size() == 0) {
            realtiveNull.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            realtiveNull.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void queryTicketOnFial(String responly) {
        // Rolls back the load-more increment so the next load-more asks for the same page. For
        // example, if page 3 fails, page drops to 2 and the next load-more requests 3 again. Page
        // 1 is never lowered.
        if (page > 1) {
            page--;
        }
        showToast(responly);
    }
}
