/*
 * Hosts the home screen's tabbed pager. The adapter is built once in onCreate with the child
 * fragment manager, and onViewCreated binds it to the ViewPager and to the home activity's
 * TabLayout. The selected tab index is kept by the home activity and reapplied on view creation
 * and on resume. Each page selection posts a HomePageTagSelectEvent on the default EventBus 100 ms
 * later. The activity's banner-tab flag is set in onStart and onResume and cleared in onStop.
 */
package com.valrotia.store.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.ui.adapters.home.SearchHomeViewPagerAdapter;
import com.valrotia.store.ui.model.EventBus.HomePageTagSelectEvent;
import com.valrotia.store.ui.model.FRAGMENTS;

import org.greenrobot.eventbus.EventBus;

public class HomePageFragment extends BaseFragment {

    private SearchHomeViewPagerAdapter adapter;
    private ViewPager viewPager;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.HOME.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_page, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Building the adapter here rather than in onCreateView keeps one adapter across view
        // recreation, and the child fragment manager makes this fragment own the page fragments.
        adapter = new SearchHomeViewPagerAdapter(getChildFragmentManager());
    }


    @Override
    public void onStart() {
        super.onStart();
        getHomeActivity().setBannerTabActive(true);
    }


    public void refreshHomeService() {
        adapter.refreshPages();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHomeActivity().setBannerTabActive(true);
        // The offset and tab restore are skipped while no pager view has been created.
        if (viewPager != null) {
            getHomeActivity().setVerticalOffset(viewPager);
            viewPager.setCurrentItem(getHomeActivity().getCurrentTabIndex(), true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Menu creation is delegated to the page currently shown; with index 2 selected, page 2's
        // onCreateOptionsMenu fills the menu.
        if (adapter != null)
            adapter.getItem(viewPager.getCurrentItem()).onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStop() {
        getHomeActivity().setBannerTabActive(false);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The stored index is read before the adapter and tab layout are attached and is reapplied
        // after them.
        int currentIndex = getHomeActivity().getCurrentTabIndex();
        viewPager.setAdapter(adapter);
        getHomeActivity().getTabLayout().setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentIndex, true);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // The selected position is sent through the handler 100 ms after the selection.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new HomePageTagSelectEvent(position));
                    }
                }, 100);
            }
        });

        //To manually post event as onPageSelected does not work for 0th index
        if (currentIndex == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new HomePageTagSelectEvent(0));
                }
            }, 100);
        }
    }

    /**
     * Switches pages with animation once the pager exists; calls made before onViewCreated are
     * ignored.
     */
    public void setCurrentTabIndex(int selectedTab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(selectedTab, true);
        }
    }
}
