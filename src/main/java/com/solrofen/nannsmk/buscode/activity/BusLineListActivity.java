/*
 * Lists the opened bus lines page by page and offers a "more" popup. The page number and the items
 * gathered so far live in page and list3: pull-to-refresh resets to page 1 and clears the items,
 * load-more moves to the next page, and both ask BusLineListModel for that page. Results come back
 * through BusLineOnScuess, which either starts a new adapter or appends, and through
 * BusLineOnFailure, which rolls the page back. The popup dims the window while open, restores it
 * on dismiss, and leads either to a home-screen shortcut for BusCodeActivity or to the
 * common-questions screen.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.buscode.adapter.BusLineListAdapter;
import com.solrofen.nannsmk.buscode.model.BusLineListModel;
import com.solrofen.nannsmk.buscode.model.BusLineListResponly;
import com.solrofen.nannsmk.buscode.view.BusLineListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BusLineListActivity extends BaseTypeActivity implements BusLineListView,AdapterView.OnItemClickListener {


    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built once in init from buscode_pupwin; pupWin sets it up and shows it.
     */
    private PopupWindow pupwin;
    View contentView;
    WindowManager.LayoutParams lp;
    /**
     * Items shown so far; replaced on page 1 and extended on later pages.
     */
    List<BusLineListResponly.ListBean> list3 = new ArrayList<>();
    /**
     * 1-based number of the most recently requested page.
     */
    private int page = 1;

    BusLineListAdapter adapter;
    BusLineListModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buslinelist);
        ButterKnife.bind(this);
        init();
        initlayout();
        model = new BusLineListModel(this, this);
        model.initData(page);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes after 2000 ms whether or not the model has
                // answered.
                refreshlayout.finishRefresh(2000);
                page = 1;
                list3.clear();
                model.initData(page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                // Advances before the request; BusLineOnFailure steps back if this page fails.
                page++;
                model.initData(page);
            }
        });
    }

    @Override
    public void init() {

        setTitle("开通路线");
        setRightTitle("更多");
        contentView = LayoutInflater.from(this).inflate(R.layout.buscode_pupwin, null);
        pupwin = new PopupWindow(contentView);
        // Pairs with pupWin, which sets alpha to 0.5 before showing: any dismissal, by an item or
        // by an outside touch, returns the window to full opacity.
        pupwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }



    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {
        pupWin();
    }


    @Override
    public void BusLineOnScuess(BusLineListResponly msg) {
        // Page 1, or no adapter yet, means a new adapter over the returned list; later pages
        // append to list3 and refresh the existing adapter. Example: page 1 with 10 items, then
        // page 2 with 10 items, leaves 20 items in one adapter.
        if (page==1 || adapter == null) {
            list3 = msg.getList();
            adapter= new BusLineListAdapter(this, list3);
            list.setAdapter(adapter);
        }else{
            list3.addAll(msg.getList());
            adapter.setList(list3);
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void BusLineOnFailure(String msg) {
        // Rolls the page back so the next load-more asks for the failed page again: a failed page
        // 3 sets page to 2, and the next load-more requests 3. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        showToast(this, msg);
    }

    //配置右上角“更多”弹窗中两个选项的点击事件及弹窗属性
    private void pupWin() {
        ((TextView) contentView.findViewById(R.id.bus_recoder)).setOnClickListener(new View.OnClickListener() {    //给TextView设置监听器
            @Override
            public void onClick(View view) {
                createShortCut();
                pupwin.dismiss();
            }
        });
        ((TextView) contentView.findViewById(R.id.bus_question)).setOnClickListener(new View.OnClickListener() {    //给TextView设置监听器
            @Override
            public void onClick(View view) {
                Intent recoder = new Intent(BusLineListActivity.this, BusUsualQuestionActivity.class);
                startActivity(recoder);
                pupwin.dismiss();
            }
        });
        pupwin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);      //设置 popwindow 的宽度
        pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);   //设置 popwindow 的高度
        pupwin.setTouchable(true);          //设置 popwindow 里的控件是否能够点击或触摸
        pupwin.setFocusable(true);            //设置 popwindow 是否获取焦点
        pupwin.setBackgroundDrawable(new BitmapDrawable());     //给 popwindow 添加背景图片
        pupwin.setOutsideTouchable(true);       //设置popwindow范围外是否可以点击
        lp = getWindow().getAttributes();    //获取 window 属性
        lp.alpha = 0.5f;  //设置弹出的背景为半透明的
        getWindow().setAttributes(lp);   //更新父窗口
        // Shown below the top-right title view, shifted 10 px right and 10 px down.
        pupwin.showAsDropDown(findViewById(R.id.top_text_right), 10, 10);
    }



    private void createShortCut() {
        // Asks the launcher by broadcast to add a shortcut carrying the name, the icon and an
        // intent that starts BusCodeActivity; this method gets no reply about whether the shortcut
        // was added.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        //快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "乘车码");
        shortcut.putExtra("duplicate", true);    // 允许重复创建
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.bus_icon);
        Intent intent_busCode = new Intent(this, BusCodeActivity.class);//这里是点击快捷方式后,app启动后的界面
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent_busCode);
        sendBroadcast(shortcut);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
