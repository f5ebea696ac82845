/*
 * Shows a life-services screen: a top banner carousel, a non-scrolling list of picture entries and
 * a bottom list of tourism items, all filled from one HomeModel request. init sizes the banner,
 * sets up both lists and pull-to-refresh, then calls initData. The model reports back through
 * getDataSuccess or getDataFail, and pulling to refresh repeats the request. getDataSuccess stores
 * the module list, and setData routes each module by its type code: 1000 to the banner, 1003 to
 * the picture adapter, and 1004 to the bottom adapter and bottomList. Banner and bottom-list taps
 * open WebActivity when the item has a non-empty URL. Picture taps and bottom sub-items without a
 * URL go to FunctionJumpUtils.
 */
package com.solrofen.nannsmk.function.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.BaseFragment;
import com.solrofen.nannsmk.function.home.adapter.HomePicAdapter;
import com.solrofen.nannsmk.function.home.adapter.LifeBottomAdapter;
import com.solrofen.nannsmk.function.home.bean.HomeBean;
import com.solrofen.nannsmk.function.home.bean.HomeListBean;
import com.solrofen.nannsmk.function.home.bean.HomeOtherResp;
import com.solrofen.nannsmk.function.home.bean.HomeResponly;
import com.solrofen.nannsmk.function.home.bean.MeunResp;
import com.solrofen.nannsmk.function.home.bean.WeatherResp;
import com.solrofen.nannsmk.function.home.model.DataView;
import com.solrofen.nannsmk.function.home.model.HomeModel;
import com.solrofen.nannsmk.utils.FunctionJumpUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.BannerImageLoader;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.RecyclerViewItemClickListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the DataView callback for HomeModel, as the pull-to-refresh listener, and as the click
 * callback for LifeBottomAdapter.
 */
