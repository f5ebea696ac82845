/*
 * Shows a list of cards handed over by the previous screen, under a toolbar with a "more" popup
 * menu. init reads the "opened_card" extra as a list of ToOpenListBean and gives it to
 * BusCardResultAdapter on unopennedList. The confirm button only finishes the screen. pupWin
 * builds the same menu as the agreement screen: a range entry to SearchLineActivity and a question
 * entry to BusUsualQuestionActivity, with the window dimmed while it shows.
 */
package com.solrofen.nannsmk.function.linkaccount.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.buscode.activity.BusUsualQuestionActivity;
import com.solrofen.nannsmk.function.linkaccount.adapter.BusCardResultAdapter;
import com.solrofen.nannsmk.function.linkaccount.bean.CardListResponly;
import com.solrofen.nannsmk.wedget.ToolBar;

import java.util.List;

public class ResultActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.unopenned_list)
    ListView unopennedList;
    @BindView(R.id.comfir)
    Button comfir;
    /**
     * Holds the list read from the intent. The same reference is passed to the adapter.
     */
    List<CardListResponly.ToOpenListBean> list2;
    @BindView(R.id.tool_bar_right_tv)
    TextView toolBarRightTv;
    private PopupWindow pupwin;
    View contentView;
    WindowManager.LayoutParams lp;
    @Override
    protected void init() {
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        toolBar.setTitle("账户公交支付");
        //更多按钮
        toolBar.setRightTv("更多", R.color.white,this);
        // Each tap rebuilds the popup and anchors it 10 px right of and below toolBarRightTv.
        toolBar.setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pupWin();
                pupwin.showAsDropDown(toolBarRightTv, 10, 10);
            }
        });

        // Unchecked cast: the sender must have put a serializable list of ToOpenListBean under
        // this key. If the extra is absent, the value is null and the adapter receives null.
        list2 = (List<CardListResponly.ToOpenListBean>)getIntent().getSerializableExtra("opened_card");
        BusCardResultAdapter adapter=new BusCardResultAdapter(this,list2);
        unopennedList.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buscard_result;
    }

    /**
     * Bound to the comfir button. Finishing returns to the screen below in the back stack.
     */
    @OnClick(R.id.comfir)
    public void onViewClicked() {
        finish();
    }


    private void pupWin() {
        contentView = LayoutInflater.from(ResultActivity.this).inflate(R.layout.buscode_pupwin, null);
        pupwin = new PopupWindow(contentView);
        // Sets window alpha back to 1 after any dismissal, undoing the 0.5 set at the end of this
        // method.
        pupwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ResultActivity.this.getWindow().getAttributes();//获取当前窗体参数
                lp.alpha = 1f;//设置透明度
                getWindow().setAttributes(lp);
            }
        });
        TextView recoder = (TextView) contentView.findViewById(R.id.bus_recoder);
        recoder.setText("使用范围");
        recoder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResultActivity.this, SearchLineActivity.class);
                startActivity(intent);
            }
        });
        TextView question = contentView.findViewById(R.id.bus_question);
        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResultActivity.this, BusUsualQuestionActivity.class);
                intent.putExtra("type", "0214");
                startActivity(intent);
                // Dismissing after starting the question screen clears the dim. The range entry
                // above leaves the popup open.
                pupwin.dismiss();
            }
        });
        pupwin.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        pupwin.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        pupwin.setFocusable(true);
        // A background plus focusable and outside-touchable allow dismissal by an outside tap or
        // the back key.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
        lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }
}
