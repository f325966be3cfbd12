/*
 * Supplies a one-page pager for a search screen header that shows either a search fragment or a
 * banner fragment. Callers pick the mode with showSearchPager or showBanner before the pager asks
 * for its item, because getItem reads the flag and the stored model only at that moment. The
 * banner fragment receives the model through its arguments bundle under "extra_component_model".
 */
package com.valrotia.store.ui.adapters.searchpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrotia.store.ui.fragment.searchpage.HeaderBannerFragment;
import com.valrotia.store.ui.fragment.searchpage.HeaderSearchFragment;
import com.valrotia.store.ui.model.component.ComponentDetailModel;

public class HeaderFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private boolean showSearchpager;
    private ComponentDetailModel detailModel;

    public HeaderFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // The flag starts false, so unless showSearchPager runs first a banner is built with
        // whatever model is stored, which is null until showBanner is called.
        if (showSearchpager) {
            fragment = new HeaderSearchFragment();
        } else {
            fragment = new HeaderBannerFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_component_model", detailModel);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // With a count of 1 the only position ever requested is 0, so getItem ignores its
        // argument.
        return 1;
    }

    public void showSearchPager() {
        this.showSearchpager = true;
    }

    public void showBanner(ComponentDetailModel detailModel) {
        this.showSearchpager = false;
        this.detailModel = detailModel;
    }
}
