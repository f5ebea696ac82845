/*
 * Screen where the user picks three different security questions from a server-supplied list,
 * types an answer to each and saves them. On creation it requests the question list (transaction
 * U010), and the shared handler fills two parallel lists: display names in queslist and codes in
 * valuelist. Tapping a question row opens a bottom dialog over queslist, and the chosen 1-based
 * position is stored in flag1, flag2 or flag3. Saving turns those positions back into codes,
 * hashes and signs each answer, and posts the batch (transaction U011). A success response from
 * that post sets the saved flag and closes the screen.
 */
package com.solrofen.nannsmk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.blankj.utilcode.util.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionActivity extends BaseTypeActivity implements View.OnClickListener {
    /**
     * Labels that show the chosen question text for each of the three slots; setUpData writes
     * them.
     */
    private TextView quest1Txt, quest2Txt, quest3Txt;
    /**
     * Answer inputs for the three slots; setUpData makes each one visible once its slot has a
     * question.
     */
    private EditText quest1Edit, quest2Edit, quest3Edit;
    private String answer1, answer2, answer3;
    private Dialog dialog;
    /**
     * Parallel lists filled by handler case 1, so the same index gives a question's display name
     * and its code. The dialog lists queslist, and valuelist supplies the code sent on save.
     */
    private List<String> queslist, valuelist;
    /**
     * 1-based position in queslist chosen for slots 1 to 3, with 0 meaning nothing picked yet. For
     * example, flag2 = 3 means slot 2 holds queslist.get(2), and on save its code is read with
     * valuelist.get(flag2 - 1).
     */
    private int flag1, flag2, flag3;
    // arg1: 1 = question list request, 2 = save request; what: 101 = failure, 102 = response
    private Handler handler  = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int arg1 = msg.arg1;
            switch (arg1) {
            case 1:
                if (msg.what == XUtilsHelper.FAILURE) {
                    Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                } else if (msg.what == XUtilsHelper.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Result "0" appends every entry of the "low" array, adding code_name and
                        // code_value at the same index so the two lists stay aligned. Since it
                        // appends, a second list response would add duplicates; the list is only
                        // requested from onCreate.
                        if (jsonObject.getString("result").equals("0")) {
                            JSONArray jsonArray1 = jsonObject.getJSONArray("low");
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObject2 = (JSONObject) jsonArray1.get(i);
                                queslist.add(jsonObject2.get("code_name").toString());
                                valuelist.add(jsonObject2.getString("code_value"));
                            }
                        }else if (jsonObject.getString("result").equals("999996")){
                            loginDialog(QuestionActivity.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                if (msg.what == XUtilsHelper.FAILURE) {
                    Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                } else if (msg.what == XUtilsHelper.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // On success the server's "msg" is shown, the saved flag is stored as "1"
                        // in preferences, and the screen closes.
                        if (jsonObject.getString("result").equals("0")) {
                            Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT)
                                    .show();
                            SharePerenceUntil.setSalfFlag(getApplicationContext(),"1");
                            finish();
                        }else if (jsonObject.getString("result").equals("999996")){
                            loginDialog(QuestionActivity.this);
                        } else {
                            Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init runs before initlayout so the views and lists exist first. The question list is
        // requested only when a network is available; otherwise both lists stay empty.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        init();
        initlayout();
        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
            http();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QuestionActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuestionActivity");

    }

    /**
     * Builds the U010 request with the login name encrypted by encryptDataBySM2 under
     * AppConsts.Pbk and the stored session id. baseHttp is given arg 1, so its reply reaches
     * handler case 1. Any exception here is swallowed and no request goes out.
     */
    private void http() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "U010");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(
					SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(jsonObject, 1, handler);
        } catch (Exception e) {

        }

    }

    @Override
    public void init() {
        setTitle("设置安全问题");
        quest1Txt = (TextView) findViewById(R.id.question1_tx);
        quest1Edit = (EditText) findViewById(R.id.edit_question1);
        quest2Txt = (TextView) findViewById(R.id.question2_tx);
        quest2Edit = (EditText) findViewById(R.id.edit_question2);
        quest3Txt = (TextView) findViewById(R.id.question3_tx);
        quest3Edit = (EditText) findViewById(R.id.edit_question3);
        LinearLayout mQuestion1 = (LinearLayout) findViewById(R.id.question1_rl);
        LinearLayout mQuestion2 = (LinearLayout) findViewById(R.id.question2_rl);
        LinearLayout mQuestion3 = (LinearLayout) findViewById(R.id.question3_rl);
        mQuestion1.setOnClickListener(this);
        mQuestion2.setOnClickListener(this);
        mQuestion3.setOnClickListener(this);
        RelativeLayout mBack = (RelativeLayout) findViewById(R.id.iv_actionbar_left);
        mBack.setOnClickListener(this);
        Button btn = (Button) findViewById(R.id.btn_question_save);
        btn.setOnClickListener(this);
        queslist = new ArrayList<>();
        valuelist = new ArrayList<>();

    }

    /**
     * Left empty; this screen reads nothing from its launching Intent.
     */
    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        if (MyApplication.getFlag3() == 1) {
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("flagpage", "1");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_question_save:
                // All three answers are read on every save, even for slots where no question was
                // picked.
                answer1 = quest1Edit.getText().toString();
                answer2 = quest2Edit.getText().toString();
                answer3 = quest3Edit.getText().toString();
                // The single | evaluates all three checks; if any answer is empty the request is
                // not built.
                if (answer1.equals("") | answer2.equals("") | answer3.equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入三个问题及答案", Toast.LENGTH_SHORT).show();
                } else {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject1 = new JSONObject();
                    JSONObject jsonObject2 = new JSONObject();
                    JSONObject jsonObject3 = new JSONObject();
                    try {
                        // Each list entry carries the question code from valuelist, the answer
                        // passed through UsualUtils.SHA, and then the "key" and "sign" that
                        // getSign returns for the fields already present. Fields added after
                        // signing, such as key and sign, are not covered by that signature.
                        jsonObject1.put("question", valuelist.get(flag1 - 1));
                        jsonObject1.put("answer", UsualUtils.SHA(answer1));
                        JSONObject addSign = UsualUtils.getSign(jsonObject1, AppConsts.key);
                        // 返回签名
                        // 返回key
                        String mKey = addSign.getString("key");
                        String mSign = addSign.getString("sign");
                        jsonObject1.put("key", mKey);
                        jsonObject1.put("sign", mSign);
                        jsonObject2.put("question", valuelist.get(flag2 - 1));
                        jsonObject2.put("answer", UsualUtils.SHA(answer2));
                        JSONObject addSign2 = UsualUtils.getSign(jsonObject2, AppConsts.key);
                        // 返回签名
                        // 返回key
                        String mKey2 = addSign2.getString("key");
                        String mSign2 = addSign2.getString("sign");
                        jsonObject2.put("key", mKey2);
                        jsonObject2.put("sign", mSign2);
                        jsonObject3.put("question", valuelist.get(flag3 - 1));
                        jsonObject3.put("answer", UsualUtils.SHA(answer3));
                        // Only the third entry gets app_version_no, and it is added before
                        // signing, so it is included in that entry's signature.
                        jsonObject3.put("app_version_no", AppUtils.getAppVersionName());
                        JSONObject addSign3 = UsualUtils.getSign(jsonObject3, AppConsts.key);
                        // 返回签名
                        // 返回key
                        String mKey3 = addSign3.getString("key");
                        String mSign3 = addSign3.getString("sign");
                        jsonObject3.put("key", mKey3);
                        jsonObject3.put("sign", mSign3);
                        jsonArray.put(jsonObject1);
                        jsonArray.put(jsonObject2);
                        jsonArray.put(jsonObject3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The emoji and special-character check runs after the array is built. A match
                    // shows a toast and sends nothing.
                    if (isEmoji(answer1) | isEmoji(answer2) | isEmoji(answer3)) {
                        Toast.makeText(getApplicationContext(), "不支持表情和特殊字符输入", Toast.LENGTH_SHORT).show();
                    } else {
                        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                            http2(jsonArray);
                        }
                    }
                }
                break;
            case R.id.question1_rl:

                if (queslist.size() == 0) {
                    Toast.makeText(this, "服务器异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each tap builds a new dialog and stores it in the dialog field, which the item
                // listener in setUpData dismisses. The content view is set on the window after
                // show(), because AlertDialog installs its own layout when it is first shown and
                // would otherwise replace this view.
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_question, null);
                dialog = new AlertDialog.Builder(this).create();
                dialog.setCancelable(true);
                Window window1 = dialog.getWindow();
                // 设置显示动画
                window1.setGravity(Gravity.BOTTOM);
                window1.setWindowAnimations(R.style.AnimBottom);
                dialog.show();
                dialog.getWindow().setContentView(view);
                // "1" tells setUpData to write the pick into slot 1 (quest1Txt, quest1Edit,
                // flag1).
                setUpData(view, queslist, "1");
                break;
            case R.id.question2_rl:

                if (queslist.size() == 0) {
                    Toast.makeText(this, "服务器异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                View view2 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_question, null);
                dialog = new AlertDialog.Builder(this).create();
                dialog.setCancelable(true);
                Window window2 = dialog.getWindow();
                // 设置显示动画
                window2.setGravity(Gravity.BOTTOM);
                window2.setWindowAnimations(R.style.AnimBottom);
                dialog.show();
                dialog.getWindow().setContentView(view2);
                // "2" routes the pick into slot 2 (quest2Txt, quest2Edit, flag2).
                setUpData(view2, queslist, "2");
                break;
            case R.id.question3_rl:
                if (queslist.size() == 0) {
                    Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                View view3 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_question, null);
                dialog = new AlertDialog.Builder(this).create();
                dialog.setCancelable(true);
                Window window3 = dialog.getWindow();
                // 设置显示动画
                window3.setGravity(Gravity.BOTTOM);
                window3.setWindowAnimations(R.style.AnimBottom);
                dialog.show();
                dialog.getWindow().setContentView(view3);
                // "3" routes the pick into slot 3; control then runs into the default case, which
                // only breaks.
                setUpData(view3, queslist, "3");
            default:
                break;
        }
    }

    /**
     * 表情和特殊字符不能输入
     */
    public boolean isEmoji(String content) {
        // Matches either of two supplementary-plane ranges, given as surrogate pairs (U+1F000 to
        // U+1F3FF and U+1F400 to U+1F7FF), or the block U+2600 to U+27FF, or any of / \ : * ? < >
        // | " newline and tab. find() reports a match anywhere, so "a?b" returns true, and an
        // empty string returns false.
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]|[/\\:*?<>|\"\n\t]",
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }

    /**
     * Sends the U011 save request. The envelope fields are signed before "list" is added, so the
     * signature covers only the top-level fields, and each list entry carries its own signature.
     * The reply goes to handler case 2 because sendPost is given 2. Any exception is swallowed
     * silently.
     */
    private void http2(JSONArray jsonArray) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "U011");
            jsonObject.put("channel", "02");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(
					SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            jsonObject.put("app_version_no", AppUtils.getAppVersionName());
            JSONObject addSign = UsualUtils.getSign(jsonObject, AppConsts.key);
            // 返回签名
            // 返回key
            String mKey = addSign.getString("key");
            String mSign = addSign.getString("sign");
            jsonObject.put("key", mKey);
            jsonObject.put("sign", mSign);
            jsonObject.put("list", jsonArray);
            // Posts directly to AppConsts.url through XUtilsHelper rather than through baseHttp,
            // as http() does.
            XUtilsHelper httpHelper = new XUtilsHelper(AppConsts.url, handler);
            httpHelper.addRequestParams1(jsonObject);
            httpHelper.sendPost(2, QuestionActivity.this);
        } catch (Exception e) {

        }
    }

    private void setUpData(View view, final List<String> list, final String flag) {
        ListView listView = (ListView) view.findViewById(R.id.queslist);
        // Each row is inflated from item_question, and the string is placed into its quesBtn view.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_question, R.id.quesBtn, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayAdapter<String> listAdapter = (ArrayAdapter) parent.getAdapter();
                String s = listAdapter.getItem(position);
                // For each slot, whichever of the two branches runs makes the same update: it sets
                // the label, shows the answer field, and stores position + 1.
                if (flag.equals("1")) {
                    if (flag1 == 0 && (position + 1) != flag2 && (position + 1) != flag3) {
                        quest1Txt.setText(s);
                        quest1Edit.setVisibility(View.VISIBLE);
                        flag1 = position + 1;
                    } else if ((position + 1) != flag2 && (position + 1) != flag3) {
                        quest1Txt.setText(s);
                        quest1Edit.setVisibility(View.VISIBLE);
                        flag1 = position + 1;
                    }
                } else if (flag.equals("2")) {
                    if (flag2 == 0 && (position + 1) != flag1 && (position + 1) != flag3) {
                        quest2Txt.setText(s);
                        quest2Edit.setVisibility(View.VISIBLE);
                        flag2 = position + 1;
                    } else if ((position + 1) != flag1 && (position + 1) != flag3) {
                        quest2Txt.setText(s);
                        quest2Edit.setVisibility(View.VISIBLE);
                        flag2 = position + 1;
                    }
                } else if (flag.equals("3")) {
                    if (flag2 == 0 && (position + 1) != flag1 && (position + 1) != flag3) {
                        quest3Txt.setText(s);
                        quest3Edit.setVisibility(View.VISIBLE);
                        flag3 = position + 1;
                    } else if ((position + 1) != flag2 && (position + 1) != flag1) {
                        quest3Txt.setText(s);
                        quest3Edit.setVisibility(View.VISIBLE);
                        flag3 = position + 1;
                    }
                }
                // Dismissed whether or not the pick was accepted, so a rejected duplicate just
                // closes the dialog without feedback.
                dialog.dismiss();
            }
        });
    }

}
