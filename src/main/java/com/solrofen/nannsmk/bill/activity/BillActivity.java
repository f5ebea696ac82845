/*
 * Shows bills in a pull-to-refresh expandable list, filtered by a month range picked from the
 * first group header. The fields start_date and end_date hold that range and are shared by the
 * picker callback, the refresh listener and onResume. Each of these passes the range to
 * BillPresenter, which loads, shows details and deletes. The screen reloads on every resume, and
 * its filter button opens ChoiceBillActivity.
 */
package com.solrofen.nannsmk.bill.activity;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.picker.DatePicker;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.bill.model.BillPresenter;
import com.solrofen.nannsmk.bill.view.BillInterview;
import com.solrofen.nannsmk.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class BillActivity extends ExpandableListActivity implements BillInterview {
    @BindView(R.id.iv_actionbar_left)
    RelativeLayout ivActionbarLeft;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.record_txt)
    TextView recordTxt;
    @BindView(R.id.listview)
    PullToRefreshExpandableListView listview;
    @BindView(R.id.center_null)
    TextView centerNull;
    BillPresenter qcter;
    /**
     * The three dates start empty, so every presenter call before a month is picked passes empty
     * strings.
     */
    String end_date = "";
    String start_date = "";
    String currt_date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);
        // The presenter is created with end_date while it is still empty. Later picks reach the
        // presenter only through the pullDown, pullUp and http arguments.
        qcter = new BillPresenter(this, BillActivity.this, end_date);
        init();
    }

    private void init() {
        topActionTitle.setText("账单");
        recordTxt.setText("筛选");
        recordTxt.setVisibility(View.VISIBLE);

        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // Null removes the expand arrow from the groups, and setShowIndicator(false) hides the
        // library's own pull indicator.
        listview.getRefreshableView().setGroupIndicator(null);
        listview.setShowIndicator(false);
        InitRefreshListView();

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // A single listener serves both ends. In BOTH mode, getCurrentMode tells which end
                // the pull started from, so the current range is reloaded from the top or extended
                // from the bottom.
                if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
                    qcter.pullDown(end_date, start_date);
                } else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) {
                    qcter.pullUp(end_date, start_date);
                }
            }
        });

        recordTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                Intent intent = new Intent(BillActivity.this, ChoiceBillActivity.class);
                // No extras are passed. When the user returns, onResume reloads with whatever
                // range is set at that time.
                startActivity(intent);
            }
        });

        listview.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                qcter.detail(groupPosition, childPosition);
                // Returning false leaves default child-click handling in place after the presenter
                // is told.
                return false;
            }
        });
        listview.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only the first group opens the month picker.
                if (groupPosition == 0) {
                    timePicker();
                }
                // Returning true for every group marks the click as handled, so groups never
                // expand or collapse on tap.
                return true;
            }
        });
        listview.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                //view是listView的item项，view.getTag ( id , tag):tag即你setTag()所定义的tag
                int groupPosition = (Integer) view.getTag(R.id.xxx01);
                // Each row view must carry both position tags, or the unboxing casts fail. A
                // childPosition of -1 marks a row that is not a child, such as a group header, and
                // a long press on it deletes nothing.
                int childPosition = (Integer) view.getTag(R.id.xxx02);
                if (childPosition != -1) {
                    qcter.delete(groupPosition, childPosition);
                }
                // Always consumes the long press, even when nothing was deleted.
                return true;
            }
        });
        ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void InitRefreshListView() {
        ILoadingLayout startLabels = listview
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在更新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载");// 加载时
        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示
    }

    @Override
    public PullToRefreshExpandableListView getlistview() {
        return listview;
    }

    @Override
    public TextView centerNull() {
        return centerNull;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qcter.Destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after every return to this screen, including from
        // ChoiceBillActivity, so the list is reloaded each time with the current range.
        qcter.http(end_date, start_date);
        MobclickAgent.onPageStart("BillActivity"); //统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BillActivity");
    }

    private void timePicker() {
        // 1: year-month picker mode
        DatePicker picker = new DatePicker(this, 1);
        picker.setRangeStart(2016, 11);
        String currt_time = StringUtils.getTimeFlag();
        // Takes the first four characters as the year and the next two as the month; for example,
        // "201703..." gives 2017 and 3.
        int year = Integer.valueOf(currt_time.substring(0, 4));
        int month = Integer.valueOf(currt_time.substring(4, 6));
        picker.setRangeEnd(year, month);
        picker.setSelectedItem(year, month);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // The strings are concatenated as given. If the picker returns "2017" and "03",
                // currt_date is "201703", start_date is "20170301" and end_date is "20170331". The
                // day needs no padding because a month's last day is always two digits.
                currt_date = year + month;
                start_date = currt_date + "01";
                end_date = currt_date + BillActivity.getMonthLastDay(Integer.valueOf(year), Integer.valueOf(month));
                // A new range reloads the list from the top instead of appending.
                qcter.pullDown(end_date, start_date);
            }
        });
        picker.show();
    }

    /**
     * Works out the last day of a month, with month given 1-based. It sets the zero-based Calendar
     * month, sets the day to 1, then rolls the day back by one, which wraps inside the same month
     * to its last day. For example, (2016, 2) sets MONTH 1 (February) and DATE 1, and the roll
     * gives 29. Setting DATE to 1 before any recalculation keeps a current day such as 31 from
     * spilling into the next month.
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }
}
