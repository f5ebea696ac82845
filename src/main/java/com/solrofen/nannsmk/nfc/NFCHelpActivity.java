/*
 * Shows a fixed NFC top-up FAQ as an expandable list. init builds group_list with six headings and
 * item_list with six one-entry child lists in the same order, so group i expands to
 * item_list.get(i), and then hands both lists to MyExpandableListViewAdapter. ChooseGroup lets a
 * group expand only when its child list is non-empty, and ChooseChild leaves child clicks to the
 * list's default handling.
 */
package com.solrofen.nannsmk.nfc;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.MyExpandableListViewAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NFCHelpActivity extends BaseTypeActivity{

    private List<String> group_list,item_lt,item_lt2,item_lt3,item_lt4,item_lt5,item_lt6,item_lt7;
    private List<List<String>> item_list;
    TextView titileTxt;
    private MyExpandableListViewAdapter adapter;
    ExpandableListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfchelp);
        init();
        initlayout();

    }
    @Override
    public void init() {
        //控件对象实例化
        titileTxt=(TextView) findViewById(R.id.top_action_title);
        titileTxt.setText("NFC常见问题");
        list = (ExpandableListView) findViewById(R.id.help_list);

        // Headings are matched to answers by position. Adding a heading here needs a matching list
        // in item_list at the same index, or ChooseGroup's item_list.get goes out of range.
        group_list= new ArrayList<String>();
        group_list.add("业务介绍");
        group_list.add("业务开通");
        group_list.add("充值到账时间");
        group_list.add("充值失败");
        group_list.add("NFC充值适配机型表");
        group_list.add("NFC故障处理");

        item_lt=new ArrayList<String>();
        item_lt.add("\t\t\t\t NFC充值市民卡功能是指市民通过指定型号的安卓系统手机的NFC功能，为星河卡进行网络充值。");

        item_lt2=new ArrayList<String>();
        item_lt2.add("\t\t\t\t 下载星河卡APP，登录APP并完成实名认证后即可使用NFC充值市民卡功能啦！");

        item_lt3=new ArrayList<String>();
        item_lt3.add("\t\t\t\t 充值成功后实时到账，即充即用。");

        item_lt4=new ArrayList<String>();
        item_lt4.add("\t\t\t\t 充值失败后我们会在3个工作日内将充值款项退回至您原市民卡账户。");

        item_lt5=new ArrayList<String>();
        // The table columns in this entry depend on the spaces and tabs inside the string, so
        // editing a row means keeping those widths.
        item_lt5.add("\t\t\t\t 经过测试，以下机型使用效果较好，其他持NFC功能的手机同样可以尝试使用。\n" +
                "          手机品牌                            型号 \n" +
                "\t\t\t\t\t    小米                                小米5\n" +
                "\t\t\t\t\t    华为                                荣耀8\n" +
                "\t\t\t\t\t    华为                                mate8\n" +
                "\t\t\t\t\t    华为                                mate9\n");

        item_lt6=new ArrayList<String>();
        item_lt6.add("\t\t\t\t 部分手机长时间开启NFC功能会导致NFC功能出现故障，请重启NFC功能再次尝试NFC充值功能。");

        // The order of these adds must follow group_list exactly.
        item_list= new ArrayList<List<String>>();
        item_list.add(item_lt);
        item_list.add(item_lt2);
        item_list.add(item_lt3);
        item_list.add(item_lt4);
        item_list.add(item_lt5);
        item_list.add(item_lt6);

        // Passing null removes the default expand arrow from every group.
        list.setGroupIndicator(null);
        list.setOnGroupClickListener(new ChooseGroup());
        list.setOnChildClickListener(new ChooseChild());
        adapter = new MyExpandableListViewAdapter(NFCHelpActivity.this, group_list, item_list);
        list.setAdapter(adapter);

    }

    /**
     * 自定义的分组列表点击监听器，注意这里必须是OnGroupClickListener而不是OnGroupCollapseListener。
     */

    private class ChooseGroup implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            //如果点击的组的子项有数据，则弹开或关闭各组，否则点击各组子项为空
            if (!item_list.get(groupPosition).isEmpty()) {
                return false;
            }else return true;
        }
    } // end of ChooseGroup class

    /**
     * 自定义的列表子项点击监听器，不弹出任何东西
     */
    private class ChooseChild implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Returning false leaves the click unconsumed and adds no action of its own.
            return false;
        }
    }  // end of ChooseChild class

    @Override
    public void setback() {
        finish();
    }

    /**
     * The analytics page start here pairs with the page end in onPause under the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 友盟
        MobclickAgent.onPageStart("NFCHelpActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟
        MobclickAgent.onPageEnd("NFCHelpActivity");
    }

    @Override
    public void setIntent() {

    }
}
