/*
 * Supplies the two tabs of the combined search pager, a business search and a product search, both
 * built once in the constructor from the caller's argument Bundle; when onlyBusiness is true
 * getCount hides the product tab.
 */
package com.valrotia.store.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class CombineSearchAdapter extends FragmentStatePagerAdapter {


    private Fragment businessFragment;
    private Fragment productFragment;
    private final boolean onlyBusiness;

    public CombineSearchAdapter(FragmentManager fm, Bundle bundle, int selectedTabIndex, boolean onlyBusiness) {
        super(fm);
        this.onlyBusiness = onlyBusiness;
        //Business fragment
        businessFragment = new BusinessSearchFragment();
        businessFragment.setArguments(bundle);

        // When tab 0 is selected, the product fragment gets a copy with SEARCH_TYPE set to empty,
        // while the business fragment keeps the original type.
        if (selectedTabIndex == 0) {
            bundle = (Bundle) bundle.clone();
            bundle.putString("SEARCH_TYPE", "");
        }
        productFragment = new ProductSearchFragment();
        productFragment.setArguments(bundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Businesses" : "Products";
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? businessFragment : productFragment;
    }

    @Override
    public int getCount() {
        return onlyBusiness ? 1 : 2;
    }
}
