/*
 * Hosts a tabbed pager of tag pages. It requests tag data for the tag_name argument. On success it
 * builds one pager adapter from the response, opens on the tab matching that tag, and links the
 * TabLayout to the pager. Each page change is broadcast as a TagSelectEvent on the EventBus 100 ms
 * later, carrying the new position. A hud is shown while the request runs and is hidden on either
 * callback.
 */
package com.valrotia.store.ui.fragment.menu;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.tags.TagsResponse;
import com.valrotia.store.network.volley.model.tags.TagsResponseData;
import com.valrotia.store.ui.adapters.tag.TagsFragmentStatePageAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.EventBus.TagSelectEvent;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TagsFragment extends BaseValrotiaFragment implements RequestCallback {

    private String tag;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    Handler handler = new Handler();

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.TAGS.name();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tags, container, false);
        init(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tag = args.getString("tag_name");
            // No request is made for an empty or missing tag, and the pager is then left without
            // an adapter.
            if (!TextUtils.isEmpty(tag)) {
                showProgressBar();
                RequestController.getTags(this, tag);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.LOGD("Test", "onResume of TagsFragment called");
    }

    @Override
    public void onDestroy() {
        removeAllChildViews((ViewGroup) getView());
        super.onDestroy();
        LogUtils.LOGD("Test", "onDestroy of TagsFragment called");
    }

    private void init(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.tabsViewPager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
    }

    private void refreshPager(TagsResponseData tagsResponseData) {
        ArrayList<String> list = tagsResponseData.getTagList();
        int index = 0;
        // Picks the tab whose title equals the tag. For example, titles A, B and C with tag B give
        // index 1. With no match the pager opens on tab 0, and with duplicate titles the last
        // match wins.
        for (int i = 0; i < list.size(); i++) {
            String title = list.get(i);
            if (title.equals(tag)) {
                index = i;
            }
        }
        // The start index is passed to the adapter as well as to setCurrentItem.
        final TagsFragmentStatePageAdapter tagsFragmentStatePageAdapter = new TagsFragmentStatePageAdapter(getChildFragmentManager(), index, tagsResponseData);
        viewPager.setAdapter(tagsFragmentStatePageAdapter);
        viewPager.setCurrentItem(index);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);

                // The event is posted through the handler with a 100 ms delay instead of at once.
                // The position is final so the delayed runnable can capture it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new TagSelectEvent(position));
                    }
                }, 100);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    public void showProgressBar() {
        showHud();
    }

    public void hideProgressBar() {
        hideHud();
    }

    @Override
    public void error(NetworkError networkError) {
        if (isAlive() && networkError != null) {
            showSnackBar(networkError.getLocalizedMessage());
        }
        // This runs even when isAlive is false or the error is null, so every error callback
        // clears the hud.
        hideProgressBar();
    }

    @Override
    public void success(Object obj) {
        if (isAlive()) {
            hideProgressBar();
            if (obj instanceof TagsResponse) {
                TagsResponse tabsResponseData = (TagsResponse) obj;
                refreshPager(tabsResponseData.getResponse());
            }
        }
    }
}
