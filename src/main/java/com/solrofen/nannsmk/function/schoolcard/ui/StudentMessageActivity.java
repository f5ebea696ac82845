/*
 * Registration form for a student card. The school id and name come from the intent. The next-step
 * button checks the typed fields and the chosen grade, then, when the network is available, sends
 * an ST15 request. In that request the login name, ID number and card number are encrypted with
 * SM2 under AppConsts.Pbk. The reply comes back through the handler. Result "0" opens the result
 * screen and closes this one. Other results show a notice dialog, a login dialog or a toast,
 * depending on the code.
 */
package com.solrofen.nannsmk.function.schoolcard.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.StudentRegisterResultActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentMessageActivity extends BaseTypeActivity implements View.OnClickListener {
    private EditText student_cert_ed;
    private Button next_step;
    private EditText student_name_ed;
    private TextView student_school_ed;
    private EditText student_address_ed;
    private TextView student_text;
    private TextView student_grade;
    private EditText student_card_ed;
    private TextView tv_stu_code;
    private String stu_name;//姓名
    private String sch_id;//学校代码
    private String card_no;
    private String cert_no;//证件号码
    private String sch_name;
    private String phone;
    private String sch_addr;
    private String auth_code;
    /**
     * Stays empty until the picker fires, which is how onClick knows no grade was chosen.
     */
    private String grade = "";
    private Button getcode_auth;
    /**
     * The last reply is parsed into these shared fields before they are branched on.
     */
    JSONObject obj;
    private String result;
    private String Msg;
    private Dialog dialog;
    private Dialog studentdialog;
    /**
     * A 102 message is parsed as a JSON reply with "result" and "msg". A reply without them only
     * prints a stack trace.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // arg1 carries the request code given to baseHttp in http(); replies tagged with
                // any other code are ignored.
                if (msg.arg1 == 1) {
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            closeLoadDialog();
                            showToast(StudentMessageActivity.this,"与服务器连接异常，请稍后重试！");
                            break;
                        case XUtilsHelper.SUCCESS:
                            closeLoadDialog();
                            obj = new JSONObject(msg.obj.toString());
                            result = obj.getString("result");
                            Msg = obj.getString("msg");
                            // finish() after starting the result screen keeps Back from returning
                            // to the filled-in form.
                            if ("0".equals(result)) {//成功了
                                Intent intent=new Intent(getApplicationContext(),StudentRegisterResultActivity.class);
                                startActivity(intent);
                                finish();
                            } else if ("170010".equals(result)) {
                                try {
                                    // Blocks the handler's thread for 200 ms before the notice
                                    // dialog appears.
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                noticeDialog(Msg);
                            } else if (obj.getString("result").equals("999996")) {

                                // This code opens the login dialog instead of showing the server
                                // message.
                                loginDialog(StudentMessageActivity.this);
                            } else if (result.equals("170014") || result.equals("170011")||
                                    result.equals("170016")||result.equals("170013")||result.equals("170017")||
                                    result.equals("170018")) {
                                // These codes show the server message in a dialog that needs
                                // confirming; any other non-zero code only gets a toast.
                                noticeDialog(Msg);
                            } else {
                                showToast(StudentMessageActivity.this,Msg);
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before init, whose findViewById calls depend on it.
        setContentView(R.layout.activity_student_message);
        initlayout();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page timing that onPause ends, so each visit is counted as one page
        // span.
        MobclickAgent.onPageStart("StudentMessageActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StudentMessageActivity");
    }

    @Override
    public void init() {
        student_text = (TextView) findViewById(R.id.student_text);
        student_cert_ed = (EditText) findViewById(R.id.student_cert_ed);
        Intent intent = getIntent();
        // sch_id is only ever taken from the intent, while the school name shown can later change
        // in onActivityResult.
        sch_id = intent.getStringExtra("sch_id");
        sch_name = intent.getStringExtra("sch_name");
        setTitle("学生卡办理");
        tv_stu_code = (TextView) findViewById(R.id.tv_stu_code);
        next_step = (Button) findViewById(R.id.next_step);
        next_step.setOnClickListener(this);
        student_name_ed = (EditText) findViewById(R.id.student_name_ed);
        student_school_ed = (TextView) findViewById(R.id.student_school_ed);
        student_card_ed = (EditText) findViewById(R.id.student_card_ed);
        student_school_ed.setText(sch_name);
        student_grade = (TextView) findViewById(R.id.student_grade);
        student_grade.setOnClickListener(this);
    }


    /**
     * Stores the new dialog in the shared field, and the confirm button dismisses whatever that
     * field holds when tapped.
     */
    private void noticeDialog(String Msg) {
        dialog = DialogUtils.getNoticeDialog(this, Msg, "确认", null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, null);

        dialog.show();
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        finish();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.next_step:
                stu_name = student_name_ed.getText().toString().trim();
                // The displayed school name is read back, so a name set in onActivityResult is the
                // one checked.
                sch_name = student_school_ed.getText().toString().trim();
                // Letters are uppercased, so an ID ending in "x" is sent ending in "X".
                cert_no = student_cert_ed.getText().toString().trim().toUpperCase();
                card_no = student_card_ed.getText().toString().trim();

                // Values are trimmed first, so a field of only spaces counts as empty.
                if (stu_name.equals("") || sch_name.equals("") || cert_no.equals("") || card_no.equals("")) {
                    showToast(this, "请完善个人信息");
                    return;
                }
                // Lengths are counted after trimming: 17 or 19 characters are rejected, and the
                // card number must be exactly 12.
                if (cert_no.length() != 18) {
                    showToast(this, "请输入18位身份证号");
                    return;
                }
                if (card_no.length() != 12) {
                    showToast(this, "请输入12位市民卡号");
                    return;
                }
                if (grade.equals("")) {
                    showToast(this, "请选择年级");
                    return;
                }
                // With no network the click goes no further here: no loading dialog and no
                // request.
                if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    showLoadDialog(this, "正在加载中...");
                    http();
                }
                break;
            case R.id.student_grade:
                onOptionPicker();
                break;

        }
    }

    /**
     * Name, school id, grade and session id are sent in plain text; only the login name, ID number
     * and card number are SM2-encrypted with the public key constant. If building or sending the
     * request throws, the stack trace is printed.
     */
    private void http() {
        JSONObject object=new JSONObject();
        try {
            object.put("trcode", "ST15");
            object.put("stu_name", stu_name);
            object.put("sch_id", sch_id);
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            object.put("cert_no", UnionCipher.encryptDataBySM2(cert_no, AppConsts.Pbk));
            object.put("grade", grade);
            object.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            // Request code 1 is the value the handler checks in arg1.
            baseHttp(object, 1, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result code 1 updates the school name shown; its address is
        // stored in sch_addr.
        if (requestCode == 0 && resultCode == 1) {
            sch_name = data.getStringExtra("school_name");
            sch_addr = data.getStringExtra("school_addr");
            student_school_ed.setText(sch_name);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onOptionPicker() {

        // Twenty-one grade labels; the chosen label string itself becomes the grade sent in the
        // request.
        final ArrayList<String> list = new ArrayList<>();
        list.add("一年级");
        list.add("二年级");
        list.add("三年级");
        list.add("四年级");
        list.add("五年级");
        list.add("六年级");
        list.add("初一");
        list.add("初二");
        list.add("初三");
        list.add("高一");
        list.add("高二");
        list.add("高三");
        list.add("中一");
        list.add("中二");
        list.add("中三");
        list.add("技一");
        list.add("技二");
        list.add("技三");
        list.add("职一");
        list.add("职二");
        list.add("职三");
        SinglePicker<String> picker = new SinglePicker<>(this, list);
        picker.setCanLoop(false);
        picker.setLineVisible(true);
        picker.setShadowVisible(true);
        picker.setTextSize(20);
        // The wheel starts on index 1, the second label, but grade stays empty until an item is
        // actually picked.
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        // Colours are ARGB ints with a fully opaque alpha.
        picker.setSelectedTextColor(0xff279baa);
        picker.setUnSelectedTextColor(0xff999999);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                grade = item;
                student_grade.setText(item);
            }
        });
        picker.show();
    }
}
