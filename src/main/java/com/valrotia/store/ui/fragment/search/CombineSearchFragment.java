/*
 * Hosts the business and product search tabs in a ViewPager linked to a TabLayout. It picks the
 * start tab from the "INDEX" argument and shows only the business tab when "popular_business" is
 * true. Whenever a page is selected, a SearchPageSelectEvent with its position is posted on the
 * default EventBus 100 ms later, so the tab fragments can react to becoming visible.
 */
package com.valrotia.store.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.ui.fragment.BaseFragment;
import com.valrotia.store.ui.model.EventBus.SearchPageSelectEvent;
import com.valrotia.store.ui.model.FRAGMENTS;

import org.greenrobot.eventbus.EventBus;

public class CombineSearchFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CombineSearchAdapter adapter;
    private int selectedTabIndex;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.COMBINE_SEARCH_FRAGMENT.name();
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_combine_booking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent(view);
    }

    private void initComponent(View view) {
        Bundle bundle = getArguments();
        selectedTabIndex = bundle.getInt("INDEX", 0);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        boolean isPopularBusiness = bundle.getBoolean("popular_business", false);
        // The whole argument Bundle is passed on to the tab fragments, which read their search
        // keys from it.
        viewPager.setAdapter(adapter = new CombineSearchAdapter(getChildFragmentManager(), bundle, selectedTabIndex, isPopularBusiness));
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Added before setCurrentItem, so moving to a nonzero start tab already posts its event
        // through this listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new SearchPageSelectEvent(position));
                    }
                }, 100);
            }
        });
        // Selecting tab 0 does not fire onPageSelected because the pager already starts there, so
        // that case posts its event below.
        viewPager.setCurrentItem(selectedTabIndex, true);
        if (selectedTabIndex == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new SearchPageSelectEvent(selectedTabIndex));
                }
            }, 100);
        }
    }
}
