/*
 * Hosts five ticket tabs in one fragment container and switches between them. init sets up the
 * toolbar and then calls initData and initView. initData builds the five fragments. initView picks
 * a starting tab from the "jump_flag" intent extra. After that, taps on button1 to button5 go
 * through onViewClicked. It calls displayFragment to swap the container's fragment and
 * setTabSelector to mark the button and retitle the toolbar. The toolbar's right image opens a
 * popup menu built by pupWin, and the window stays dimmed until that popup is dismissed.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.buscode.activity.BusUsualQuestionActivity;
import com.solrofen.nannsmk.utils.FragmentTabUtil;
import com.solrofen.nannsmk.wedget.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、我的票务
 * 2、票务商城
 * 3、乘车记录
 * 4、票务兑换
 * 5、已失效票务
 */
public class TicketIndexActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.button1)
    RadioButton button1;
    @BindView(R.id.button2)
    RadioButton button2;
    @BindView(R.id.button3)
    RadioButton button3;
    @BindView(R.id.button4)
    RadioButton button4;
    @BindView(R.id.button5)
    RadioButton button5;
    @BindView(R.id.tool_bar_right_tv)
    TextView toolBarRightTv;
    @BindView(R.id.tool_bar_right_image)
    ImageView toolBarRightImage;
    /**
     * Set in init and used by obtainFragmentTransaction, so no transaction can be started before
     * init runs.
     */
    private FragmentManager fm;
    /**
     * Index order matches the tab order: 0 my tickets, 1 market, 2 ride records, 3 exchange, 4
     * expired tickets. displayFragment and onViewClicked rely on this order.
     */
    private List<Fragment> mFragmentList;
    /**
     * Stays -1 until displayFragment first runs, then holds the index it was last given.
     */
    public int currentTab = -1;
    FragmentTabUtil tabUtil;
    /**
     * Holds the window attributes from the last pupWin call, with alpha already set to 0.5.
     */
    WindowManager.LayoutParams lp;
    View contentView;
    private PopupWindow pupwin;
    int jump_flag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_index;
    }

    @Override
    protected void init() {
        fm = getSupportFragmentManager();
        // Initial title, shown before any tab is selected; setTabSelector overwrites it later.
        toolBar.setTitle("我的票务");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        toolBar.setRightImg(R.mipmap.gengduo_icon2x);
        // Each tap builds a fresh popup, which dims the window, and then shows it under the right
        // image, offset 10 pixels right and 10 down.
        toolBar.setRightIvClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pupWin();
                pupwin.showAsDropDown(toolBarRightImage, 10, 10);
            }
        });
        getIntent().getStringExtra("market");
        // initData must run before initView, because initView may call displayFragment, which
        // reads mFragmentList. In the other order that read would throw a NullPointerException.
        initData();
        initView();
    }

    private void initView() {
        // A missing extra defaults to 0. For example, 3 opens tab 1 and 1 opens tab 0. Any other
        // value, including 0, shows no fragment and selects no button until the user taps one.
        jump_flag = getIntent().getIntExtra("jump_flag", 0);
        if (jump_flag == 3) {
            displayFragment(1);
            setTabSelector(1);
            return;
        }

        if (jump_flag == 1) {
            displayFragment(0);
            setTabSelector(0);
        }

    }

    private void initData() {
        // Each fragment is created once here and reused each time its tab is shown again.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(TicketMainFragment.newInstance());
        mFragmentList.add(TicketMarketFragment.newInstance());
        mFragmentList.add(TicketOrderFragment.newInstance());
        mFragmentList.add(TicketExChangeFragment.newInstance());
        mFragmentList.add(UselessTicketFragment.newInstance());
    }

    /**
     * Builds a new popup on every call, and ends by dimming the window to half opacity before the
     * caller shows the popup.
     */
    private void pupWin() {
        contentView = LayoutInflater.from(this).inflate(R.layout.buscode_pupwin, null);
        pupwin = new PopupWindow(contentView);
        // Restores full opacity whenever the popup closes, whether by an outside touch or by
        // dismiss(), undoing the dimming done at the end of this method.
        pupwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // The first entry is relabelled here and opens QuestionActivity with type "01"; the popup
        // is left open when that activity starts.
        TextView warn = contentView.findViewById(R.id.bus_recoder);
        warn.setText("使用说明");
        warn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TicketIndexActivity.this, QuestionActivity.class);
                intent.putExtra("type", "01");
                startActivity(intent);
            }
        });
        TextView question = contentView.findViewById(R.id.bus_question);
        // The second entry opens BusUsualQuestionActivity with type "0223" and then dismisses the
        // popup, which also triggers the opacity restore.
        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TicketIndexActivity.this, BusUsualQuestionActivity.class);
                intent.putExtra("type", "0223");
                startActivity(intent);
                pupwin.dismiss();
            }
        });
        pupwin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        pupwin.setFocusable(true);
        // A non-null background lets setOutsideTouchable take effect, so touches outside the popup
        // close it.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
        lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * replace removes whatever fragment is in R.id.container and adds the chosen one, so only one
     * tab is attached at a time. Re-showing a tab recreates its view, which runs its onResume
     * again. curTab must be 0 to 4, or get throws IndexOutOfBoundsException. currentTab is updated
     * right after commit is requested, not after the transaction has actually run.
     */
    public void displayFragment(int curTab) {
        FragmentTransaction ft = obtainFragmentTransaction();
        Fragment fragment = mFragmentList.get(curTab);
        ft.replace(R.id.container, fragment);
        ft.show(fragment);
        ft.commit();
        currentTab = curTab;
    }

    private FragmentTransaction obtainFragmentTransaction() {
        return fm.beginTransaction();
    }


    /**
     * Maps each button to its tab index. A tap on the tab that is already showing still replaces
     * the fragment with itself.
     */
    @OnClick({R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button1://我的票务
                displayFragment(0);
                setTabSelector(0);
                break;
            case R.id.button2://票务商城
                displayFragment(1);
                setTabSelector(1);
                break;
            case R.id.button3://乘车记录
                displayFragment(2);
                setTabSelector(2);
                break;
            case R.id.button4://票务兑换
                displayFragment(3);
                setTabSelector(3);
                break;
            case R.id.button5://已失效票务
                displayFragment(4);
                setTabSelector(4);
                break;
        }
    }

    /**
     * Leaves exactly one of the five buttons selected and sets the matching title. Selection is
     * kept with setSelected, not with the RadioGroup's checked state. An index outside 0 to 4
     * changes nothing.
     */
    private void setTabSelector(int i) {
        switch (i) {
            case 0:
                button1.setSelected(true);
                button2.setSelected(false);
                button3.setSelected(false);
                button4.setSelected(false);
                button5.setSelected(false);
                toolBar.setTitle("我的票务");
                break;
            case 1:
                button1.setSelected(false);
                button2.setSelected(true);
                button3.setSelected(false);
                button4.setSelected(false);
                button5.setSelected(false);
                toolBar.setTitle("票务商城");
                break;
            case 2:
                button1.setSelected(false);
                button2.setSelected(false);
                button3.setSelected(true);
                button4.setSelected(false);
                button5.setSelected(false);
                toolBar.setTitle("乘车记录");
                break;
            case 3:
                button1.setSelected(false);
                button2.setSelected(false);
                button3.setSelected(false);
                button4.setSelected(true);
                button5.setSelected(false);
                toolBar.setTitle("票务兑换");
                break;
            case 4:
                button1.setSelected(false);
                button2.setSelected(false);
                button3.setSelected(false);
                button4.setSelected(false);
                button5.setSelected(true);
                toolBar.setTitle("已失效票务");
                break;
        }
    }
}
