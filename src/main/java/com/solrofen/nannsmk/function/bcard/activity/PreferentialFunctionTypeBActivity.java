/*
 * Lets a user choose a preferential group, a property inside it and, for the group with favour_id
 * "1", a school and grade. The choices are checked locally and then sent through
 * BcardPreferenatilModel for verification, after which the screen moves on to the picture upload
 * screen or the payment screen. init creates the model and calls http(). The PrefernatilView
 * callbacks queryFavour, property, verify and judge each receive a raw JSON string. The parsed
 * PreferentailBean, favour_index and property_index are shared by the pickers, the submit checks
 * and verify, so an index is only meaningful for the bean it was picked from.
 */
package com.solrofen.nannsmk.function.bcard.activity;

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
import com.solrofen.nannsmk.applycard.model.PreferentailBean;
import com.solrofen.nannsmk.applycard.model.VerifyMessageBean;
import com.solrofen.nannsmk.applycard.view.PrefernatilView;
import com.solrofen.nannsmk.function.bcard.bean.BcardVerifyMessageBean;
import com.solrofen.nannsmk.function.bcard.model.BcardPreferenatilModel;
import com.solrofen.nannsmk.function.schoolcard.ui.SchoolSelectActivity;
import com.solrofen.nannsmk.utils.FastJsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferentialFunctionTypeBActivity extends BaseTypeActivity implements PrefernatilView {

    @BindView(R.id.preferent_type)//优待类型
            TextView preferentType;
    @BindView(R.id.preferent_attribute)//特殊属性
            TextView preferentAttribute;
    @BindView(R.id.next_step)//申请开通
            Button nextStep;
    @BindView(R.id.but_finish)//直接开通
            Button butFinish;
    @BindView(R.id.check_img)//协议选择
            ImageView checkImg;
    @BindView(R.id.tx_userAgree)//用户协议
            TextView txUserAgree;
    @BindView(R.id.notices_function)//优待属性条件
            TextView noticesFunction;
    @BindView(R.id.relative_condition)//办卡条件
            RelativeLayout relativeCondition;
    @BindView(R.id.relative_student)
    LinearLayout relativeStudent;
    @BindView(R.id.tx_userAgree2)
    TextView txUserAgree2;
    @BindView(R.id.stu_school)
    TextView stuSchool;
    @BindView(R.id.stu_grade)
    TextView stuGrade;
    @BindView(R.id.stu_condition)
    RelativeLayout stuCondition;


    /**
     * Flipped by setAgree; both submit paths refuse to call verifyMessage while it is false.
     */
    private boolean isSelectAgree = false;//协议选择
    /**
     * Position of the chosen group in bean.getFavour_list(); -1 means none, and picking a group
     * always resets property_index to -1.
     */
    private int favour_index = -1;
    /**
     * Position in the chosen group's property list; -1 until a property is picked.
     */
    private int property_index = -1;
    int flag = 1;
    BcardPreferenatilModel model;
    PreferentailBean bean;
    String card_face_id;
    String card_face_name;
    /**
     * Holds the picked grade label text; starts as "" so the student check in onViewClicked can
     * compare against "".
     */
    String grade = "";
    String is_agent_apply;
    String school_id;
    /**
     * Starts as "" for the same reason as grade; onActivityResult replaces it with the name the
     * school picker returns.
     */
    String school_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferentialfunction);
        // Binding must come before init, which already writes to checkImg and txUserAgree.
        ButterKnife.bind(this);
        initlayout();
        init();
        // is_agent_apply is only known once init has read the extra, so this check must follow it.
        // The student rows are shown and the group field stops taking clicks, but favour_index
        // stays -1 until the property picker looks up the group itself.
        if (is_agent_apply != null && is_agent_apply.equals("0")) {
            preferentType.setText("学生");
            relativeStudent.setVisibility(View.VISIBLE);
            preferentType.setClickable(false);
            stuCondition.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void init() {
        is_agent_apply = getIntent().getStringExtra("is_agent_apply");
        checkImg.setBackgroundResource(R.drawable.weigouxuan);//未选择
        // Builds the agreement line from two font-coloured HTML spans: grey lead-in text, then the
        // blue notice title.
        txUserAgree.setText(Html.fromHtml("<font color='#5D5A59'>我已阅读并同意</font><font color='#29a1f7'>"
                + "《南宁市市民卡公共交通领域优待功能注册验证办理须知》, </font>"));
        setTitle("开通优待功能");
        card_face_id = getIntent().getStringExtra("card_face_id");
        card_face_name = getIntent().getStringExtra("card_face_name");
        //获取优待功能信息
        model = new BcardPreferenatilModel(this, this);
        // queryFavour stores the group list; while bean is still null, onOptionPicker(String)
        // returns without showing anything.
        model.http();
    }

    @Override
    public void setback() {
        // Called as the back action; it only closes this screen.
        finish();
    }

    @OnClick({R.id.preferent_type, R.id.preferent_attribute, R.id.next_step,
            R.id.but_finish, R.id.check_img, R.id.tx_userAgree, R.id.tx_userAgree2,
            R.id.stu_school, R.id.stu_grade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.preferent_type://优待类型
                onOptionPicker("1");
                break;
            case R.id.preferent_attribute://特殊属性
                // A property list needs a group first, so the text of the group field gates the
                // property picker.
                if (preferentType.getText().toString().trim().equals("")) {
                    showToast(this, "请选择优待群体");
                } else {
                    onOptionPicker("2");
                }
                break;
            case R.id.next_step://申请开通
                String type1 = preferentType.getText().toString().trim();
                String type2 = preferentAttribute.getText().toString().trim();
                // Checks run in this order and stop at the first failure: both fields blank, no
                // group index, no property index. For the group with favour_id "1" the school and
                // grade are checked next, and the agreement box is checked last.
                if (type1.equals("") && type2.equals("")) {
                    showToast(this, "选择优待群体或者适用属性");
                } else if (favour_index == -1) {
                    showToast(this, "请选择优待群体");

                } else if (property_index == -1) {
                    showToast(this, "请选择使用属性");
                } else if (bean.getFavour_list().get(favour_index).getFavour_id().equals("1")) {
                    if (school_name.equals("")) {
                        showToast(this, "请选择您的就读学校");
                    } else if (grade.equals("")) {
                        showToast(this, "请选择年级");
                    } else {
                        if (isSelectAgree) {
                            // Example: with group 2 and property 0 picked, the property_id of
                            // getFavour_list().get(2).getProperty_list().get(0) is sent together
                            // with school_id and grade.
                            model.verifyMessage(bean.getFavour_list().get(favour_index).getProperty_list().get(property_index)
                                    .getProperty_id(), school_id, grade);
                        } else {
                            showToast(this, "请勾选相关协议");
                        }
                    }
                } else {
                    if (isSelectAgree) {
                        model.verifyMessage(bean.getFavour_list().get(favour_index).getProperty_list().get(property_index)
                                .getProperty_id(), school_id, grade);
                    } else {
                        showToast(this, "请勾选相关协议");
                    }
                }
                break;
            case R.id.but_finish://直接开通
                // No selection or agreement check is made here; the model is called directly.
                model.jumpPudge();
                break;
            case R.id.check_img://选择协议
                setAgree();
                break;
            case R.id.tx_userAgree://用户协议
                Intent intent = new Intent(this, WebActivity.class);
                // Both agreement links open WebActivity with flag "32"; only the type extra
                // differs, "10" here and "07" for the second link.
                intent.putExtra("flag", "32");
                intent.putExtra("type", "10");
                startActivity(intent);
                break;
            case R.id.tx_userAgree2:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("flag", "32");
                intent2.putExtra("type", "07");
                startActivity(intent2);
                break;
            case R.id.stu_school:
                Intent intent1 = new Intent(this, SchoolSelectActivity.class);
                intent1.putExtra("flag", 1);
                // Request code 2 must match the check in onActivityResult.
                startActivityForResult(intent1, 2);
                break;
            case R.id.stu_grade:
                // Calls the no-argument overload, which is the grade picker, not the group or
                // property picker.
                onOptionPicker();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 for request 2 is read; a cancelled pick keeps the earlier school.
        if (requestCode == 2 && resultCode == 3) {
            school_name = data.getExtras().getString("sch_name");
            // An empty name shows an error, yet school_name is still stored as "", so submit asks
            // for a school again. school_id is overwritten in either case.
            if (!school_name.equals("")) {
                stuSchool.setText(school_name);
            } else {
                showToast(this, "学校数据获取错误");
            }
            school_id = data.getExtras().getString("sch_id");
        }
    }

    //协议选择
    private void setAgree() {
        // Each tap inverts the flag and swaps the checkbox image to match.
        isSelectAgree = !isSelectAgree;
        if (isSelectAgree) {
            checkImg.setBackgroundResource(R.drawable.duigou);
        } else {
            checkImg.setBackgroundResource(R.drawable.weigouxuan);
        }
    }

    @Override
    public void queryFavour(String bean) {
        // Replaces the group list but leaves favour_index and property_index as they were.
        this.bean = FastJsonUtils.jsonString2Bean(bean, PreferentailBean.class);
    }

    @Override
    public void property(String bean) {
        JSONObject object = null;
        try {
            object = new JSONObject(bean);
            // Only result "0" replaces the condition notice. Any other result, or malformed JSON,
            // leaves the previous text; the exception is only printed.
            if (object.getString("result").equals("0")) {
                String favour_info = object.getString("favour_info");
                noticesFunction.setText(Html.fromHtml(favour_info));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void verify(String bean) {
        VerifyMessageBean verifyMessageBean = FastJsonUtils.jsonString2Bean(bean, VerifyMessageBean.class);
        // Result "0" is routed by jump flag. "0" opens BcardUpPictureActiity with property_id,
        // message and picture_flag "2". "1" opens BcardApplyPayActivity with the raw JSON and flag
        // "1". Any other flag does nothing. Each route closes this screen.
        if (verifyMessageBean != null && verifyMessageBean.getResult().equals("0")) {
            if (verifyMessageBean.getJumpFlag().equals("0")) {
                Intent intent = new Intent(this, BcardUpPictureActiity.class);
                // this.bean is the group list; the parameter bean is the verification JSON.
                intent.putExtra("property_id", this.bean.getFavour_list().get(favour_index).getProperty_list().get(property_index).getProperty_id());
                intent.putExtra("message", verifyMessageBean.getMessage());
                intent.putExtra("picture_flag", "2");
                intent.putExtra("card_face_id", card_face_id);
                intent.putExtra("card_face_name", card_face_name);
                startActivity(intent);
                finish();
            } else if (verifyMessageBean.getJumpFlag().equals("1")) {
                Intent intent1 = new Intent(this, BcardApplyPayActivity.class);
                intent1.putExtra("VerifyMessageBean", bean);
                intent1.putExtra("flag", "1");
                intent1.putExtra("card_face_id", card_face_id);
                intent1.putExtra("card_face_name", card_face_name);
                intent1.putExtra("property_id", this.bean.getFavour_list().get(favour_index).getProperty_list().get(property_index).getProperty_id());
                startActivity(intent1);
                finish();
            }
        } else {
            // Result "999996" opens the login dialog and other failures show the server msg; a
            // reply that does not parse, giving null, is ignored.
            if (verifyMessageBean != null && verifyMessageBean.getResult().equals("999996")) {
                loginDialog(this);
            } else if (verifyMessageBean != null) {
                showToast(this, verifyMessageBean.getMsg());
            }

        }
    }

    @Override
    public void judge(String bean) {
        JSONObject object = null;
        try {
            object = new JSONObject(bean);
            // jump_flag is written as "1" into the JSON before it is parsed and forwarded. Flag
            // "2" separates this route from verify's flag "1".
            object.put("jump_flag", "1");
            BcardVerifyMessageBean verifyMessageBean = FastJsonUtils.jsonString2Bean(object.toString(), BcardVerifyMessageBean.class);
            if (verifyMessageBean.getResult().equals("0")) {
                Intent intent = new Intent(this, BcardApplyPayActivity.class);
                intent.putExtra("VerifyMessageBean", object.toString());
                intent.putExtra("card_face_id", card_face_id);
                intent.putExtra("card_face_name", card_face_name);
                intent.putExtra("flag", "2");
                startActivity(intent);
                finish();
            }else{
                // Failure handling mirrors verify: "999996" opens login, anything else shows msg.
                if (verifyMessageBean.getResult().equals("999996")) {
                    loginDialog(this);
                } else {
                    showToast(this, verifyMessageBean.getMsg());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setIntent() {
    }


    /**
     * Type "1" lists the group names; any other type lists the properties of the group at
     * favour_index. When is_agent_apply is "0", favour_index is first set to the last group whose
     * favour_id is "1".
     */
    public void onOptionPicker(final String type) {

        if (bean == null) {
            return;
        }
        final ArrayList<String> data = new ArrayList<String>();
        if (type.equals("1")) {
            for (int i = 0; i < bean.getFavour_list().size(); i++) {
                data.add(bean.getFavour_list().get(i).getFavour_name());
            }
        } else {
            if ("0".equals(is_agent_apply)) {
                for (int i = 0; i < bean.getFavour_list().size(); i++) {
                    if (bean.getFavour_list().get(i).getFavour_id().equals("1")) {
                        favour_index = i;
                    }
                }
                for (int i = 0; i < bean.getFavour_list().get(favour_index).getProperty_list().size(); i++) {
                    data.add(bean.getFavour_list().get(favour_index).getProperty_list().get(i).getProperty_name());
                }
            } else {
                for (int i = 0; i < bean.getFavour_list().get(favour_index).getProperty_list().size(); i++) {
                    data.add(bean.getFavour_list().get(favour_index).getProperty_list().get(i).getProperty_name());
                }
            }
        }
        SinglePicker<String> picker = new SinglePicker<>(this, data);
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);
        picker.setShadowVisible(true);
        picker.setTextSize(20);
        // The wheel starts on the second entry.
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF279BAA);//孔雀蓝
        picker.setUnSelectedTextColor(0xFF999999);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Picking a group shows the student rows only for the item labelled 学生. It also
                // clears the property choice and hides the condition area, so a property from the
                // old group cannot be submitted.
                if (type.equals("1")) {
                    if (!item.equals("学生")) {
                        relativeStudent.setVisibility(View.GONE);
                        stuCondition.setVisibility(View.GONE);
                    } else {
                        relativeStudent.setVisibility(View.VISIBLE);
                        stuCondition.setVisibility(View.VISIBLE);
                    }
                    favour_index = index;
                    property_index = -1;
                    relativeCondition.setVisibility(View.GONE);
                    preferentAttribute.setText("");
                    preferentType.setText(item);
                } else {
                    property_index = index;
                    preferentAttribute.setText(item);
                    relativeCondition.setVisibility(View.VISIBLE);
                    // Picking a property shows the condition area and asks the model for that
                    // property's conditions by its property_id.
                    model.propertyCondititon(bean.getFavour_list().get(favour_index).getProperty_list().get(property_index).getProperty_id());
                }
            }
        });
        picker.show();
    }


    /**
     * Grade picker over a fixed list of 21 labels. The label itself, not its index, is stored in
     * grade and sent as-is to verifyMessage.
     */
    public void onOptionPicker() {

        final ArrayList<String> data = new ArrayList<String>();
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
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);
        picker.setShadowVisible(true);
        picker.setTextSize(20);
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF279BAA);//孔雀蓝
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
}
