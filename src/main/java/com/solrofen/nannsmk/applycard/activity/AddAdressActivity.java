/*
 * Screen for adding or editing one delivery address, with AddAddressModel doing the requests and
 * calling back through the AddAddressView methods. init reads the address_flag extra. A value of
 * "1" means edit: init keeps address_id, shows the delete button and passes the id to the model,
 * and queryAddress then fills the form and the region fields. Submit sends the form with mode 1
 * for edit or 2 for add, and delete sends the id. Every reply is handled the same way: result "0"
 * returns result code 1 and finishes, "999996" opens the login dialog, and any other value shows
 * msg as a toast.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.model.AddAddressModel;
import com.solrofen.nannsmk.applycard.view.AddAddressView;
import com.solrofen.nannsmk.wedget.wheeldiaglog.AddressPickTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAdressActivity extends BaseTypeActivity implements AddAddressView {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.select_address)
    TextView selectAddress;
    @BindView(R.id.adress)
    EditText adress;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.sumbit)
    Button sumbit;
    @BindView(R.id.delete)
    Button delete;

    AddAddressModel model;
    /**
     * Stays empty in add mode, so an add request carries an empty id.
     */
    String address_id = "";
    /**
     * Read from the address_flag extra. The extra must be present, because init and the submit
     * branch both call equals on this value.
     */
    String type;

    /**
     * These defaults are submitted unless a loaded address or a picker result replaces them.
     */
    String provinces="广西壮族自治区",citys="南宁",areas="兴宁";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addadress);
        // Binding must come before init, which uses the delete button.
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        model = new AddAddressModel(this, this);
        setTitle("新建收货地址");
        Intent intent = getIntent();
        type = intent.getStringExtra("address_flag");
        // Only "1" selects edit mode; any other flag value leaves the form empty and the delete
        // button hidden.
        if (type.equals("1")) {
            address_id = intent.getStringExtra("address_id");
            delete.setVisibility(View.VISIBLE);
            model.SetDefaultAddress(address_id);
        }
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }

    @OnClick({R.id.select_address, R.id.sumbit, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_address:
                onAddressPicker();
                break;
            case R.id.sumbit:
                String name1 = name.getText().toString().trim();
                String phone1 = phone.getText().toString().trim();
                String address1 = adress.getText().toString().trim();
                String code1 = code.getText().toString().trim();
                // The trimmed name, phone and street must be non-empty, so whitespace alone counts
                // as empty. The postcode may be blank.
                if (name1.equals("") || phone1.equals("") || address1.equals("")) {
                    showToast(this, "请完善地址信息");
                    return;
                }

                // Mode 1 edits and mode 2 adds. Both pass the same fields, including whatever
                // provinces, citys and areas hold at this moment.
                if (type.equals("1")) {
                    model.editOraddAddress(1, address_id, name1, provinces, citys
                            , areas, address1, phone1, code1);

                } else {

                    model.editOraddAddress(2, address_id, name1, provinces, citys
                            , areas, address1, phone1, code1);
                }

                break;
            case R.id.delete:
                // Guards against an edit launch that supplied no address_id extra.
                if (address_id != null && !address_id.equals("")) {
                    model.delete(address_id);
                } else {
                    showToast(this, "数据错误");
                }

                break;
        }
    }

    @Override
    public void queryAddress(String result) {
        try {
            // A missing key makes getString throw. The catch only prints the trace and leaves the
            // form as it was.
            JSONObject object = new JSONObject(result);
            if (object.getString("result").equals("0")) {
                name.setText(object.getString("receipt_name"));
                phone.setText(object.getString("tel"));

                // Because the region fields are replaced here, a later submit resends the loaded
                // region unless the picker changes it.
                provinces = object.getString("prov");
                citys = object.getString("city");
                areas = object.getString("area");

                // The three names are joined with no separator, e.g. "广西壮族自治区" + "南宁" + "兴宁" shows
                // "广西壮族自治区南宁兴宁".
                selectAddress.setText(provinces + citys + areas);
                adress.setText(object.getString("address"));
                code.setText(object.getString("postcode"));


            } else if (object.getString("result").equals("999996")) {
                loginDialog(this);
            } else {
                showToast(this, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addOrEdit(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.getString("result").equals("0")) {
                Intent intent = new Intent();
                // The starting activity receives result code 1 with an empty intent after an
                // address is saved.
                setResult(1, intent);
                finish();
            } else if (object.getString("result").equals("999996")) {
                loginDialog(this);
            } else {
                showToast(this, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteEdit(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.getString("result").equals("0")) {
                Intent intent = new Intent();
                // Deletion reports back with the same result code 1 as a save.
                setResult(1, intent);
                finish();
            } else if (object.getString("result").equals("999996")) {
                loginDialog(this);
            } else {
                showToast(this, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 省市区选择
     */
    public void onAddressPicker() {
        AddressPickTask task = new AddressPickTask(this);
        // The province and county columns stay visible, and the callback still handles a null
        // county.
        task.setHideProvince(false);
        task.setHideCounty(false);

        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showToast(AddAdressActivity.this, "数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Without a county the province and city are taken and areas is left empty.
                if (county == null) {
                    provinces = province.getAreaName();
                    citys = city.getAreaName();
                    areas = "";
                    selectAddress.setText(province.getAreaName() + city.getAreaName());
                } else {
                    // Submit sends the names stored here, so picking replaces both the defaults
                    // and any loaded region.
                    provinces = province.getAreaName();
                    citys = city.getAreaName();
                    areas = county.getAreaName();
                    selectAddress.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                }
            }
        });
        task.execute("广西壮族自治区", "南宁", "兴宁");
    }


}
