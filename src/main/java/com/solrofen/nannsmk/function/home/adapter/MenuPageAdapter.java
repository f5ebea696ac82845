/*
 * Builds one pager page for each MenuListBean, and each page is a fragment showing that group's
 * menu items, titled with the group's scope name. The type given at construction picks the
 * fragment class for every page: 999 gives EditMenuFragment pages and any other value gives
 * MenuFragment pages. As a FragmentStatePagerAdapter it may destroy off-screen fragments and
 * rebuild them later through getItem.
 */
package com.solrofen.nannsmk.function.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solrofen.nannsmk.function.home.bean.MenuListBean;
import com.solrofen.nannsmk.function.home.fragment.otherFragment.EditMenuFragment;
import com.solrofen.nannsmk.function.home.fragment.otherFragment.MenuFragment;

import java.util.ArrayList;
import java.util.List;

public class MenuPageAdapter extends FragmentStatePagerAdapter {
    List<MenuListBean> allMenu;
    int type;

    public MenuPageAdapter(FragmentManager fm, List<MenuListBean> allMenu, int type) {
        super(fm);
        this.allMenu = allMenu;
        this.type = type;
    }


    @Override
    public int getCount() {
        // A null menu list yields zero pages instead of throwing.
        if (allMenu != null){
            return allMenu.size();
        }else {
            return 0;
        }

    }




    @Override
    public Fragment getItem(int position) {

        if (type==999){
            // The raw ArrayList cast needs getList() to return an ArrayList at runtime; any other
            // List type throws ClassCastException.
            return EditMenuFragment.newInstance((ArrayList) allMenu.get(position).getList(),allMenu.get(position).getScope_value(),allMenu.get(position).getScope_name());
        }else {
            return MenuFragment.newInstance((ArrayList) allMenu.get(position).getList(),allMenu.get(position).getScope_value(),allMenu.get(position).getScope_name());
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles come from the same bean whose items fill the page at this position.
        return allMenu.get(position).getScope_name();
    }
}
