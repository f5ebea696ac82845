/*
 * Runs the account page of a fragment-based screen: it shows the user's name, avatar, balance,
 * coupon marker and points row, and sends each menu tap to an activity or a notice dialog.
 * Creating the view binds the widgets, builds two verification dialogs and, when the network check
 * passes, requests a function-state list that later gates several entries. Each resume with a
 * stored session id requests user info, and its callback writes profile fields to shared
 * preferences before filling the views. Click handlers read session id, verify flag and account id
 * back from preferences, so they act on what the last user-info response stored. Response
 * callbacks that touch views return early once onDestroyView has set unbinder to null.
 */
package com.solrofen.nannsmk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solrofen.nannsmk.BaseFragment;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.AboutUsActivity;
import com.solrofen.nannsmk.activity.CitizenCardActivity;
import com.solrofen.nannsmk.activity.MainActivity;
import com.solrofen.nannsmk.activity.MyInfoActivity;
import com.solrofen.nannsmk.activity.ResponseActivity;
import com.solrofen.nannsmk.activity.SettingActivity;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.Adbean;
import com.solrofen.nannsmk.beans.FunctionBean;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.coupons.activity.CardcouponsListActivity;
import com.solrofen.nannsmk.function.account.ui.RechargeCardActivity;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.ImgeLoader;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtil;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.solrofen.nannsmk.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.union.app.util.UnionCipher;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 我的
 */

public class MyFragment extends BaseFragment {
    @BindView(R.id.my_phone)
    TextView myPhone;
    @BindView(R.id.infoCenter_rl_mycitizen)
    RelativeLayout infoCenterRlMycitizen;

    @BindView(R.id.infoCenter_rl_recommend)
    RelativeLayout infoCenterRlRecommend;

    @BindView(R.id.infoCenter_rl_Rechargeorder)
    RelativeLayout infoCenterRlRechargeorder;

