/*
 * Supplies one TabFragment page per tab, titled with the tab's name and created with its name
 * alias and position. Only the page at the index given to the constructor also receives the
 * sub-component list; the other pages get just the alias and position. The tabs list is kept by
 * reference, and getCount follows its size.
 */
package com.valrotia.store.ui.adapters.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrotia.store.ui.fragment.TabFragment;
import com.valrotia.store.ui.model.component.SubComponentDataModel;
import com.valrotia.store.ui.model.component.TabComponentData;

import java.util.ArrayList;

public class TabsFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<TabComponentData> tabs;
    /**
     * An index outside 0 to getCount() - 1 means no page receives the sub-component list.
     */
    private final int selectedIndex;
    private final ArrayList<SubComponentDataModel> subComponentData;

    public TabsFragmentStatePagerAdapter(FragmentManager fm,
                                         ArrayList<TabComponentData> tabs,
                                         int indexToSelect,
                                         ArrayList<SubComponentDataModel> subComponentData) {
        super(fm);
        this.tabs = tabs;
        this.selectedIndex = indexToSelect;
        this.subComponentData = subComponentData;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == selectedIndex) {
            // This runs again whenever the pager recreates this page, and each time it passes the
            // same list.
            fragment = TabFragment.newInstance(tabs.get(position).getNameallias(), position, subComponentData);
        } else {
            fragment = TabFragment.newInstance(tabs.get(position).getNameallias(), position);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from getName, while the fragments are given getNameallias.
        return tabs.get(position).getName();
    }
}
