/*
 * Shows one scope's addable menus in a four-column grid and keeps that grid in step with the edit
 * screen through EventBus. init() fills the adapter from the "list" argument. A tap removes the
 * item locally before posting it, and the add subscriber puts an item back only when its
 * scope_value equals this page's. Registration happens at the end of init() and is undone in
 * onDestroy(), so events reach the page only between those two points.
 */
package com.solrofen.nannsmk.function.home.fragment.otherFragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseFragment;
import com.solrofen.nannsmk.function.home.adapter.EditMenuAdapter;
import com.solrofen.nannsmk.function.home.bean.AddEvent;
import com.solrofen.nannsmk.function.home.bean.MenuBean;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.RecyclerViewItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑常用菜单页的一页：一个范围（scope）里还不是常用的菜单（custom_seleted 不为 "1"），都带加号。
 * 点一项：AddEvent(1001) 让 FunctionMenuEditActivity 把它加进常用菜单，并从本页移走；
 * 常用菜单里移除一项时 activity 发 AddEvent(1002)，范围相同的页把它加回来。
 */
public class EditMenuFragment extends BaseFragment {
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    /**
     * Created once per instance; the guard in init() relies on it being non-null after the first
     * run.
     */
    private EditMenuAdapter adapter;
    private String scopeValue;

    public static EditMenuFragment newInstance(ArrayList<MenuBean> list, String scopeValue, String scopeName) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        args.putString("scope_value", scopeValue);
        args.putString("scope_name", scopeName);
        EditMenuFragment fragment = new EditMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu_page;
    }

    @Override
    protected void init() {
        // If init() runs again on this instance, returning here keeps the current list, including
        // items moved in or out. It also skips a second register(), which EventBus rejects for an
        // already registered subscriber.
        if (adapter != null) {
            return;
        }
        scopeValue = getArguments().getString("scope_value");
        adapter = new EditMenuAdapter(getContext(), R.layout.item_edit_menu, 666);
        rvMenu.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvMenu.setAdapter(adapter);
        List<MenuBean> items = new ArrayList<>();
        ArrayList<MenuBean> list = getArguments().getParcelableArrayList("list");
        if (list != null) {
            for (MenuBean bean : list) {
                // Items marked "1" are already common menus. The literal is the receiver of
                // equals, so a null custom_seleted counts as not selected and the item is shown.
                if (!"1".equals(bean.getCustom_seleted())) {
                    items.add(bean);
                }
            }
        }
        adapter.update(items);
        adapter.addItemClickListener(new RecyclerViewItemClickListener<MenuBean>() {
            @Override
            public void itemClick(MenuBean item, int position) {
                // Removed from the list the adapter renders, then the whole grid is redrawn; the
                // position argument is not used.
                adapter.getList().remove(item);
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new AddEvent(1001, item));
            }
        });
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void add(AddEvent addEvent) {
        // Every page receives every 1002 event, and the scope_value match keeps a returned item on
        // its own scope's page only. A page created without a scope_value ignores all of them.
        if (addEvent != null && addEvent.getType() == 1002 && addEvent.getMenuBean() != null
                && scopeValue != null && scopeValue.equals(addEvent.getMenuBean().getScope_value())) {
            adapter.addBean(addEvent.getMenuBean());
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with register() in init(); without it EventBus would keep a reference to the
        // destroyed fragment and keep calling add().
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
