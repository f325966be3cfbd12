/*
 * Supplies one TagFragment page per tag string from the tags response, using the tag as both the
 * page title and the fragment argument. Only the page at the index given to the constructor also
 * receives the whole response; the others get just the tag and position.
 */
package com.valrotia.store.ui.adapters.tag;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrotia.store.network.volley.model.tags.TagsResponseData;
import com.valrotia.store.ui.fragment.menu.TagFragment;

import java.util.List;

public class TagsFragmentStatePageAdapter extends FragmentStatePagerAdapter {

    private final List<String> tags;
    private final int selectedIndex;
    private final TagsResponseData tagResponse;

    public TagsFragmentStatePageAdapter(FragmentManager fm, int indexToSelect, TagsResponseData tagResponse) {
        super(fm);

        // Keeps this list reference, so getCount and the titles follow it rather than a later
        // getTagList call.
        this.tags = tagResponse.getTagList();
        this.selectedIndex = indexToSelect;
        this.tagResponse = tagResponse;


    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (selectedIndex == position) {
            // An index outside the tag range means no page receives the response.
            fragment = TagFragment.newInstance(tags.get(position), position, tagResponse);
        } else {
            fragment = TagFragment.newInstance(tags.get(position), position);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tags.get(position);
    }
}
