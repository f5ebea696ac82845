/*
 * Drives the home screen: it binds the views, sets up the menu grids and the bottom list, and
 * fills the banners, the info marquee, the seckill image block and the unread badge from HomeModel
 * results. On every resume and on each pull-to-refresh, initData asks HomeModel for home, menu and
 * weather data. The model answers through the DataView methods, which update the views and end the
 * refresh spinner. Menu and home responses are also saved through SharePerfUtils, and init reads
 * them back so cached content appears before the network answers. init builds the adapters that
 * later callbacks update, so those callbacks rely on init having run first.
 */
package com.solrofen.nannsmk.function.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.gyf.barlibrary.ImmersionBar;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.BaseFragment;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.function.home.activity.MenuQueryActivity;
import com.solrofen.nannsmk.function.home.activity.PushMessageActivity;
import com.solrofen.nannsmk.function.home.adapter.HomeBottomAdapter;
import com.solrofen.nannsmk.function.home.adapter.HomeMenuAdapter;
import com.solrofen.nannsmk.function.home.adapter.HomePicAdapter;
import com.solrofen.nannsmk.function.home.adapter.MarqueeViewAdapter;
import com.solrofen.nannsmk.function.home.adapter.MarqueeWeatherAdapter;
import com.solrofen.nannsmk.function.home.bean.HomeBean;
import com.solrofen.nannsmk.function.home.bean.HomeListBean;
import com.solrofen.nannsmk.function.home.bean.HomeOtherResp;
import com.solrofen.nannsmk.function.home.bean.MallListResp;
import com.solrofen.nannsmk.function.home.bean.MeunResp;
import com.solrofen.nannsmk.function.home.bean.NewsResp;
import com.solrofen.nannsmk.function.home.bean.UpdateEvent;
import com.solrofen.nannsmk.function.home.bean.WeatherBannerBean;
import com.solrofen.nannsmk.function.home.bean.WeatherResp;
import com.solrofen.nannsmk.function.home.model.DataView;
import com.solrofen.nannsmk.function.home.model.HomeModel;
import com.solrofen.nannsmk.utils.FunctionJumpUtils;
import com.solrofen.nannsmk.utils.GlideRoundTransform;
import com.solrofen.nannsmk.wedget.BannerImageLoader;
import com.solrofen.nannsmk.utils.shareperf.SharePerfUtils;
import com.solrofen.nannsmk.wedget.BannerImageLoader;
import com.solrofen.nannsmk.wedget.MyScrollView;
import com.solrofen.nannsmk.wedget.homebanner.CustomViewPagerSlide;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.RecyclerViewItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xmarqueeview.XMarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as HomeModel's DataView target, the refresh listener, the bottom adapter's click callback
 * and the marquee click listener, so all results and taps come back into this one instance.
 */
