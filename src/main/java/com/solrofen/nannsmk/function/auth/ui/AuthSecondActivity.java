/*
 * Lets the user pick a verification method from a grid built from the list extra, then routes to
 * that flow. The name, cert and cert_type extras are passed on to the chosen screen. "04" opens
 * CardAuthActivity and "02" opens SecurityAuthMessageActivity, and each of these closes this
 * screen. "01" first asks AuthSecondModel for an action number; getActionNoOnScuess then builds a
 * URL and opens AuthWebviewActivity, keeping this screen on the back stack.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.auth.adapter.AuthStyleAdapter;
import com.solrofen.nannsmk.function.auth.bean.ActionNoResponly;
import com.solrofen.nannsmk.function.auth.bean.AuthQueryResponly;
import com.solrofen.nannsmk.function.auth.model.AuthSecondModel;
import com.solrofen.nannsmk.function.auth.view.AuthSecondView;
import com.solrofen.nannsmk.wedget.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class AuthSecondActivity extends BaseActivity implements AuthSecondView {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.grid)
    GridView grid;
    AuthSecondModel model;
    List<AuthQueryResponly.ListBean> list = new ArrayList<>();
    AuthStyleAdapter adapter;
    String name,cert,cert_type;
    @Override
    protected int getLayoutId() {
        return (R.layout.activity_auth_second);
    }

    @Override
    protected void init() {
        model = new AuthSecondModel(this, this);
        toolBar.setTitle("实名认证");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        // Replaces the empty list set at the field; the cast is unchecked, so the caller must put
        // a serializable list of AuthQueryResponly.ListBean under "list".
        list = (List<AuthQueryResponly.ListBean>) getIntent().getSerializableExtra("list");
        name = getIntent().getStringExtra("name");
        cert = getIntent().getStringExtra("cert");
        cert_type = getIntent().getStringExtra("cert_type");
        adapter = new AuthStyleAdapter(this, list);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a tile whose verify_way isn't "04", "01" or "02" does nothing.
                if(list.get(i).getVerify_way().equals("04")){
                    Intent intent = new Intent(AuthSecondActivity.this,CardAuthActivity.class);
                    intent.putExtra("name",name);
                    intent.putExtra("cert",cert);
                    intent.putExtra("cert_type",cert_type);
                    startActivity(intent);
                    finish();
                }else if(list.get(i).getVerify_way().equals("01")){
                    // Asynchronous; the result comes back through getActionNoOnScuess or
                    // getActionNoOnFail.
                    model.getActionNo();
                }else if(list.get(i).getVerify_way().equals("02")){
                    Intent intent = new Intent(AuthSecondActivity.this, SecurityAuthMessageActivity.class);
                    intent.putExtra("name",name);
                    intent.putExtra("cert",cert);
                    intent.putExtra("cert_type",cert_type);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void getActionNoOnScuess(ActionNoResponly response) {
        // The response values are joined as given onto Constant.auth_url, so that constant must
        // end where "appId=" can follow. For example, client id X and action number Y give
        // auth_url + "appId=X&certType=zhima&expTransactionId=Y&notifyURL=null&schemesURL=…".
        String auth_url = Constant.auth_url + "appId=" + response.getClient_id() + "&certType=zhima&expTransactionId=" + response.getAction_no() + "&notifyURL=null&schemesURL=com.solrofen.nannsmk.function.auth.ui.AuthWebviewActivity";
        Intent intent = new Intent(this, AuthWebviewActivity.class);
        intent.putExtra("url", auth_url);
        intent.putExtra("name",name);
        intent.putExtra("cert",cert);
        // The action number travels separately so the web screen can query the outcome later;
        // cert_type isn't forwarded on this path.
        intent.putExtra("action_no",response.getAction_no());
        startActivity(intent);
    }

    @Override
    public void getActionNoOnFail(String msg) {
        showToast(msg);
    }

}
