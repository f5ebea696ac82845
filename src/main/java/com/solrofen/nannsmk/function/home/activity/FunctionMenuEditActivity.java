/*
 * Lets a user choose which functions appear in the common menu and then save that choice. The top
 * grid holds the current common items in EditMenuAdapter, and the tabbed pager below lists every
 * scope's functions through MenuPageAdapter. Taps travel as EventBus events: tapping a grid item
 * posts an AddEvent of type 1002 and a RemoveEvent of type 1001. This activity changes the grid
 * only for AddEvent and RemoveEvent of type 1001. save() sends the grid's ids as one
 * comma-separated string and, on success, posts the UpdateEvent that FunctionMenuActivity listens
 * for before closing.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.android.material.tabs.TabLayout;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.home.adapter.EditMenuAdapter;
import com.solrofen.nannsmk.function.home.adapter.MenuPageAdapter;
import com.solrofen.nannsmk.function.home.bean.AddEvent;
import com.solrofen.nannsmk.function.home.bean.AllMenuListBean;
import com.solrofen.nannsmk.function.home.bean.MenuBean;
import com.solrofen.nannsmk.function.home.bean.MenuListBean;
import com.solrofen.nannsmk.function.home.bean.MyBaseResp;
import com.solrofen.nannsmk.function.home.bean.RemoveEvent;
import com.solrofen.nannsmk.function.home.bean.UpdateEvent;
import com.solrofen.nannsmk.function.home.model.MenuModel;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.wedget.CustomViewPager;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能菜单编辑
 */
