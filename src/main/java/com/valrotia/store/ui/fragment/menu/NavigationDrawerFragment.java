/*
 * Builds and runs the left navigation drawer. It attaches a drawer listener and an
 * ActionBarDrawerToggle to a DrawerLayout that the host supplies, requests slider category data
 * through RequestController, and fills a RecyclerView with a SliderMenuAdapter once the response
 * arrives. The host must call setDrawerLayout before initSliderLeftMenu, and must call
 * initSliderLeftMenu only after onCreateView has set rootView, because both fields are read there.
 * The response is cached in sliderDataResponse, so later init calls render it again instead of
 * requesting it. Header taps, the toolbar navigation button and submenu clicks become back-stack
 * or fragment navigation on the host BaseActivity.
 */
package com.valrotia.store.ui.fragment.menu;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ValrotiaApplication;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.network.volley.model.sliderdata.Category;
import com.valrotia.store.network.volley.model.sliderdata.SliderDataResponse;
import com.valrotia.store.network.volley.model.sliderdata.SliderDataResponseData;
import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.adapters.menu.SliderMenuAdapter;
import com.valrotia.store.ui.callback.SubCategoryClickListener;
import com.valrotia.store.ui.fragment.BaseFragment;
import com.valrotia.store.ui.fragment.cartcheckout.WebPaymentSummaryFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.VisualConfigModel;
import com.valrotia.store.ui.model.menu.CategoryType;
import com.valrotia.store.ui.model.menu.SliderMenuComponent;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;

/**
 * The fragment is its own click listener for the header views and the network error banner, the
 * RequestCallback for the slider request, and the SubCategoryClickListener handed to the adapter.
 */
public class NavigationDrawerFragment extends BaseFragment implements OnClickListener, RequestCallback, SubCategoryClickListener {

    /**
     * Assigned only in setupNavDrawer, and only when a drawer layout is set, so enableToggleMenu
     * and onConfigurationChanged rely on that setup having run first.
     */
    public ActionBarDrawerToggle mActionBarDrawerToggle;

    public DrawerLayout mDrawerLayout;
    /**
     * True shows the drawer indicator; false makes the toolbar navigation button act as back,
     * which the navigation click listener checks.
     */
    private boolean toggleEnable;
    private View rootView;
    private TextView text_profile;
    private ImageView image_profile;
    /**
     * Last successful slider response; while null, initSliderLeftMenu issues a new request instead
     * of rendering.
     */
    private SliderDataResponse sliderDataResponse;
    private RecyclerView mDrawerList;
    private SliderMenuAdapter slideMenuAdapter;


    @Override
    public String getFragmentName() {
        return FRAGMENTS.SLIDE_MENU.name();
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Every later view lookup goes through rootView, so no other method may run before this
        // one.
        rootView = inflater.inflate(R.layout.fragment_drawer, null);
        return rootView;
    }


