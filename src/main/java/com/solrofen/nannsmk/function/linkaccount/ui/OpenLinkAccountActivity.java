/*
 * Screen where the user must tick an agreement box before going on to open online bus card
 * payment. init sets up the toolbar and a "more" popup menu. Clicks on the checkbox, the agreement
 * text and the next button all reach onViewClicked, which toggles the agreement through setAgree,
 * opens the agreement page, or moves on. On next, a stored open status chooses between
 * UnOpenedActivity and BusCardListActivity, and this screen finishes in both cases. The popup dims
 * the window while it is shown and restores full opacity when it is dismissed.
 */
package com.solrofen.nannsmk.function.linkaccount.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.buscode.activity.BusUsualQuestionActivity;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.ToolBar;

//开通联机账户
public class OpenLinkAccountActivity extends BaseActivity {


    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.check_img)
    ImageView checkImg;
    @BindView(R.id.tx_userAgree)
    TextView txUserAgree;
    @BindView(R.id.but)
    Button but;
    /**
     * Mirrors the checkbox. It starts false, so the next button only shows a toast until the user
     * ticks once.
     */
    private boolean isSelectAgree = false;
    @BindView(R.id.tool_bar_right_tv)
    TextView toolBarRightTv;
    private PopupWindow pupwin;
    View contentView;
    WindowManager.LayoutParams lp;

    @Override
    protected void init() {
        toolBar.setTitle("开通联机刷卡功能");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        toolBar.setRightTv("更多");
        // The checkbox starts with the unticked image to match isSelectAgree being false.
        checkImg.setBackgroundResource(R.drawable.weigouxuan);
        toolBar.setRightTv("更多", R.color.white,this);
        // Each tap on the right toolbar text builds a fresh popup through pupWin, then drops it 10
        // px right of and below toolBarRightTv.
        toolBar.setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pupWin();
                pupwin.showAsDropDown(toolBarRightTv, 10, 10);
            }
        });

    }

    @OnClick({R.id.check_img, R.id.tx_userAgree, R.id.but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_img:
                setAgree();

                break;
            case R.id.tx_userAgree:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("flag", "29");
                startActivity(intent);
                break;
            case R.id.but://下一步
                // Without the tick, only a toast is shown and no other screen starts.
                if (isSelectAgree) {
                    // The stored status defaults to an empty string when the key has not been
                    // saved.
                    String openStatus = (String) SharePerenceUtils.get(OpenLinkAccountActivity.this, "bus_online_open", "");//开通状态

                    // Example: a stored "2" goes to UnOpenedActivity, while "" or any other value
                    // falls through to the card list.
                    if (!openStatus.equals("") && openStatus.equals("2")) {
                        startActivity(new Intent(OpenLinkAccountActivity.this, UnOpenedActivity.class));
                        // finish followed by return keeps the card list from also being started
                        // below.
                        finish();
                        return;
                    }

                    startActivity(new Intent(this, BusCardListActivity.class));
                    finish();
                } else {
                    showToast("请勾选开通协议");
                }
                break;
        }
    }

    //设置选中与未选中
    private void setAgree() {
        // Each call flips the state, so two taps return to unticked. The button background, the
        // enabled flag and the checkbox image are all set from the new value so they stay in step.
        isSelectAgree = !isSelectAgree;
        if (isSelectAgree) {
            but.setBackgroundResource(R.drawable.charge_but_select);
            but.setEnabled(true);
            checkImg.setBackgroundResource(R.drawable.duigou);
        } else {
            but.setBackgroundResource(R.drawable.corners_bg_grey);
            // While disabled, the button takes no clicks, so the next-step case in onViewClicked
            // is not reached.
            but.setEnabled(false);
            checkImg.setBackgroundResource(R.drawable.weigouxuan);
        }
    }

    private void pupWin() {
        // A new view and popup are built on every call, replacing the references held in
        // contentView and pupwin.
        contentView = LayoutInflater.from(OpenLinkAccountActivity.this).inflate(R.layout.buscode_pupwin, null);
        pupwin = new PopupWindow(contentView);
        // Any dismissal, whether by an outside tap, the back key or the question entry, sets alpha
        // back to 1 and undoes the 0.5 dim applied at the end of this method.
        pupwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();//获取当前窗体参数
                lp.alpha = 1f;//设置透明度
                getWindow().setAttributes(lp);
            }
        });
        TextView recoder = contentView.findViewById(R.id.bus_recoder);
        recoder.setText("使用范围");
        // The range entry opens SearchLineActivity without dismissing the popup.
        recoder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OpenLinkAccountActivity.this, SearchLineActivity.class);
                startActivity(intent);
            }
        });
        TextView question = contentView.findViewById(R.id.bus_question);
        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OpenLinkAccountActivity.this, BusUsualQuestionActivity.class);
                // The question entry passes type "0214", then dismisses the popup, which triggers
                // the alpha restore above.
                intent.putExtra("type", "0214");
                startActivity(intent);
                pupwin.dismiss();
            }
        });
        pupwin.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        pupwin.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        pupwin.setFocusable(true);
        // A non-null background together with focusable and outside-touchable lets an outside tap
        // or the back key dismiss the popup.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
        // Dims the whole activity window to half opacity. The caller shows the popup right after
        // this returns.
        lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_busagree;
    }
}
