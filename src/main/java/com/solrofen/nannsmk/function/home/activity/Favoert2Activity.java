/*
 * Lets the user choose hobbies from category groups shown in an ExpandableListView that stays
 * fully expanded. The FavourtBean passed in the intent extra "bean" holds the selection state. The
 * adapter reports taps through ItemClick, which flips an item's selected flag between "1" (off)
 * and "0" (on), caps the number of items on at 10, and then hands the list back to the adapter.
 * Save checks that every group has at least one item on, joins the chosen hobby ids with commas
 * and submits them through FavourtModel. addScuess closes the screen and shows the response
 * message.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.home.adapter.Favourt2Adapter;
import com.solrofen.nannsmk.function.home.bean.FavourtBean;
import com.solrofen.nannsmk.function.home.model.FavourtModel;
import com.solrofen.nannsmk.function.home.view.AddAddressView;
import com.solrofen.nannsmk.wedget.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class Favoert2Activity extends BaseActivity implements Favourt2Adapter.ClickCallBack, AddAddressView {


    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    private List<String> timelist = new ArrayList<>();
    private List<FavourtBean.ListBean.ItemListBean> infolist = new ArrayList<>();
    Favourt2Adapter adapter;
    @BindView(R.id.listview)
    ExpandableListView listview;

    FavourtBean bean;
    FavourtModel model;
    /**
     * Reset to empty on each save, so ids from an earlier save are not carried over.
     */
    String hobbyIds = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favourt2;
    }

    @Override
    protected void init() {
        toolBar.setTitle("我的爱好");
        toolBar.back(this);
        toolBar.setRightTv("保存");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            //判断每个分类下是否至少选择了一项

                int a = 0;
                // a counts the groups with at least one item flagged "0"; for example, three
                // groups with picks in only two give a = 2, which is not equal to 3, so the toast
                // shows.
                for (int i = 0 ;i < bean.getList().size();i++){
                    int b = 0;
                    for (int j = 0 ;j < bean.getList().get(i).getItem_list().size();j++){
                        if(bean.getList().get(i).getItem_list().get(j).getSelected().equals("0")){
                            b = 1;
                        }
                    }
                    if(b == 1){
                        a++;
                    }
                }
                if(a ==  bean.getList().size()){
                    //不为空
                    hobbyIds = "";
                    for (int i = 0 ;i < bean.getList().size();i++){

                        for (int j = 0 ;j < bean.getList().get(i).getItem_list().size();j++){
                            if(bean.getList().get(i).getItem_list().get(j).getSelected().equals("0")){
                                // Each chosen id gets a trailing comma, so ids 4 and 7 build
                                // "4,7,", and the substring below drops the last comma to send
                                // "4,7".
                                hobbyIds = hobbyIds + bean.getList().get(i).getItem_list().get(j).getHobby_id() + ",";

                            }
                        }
                    }
                    model.sumbitFavourt(hobbyIds.substring(0,hobbyIds.length()-1));
                }else{
                    showToast("每个分类请至少选择一项");
                }
            }
        });
        model = new FavourtModel(this, this);
        // The extra must be present, because bean is dereferenced right away to build the adapter
        // and again in the save handler.
        bean = (FavourtBean) getIntent().getSerializableExtra("bean");
        adapter = new Favourt2Adapter(bean.getList(), this, this);
        listview.setAdapter(adapter);
        listview.setGroupIndicator(null);
        /** 展开所有group */
        int groupCount = listview.getCount();
        // The count is read once before the loop, so expanding groups inside the loop does not
        // move its bound.
        for (int i = 0; i < groupCount; i++) {
            listview.expandGroup(i);
        }
        /** 去掉所有group的点击事件 */
        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes the group click, so the groups cannot be collapsed.
                return true;
            }
        });
    }


    @Override
    public void ItemClick(int position1, int position2) {

        String yes = bean.getList().get(position1).getItem_list().get(position2).getSelected();
        if(yes.equals("1")){
            // s counts the items already on across all groups, and turning one on is allowed only
            // while s < 10; with 9 on, the tenth is accepted, and with 10 on, the toast shows.
            int s = 0;
            for (int i = 0 ;i < bean.getList().size();i++){
                for (int j = 0 ;j < bean.getList().get(i).getItem_list().size();j++){
                    if(bean.getList().get(i).getItem_list().get(j).getSelected().equals("0")){
                        s++;
                    }
                }
            }
            if(s < 10){
                bean.getList().get(position1).getItem_list().get(position2).setSelected("0");
            }else{
                showToast("最多可以选择10项");
            }
        }else if(yes.equals("0")){
            // Turning an item off has no limit; a flag that is neither "0" nor "1" leaves the item
            // unchanged.
            bean.getList().get(position1).getItem_list().get(position2).setSelected("1");
        }

        // The whole list is handed back after every tap so the adapter redraws the new flags.
        adapter.setAlllist(bean.getList());
    }

    @Override
    public void addScuess(BaseResponly baseResponly) {
        finish();
        showToast(baseResponly.getMsg());
    }

    @Override
    public void addFailure(String msg) {
        showToast(msg);
    }
}