    /**
     * Returns false instead of failing when no drawer layout has been set yet.
     */
    public boolean isNavDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void closeNavDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }


    /**
     * With no layout set, setupNavDrawer does nothing and initSliderLeftMenu requests no data.
     */
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
    }


    /**
     * Wires the drawer, then either requests data or renders the cached response, then sizes the
     * header group and loads its background.
     */
    public void initSliderLeftMenu() {
        setupNavDrawer();
        if (mDrawerLayout != null) {
            if (sliderDataResponse == null) {
                RequestController.getSliderData(this);
            } else {
                displaySliderMenu();
            }
        }
        RelativeLayout mDrawerGroup = (RelativeLayout) rootView.findViewById(R.id.linearLayout_menu_group);
        VisualConfigModel visualConfigModel = PreferenceUtils.getVisualConfiguration();
        ComponentConfigModel component = PreferenceUtils.getImageConfiguration().Slide_Cat_Background;
        // The same configValue sizes the header group and fills the image URL, so the loaded
        // background matches the header's height and width.
        ConfigValue configValue = ImageLoaderUtils.getConfigValue(component, visualConfigModel, (int) getResources().getDimension(R.dimen.slide_menu_header));
        ViewGroup.LayoutParams layoutParams = mDrawerGroup.getLayoutParams();
        layoutParams.height = configValue.getHeight();
        layoutParams.width = configValue.getWidth();
        mDrawerGroup.setLayoutParams(layoutParams);

        rootView.findViewById(R.id.imageView_menuHome).setOnClickListener(this);
        rootView.findViewById(R.id.imageView_menuCart).setOnClickListener(this);
        rootView.findViewById(R.id.linearLayout_profile).setOnClickListener(this);
        image_profile = (ImageView) rootView.findViewById(R.id.image_profile);
        text_profile = (TextView) rootView.findViewById(R.id.text_profile);
        // Sets the first profile label; onDrawerOpened repeats this check because the login state
        // can change while the fragment lives.
        if (PreferenceUtils.isLogin()) {
            text_profile.setText("Profile");
            image_profile.setImageResource(R.drawable.cp_store_profile_selected);
        } else {
            text_profile.setText("Login");
            image_profile.setImageResource(R.drawable.cp_store_profile_unselected);
        }

        ImageView imageBack = (ImageView) rootView.findViewById(R.id.imageViewBack);
        imageBack.setOnClickListener(this);
        // The arguments go in the order file name, height, quality, width, and must match the
        // placeholder order in SLIDE_ICON_CDN_IMAGE_URL.
        ImageLoaderUtils.loadImage(String.format(NetworkConstants.SLIDE_ICON_CDN_IMAGE_URL, "background.png", configValue.getHeight(), configValue.getQuality(), configValue.getWidth()),
                imageBack, ImageLoaderUtils.DisplayOption.MENU_CATEGORY);

    }


    /**
     * Registers two drawer listeners: an anonymous one that refreshes the header on open, and the
     * toggle, which also invalidates the options menu. Without a drawer layout nothing is set up.
     */
    private void setupNavDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View v, float off) {
                }

                @Override
                public void onDrawerOpened(View v) {
                    // Refresh the login state and the extra menu entries each time the drawer opens
                    if (PreferenceUtils.isLogin()) {
                        text_profile.setText("Profile");
                        image_profile.setImageResource(R.drawable.cp_store_profile_selected);
                    } else {
                        text_profile.setText("Login");
                        image_profile.setImageResource(R.drawable.cp_store_profile_unselected);
                    }
                    // The adapter stays null until displaySliderMenu has run once, so opens before
                    // data arrives only refresh the header.
                    if (slideMenuAdapter != null) {
                        slideMenuAdapter.initExtraMenuCategory(null);
                        slideMenuAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onDrawerClosed(View v) {
                }

                @Override
                public void onDrawerStateChanged(int state) {
                }
            });
            // The toolbar comes from a cast to BaseActivity, so the host must be a BaseActivity.
            // The isAdded checks keep getActivity from being used after the fragment detaches.
            mActionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, ((BaseActivity) getActivity())
                    .getActionBarToolbar(), R.string.drawer_open, R.string.drawer_close) {
                @Override
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                    if (isAdded()) {
                        getActivity().invalidateOptionsMenu();
                    }
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    if (isAdded()) {
                        getActivity().invalidateOptionsMenu();
                    }
                }
            };

            // Acts as a back button when the drawer indicator is disabled
            mActionBarDrawerToggle.setToolbarNavigationClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!toggleEnable) {
                        if (isNavDrawerOpen()) {
                            closeNavDrawer();
                        } else {

                            // Tracks whether the payment summary fragment has already handled
                            // back; if so, the one-step pop below is skipped.
                            boolean ischeck = false;
                            Fragment frag = getFragmentManager().findFragmentByTag(FRAGMENTS.PAYMENT_SUMMARY.name());
                            if (frag instanceof WebPaymentSummaryFragment) {
                                WebPaymentSummaryFragment fragment = (WebPaymentSummaryFragment) frag;
                                boolean isbackhandle = fragment.isPlaceOrderFlag();
                                // When the payment summary reports its place-order flag, back
                                // returns all the way to home instead of one screen.
                                if (isbackhandle) {
                                    getBaseActivity().popBackStackToHomePage();
                                    ischeck = true;
                                }
                            }

                            if (!ischeck) {
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                // With more than one back-stack entry, one step is popped; with
                                // one or none, the activity finishes, since that entry is its
                                // first screen.
                                if (fm.getBackStackEntryCount() > 1) {
                                    getBaseActivity().popBackStack();
                                } else {
                                    getActivity().finish();
                                }
                            }

                        }
                    }
                }
            });

            // syncState is posted so it runs after the layout pass and the indicator matches the
            // drawer's open or closed state.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mActionBarDrawerToggle.syncState();
                }
            });
            mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
            mActionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.cp_store_navigation_top_bar_back);
            // Must stay after the toggle is created above, because enableToggleMenu calls into
            // mActionBarDrawerToggle.
            enableToggleMenu(true);
            mDrawerLayout.setDrawerShadow(R.drawable.cp_store_drawer_shadow, Gravity.START);
            // Prepares the list's layout manager before any data arrives; displaySliderMenu calls
            // this again before it attaches an adapter.
            createNavDrawerItems();
        }
    }

    public void openNavDrawer() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    public void toggleMenu() {
        if (isNavDrawerOpen()) {
            closeNavDrawer();
        } else {
            openNavDrawer();
        }
    }

    /**
     * Lets the host switch between the drawer indicator and the back icon set by
     * setHomeAsUpIndicator.
     */
    public void enableToggleMenu(boolean enable) {
        toggleEnable = enable;
        mActionBarDrawerToggle.setDrawerIndicatorEnabled(enable);
    }


    /**
     * Looks up the progress view on each call and tolerates layouts without it.
     */
    private void hideCircularProgressBar() {
        if (rootView.findViewById(R.id.progress_bar_bottom) != null) {
            rootView.findViewById(R.id.progress_bar_bottom).setVisibility(View.GONE);
        }
    }

    private void showCircularProgressBar() {
        if (rootView.findViewById(R.id.progress_bar_bottom) != null) {
            rootView.findViewById(R.id.progress_bar_bottom).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the toggle so its indicator is recomputed; the toggle
        // must already exist.
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
    }


    /**
     * The progress bar is hidden in every case, but an adapter is built only when both the
     * response and its slider data are non-null.
     */
    private void displaySliderMenu() {
        hideCircularProgressBar();
        if (sliderDataResponse != null) {
            SliderDataResponseData sliderData = sliderDataResponse.getSliderData();
            if (sliderData != null) {
                ArrayList<Category> responseCategoryList = sliderData.getCategory();
                createNavDrawerItems();
                // Passing this fragment routes sub-category taps back to onSubCategoryClick.
                slideMenuAdapter = new SliderMenuAdapter(responseCategoryList, this);
                mDrawerList.setAdapter(slideMenuAdapter);
            }
        }
    }


    /**
     * Re-finds the list on each call; removeAllViews clears old rows before a new
     * LinearLayoutManager is attached.
     */
    private void createNavDrawerItems() {
        mDrawerList = (RecyclerView) rootView.findViewById(R.id.recyclerView_drawerMenu);
        if (mDrawerList != null) {
            mDrawerList.removeAllViews();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mDrawerLayout.getContext());
            mDrawerList.setLayoutManager(linearLayoutManager);
            mDrawerList.setHasFixedSize(true);
        }
    }


    /**
     * The progress bar is hidden even when the fragment is inactive, but the error UI is shown
     * only while it is active.
     */
    @Override
    public void error(NetworkError error) {
        hideCircularProgressBar();
        if (isActive() && error != null) {
            // code 0 means no network connection
            if (error.code == 0) {
                showNoNetworkError();
            } else {
                showSnackBar(error.getLocalizedMessage());
            }
        }
    }

    @Override
    public void success(Object result) {

        // Ignores results of other types and results that arrive after the activity is gone. The
        // categories are stored app-wide before the menu is drawn.
        if (result instanceof SliderDataResponse && getActivity() != null) {
            this.sliderDataResponse = (SliderDataResponse) result;
            if (sliderDataResponse.getSliderData() != null) {
                ValrotiaApplication.setCategories(sliderDataResponse.getSliderData().getCategory());
            }
            displaySliderMenu();
        }
    }

    /**
     * Returns the current network state, and hides the banner and clears its listener only when
     * the network is up, so an offline tap leaves the banner in place.
     */
    private boolean hideNoNetworkError() {
        boolean isNetworkAvailable = NetworkMonitor.isNetworkAvailable();
        if (isNetworkAvailable) {
            View requestlayout = getView().findViewById(R.id.network_error_bottom);
            if (requestlayout != null) {
                requestlayout.setVisibility(View.GONE);
                requestlayout.findViewById(R.id.network_error_bottom).setOnClickListener(null);
            }
        }
        return isNetworkAvailable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry path: after the banner is hidden, the progress bar shows until success or
            // error hides it again.
            case R.id.network_error_bottom:
                boolean isNetworkAvailable = hideNoNetworkError();
                if (isNetworkAvailable) {
                    showCircularProgressBar();
                    RequestController.getSliderData(this);
                }
                break;
            case R.id.imageView_menuHome:
                closeNavDrawer();
                getBaseActivity().popBackStackToHomePage();
                break;
            case R.id.linearLayout_profile:
                closeNavDrawer();
                // Logged-in users open the account screen; others go to the login flow.
                if (PreferenceUtils.isLogin()) {
                    getBaseActivity().pushFragment(FRAGMENTS.USER_ACCOUNT);
                } else {
                    getBaseActivity().proceedToLogin();
                }
                break;
            case R.id.imageView_menuCart:
                closeNavDrawer();
                getBaseActivity().pushFragment(FRAGMENTS.CART);
                break;
            default:
                break;
        }
    }

    /**
     * Setting this fragment as the listener makes a tap on the banner reach the retry case in
     * onClick.
     */
    private void showNoNetworkError() {
        View view = getView().findViewById(R.id.network_error_bottom);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.findViewById(R.id.network_error_bottom).setOnClickListener(this);
        }
    }

    @Override
    public void categoryClickedListener(Object data) {

    }

    @Override
    public void onSubCategoryClick(ArrayList<SliderMenuComponent> list, int position) {
        // The stack is popped to home before any branch, so each pushed screen opens on top of
        // home.
        SliderMenuComponent sliderMenuComponent = list.get(position);
        getBaseActivity().popBackStackToHomePage();

        // Category items pass the whole list with the index. Other items are matched by menuName
        // against string resources, ignoring case, and the first match wins. Unmatched items push
        // their own navigationFragment.
        if (sliderMenuComponent.categoryType == CategoryType.Category) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("menu_category", list);
            bundle.putInt("INDEX", position);
            getBaseActivity().pushFragment(FRAGMENTS.MENU_CATEGORY, bundle);
        } else if (sliderMenuComponent.menuName.equalsIgnoreCase(getString(R.string.txt_share))) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The shared text carries a store link built from the running app's package name.
            String appLink = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Download Valrotia App " + appLink);
            getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));
        } else if (sliderMenuComponent.menuName.equalsIgnoreCase(getString(R.string.txt_rate_app))) {
            getBaseActivity().openGooglePlay(getActivity().getPackageName());
        } else if (sliderMenuComponent.menuName.equalsIgnoreCase(getString(R.string.text_logout))) {
            getBaseActivity().proceedToLogout();
        } else if (sliderMenuComponent.menuName.equalsIgnoreCase(getString(R.string.txt_shop_now))) {
            getHomeActivity().showShopNow(getBaseActivity().popBackStackToHomePage());
        } else {
            getBaseActivity().pushFragment(sliderMenuComponent.navigationFragment);
        }
        // The drawer closes after navigation has started, whichever branch ran.
        closeNavDrawer();
    }
}
