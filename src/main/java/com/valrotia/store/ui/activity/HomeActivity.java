/*
 * Main screen: hosts the home fragment under a collapsing app bar that contains a header pager
 * fragment and a tab layout. Tab 0 shows the search pager in the header. Tab 1 shows a banner
 * built from a ComponentDetailModel, which may arrive before or after that tab is chosen.
 * setBannerTabActive switches the app bar between a scrolling mode (tabs and toolbar visible) and
 * a fixed mode (neither visible), using the offset tracked by offsetChangeListener. On start it
 * also hands intent browse data to ClickController and may start the push token update service.
 */
package com.valrotia.store.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.valrotia.store.R;
import com.valrotia.store.services.UpdateDeviceTokenService;
import com.valrotia.store.ui.callback.StateChangeListener;
import com.valrotia.store.ui.controller.ClickController;
import com.valrotia.store.ui.fragment.HomePageFragment;
import com.valrotia.store.ui.fragment.searchpage.HomePageHeaderPagerFragment;
import com.valrotia.store.ui.model.ANIMATION_TYPE;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.util.LocationUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

public class HomeActivity extends SliderBaseActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    /**
     * Index of the current tab. showShopNow can set it to 1 without any tab event.
     */
    private int selectedTab;
    private HomePageFragment homeFragment;
    private StateChangeListener stateChangeListener;
    /**
     * Latest app bar offset: 0 when expanded, growing more negative as the bar collapses.
     */
    private int verticalOffset;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private HomePageHeaderPagerFragment frg_searcheader;
    /**
     * Banner data for tab 1. Null until setHeaderPagerData has run.
     */
    private ComponentDetailModel detailModel;
    private CoordinatorLayout.Behavior mBehavior;
    private CoordinatorLayout coordinator;
    /**
     * Bound to the thread that creates the activity. Posted runnables run after the current
     * message.
     */
    Handler handler = new Handler();

    @Override
    public String getActivityName() {
        return ACTIVITIES.HOME_ACTIVITY.name();
    }

    @Override
    protected void refreshHomeService() {
        // Does nothing while homeFragment is null, for example after re-creation with a different
        // fragment in the container.
        if (homeFragment != null) {
            homeFragment.refreshHomeService();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a fresh start.
        if (savedInstanceState == null) {
            LocationUtils.addFragment(this);
        }
        setContentView(R.layout.activity_home);
        initComponent(savedInstanceState);
        setUpActionBar();
        Intent intent = getIntent();
        // Browse data from the launching intent is handed to ClickController after the layout and
        // action bar are set up.
        if (intent.getBooleanExtra("action_browse", false)) {
            String data = intent.getStringExtra("action_browse_data");
            ClickController.handleView(this, data);
        }
        // The push token service starts only when an update is flagged and a token is stored.
        if (PreferenceUtils.isUpdateDevicePushToken()) {
            if (!StringUtils.isNullOrEmpty(PreferenceUtils.getDevicePushToken())) {
                startService(new Intent(this, UpdateDeviceTokenService.class));
            }
        }

    }

    private void initComponent(Bundle savedInstanceState) {
        frg_searcheader = (HomePageHeaderPagerFragment) getSupportFragmentManager().findFragmentById(R.id.frg_searcheader);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        coordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
        // The offset listener is attached before the home fragment is shown.
        startOffsetListener();
        mBehavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        showHomePage(savedInstanceState);
    }

    private void startOffsetListener() {
        appBarLayout.addOnOffsetChangedListener(offsetChangeListener);
    }

    private void stopOffsetListener() {
        appBarLayout.removeOnOffsetChangedListener(offsetChangeListener);
    }

    private AppBarLayout.OnOffsetChangedListener offsetChangeListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            verticalOffset = i;
        }
    };

    /**
     * On a fresh start it pushes a new home fragment. On re-creation it reuses the fragment
     * restored into the container, and leaves homeFragment null if that fragment is not a home
     * page.
     */
    private void showHomePage(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            homeFragment = (HomePageFragment) pushFragment(FRAGMENTS.HOME, null, R.id.contentContainer, true, true, ANIMATION_TYPE.NONE);
        } else if (getSupportFragmentManager().findFragmentById(R.id.contentContainer) instanceof HomePageFragment) {
            homeFragment = (HomePageFragment) getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        }
    }

    /**
     * Looks up the tab layout once and registers this activity as its listener on that first call,
     * so the listener is not added twice.
     */
    public TabLayout getTabLayout() {
        if (tabLayout != null) {
            return tabLayout;
        } else {
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            tabLayout.addOnTabSelectedListener(this);
            return tabLayout;
        }
    }

    void showDiscoverPage() {
        if (frg_searcheader != null) {
            frg_searcheader.showSearchPager();
        }
    }

    void showShopPage() {
        if (detailModel != null && frg_searcheader != null) {
            frg_searcheader.showBanner(detailModel);
        }
    }

    private void setUpActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("");
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only positions 0 and 1 change the header. Other tabs only update selectedTab.
        selectedTab = tab.getPosition();
        if (selectedTab == 0) {
            showDiscoverPage();
        } else if (selectedTab == 1) {
            showShopPage();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * method to register state change listener
     *
     * @param listener
     */
    public void registerStateChangeListener(StateChangeListener listener) {
        // Holds a single listener; a later call replaces the earlier one.
        stateChangeListener = listener;
    }

    /**
     * method to set selected state and notify state change to listener
     *
     * @param selectedState
     */
    public void setSelectedState(final String selectedState) {
        // Without a registered listener, the state is dropped.
        if (stateChangeListener != null) {
            stateChangeListener.onStateChange(selectedState);
        }
    }

    public void setHeaderPagerData(final ComponentDetailModel detailModel) {
        // Posted, so the model is stored after the current work. The banner appears right away
        // only if tab 1 is selected; otherwise showShopPage uses the model when tab 1 is chosen
        // later.
        handler.post(new Runnable() {
            @Override
            public void run() {
                HomeActivity.this.detailModel = detailModel;
                if (selectedTab == 1) {
                    showShopPage();
                }
            }
        });
    }

    public void setBannerTabActive(boolean active) {
        try {
            if (frg_searcheader != null) {
                frg_searcheader.setUIVisibility(active);
            }
            // The offset is saved and tracking paused while scroll flags and visibility change, so
            // those layout changes do not overwrite it. Tracking resumes only in the active
            // branch, inside the posted runnable.
            final int lVerticleValue = verticalOffset;
            stopOffsetListener();
            final AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
            if (active) {
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                getTabLayout().setVisibility(View.VISIBLE);
                showCardActionBar(true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        verticalOffset = lVerticleValue;
                        // Restores the saved offset after layout. If the bar had collapsed by more
                        // than 100 px, it is flung with that distance as velocity: an offset of
                        // -250 gives a velocity of 250, while -60 leaves the bar alone.
                        if (Math.abs(verticalOffset) > 100) {
                            CoordinatorLayout.LayoutParams params =(CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
                            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)params.getBehavior();
                            behavior.onNestedFling(coordinator,appBarLayout,null,0,-verticalOffset,true);

                        }
                        startOffsetListener();
                    }
                });

            } else {
                getTabLayout().setVisibility(View.GONE);
                // Flags of 0 stop the collapsing toolbar from scrolling with the content.
                params.setScrollFlags(0);
                showCardActionBar(false);
            }
        } catch (Exception e) {
        }

    }

    public void setVerticalOffset(ViewPager viewPager) {
    }

    public void showCardActionBar(boolean visible) {
        if (visible) {
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.toolbar).setVisibility(View.GONE);
        }
    }


    /**
     * Makes tab 1 current. It is forwarded to the home fragment only when called from home and
     * that fragment is active.
     */
    public void showShopNow(boolean isHome) {
        selectedTab = 1;
        if (isHome && null != homeFragment && homeFragment.isActive()) {
            homeFragment.setCurrentTabIndex(selectedTab);
        }
    }

    public int getCurrentTabIndex() {
        return selectedTab;
    }
}
