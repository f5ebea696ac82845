/*
 * Lists bus lines page by page with a text filter through SearchModel, which reports back via
 * queryOnScuess and queryOnFail. page and search_text together form the current query.
 * Pull-to-refresh and typing reset page to 1 and clear the list, while load-more advances page. On
 * success, page 1 replaces the list and adapter and later pages append to it. On failure, page
 * steps back so the next load-more asks for the same page again.
 */
package com.solrofen.nannsmk.function.linkaccount.ui;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.linkaccount.adapter.SearchBusAdapter;
import com.solrofen.nannsmk.function.linkaccount.bean.BusLineResponly;
import com.solrofen.nannsmk.function.linkaccount.model.SearchModel;
import com.solrofen.nannsmk.function.linkaccount.view.SearchListView;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SearchLineActivity extends BaseActivity implements SearchListView {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.searchview)
    SearchView searchview;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    SearchModel model;
    /**
     * Number of the last page requested. A value of 1 means a fresh result set.
     */
    int page = 1;
    String search_text = "";
    List<BusLineResponly.ListBean> list;
    SearchBusAdapter adapter;

    @Override
    protected void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        toolBar.setTitle("使用范围");

        model = new SearchModel(this, this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes after 2000 ms whether or not the query has
                // returned.
                refreshLayout.finishRefresh(2000);
                page = 1;
                // list stays null until the first successful response, hence the guard.
                if (list != null) {
                    list.clear();
                }

                model.query(search_text, page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore(2000);
                // page is advanced before the query so a failure can step it back. Example: 2
                // becomes 3, and a failed page 3 returns page to 2.
                page = page + 1;
                model.query(search_text, page);

            }
        });

        // The first query runs with an empty filter and page 1.
        model.query(search_text, page);

        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {


                // Returning false leaves submit to the SearchView default. Filtering already
                // happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the list and notifying the adapter empties the screen at once, before
                // the new results arrive.
                if (list != null) {
                    list.clear();
                }
                page=1;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // Trimmed so leading or trailing spaces do not change the query.
                search_text = s.trim();
                model.query(search_text, page);
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_search;

    }

    @Override
    public void queryOnScuess(BusLineResponly responly) {
        // On page 1, or when no list exists yet, the response list is taken as-is and a new
        // adapter is built. This also covers a load-more that arrives before any earlier page was
        // received.
        if (page == 1 || list == null) {
            list = responly.getList();
            adapter = new SearchBusAdapter(list);
            recyclerView.setAdapter(adapter);
        } else {
            // Later pages are appended to the same list, which is handed to the adapter again
            // before it refreshes.
            list.addAll(responly.getList());
            if (adapter != null) {
                adapter.setList(list);
                adapter.notifyDataSetChanged();

            }

        }
    }

    @Override
    public void queryOnFail(String msg) {
        // Page 1 is never decremented, so page stays at least 1. Example: a failure on page 4
        // leaves page at 3.
        if (page > 1) {
            page = page - 1;
        }
    }
}
