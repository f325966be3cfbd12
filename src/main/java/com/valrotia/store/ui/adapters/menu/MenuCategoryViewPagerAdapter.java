/*
 * Feeds a ViewPager from one list of categories. The pager reads the page count from getCount,
 * builds a page with getItem when it needs one, and takes tab labels from getPageTitle. All three
 * index the same list by position.
 */
package com.valrotia.store.ui.adapters.menu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrotia.store.network.volley.model.sliderdata.Category;
import com.valrotia.store.ui.fragment.menu.CategoryFragment;

import java.util.ArrayList;

/**
 * One CategoryFragment page per menu category, titled with the category name.
 */
public class MenuCategoryViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list is kept by reference, so the caller's later changes show once the pager is
     * told its data changed.
     */
    private final ArrayList<Category> categories;

    public MenuCategoryViewPagerAdapter(FragmentManager fm, ArrayList<Category> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment, because FragmentStatePagerAdapter may destroy
        // off-screen pages and call this again to rebuild them.
        return CategoryFragment.newInstantiate(categories.get(position));
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