    @BindView(R.id.center_img_setting)
    RelativeLayout centerImgSetting;
    @BindView(R.id.myinfo_tx_name)
    TextView myinfoTxName;
    @BindView(R.id.my_img_icon)
    ImageView myImgIcon;
    @BindView(R.id.tx_webBalance)
    TextView txWebBalance;
    /**
     * A tap here goes through functionJudge with flag 1 and code net_account_chg, which opens
     * RechargeCardActivity when all checks pass.
     */
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.img_cardcoupons)
    ImageView imgCardcoupons;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.img_shezhi)
    ImageView imgShezhi;
    @BindView(R.id.intert_shezhi)
    ImageView intertShezhi;
    @BindView(R.id.intert_setting)
    RelativeLayout intertSetting;
    /**
     * url and name are overwritten by each successful user-info response; refresh() reads name,
     * and Msg is set from the same response.
     */
    String url;
    String name;
    String Msg;
    /**
     * Function states parsed from the function() response, searched by getFunCode. It stays null
     * until that response arrives, and also when function() was skipped because the network check
     * failed, so every gated entry then gets a null code.
     */
    private List<FunctionBean> list2;
    @BindView(R.id.login_img_mycitizen)
    ImageView loginImgMycitizen;
    @BindView(R.id.login_img_order_recharge)
    ImageView loginImgOrderRecharge;
    @BindView(R.id.login_img_recommend)
    ImageView loginImgRecommend;

    @BindView(R.id.balance_txt)
    TextView balanceTxt;
    @BindView(R.id.img_balance)
    ImageView imgBalance;
    @BindView(R.id.btn_cardcoupons)
    Button btnCardcoupons;
    @BindView(R.id.login_img_aboutus)
    ImageView loginImgAboutus;
    @BindView(R.id.infoCenter_rl_aboutus)
    RelativeLayout infoCenterRlAboutus;
    @BindView(R.id.cardcoupons_txt)
    TextView cardcouponsTxt;
    @BindView(R.id.tx_Integral)
    TextView txIntegral;
    @BindView(R.id.Integral_txt)
    TextView IntegralTxt;
    @BindView(R.id.jifen)
    LinearLayout jifen;

    @BindView(R.id.img_Insurance)
    ImageView imgInsurance;

    @BindView(R.id.infoCenter_rl_Insurance)
    RelativeLayout infoCenterRlInsurance;
    /**
     * The sign-in button's text, enabled state and background are set by userCallBack,
     * signCallback and uqeryJifenCallback from the is_sign field or a successful sign-in.
     */
    @BindView(R.id.btn_Integral)
    Button btnIntegral;

    /**
     * Hidden when a response carries is_show "1", and shown for any other value.
     */
    @BindView(R.id.relative_Integral)
    RelativeLayout relativeIntegral;
    /**
     * Shown by Init when the stored version differs from the running version name.
     */
    @BindView(R.id.version_text)
    TextView versionText;
    MainActivity activty;
    @BindView(R.id.buzhidao)
    LinearLayout buzhidao;

    MainActivity activity;
    /**
     * Made visible when ncard_count in the user-info response is above zero, and gone otherwise.
     */
    @BindView(R.id.coupons_null)
    ImageView couponsNull;
    @BindView(R.id.points_tx)
    TextView pointsTx;
    @BindView(R.id.login_img_response)
    ImageView loginImgResponse;
    @BindView(R.id.infoCenter_rl_response)
    RelativeLayout infoCenterRlResponse;
    /**
     * Non-null from Init until onDestroyView; the callbacks test it to tell whether the views can
     * still be touched.
     */
    Unbinder unbinder;
    /**
     * Both notice dialogs are built once in judgeVeirfy, and their listeners refer to these fields
     * so they can dismiss themselves.
     */
    private Dialog noticeDialog1;
    private Dialog noticeDialog2;
    /**
     * Reused for each notice that functionJudge builds; its dismiss listener reads this field, so
     * it closes the dialog most recently stored here.
     */
    private Dialog dialog;
    private Dialog logindialog;
    private List<Adbean> list;
    /**
     * Written by both userCallBack and shareCallBack, and read by share(), so it holds whichever
     * of those responses parsed last.
     */
    String result;
    /**
     * accid and verify hold the values from the last user-info response, which are also saved to
     * preferences; refresh() reads the verify field.
     */
    String accid;
    String ncard_count;
    String verify;
    /**
     * The share fields are filled by shareCallBack only when result and share_flag are both "0",
     * and share() reads them when a platform is picked.
     */
    String share_flag;
    String share_icon_url;
    String share_title;
    String share_intro;
    String ad_url;

    /**
     * On success the parsed list replaces list2; errors are ignored, so list2 keeps its previous
     * value.
     */
    private HttpCallback funCallBack = new HttpCallback() {

        @Override
        public void onSuccess(String responseInfo) {
            list2 = funJson(responseInfo);
        }

        @Override
        public void onError(String error) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        Init(view);//初始化
        myImgIcon.setBackgroundResource(R.drawable.icon_mr_pho_2x);
        activity = new MainActivity();
        // function() is sent only here, once per view creation, so a failed network check leaves
        // list2 null until the view is created again.
        if (DialogUtils.isNetworkAvailable(getActivity())) {
            function();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeMy");  //统计页面
        MobclickAgent.onResume(getActivity());
        // User info is requested on every resume that has a session id, so the labels and
        // preferences refresh after returning from other screens.
        if (!SharePerenceUntil.getSesId(getActivity()).equals("")) {
            getUserInfor();
        }
        // With no session id no request is made and only the name label changes; the other fields
        // keep what the layout or an earlier response set.
        if (SharePerenceUntil.getSesId(getActivity()).equals("")) {
            myinfoTxName.setText("未登录");//直接设置为未登录
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the statistics page started in onResume under the same page name.
        MobclickAgent.onPageEnd("HomeMy");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    /**
     * Needs verify and name from userCallBack first. A verify of "0" shows the not-verified label;
     * any other value shows name passed through StringUtil.Desensit with 0 and 0.
     */
    public void refresh() {
        if (verify.equals("0")) {
            myinfoTxName.setText("未实名");
        } else {
            String fname = StringUtil.Desensit(name, 0, 0);
            myinfoTxName.setText(fname);
        }
    }

    private void Init(View view) {

        // Binding has to come first, because every later line here and in the callbacks reaches
        // views through the bound fields.
        unbinder = ButterKnife.bind(this, view);
        String verson = SharePerenceUntil.getVerson(getActivity());
        // Example: a stored version that is not empty and differs from the running version name
        // makes the label visible. An empty stored version or an equal one leaves the label as the
        // layout sets it.
        if (!verson.equals("") && !verson.equals(SystemUtils.getVersionName(getActivity())))
            versionText.setVisibility(View.VISIBLE);

        myImgIcon.setBackgroundResource(R.drawable.icon_mr_pho_2x);
        // The dialogs must exist before any click handler calls show() on them, which is why they
        // are built during view creation.
        judgeVeirfy();

    }



    public MyFragment() {//默认构造函数
        // Required empty public constructor
    }

    /**
     * Builds the two verification dialogs. The confirm button of noticeDialog1 opens
     * TureName3Activity and that of noticeDialog2 opens AuthFirstActivity; each cancel button only
     * dismisses its dialog.
     */
    private void judgeVeirfy() {
        noticeDialog1 = DialogUtils.getNoticeDialog(getActivity(), "实名认证未完成,是否继续", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                noticeDialog1.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(getActivity(), TureName3Activity.class);
                startActivity(intent2);
                noticeDialog1.dismiss();
            }
        });

        noticeDialog2 = DialogUtils.getNoticeDialog(getActivity(),
                "您尚未进行实名认证，请点击“确认”键前往实名认证操作", "取消", "确认",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noticeDialog2.dismiss();
                    }
                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AuthFirstActivity.class);
                        startActivity(intent);
                        noticeDialog2.dismiss();
                    }
                });
    }

    /**
     * Sends trcode U046 with the session id and the login name, which is encrypted by
     * UnionCipher.encryptDataBySM2 with AppConsts.Pbk. If building the body or encrypting throws,
     * the exception is only printed and no request is sent.
     */
    private void getUserInfor() {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "U046");
            object.put("ses_id", SharePerenceUntil.getSesId(getActivity()));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getActivity()), AppConsts.Pbk));
            baseHttp(getActivity(), object, userCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks for share data with trcode OP06, channel 02, system type 2 and the app version. It runs
     * on each tap of the recommend row, and shareCallBack decides whether the share board opens.
     */
    private void httpShare(){
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "OP06");
            object.put("channel", "02");
            object.put("sys_type", "2");
            object.put("app_ver_no", UsualUtils.getVersionName(getActivity()));
            object.put("ses_id", SharePerenceUntil.getSesId(getActivity()));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getActivity()), AppConsts.Pbk));
            baseHttp(getActivity(), object, shareCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private HttpCallback shareCallBack = new HttpCallback() {

        @Override
        public void onSuccess(String responseInfo) {
            JSONObject object = null;
            try {
                object = new JSONObject(responseInfo);
                result = object.getString("result");

                // The board opens only when result and share_flag are both "0"; any other pair, a
                // missing key or an error response opens nothing and shows no message.
                if (result.equals("0")) {
                    share_flag = object.getString("share_flag");
                    if (share_flag.equals("0")) {
                        share_icon_url = object.getString("share_icon_url");
                        share_title = object.getString("share_title");
                        share_intro = object.getString("share_intro");
                        ad_url = object.getString("ad_url");
                       // share() runs after all four share fields are read, because its platform
                       // handler uses them.
                       share();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {

        }
    };
    private HttpCallback userCallBack = new HttpCallback() {

        @Override
        public void onSuccess(String responseInfo) {
            // Responses that arrive after onDestroyView would touch unbound views, so they are
            // dropped here.
            if (unbinder == null) {
                return;
            }

            JSONObject object = null;
            try {
                object = new JSONObject(responseInfo);
                // getString throws JSONException on a missing key, so one absent field among these
                // reads jumps to the catch before any preference is written.
                result = object.getString("result");
                Msg = object.getString("msg");
                url = object.getString("pic_url");
                name = object.getString("name");
                verify = object.getString("verify");
                accid = object.getString("acc_id");
                String picUrl = object.getString("pic_url");
                String certNo = object.getString("cert_no");
                String name = object.getString("name");
                String mobile = object.getString("mobile");
                String safeflag = object.getString("safe_flag");
                String emall=object.getString("email");
                String emall_flag=object.getString("email_verify");
                String mobile_login=object.getString("mobile_login");
                // These writes are what onViewClicked and functionJudge read later, so a tap sees
                // the verify flag and account id from the last response that parsed this far.
                SharePerenceUntil.setUrl(getActivity(),picUrl);
                SharePerenceUntil.setPhone(getActivity(), mobile);
                SharePerenceUntil.setSalfFlag(getActivity(),safeflag);
                SharePerenceUntil.setName(getActivity(),name);
                SharePerenceUntil.setCertNO(getActivity(),certNo);
                SharePerenceUntil.setAccId(getActivity(), accid);
                SharePerenceUntil.setVerify(getActivity(), verify);
                SharePerenceUtils.put(getActivity(),"email",emall);
                SharePerenceUtils.put(getActivity(),"emailflag",emall_flag);
                SharePerenceUtils.put(getActivity(),"mobile_login",mobile_login);

                // Example: ncard_count "3" shows the coupon marker and "0" hides it.
                ncard_count = object.getString("ncard_count");
                if (Integer.valueOf(ncard_count) > 0) {
                    couponsNull.setVisibility(View.VISIBLE);
                } else {
                    couponsNull.setVisibility(View.GONE);
                }
                // An empty pic_url leaves the default icon set in onCreateView; otherwise xUtils
                // loads the image into the avatar view.
                if (picUrl.length() != 0) {
                    x.image().bind(myImgIcon, picUrl, ImgeLoader.getOption());
                }

                // Runs after verify and name are assigned above and before the result checks, so
                // the name label is updated whatever the result code.
                refresh();
                if (result.equals("0")) {
                    double balance = Double.parseDouble(object.getString("balance"));
                    // The balance is divided by 100 and rounded half up to two places. Example:
                    // "12345" gives 123.45, shown as "123.45元", and "5" gives 0.05.
                    BigDecimal b = new BigDecimal(balance / 100).setScale(2, RoundingMode.HALF_UP);
                    txWebBalance.setText(b + "元");

                } else if (object.getString("result").equals("999996")) {
                    txWebBalance.setText("--");
                    activty = new MainActivity();
                    loginDialog(activity);

                } else {
                    txWebBalance.setText("--");

                }

                // Points, the points-row visibility and the sign-in button are updated only for
                // result "0", the same way uqeryJifenCallback does it.
                if(result.equals("0")){
                    String qrountPoint= object.getString("points_balance");
                    if(qrountPoint!=null){
                        txIntegral.setText(qrountPoint);
                    }
                    String isshow = object.getString("is_show");
                    if(isshow.equals("1")){
                        relativeIntegral.setVisibility(View.GONE);
                    }else{
                        relativeIntegral.setVisibility(View.VISIBLE);
                    }

                    String isSign = object.getString("is_sign");
                    // is_sign "1" enables the button with the orange background; any other value
                    // shows the signed-in text and greys the button out.
                    if(isSign.equals("1")){
                        btnIntegral.setEnabled(true);
                        btnIntegral.setBackgroundResource(R.drawable.orange_bg);
                    }else{
                        btnIntegral.setText("已签到");
                        btnIntegral.setEnabled(false);
                        btnIntegral.setBackgroundResource(R.drawable.orange_jifen_gray);
                        btnIntegral.setTextColor(getResources().getColor(R.color.gray_deep));
                    }

                }else if(result.equals("999996")){
                    loginDialog(activity);
                }

            } catch (
                    JSONException e) {
                // Any missing or malformed field ends parsing here; the name label then shows the
                // not-verified text, and the steps after the failing read are skipped.
                myinfoTxName.setText("未实名");
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String error) {

        }
    };
    /**
     * Handles the BP01 sign-in response. On result "0" it shows the server message, asks for the
     * new points balance and disables the button; other results change nothing.
     */
    private HttpCallback signCallback = new HttpCallback() {

        @Override
        public void onSuccess(String responseInfo) {
            if (unbinder == null) {
                return;
            }

            JSONObject object = null;
            try {
                object = new JSONObject(responseInfo);
                String result = object.getString("result");
                String msg = object.getString("msg");

                if (result.equals("0")) {

                    showToast(getActivity(), msg);

                    // The points query is only sent here; its response comes later and can set the
                    // button again from is_sign.
                    queryJifen();//调用积分查询

                    btnIntegral.setText("已签到");
                    btnIntegral.setEnabled(false);
                    btnIntegral.setBackgroundResource(R.drawable.orange_jifen_gray);
                    btnIntegral.setTextColor(getResources().getColor(R.color.gray_deep));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String error) {

        }
    };
    /**
     * Handles the BP02 points query sent after a successful sign-in, and updates the points text,
     * row visibility and button from the same fields that userCallBack reads.
     */
    private HttpCallback uqeryJifenCallback = new HttpCallback() {

        @Override
        public void onSuccess(String responseInfo) {
            if (unbinder == null) {
                return;
            }
            JSONObject object = null;
            try {
                object = new JSONObject(responseInfo);
                String result = object.getString("result");
                String msg = object.getString("msg");
                if (result.equals("0")) {

                    String qrountPoint= object.getString("points_balance");
                    if(qrountPoint!=null){
                        txIntegral.setText(qrountPoint);
                    }
                    String isshow = object.getString("is_show");
                    if(isshow.equals("1")){
                        relativeIntegral.setVisibility(View.GONE);
                    }else{
                        relativeIntegral.setVisibility(View.VISIBLE);
                    }

                    String isSign = object.getString("is_sign");
                    if(isSign.equals("1")){
                        btnIntegral.setEnabled(true);
                        btnIntegral.setBackgroundResource(R.drawable.orange_bg);
                    }else{
                        btnIntegral.setText("已签到");
                        btnIntegral.setEnabled(false);
                        btnIntegral.setBackgroundResource(R.drawable.orange_jifen_gray);
                        btnIntegral.setTextColor(getResources().getColor(R.color.gray_deep));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
        }
    };

    /**
     * Gates an entry by login, function state, verification and account id, in that order.
     * Example: code my_card with state "0", verify "1" and a non-empty account id, with flag 4,
     * opens CitizenCardActivity with flagpage "2".
     */
    private void functionJudge(int flag, String FUN_CODE) {
        // Reads the values saved by userCallBack, not the fields, so it works even if no user-info
        // response has arrived in this view's life.
        String accid = SharePerenceUntil.getAccId(getActivity());
        String verify = SharePerenceUntil.getVerify(getActivity());
        String code = getFunCode(FUN_CODE);
        // Login is checked before the function state, so a user without a session goes to login
        // whatever state the code has.
        if (SharePerenceUntil.getSesId(getActivity()).equals("")) {
            intentLogin();
            return;
        }
        if (code != null && code.equals("0")) {

            // A verify of "0" asks for real-name verification first; an empty account id then
            // shows the other notice; only when both pass does the flag choose a screen.
            if (verify.equals("0")) {
                noticeDialog2.show();
            } else if (accid.equals(null) || accid.equals("")) {
                noticeDialog1.show();
            } else {
                // Only flags 1, 2, 4 and 6 start an activity; other values pass every check and
                // open nothing.
                if (flag == 1) {
                    Intent mIntent = new Intent(getActivity(), RechargeCardActivity.class);
                    startActivity(mIntent);
                } else if (flag == 2) {
                    Intent mIntent = new Intent(getActivity(), CardcouponsListActivity.class);
                    mIntent.putExtra("flagpage", "2");
                    startActivity(mIntent);
                } else if (flag == 4) {
                    Intent mIntent = new Intent(getActivity(), CitizenCardActivity.class);
                    mIntent.putExtra("flagpage", "2");
                    startActivity(mIntent);
                } else if (flag == 6) {
                    Intent mIntent = new Intent(getActivity(), BillActivity.class);
                    startActivity(mIntent);
                }
            }
        } else if (code != null && code.equals("1")) {
            // State "1" shows a coming-soon notice with one button.
            dialog = DialogUtils.getNoticeDialog(getActivity(), "功能即将上线，敬请期待", "知道了", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, null);
            dialog.show();
        } else {
            // Reached for any other state, and also when getFunCode returned null because list2
            // was never loaded or holds no matching code.
            dialog = DialogUtils.getNoticeDialog(getActivity(), "功能维护中，请稍后再试", "知道了", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, null);
            dialog.show();
        }
    }

    /**
     * Scans list2 in order and returns the state of the first entry whose code matches, so when a
     * code appears twice the first one wins. Returns null when list2 is null or nothing matches.
     */
    private String getFunCode(String FUN_CODE) {
        if (list2 != null) {
            for (int i = 0; i < list2.size(); i++) {
                FunctionBean bean = list2.get(i);
                if (bean.getFun_code().equals(FUN_CODE)) {
                    return bean.getFun_state();
                }
            }
        }
        return null;
    }

    private List<FunctionBean> funJson(String info) {
        // list2 is replaced before parsing, so a malformed response still leaves a list: entries
        // parsed before the exception stay in it, and an empty "list" array gives an empty list.
        list2 = new ArrayList<>();
        JSONObject object = null;
        try {
            object = new JSONObject(info);

            JSONArray array = object.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {

                FunctionBean bean = new FunctionBean();
                JSONObject jobject = array.getJSONObject(i);
                bean.setFun_code(jobject.getString("func_code"));
                bean.setFun_state(jobject.getString("func_state"));
                bean.setFunctname(jobject.getString("func_name"));
                list2.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return list2;
    }

    /***
     * 查询功能状态
     */
    public void function() {
        // Requests the function-state list with trcode C010, channel 02, the app version and the
        // session id; funCallBack stores the result in list2.
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "C010");
            object.put("channel", "02");
            object.put("app_version", SystemUtils.getVersionName(getActivity()));
            object.put("ses_id", SharePerenceUntil.getSesId(getActivity()));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getActivity()), AppConsts.Pbk));
            baseHttp(getActivity(), object, funCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 查询积分
     */
    public void queryJifen() {
        // Sends trcode BP02 with the session and encrypted login name; on an encryption or JSON
        // error nothing is sent.
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "BP02");
            object.put("ses_id", SharePerenceUntil.getSesId(getActivity()));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getActivity()), AppConsts.Pbk));
            baseHttp(getActivity(), object, uqeryJifenCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /****
     * 签到
     */
    public void sign() {
        // Builds the BP01 sign-in body with device details, and only if no exception is thrown
        // does it send it to signCallback.
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "BP01");
            object.put("channel", "02");//渠道
            object.put("app_ver_no", SystemUtils.getVersionName(getActivity()));
            object.put("model", Build.MODEL);
            object.put("term_sys_ver", Build.VERSION.RELEASE);
            // When UsualUtils.getMei returns an empty string, SystemUtils.testRandom1 supplies the
            // terminal id instead of SystemUtils.getMei.
            if (UsualUtils.getMei(getActivity()).equals("")) {
                object.put("term_id", SystemUtils.testRandom1());
            } else {
                object.put("term_id", SystemUtils.getMei(getActivity())); //Mei
            }
            // The root field is "0" when UsualUtils.isRootSystem returns true, and "1" otherwise.
            if (UsualUtils.isRootSystem()) {
                object.put("root", "0");
            } else {
                object.put("root", "1");
            }
            object.put("term_sys", "2");//系统类型
            object.put("ses_id", SharePerenceUntil.getSesId(getActivity()));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getActivity()), AppConsts.Pbk));
            baseHttp(getActivity(), object, signCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set to null after unbinding because the callbacks use that null to ignore
        // late responses.
        unbinder.unbind();
        unbinder = null;
    }

    @OnClick({R.id.infoCenter_rl_mycitizen, R.id.infoCenter_rl_Rechargeorder, R.id.my_img_icon, R.id.btn_confirm, R.id.center_img_setting, R.id.infoCenter_rl_aboutus, R.id.btn_cardcoupons, R.id.btn_Integral, R.id.infoCenter_rl_Insurance,
            R.id.infoCenter_rl_response, R.id.infoCenter_rl_recommend, R.id.relative_Integral, R.id.img_Integral})
    public void onViewClicked(View view) {
        // Session id, verify flag and account id are read from preferences at tap time, so they
        // reflect the last user-info response that was stored.
        String ses_id = SharePerenceUntil.getSesId(getActivity());
        String verify = SharePerenceUntil.getVerify(getActivity());
        String accId = SharePerenceUntil.getAccId(getActivity());
        switch (view.getId()) {
            // The avatar opens MyInfoActivity only with a session id; without one it goes to
            // login.
            case R.id.my_img_icon:
                if (ses_id.equals("")) {
                    intentLogin();
                    return;
                } else {
                    Intent intentManage = new Intent(getActivity(), MyInfoActivity.class);
                    startActivity(intentManage);
                }
                break;
            case R.id.btn_confirm:

                // Entries with a function code go through functionJudge; the flag picks the screen
                // once every check passes.
                functionJudge(1, "net_account_chg");

                break;

            // Settings needs a session id; without one it goes to login.
            case R.id.center_img_setting:
                if (ses_id.equals("")) {
                    intentLogin();
                } else {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                }
                break;

            case R.id.infoCenter_rl_mycitizen:
                functionJudge(4, "my_card");
                break;

            case R.id.infoCenter_rl_Rechargeorder:
                functionJudge(6, "my_order");
                break;

            case R.id.btn_cardcoupons:
                functionJudge(2, "lottery_package");
                break;

            // About us opens without any login or verification check.
            case R.id.infoCenter_rl_aboutus:
                Intent mIntent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(mIntent);
                break;
                // The feedback entry needs only a session id.
                case R.id.infoCenter_rl_response:
                    if (ses_id.equals("")) {
                        intentLogin();
                        return;
                    }else{
                        Intent intent = new Intent(getActivity(), ResponseActivity.class);
                        startActivity(intent);
                    }
                    break;

            // Sign-in needs a session id, a verify flag other than "0" and a non-empty account id,
            // in that order, before sign() sends the request.
            case R.id.btn_Integral:
                if (ses_id.equals("")) {
                    intentLogin();
                    return;
                } else if (verify.equals("0")) {
                    noticeDialog2.show();
                } else if (accId.equals(null) || accId.equals("")) {
                    noticeDialog1.show();
                } else {
                    sign();//签到
                }
                break;
            // Uses the same three checks as sign-in, then opens WebActivity with flag "15".
            case R.id.infoCenter_rl_Insurance:   //民生保险

                if (ses_id.equals("")) {
                    intentLogin();
                    return;
                } else if (verify.equals("0")) {
                    noticeDialog2.show();
                } else if (accId.equals(null) || accId.equals("")) {
                    noticeDialog1.show();
                } else {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("flag", "15");
                    startActivity(intent);
                }
                break;

            // Recommend has no login check; it only requests share data, and the board opens later
            // from shareCallBack.
            case R.id.infoCenter_rl_recommend://推荐

                httpShare();
                break;

            // Points details open WebActivity with flag "23" without any login check.
            case R.id.relative_Integral: //积分详情
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("flag", "23");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void share() {
        MobclickAgent.onEvent(getActivity(),"ShareStyle");
        // The board opens unless result is "180002"; that value only shows a no-share-data toast.
        if(!result.equals("180002")){
            // The board lists four platforms; the handler below checks that the chosen client is
            // usable and that the share fields are not empty before it shares.
            new ShareAction(getActivity())
                    .setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(new ShareBoardlistener() {

                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // MyApplication.api has to report the client both installed and
                            // supported before the WEIXIN or WEIXIN_CIRCLE targets are used.
                            boolean isInstall = MyApplication.api.isWXAppInstalled()&&MyApplication.api.isWXAppSupportAPI();

                            if(share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE) ){
                                if(isInstall){
                                    // An empty intro, title or icon url gives a failure toast
                                    // instead of a share. Example: a title of "" with the other
                                    // fields filled still fails.
                                    if(share_intro.equals("") || share_title.equals("")||share_icon_url.equals("")){
                                        Toast.makeText(getActivity(),"分享失败！",Toast.LENGTH_SHORT).show();
                                    }else{
                                        UMWeb web = new UMWeb(ad_url);
                                        web.setTitle(share_title);
                                        UMImage thumb = new UMImage(getActivity(), share_icon_url);
                                        web.setThumb(thumb);  //缩略图
                                        web.setDescription(share_intro);
                                        new ShareAction(getActivity()).withMedia(web)
                                                .withText("来自南宁市民卡的分享")
                                                .setCallback(umShareListener)
                                                .setPlatform(share_media)
                                                .share();
                                    }
                                }else{
                                    Toast.makeText(getActivity(),"未安装微信客户端，请下载安装",Toast.LENGTH_SHORT).show();
                                }
                            }else if(share_media.equals(SHARE_MEDIA.QZONE) ||share_media.equals(SHARE_MEDIA.QQ)){
                                // QQ and QZONE need Utils.isQQClientAvailable to return true;
                                // otherwise a missing-client toast is shown.
                                if(Utils.isQQClientAvailable(getActivity())){
                                    if(share_intro.equals("") || share_title.equals("")||share_icon_url.equals("")){
                                        Toast.makeText(getActivity(),"分享失败！",Toast.LENGTH_SHORT).show();
                                    }else{
                                        UMWeb web = new UMWeb(ad_url);
                                        web.setTitle(share_title);
                                        UMImage thumb = new UMImage(getActivity(), share_icon_url);
                                        web.setThumb(thumb);  //缩略图
                                        web.setDescription(share_intro);
                                        new ShareAction(getActivity()).withMedia(web)
                                                .withText("来自南宁市民卡的分享")
                                                .setCallback(umShareListener)
                                                .setPlatform(share_media)
                                                .share();
                                    }
                                }else{
                                    Toast.makeText(getActivity(),"未检测到QQ客户端，请下载安装",Toast.LENGTH_SHORT).show();
                                }
                            }else if(share_media.equals(SHARE_MEDIA.SINA)){
                                UMWeb web = new UMWeb(ad_url);
                                web.setTitle(share_title);
                                UMImage thumb = new UMImage(getActivity(), share_icon_url);
                                web.setThumb(thumb);  //缩略图
                                web.setDescription(share_intro);
                                new ShareAction(getActivity()).withMedia(web)
                                        .withText("来自南宁市民卡的分享")
                                        .setCallback(umShareListener)
                                        .setPlatform(share_media)
                                        .share();
                            }

                        }
                    }).open();
        }else{
            Toast.makeText(getActivity(),"暂无分享数据",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Receives the outcome of each share started from the board: success, error and cancel each
     * show a toast, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), " 分享成功啦", Toast.LENGTH_SHORT).show();

        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), " 分享失败啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

}
