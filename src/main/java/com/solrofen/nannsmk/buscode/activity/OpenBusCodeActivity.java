package com.solrofen.nannsmk.buscode.activity;

import android.view.View;
import android.widget.Button;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.buscode.model.OpenBusCodeModel;
import com.solrofen.nannsmk.buscode.view.OpenBusCodeView;
import com.solrofen.nannsmk.wedget.ToolBar;

/**
 * Opens the bus QR ride code: the button asks for the pay password and OpenBusCodeModel sends
 * QM02; on success the model stores code_flag "0" and moves on to BusCodeActivity.
 */
public class OpenBusCodeActivity extends BaseActivity implements OpenBusCodeView {
    ToolBar toolBar;
    Button but;
    OpenBusCodeModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_buscode;
    }

    @Override
    protected void init() {
        toolBar = findViewById(R.id.tool_bar);
        but = findViewById(R.id.but);
        toolBar.setTitle("乘车码");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        model = new OpenBusCodeModel(this, this);
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model enables the button again when the keypad closes or a reply arrives.
                but.setEnabled(false);
                model.keboard2();
            }
        });
    }

    @Override
    public Button getBut() {
        return but;
    }
}
