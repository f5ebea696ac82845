/*
 * Shows the user's paged order records in a pull-to-refresh list, optionally limited to one month.
 * init labels the screen, creates an OrderModel and asks for page 1 with empty start and end
 * dates. Replies come back through queryOrderOnScuess or queryOrderOnFail, which build or extend
 * the adapter and switch between the list and an empty placeholder. Tapping the label opens a
 * year-month picker; the chosen month sets start_date and end_date to its first and last day and
 * reloads from page 1. Pull-down and pull-up reuse those dates.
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

import cn.addapp.pickers.picker.DatePicker;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseFragment;
import com.solrofen.nannsmk.function.ticket.adapter.TicketOrderAdapter;
import com.solrofen.nannsmk.function.ticket.bean.TicketOrdrBean;
import com.solrofen.nannsmk.function.ticket.model.OrderModel;
import com.solrofen.nannsmk.function.ticket.view.TicketOrderView;
import com.solrofen.nannsmk.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TicketOrderFragment extends BaseFragment implements TicketOrderView {

    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.recycle_service)
    RecyclerView recycleService;
    @BindView(R.id.realtive_null)
    RelativeLayout realtiveNull;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    OrderModel model;
    TicketOrderAdapter adapter;
    /**
     * One-based page last requested: raised by load-more, reset by refresh and by a new month, and
     * lowered again on failure.
     */
    int page = 1;
    private Context mcontext;
    List<TicketOrdrBean.ListBean> list = new ArrayList<>();
    @BindView(R.id.text_null)
    TextView textNull;
    /**
     * Date bounds as year-month-day digits, empty until a month is picked; every query passes
     * end_date before start_date.
     */
    String end_date = "", start_date = "", currt_date = "";

    public static TicketOrderFragment newInstance() {
        Bundle args = new Bundle();
        TicketOrderFragment fragment = new TicketOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market;
    }

    @Override
    protected void init() {
        // The empty-state text and the label are set here because this fragment reuses the same
        // layout as the market list.
        textNull.setText("暂无乘车信息");
        type.setText("全部记录");

        recycleService.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false));
        model = new OrderModel(mcontext, this);
        model.http(page, end_date, start_date);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after a fixed delay, not when the reply arrives. The list is
                // emptied now and replaced by page 1 when the reply comes.
                refreshlayout.finishRefresh(2000);
                page = 1;
                if (list != null) {
                    list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                model.http(page, end_date, start_date);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                // Raised before the query; queryOrderOnFail lowers it if the page fails.
                page++;
                model.http(page, end_date, start_date);
            }
        });


    }

    @OnClick(value = R.id.type)
    public void onViewClicked() {
        timePicker();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    private void timePicker() {
        // 1: year-month mode
        DatePicker picker = new DatePicker(getActivity(), 1);
        picker.setRangeStart(2016, 11);//开始范围
        String timeFlag = StringUtils.getTimeFlag();
        // Parses the first four characters of the time flag as the year and the next two as the
        // month, then uses them as the range end and the preselected item.
        int year = Integer.valueOf(timeFlag.substring(0, 4));
        int month = Integer.valueOf(timeFlag.substring(4, 6));
        picker.setRangeEnd(year, month);//结束范围
        picker.setSelectedItem(year, month);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {

            @Override
            public void onDatePicked(String year, String month) {
                // If the picker gives year "2024" and month "02", currt_date is "202402" and
                // start_date is "20240201". end_date is "20240229", because getMonthLastDay(2024,
                // 2) returns 29.
                currt_date = year + month;
                start_date = currt_date + "01";
                end_date = currt_date + getMonthLastDay(Integer.valueOf(year), Integer.valueOf(month));
                // The label is cut from end_date's first six characters, so year and month
                // together must be six characters long.
                type.setText(end_date.substring(0, 4) + "年" + end_date.substring(4, 6) + "月");
                // Restarts at page 1 so the reply replaces the list rather than appending to the
                // previous month's rows.
                page = 1;
                model.http(page, end_date, start_date);
            }

        });
        picker.show();
    }

    @Override
    public void queryOrderOnScuess(TicketOrdrBean bean) {
        // Page 1, or a reply before any adapter exists, replaces list and adapter; other pages
        // append to list and pass it back to the adapter.
        if (page == 1 || adapter == null) {
            list = bean.getList();
            adapter = new TicketOrderAdapter(bean.getList());
            recycleService.setAdapter(adapter);
        } else {
            list.addAll(bean.getList());
            adapter.setListbean(list);
            adapter.notifyDataSetChanged();
        }
        // Tests the combined list, so only an empty result overall shows the placeholder.
        if (list.size() == 0) {
            realtiveNull.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            realtiveNull.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void queryOrderOnFail(String mess) {
        // Keeps page at 1 or more, so the failed page is requested again on the next load-more.
        if (page > 1) {
            page--;
        }
        showToast(mess);
    }

    /**
     * Returns the number of days in a month, with month counted from 1.
     */
    public static int getMonthLastDay(int year, int month) {


        Calendar a = Calendar.getInstance();

        a.set(Calendar.YEAR, year);

        // Calendar months start at 0, hence month - 1.
        a.set(Calendar.MONTH, month - 1);

        a.set(Calendar.DATE, 1);//把日期设置为当月第一天

        // roll changes only the day and wraps within the month, so stepping back from day 1 lands
        // on the month's last day without moving to the previous month.
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天

        int maxDate = a.get(Calendar.DATE);

        return maxDate;
    }
}
