/*
 * Shows the user's header (name, avatar, balance) and a set of entries that open other screens,
 * each gated on a session id, verification flag and account id read from preferences. initData
 * runs from onStart, onResumeView and onActivityResult. It asks UserModel for the function-state
 * list and, when a session exists, for fresh user info, and it paints cached user data at once.
 * Results come back through the UserFragmentView and MainActView callbacks: getFunOnSuccess stores
 * the list that functionJudge consults, and getUserinfoOnScuess writes the profile into
 * preferences and repaints the header. The recommend entry fetches share data from the server and
 * passes it on to WebActivity.
 */
package com.solrofen.nannsmk.function.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.AboutUsActivity;
import com.solrofen.nannsmk.activity.CitizenCardActivity;
import com.solrofen.nannsmk.activity.MyInfoActivity;
import com.solrofen.nannsmk.activity.SettingActivity;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseFragment;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.cardbalance.activity.CardBanlanceActivity;
import com.solrofen.nannsmk.coupons.activity.CardcouponsListActivity;
import com.solrofen.nannsmk.function.account.ui.RechargeCardActivity;
import com.solrofen.nannsmk.function.home.bean.MainUserBean;
import com.solrofen.nannsmk.function.home.bean.UserBean;
import com.solrofen.nannsmk.function.home.bean.UserFunctionBean;
import com.solrofen.nannsmk.function.home.model.MainActModel;
import com.solrofen.nannsmk.function.home.model.UserModel;
import com.solrofen.nannsmk.function.home.view.MainActView;
import com.solrofen.nannsmk.function.home.view.UserFragmentView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtil;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.utils.Utils;
import com.solrofen.nannsmk.utils.shareperf.SharePerfUtils;
import com.blankj.utilcode.util.BarUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both UserModel and MainActModel, so every network result for this screen
 * arrives through the overridden callback methods below rather than through return values.
 */
