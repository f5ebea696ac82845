/*
 * Shows the full function menu as one tab per scope in a ViewPager, above a horizontal strip of
 * the user's common menu items. init() sets up the strip first. It then requests the full menu
 * list, and requests the common menu only when a session id is stored; both responses arrive
 * through HttpCallback and fill views built earlier. Tapping a common item copies it into a
 * HomeBean for FunctionJumpUtils. The activity stays registered on the default EventBus from
 * init() until onDestroy(), so the UpdateEvent posted by the edit screen after a save reloads the
 * common menu.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.android.material.tabs.TabLayout;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.home.adapter.CommonlyMenuAdapter;
import com.solrofen.nannsmk.function.home.adapter.MenuPageAdapter;
import com.solrofen.nannsmk.function.home.bean.AllMenuListBean;
import com.solrofen.nannsmk.function.home.bean.HomeBean;
import com.solrofen.nannsmk.function.home.bean.MenuBean;
import com.solrofen.nannsmk.function.home.bean.MenuListBean;
import com.solrofen.nannsmk.function.home.bean.UpdateEvent;
import com.solrofen.nannsmk.function.home.model.MenuModel;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FunctionJumpUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能菜单
 */
public class FunctionMenuActivity extends BaseActivity {

	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.view_pager)
	ViewPager vp;

	@BindView(R.id.rv_commonly_menu)
	RecyclerView rvCommonlyMenu;

	List<ArrayList<MenuBean>> arr;
	List<String> titleList;

	List<MenuListBean> allMenuBeans;

	MenuModel menuModel;
	CommonlyMenuAdapter commonlyMenuAdapter;
	MenuPageAdapter pageAdapter;



	@Override
	protected int getLayoutId() {
		// The window flags are added as a side effect of supplying the layout id, which makes the
		// status and navigation bars translucent.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		return R.layout.activity_function_menu;
	}

	@Override
	protected void init() {
		// Registration has to happen before the edit screen can post its refresh event, and it is
		// paired with unregister() in onDestroy().
		EventBus.getDefault().register(this);
		// The strip's adapter is created before either request is sent, so getCommonlyMenu's
		// callback finds commonlyMenuAdapter already set.
		setCommonlyMenu();
		initData();
		if (!SharePerenceUntil.getSesId(this).equals("")) {
			getCommonlyMenu();
		}
	}

	/**
	 * 获取全部菜单
	 */
	private void initData() {
		showLoadDialog(this, "加载中");
		// menuModel is created lazily and shared by initData() and getCommonlyMenu(), whichever of
		// them runs first.
		if (menuModel == null) {
			menuModel = new MenuModel(this);
		}
		menuModel.getMenuList(new HttpCallback() {
			@Override
			public void onSuccess(String t) {
				closeLoadDialog();
				AllMenuListBean menuListBean = new Gson().fromJson(t, AllMenuListBean.class);
				// The tabs are built only when the result is "0" and res_list is non-null. Any
				// other response shows the server message, and the pager gets no adapter.
				if (menuListBean.getResult().equals("0") && menuListBean.getRes_list() != null) {
					allMenuBeans = menuListBean.getRes_list();
					initTabLayout();
				} else {
					showToast(menuListBean.getMsg());
				}
			}

			@Override
			public void onError(String result) {
				// The loading dialog opened at the start is closed on the error path as well as on
				// success.
				closeLoadDialog();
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
		pageAdapter = new MenuPageAdapter(getSupportFragmentManager(), allMenuBeans, 0);
		vp.setAdapter(pageAdapter);
		// Up to three scopes get fixed tabs; with five scopes, for example, the tabs become
		// scrollable. titleList is only used here for its size.
		tabLayout.setTabMode(titleList.size() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
		tabLayout.setTabTextColors(getResources().getColor(R.color.common_text),getResources().getColor(R.color.tabLayout_selector_text));
		tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tabLayout_selector_text));
		// setupWithViewPager reads the tab titles from the pager's adapter, so it must come after
		// setAdapter().
		tabLayout.setupWithViewPager(vp);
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
				// A null parse result is ignored without a message. Otherwise a result of "0"
				// replaces the strip's contents, and any other result shows the server message.
				if (listBean != null) {
					if (listBean.getResult().equals("0")) {
						updateCommonlyMenu(listBean.getList());
					} else {
						showToast(listBean.getMsg());
					}
				}

			}

			@Override
			public void onError(String result) {
                showToast(result);
			}
		});
	}

	/**
	 * 常用菜单RecycleView
	 */
	private void setCommonlyMenu() {
		commonlyMenuAdapter = new CommonlyMenuAdapter(this, R.layout.item_commonly_menu);
		// Vertical scrolling is disabled, so the horizontal strip only scrolls sideways.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rvCommonlyMenu.setLayoutManager(linearLayoutManager);
		rvCommonlyMenu.setAdapter(commonlyMenuAdapter);
		commonlyMenuAdapter.addItemClickListener(new RecyclerViewItemClickListener<MenuBean>() {
			@Override
			public void itemClick(MenuBean item, int position) {
				menuClick(item, position);
			}
		});
	}

	/**
	 * 更新常用菜单列表
	 */
	private void updateCommonlyMenu(List<MenuBean> list) {
		commonlyMenuAdapter.update(list);
	}

	/**
	 * Copies nine fields of the tapped MenuBean into a HomeBean and passes it to a new
	 * FunctionJumpUtils instance, which is not stored.
	 */
	public void menuClick(MenuBean bean, int index) {
		HomeBean addBean = new HomeBean();
		addBean.setFunc_name(bean.getFunc_name());
		addBean.setVilidate(bean.getVilidate());
		addBean.setFunc_state(bean.getFunc_state());
		addBean.setJump_url(bean.getJump_url());
		addBean.setId(bean.getId());
		addBean.setImg_url(bean.getImg_url());
		addBean.setFunc_code(bean.getFunc_code());
		addBean.setApplet_id(bean.getApplet_id());
		addBean.setApplet_flag(bean.getApplet_flag());
		new FunctionJumpUtils(this, addBean);
	}

	@Subscribe
	public void upDateMenu(UpdateEvent updateEvent) {
		if (updateEvent != null) {
			// Only type 1213 with this exact content string triggers a refresh, which matches what
			// FunctionMenuEditActivity.save() posts. An empty session id skips the request, as in
			// init().
			if (updateEvent.getType() == 1213) {
				if (updateEvent.getContent().equals("刷新常用菜单")) {
					if (!SharePerenceUntil.getSesId(this).equals("")) {
						getCommonlyMenu();
					}
				}
			}
		}
	}


	@OnClick({R.id.iv_finish, R.id.tv_finish, R.id.tv_edit, R.id.tv_query})
	public void click(View view) {
		switch (view.getId()) {
			// The icon and the text both close the screen.
			case R.id.iv_finish:
			case R.id.tv_finish:
				finish();
				break;
			case R.id.tv_edit:
				// With no stored session id, the edit button opens LoginActivity with action
				// "login" instead of the editor.
				if (SharePerenceUntil.getSesId(this).equals("")) {
					//未登录
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("action", "login");
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, FunctionMenuEditActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_query:
				Intent intent = new Intent(this, MenuQueryActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
