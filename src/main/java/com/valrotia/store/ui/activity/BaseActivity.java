/*
 * Abstract base activity that gives every screen shared navigation, login and logout flows, and UI
 * helpers. Screens are opened by mapping a FRAGMENTS constant to a new fragment instance and
 * pushing it into the placeholder container, with optional animation and back stack entry. Login,
 * logout and verification-resend requests share one RequestCallback that hides the progress HUD
 * and updates the UI. The lifecycle callbacks keep the alive and active flags current, and the
 * back stack helpers and network callbacks read those flags before they touch fragments or
 * dialogs. Calling setContentView(int) binds the toolbar right away, and a static callback routes
 * runtime permission results to whichever screen asked last.
 */
package com.valrotia.store.ui.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.network.volley.model.itemdetail.SimilarItem;
import com.valrotia.store.network.volley.model.login.LogoutUserResponse;
import com.valrotia.store.network.volley.model.login.ResendVerificationResponse;
import com.valrotia.store.network.volley.model.search.products.ProductList;
import com.valrotia.store.ui.fragment.BaseFragment;
import com.valrotia.store.ui.fragment.BetaFeedbackFragment;
import com.valrotia.store.ui.fragment.HelpFragment;
import com.valrotia.store.ui.fragment.HomePageFragment;
import com.valrotia.store.ui.fragment.MyCouponsFragment;
import com.valrotia.store.ui.fragment.NotificationFragment;
import com.valrotia.store.ui.fragment.TabsFragment;
import com.valrotia.store.ui.fragment.ViewMoreFragment;
import com.valrotia.store.ui.fragment.WebViewFragment;
import com.valrotia.store.ui.fragment.account.AccountSettingFragment;
import com.valrotia.store.ui.fragment.account.ChangePasswordFragment;
import com.valrotia.store.ui.fragment.account.MyAccountFragment;
import com.valrotia.store.ui.fragment.account.MySavedBusinessFragment;
import com.valrotia.store.ui.fragment.address.AddAddressFragment;
import com.valrotia.store.ui.fragment.address.MyAddressFragment;
import com.valrotia.store.ui.fragment.business.BusinessDetailFragment;
import com.valrotia.store.ui.fragment.business.HelpFullReviewListFragment;
import com.valrotia.store.ui.fragment.cartcheckout.CartItemDropFragment;
import com.valrotia.store.ui.fragment.cartcheckout.CheckoutFragmentNew;
import com.valrotia.store.ui.fragment.cartcheckout.MyCartFragment;
import com.valrotia.store.ui.fragment.cartcheckout.WebPaymentSummaryFragment;
import com.valrotia.store.ui.fragment.curated.AddBusinessFragment;
import com.valrotia.store.ui.fragment.curated.CreateCuratedListFragment;
import com.valrotia.store.ui.fragment.curated.CuratedListDetailFragment;
import com.valrotia.store.ui.fragment.curated.CuratedListFragment;
import com.valrotia.store.ui.fragment.curated.SearchCuratedListFragment;
import com.valrotia.store.ui.fragment.filter.product.FilterCategoriesProductFragment;
import com.valrotia.store.ui.fragment.filter.product.FilterFacetValueFragment;
import com.valrotia.store.ui.fragment.filter.product.FilterPriceFilterFragment;
import com.valrotia.store.ui.fragment.itemdetail.GetQuoteFragment;
import com.valrotia.store.ui.fragment.itemdetail.ItemDetailFragment;
import com.valrotia.store.ui.fragment.itemdetail.ItemsDetailViewPager;
import com.valrotia.store.ui.fragment.itemdetail.ProductDescriptionFragment;
import com.valrotia.store.ui.fragment.itemdetail.ProductFeatureFragment;
import com.valrotia.store.ui.fragment.login.ForgotPasswordFragment;
import com.valrotia.store.ui.fragment.login.LoginFragment;
import com.valrotia.store.ui.fragment.login.RegistrationFragment;
import com.valrotia.store.ui.fragment.menu.CategoryFragment;
import com.valrotia.store.ui.fragment.menu.MenuCategoryFragment;
import com.valrotia.store.ui.fragment.menu.TagsFragment;
import com.valrotia.store.ui.fragment.orderhistory.OrderDetailFragment;
import com.valrotia.store.ui.fragment.orderhistory.OrderHistoryFragment;
import com.valrotia.store.ui.fragment.orderhistory.TrackOrderFragment;
import com.valrotia.store.ui.fragment.search.BrowseCategoryFragment;
import com.valrotia.store.ui.fragment.search.BusinessAutoKeywordFragment;
import com.valrotia.store.ui.fragment.search.BusinessCategoryFragment;
import com.valrotia.store.ui.fragment.search.BusinessSearchFragment;
import com.valrotia.store.ui.fragment.search.CombineSearchFragment;
import com.valrotia.store.ui.fragment.search.LocationSearchFragment;
import com.valrotia.store.ui.fragment.search.ProductSearchFragment;
import com.valrotia.store.ui.fragment.searchpage.DiscoverPageFragment;
import com.valrotia.store.ui.fragment.searchpage.ShopPageFragment;
import com.valrotia.store.ui.fragment.seller.OtherSellerListFragment;
import com.valrotia.store.ui.fragment.seller.StoreDetailFragment;
import com.valrotia.store.ui.model.ANIMATION_TYPE;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.config.AppUpgradeData;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.DeviceInfoProvider;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.RequestJsonUtil;
import com.valrotia.store.util.SocialMediaHelper;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Parent activity that controls common methods for all activities
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set true in onStart and onRestart and false in onStop. The back stack pops check it, so no
     * fragment transaction is attempted while the activity is stopped.
     */
    private boolean active;
    /**
     * Set true in onCreate and onResume and false in onDestroy. The request callback and showHud
     * test it, so nothing is shown on an activity that is being torn down.
     */
    protected boolean alive;

    /**
     * Holds the login prompt so askUserToLogin can dismiss the previous one before it builds
     * another.
     */
    private AlertDialog dialog;
    private final String TAG = "ACTIVITY_LIFE_CYCLE";
    /**
     * Holds the last toast so showToast can cancel it, and a new message replaces the old one
     * instead of queueing behind it.
     */
    private Toast toast;
    /**
     * Holds the progress HUD that is showing, or null when none is. hideHud resets it to null
     * after dismissing.
     */
    private ProgressDialog progress;
    /**
     * Caches the toolbar after getActionBarToolbar first finds it in the inflated layout.
     */
    private Toolbar mActionBarToolbar;

    /**
     * Takes the user to Google play app details page
     *
     * @param appPackageName will be apps package name
     */
    public void openGooglePlay(String appPackageName) {
        try {
            // The market: scheme is handled by the Play Store app. NO_HISTORY keeps the launched
            // screen from staying in the history stack once the user leaves it.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(goToMarket);
        } catch (android.content.ActivityNotFoundException anfe) {
            // Reached only when no app resolves the market: intent, so the same details page is
            // opened as a web URL instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Compares the stored upgrade configuration with the hard-coded build number. For example, a
     * configured version of 42 returns true, while 41 or a missing configuration returns false.
     */
    public static boolean isUpdateAvailable() {
        AppUpgradeData appData = PreferenceUtils.getAppUpgradeConfiguration();
        boolean updateAvailable = false;
        // 41 is the version code of this build
        if (appData != null && (appData.getPlaystore_AppVersion() > 41)) {
            updateAvailable = true;
        }
        return updateAvailable;
    }

    public static boolean isMandatoryUpdateAvailable() {
        AppUpgradeData appData = PreferenceUtils.getAppUpgradeConfiguration();
        // The && short-circuits, so getMandatoryUpgrade is called only after isUpdateAvailable
        // found a non-null configuration with a newer version.
        return (isUpdateAvailable() && appData.getMandatoryUpgrade());
    }

    public void askUserToLogin() {
        // Dismisses any earlier prompt first, so at most one login dialog is tracked in the dialog
        // field.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The Cancel action only closes the dialog. The Login action starts LoginActivity, and its
        // result comes back through onActivityResult.
        dialog = Alert.alert(BaseActivity.this, getString(R.string.label_warning_login), getString(R.string.label_warning_login_detail), "Cancel", new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, "Login", new Runnable() {
            @Override
            public void run() {
                proceedToLogin();
            }
        }, false, true);
    }

    public void proceedToLogin() {
        // The request code 100 is matched in onActivityResult, where a successful login refreshes
        // the menu and the home screen.
        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
        // 100 is the login request code
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled. Other codes fall through after super has already
        // dispatched them.
        switch (requestCode) {
            case 100:
                // After a successful login the options menu is rebuilt so it can reflect the new
                // login state. popBackStackToHomePage returns true only when the stack holds at
                // most one entry, so the home data is refreshed only when nothing was popped.
                if(resultCode == RESULT_OK){
                    invalidateOptionsMenu();
                    if(popBackStackToHomePage()){
                        refreshHomeService();
                    }
                }
                break;
        }
    }

    /**
     * An empty hook. Subclasses override it to reload home screen data after login.
     */
    protected void refreshHomeService() {
    }

    public void showResendEmailDialog(String message) {
        // Nothing is shown unless a current id is stored and parses as an integer. For example,
        // "123" becomes 123, while a non-numeric id returns silently.
        if (!StringUtils.isNullOrEmpty(PreferenceUtils.getCurrentId())) {
            int userId;
            try {
                userId = Integer.parseInt(PreferenceUtils.getCurrentId());
            } catch (Exception e) {
                return;
            }
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app
                    .AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(message);
            // The positive button is labelled Cancel and only dismisses the dialog. The negative
            // button carries the resend action.
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // A final copy lets the anonymous listener capture the id that was parsed inside the
            // try block.
            final int finalUserId = userId;
            builder.setNegativeButton("Resend", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The response comes back through callBack, which hides the HUD started on the
                    // next line and shows the server message.
                    RequestController.resendEmail(callBack, RequestJsonUtil.getResendEmailJson(finalUserId));
                    showHud("Please Wait...");
                }
            });
            builder.show();
        }
    }

    public void proceedToLogout() {
        // The HUD stays up until callBack's success or error hides it.
        showHud("Please Wait...");
        JSONObject json = new JSONObject();
        // JSON errors are swallowed, so the request is sent with whichever fields were put before
        // the failure.
        try {
            json.put("userlogid", PreferenceUtils.getLogoutId());
            json.put("loginType", "LOGOUT");
            json.put("deviceId", DeviceInfoProvider.getDeviceId());
        } catch (Exception e) {
        }
        // On success, callBack clears the social session, stores the logout state and returns to
        // the home fragment.
        RequestController.logoutUser(callBack, json);
    }

    /**
     * This is an overload taking String, not an override of the CharSequence or resource-id
     * versions. It changes the title only when the layout has a toolbar.
     */
    public void setTitle(String title) {
        if (getActionBarToolbar() != null) {
            getActionBarToolbar().setTitle(title);
        }
    }

    /**
     * Shared by the logout and resend-email requests. Any other response type only hides the HUD,
     * and each branch returns early if the activity is no longer alive.
     */
    private RequestCallback callBack = new RequestCallback() {

        @Override
        public void success(Object response) {
            if (!isAlive()) {
                return;
            }
            hideHud();
            if (response instanceof LogoutUserResponse) {
                showToast(getString(R.string.label_success_logout));
                SocialMediaHelper.logoutSession();
                PreferenceUtils.setAppState("logout");
                invalidateOptionsMenu();
                // Returns to the home entry. The boolean result is not needed here.
                popBackStackToHomePage();
                return;
            }
            if (response instanceof ResendVerificationResponse) {
                BaseResponse baseResponse = (BaseResponse) response;
                // Shows the server's response message in an alert with an empty title.
                Alert.alert(BaseActivity.this, "", baseResponse.getResponseMessage());
                return;
            }
        }

        @Override
        public void error(NetworkError networkError) {
            if (!isAlive()) {
                return;
            }
            hideHud();
        }
    };

    public void openGooglePlay() {
        openGooglePlay(getPackageName());
    }

    /**
     * Subclasses return their own name, which is used in the lifecycle log lines.
     */
    protected String getActivityName() {
        return ACTIVITIES.BASE_ACTIVITY.name();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, getActivityName() + "'s onCreate");
        alive = true;
        // Locks the screen to portrait. onConfigurationChanged requests portrait again after any
        // configuration change.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void showSnackBar(String message) {
        // The snackbar is anchored to the window's content root view.
        Alert.showSnackBar(findViewById(android.R.id.content), message);
    }

    public void showSnackBar(String message, String buttonText, View.OnClickListener clickListener) {
        Alert.showSnackBar(findViewById(android.R.id.content), message, buttonText, clickListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.LOGD(TAG, getActivityName() + "'s onNewIntent");
    }

    public Toolbar getActionBarToolbar() {
        // Once found, the toolbar is returned from the cache. While it is still null, each call
        // searches the layout again.
        if (mActionBarToolbar != null) {
            return mActionBarToolbar;
        }
        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        if (mActionBarToolbar != null) {
            // The toolbar becomes the support action bar, and on API 21 and above its elevation is
            // set to 0 so no shadow is drawn under it.
            setSupportActionBar(mActionBarToolbar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getSupportActionBar().setElevation(0);
            }
        }
        return mActionBarToolbar;
    }


    /**
     * Binds the toolbar immediately after inflation, so subclasses that call this overload have
     * their action bar ready. Views set through other overloads get the toolbar on the first
     * getActionBarToolbar call instead.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getActionBarToolbar();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAlive() {
        return alive;
    }

    @Override
    protected void onDestroy() {
        // Clean-up runs before super.onDestroy while the window still exists: the HUD and snackbar
        // are dismissed, the keyboard is hidden and the content views are detached.
        hideHud();
        alive = false;
        Alert.dismissSnackBar();
        hideKeyboard();
        if (findViewById(android.R.id.content) != null) {
            ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
            if (rootView != null) {
                // Removes every child of the content root so the view tree is detached from the
                // window.
                rootView.removeAllViews();
            }
        }
        LogUtils.LOGD(TAG, getActivityName() + "'s onDestroy");
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // With more than one entry, super pops the top fragment. With zero or one entry the
        // activity finishes, so the last fragment is not popped to leave an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
            return;
        }
        // finish the activity if at most one fragment is in back stack
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The active flag is set before any back stack helper can run.
        active = true;
        LogUtils.LOGD(TAG, getActivityName() + "'s onStart");
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // onStart follows onRestart, so active is set on both paths.
        active = true;
        LogUtils.LOGD(TAG, getActivityName() + "'s onReStart");
    }

    /**
     * Use this method to load fragment in the layout
     */
    public Fragment pushFragment(FRAGMENTS fragmentId, Bundle bundle, int setContentResourceId, boolean addBackStack, boolean loadSynchronously, ANIMATION_TYPE animationType) {
        // getFragment returns a new instance on every call. An id it does not map returns null
        // with no transaction started.
        BaseFragment fragment;
        FragmentTransaction ft;
        try {
            fragment = getFragment(fragmentId);
            if (fragment == null) {
                return null;
            }
            // Arguments are attached before the transaction, so they are in place when the
            // fragment is created.
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            ft = getSupportFragmentManager().beginTransaction();
            // FADE fades both the forward and the pop transitions. DEFAULT and SLIDE slide the new
            // fragment in from the right and reverse the slide on pop. Any other value uses no
            // custom animation, and a null value throws, which the catch turns into a null return.
            switch (animationType) {
                case FADE:
                    ft.setCustomAnimations(R.anim.fade_enter, R.anim.fade_exit, R.anim.fade_enter, R.anim.fade_exit);
                    break;
                case DEFAULT:
                case SLIDE:
                    ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                    break;
                default:
                    break;
            }
            // With loadSynchronously true the fragment is added over the existing one and
            // committed with commit(). Otherwise it replaces the container's contents and is
            // committed with commitAllowingStateLoss, which does not throw once state has been
            // saved.
            if (loadSynchronously)
                ft.add(setContentResourceId, fragment, fragment.getFragmentName());
            else
                ft.replace(setContentResourceId, fragment, fragment.getFragmentName());

            // The fragment name is the back stack entry name. popBackStackToHomePage matches on
            // FRAGMENTS.HOME.name(), so it finds the home entry only if HomePageFragment's name
            // equals that string.
            if (addBackStack)
                ft.addToBackStack(fragment.getFragmentName());

            if (loadSynchronously)
                ft.commit();
            else
                ft.commitAllowingStateLoss();

            return fragment;
        } catch (Exception e) {
            // Any failure, including a commit after state has been saved, yields null, so callers
            // must allow for a null result.
            return null;
        }
    }

    /**
     * Static factory with no activity state. SEARCHABLE and AUTO_KEYWORD both produce
     * BusinessAutoKeywordFragment. A constant with no case here returns null, and a null id throws
     * from the switch.
     */
    public static BaseFragment getFragment(FRAGMENTS fragmentId) {
        BaseFragment fragment = null;
        switch (fragmentId) {
            case MENU_CATEGORY:
                fragment = new MenuCategoryFragment();
                break;
            case CATEGORY:
                fragment = new CategoryFragment();
                break;
            case TAGS:
                fragment = new TagsFragment();
                break;
            case SEARCH_CURATED_LIST:
                fragment = new SearchCuratedListFragment();
                break;
            case ADD_BUSINESS_TO_CURATED_LIST:
                fragment = new AddBusinessFragment();
                break;
            case CREATE_CURATED_LIST:
                fragment = new CreateCuratedListFragment();
                break;
            case CURATED_LIST:
                fragment = new CuratedListFragment();
                break;
            case CURATED_LIST_DETAIL:
                fragment = new CuratedListDetailFragment();
                break;
            case BROWSE_CATEGORY_FRAGMENT:
                fragment = new BrowseCategoryFragment();
                break;
            case PRODUCT_SEARCH_RESULT:
                fragment = new ProductSearchFragment();
                break;
            case LOCATION_SEARCH:
                fragment = new LocationSearchFragment();
                break;
            case BUSINESS_SEARCH_RESULT:
                fragment = new BusinessSearchFragment();
                break;
            case COMBINE_SEARCH_FRAGMENT:
                fragment = new CombineSearchFragment();
                break;
            case FILTER_CATEGORIES_PRODUCT:
                fragment = new FilterCategoriesProductFragment();
                break;
            case FILTER_FACET_VALUE:
                fragment = new FilterFacetValueFragment();
                break;
            case HOME:
                fragment = new HomePageFragment();
                break;
            case DISCOVER:
                fragment = new DiscoverPageFragment();
                break;
            case SHOP:
                fragment = new ShopPageFragment();
                break;
            case ITEM_DETAIL:
                fragment = new ItemDetailFragment();
                break;
            case ITEM_DETAIL_VIEW_PAGER:
                fragment = new ItemsDetailViewPager();
                break;
            case OTHER_SELLER:
                fragment = new OtherSellerListFragment();
                break;
            case STORE_DETAIL:
                fragment = new StoreDetailFragment();
                break;
            case SEARCHABLE:
                fragment = new BusinessAutoKeywordFragment();
                break;
            case AUTO_KEYWORD:
                fragment = new BusinessAutoKeywordFragment();
                break;
            case MY_SAVED_BUSINESS:
                fragment = new MySavedBusinessFragment();
                break;
            case BUSINESS_CATEGORY_DETAIL:
                fragment = new BusinessCategoryFragment();
                break;
            case MY_ADDRESS:
                fragment = new MyAddressFragment();
                break;
            case ADD_ADDRESS:
                fragment = new AddAddressFragment();
                break;
            case HELPFULL_REVIEW_LIST:
                fragment = new HelpFullReviewListFragment();
                break;
            case PRICE_FILTER:
                fragment = new FilterPriceFilterFragment();
                break;
            case PRODUCT_DESCRIPTION:
                fragment = new ProductDescriptionFragment();
                break;
            case PRODUCT_FEATURE:
                fragment = new ProductFeatureFragment();
                break;
            case HTML_VIEW:
                fragment = new WebViewFragment();
                break;
            case CART:
                fragment = new MyCartFragment();
                break;
            case PAYMENT_SUMMARY:
                fragment = new WebPaymentSummaryFragment();
                break;
            case TABS:
                fragment = new TabsFragment();
                break;
            case ORDER_HISTORY:
                fragment = new OrderHistoryFragment();
                break;
            case GET_QUOTE:
                fragment = new GetQuoteFragment();
                break;
            case VIEW_MORE:
                fragment = new ViewMoreFragment();
                break;
            case BETA_FEEDBACK:
                fragment = new BetaFeedbackFragment();
                break;
            case ORDER_DETAIL:
                fragment = new OrderDetailFragment();
                break;
            case TRACK_ORDER:
                fragment = new TrackOrderFragment();
                break;
            case LOGIN:
                fragment = new LoginFragment();
                break;
            case FORGOT_PASSWORD:
                fragment = new ForgotPasswordFragment();
                break;
            case REGISTRATION:
                fragment = new RegistrationFragment();
                break;
            case USER_ACCOUNT:
                fragment = new MyAccountFragment();
                break;
            case ACCOUNT_SETTINGS:
                fragment = new AccountSettingFragment();
                break;
            case CHANGE_PASSWORD:
                fragment = new ChangePasswordFragment();
                break;
            case NOTIFICATION:
                fragment = new NotificationFragment();
                break;
            case CHECKOUT:
                fragment = new CheckoutFragmentNew();
                break;
            case CART_ITEM_DROP:
                fragment = new CartItemDropFragment();
                break;
            case MY_COUPONS:
                fragment = new MyCouponsFragment();
                break;
            case HELP:
                fragment = new HelpFragment();
                break;
            case BUSINESS_DETAIL:
                fragment = new BusinessDetailFragment();
                break;

        }
        return fragment;
    }

    public Fragment pushFragment(FRAGMENTS fragmentId, Bundle bundle, ANIMATION_TYPE animationType) {
        // Uses the standard placeholder container, adds a back stack entry, and replaces through
        // the private overload.
        return pushFragment(fragmentId, bundle, R.id.frameLayoutFragmentPlaceholder, true, animationType);
    }

    public void pushFragment(FRAGMENTS fragmentId) {
        // No arguments and the default slide animation. The created fragment is not returned.
        pushFragment(fragmentId, null, ANIMATION_TYPE.DEFAULT);
    }

    public Fragment pushFragment(FRAGMENTS fragmentId, Bundle bundle, boolean addToBackStack, ANIMATION_TYPE animationType) {
        // Same as the other overloads except that the caller decides whether a back stack entry is
        // added.
        return pushFragment(fragmentId, bundle, R.id.frameLayoutFragmentPlaceholder, addToBackStack, animationType);
    }

    public void pushFragment(FRAGMENTS fragmentId, ANIMATION_TYPE animationType) {
        pushFragment(fragmentId, null, animationType);
    }

    public Fragment pushFragment(FRAGMENTS fragmentId, Bundle bundle) {
        // Equivalent to the three-argument overload with ANIMATION_TYPE.DEFAULT.
        return pushFragment(fragmentId, bundle, R.id.frameLayoutFragmentPlaceholder, true, ANIMATION_TYPE.DEFAULT);
    }

    private Fragment pushFragment(FRAGMENTS fragmentId, Bundle bundle, int setContentResourceId, boolean addToBackStack, ANIMATION_TYPE animationType) {
        // Fixes loadSynchronously to false, so every overload except the public six-argument one
        // replaces the fragment and commits allowing state loss.
        return pushFragment(fragmentId, bundle, setContentResourceId, addToBackStack, false, animationType);
    }

    public Fragment pushItemDetailFragmentSimilarItem(List<SimilarItem> similarItemList, int startIndex) {
        // A null or empty list opens nothing and returns null.
        if (similarItemList == null || similarItemList.size() == 0) {
            return null;
        }
        int size = similarItemList.size();
        // An out-of-range start index falls back to the first item. For example, size 3 with index
        // 5 gives 0, while a negative index is passed on unchanged.
        if (startIndex >= size) startIndex = 0;
        ArrayList<SimilarItem> pList = new ArrayList<SimilarItem>();
        // The items are copied into an ArrayList because putSerializable needs a Serializable type
        // and the List interface is not one.
        pList.addAll(similarItemList);
        Bundle bnd = new Bundle();
        bnd.putSerializable("SIMILAR_ITEM", pList);
        bnd.putInt("INDEX", startIndex);
        Fragment fragment = pushFragment(FRAGMENTS.ITEM_DETAIL_VIEW_PAGER, bnd, ANIMATION_TYPE.DEFAULT);
        return fragment;
    }

    public Fragment pushItemDetailFragmentSku(ArrayList<String> skuIds, int startIndex) {
        // A null or empty list returns null without pushing anything.
        if (skuIds == null || skuIds.size() == 0) {
            return null;
        }
        int size = skuIds.size();
        if (startIndex >= size) startIndex = 0;
        Bundle bnd = new Bundle();
        // skuIds is already an ArrayList, so it is put into the bundle directly without a copy.
        bnd.putSerializable("SKUID", skuIds);
        bnd.putInt("INDEX", startIndex);
        Fragment fragment = pushFragment(FRAGMENTS.ITEM_DETAIL_VIEW_PAGER, bnd, ANIMATION_TYPE.DEFAULT);
        return fragment;
    }

    /**
     * Differs from the next overload only in argument order and in the extra key it writes: this
     * one adds SUPPLIER_ID, and only when that value is non-empty.
     */
    public Fragment pushItemDetailFragmentProductList(ArrayList<ProductList> productList, int startIndex, String supplierId) {
        if (productList == null || productList.size() == 0) {
            return null;
        }
        int size = productList.size();
        if (startIndex >= size) startIndex = 0;
        Bundle bnd = new Bundle();
        ArrayList<ProductList> pList = new ArrayList<ProductList>();
        pList.addAll(productList);
        bnd.putSerializable("PRODUCTS", pList);
        bnd.putInt("INDEX", startIndex);
        if (!StringUtils.isNullOrEmpty(supplierId))
            bnd.putString("SUPPLIER_ID", supplierId);
        Fragment fragment = pushFragment(FRAGMENTS.ITEM_DETAIL_VIEW_PAGER, bnd, ANIMATION_TYPE.DEFAULT);
        return fragment;
    }

    /**
     * Adds SEARCH_TYPE instead of SUPPLIER_ID, and only when fType is non-empty.
     */
    public Fragment pushItemDetailFragmentProductList(ArrayList<ProductList> productList, String fType, int startIndex) {
        if (productList == null || productList.size() == 0) {
            return null;
        }
        int size = productList.size();
        if (startIndex >= size) startIndex = 0;
        Bundle bnd = new Bundle();
        ArrayList<ProductList> pList = new ArrayList<ProductList>();
        pList.addAll(productList);
        bnd.putSerializable("PRODUCTS", pList);
        bnd.putInt("INDEX", startIndex);
        if (!StringUtils.isNullOrEmpty(fType))
            bnd.putString("SEARCH_TYPE", fType);
        Fragment fragment = pushFragment(FRAGMENTS.ITEM_DETAIL_VIEW_PAGER, bnd, ANIMATION_TYPE.DEFAULT);
        return fragment;
    }

    /**
     * Wraps a single id into a one-element list that starts at index 0. A null id returns null.
     */
    public Fragment pushItemDetailFragmentSku(String skuId) {
        if (skuId == null) {
            return null;
        }
        ArrayList<String> skuIds = new ArrayList<String>();
        skuIds.add(skuId);
        Fragment fragment = pushItemDetailFragmentSku(skuIds, 0);
        return fragment;
    }

    /**
     * Returns true only when the stack holds at most one entry, meaning nothing was popped. With
     * more entries it pops down to the HOME entry and returns false, and it also returns false
     * while stopped or destroyed. For example, HOME, CART, CHECKOUT leaves HOME on top.
     */
    public boolean popBackStackToHomePage() {
        if (!isActive() || !isAlive()) {
            return false;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // Flag 0 rather than POP_BACK_STACK_INCLUSIVE keeps the HOME entry itself on the
            // stack.
            getSupportFragmentManager().popBackStack(FRAGMENTS.HOME.name(), 0);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Created with the activity, so it posts to the thread that constructed it.
     */
    private Handler handler = new Handler();

    public void popBackStack() {
        // The conditions are checked when the pop is posted. The pop then runs after the current
        // message, such as a fragment callback, has finished.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1 && isActive() && isAlive()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getSupportFragmentManager().popBackStack();
                }
            });
        }
    }

    public Fragment pushCombineSearchList(String searchKey, String searchType) {
        Bundle bnd = new Bundle();
        // The query is always stored. The search type is added only when it is non-empty.
        bnd.putString("SEARCH_QUERY", searchKey);
        if (!StringUtils.isNullOrEmpty(searchType))
            bnd.putString("SEARCH_TYPE", searchType);
        return pushCombineSearchList(bnd);
    }

    public Fragment pushCombineSearchList(Bundle bnd) {
        return pushFragment(FRAGMENTS.COMBINE_SEARCH_FRAGMENT, bnd, ANIMATION_TYPE.DEFAULT);
    }

    @Override
    protected void onPause() {
        LogUtils.LOGD(TAG, getActivityName() + "'s onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop, so back stack helpers stop acting as soon as the activity
        // stops.
        active = false;
        LogUtils.LOGD(TAG, getActivityName() + "'s onStop");
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-requests portrait after any configuration change, matching the request made in
        // onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void showHud() {
        // No title, message, custom view or delay, so the loader layout shows immediately.
        showHud(null, null, null, 0);
    }

    public void showHud(String msg) {
        showHud(null, msg, null, 0);
    }

    public void showHud(final String title, final String msg, final View view, final int delayTime) {
        // Any current HUD is dismissed first, so only one is tracked in progress.
        if (progress != null) {
            hideHud();
        }
        if (!isAlive()) {
            return;
        }
        // A positive delay shows the dialog after that many milliseconds, for example 500 ms. Zero
        // or a negative value shows it at once.
        if (delayTime > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    processToShowDialog(title, msg, view);
                }
            }, delayTime);
        } else {
            processToShowDialog(title, msg, view);
        }
    }

    void processToShowDialog(String title, String msg, View view) {
        try {
            // The Holo Light wrapper sets the dialog theme. The arguments make it indeterminate
            // and not cancelable, so the back key does not close it.
            progress = ProgressDialog.show(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light), title, msg, true, false);
            if (view != null) {
                // The content is replaced by the caller's view, or by the full-screen loader
                // layout when no view is given.
                progress.setContentView(view);
            } else {
                progress.setContentView(R.layout.loader_view_full);
            }
        } catch (Exception e) {
            // If showing fails, the error is logged and no HUD is displayed.
            LogUtils.LOGE(getActivityName(), "can't show progress dialog " + e.toString());
        }
    }

    public void hideHud() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            // Cleared even if the dialog was not showing, so showHud's check sees no HUD
            // afterwards.
            progress = null;
        } catch (Exception e) {
        }
    }

    public void showToast(String message) {
        if (toast != null) {
            toast.cancel();
        }
        // A short toast replaces the one cancelled above.
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void hideKeyboard() {
        try {
            // With no focused view this passes null, which the overload ignores.
            hideKeyboard(getCurrentFocus());
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "hideKeyboard ERROR 1" + e);
        }
    }

    public void hideKeyboard(View view) {
        if (view != null) {
            try {
                // Focus is cleared before the window token is used to hide the soft keyboard.
                // HIDE_NOT_ALWAYS leaves it open if the user forced it open.
                view.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                LogUtils.LOGE(getActivityName(), "hideKeyboard ERROR 2" + e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.LOGD(TAG, getActivityName() + "'s onResume");
        // Marks the activity alive again each time it resumes.
        alive = true;
    }

    public void hideLogoIcon() {
        if (getActionBarToolbar() != null) {
            // Removes the toolbar logo. The click listener set by showLogoIcon goes away with the
            // logo view.
            getActionBarToolbar().setLogo(null);
        }
    }

    public void showLogoIcon() {
        showLogoIcon(R.drawable.logo);
    }

    public void showLogoIcon(int logoIcon) {
        if (getActionBarToolbar() != null) {
            getActionBarToolbar().setLogo(logoIcon);
            // The toolbar has no direct getter for its logo view, so a temporary content
            // description is set, the view carrying it is found with findViewsWithText, and the
            // description is then cleared.
            String logo_desc = "LOGO_DESC";
            getActionBarToolbar().setLogoDescription(logo_desc);
            ArrayList<View> potentialViews = new ArrayList<View>();
            getActionBarToolbar().findViewsWithText(potentialViews, logo_desc, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            View logo = null;
            if (potentialViews.size() > 0) {
                logo = potentialViews.get(0);
            }
            getActionBarToolbar().setLogoDescription(null);
            // If a logo view was found, tapping it returns to the home fragment. Otherwise no
            // listener is set.
            if (logo != null) {
                logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popBackStackToHomePage();
                    }
                });
            }
        }
    }

    /**
     * Static, so it is shared by all activities, and only the most recently assigned callback is
     * notified. A screen sets it together with permissionsCBRequestCode, the code it asks with.
     */
    public static PermissionCallback permissionResult;
    /**
     * Until a screen assigns it, the value is 0, so results for request code 0 also go down the
     * callback path.
     */
    public static int permissionsCBRequestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other code go to super, which can dispatch them to fragments.
        if (requestCode != permissionsCBRequestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array, such as an interrupted request, is treated as denied.
        if (grantResults.length != 0) {
            for (int i = 0; i < grantResults.length; i++) {
                // The first denied entry stops the check. For example, GRANTED followed by DENIED
                // reports denied only. The callback stays assigned after it is notified.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // if any of the permission is denied notify the caller and break.
                    if (permissionResult != null) {
                        permissionResult.permissionsDenied();
                    }
                    return;
                }
            }
            // come here if all permissions are allowed
            if (permissionResult != null) {
                permissionResult.permissionsGranted();
            }
        } else {
            if (permissionResult != null) {
                permissionResult.permissionsDenied();
            }
        }
    }

    /**
     * Implemented by the screen that requests permissions. It is assigned to permissionResult
     * before the request is made.
     */
    public interface PermissionCallback {
        // callback methods to notify the caller of permission request
        void permissionsGranted();

        void permissionsDenied();
    }

}
