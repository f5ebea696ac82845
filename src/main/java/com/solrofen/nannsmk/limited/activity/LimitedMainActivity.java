/*
 * Entry screen for the annual review of preferential functions. Three texts lead to the student
 * path, the other-function path or card application, and setIntent opens a popup menu with review
 * progress and help. The other-function path creates a LimitedMainModel and calls limitedJudge on
 * a new thread; the model reports back through limitedJudage with a JSON string. That callback
 * parses the string into the bean field. Depending on the result code, handle flag and audit step,
 * it offers to resume an unfinished review, points to the progress list, goes to function
 * selection, asks for login or shows the message.
 */
package com.solrofen.nannsmk.limited.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.activity.ApplyCardActiity;
import com.solrofen.nannsmk.applycard.activity.ApplyHelpActivity;
import com.solrofen.nannsmk.limited.model.LimitedMainBean;
import com.solrofen.nannsmk.limited.model.LimitedMainModel;
import com.solrofen.nannsmk.limited.view.LimitedMainView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;

/**
 * @description 优待功能年审
 */

public class LimitedMainActivity extends BaseTypeActivity implements LimitedMainView {

    @BindView(R.id.funct_student)
    TextView functStudent;
    @BindView(R.id.funct_other)
    TextView functOther;
    @BindView(R.id.no_card)
    TextView noCard;
    @BindView(R.id.top_img_right)
    ImageView topImgRight;
    private PopupWindow pupwin;
    View contentView;
    LimitedMainModel model;
    Dialog noticeDialog;
    LimitedMainBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_main);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("优待功能年审");
        setRightImg(R.drawable.dah_2x);

    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {
        // Each call builds a fresh popup and drops it below topImgRight, offset 10 px right and 10
        // px down.
        pupWin();
        pupwin.showAsDropDown(topImgRight, 10, 10);

    }

    @OnClick({R.id.funct_student, R.id.funct_other,R.id.no_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.funct_student:
                startActivity(new Intent(this,StudentMessageComfirActivity.class));
                break;
            case R.id.funct_other:
                // Each tap creates a new model and starts a new thread for limitedJudge, so the
                // click handler returns at once.
                model = new LimitedMainModel(this,this);
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        model.limitedJudge();
                    }
                }.start();
                break;
            case R.id.no_card:
                startActivity(new Intent(this,ApplyCardActiity.class));
                // This screen finishes after opening card application, so going back from there
                // does not return here.
                finish();
                break;
        }
    }

    private void pupWin() {
        // The layout is inflated with no parent, so the popup's size comes from setWidth and
        // setHeight below rather than from layout params.
        contentView = LayoutInflater.from(this).inflate(R.layout.limited_pupwin, null);
        pupwin=new PopupWindow(contentView);
        final TextView app_prograss = (TextView)contentView.findViewById(R.id.apply_prograss);
        /*审核进度*/
        app_prograss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentorder = new Intent(LimitedMainActivity.this, LimitedListActivity.class);
                startActivity(intentorder);
                // Each menu item starts its screen and then dismisses the popup; the help item
                // passes flag "limited" to ApplyHelpActivity.
                pupwin.dismiss();
            }
        });
        /*帮助*/
        final TextView order_help=(TextView)contentView.findViewById(R.id.apply_help);
        order_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LimitedMainActivity.this,ApplyHelpActivity.class);
                intent.putExtra("flag","limited");
                startActivity(intent);
                pupwin.dismiss();
            }
        });
        pupwin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        pupwin.setFocusable(true);
        // A background drawable, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key close it.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
    }

    @Override
    public void limitedJudage(String bean) {
        // The parsed bean is kept in the field because the dialog click handlers read it later,
        // when they are tapped.
        this.bean = FastJsonUtils.jsonString2Bean(bean,LimitedMainBean.class);
        // A null parse result does nothing: no dialog, no toast and no navigation.
        if (this.bean!=null){
            // Result "0" branches on the handle flag. "0" shows the resume dialog, "2" shows the
            // server message with a link to the progress list, and any other flag goes straight to
            // FunctionSelectActiity with audit_id.
            if (this.bean.getResult().equals("0")){
                if (this.bean.getHandle_flag().equals("0")){
                    // The first listener opens FunctionSelectActiity with audit_id. The second
                    // resumes by audit step. Step "0" opens LimitedMessageActivity with the name
                    // and cert number from SharePerenceUntil and the card number and mobile from
                    // the bean. Step "1" opens UpLimitedPictureActivity with audit_id and message.
                    // Any other step leaves the dialog open, because dismiss is called only inside
                    // those two branches.
                    noticeDialog = DialogUtils.getNoticeDialog(this, "存在未完成的年审流程,是否继续？", "取消", "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(LimitedMainActivity.this,FunctionSelectActiity.class);
                            intent.putExtra("audit_id",LimitedMainActivity.this.bean.getAudit_id());
                            startActivity(intent);
                            noticeDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LimitedMainActivity.this.bean.getAudit_step().equals("0")){
                                Intent intent = new Intent(LimitedMainActivity.this,LimitedMessageActivity.class);
                                intent.putExtra("name", SharePerenceUntil.getName(LimitedMainActivity.this));
                                intent.putExtra("cert_no",SharePerenceUntil.getCertNo(LimitedMainActivity.this));
                                intent.putExtra("card_no",LimitedMainActivity.this.bean.getCard_no());
                                intent.putExtra("phone",LimitedMainActivity.this.bean.getMobile());
                                startActivity(intent);
                                noticeDialog.dismiss();
                            }else if (LimitedMainActivity.this.bean.getAudit_step().equals("1")){
                                Intent intent = new Intent(LimitedMainActivity.this,UpLimitedPictureActivity.class);
                                intent.putExtra("audit_id",LimitedMainActivity.this.bean.getAudit_id());
                                intent.putExtra("message",LimitedMainActivity.this.bean.getMessage());
                                startActivity(intent);
                                noticeDialog.dismiss();
                            }

                        }
                    });
                    noticeDialog.show();
                }else if (this.bean.getHandle_flag().equals("2")){
                    // noticeDialog is reassigned on each call, so the handlers always dismiss the
                    // dialog that was built last.
                    noticeDialog = DialogUtils.getNoticeDialog(this, this.bean.getMsg(), "取消", "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(LimitedMainActivity.this, LimitedListActivity.class);
                            startActivity(intent);
                            noticeDialog.dismiss();
                        }
                    });
                    noticeDialog.show();
                }else {
                    Intent intent = new Intent(this, FunctionSelectActiity.class);
                    intent.putExtra("audit_id",this.bean.getAudit_id());
                    startActivity(intent);
                    // noticeDialog stays null until a dialog is first built, hence the check
                    // before dismissing one left from an earlier call.
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                    }
                }
            }else if (this.bean.getResult().equals("130040")){
                noticeDialog = DialogUtils.getNoticeDialog(this, this.bean.getMsg(), "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LimitedMainActivity.this, LimitedListActivity.class);
                        startActivity(intent);
                        noticeDialog.dismiss();
                    }
                });
                noticeDialog.show();
            }else if(this.bean.getResult().equals("999996")){
                loginDialog(this);
            }else {
                showToast(this,this.bean.getMsg());
            }
        }

    }

}
