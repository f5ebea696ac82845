/*
 * Runs the citizen-card application entry screen. It shows an eligibility notice, then checks from
 * the stored ID number that the user is at least 16, and only then asks ApplyCardModel for the
 * user's application status. infoJudge handles that reply: it either unlocks the submit button and
 * agreement checkbox or sends the user to another screen, and it keeps the parsed ApplyCardBean in
 * bean. Submitting calls the model again, and orderJudge handles that reply, reading bean's apply
 * id to open the personal-details step. jupge_flag and agree_flag together decide whether submit
 * can be used.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.applycard.model.ApplyCardBean;
import com.solrofen.nannsmk.applycard.model.ApplyCardModel;
import com.solrofen.nannsmk.applycard.view.ApplyCardView;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCardActiity extends BaseTypeActivity implements ApplyCardView {
    @BindView(R.id.sumbit)
    Button sumbit;
    @BindView(R.id.check_img)
    ImageView checkImg;
    @BindView(R.id.register_layout_agree)
    LinearLayout registerLayoutAgree;
    @BindView(R.id.top_img_right)
    ImageView topImgRight;
    @BindView(R.id.tx_userAgree)
    TextView txUserAgree;

    @BindView(R.id.txt_userAgree)
    TextView txtUserAgree;
    private int agree_flag = 1;//1 同意  2 不同意
    /**
     * Holds the status reply parsed in infoJudge. The resume-prompt listeners and orderJudge read
     * it later, so it must be set before a submit can succeed.
     */
    ApplyCardBean bean;
    private Dialog dialog = null;
    private Dialog dialog2 = null;
    private Dialog dialog3 = null;
    /**
     * Shared by every two-button prompt in infoJudge and orderJudge. Each listener dismisses
     * whatever dialog is stored here when it runs, so building a new prompt replaces the one that
     * older listeners refer to.
     */
    private Dialog noticeDialog = null;
    WindowManager.LayoutParams lp;
    View contentView;
    private PopupWindow pupwin;
    ApplyCardModel model;
    /**
     * Starts at 1 and becomes 2 only when infoJudge finds an empty apply_state or the user picks
     * the first option of the resume prompt. The checkbox toggle in onViewClicked is ignored until
     * then.
     */
    int jupge_flag = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applycard_main);
        ButterKnife.bind(this);
        initlayout();
        init();

    }

    @Override
    public void init() {
        setRightImg(R.drawable.dah_2x);
        setTitle("市民卡申领");
        model = new ApplyCardModel(this, this);
         // Built up front so the dismiss listener below can show it. Closing it ends the activity,
         // because its text sends under-16 applicants to apply offline.
         dialog3 = DialogUtils.noticeDialog(this, "温馨提示", "未满16周岁的未成年人须由法定监护人携带双方有效证件和关系证明材料，如身份证、户口本等前往线下申领", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog3.dismiss();
                finish();
            }
        });
        dialog2 = DialogUtils.noticeDialog(this, "温馨提示", "本功能仅限市民卡账户拥有者本人申领南宁市民卡标准卡", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
        // The status request waits until this notice is closed, since any dismissal, including its
        // own button, runs the age check in the listener below.
        dialog2.show();
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Under 16, the flow stops at dialog3. Otherwise the status request is sent, and
                // infoJudge handles the reply.
                if (!judgjudgeAge())
                {
                    dialog3.show();
                }else {
                    model.http();
                }
            }
        });

    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {
        // A fresh popup and its listeners are inflated on every call instead of being reused.
        pupWin();
        pupwin.showAsDropDown(topImgRight, 10, 10);
    }


    @OnClick({R.id.sumbit, R.id.check_img, R.id.register_layout_agree, R.id.tx_userAgree, R.id.txt_userAgree})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.sumbit:
                // Sends the application request. orderJudge handles the reply and depends on bean
                // from the earlier status reply.
                model.http2();

                break;

            case R.id.check_img:
                // The agreement checkbox responds only after the form has been unlocked, that is,
                // when jupge_flag is 2.
                if (jupge_flag == 2) {

                    // Unchecking disables submit and greys it out, and checking again restores the
                    // enabled style, so submit is usable only while agree_flag is 1.
                    if (agree_flag == 1) {
                        sumbit.setEnabled(false);
                        sumbit.setBackgroundResource(R.drawable.corners_bg_grey);
                        checkImg.setBackgroundResource(R.drawable.icon_w_2x);
                        agree_flag = 2;
                    } else {
                        sumbit.setEnabled(true);
                        sumbit.setBackgroundResource(R.drawable.charge_but_select);
                        checkImg.setBackgroundResource(R.drawable.duigou);
                        agree_flag = 1;

                    }
                }
                break;
            // Bound for clicks but has no action here.
            case R.id.register_layout_agree:
                break;
            case R.id.tx_userAgree:
                intent = new Intent(ApplyCardActiity.this, WebActivity.class);
                // The two agreement links differ only in the flag string passed to WebActivity.
                intent.putExtra("flag", "25");

                startActivity(intent);
                break;
            case R.id.txt_userAgree:
                intent = new Intent(ApplyCardActiity.this, WebActivity.class);
                intent.putExtra("flag", "26");
                startActivity(intent);
                break;
        }
    }

    private void pupWin() {
        contentView = LayoutInflater.from(this).inflate(R.layout.applycard_pupwin, null);

        pupwin = new PopupWindow(contentView);
        TextView textView = (TextView) contentView.findViewById(R.id.apply_prograss);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApplyCardActiity.this, ApplyQueryActivity.class);
                startActivity(intent);
                pupwin.dismiss();

            }
        });
        TextView textView_help = (TextView) contentView.findViewById(R.id.apply_help);
        textView_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApplyCardActiity.this, ApplyHelpActivity.class);
                // The value "apply" makes ApplyHelpActivity show the application help text instead
                // of its other text.
                intent.putExtra("flag", "apply");
                startActivity(intent);
                pupwin.dismiss();
            }
        });

        //设置弹出窗体的宽
        pupwin.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        pupwin.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        pupwin.setTouchable(true);
        pupwin.setFocusable(true);
        //设置背景，使点击窗体外部可关闭弹出框
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
    }


    //根据身份证号中的出生日期判断是否已满16周岁
    private boolean judgjudgeAge() {
        // Takes characters 6 to 13 of the stored ID number as year, month and day of birth. For
        // example, if the years differ by exactly 16, both months are 3, today is day 14 and the
        // birthday is day 15, the result is false; one day later it is true.
        String birth = SharePerenceUntil.getCertNo(ApplyCardActiity.this);
        int bio_years = Integer.valueOf(birth.substring(6, 10)).intValue();
        int bio_month = Integer.valueOf(birth.substring(10, 12)).intValue();
        int bio_day = Integer.valueOf(birth.substring(12, 14)).intValue();
        Calendar cal = Calendar.getInstance();
        // MONTH is zero-based, hence the +1.
        int cur_years = cal.get(Calendar.YEAR);
        int cur_month = cal.get(Calendar.MONTH) + 1;
        int cur_day = cal.get(Calendar.DAY_OF_MONTH);
        // The year difference alone decides unless it is exactly 16. In that case the month and
        // then the day settle whether the 16th birthday has passed, while any difference above 16
        // returns true whatever the date.
        int age = cur_years - bio_years;
        if (age > 16) {
            return true;
        } else if (age == 16) {
            if (cur_month - bio_month > 0) {
                return true;
            } else if (cur_month == bio_month && cur_day >= bio_day) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void infoJudge(String json) {
        // Closes the loading dialog first, so it never stays on top of any of the result dialogs
        // below.
        closeLoadDialog();
        bean = FastJsonUtils.jsonString2Bean(json, ApplyCardBean.class);
        // hand_flag is saved for every reply before the result is checked, including results that
        // match no branch.
        SharePerenceUtils.put(this, "hand_flag", bean.getHandle_flag());
        // Each listed result code leads to exactly one outcome. A code not listed leaves the
        // screen as it is, and the form stays locked.
        if (bean.getResult().equals("130038")) {
            // Acknowledging this notice ends the activity, so there is no path to continue
            // applying.
            dialog = DialogUtils.noticeDialog(this, "温馨提示", "您已经办理过标准卡", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();

        } else if (bean.getResult().equals("120034")) {
               // The first listener only closes the prompt, and the second opens BillActivity. The
               // prompt text comes from the reply.
               noticeDialog=DialogUtils.getNoticeDialog(this, bean.getMsg(), "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeDialog.dismiss();

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ApplyCardActiity.this, BillActivity.class);
                    startActivity(intent);
                    noticeDialog.dismiss();

                }
            });
            noticeDialog.show();


        } else if (bean.getResult().equals("130039")) {
            // The same two-button prompt, except that the second listener opens
            // ApplyQueryActivity.
            noticeDialog=  DialogUtils.getNoticeDialog(this, bean.getMsg(), "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ApplyCardActiity.this, ApplyQueryActivity.class);
                    startActivity(intent);
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.show();


        } else if (bean.getResult().equals("0")) {
            // An empty apply_state unlocks the form directly, and 0 or 1 shows the resume prompt.
            // Any other value changes nothing, so the form stays locked.
            if (bean.getApply_state().equals("")) {
                jupge_flag = 2;
                sumbit.setEnabled(true);
                sumbit.setBackgroundResource(R.drawable.charge_but_select);
            } else if (bean.getApply_state().equals("0") || bean.getApply_state().equals("1")) {
             noticeDialog=DialogUtils.getNoticeDialog(this, "您有一个在线申领流程被中断，是否继续申领？", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first listener starts over on this screen by unlocking the form
                        // exactly as the empty-state branch does.
                        jupge_flag = 2;
                        sumbit.setEnabled(true);
                        sumbit.setBackgroundResource(R.drawable.charge_but_select);
                        noticeDialog.dismiss();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // State 0 resumes at PreferentialFunctionActivity and keeps this screen
                        // open. State 1 resumes at UpPictureActiity with the favour id and
                        // message, and closes this screen.
                        if (bean.getApply_state().equals("0")) {
                            Intent intent = new Intent(ApplyCardActiity.this, PreferentialFunctionActivity.class);
                            startActivity(intent);
                            noticeDialog.dismiss();
                        } else if (bean.getApply_state().equals("1")) {
                            Intent intent = new Intent(ApplyCardActiity.this, UpPictureActiity.class);
                            intent.putExtra("property_id", bean.getFavour_id());
                            intent.putExtra("message", bean.getMessage());
                            intent.putExtra("picture_flag", "2");
                            startActivity(intent);
                            finish();
                            noticeDialog.dismiss();


                        }
                    }
                });
                noticeDialog.show();


            }


        } else if (bean.getResult().equals("999996")) {//token失效
            loginDialog(this);
        }

    }

    @Override
    public void orderJudge(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            // Only this branch reads bean, so it relies on infoJudge having stored the status
            // reply first.
            if (jsonObject.getString("result").equals("0")) {
                Intent intent = new Intent(ApplyCardActiity.this, PersonMessageActivity.class);
                intent.putExtra("apply_id", bean.getApply_id());
                startActivity(intent);
                finish();
            } else if (jsonObject.getString("result").equals("130041")) {
               noticeDialog=  DialogUtils.getNoticeDialog(this, jsonObject.getString("msg"), "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noticeDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ApplyCardActiity.this, ApplyQueryActivity.class);
                        startActivity(intent);
                        noticeDialog.dismiss();

                    }
                });
                noticeDialog.show();

            }else if (jsonObject.getString("result").equals("999996")) {//token失效
                loginDialog(this);
            } else {
                // For any unlisted result, the server message is just shown as a toast.
                showToast(this, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON, or lacks result or msg, is only logged, and the
            // screen is left unchanged.
            e.printStackTrace();
        }
    }
}
