/*
 * Runs the screen where a user applies for a preferential function. The user picks a favour group
 * and a usage property from the list the model returns, picks a school and grade when the group
 * requires them, ticks the agreement and submits. init starts the model's request. The model then
 * reports back through queryFavour, property, verify and judge. favour_index and property_index
 * hold -1 until a choice is made, and both pickers, the next-step checks and verify share them as
 * indexes into bean's lists. verify opens the picture upload screen or the payment screen, and
 * judge opens payment when its result is "0"; each finishes this activity after it navigates.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.applycard.model.PreferenatilModel;
import com.solrofen.nannsmk.applycard.model.PreferentailBean;
import com.solrofen.nannsmk.applycard.model.VerifyMessageBean;
import com.solrofen.nannsmk.applycard.view.PrefernatilView;
import com.solrofen.nannsmk.function.schoolcard.ui.SchoolSelectActivity;
import com.solrofen.nannsmk.utils.FastJsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//开通优待功能页面
public class PreferentialFunctionActivity extends BaseTypeActivity implements PrefernatilView {
    @BindView(R.id.check_img)
    ImageView checkImg;
    @BindView(R.id.tx_userAgree)
    TextView txUserAgree;
    @BindView(R.id.tx_userAgree2)
    TextView txUserAgree2;
    @BindView(R.id.preferent_type)
    TextView preferentType;
    @BindView(R.id.preferent_attribute)
    TextView preferentAttribute;
    @BindView(R.id.next_step)
    Button nextStep;
    @BindView(R.id.stu_condition)
    RelativeLayout stuCondition;
    @BindView(R.id.stu_school)
    TextView stuSchool;
    @BindView(R.id.stu_grade)
    TextView stuGrade;
    @BindView(R.id.relative_student)
    LinearLayout relativeStudent;
    @BindView(R.id.relative_condition)
    RelativeLayout relativeCondition;
    @BindView(R.id.notices_function)
    TextView noticesFunction;
    @BindView(R.id.but_finish)
    Button butFinish;
    /**
     * Flipped by each tap on check_img; next_step submits only while this is true.
     */
    private boolean isSelectAgree = false;
    PreferenatilModel model;
    PreferentailBean bean;
    private int favour_index = -1; //优待群体索引
    private int property_index = -1; //使用属性索引
    int flag = 1;
    /**
     * Empty until a grade is picked. next_step requires it only for favour id "1" and otherwise
     * passes it to verifyMessage as it stands.
     */
    String grade = "";
    /**
     * Null until SchoolSelectActivity returns a school; it is passed to verifyMessage as it
     * stands.
     */
    String school_id;
    String school_name = "";
    /**
     * Read from the launching intent in init; the value "0" fixes the group to the student one.
     */
    String is_agent_apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferentialfunction);
        // Binding has to come before init, which sets checkImg and txUserAgree.
        ButterKnife.bind(this);
        initlayout();
        init();
        // Runs after init because is_agent_apply is read there. With "0" the group text is preset
        // to 学生 and cannot be tapped, but favour_index stays -1 until the property picker resolves
        // it.
        if (is_agent_apply!=null &&is_agent_apply.equals("0")){
            preferentType.setText("学生");
            relativeStudent.setVisibility(View.VISIBLE);
            preferentType.setClickable(false);
            stuCondition.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void init() {
        is_agent_apply=getIntent().getStringExtra("is_agent_apply");
        checkImg.setBackgroundResource(R.drawable.weigouxuan);
        // The agreement title is shown in blue after grey lead-in text; opening the document is
        // done by the tx_userAgree click case, not by the HTML.
        txUserAgree.setText(Html.fromHtml("<font color='#5D5A59'>我已阅读并同意</font>" +
                "<font color='#29a1f7'>《" +
                "南宁市市民卡公共交通领域优待功能注册验证办理须知" +
                "》, </font>"));
        setTitle("开通优待功能");
        model = new PreferenatilModel(this, this);
        // The pickers do nothing until queryFavour has stored this request's response.
        model.http();
    }

    @Override
    public void setback() {
        this.finish();
    }

    @OnClick({R.id.but_finish, R.id.check_img, R.id.tx_userAgree, R.id.tx_userAgree2, R.id.preferent_type, R.id.preferent_attribute, R.id.next_step,R.id.stu_school,R.id.stu_grade})
    public void onViewClicked(View view) {
        // One handler covers every id listed above and branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.check_img:  //是否勾选同意服务协议
                setAgree();
                break;
            case R.id.tx_userAgree:
                Intent intent = new Intent(PreferentialFunctionActivity.this, WebActivity.class);
                // Both agreement links open WebActivity with flag "32"; only the type extra
                // differs, "10" here and "07" below.
                intent.putExtra("flag", "32");
                intent.putExtra("type","10");
                startActivity(intent);
                break;
            case R.id.tx_userAgree2:
                Intent intent1 = new Intent(PreferentialFunctionActivity.this, WebActivity.class);
                intent1.putExtra("flag", "32");
                intent1.putExtra("type","07");
                startActivity(intent1);
                break;
            case R.id.preferent_type: //优待群体选择
                onOptionPicker("1");
                break;
            case R.id.preferent_attribute: //使用属性选择
                // Properties are listed per group, so a group must be shown before the property
                // picker opens.
                if (preferentType.getText().toString().trim().equals("")) {
                    showToast(this, "请选择优待群体");
                    return;
                }
                onOptionPicker("2");
                break;
            case R.id.stu_school:
                Intent intent2 = new Intent(this, SchoolSelectActivity.class);
                intent2.putExtra("flag", 1);
                // Request code 2 is matched in onActivityResult, which reads the school only when
                // the result code is 3.
                startActivityForResult(intent2, 2);
                break;
            case R.id.stu_grade:
                onOptionPicker();
                break;
            case R.id.next_step: //下一步按钮
                String type = preferentType.getText().toString().trim();
                String attr = preferentAttribute.getText().toString().trim();

                // This message shows only when both texts are empty; the index checks below catch
                // the cases where only one is filled.
                if (type.equals("") && attr.equals("")) {
                    showToast(this, "选择优待群体或者适用属性");
                    return;
                }
                if (favour_index == -1) {
                    showToast(this, "请选择优待群体");
                    return;
                }
                if (property_index == -1) {
                    showToast(this, "请选择使用属性");
                    return;
                }
                // Favour id "1" needs a school and a grade before submitting; other groups skip
                // those checks.
                if (bean.getFavour_list().get(favour_index).getFavour_id().equals("1")) {
                    if (school_name.equals("")) {
                        showToast(this, "请选择您的就读学校");
                        return;
                    }
                    if (grade.equals("")) {
                        showToast(this, "请选择年级");
                        return;
                    }
                    if (isSelectAgree) {
                        // The model's answer comes back through verify, which reads the same two
                        // indexes again.
                        model.verifyMessage(bean.getFavour_list().get(favour_index).getProperty_list().get(property_index).getProperty_id(), school_id, grade);
                    } else {
                        showToast(this, "请勾选相关协议");
                    }
                } else {
                    if (isSelectAgree) {
                        model.verifyMessage(bean.getFavour_list().get(favour_index).getProperty_list().get(property_index).getProperty_id(), school_id, grade);
                    } else {
                        showToast(this, "请勾选相关协议");
                    }
                }
                break;
            case R.id.but_finish:
                model.jumpPudge();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the agreement flag and swaps the checkbox image to match; the flag starts false, so
     * the first tap ticks it.
     */
    private void setAgree() {
        isSelectAgree = !isSelectAgree;
        if (isSelectAgree) {
            checkImg.setBackgroundResource(R.drawable.duigou);
        } else {
            checkImg.setBackgroundResource(R.drawable.weigouxuan);
        }
    }

    //请求查询优待功能接口
    @Override
    public void queryFavour(String result) {
        // Both pickers and next_step index into this bean; until it is set, onOptionPicker returns
        // without showing anything.
        bean = FastJsonUtils.jsonString2Bean(result, PreferentailBean.class);
    }

    @Override
    public void property(String result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            // Only result "0" updates the notice text; any other result, or a parse error, leaves
            // the old text in place.
            if (jsonObject.getString("result").equals("0")) {
                String favour_info = jsonObject.getString("favour_info");
                noticesFunction.setText(Html.fromHtml(favour_info));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //验证是否能够办理
    @Override
    public void verify(String result) {
        VerifyMessageBean bean1 = FastJsonUtils.jsonString2Bean(result, VerifyMessageBean.class);
        // Result "0" with jump flag "0" opens picture upload, and with "1" opens payment; any
        // other flag does nothing. Result "999996" shows the login dialog, and other results toast
        // msg.
        if (bean1 != null && bean1.getResult().equals("0")) {
            if (bean1.getJumpFlag().equals("0")) {
                //跳转至上传图片页面
                Intent intent = new Intent(this, UpPictureActiity.class);
                // Uses the indexes that were in place when next_step was pressed, so they must not
                // change before this callback runs.
                intent.putExtra("property_id", bean.getFavour_list().get(favour_index).getProperty_list().get(property_index).getProperty_id());
                intent.putExtra("message", bean1.getMessage());
                intent.putExtra("picture_flag", "2");
                startActivity(intent);
                finish();
            } else if (bean1.getJumpFlag().equals("1")) {  //跳转至缴费页面
                Intent intent = new Intent(this, ApplyPayActivity.class);
                // The raw response is passed on for ApplyPayActivity to parse; flag "1" marks this
                // path, while judge sends "2".
                intent.putExtra("VerifyMessageBean", result);
                intent.putExtra("flag", "1");
                intent.putExtra("property_id", bean.getFavour_list().get(favour_index).getProperty_list().get(property_index).getProperty_id());
                startActivity(intent);
                finish();
            }
        } else {
            if (bean1 != null && bean1.getResult().equals("999996")) {
                loginDialog(this);
            } else if (bean1 != null) {
                showToast(this, bean1.getMsg());
            }
        }
    }

    //判断是否能够开通优待功能
    @Override
    public void judge(String result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            // jump_flag is set to "1" before parsing and forwarding, so the payment screen gets
            // that value whatever the response held.
            jsonObject.put("jump_flag", "1");
            VerifyMessageBean bean1 = FastJsonUtils.jsonString2Bean(jsonObject.toString(), VerifyMessageBean.class);
            if (bean1.getResult().equals("0")) {
                Intent intent = new Intent(this, ApplyPayActivity.class);
                intent.putExtra("VerifyMessageBean", jsonObject.toString());
                intent.putExtra("flag", "2");
                startActivity(intent);
                finish();
            } else {
                if (bean1.getResult().equals("999996")) {
                    loginDialog(this);
                } else {
                    showToast(this, bean1.getMsg());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A type of "1" lists the group names; any other value lists the property names of the current
     * group.
     */
    public void onOptionPicker(final String type) {
        if (bean == null) {
            return;
        }
        ArrayList<String> data = new ArrayList<>();
        if (type.equals("1")) {
            for (int i = 0; i < bean.getFavour_list().size(); i++) {
                data.add(bean.getFavour_list().get(i).getFavour_name());
            }
        } else {
            // In agent mode the user does not pick a group, so favour_index becomes the last entry
            // whose favour id is "1". For example, ids ["2","1","3"] give favour_index 1.
            if ("0".equals(is_agent_apply)){
                for (int i =0;i<bean.getFavour_list().size();i++){
                    if (bean.getFavour_list().get(i).getFavour_id().equals("1")){
                        favour_index=i;
                    }
                }
                for (int i = 0; i < bean.getFavour_list().get(favour_index).getProperty_list().size(); i++) {
                    data.add(bean.getFavour_list().get(favour_index).getProperty_list().get(i).getProperty_name());
                }
            }else {
                // Depends on favour_index set by the group picker; the preferent_attribute case
                // checks the group text before calling this.
                for (int i = 0; i < bean.getFavour_list().get(favour_index).getProperty_list().size(); i++) {
                    data.add(bean.getFavour_list().get(favour_index).getProperty_list().get(i).getProperty_name());
                }
            }

        }
        SinglePicker<String> picker = new SinglePicker<>(this, data);
        picker.setCanLoop(false);
        picker.setLineVisible(true);
        picker.setShadowVisible(true);
        picker.setTextSize(20);
        // The wheel starts on the second entry.
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF279BAA);
        picker.setUnSelectedTextColor(0xFF999999);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                if (type.equals("1")) {
                    //优惠人群
                    if (!item.equals("学生")) {
                        relativeStudent.setVisibility(View.GONE);
                        stuCondition.setVisibility(View.GONE);
                    } else {
                        relativeStudent.setVisibility(View.VISIBLE);
                        stuCondition.setVisibility(View.VISIBLE);
                    }
                    // The picked index matches bean's list order because data was filled by
                    // walking that list in order.
                    favour_index = index;
                    // A new group voids the old property, so its index, its text and the condition
                    // panel are all reset.
                    property_index = -1;
                    relativeCondition.setVisibility(View.GONE);
                    preferentAttribute.setText("");
                    preferentType.setText(item);
                } else {
                    //统一查询适用范围
                    property_index = index;
                    preferentAttribute.setText(item);
                    relativeCondition.setVisibility(View.VISIBLE);
                    // The model's answer is shown by property, which sets noticesFunction from
                    // favour_info.
                    model.propertyCondititon(bean.getFavour_list().get(favour_index).getProperty_list().get(property_index).getProperty_id());
                }
            }
        });
        picker.show();
    }

    /**
     * Shows a fixed list of 21 grade names; the picked string itself, not its index, is stored in
     * grade.
     */
    public void onOptionPicker() {
        ArrayList<String> data = new ArrayList<>();
        data.add("一年级");
        data.add("二年级");
        data.add("三年级");
        data.add("四年级");
        data.add("五年级");
        data.add("六年级");
        data.add("初一");
        data.add("初二");
        data.add("初三");
        data.add("高一");
        data.add("高二");
        data.add("高三");
        data.add("中一");
        data.add("中二");
        data.add("中三");
        data.add("技一");
        data.add("技二");
        data.add("技三");
        data.add("职一");
        data.add("职二");
        data.add("职三");
        SinglePicker<String> picker = new SinglePicker<>(this, data);
        picker.setCanLoop(false);
        picker.setLineVisible(true);
        picker.setShadowVisible(true);
        picker.setTextSize(20);
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF279BAA);
        picker.setUnSelectedTextColor(0xFF999999);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                grade = item;
                stuGrade.setText(grade);

            }
        });
        picker.show();
    }

    @Override
    public void setIntent() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with result code 3 is handled; any other result leaves the school as
        // it was.
        switch (requestCode) {
            case 2:
                switch (resultCode) {
                    case 3:
                        // An empty name keeps the old label and shows an error, yet school_name
                        // and school_id are still overwritten, so next_step will ask for a school
                        // again.
                        school_name = data.getExtras().getString("sch_name");
                        if (!school_name.equals("")) {
                            stuSchool.setText(school_name);
                        } else {
                            showToast(this, "学校数据获取错误");
                        }
                        school_id = data.getExtras().getString("sch_id");
                        break;
                }
        }
    }
}
