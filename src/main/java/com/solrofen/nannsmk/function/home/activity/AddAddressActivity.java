/*
 * Lets the user set a residence address as a province, a city, an optional county and a free-text
 * detail. init pre-fills the fields from the intent extras provn, city, area and address_detail,
 * and turns the toolbar's right text into a save button. Tapping the region label opens an
 * AddressPickTask picker, whose callback overwrites the three region fields. Save sends the fields
 * through AddAddressModel. As the AddAddressView, the activity closes the screen in addScuess and
 * shows the message in addFailure.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.home.model.AddAddressModel;
import com.solrofen.nannsmk.function.home.view.AddAddressView;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.solrofen.nannsmk.wedget.wheeldiaglog.AddressPickTask;

public class AddAddressActivity extends BaseActivity implements AddAddressView {


    @BindView(R.id.city)
    TextView cityAddress;
    @BindView(R.id.ed_address)
    EditText edAddress;
    @BindView(R.id.tool_bar)
    ToolBar toolBar;

    /**
     * Region parts shared by the intent pre-fill, the picker callback and the save handler; any of
     * them may be null.
     */
    String provnce;
    String city1;
    String area;
    String address_detail;
    AddAddressModel model;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void init() {

        toolBar.setTitle("常住地址");
        toolBar.setRightTv("保存");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        provnce = getIntent().getStringExtra("provn");
        city1 = getIntent().getStringExtra("city");
        area = getIntent().getStringExtra("area");
        address_detail = getIntent().getStringExtra("address_detail");
        edAddress.setText(address_detail);
        // Null parts become empty so that a missing extra never prints "null"; for example, provn
        // and city set with no area shows only those two names, joined with no separator.
        cityAddress.setText((provnce == null ? "" : provnce) + (city1 == null ? "" : city1) + (area == null ? "" : area));
        model = new AddAddressModel(this,this);
        toolBar.setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail is trimmed, so input made only of whitespace counts as empty.
                String detail = edAddress.getText().toString().trim();
                // Only city1 is checked for the region, so a pick with no county still saves, with
                // area null.
                if(TextUtils.isEmpty(city1)){
                    showToast("请选择省市区");
                }else if(TextUtils.isEmpty(detail)){
                    showToast("请输入详细地址");
                }else{
                    model.addAddress(provnce,city1,area,detail);
                }

            }
        });

    }


    @OnClick(R.id.city)
    public void onViewClicked() {
        onAddressPicker();
    }

    public void onAddressPicker() {

        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // When no county is picked, area is cleared so that no earlier value, whether from
                // the intent or a previous pick, is kept.
                if (county == null) {
                    provnce = province.getAreaName();
                    city1 = city.getAreaName();
                    area = null;
                    cityAddress.setText(province.getAreaName() + city.getAreaName());
                } else {
                    provnce = province.getAreaName();
                    city1 = city.getAreaName();
                    area = county.getAreaName();

                    cityAddress.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                }
            }
        });
        task.execute("广西壮族自治区","南宁","兴宁");
    }

    @Override
    public void addScuess(BaseResponly baseResponly) {

        // The response content is not read; success only closes the screen.
        finish();
    }

    @Override
    public void addFailure(String msg) {
        showToast(msg);
    }
}
