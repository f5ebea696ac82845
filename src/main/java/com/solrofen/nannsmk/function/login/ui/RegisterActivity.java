/*
 * Shows the sign-up screen, with two registration forms, phone-based and nickname-based, as tabs
 * that a radio group switches between. init sets the toolbar title, back icon and back action, and
 * then builds the tab list. FragmentTabUtil places the chosen fragment in R.id.container, and the
 * first tab is shown at start.
 */
package com.solrofen.nannsmk.function.login.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.utils.FragmentTabUtil;
import com.solrofen.nannsmk.wedget.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.button1)
    RadioButton button1;
    @BindView(R.id.button2)
    RadioButton button2;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * The order in this list gives the tab index: index 0 is the phone form and index 1 is the
     * nickname form.
     */
    private List<Fragment> mFragmentList;
    FragmentTabUtil tabUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        toolBar.setTitle("注册");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        initData();
    }

    private void initData() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(PhoneRegisterFragment.newInstance());
        mFragmentList.add(NickRegisterFragment.newInstance());
        tabUtil = new FragmentTabUtil(getSupportFragmentManager(), mFragmentList, R.id.container, radioGroup);
        // Index 0 shows the phone form first.
        tabUtil.displayFragment(0);
    }
}