public class HomeFragment extends BaseFragment implements DataView, OnRefreshListener, HomeBottomAdapter.ClickCallBack , MarqueeViewAdapter.MarqueClickListernr {
    /**
     * Set in onAttach and used for intents, SharePerfUtils and adapters, so it is null before the
     * fragment is attached.
     */
    Context mcontext;
    @BindView(R.id.message_count)
    TextView messageCount;
    /**
     * Created lazily by the first initData and reused by later refreshes and by upDateMenu.
     */
    HomeModel homeModel;
    HomePicAdapter picAdapter;
    /**
     * menuAdapter shows the response's custom_list and fixAdapter shows its fixed_list; both are
     * created in setMenu.
     */
    HomeMenuAdapter menuAdapter;
    HomeMenuAdapter fixAdapter;
    @BindView(R.id.banner_middle)
    Banner bannerMiddle;
    @BindView(R.id.rv_tourism)
    RecyclerView rvTourism;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.rv_home_fix)
    RecyclerView rvHomeFix;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nestedScrollView)
    MyScrollView nestedScrollView;
    @BindView(R.id.banner_top)
    Banner bannerTop;
    @BindView(R.id.relative_banner)
    RelativeLayout relativeBanner;
    @BindView(R.id.relative_banner_maill)
    LinearLayout relativeBannerMaill;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.banner_mall)
    CustomViewPagerSlide bannerMall;
    @BindView(R.id.upview2)
    XMarqueeView upview2;
    @BindView(R.id.search_button)
    TextView searchButton;
    @BindView(R.id.vv_bar)
    View bar;
    @BindView(R.id.iv_message_icon)
    ImageView ivMessageIcon;
    @BindView(R.id.seckill_list_view)
    LinearLayout seckill_list_view;
    @BindView(R.id.seckill_list_view_left)
    ImageView seckill_list_view_left;
    @BindView(R.id.seckill_list_view_right_top)
    ImageView seckill_list_view_right_top;
    @BindView(R.id.seckill_list_view_right_bottom)
    ImageView seckill_list_view_right_bottom;
    private ImmersionBar mImmersionBar;
    private int fadingHeight = 600;
    private static final int START_ALPHA = 0;
    private static final int END_ALPHA = 255;
    private Drawable drawable;
    List<HomeListBean> homeListBeans;
    Dialog dialog;

    /**
     * Returns a fragment with an empty arguments bundle; nothing reads arguments here.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // Registration lets upDateMenu receive UpdateEvent posts; onDestroyView removes it.
        EventBus.getDefault().register(this);
        // The adapters must exist before the cached data below calls update and setToplistbean on
        // them.
        setMenu();
        setTourism();
        // Load-more is off, so only a pull-down gesture reaches onRefresh.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(this);
        setTopBanner();
        // Cached home data is shown at once; setOtherMessage also writes the same object back to
        // SharePerfUtils.
        HomeOtherResp message = SharePerfUtils.getOtherMerssage(mcontext);
        if (message != null) {
            setOtherMessage(message);
        }
        MeunResp meun = SharePerfUtils.getHomeMenu(mcontext);
        if (meun != null) {
            menuAdapter.update(meun.getCustom_list());
            fixAdapter.update(meun.getFixed_list());
        }


    }

    /**
     * Content reaches this adapter through setToplistbean in setOtherMessage, not through
     * bottomList.
     */
    HomeBottomAdapter tourismAdapter;
    List<HomeOtherResp.TypeListBean> bottomList;

    private void setTourism() {
        tourismAdapter = new HomeBottomAdapter(bottomList, this);
        // Both scroll directions are disabled, so the RecyclerView never scrolls on its own; with
        // one span it lays out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvTourism.setLayoutManager(gridLayoutManager);
        rvTourism.setAdapter(tourismAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee flips only between onStart and onStop, so it doesn't animate while the
        // fragment is stopped.
        upview2.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        upview2.stopFlipping();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mcontext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
//定制状态栏
        mImmersionBar = ImmersionBar.with(this);
        // The builder gathers the status bar settings and applies them only when init() runs.
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarDarkFont(false, (float) 0.2)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();
        // Data is fetched again on every resume, so returning to this screen repeats all three
        // requests.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
//在用户离开或者返回该fragment时调用
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment doesn't call onResume, so the status bar styling is reapplied
        // here; the null check covers a fragment that has never resumed.
        if (!hidden) {
            //如果是可见状态下调用
            if (mImmersionBar != null)
                mImmersionBar.init();
        }
    }

    /**
     * Sends three separate requests. The menu and home success callbacks and getDataFail each call
     * finishRefresh, so the spinner stops at the first of those to arrive, while weather success
     * doesn't touch it.
     */
    private void initData() {
        if (homeModel == null) {
            homeModel = new HomeModel(getContext(), this);
        }
        homeModel.getHomeData();
        homeModel.getMeunData();
        homeModel.getWetherData();
    }


    /**
     * Saves the response first so the next init can show it from cache, then feeds both grids.
     */
    private void setMeun(MeunResp resp) {
        SharePerfUtils.setHomeMenu(mcontext, resp);
        menuAdapter.update(resp.getCustom_list());
        fixAdapter.update(resp.getFixed_list());

    }

    /**
     * Image URLs are added in topList order, so a click position from the banner indexes the
     * matching bean in topList.
     */
    private void initBanner2(List<HomeBean> topList) {

        List<String> images_api = new ArrayList<>();
        for (int i = 0; i < topList.size(); i++) {
            images_api.add(topList.get(i).getImg_url());
        }
        bannerTop.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);//设置样式
        bannerTop.setImageLoader(new BannerImageLoader());

        bannerTop.setImages(images_api);

        bannerTop.isAutoPlay(true);
        // Top banner pages advance every 2000 ms, faster than the 3000 ms middle banner.
        bannerTop.setDelayTime(2000);
        bannerTop.setBackgroundResource(R.drawable.bg_radius10_white);
        // mutate() gives this view its own copy of the drawable, so setting alpha 0 hides only
        // this background and leaves other users of the same resource alone.
        bannerTop.getBackground().mutate().setAlpha(0);
        // The outline is a rounded rect of radius 15 over the view's full size, and
        // setClipToOutline below clips the images to those corners.
        bannerTop.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 15f);
            }
        });
        bannerTop.setClipToOutline(true);
        bannerTop.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                new FunctionJumpUtils(mcontext, topList.get(position));
            }
        });
        bannerTop.start();
    }

    List<NewsResp> datas;

    /**
     * 获取其他消息之后
     *
     * @param resp
     */
    private void setOtherMessage(HomeOtherResp resp) {
        SharePerfUtils.setOtherMerssage(mcontext, resp);
        // unread_count is a string that must parse as an integer. Values 1 to 98 are shown as-is,
        // 99 and above are capped at "99", and 0 or less hides the badge; for example "150" shows
        // "99" and "0" is hidden.
        if (Integer.valueOf(resp.getUnread_count()) > 0 && Integer.valueOf(resp.getUnread_count()) < 99) {
            messageCount.setVisibility(View.VISIBLE);
            messageCount.setText(resp.getUnread_count());
        } else if (Integer.valueOf(resp.getUnread_count()) >= 99) {
            messageCount.setVisibility(View.VISIBLE);
            messageCount.setText("99");
        } else {
            messageCount.setVisibility(View.GONE);
        }
        // The bottom list's rows come from type_list.
        tourismAdapter.setToplistbean(resp.getType_list());
        initBanner2(resp.getTop_list());

        // Kept in a field because onViewClicked reads the same entries when a seckill image is
        // tapped.
        seckillLis = resp.getSeckill_list();
        setSeckillView();
        // pic_list, mall_list and info_list are each expected to be non-null, since size() is
        // called on them; an empty list hides its section.
        if (resp.getPic_list().size() > 0) {
            setBanner(resp.getPic_list());
            relativeBanner.setVisibility(View.VISIBLE);
        } else {
            relativeBanner.setVisibility(View.GONE);
        }
        if (resp.getMall_list().size() > 0) {
            setBannerMall(resp.getMall_list());
            relativeBannerMaill.setVisibility(View.VISIBLE);
        } else {
            relativeBannerMaill.setVisibility(View.GONE);
        }
        if (resp.getInfo_list().size() > 0) {
            rlMessage.setVisibility(View.VISIBLE);
        } else {
            rlMessage.setVisibility(View.GONE);
        }
        // The marquee is refreshed only while its container is visible, so an empty info_list
        // leaves the previous titles in the adapter.
        if (rlMessage.getVisibility() == View.VISIBLE) {
            // On the first call the adapter is built from a new title list. Later calls refill
            // that same list in place and point datas at the new info_list, keeping titles and
            // items aligned by index for click().
            if (messageadapter == null) {
                data = new ArrayList<>();
                for (int i = 0; i < resp.getInfo_list().size(); i++) {
                    data.add(resp.getInfo_list().get(i).getTitle());
                }
                datas = resp.getInfo_list();
                messageadapter = new MarqueeViewAdapter(data, mcontext,this);
                upview2.setAdapter(messageadapter);
            } else {
                data.clear();
                datas.clear();
                datas = resp.getInfo_list();
                for (int i = 0; i < resp.getInfo_list().size(); i++) {
                    data.add(resp.getInfo_list().get(i).getTitle());
                }
                messageadapter.setData(data);
                messageadapter.notifyDataChanged();
            }

        }
    }

    /**
     * Opens WebActivity with the jump_url of the info item at the same index as the tapped title.
     * An index equal to data.size() is skipped, and any exception, such as an out-of-range index,
     * is caught and ignored.
     */
    @Override
    public void click(int index) {
       try {
           if ( data.size()!=index){
               Intent intent = new Intent(mcontext, WebActivity.class);
               intent.putExtra("flag", "37");
               intent.putExtra("url", datas.get(index).getJump_url());
               startActivity(intent);
           }
       }catch (Exception e){

       }
    }

    /**
     * The list and delay are set before commit(). Each page is shown for 3000 ms, and a tapped
     * page opens the jump_url of bannerBeans at the same index.
     */
    private void setBannerMall(List<MallListResp> bannerBeans) {
        bannerMall.setMallListRespList(bannerBeans);
        bannerMall.setDelay(3000);
        bannerMall.commit();
        bannerMall.setOnItemClickListener(new CustomViewPagerSlide.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                Intent intent = new Intent(mcontext, WebActivity.class);
                intent.putExtra("flag", "37");
                intent.putExtra("url", bannerBeans.get(index).getJump_url());
                startActivity(intent);
            }
        });
    }

    /**
     * data holds the marquee titles in the same order as the items in datas.
     */
    MarqueeViewAdapter messageadapter;
    List<String> data;

    /**
     * Works like initBanner2 with a 3000 ms delay and no background change, but clicks go through
     * allItemClick with type "1000".
     */
    private void setBanner(List<HomeBean> bannerBeans) {
        List<String> images_api = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bannerBeans.size(); i++) {
            images_api.add(bannerBeans.get(i).getImg_url());
        }
        bannerMiddle.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);//设置样式
        bannerMiddle.setImageLoader(new BannerImageLoader());
        bannerMiddle.setImages(images_api);
        bannerMiddle.isAutoPlay(true);
        bannerMiddle.setDelayTime(3000);
        bannerMiddle.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 15f);
            }
        });
        bannerMiddle.setClipToOutline(true);
        bannerMiddle.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                allItemClick("1000", bannerBeans.get(position), position);
            }
        });
        bannerMiddle.start();
    }

    /**
     * Both grids have five columns and cannot scroll, so each shows all of its items as fixed
     * rows. Taps in either grid go to allItemClick with type "1001".
     */
    private void setMenu() {
        menuAdapter = new HomeMenuAdapter(getContext(), R.layout.item_home_menu);
        fixAdapter = new HomeMenuAdapter(getContext(), R.layout.item_home_menu);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        GridLayoutManager fixg = new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        fixg.setOrientation(RecyclerView.VERTICAL);
        rvHome.setLayoutManager(gridLayoutManager);
        rvHome.setAdapter(menuAdapter);
        rvHomeFix.setLayoutManager(fixg);
        rvHomeFix.setAdapter(fixAdapter);
        menuAdapter.addItemClickListener(new RecyclerViewItemClickListener<HomeBean>() {
            @Override
            public void itemClick(HomeBean o, int position) {
                allItemClick("1001", o, position);
            }
        });
        fixAdapter.addItemClickListener(new RecyclerViewItemClickListener<HomeBean>() {
            @Override
            public void itemClick(HomeBean o, int position) {
                allItemClick("1001", o, position);
            }
        });
    }

    /**
     * Builds a FunctionJumpUtils from the context and the tapped bean; the instance is not stored.
     */
    private void allItemClick(String type, HomeBean o, int position) {


        FunctionJumpUtils jumpUtils = new FunctionJumpUtils(mcontext, o);
    }

    /**
     * Repeats the resume-time requests; the spinner stops in whichever callback calls
     * finishRefresh first.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();
        setTopBanner();
    }

    @Override
    public void getDataSuccess(List<HomeListBean> resp) {
    }

    /**
     * Stops the spinner on failure as well, so a failed request doesn't leave the refresh
     * indicator running.
     */
    @Override
    public void getDataFail(String message) {
        showToast(message);
        refreshLayout.finishRefresh();
    }

    @Override
    public void getMeunSuccess(MeunResp resp) {
        setMeun(resp);
        refreshLayout.finishRefresh();
    }

    @Override
    public void getHomeSuccess(HomeOtherResp resp) {
        setOtherMessage(resp);
        refreshLayout.finishRefresh();
    }

    /**
     * Builds eight marquee entries in display order: temperature range with icon, weather type,
     * air label, quality, PM2.5 label and value, PM10 label and value. For example templow "3" and
     * temphigh "10" give "3-10℃". The local list shadows the field data, so the marquee titles are
     * not touched.
     */
    @Override
    public void getWeatherSuccess(WeatherResp resp) {
        List<WeatherBannerBean> data = new ArrayList<>();
        WeatherBannerBean wenduBean = new WeatherBannerBean();
        wenduBean.setText(resp.getTemplow() + "-" + resp.getTemphigh() + "℃");
        wenduBean.setUrl(resp.getImg());
        WeatherBannerBean typeBean = new WeatherBannerBean();
        typeBean.setText(resp.getWeather());
        WeatherBannerBean airBean = new WeatherBannerBean();
        airBean.setText("空气质量");
        WeatherBannerBean airStatusBean = new WeatherBannerBean();
        airStatusBean.setText(resp.getQuality());
        WeatherBannerBean pm25TitleBean = new WeatherBannerBean();
        pm25TitleBean.setText("PM2.5 ");
        WeatherBannerBean pm25DataBean = new WeatherBannerBean();
        pm25DataBean.setText(resp.getPm2_5());
        WeatherBannerBean pm10TitleBean = new WeatherBannerBean();
        pm10TitleBean.setText("PM10");
        WeatherBannerBean pm10DataBean = new WeatherBannerBean();
        pm10DataBean.setText(resp.getPm10());
        data.add(wenduBean);
        data.add(typeBean);
        data.add(airBean);
        data.add(airStatusBean);
        data.add(pm25TitleBean);
        data.add(pm25DataBean);
        data.add(pm10TitleBean);
        data.add(pm10DataBean);
        // The first weather result creates the adapter, and later results replace its entries
        // through setData.
        if (weatherAdapter == null) {
            weatherAdapter = new MarqueeWeatherAdapter(data, mcontext);
        } else {
            weatherAdapter.setData(data);
        }

    }

    MarqueeWeatherAdapter weatherAdapter;

    /**
     * Acts only on an event whose type is 1213 and whose content equals the exact string checked
     * below, and then asks for fresh menu data. The new menu arrives through getMeunSuccess.
     * getContent() must be non-null for a matching type.
     */
    @Subscribe
    public void upDateMenu(UpdateEvent event) {
        if (event != null && event.getType() == 1213) {
            if (event.getContent().equals("刷新常用菜单")) {
                homeModel.getMeunData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The mall pager's resources are released here, together with the EventBus unregistration.
        if (bannerMall != null) {
            bannerMall.releaseResource();
        }
    }

    /**
     * Type 3 asks the host activity to run jumpLife, so the host must be a MainActivity for the
     * cast to work. Type 1 takes the item at pos from item_list_2, and any other type takes it
     * from item_list_1; for example type 2 with pos 0 opens the first entry of item_list_1.
     */
    @Override
    public void ItemClick(HomeOtherResp.TypeListBean data, int pos, int type) {
        if (type==3){
            ((MainActivity) getActivity()).jumpLife();
        }else {
            HomeBean homeBean;
            if (type == 1) {
                homeBean = data.getItem_list_2().get(pos);
            } else {
                homeBean = data.getItem_list_1().get(pos);
            }

            FunctionJumpUtils jumpUtils = new FunctionJumpUtils(mcontext, homeBean);
        }
    }

    /**
     * The three seckill views use the same slots as setSeckillView: left is item_list_2[0], right
     * top is item_list_1[0] and right bottom is item_list_1[1], all from the first seckill entry.
     * The block is shown only when seckillLis has entries, and the size checks skip slots that
     * have no item.
     */
    @OnClick({R.id.seckill_list_view_left, R.id.message, R.id.search_button, R.id.seckill_list_view_right_top, R.id.seckill_list_view_right_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message:
                startActivity(new Intent(mcontext, PushMessageActivity.class));
                break;
            case R.id.search_button:
                startActivity(new Intent(mcontext, MenuQueryActivity.class));
                break;
            case R.id.seckill_list_view_left:
                HomeBean leftBean = null;
                if (seckillLis.get(0).getItem_list_2().size() > 0) {
                    leftBean = seckillLis.get(0).getItem_list_2().get(0);
                }
                if (leftBean != null) {
                    new FunctionJumpUtils(mcontext, leftBean);
                }
                break;
            case R.id.seckill_list_view_right_top:
                HomeBean rightTopbean = null;
                if (seckillLis.get(0).getItem_list_1().size() > 0) {
                    rightTopbean = seckillLis.get(0).getItem_list_1().get(0);
                }
                if (rightTopbean != null) {
                    new FunctionJumpUtils(mcontext, rightTopbean);
                }
                break;
            case R.id.seckill_list_view_right_bottom:
                HomeBean rightbottombean = null;
                if (seckillLis.get(0).getItem_list_1().size() > 1) {
                    rightbottombean = seckillLis.get(0).getItem_list_1().get(1);
                }
                if (rightbottombean != null) {
                    new FunctionJumpUtils(mcontext, rightbottombean);
                }
                break;
        }
    }

    List<HomeOtherResp.SeckillListBean> seckillLis;

    /**
     * A null or empty list hides the whole block. Otherwise only the first entry feeds the three
     * images, and a slot with no item passes a null URL to Glide.
     */
    private void setSeckillView() {
        if (seckillLis == null || seckillLis.size() == 0) {
            seckill_list_view.setVisibility(View.GONE);
        } else {
            seckill_list_view.setVisibility(View.VISIBLE);
            seckill_list_view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 15f);
                }
            });
            seckill_list_view.setClipToOutline(true);
            //左侧图片
            String leftPic = null;
            if (seckillLis.get(0).getItem_list_2().size()>0){
                leftPic = seckillLis.get(0).getItem_list_2().get(0).getImg_url();
            }
            String rightTopPic = null;
            if (seckillLis.get(0).getItem_list_1().size()>0){
                rightTopPic = seckillLis.get(0).getItem_list_1().get(0).getImg_url();
            }
            String rightBottomPic = null;
            if (seckillLis.get(0).getItem_list_1().size()>1){
                rightBottomPic = seckillLis.get(0).getItem_list_1().get(1).getImg_url();
            }
            seckill_list_view_left.setScaleType(ImageView.ScaleType.FIT_XY);
            // DiskCacheStrategy.ALL caches both the source and the transformed image. FitCenter
            // runs first and the radius-6 rounding runs on its result, while FIT_XY stretches the
            // final bitmap to fill the view.
            Glide.with(this).load(leftPic).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new FitCenter(), new GlideRoundTransform(getContext(), 6)).placeholder(R.mipmap.pic_replace).into(seckill_list_view_left);

            seckill_list_view_right_top.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(rightTopPic).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new FitCenter(), new GlideRoundTransform(getContext(), 6)).placeholder(R.mipmap.pic_replace).into(seckill_list_view_right_top);

            seckill_list_view_right_bottom.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(rightBottomPic).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new FitCenter(), new GlideRoundTransform(getContext(), 6)).placeholder(R.mipmap.pic_replace).into(seckill_list_view_right_bottom);

        }
    }

    private void setTopBanner() {
    }

}
