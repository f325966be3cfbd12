/*
 * Screen that hosts a row of tabs over a ViewPager. It reads a tab name from the "tabName"
 * argument, requests the tab list for it and shows the hud until the reply arrives. On success it
 * builds a state pager adapter over the returned tabs, selects the tab whose alias matches, and
 * links the TabLayout to the pager. Each page change posts a TabSelectEvent carrying the new
 * position on the default EventBus after 100 ms; TabFragment subscribes to this event.
 */
package com.valrotia.store.ui.fragment;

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
import com.valrotia.store.network.volley.model.tabresponse.TabsDetailResponse;
import com.valrotia.store.network.volley.model.tabresponse.TabsResponseData;
import com.valrotia.store.ui.adapters.tab.TabsFragmentStatePagerAdapter;
import com.valrotia.store.ui.model.EventBus.TabSelectEvent;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.component.TabComponentData;
import com.valrotia.store.util.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TabsFragment extends BaseValrotiaFragment implements RequestCallback {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String selectedTabName;
    /**
     * Created when the fragment is constructed, so it posts to that thread's looper.
     */
    Handler handler = new Handler();

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.TABS.name();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabs, container, false);
        init(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedTabName = bundle.getString("tabName");
            // With no tab name nothing is requested and the pager stays empty.
            if (!TextUtils.isEmpty(selectedTabName)) {
                showProgressBar();
                RequestController.getTabs(this, selectedTabName);
            }
        }
    }

    private void init(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.LOGD("Test", "onResume of TabsFragment called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.LOGD("Test", "onDestroy of TabsFragment called");
    }

    /**
     * Picks the last tab whose alias equals the requested name, or 0 when none matches. For
     * example, with aliases [A, B, A] and "A" requested, the index is 2. The adapter receives that
     * index and the response's item data.
     */
    private void refreshPager(TabsResponseData tabResponse) {
        ArrayList<TabComponentData> tabs = tabResponse.getTabComponentData();

        int indexToSelect = 0;
        for (int i = 0; i < tabs.size(); i++) {
            TabComponentData tab = tabs.get(i);
            if (tab.getNameallias().equals(selectedTabName)) {
                indexToSelect = i;
            }
        }
        TabsFragmentStatePagerAdapter adapter = new TabsFragmentStatePagerAdapter(getChildFragmentManager(), tabs, indexToSelect, tabResponse.getSubComponentData());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(indexToSelect);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // Waits 100 ms before posting the selected position to EventBus.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new TabSelectEvent(position));
                    }
                }, 100);

            }
        });

        // Called after the adapter is set, so the tabs are built from the adapter's pages.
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
        // The snackbar needs the fragment alive and a non-null error, but the hud is hidden in
        // every case.
        if (isAlive() && networkError != null) {
            showSnackBar(networkError.getLocalizedMessage());
        }
        hideProgressBar();
    }

    @Override
    public void success(Object obj) {
        // Only a TabsDetailResponse rebuilds the pager; any other object just hides the hud.
        if (isAlive()) {
            hideProgressBar();
            if (obj instanceof TabsDetailResponse) {
                TabsDetailResponse tabsResponseData = (TabsDetailResponse) obj;
                refreshPager(tabsResponseData.getResponse());
            }
        }
    }
}
