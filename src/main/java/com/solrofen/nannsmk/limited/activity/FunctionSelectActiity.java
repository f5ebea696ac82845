/*
 * Lets the user pick a preferential group and then one of its attributes, enter a card number,
 * accept the agreement and submit. init starts queryFunction, whose reply arrives in query and
 * fills bean; both pickers read from bean and refuse to open until it exists. Picking a group sets
 * favour_index and resets the attribute. Picking an attribute sets property_index and property_id
 * and shows that attribute's notice. next_step checks these choices in order, then sends the
 * number, property_id and the intent's audit_id, and sumbit handles the reply.
 */
package com.solrofen.nannsmk.limited.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.solrofen.nannsmk.limited.model.FunctionSelectModel;
import com.solrofen.nannsmk.limited.model.LimitedFunctionBean;
import com.solrofen.nannsmk.limited.view.FunctionSelectView;
import com.solrofen.nannsmk.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FunctionSelectActiity extends BaseTypeActivity implements FunctionSelectView{
    @BindView(R.id.preferent_type)
    TextView preferentType;
    @BindView(R.id.preferent_attribute)
    TextView preferentAttribute;
    @BindView(R.id.input_no)
    EditText inputNo;
    @BindView(R.id.notices_function)
    TextView noticesFunction;
    @BindView(R.id.relative_condition)
    RelativeLayout relativeCondition;
    @BindView(R.id.next_step)
    Button nextStep;
    @BindView(R.id.check_img)
    ImageView checkImg;
    @BindView(R.id.tx_userAgree)
    TextView txUserAgree;

    /**
     * Both indexes start at -1, meaning nothing is picked yet. favour_index indexes the group list
     * as it stands after the filtering in onOptionPicker.
     */
    private int favour_index=-1;
    private int property_index=-1;
    FunctionSelectModel model;
    LimitedFunctionBean bean;
    String audit_id="";
    /**
     * Holds the agreement state: 1 means accepted with the tick shown, 2 means not accepted. It
     * starts at 1, and each tap on check_img toggles it.
     */
    int  falg=1;
    private String property_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_functionselect);
        ButterKnife.bind(this);
        initlayout();
        init();

    }

    @Override
    public void init() {
        setTitle("优待功能选择");
        model = new FunctionSelectModel(this,this);
        model.queryFunction();
        // Passed unchanged to sumbitFunction. It is null if the intent carries no audit_id extra.
        audit_id = getIntent().getStringExtra("audit_id");

        String s1="<p><font color='#999999'>我已阅读并同意</font><font color='#29A1F7'>《南宁市市民卡公共交通领域优待功能注册管理办法》</font></p>";

        txUserAgree.setText(Html.fromHtml(s1));

    }

    @Override
    public void setback() {
        finish();
    }


    @Override
    public void setIntent() {

    }

    @OnClick({R.id.preferent_type, R.id.preferent_attribute, R.id.check_img, R.id.next_step, R.id.tx_userAgree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.preferent_type:
                onOptionPicker("1");
                break;
            case R.id.preferent_attribute:
                // The group text is filled only by a group pick, so a non-empty value means
                // favour_index is set before the attribute picker indexes with it.
                if(preferentType.getText().toString().trim().equals(""))
                {
                    showToast(this,"请选择优待群体");
                }
                else{
                    onOptionPicker("2");
                }

                break;
            case R.id.check_img:
                if(falg==1){
                    checkImg.setBackgroundResource(R.drawable.icon_w_2x);
                    falg=2;
                }else{
                    checkImg.setBackgroundResource(R.drawable.duigou);
                    falg=1;
                }
                break;
            case R.id.next_step:
                String type = preferentType.getText().toString().trim();
                String attribute = preferentAttribute.getText().toString().trim();
                String number = inputNo.getText().toString().trim();
                // The checks run in order, and only the first failing one is shown. For example,
                // with group and attribute picked, the card number empty and the agreement
                // accepted, the user sees the card-number toast.
                if(type.equals("")&&attribute.equals("")&&number.equals("")){
                    showToast(this,"请选择优待群体");
                }else if(favour_index==-1){
                    showToast(this,"请选择优待群体");
                }else if(property_index==-1){
                    showToast(this,"请选择适用属性");
                }else if(number.equals("")){
                    showToast(this,"请输入市民卡号");
                }else if(falg!=1){
                    showToast(this,"请阅读并同意《南宁市市民卡公共交通领域优待功能注册管理办法》");
                } else{
                    model.sumbitFunction(number,property_id,audit_id);
                }

                break;
            case R.id.tx_userAgree:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("flag","27");
                startActivity(intent);

                break;
        }
    }

    @Override
    public void query(String msg) {
        // Until this runs, bean stays null and both pickers only show the loading toast.
        bean = FastJsonUtils.jsonString2Bean(msg,LimitedFunctionBean.class);
    }

    @Override
    public void sumbit(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            // On success, the returned name, certificate number, card number and mobile are passed
            // to LimitedMessageActivity and this screen closes. "999996" opens the login dialog.
            if(object.getString("result").equals("0")){
                String name = object.getString("name");
                String cert_no = object.getString("cert_no");
                String card_no = object.getString("card_no");
                String mobile = object.getString("mobile");
                Intent intent = new Intent(this,LimitedMessageActivity.class);
                intent.putExtra("name",name);
                intent.putExtra("cert_no",cert_no);
                intent.putExtra("card_no",card_no);
                intent.putExtra("mobile",mobile);

                startActivity(intent);
                finish();
            }else if(object.getString("result").equals("999996"))
            {

                loginDialog(this);
            }
            else{
                showToast(this, object.getString("msg"));
            }
        } catch (JSONException e) {
            // A reply that fails to parse only prints the stack trace; no message is shown.
            e.printStackTrace();
        }
    }
    /**
     * Type "1" lists the group names; any other type lists the attribute names of the group at
     * favour_index. The chosen index and item come back through the listener.
     */
    public void onOptionPicker(final String type) {

        if(bean==null){
            showToast(this,"数据加载中，请稍后");
            return;
        }
        List<String> list = new ArrayList<>();
        // Removes every group named "学生" from bean itself, so later indexes, including
        // favour_index, refer to the filtered list. The decrement rechecks the element that
        // shifted into slot i.
        for(int i=0;i<bean.getFavour_list().size();i++){
            if(bean.getFavour_list().get(i).getFavour_name().equals("学生")){
                bean.getFavour_list().remove(i);
                i--;

            }
        }
        if(type.equals("1")){
            for(int i=0;i<bean.getFavour_list().size();i++){

                list.add(bean.getFavour_list().get(i).getFavour_name());
            }
        }

        else{
            // Relies on favour_index having been set by an earlier group pick.
            for(int i=0;i<bean.getFavour_list().get(favour_index).getProperty_list().size();i++){
                list.add(bean.getFavour_list().get(favour_index).getProperty_list().get(i).getProperty_name());
            }
        }

        final SinglePicker<String> picker = new SinglePicker<>(this,list);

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
                if(type.equals("1")){
                    favour_index=index;
                    // A new group makes the old attribute invalid: the index is reset, its text
                    // cleared and the notice panel hidden, so next_step asks for an attribute
                    // again.
                    property_index=-1;
                    relativeCondition.setVisibility(View.GONE);
                    preferentAttribute.setText("");
                    preferentType.setText(item);
                }else{
                    property_index=index;
                    // property_id is the value that gets submitted. The attribute's favour_info is
                    // HTML shown in the notice panel.
                    property_id = bean.getFavour_list().get(favour_index).getProperty_list().get(property_index).getProperty_id();
                    noticesFunction.setText(Html.fromHtml(bean.getFavour_list().get(favour_index).getProperty_list().get(property_index).getFavour_info()));
                    preferentAttribute.setText(item);
                    relativeCondition.setVisibility(View.VISIBLE);
                }

            }
        });
        picker.show();

    }
}
