/*
 * Shows the details of one service outlet, identified by the "id" intent extra. onCreate binds the
 * views in init and, when the network is available, calls http, which sends that id, the encrypted
 * login name and the session id through baseHttp. The handler parses the reply into the bean field
 * and fills the text views. onClick reads that same bean and ignores the address and phone rows
 * until a successful reply has set it. Tapping the phone opens a bottom dialog whose call button
 * requests CALL_PHONE through PermissionsUtils, and permissionsResult then dials the number stored
 * in the number field.
 */
package com.solrofen.nannsmk.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.ServicePotBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePotDetail extends BaseTypeActivity implements View.OnClickListener {
    private TextView service_adreess;
    private TextView service_name;
    private TextView type;
    private TextView service_type;
    private TextView bussiness_hour;
    private TextView scope;
    private TextView service_phone;
    private TextView traffic;
    /**
     * Read from the intent in init, which runs before http builds the request, so the request
     * always carries the value present at creation.
     */
    String id;
    /**
     * Bottom call dialog built when the phone row is tapped; the tx_callphone and tx_cancel cases
     * and passPermissons all dismiss it, so they depend on a phone tap having created it first.
     */
    Dialog dialog;
    double lat;
    double log;
    String address;
    /**
     * Copied from the bean when the call dialog opens; passPermissons later dials it as a tel:
     * URI.
     */
    String number;
    private Dialog noticedialog;
    private RelativeLayout iv_actionbar_left;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_detail);
        initlayout();
        // init looks up views, so it must follow setContentView, and it sets id, so it must run
        // before http builds the request.
        init();
        // With no network the request is skipped and the fields keep their layout defaults.
        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
            http();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause so the analytics library can pair
        // the two calls.
        MobclickAgent.onPageStart("ServiecPotDetailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ServiecPotDetailActivity");
    }

    /**
     * 初始化所需要的组件
     */
    @Override
    public void init() {
        // Notice dialog for a location failure; its confirm button only dismisses it.
        noticedialog = DialogUtils.getNoticeDialog(this,
                "定位失败，请检查权限或者\n稍后再试！", "确定", null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noticedialog.dismiss();
                    }
                }, null);
        iv_actionbar_left = findViewById(R.id.iv_actionbar_left);
        iv_actionbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setback();
            }
        });
        setTitle("服务网点");
        id = getIntent().getStringExtra("id");
        service_name = (TextView) findViewById(R.id.service_name);
        service_adreess = (TextView) findViewById(R.id.service_adreess);
        // The activity is the click listener for the address and phone rows and later for the
        // dialog buttons; onClick dispatches all of them by view id.
        service_adreess.setOnClickListener(this);//设置点击事件
        type = (TextView) findViewById(R.id.type);//网点类型
        service_type = (TextView) findViewById(R.id.service_type);
        bussiness_hour = (TextView) findViewById(R.id.bussiness_hour);
        scope = (TextView) findViewById(R.id.scope);
        service_phone = (TextView) findViewById(R.id.service_phone);//电话
        service_phone.setOnClickListener(this);
        traffic = (TextView) findViewById(R.id.traffic);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_adreess:
                // A tap before a successful reply finds bean null and is ignored.
                if (bean == null) break;
                bean.getPotAdress();
                bean.getPotName();
                // Warns with a toast when either coordinate string is empty.
                if (bean.getLog().equals("") || bean.getLog().equals(null) || bean.getLat().equals("") || bean.getLat().equals(null)) {
                    Toast.makeText(getApplicationContext(), "无有效定位数据，无法操作", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.service_phone:
                //打电话
                if (bean == null) break;
                // The placeholder text "暂无联系电话" counts as having no phone, so the dialog opens
                // only when the reply gave a real number.
                if (bean.getPotPhone().equals("暂无联系电话") || bean.getPotPhone().equals(null)) {
                    Toast.makeText(getApplicationContext(), "无有效电话，无法操作", Toast.LENGTH_LONG).show();
                } else {
                    number = bean.getPotPhone();
                    View dov = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_question, null);
                    dialog = new AlertDialog.Builder(ServicePotDetail.this).create();
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
                    window.setWindowAnimations(R.style.AnimBottom); // 添加动画
                    dialog.show();
                    // The custom view is set after show, so the AlertDialog's own layout, which is
                    // installed when the dialog is first shown, does not replace it.
                    dialog.getWindow().setContentView(dov);
                    TextView tx_titile = (TextView) dov.findViewById(R.id.tx_titile);
                    String titile = "客服电话\n" + number;
                    tx_titile.setText(titile);
                    ListView queslist = (ListView) dov.findViewById(R.id.queslist);
                    // The shared dialog_question layout contains a list; hiding it and showing the
                    // call and cancel buttons turns the layout into a call prompt.
                    queslist.setVisibility(View.GONE);
                    TextView tx_callphone = (TextView) dov.findViewById(R.id.tx_callphone);
                    tx_callphone.setVisibility(View.VISIBLE);
                    TextView tx_cancel = (TextView) dov.findViewById(R.id.tx_cancel);
                    tx_cancel.setVisibility(View.VISIBLE);
                    // Both buttons route back to this onClick and are handled by the tx_callphone
                    // and tx_cancel cases.
                    tx_callphone.setOnClickListener(this);
                    tx_cancel.setOnClickListener(this);
                }

                break;
            case R.id.tx_callphone:
                // The dialog closes before the permission request starts; passPermissons dismisses
                // it again after the grant.
                dialog.dismiss();
                judgePermission();
                break;
            case R.id.tx_cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Asks PermissionsUtils for CALL_PHONE with an explanation text and title and request code 1;
     * the outcome arrives through permissionsResult.
     */
    private void judgePermission() {
        // 请求权限
        String permissions[] = {Manifest.permission.CALL_PHONE};
        String key = "申请电话权限为您提供一键拨打电话服务";
        String value = "电话权限说明";
        PermissionsUtils.getInstance().chekPermissions2(key, value, ServicePotDetail.this, permissions, permissionsResult, 1);

    }

    /**
     * On grant, closes the helper's dialog and starts ACTION_CALL with "tel:" followed by number;
     * on refusal, it only closes that dialog.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            //执行打电话操作
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setData(Uri.parse("tel:" + number));
            intent.setAction(Intent.ACTION_CALL);
            startActivity(intent);

        }

        @Override
        public void forbitPermissons() {
            PermissionsUtils.getInstance().dismissDialog();

        }
    };

    /**
     * Stays null until the first reply whose result is "0"; both onClick and the handler read it.
     */
    ServicePotBean bean;
    /**
     * Created during construction on the main thread, so its messages run on the main looper and
     * may update views.
     */
    private Handler handler = new Handler() {

        @Override

        public void handleMessage(Message msg) {
            switch (msg.what) {

                case XUtilsHelper.FAILURE:
                    showToast(ServicePotDetail.this, "与服务器连接异常，请稍后再试！");
                    break;


                case XUtilsHelper.SUCCESS:
                    try {
                        // getString throws on any missing key, so parsing stops before any view is
                        // filled and the error is only printed.
                        JSONObject object = new JSONObject(msg.obj.toString());
                        if (object.getString("result").equals("0")) {
                            bean = new ServicePotBean();
                            bean.setPotName(object.getString("name"));
                            bean.setBussinesshour(object.getString("business_hours"));
                            // The reply's "ypo" is stored as latitude and "xpo" as longitude.
                            bean.setLat(object.getString("ypo"));
                            bean.setLog(object.getString("xpo"));
                            bean.setServiceType(object.getString("service_type"));
                            bean.setPotPhone(object.getString("tel"));
                            bean.setPotType(object.getString("type"));
                            bean.setPotAdress(object.getString("address"));
                            bean.setService(object.getString("serv_type"));
                            bean.setRoute(object.getString("route"));
                            service_adreess.setText(bean.getPotAdress());
                            service_name.setText(bean.getPotName());
                            type.setText(bean.getPotType());
                            service_type.setText(bean.getServiceType());
                            bussiness_hour.setText(bean.getBussinesshour());
                            scope.setText(bean.getService());
                            traffic.setText(bean.getRoute());
                            service_phone.setText(bean.getPotPhone());

                        } else {
                            // A non-"0" result shows the server's "msg" text and leaves bean
                            // unchanged.
                            showToast(ServicePotDetail.this, object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Builds the request with the trcode, the login name SM2-encrypted with AppConsts.Pbk, an
     * empty branch_name, the outlet id and the session id, then hands it to baseHttp with 1 and
     * the handler.
     */
    private void http() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("trcode", "C006");
            obj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            obj.put("branch_name", "");
            obj.put("id", id);
            obj.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(obj, 1, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }
}
