/*
 * Screen where the user accepts an agreement and asks to open a card through SetBusCodeModel. The
 * open button goes ahead only if the agreement image has been toggled on and the stored cert
 * number has exactly 18 characters; it then calls model.http and disables itself. The model
 * reports back through the SetBusCodeView callbacks, which re-enable the button. On success it
 * saves card details and moves to OpenCompleteActivity. A popup menu anchored to the right image
 * dims the whole window while it is open and brings it back to full opacity when dismissed.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.buscode.bean.OpenCardBean;
import com.solrofen.nannsmk.buscode.model.SetBusCodeModel;
import com.solrofen.nannsmk.buscode.view.SetBusCodeView;
import com.solrofen.nannsmk.utils.HDutils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.CommonDialog;
import com.umeng.analytics.MobclickAgent;

public class SetBusCodeActivity extends BaseActivity implements SetBusCodeView {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.open_but)
    Button openBut;
    @BindView(R.id.bus_agree)
    TextView busAgree;
    @BindView(R.id.select_agree)
    ImageView selectAgree;
    /**
     * Built in init with this activity as both arguments; its results come back through
     * OpenCasrdOnScuess and OpenCardOnFailure.
     */
    private com.solrofen.nannsmk.buscode.model.SetBusCodeModel model;
    /**
     * Starts false, so the open button only shows a prompt until the agreement image is tapped;
     * only setAgree flips it.
     */
    private boolean isSelectAgree = false;
    /**
     * Created once in init and reused for every showing; pupWin sets its size, flags and item
     * listeners again each time before it is shown.
     */
    private PopupWindow pupwin;
    WindowManager.LayoutParams lp;
    View contentView;

    @BindView(R.id.right_img)
    ImageView rightImg;
    Dialog dialog4;

    @Override
    public void init() {
        model = new SetBusCodeModel(this, this);
        busAgree.setText(Html.fromHtml("<font color='#999999'>我已阅读并同意</font><font color='#29a1f7'>《南宁市民卡·电子卡服务协议》</font>"));
        // Inflated with no parent, so the popup gets no size from a parent; pupWin sets width and
        // height explicitly instead.
        contentView = LayoutInflater.from(this).inflate(R.layout.buscode_pupwin, null);
        pupwin = new PopupWindow(contentView);
        // Undoes the 0.5 alpha that pupWin applies, whether the popup closes from an outside touch
        // or from an item's dismiss call.
        pupwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        HDutils.behavior("e_cardRegistered",this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setbuscode;
    }

    @OnClick({R.id.back, R.id.open_but, R.id.select_agree, R.id.bus_agree, R.id.right_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bus_agree:
                Intent busagreements = new Intent(SetBusCodeActivity.this, WebActivity.class);
                busagreements.putExtra("flag", "32");
                busagreements.putExtra("type", "12");
                startActivity(busagreements);
                break;
            case R.id.open_but:

                //友盟统计
                MobclickAgent.onEvent(SetBusCodeActivity.this, "StartBusCode");
                // Read on every tap, not cached, so a cert number saved later is picked up; null,
                // or a length such as 15, leads to the dialog branch.
                String cert = SharePerenceUntil.getCertNo(this);
                if (isSelectAgree) {
                    if (cert != null && cert.length() == 18) {
                        model.http();
                        //防止重复点击
                        openBut.setEnabled(false);

                    } else {
                        CommonDialog dialog = new CommonDialog(SetBusCodeActivity.this, null, "目前仅支持大陆二代身份证实名用户 使用电子市民卡", 1);
                        dialog.noTitle();
                        dialog.setNegativeText("确定");
                        // The dialog's button finishes this whole activity, not just the dialog.
                        dialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                } else
                    showToast("请勾选协议");
                break;
            case R.id.select_agree:
                setAgree();
                break;
            case R.id.right_img:
                //显示
                pupWin();
                // pupWin must run first because it sets the popup's size, focus and outside-touch
                // behavior and dims the window; the offsets move the popup 10 px right and down
                // from rightImg.
                pupwin.showAsDropDown(rightImg, 10, 10);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name, paired in onResume and onPause, so each visible
        // stretch is counted once.
        MobclickAgent.onPageStart("SetBuscodeActivity"); //统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SetBuscodeActivity");
    }

    @Override
    public void OpenCasrdOnScuess(OpenCardBean result) {
        // The button is re-enabled for every result; only result "0" saves state and navigates,
        // and any other value leaves the screen open with no message.
        openBut.setEnabled(true);
        if (result.getResult().equals("0")) {

            SharePerenceUtils.put(this, "card_state", "0");
            Intent intent = new Intent(SetBusCodeActivity.this, OpenCompleteActivity.class);
            // The card number is stored under "elert_card" but sent as the extra "elecrt_card";
            // readers must use these exact spellings.
            SharePerenceUtils.put(this, "elert_card", result.getCard_no());
            intent.putExtra("elecrt_card", result.getCard_no());
            intent.putExtra("type", result.getCard_type());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void OpenCardOnFailure(String err) {
        // Shows the error and makes the button tappable again so the user can retry.
        showToast(err);
        openBut.setEnabled(true);
    }

    /**
     * Each call flips the flag and swaps the image to match, so two taps return to the not-agreed
     * state.
     */
    private void setAgree() {
        isSelectAgree = !isSelectAgree;
        if (isSelectAgree) {
            selectAgree.setBackgroundResource(R.drawable.duigou);
        } else {
            selectAgree.setBackgroundResource(R.drawable.icon_w_2x);
        }
    }


    /**
     * Called on every open of the menu: it sets the item listeners again, replacing the earlier
     * ones, and each item starts its screen and then dismisses the popup, which triggers the alpha
     * restore.
     */
    private void pupWin() {
        TextView tv = (TextView) contentView.findViewById(R.id.bus_recoder);
        tv.setText("开通路线");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SetBusCodeActivity.this, WebActivity.class);
                intent.putExtra("flag", "28");
                intent.putExtra("url", AppConsts.bus_line);
                startActivity(intent);
                pupwin.dismiss();
            }
        });
        TextView tv2 = (TextView) contentView.findViewById(R.id.bus_question);
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(SetBusCodeActivity.this, BusUsualQuestionActivity.class);
                startActivity(intent);
                pupwin.dismiss();
            }
        });
        pupwin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        //pw可取得焦点
        pupwin.setFocusable(true);
        // 点击其他地方消失
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);

        // Lowering alpha to 0.5 dims the whole activity window behind the popup; the dismiss
        // listener set in init sets it back to 1.0.
        lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }
}
