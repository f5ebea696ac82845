/*
 * Builds, entirely in code, a screen where the user picks a certificate type from a drop-down and
 * enters its number, then checks them with a server before either unlocking the PIN or moving on
 * to setting a new one. onCreate reads the "flag" extra, which picks the title and the success
 * branch ("1" unlocks, "2" saves user details and opens SetPinActivity). generateContextView
 * builds the views and setupViews wires the listeners and the type list. A selection comes back
 * through onItemClick into setHero, which stores a two-digit type code in idNum. The confirm
 * button validates the number, signs and encrypts a JSON request, and posts it; the callback
 * decrypts, parses and signature-checks the reply, using idNum, flag and the static
 * securePreOperate set up earlier.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserConfireResultVo;
import com.renlelio.www.mobileshieldsdk.util.AbstractSpinerAdapter;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.IDGenerateUtils;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SpinerPopWindow;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import static android.widget.Toast.LENGTH_LONG;
import static android.widget.Toast.LENGTH_SHORT;

public class ForgetPassWActivity extends Activity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener
{
    private TextView tvCardTypeTitle, tvCardType, common_title_msg;
    private RelativeLayout cardTypeSelRL;
    private ImageView ivDown;
    private TextView tvCardNo;
    private EditText etCardNo;
    private Button button;
    private LinearLayout mainLL, commonLL;
    private ImageButton exitBuuton;
    /**
     * Views are built in code, so their IDs come from IDGenerateUtils at runtime; onClick compares
     * v.getId() against these fields to tell the clicked view apart.
     */
    private int tvCardTypeID, etCardNoID, buttonID, exitButtonID;
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Order matters: setHero turns an index in this list into the type code, and the last entry
     * always maps to "99".
     */
    private List<String> nameList = new ArrayList<>();

    // 按证件不同生成的唯一编号；
    private String idNum = "";

    /**
     * requestWindowFeature must run before setContentView, which happens inside
     * generateContextView. FLAG_SECURE keeps the window's content out of screenshots and
     * non-secure displays. If the "flag" extra is missing, flag is null: the title falls to the
     * else branch, and later neither success branch in onResponse runs.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        Window window = getWindow();
        // 隐去标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onCreate(savedInstanceState);
        activtyManager = ActivtyManager.getInstance();
        activtyManager.pushOneActivity(ForgetPassWActivity.this);
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");// 1：解锁 2：忘记密码信息核对
        LogHelper.e("flag", flag);
        // securePreOperate is static and is replaced on every onCreate; onClick and the network
        // callback both read it later.
        securePreOperate = new SecurePreOperate(ForgetPassWActivity.this);
        if ("1".equals(flag)) {
            comonTitleStr = "解锁密码";
        } else {
            comonTitleStr = "忘记密码";
        }
        // 动态加载界面
        generateContextView();
        setupViews();
    }

    /**
     * 函数描述:生成布局文件
     * 
     */
    private void generateContextView()
    {
        // Root is a vertical LinearLayout holding, top to bottom: title bar, type label, type
        // selector row, number label, number input and confirm button.
        mainLL = new LinearLayout(this);
        mainLL.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mainLL.setOrientation(LinearLayout.VERTICAL);
        mainLL.setBackgroundColor(Color.parseColor("#f9f9f9"));
        // 添加标题栏view
        commonLL = LayoutUtil.getCommonTitleLayout(ForgetPassWActivity.this,
                comonTitleStr, Variables.toneVal);
        // Only the exit button's ID is set here, not its position in mainLL; onClick matches that
        // ID to finish the activity.
        exitBuuton = LayoutUtil.getCommonButtonFinish(ForgetPassWActivity.this,
                comonTitleStr, Variables.toneVal);
        exitButtonID = IDGenerateUtils.generateViewId();
        exitBuuton.setId(exitButtonID);
        mainLL.addView(commonLL);
        // 证件类型标题
        tvCardTypeTitle = new TextView(this);
        LinearLayout.LayoutParams tvCardTypeTitleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sizes go through dip2px, so margins are in dp and scale with screen density; for
        // example, 20 becomes 40 px at a density factor of 2.
        tvCardTypeTitleParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), 0);
        tvCardTypeTitle.setLayoutParams(tvCardTypeTitleParams);
        tvCardTypeTitle.setText("选择证件类型");
        tvCardTypeTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tvCardTypeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mainLL.addView(tvCardTypeTitle);
        // 证件类型选择
        cardTypeSelRL = new RelativeLayout(this);
        LinearLayout.LayoutParams cardTypeSelRLParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutUtil.dip2px(this, 50));
        cardTypeSelRLParams.setMargins(LayoutUtil.dip2px(this, 20),
                LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), 0);
        cardTypeSelRLParams.gravity = Gravity.CENTER;
        cardTypeSelRL.setLayoutParams(cardTypeSelRLParams);
        cardTypeSelRL.setBackgroundDrawable(LayoutUtil.getEditShape(this));
        tvCardType = new TextView(this);
        RelativeLayout.LayoutParams tvCardTypeParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tvCardTypeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvCardType.setLayoutParams(tvCardTypeParams);
        tvCardType.setHint("证件类型");
        // A null background lets the row's edit-style shape show through, so the text looks like
        // an input field.
        tvCardType.setBackgroundDrawable(null);
        tvCardType.setPadding(LayoutUtil.dip2px(this, 10),
                LayoutUtil.dip2px(this, 10), 0, 0);
        tvCardType.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tvCardType.setHintTextColor(Color.parseColor("#959BB4"));
        tvCardType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Taps on this text, not on the arrow, open the drop-down, because only this ID is checked
        // in onClick.
        tvCardTypeID = IDGenerateUtils.generateViewId();
        tvCardType.setId(tvCardTypeID);
        cardTypeSelRL.addView(tvCardType);

        ivDown = new ImageView(this);
        RelativeLayout.LayoutParams ivDownParams = new RelativeLayout.LayoutParams(
                LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15));
        ivDownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivDownParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ivDownParams.setMargins(0, 0, LayoutUtil.dip2px(this, 15), 0);
        ivDown.setLayoutParams(ivDownParams);
        BitmapDrawable ivDownDrawable = LayoutUtil.getBitMapDrawable(this,
                "arrow_down");
        ivDown.setBackgroundDrawable(ivDownDrawable);
        cardTypeSelRL.addView(ivDown);
        mainLL.addView(cardTypeSelRL);

        // 输入证件号码tittle
        tvCardNo = new TextView(this);
        LinearLayout.LayoutParams tvCardNoParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvCardNoParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), 0);
        tvCardNo.setLayoutParams(tvCardNoParams);
        tvCardNo.setText("输入证件号码");
        tvCardNo.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tvCardNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mainLL.addView(tvCardNo);
        // 证件号码输入框
        etCardNo = new EditText(this);
        LinearLayout.LayoutParams etCardNoParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        etCardNoParams.setMargins(LayoutUtil.dip2px(this, 20),
                LayoutUtil.dip2px(this, 16), LayoutUtil.dip2px(this, 20),
                LayoutUtil.dip2px(this, 6));
        etCardNo.setLayoutParams(etCardNoParams);
        etCardNo.setHint("输入证件号码");
        etCardNo.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        etCardNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        etCardNo.setHintTextColor(Color.parseColor("#959BB4"));
        etCardNo.setPadding(LayoutUtil.dip2px(this, 10), 0, 0, 0);
        etCardNo.setBackgroundDrawable(LayoutUtil.getEditShape(this));
        etCardNo.setFocusable(true);
        etCardNoID = IDGenerateUtils.generateViewId();
        etCardNo.setId(etCardNoID);
        mainLL.addView(etCardNo);
        // 添加button
        button = new Button(this);
        button.setText("确认");
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this,
                Variables.toneVal));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), 0);
        button.setLayoutParams(buttonParams);
        buttonID = IDGenerateUtils.generateViewId();
        button.setId(buttonID);
        mainLL.addView(button);
        // Called once, after the whole tree is built, so the window receives the finished layout.
        setContentView(mainLL);

    }

    private void setupViews()
    {
        tvCardType.setOnClickListener(this);
        button.setOnClickListener(this);
        exitBuuton.setOnClickListener(this);

        // 添加证件类型数据
        String strArray[] = new String[] { "身份证", "军官证", "护照", "士兵证",
                "外交官证", "武警警官证", "其他" };
        for (int i = 0; i < strArray.length; i++)
        {
            nameList.add(strArray[i]);
        }
        // 创建下拉列表
        mSpinerPopWindow = new SpinerPopWindow(this);
        // 刷新数据源
        mSpinerPopWindow.refreshData(nameList, 0);
        // 监听事件
        mSpinerPopWindow.setItemListener(this);
    }

    /**
     * Turns a list index into the type code. For example, pos 2 gives id 3 and then "03", while
     * pos 6, the last index, gives "99". The "0" prefix yields two digits only while id stays
     * below 10.
     */
    private void setHero(int pos)
    {
        if (pos >= 0 && pos <= nameList.size())
        {
            String value = nameList.get(pos);
            // 求出唯一id值；
            if (pos < nameList.size() - 1) {
                int id = pos + 1;
                idNum = "0" + id;
            } else if (pos == nameList.size() - 1){
                idNum = "99";
            }
            tvCardType.setText(value);
        }
    }

    /**
     * 显示下拉列表
     * 
     */
    private void showSpinWindow()
    {
        // Matches the pop-up width to the type text so the list lines up under it; the text has
        // been laid out by the time it can be tapped.
        mSpinerPopWindow.setWidth(tvCardType.getWidth());
        mSpinerPopWindow.showAsDropDown(tvCardType);
    }

    /**
     * 选择事件处理
     */
    @Override
    public void onItemClick(int pos)
    {
        setHero(pos);
    }

    private ActivtyManager activtyManager;
    private String comonTitleStr;
    private String flag;
    private static SecurePreOperate securePreOperate;
    
    /**
     * The three checks are separate ifs, but each view has its own ID, so a click runs only one
     * branch.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == tvCardTypeID) 
        {
            showSpinWindow();
        } 
        if (v.getId() == exitButtonID) {
            finish();
        }
        if (v.getId() == buttonID) {

            // Computed up front for the 身份证 rule: the length must be exactly 15 or 18. For
            // example, 17 characters makes this true and the input is rejected.
            boolean isNot15or18Digits = etCardNo.getText().toString().length() != 15 && etCardNo.getText().toString().length() != 18;

            if ("".equals(idNum)) {
                Toast.makeText(ForgetPassWActivity.this, "请选择证件类型", Toast.LENGTH_LONG).show();
                return;
            }
            if ("".equals(etCardNo.getText().toString())) {
                Toast.makeText(ForgetPassWActivity.this, "请输入证件号码", Toast.LENGTH_LONG).show();
                return;
            }
            // Only "01" requires an exact length; the other codes set only upper bounds (02 ≤12,
            // 03 ≤9, 04 ≤11, 05 ≤20, 06 ≤12, 99 ≤20). Characters are counted, not checked, so any
            // content within the limit passes.
            if ("01".equals(idNum) && isNot15or18Digits) {
                Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
                return;
            }
            if ("02".equals(idNum) && etCardNo.getText().toString().length() > 12) {
                Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
                return;
            }
            if ("03".equals(idNum) && etCardNo.getText().toString().length() > 9) {
                Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
                return;
            }
            if ("04".equals(idNum) && etCardNo.getText().toString().length() > 11) {
                Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
                return;
            }
            if ("05".equals(idNum) && etCardNo.getText().toString().length() > 20) {
                Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
                return;
            }
            if ("06".equals(idNum) && etCardNo.getText().toString().length() > 12) {
                Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
                return;
            }
            if ("99".equals(idNum) && etCardNo.getText().toString().length() > 20) {
                Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
                return;
            }
            // A fresh key is made for each request. It travels in the request and is reused in
            // onResponse to decrypt the reply, which is why the callback captures it.
            String sm4key = EncryptionUtil.getAutoCreateAESKey();
            // Joins, with no separators and in the same order, exactly the values placed in the
            // JSON below: business code, platform id, certificate number, system flag, type code
            // and key. The signature covers this string.
            String plainText = Variables.BusinessCode +
                    securePreOperate.getPlatCode(Variables.businessUserID + "platFormId") +
                    etCardNo.getText().toString() + ConstantPartOfURL.sysflag_code + idNum + sm4key;
            // The service implementation is chosen by ConstantPartOfURL.sdk_switch. The same
            // instance signs here, encrypts the JSON, and unlocks the PIN in the callback.
            SecuritySDKService securitySDKService = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch);
            String signature = securitySDKService.signatureByDev(plainText);
            LogHelper.e("-----签名值----------->>", signature);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("BusinessCode", Variables.BusinessCode);
            jsonObject.addProperty("PlatformId", securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));
            jsonObject.addProperty("CertificateNum", etCardNo.getText().toString());
            jsonObject.addProperty("SysFlag", ConstantPartOfURL.sysflag_code);
            jsonObject.addProperty("CertificateType", idNum);
            jsonObject.addProperty("Sm4Key", sm4key);
            jsonObject.addProperty("Signature", signature);
            // The whole JSON, signature included, is encrypted and sent as the single form
            // parameter "inputJson".
            String inputJson = securitySDKService.encrypt(jsonObject.toString());
            OkHttpUtils.post()
                    .url(ConstantPartOfURL.base_url + "/services/userAuthenId.action")
                    .addParams("inputJson", inputJson)
                    .build().execute(new StringCallback()
            {
                // Any transport failure ends in the generic retry message; no retry is made and no
                // state changes.
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(ForgetPassWActivity.this,"系统异常请重试", LENGTH_LONG).show();
                }

                @Override
                public void onResponse(String response, int id)
                {
                    // The body is Base64 text that is decoded and then decrypted with the bytes of
                    // this request's sm4key, so a reply can only be read together with the request
                    // that produced it.
                    try
                    {
                        LogHelper.e("response", new String(Base64.decode(response, Base64.NO_WRAP)));
                        byte[] encdata = Base64.decode(response, Base64.DEFAULT);
                        SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt
                                .getIntence(ForgetPassWActivity.this);
                        SymResultVo vo = symEncryptandDecrypt
                                .decrypt(Variables.businessUserID, Variables.BusinessCode,
                                        202, 111, new byte[16], sm4key.getBytes(), encdata);
                        LogHelper.e("-----解密结果-----",vo.getResultCode()+"-----"+vo.getDecData());
                        // A result code of "0" means the decryption step succeeded; any other code
                        // gets the generic message.
                        if ("0".equals(vo.getResultCode()))
                        {

                            LogHelper.e("--解密原文-->", new String(vo.getDecData()));
                            Gson gson = new Gson();
                            // The decrypted bytes are read as JSON into UserConfireResultVo, and
                            // its resultCode then selects the branch: "0000" goes on, "7777" shows
                            // a network message, and every other code shows the generic message.
                            UserConfireResultVo resultVo = gson.fromJson(new String(vo.getDecData()), UserConfireResultVo.class);
                            String resultCode = resultVo.getResultCode();
                            if ("0000".equals(resultCode)) {
                                // This local flag hides the field of the same name, which is why
                                // the field is read below as ForgetPassWActivity.this.flag. The
                                // reply's fields are used only after this check passes.
                                boolean flag = ResponseSignatureCheck.checkSignature("/services/userAuthenId.action",
                                        new String(vo.getDecData()),ForgetPassWActivity.this);
                                if (!flag) {
                                    Toast.makeText(ForgetPassWActivity.this,"系统异常请重试", LENGTH_LONG).show();
                                    return;
                                }
                                LogHelper.e("flag","验签成功");
                                // Result "0" means the submitted type and number matched; anything
                                // else asks the user to correct the input.
                                if ("0".equals(resultVo.getResult()))
                                {
                                    LogHelper.e("flag","用户信息成功");
                                    if ("1".equals(ForgetPassWActivity.this.flag)) {
                                        LogHelper.e("flag","进去了");
                                        // 解锁
                                        int result = securitySDKService.UnLockPin(Variables.businessUserID);
                                        if (result == 0){
                                            Toast.makeText(ForgetPassWActivity.this,"解锁成功",LENGTH_SHORT).show();
                                            securePreOperate.setInputPinNum(Variables.businessUserID + "pin",0);
                                            ForgetPassWActivity.this.finish();
                                        } else {
                                            Toast.makeText(ForgetPassWActivity.this,"解锁失败",LENGTH_SHORT).show();
                                        }
                                    } else if ("2".equals(ForgetPassWActivity.this.flag)) {
                                        LogHelper.e("flag","保存用户信息了");

                                        // Text fields arrive URL-encoded and are decoded into the
                                        // shared Variables fields, while Sex, Zip, CountryName and
                                        // the Extend fields are stored as received. A null or
                                        // malformed value makes URLDecoder throw, which the catch
                                        // below turns into the generic message.
                                        Variables.Province = URLDecoder.decode(resultVo.getProvince());
                                        Variables.city = URLDecoder.decode(resultVo.getCity());
                                        Variables.userorg = URLDecoder.decode(resultVo.getOrg());
                                        Variables.unitname = URLDecoder.decode(resultVo.getUnit());
                                        Variables.Sex = resultVo.getSex();
                                        Variables.Zip = resultVo.getZip();
                                        Variables.Adress = URLDecoder.decode(resultVo.getAdress());
                                        Variables.CountryName = resultVo.getCountryName();
                                        Variables.Extend1 = resultVo.getExtend1();
                                        Variables.Extend2 = resultVo.getExtend2();
                                        Variables.Extend3 = resultVo.getExtend3();
                                        Variables.Extend4 = resultVo.getExtend4();
                                        Variables.Extend5 = resultVo.getExtend5();
                                        Variables.UserName = URLDecoder.decode(resultVo.getUserName());

                                        // SetPinActivity gets no extras; the user name, type code
                                        // and number are handed over through setInfoOfCustomer
                                        // keys instead. The name is stored there un-decoded,
                                        // unlike Variables.UserName.
                                        Intent intent = new Intent(ForgetPassWActivity.this, SetPinActivity.class);
                                        securePreOperate.setInfoOfCustomer("userNameForIntent", resultVo.getUserName());
                                        securePreOperate.setInfoOfCustomer("cardTypeForIntent", idNum);
                                        securePreOperate.setInfoOfCustomer("cardNumForIntent", etCardNo.getText().toString());
                                        ForgetPassWActivity.this.startActivity(intent);
                                        ForgetPassWActivity.this.finish();
                                    }
                                } else {
                                    Toast.makeText(ForgetPassWActivity.this,"验证失败，请填写正确的信息",LENGTH_LONG).show();
                                    return;
                                }
                            } else if ("1001".equals(resultCode)) {
                                Toast.makeText(ForgetPassWActivity.this,"系统异常请重试",LENGTH_LONG).show();
                                return;
                            } else if ("2001".equals(resultCode)) {
                                Toast.makeText(ForgetPassWActivity.this,"系统异常请重试",LENGTH_LONG).show();
                                return;
                            }  else if ("7777".equals(resultCode)) {
                                Toast.makeText(ForgetPassWActivity.this,"系统内部网络异常",LENGTH_LONG).show();
                                return;
                            } else {
                                Toast.makeText(ForgetPassWActivity.this,"系统异常请重试",LENGTH_LONG).show();
                                return;
                            }
                        }
                        else
                        {
                            Toast.makeText(ForgetPassWActivity.this, "系统异常请重试",
                                    LENGTH_LONG).show();
                            return;
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(ForgetPassWActivity.this, "系统异常请重试",
                                LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