public class UserFragment extends BaseFragment implements UserFragmentView, MainActView {
    @BindView(R.id.vv_bar)
    View bar;
    /**
     * Shared by the two notice dialogs in functionJudge; each dismiss listener reads this field
     * when clicked, so it closes whichever dialog was stored last.
     */
    Dialog dialog;
    @BindView(R.id.tv_my_jifen)
    TextView tvMyJifen;
    @BindView(R.id.tv_smb_money)
    TextView tvSmbMoney;
    @BindView(R.id.tv_user_name)
    TextView tvuserName;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.civ_user_icon)
    CircleImageView userIcon;
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * Rebuilt on every initData call, while userModel is created once and then reused.
     */
    MainActModel model;
    UserModel userModel;
    /**
     * Filled by setBar from BarUtils and used as the height of the bar view.
     */
    int statusBarHeight = 0;
    int scrollHeight = 0;
    private ImmersionBar mImmersionBar;
    /**
     * Stays null until the first getFunOnSuccess; while it is null getFunCode returns null, so
     * every functionJudge entry shows the maintenance notice.
     */
    List<UserFunctionBean.ListBean> list;

    /**
     * The Bundle is empty and nothing in this class reads the arguments back.
     */
    public static UserFragment newInstance() {
        Bundle args = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads data each time the fragment starts, so returning from another activity refreshes
        // the header and the function list.
        initData();
        // Bar settings are applied after data loading; they use the theme colour and
        // fitsSystemWindows so the content sits below the status bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(false)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.theme_color)
                .flymeOSStatusBarFontColor(R.color.white)
                .init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the bar settings only when the fragment is shown again; the null check covers
        // a show before onStart has created mImmersionBar.
        if (!hidden) {
            if (mImmersionBar != null)
                mImmersionBar.init();
        }
    }

    //用来设置statuBar的高度和解决滑动问题
    private void setBar() {

        //获取statusBar的高度

        statusBarHeight = BarUtils.getStatusBarHeight();

        //在这里动态为statusBar设置高度
        //bar--->即statusBar的高度

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) bar.getLayoutParams();
        // Sizes the placeholder bar view to the real status bar height so the content below lines
        // up with the system bar.
        param.height = statusBarHeight;
        bar.setLayoutParams(param);
        // mutate() gives this view its own drawable state, so setting alpha does not change other
        // views that share the same background; alpha 0 starts the bar fully transparent.
        bar.getBackground().mutate().setAlpha(0);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the bar in with scrolling: scrollY 100 gives alpha 100 of 255, and scrollY
                // 255 gives full opacity. Past 255 no new value is set, so the alpha stays at the
                // last value written.
                if (scrollY <= 255) {
                    bar.getBackground().mutate().setAlpha(scrollY);
                }
            }

        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any result, whatever the request or result code. The only request started
        // here is SettingActivity (99). Data is reloaded first, and then, if the session is gone,
        // the name, icon and balance are reset to the logged-out look.
        initData();
        if (TextUtils.isEmpty(SharePerenceUntil.getSesId(getActivity()))) {
            tvuserName.setText("未登录");
            Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.default_user_icon);
            userIcon.setImageBitmap(bitmap);
            tvSmbMoney.setText("--");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        // A new MainActModel is bound to the current context on every call.
        model = new MainActModel(getContext(), this);
        if (userModel == null) {
            userModel = new UserModel(getContext(), this);
        }

        // The function-state list is requested even when logged out; functionJudge needs it only
        // after the login check passes.
        userModel.getFunction();
        // User info is fetched only when both the session id and the login name are non-empty, so
        // a logged-out user causes no request.
        if (!TextUtils.isEmpty(SharePerenceUntil.getSesId(getActivity())) && !TextUtils.isEmpty(SharePerenceUntil.getLoginName(getActivity()))) {
            userModel.getUserInfo();
        }
        // Paints the cached UserBean right away so the header is filled before the network reply
        // arrives; a null result leaves the views as they are.
        UserBean user = SharePerfUtils.getUserMerssage(getContext());
        if (user != null) {
            getDataSuccess(user);

        }
    }


    @OnClick({R.id.civ_user_icon, R.id.sign, R.id.tv_card_management, R.id.tv_query, R.id.tv_recharge, R.id.tv_my_bill, R.id.tv_my_voucher, R.id.tv_my_jifen, R.id.tv_my_guarantee, R.id.tv_private, R.id.tv_recommend_friend, R.id.tv_user_opinion, R.id.tv_about_us, R.id.tv_user_setting})
    public void click(View view) {
        // Session, verify and account values are re-read from preferences on every tap, so each
        // decision uses the latest stored state, including values just written by
        // getUserinfoOnScuess.
        String sesID = SharePerenceUntil.getSesId(getActivity());
        String verify = SharePerenceUntil.getVerify(getActivity());
        String acc_id = SharePerenceUntil.getAccId(getActivity());
        switch (view.getId()) {
            case R.id.civ_user_icon://   用户头像
                if (sesID.equals("")) {
                    intentLogin();
                } else {
                    startActivity(new Intent(getActivity(), MyInfoActivity.class));
                }

                break;
            // Sign-in and points share one branch. The checks run in order: login, then verify
            // "0", then an empty account id. An unverified user therefore gets the auth dialog
            // even when no account exists.
            case R.id.sign://   签到
            case R.id.tv_my_jifen://    我的积分
                if (sesID.equals("")) {
                    intentLogin();
                } else if (verify.equals("0")) {
                    showAuthDialog();
                } else {
                    if (acc_id.equals(null) || acc_id.equals("")) {
                        showAccidDialog();
                    } else {
                        // Opens WebActivity with flag "36" and the sign URL from AppConsts.
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("flag", "36");
                        intent.putExtra("url", AppConsts.sign);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.tv_card_management://      卡管理
                // The first argument selects the target screen in functionJudge and the string is
                // the func_code looked up in the function list.
                functionJudge(4, "my_card");

                break;
            case R.id.tv_query://  余额查询
                // Balance query needs only a session; it skips the verification, account and
                // function-state checks.
                if (sesID.equals("")) {
                    intentLogin();
                } else {
                    startActivity(new Intent(getActivity(), CardBanlanceActivity.class));
                }

                break;
            case R.id.tv_recharge://  充值
                functionJudge(1, "net_account_chg");
                break;
            case R.id.tv_my_bill://    我的账单
                functionJudge(6, "my_order");
                break;
            case R.id.tv_my_voucher://  我的卡券
                functionJudge(2, "lottery_package");
                break;
            case R.id.tv_my_guarantee://    我的保障
                // Uses the same checks as sign-in, but passes flag "15" and no url extra.
                if (sesID.equals("")) {
                    intentLogin();
                } else if (verify.equals("0")) {
                    showAuthDialog();
                } else {
                    if (acc_id.equals(null) || acc_id.equals("")) {
                        showAccidDialog();
                    } else {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("flag", "15");
                        startActivity(intent);
                    }
                }
                break;

            case R.id.tv_private://   个人隐私
                // The privacy page opens without any login check.
                Intent intentpriva = new Intent(getActivity(), WebActivity.class);
                intentpriva.putExtra("flag", "28");
                intentpriva.putExtra("url", AppConsts.privacy_url);
                startActivity(intentpriva);
                break;
            case R.id.tv_recommend_friend://    推荐给好友
                if (sesID.equals("")) {
                    intentLogin();
                } else {
                    // The reply arrives asynchronously in ShareCallBack, which opens the share
                    // page only on success.
                    userModel.getShare(new ShareCallBack());
                }
                break;
            case R.id.tv_user_opinion://    意见建议
                if (sesID.equals("")) {
                    intentLogin();
                } else {
                    Intent intent1 = new Intent(getActivity(), WebActivity.class);
                    intent1.putExtra("flag", "28");
                    intent1.putExtra("url", AppConsts.opinion);
                    startActivity(intent1);
                }
                break;
            // About us opens without any login check.
            case R.id.tv_about_us://   关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.tv_user_setting://    设置
                if (sesID.equals("")) {
                    intentLogin();
                } else {
                    // Request code 99 brings the user back through onActivityResult, which resets
                    // the header to the logged-out look after a logout.
                    startActivityForResult(new Intent(getActivity(), SettingActivity.class), 99);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void init() {


    }

    @Override
    public void getDataSuccess(UserBean user) {
        if (!TextUtils.isEmpty(user.getName()) && !user.getName().equals("")) {
            // The name is shown only after masking through StringUtil.Desensit.
            String name = StringUtil.Desensit(user.getName(), 0, 0);
            tvuserName.setText(name);
        }
        // The default icon is the placeholder during loading and the error image, so a failed
        // avatar load falls back to it. DiskCacheStrategy.ALL caches both the source and the
        // resized image.
        Glide.with(getContext())
                .load(user.getPic_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .error(R.mipmap.default_user_icon)
                .placeholder(R.mipmap.default_user_icon)
                .into(userIcon);


        // Balance is shown only for verify "1". Any other verify value leaves the balance text
        // untouched.
        if (!TextUtils.isEmpty(user.getVerify()) && user.getVerify().equals("1")) {
            String smbBalance = user.getBalance();

            if (smbBalance != null && !smbBalance.equals("")) {
                // changeMoney formats the balance to 2 decimals, and the currency unit is wrapped
                // in three small tags so Html.fromHtml renders it in a much smaller size than the
                // amount.
                tvSmbMoney.setText(Html.fromHtml(StringUtils.changeMoney(smbBalance, 2) + "<small><small><small>元</small></small></small>"));
            } else {
                tvSmbMoney.setText(Html.fromHtml("--"));
            }

        } else if (!TextUtils.isEmpty(user.getVerify()) && user.getVerify().equals("0")) {
            // For verify "0" the unverified label overwrites any name set above.
            tvuserName.setText("未实名");
        }

    }


    @Override
    public void getDataFail(String message) {
        showToast(message);
    }

    @Override
    public void getFunOnSuccess(UserFunctionBean functionBean) {
        // Replaces the whole list; later functionJudge calls see only this latest reply.
        list = functionBean.getList();
    }

    @Override
    public void getFunOnFail(String msg) {
        showToast(msg);
    }

    @Override
    public void updataOnScuess(String version) {

    }

    @Override
    public void updataOnFail(String msg) {

    }

    @Override
    public void getUserinfoOnScuess(MainUserBean bean) {
        SharePerenceUtils.put(getContext(), "sex", bean.getSex());
        SharePerenceUtils.put(getContext(), "user_id", bean.getUser_id());
        SharePerenceUtils.put(getContext(), "mod_pay_pwd", bean.getMod_pay_pwd());
        SharePerenceUtils.put(getContext(), "bus_online_open", bean.getBus_online_open());
        SharePerenceUtils.put(getContext(), "code_flag", bean.getQm_bus_open());
        SharePerenceUntil.setPhone(getContext(), bean.getMobile());
        SharePerenceUntil.setCardFlag(getContext(), bean.getBind_card_flag());
        SharePerenceUntil.setSalfFlag(getContext(), bean.getSafe_flag());
        SharePerenceUntil.setName(getContext(), bean.getName());
        SharePerenceUntil.setCertNO(getContext(), bean.getCert_no());
        SharePerenceUntil.setAccId(getContext(), bean.getAcc_id());
        SharePerenceUntil.setVerify(getContext(), bean.getVerify());
        SharePerenceUntil.setUrl(getContext(), bean.getPic_url());
        SharePerenceUtils.put(getContext(), "email", bean.getEmail());
        SharePerenceUtils.put(getContext(), "emailflag", bean.getEmail_verify());
        SharePerenceUtils.put(getContext(), "mobile_login", bean.getMobile_login());
        SharePerenceUtils.put(getContext(), "elert_card", bean.getCard_no());
        SharePerenceUtils.put(getContext(), "card_state", bean.getEcard_state());
        // Writes a static field on AppConsts, so the terminal number becomes visible app-wide, not
        // just to this fragment.
        AppConsts.TermNo = bean.getTerm_no();
        // Verify "0" shows the unverified label; otherwise the masked real name is shown.
        if ("0".equals(bean.getVerify())) {
            tvuserName.setText("未实名");
        } else if (!TextUtils.isEmpty(bean.getName())) {
            tvuserName.setText(StringUtil.Desensit(bean.getName(), 0, 0));
        }
        // Repaints the avatar from the fresh URL, which was also stored by setUrl above.
        Glide.with(getContext())
                .load(bean.getPic_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                .dontAnimate()
                .error(R.mipmap.default_user_icon)
                .placeholder(R.mipmap.default_user_icon)
                .into(userIcon);
    }

    @Override
    public void getUserinfoOnFailure(String message) {

    }

    // 分享回调
    private class ShareCallBack implements HttpCallback {

        @Override
        public void onSuccess(String info) {
            try {
                JSONObject object = new JSONObject(info);
                // The && stops at a non-zero result, so share_flag is not read then. Any missing
                // key makes getString throw JSONException, which is caught and only printed, so no
                // page opens.
                if (object.getString("result").equals("0") && object.getString("share_flag").equals("0")) {
                    String share_icon_url = object.getString("share_icon_url");
                    String share_title = object.getString("share_title");
                    String share_intro = object.getString("share_intro");
                    String ad_url = object.getString("ad_url");
                    String share_url = object.getString("share_url");
                    Intent intent1 = new Intent(getActivity(), WebActivity.class);
                    // Hands the share title, icon, intro and link to WebActivity with flag "37",
                    // and uses ad_url as the page to load.
                    intent1.putExtra("flag", "37");
                    intent1.putExtra("url", ad_url);
                    intent1.putExtra("share_title", share_title);
                    intent1.putExtra("share_icon_url", share_icon_url);
                    intent1.putExtra("share_intro", share_intro);
                    intent1.putExtra("share_url", share_url);
                    startActivity(intent1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String info) {

        }
    }


    /**
     * The callback set on every ShareAction in share(); it toasts on success, failure and cancel
     * and ignores onStart.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */


        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), " 分享取消了", Toast.LENGTH_SHORT).show();
        }

    };

    /*
     * Umeng 分享
     */
    private void share(String share_flag, String share_title, String share_intro, String share_icon_url, String ad_url) {
        // The analytics event is logged before the flag check, so it counts attempts that have no
        // share data too.
        MobclickAgent.onEvent(getActivity(), "ShareStyle");

        // This one flag value shows the no-data toast instead of opening the share board.
        if (share_flag.equals("180002")) {
            Toast.makeText(getActivity(), "暂无分享数据", Toast.LENGTH_SHORT).show();
        } else {
            // The board offers four platforms. The click handler then checks the chosen platform's
            // client before it builds and sends a web share.
            new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                            // Computed on every board click, but read only in the WEIXIN branches.
                            boolean isInstall = MyApplication.api.isWXAppInstalled() && MyApplication.api.isWXAppSupportAPI();

                            if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                if (isInstall) {
                                    // Title, intro and icon URL must all be non-empty before a web
                                    // card is built; ad_url is not checked.
                                    if (share_intro.equals("") || share_title.equals("") || share_icon_url.equals("")) {
                                        Toast.makeText(getActivity(), "分享失败！", Toast.LENGTH_SHORT).show();
                                    } else {
                                        UMWeb web = new UMWeb(ad_url); // 链接地址

                                        web.setTitle(share_title);// 标题

                                        web.setThumb(new UMImage(getActivity(), share_icon_url)); // 缩略图

                                        web.setDescription(share_intro);// 描述

                                        new ShareAction(getActivity()).withMedia(web).withText("来自南宁市民卡的分享").setCallback(umShareListener).setPlatform(share_media)
                                                .share();

                                    }
                                } else {
                                    Toast.makeText(getActivity(), "未安装微信客户端，请下载安装", Toast.LENGTH_SHORT).show();
                                }
                            } else if (share_media.equals(SHARE_MEDIA.QZONE) || share_media.equals(SHARE_MEDIA.QQ)) {
                                if (Utils.isQQClientAvailable(getActivity())) {
                                    if (share_intro.equals("") || share_title.equals("") || share_icon_url.equals("")) {
                                        Toast.makeText(getActivity(), "分享失败！", Toast.LENGTH_SHORT).show();
                                    } else {
                                        UMWeb web = new UMWeb(ad_url); // 链接地址

                                        web.setTitle(share_title);// 标题

                                        web.setThumb(new UMImage(getActivity(), share_icon_url)); // 缩略图

                                        web.setDescription(share_intro);// 描述

                                        new ShareAction(getActivity()).withMedia(web).withText("来自南宁市民卡的分享").setCallback(umShareListener).setPlatform(share_media)
                                                .share();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "未检测到QQ客户端，请下载安装", Toast.LENGTH_SHORT).show();
                                }
                            } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                                // This branch builds and sends the share with no client or field
                                // check.
                                UMWeb web = new UMWeb(ad_url); // 链接地址

                                web.setTitle(share_title);// 标题

                                web.setThumb(new UMImage(getActivity(), share_icon_url)); // 缩略图

                                web.setDescription(share_intro);// 描述

                                new ShareAction(getActivity()).withMedia(web).withText("来自南宁市民卡的分享").setCallback(umShareListener).setPlatform(share_media)
                                        .share();
                            }
                        }
                    }).open();
        }
    }


    @Override
    public void onResumeView() {
        // Runs the BaseFragment hook first, then reloads data the same way onStart does.
        super.onResumeView();
        Log.e("onResume", "onFragmentResume");
        initData();
    }

    //judgeFunction
    private void functionJudge(int claim, String function) {
        // The three preference values are read fresh on each call, as in click.
        String sesId = SharePerenceUntil.getSesId(getActivity());
        String verify = SharePerenceUntil.getVerify(getActivity());
        String accId = SharePerenceUntil.getAccId(getActivity());
        String funcode = getFunCode(function);
        // Checks the login first, so a logged-out user is sent to login before the function state
        // is even consulted.
        if (sesId.equals("")) {
            intentLogin();
        } else {
            // Function state "0" means open: the verify and account checks follow, then the claim
            // number picks the screen. A claim with no matching branch does nothing.
            if (funcode != null && funcode.equals("0")) {
                if (verify.equals("0")) {
                    showAuthDialog();
                } else {
                    if (accId.equals(null) || accId.equals("")) {
                        showAccidDialog();
                    } else {
                        // 1 充值, 2 我的卡券, 4 卡管理, 6 我的账单
                        if (claim == 1) {
                            startActivity(new Intent(getActivity(), RechargeCardActivity.class));
                        } else if (claim == 2) {
                            Intent intent5 = new Intent(getActivity(), CardcouponsListActivity.class);
                            intent5.putExtra("flagpage", "2");
                            startActivity(intent5);
                        } else if (claim == 4) {
                            Intent intent = new Intent(getActivity(), CitizenCardActivity.class);
                            intent.putExtra("flagpage", "2");
                            startActivity(intent);
                        } else if (claim == 6) {
                            startActivity(new Intent(getActivity(), BillActivity.class));
                        }
                    }
                }
            } else if (funcode != null && funcode.equals("1")) {
                //功能即将上线
                dialog = DialogUtils.getNoticeDialog(getActivity(), "功能即将上线，敬请期待", "知道了", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }, null);
                dialog.show();
            } else {
                //功能维护中
                dialog = DialogUtils.getNoticeDialog(getActivity(), "功能维护中，请稍后再试", "知道了", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }, null);
                dialog.show();
            }
        }

    }

    /**
     * Linear search through the latest function list; with duplicate codes the first match wins,
     * and a null list or no match returns null.
     */
    private String getFunCode(String code) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                UserFunctionBean.ListBean bean = list.get(i);
                if (bean.getFunc_code().equals(code)) {
                    return bean.getFunc_state();
                }
            }

        }
        return null;
    }
}
