/*
 * Shows a user's account as tabbed pages: a ViewPager filled by AccountPageAdapter for the chosen
 * user, with a TabLayout bound to it. The user id comes from the "user_id" argument when present,
 * or else from the current id in preferences, and is passed to the adapter so every page shows
 * that user.
 */
package com.valrotia.store.ui.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.ui.adapters.AccountPageAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.PreferenceUtils;

public class MyAccountFragment extends BaseValrotiaFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AccountPageAdapter adapter;
    private String userId;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.USER_ACCOUNT.name();
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(2130968760, null, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("user_id")) {
            userId = bundle.getString("user_id");
        } else {
            userId = PreferenceUtils.getCurrentId();
        }
        initComponent(view);
    }

    private void initComponent(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.main_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        adapter = new AccountPageAdapter(getChildFragmentManager(), userId);
        viewPager.setAdapter(adapter);

        // setupWithViewPager creates one tab per adapter page, so it must run before setUpTabIcons
        // looks tabs up by index.
        tabLayout.setupWithViewPager(viewPager);
        setUpTabIcons();
    }

    /**
     * Set icons on the tabs
     */
    private void setUpTabIcons() {
        // Tab i takes the icon of page i, relying on the tab count matching adapter.getCount()
        // after setupWithViewPager.
        for (int i = 0; i < adapter.getCount(); i++) {
            tabLayout.getTabAt(i).setIcon(adapter.getPageIcon(i));
        }
    }
}
