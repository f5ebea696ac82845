/*
 * Shows the user's saved delivery addresses and lets them pick one, set a default, edit one or add
 * a new one. model.http() is called on every resume, after a default change and after a finished
 * edit, and queryAddress parses the JSON it receives into bean, which feeds a fresh adapter. Row
 * taps and row buttons index into bean's list by position, so that list must match the rows the
 * adapter shows.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.model.AddressBean;
import com.solrofen.nannsmk.applycard.model.AddressManagerModel;
import com.solrofen.nannsmk.applycard.view.AddressView;
import com.solrofen.nannsmk.utils.FastJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends BaseTypeActivity implements AddressView, AddressAdapter.onItemDeleteListener {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.add_but)
    Button addBut;
    AddressManagerModel model;
    AddressAdapter adapter;
    /**
     * Last parsed address response; null after a finished edit until the next queryAddress
     * arrives.
     */
    AddressBean bean;
    @BindView(R.id.tx_nomessage)
    TextView txNomessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresslist);
        ButterKnife.bind(this);
        initlayout();
        // init() builds model here, before onResume first runs, so onResume always has a model to
        // call.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the add screen, which is started without a
        // result, still refreshes the list.
        model.http();
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        setTitle("收货地址");
        model = new AddressManagerModel(this, this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("address_id", bean.getList().get(position).getAddress_id());
                // Address, newline, receiver name, two spaces, phone; e.g. "12 Oak St", "Li" and
                // "555" give "12 Oak St\nLi  555".
                intent.putExtra("address", bean.getList().get(position).getAddress() + "\n" + bean.getList().get(position).getReceipt_name() + "  " + bean.getList().get(position).getTel());
                setResult(3, intent);
                finish();
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void queryAddress(String json) {
        bean = FastJsonUtils.jsonString2Bean(json, AddressBean.class);
        // A null or empty list shows the no-message text; an adapter is still set, so the old rows
        // are replaced.
        if (bean.getList() == null || bean.getList().size() == 0) {
            txNomessage.setVisibility(View.VISIBLE);
        } else {
            txNomessage.setVisibility(View.GONE);
        }
        // A new adapter per response, so the delete listener is registered again on each one.
        adapter = new AddressAdapter(bean, this);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemDeleteClickListener(this);
    }

    @Override
    public void defualtAddress(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // "0" reloads so the new default shows, "999996" opens the login dialog, and any other
            // result or unparsable JSON changes nothing on screen.
            if (object.getString("result").equals("0")) {
                model.http();
            } else if (object.getString("result").equals("999996")) {
                loginDialog(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteClick(int position, int type) {
        // type 2 makes this row the default; any other type opens AddAdressActivity with
        // address_flag "1" for this address id.
        if (type == 2) {
            model.SetDefaultAddress(bean.getList().get(position).getAddress_id());
        } else {
            Intent intent = new Intent(this, AddAdressActivity.class);
            intent.putExtra("address_id", bean.getList().get(position).getAddress_id());
            intent.putExtra("address_flag", "1");
            startActivityForResult(intent, 2);
        }
    }

    @OnClick(R.id.add_but)
    public void onViewClicked() {
        Intent intent = new Intent(this, AddAdressActivity.class);
        // address_flag "2" and no address id; started without a result, so onResume's reload picks
        // up the new entry.
        intent.putExtra("address_flag", "2");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 on request 2 clears the rows before reloading; other results keep the
        // old rows until onResume's reload answers.
        if (requestCode == 2 && resultCode == 1) {
            bean = null;
            list.setAdapter(null);
            model.http();
        }
    }
}
