/*
 * Renders the menus passed to newInstance() as a four-column grid. Taps are handed to the host
 * activity's menuClick, so this page holds no menu logic of its own.
 */
package com.solrofen.nannsmk.function.home.fragment.otherFragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseFragment;
import com.solrofen.nannsmk.function.home.activity.FunctionMenuActivity;
import com.solrofen.nannsmk.function.home.adapter.MenuAdapter;
import com.solrofen.nannsmk.function.home.bean.MenuBean;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.RecyclerViewItemClickListener;

import java.util.ArrayList;

/**
 * 全部菜单页的一页：一个范围（scope）的菜单，四列
 */
public class MenuFragment extends BaseFragment {
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;

    public static MenuFragment newInstance(ArrayList<MenuBean> list, String scopeValue, String scopeName) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        args.putString("scope_value", scopeValue);
        args.putString("scope_name", scopeName);
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu_page;
    }

    @Override
    protected void init() {
        // A fresh adapter is built on every init(), so a repeated init() rebuilds the grid from
        // the arguments instead of keeping earlier state.
        MenuAdapter adapter = new MenuAdapter(getContext(), R.layout.item_menu);
        rvMenu.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvMenu.setAdapter(adapter);
        ArrayList<MenuBean> list = getArguments().getParcelableArrayList("list");
        // The list comes straight from the arguments with no filtering; if there is no "list",
        // null is passed to update().
        adapter.update(list);
        adapter.addItemClickListener(new RecyclerViewItemClickListener<MenuBean>() {
            // The cast requires the host to be FunctionMenuActivity; hosted by any other activity,
            // a tap throws ClassCastException.
            @Override
            public void itemClick(MenuBean item, int position) {
                ((FunctionMenuActivity) getActivity()).menuClick(item, position);
            }
        });
    }
}
