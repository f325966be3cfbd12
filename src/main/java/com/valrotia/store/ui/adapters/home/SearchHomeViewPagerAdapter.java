/*
 * Supplies a two-tab pager with fixed DISCOVER and SHOP titles. It returns one pre-built fragment
 * of each kind by position, and refreshPages passes a refresh request to both fragments.
 */
package com.valrotia.store.ui.adapters.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrotia.store.ui.fragment.searchpage.DiscoverPageFragment;
import com.valrotia.store.ui.fragment.searchpage.ShopPageFragment;

import java.util.ArrayList;

public class SearchHomeViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Both fragments are created once along with the adapter and returned on every getItem call.
     * Position 0 gives discoverFragment and any other position gives shopFragment.
     */
    DiscoverPageFragment discoverFragment = new DiscoverPageFragment();
    ShopPageFragment shopFragment = new ShopPageFragment();

    /**
     * Tab titles in position order; their count, two, sets getCount.
     */
    private final ArrayList<String> arrayList = new ArrayList<>();

    public SearchHomeViewPagerAdapter(FragmentManager fm) {
        super(fm);

        arrayList.add("DISCOVER");
        arrayList.add("SHOP");
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return discoverFragment;
        else
            return shopFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return arrayList.get(position);
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public void refreshPages() {
        if (shopFragment != null)
            shopFragment.refreshPage();

        if (discoverFragment != null)
            discoverFragment.refreshPage();
    }


}