public class FunctionMenuEditActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    CustomViewPager vp;
    @BindView(R.id.rv_commonly_menu)
    RecyclerView rvCommonlyMenu;

    MenuModel menuModel;
    MenuPageAdapter pageAdapter;
    EditMenuAdapter adapter;

    List<ArrayList<MenuBean>> arr;
    List<String> titleList;
    List<MenuListBean> allMenuBeans;

    @Override
    protected int getLayoutId() {
        // Translucent bars are requested when the layout id is read, as on the browse screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.activity_function_menu_edit;
    }

    @Override
    protected void init() {
        // Registering before any data loads lets add() and remove() receive events from the start;
        // onDestroy() unregisters.
        EventBus.getDefault().register(this);
        initCommonlyRecycleView();
        initData();
        if (!SharePerenceUntil.getSesId(this).equals("")) {
            getCommonlyMenu();
        }

    }

    /**
     * 常用菜单RecycleView
     */
    private void initCommonlyRecycleView() {
        adapter = new EditMenuAdapter(this, R.layout.item_edit_menu, 0);
        // The grid has four columns and scrolling is disabled on both axes, so the grid itself
        // never scrolls.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommonlyMenu.setLayoutManager(linearLayoutManager);
        rvCommonlyMenu.setAdapter(adapter);
        adapter.addItemClickListener(new RecyclerViewItemClickListener<MenuBean>() {
            @Override
            public void itemClick(MenuBean item, int position) {
                // The last remaining item cannot be removed; tapping it only shows a toast.
                if (adapter.getList().size() == 1) {
                    showToast("至少保留一个");
                    return;
                }
                // add() ignores the type 1002 AddEvent, so on this screen only the RemoveEvent
                // posted next changes the grid.
                EventBus.getDefault().post(new AddEvent(1002, item));
                EventBus.getDefault().post(new RemoveEvent(1001, item));
            }
        });

    }

    /**
     * 获取全部菜单
     */
    private void initData() {
        showLoadDialog(this, "加载中");
        if (menuModel == null) {
            menuModel = new MenuModel(this);
        }

        menuModel.getMenuList(new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                closeLoadDialog();
                AllMenuListBean menuListBean = new Gson().fromJson(t, AllMenuListBean.class);
                // The same rule as the browse screen applies: a result of "0" with a non-null
                // res_list builds the tabs, and anything else shows the server message.
                if (menuListBean.getResult().equals("0") && menuListBean.getRes_list() != null) {
                    allMenuBeans = menuListBean.getRes_list();
                    initTabLayout();
                } else {
                    showToast(menuListBean.getMsg());
                }
            }

            @Override
            public void onError(String result) {
                closeLoadDialog();
                showToast(result);
            }
        });
    }

    /**
     * 获取常用菜单
     */
    private void getCommonlyMenu() {
        if (menuModel == null) {
            menuModel = new MenuModel(this);
        }

        menuModel.getMyMenuList(new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                MenuListBean listBean = new Gson().fromJson(t, MenuListBean.class);
                // A result of "0" fills the grid with the saved common items; any other result
                // shows the server message.
                if (listBean.getResult().equals("0")) {
                    adapter.update(listBean.getList());
                } else {
                    showToast(listBean.getMsg());
                }
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
    }


    private void initTabLayout() {
        if (allMenuBeans == null) {
            allMenuBeans = new ArrayList<>();
        }
        arr = new ArrayList<>();
        titleList = new ArrayList<>();
        for (int i = 0; i < allMenuBeans.size(); i++) {
            titleList.add(allMenuBeans.get(i).getScope_name());
        }

        // This screen passes 999 as the third argument, where the browse screen passes 0.
        pageAdapter = new MenuPageAdapter(getSupportFragmentManager(), allMenuBeans, 999);
        vp.setAdapter(pageAdapter);
        // Keeps more than the adjacent page alive. With three scopes the limit is (3-1)*2 = 4,
        // which is more than the two other pages, so none of them is destroyed when off screen.
        vp.setOffscreenPageLimit((titleList.size()-1)*2);
        tabLayout.setTabMode(titleList.size() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(getResources().getColor(R.color.common_text), getResources().getColor(R.color.tabLayout_selector_text));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tabLayout_selector_text));
        tabLayout.setupWithViewPager(vp);

    }

    /**
     * 查询有几个item
     */
    public int getListSize() {
        if (adapter != null) {
            return adapter.getList().size();
        }
        return 0;
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, pairing with the register() call in init().
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void add(AddEvent addEvent) {
        if (addEvent != null) {
            // Only type 1001 appends to the grid; the type 1002 events posted by this screen's own
            // grid taps leave it unchanged.
            if (addEvent.getType() == 1001) {
                adapter.addBean(addEvent.getMenuBean());
            }
        }
    }

    @Subscribe
    public void remove(RemoveEvent removeEvent) {
        if (removeEvent != null) {
            if (removeEvent.getType() == 1001) {
                // Removes the first grid item whose id matches and then stops. For example, ids
                // [3, 7, 9] with 7 removed leave [3, 9]. The list from getList() is edited and
                // then passed to update() to refresh the grid.
                List<MenuBean> list = adapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    if (removeEvent.getMenuBean().getId().equals(list.get(i).getId())) {
                        list.remove(i);
                        break;
                    }
                }

               adapter.update(list);
            }
        }
    }


    @OnClick({R.id.tv_cancel, R.id.tv_complete})
    public void click(View view) {
        switch (view.getId()) {
            // Cancel closes the screen without saving.
            case R.id.tv_cancel:
                finish();
                break;

            case R.id.tv_complete:
                save();
                break;
        }

    }

    private void save() {
        List<MenuBean> list = adapter.getList();
        String serviceIds = "";
        // Joins the ids in grid order with commas, so 3, 7 and 9 become "3,7,9"; an empty grid
        // sends an empty string.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                serviceIds = list.get(i).getId();
            } else {
                serviceIds = serviceIds + "," + list.get(i).getId();
            }
        }
        if (menuModel == null) {
            menuModel = new MenuModel(this);
        }

        menuModel.saveCommonlyMenu(serviceIds, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                MyBaseResp baseResp = new Gson().fromJson(t, MyBaseResp.class);
                if (baseResp.getResult().equals("0")) {
                    // Type 1213 with this content is exactly what
                    // FunctionMenuActivity.upDateMenu() checks, so the browse screen reloads its
                    // common menu. finish() runs only on success, so a failed save keeps the edits
                    // on screen with the server message.
                    EventBus.getDefault().post(new UpdateEvent(1213, "刷新常用菜单"));
                    finish();
                } else {
                    showToast(baseResp.getMsg());
                }
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
    }


}