public class LifeFragment extends BaseFragment implements DataView, OnRefreshListener, LifeBottomAdapter.ClickCallBack {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.rv_tourism)
    RecyclerView rvTourism;
    @BindView(R.id.banner_life)
    Banner banner;
    /**
     * Set in onAttach. Preference reads, intents and FunctionJumpUtils use it, so those paths need
     * the fragment to be attached.
     */
    Context mcontext;
    /**
     * Created in onStart. onHiddenChanged re-applies it only once it exists.
     */
    private ImmersionBar mImmersionBar;


    /**
     * The argument Bundle is empty, and nothing reads from it.
     */
    public static LifeFragment newInstance() {
        Bundle bundle = new Bundle();
        LifeFragment fragment = new LifeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life;
    }

    @Override
    protected void init() {
        // The adapters are created before initData starts the request, so picAdapter and
        // tourismAdapter exist when setData runs. Load-more is disabled, so only pull-to-refresh
        // triggers a reload.
        setBannerWH();
        setPic();
        setTourism();
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(this);
        initData();
        setModdleBanner();
    }
    /**
     * 添加中间的banner图
     */
    private void setModdleBanner() {
        SharePerenceUntil.getLoginName(mcontext);
        SharePerenceUntil.getPhone(mcontext);
        Map<String, Object> map = new HashMap<>();
        String verify_date = (String) SharePerenceUtils.get(mcontext, "verify_date", "");
        // An empty session id marks the user as not logged in. An empty verify_date marks them as
        // not verified.
        String yhid = SharePerenceUntil.getSesId(mcontext);
        JSONObject jsonObject = new JSONObject();
        try {
            if (yhid.equals("")) {
                jsonObject.put("is_login", "0");
            } else {
                jsonObject.put("is_login", "1");
            }
            if (verify_date.equals("")) {
                jsonObject.put("is_auth", "0");
            } else {
                jsonObject.put("is_auth", "1");
            }
            // Only a date string longer than 10 characters is compacted. Characters 0-3, 5-6 and
            // 8-9 are joined, so a value shaped like yyyy-MM-dd hh:mm becomes yyyyMMdd.
            if (verify_date.length() > 10) {
                String year = verify_date.substring(0, 4);
                String moth = verify_date.substring(5, 7);
                String data = verify_date.substring(8, 10);
                jsonObject.put("auth_time", year + moth + data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The flags are serialised as a JSON string and put under extra_params in a map local to
        // this method.
        map.put("extra_params", jsonObject.toString());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilt and applied on every start, so the status bar style is restored whenever the
        // screen starts again.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.theme_color).flymeOSStatusBarFontColor(R.color.white).init();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the status bar style when the fragment is shown again (hidden is false). A
        // hide/show switch does not run onStart.
        if (!hidden) {
            if (mImmersionBar != null) {
                mImmersionBar.init();
            }
        }
    }

    private void setBannerWH() {
        int width = ScreenUtils.getScreenWidth();
        // The cast requires the banner's parent to be a LinearLayout.
        LinearLayout.LayoutParams paramsMall = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Keeps a width:height ratio of 2.34. On a 1080-pixel-wide screen the height is (int)(1080
        // / 2.34) = 461.
        paramsMall.height = (int) (width / 2.34);
        banner.setLayoutParams(paramsMall);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    HomePicAdapter picAdapter;

    private void setPic() {
        picAdapter = new HomePicAdapter(getContext(), R.layout.item_home_pic);
        // The layout manager refuses both scroll directions, so the list never scrolls by itself
        // and scrolling is left to its container.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            // 禁止横向滚动
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            // 禁止纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPic.setLayoutManager(linearLayoutManager);
        rvPic.setAdapter(picAdapter);
        picAdapter.addItemClickListener(new RecyclerViewItemClickListener<HomeBean>() {
            @Override
            public void itemClick(HomeBean homeBean, int position) {
                // Picture taps are handled as module 1003.
                allItemClick("1003", homeBean, position);
            }
        });
    }

    LifeBottomAdapter tourismAdapter;

    List<HomeBean> bottomList;

    private void setTourism() {
        // bottomList is still null at this point. The adapter receives the real list later through
        // setToplistbean in setData.
        tourismAdapter = new LifeBottomAdapter(bottomList, this);
        // A grid with one span, so items are laid out like a vertical list, with scrolling again
        // disabled.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 1) {
            // 禁止横向滚动
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            // 禁止纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvTourism.setLayoutManager(linearLayoutManager);
        rvTourism.setAdapter(tourismAdapter);
    }

    private void initData() {
        // The model is created once and reused on every refresh, and it receives this fragment.
        if (homeModel == null) {
            homeModel = new HomeModel(getContext(), this);
        }
        // The result arrives later through getDataSuccess or getDataFail.
        homeModel.getLifeData(this);
    }

    HomeModel homeModel;

    private void setData() {
        // Modules are matched by type code. Unknown codes are skipped, and if a code appears twice
        // the later module's data is applied last.
        for (int i = 0; i < homeListBeans.size(); i++) {
            if (homeListBeans.get(i).getModule_type().equals("1000")) {
                setBanner(homeListBeans.get(i).getData_list());
            }
            if (homeListBeans.get(i).getModule_type().equals("1003")) {
                picAdapter.update(homeListBeans.get(i).getData_list());
            }
            if (homeListBeans.get(i).getModule_type().equals("1004")) {
                // bottomList is replaced with the same list the adapter shows, so ItemClick
                // positions index the visible rows.
                bottomList = homeListBeans.get(i).getData_list();
                tourismAdapter.setToplistbean(bottomList);
                tourismAdapter.notifyDataSetChanged();
            }
        }
    }


    private void setBanner(List<HomeBean> bannerBeans) {
        // Images and titles are built as parallel lists, with index i of each taken from
        // bannerBeans item i. A click position therefore maps straight back to bannerBeans.
        List<String> banners = new ArrayList<>();
        List<String> bannersTitle = new ArrayList<>();
        for (int i = 0; i < bannerBeans.size(); i++) {
            banners.add(bannerBeans.get(i).getImg_url());
            bannersTitle.add(bannerBeans.get(i).getFunc_name());
        }
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置标题集合
        banner.setBannerTitles(bannersTitle);
        //设置图片集合
        banner.setImages(banners);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes the bannerBeans list captured when this listener was created.
                allItemClick("1000", bannerBeans.get(position), position);
            }
        });

        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * 处理各模块的点击
     *
     * @param types 模块类型
     * @param itemBean
     * @param position
     */
    private void allItemClick(String types, HomeBean itemBean, int position) {
        // Only types 1000 and 1003 have an effect. Any other type does nothing.
        if (types.equals("1000")) {
            // A banner item with an empty jump URL is ignored.
            if (!itemBean.getJump_url().equals("")) {
                Intent  intent = new Intent(mcontext, WebActivity.class);
                intent.putExtra("flag", "35");
                intent.putExtra("share_title", itemBean.getShare_title());
                intent.putExtra("share_intro", itemBean.getShare_intro());
                intent.putExtra("share_icon_url", itemBean.getShare_icon_url());
                // When no share URL is given, the jump URL is passed as the share URL.
                if (itemBean.getShare_url().equals("")) {
                    intent.putExtra("share_url", itemBean.getJump_url());
                } else {
                    intent.putExtra("share_url", itemBean.getShare_url());
                }
                intent.putExtra("share_flag", itemBean.getShare_flag());
                intent.putExtra("url", itemBean.getJump_url());
                startActivity(intent);
                return;
            }

        } else if (types.equals("1003")) {
            // Only the constructor is called, and the instance is not kept.
            new FunctionJumpUtils(mcontext, itemBean);
        }
    }

    List<HomeListBean> homeListBeans;

    @Override
    public void getDataSuccess(List<HomeListBean> beans) {
        // Stored in a field because setData reads the list from there.
        homeListBeans = beans;
        setData();
        // The refresh indicator is closed on both success and failure.
        refreshLayout.finishRefresh();
    }

    @Override
    public void getDataFail(String s) {
        showToast(s);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    /**
     * The home, menu and weather callbacks do nothing here. This screen uses only the
     * getDataSuccess result.
     */
    @Override
    public void getHomeSuccess(HomeOtherResp body) {

    }

    @Override
    public void getMeunSuccess(MeunResp body) {

    }

    @Override
    public void getWeatherSuccess(WeatherResp body) {

    }

    @Override
    public void ItemClick(int type, int position, int item) {
        // type 1 uses the bus URL of bottomList element position. Any other type uses entry item
        // of that element's bus list. An empty URL in the type 1 case does nothing.
        if (type == 1) {
            if (!bottomList.get(position).getBus_url().equals("")) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("flag", "33");
                intent.putExtra("url", bottomList.get(position).getBus_url());
                startActivity(intent);
                return;
            }
        } else {

            if (!bottomList.get(position).getBus_list().get(item).getJump_url().equals("")) {
                Intent  intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("flag", "33");
                intent.putExtra("url", bottomList.get(position).getBus_list().get(item).getJump_url());
                startActivity(intent);
                return;
            }
            // With no jump URL, the sub-item's vilidate, func_code, func_state and jump_url values
            // are copied into a new HomeBean, because FunctionJumpUtils is given a HomeBean.
            HomeResponly home = bottomList.get(position).getBus_list().get(item);
            HomeBean homeBean = new HomeBean();
            homeBean.setVilidate(home.getVilidate());
            homeBean.setFunc_code(home.getFunc_code());
            homeBean.setFunc_state(home.getFunc_state());
            homeBean.setJump_url(home.getJump_url());
            new FunctionJumpUtils(mcontext, homeBean);
        }


    }
}
