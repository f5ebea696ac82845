/*
 * Confirms a successful card binding and sends the user to MainActivity with the "flagpage" extra
 * set to "1". The toolbar back image, the confirm button and the device back key all go through
 * setBack. The message text depends on an optional "verify_way" extra, which is read once in init.
 */
package com.solrofen.nannsmk.function.cardmange.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.wedget.ToolBar;

/**
 * 绑定市民卡成功
 */

public class BlindCardScuessActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.comfir)
    Button comfir;
    @BindView(R.id.text)
    TextView text;
    String verify_way;

    @Override
    protected void init() {
        toolBar.setTitle("卡片绑定成功");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.setLeftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBack();
            }
        });
        Intent intent = getIntent();
        verify_way = intent.getStringExtra("verify_way");
        // With no extra, or with "04", the layout's own text stays; any other value replaces it.
        if (verify_way != null) {
            if (!verify_way.equals("04")) {
                text.setText("实名认证成功");
            }
        }
    }

    /**
     * 确定
     */
    @OnClick(R.id.comfir)
    public void onViewClicked() {
        setBack();
    }

    /**
     * Starts MainActivity and finishes this screen so it is not left on the back stack.
     */
    private void setBack() {
        Intent intent = new Intent(getApplicationContext(),
                MainActivity.class);
        intent.putExtra("flagpage", "1");
        startActivity(intent);
        BlindCardScuessActivity.this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blind_scuess;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that it leads to the same screen as the buttons instead of
        // the previous activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
