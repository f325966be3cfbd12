/*
 * Shared base for app screens. It builds a toolbar with search, cart, notification and overflow
 * action views. Menu and popup selections become navigation calls on the hosting BaseActivity.
 * Cart and notification badges follow the counts stored in PreferenceUtils. onCreateOptionsMenu
 * inflates the base menu and then replaces each item's action view; the badge TextViews it
 * captures are what the update methods later change. The overflow popup is rebuilt on every tap,
 * with items that depend on login and guest state, and its clicks go through the same
 * onOptionsItemSelected switch. On create it may open the upgrade screen.
 */
package com.valrotia.store.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.activity.HomeActivity;
import com.valrotia.store.ui.activity.SliderBaseActivity;
import com.valrotia.store.ui.activity.UpgradeAppActivity;
import com.valrotia.store.ui.fragment.search.BusinessAutoKeywordFragment;
import com.valrotia.store.ui.fragment.search.LocationSearchFragment;
import com.valrotia.store.ui.fragment.searchpage.DiscoverPageFragment;
import com.valrotia.store.ui.fragment.searchpage.ShopPageFragment;
import com.valrotia.store.ui.model.ANIMATION_TYPE;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.PreferenceUtils;

import java.lang.reflect.Field;

public abstract class BaseValrotiaFragment extends BaseFragment {

    /**
     * Icon of the search action view, set when the menu is built and open to subclasses.
     */
    protected ImageView searchIcon;
    /**
     * Badge views captured while the menu is built. They are null until then, so count updates
     * made earlier do nothing.
     */
    private TextView textNotificationCount;
    private TextView textCartCount;
    /**
     * The popup currently shown, dismissed before a new one is created.
     */
    private PopupMenu popupMenu;

    /**
     * Empties a view tree from the given group down. Nested groups other than AdapterViews are
     * emptied by recursion but stay attached to their parent. Leaf views and AdapterViews are
     * removed whole.
     */
    public static void removeAllChildViews(ViewGroup viewGroup) {
        if (viewGroup != null) {
            // iterate backwards so removing a child does not skip the next one
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                View view = viewGroup.getChildAt(i);
                // AdapterViews are not recursed into, since AdapterView rejects removeView; they
                // fall to the else branch and are removed as a unit.
                if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                    removeAllChildViews((ViewGroup) view);
                } else {
                    // For an image, the bitmap reference is dropped. For a BitmapDrawable, its
                    // callback is also cleared, so it no longer points back at the view.
                    if (view instanceof ImageView) {
                        Drawable drawable = ((ImageView) view).getDrawable();
                        ((ImageView) view).setImageBitmap(null);
                        if (drawable != null) {
                            if (drawable instanceof BitmapDrawable) {
                                drawable.setCallback(null);
                            }
                        }
                    }
                    view.removeCallbacks(null);

                    viewGroup.removeView(view);
                }
            }
        }
    }

    /**
     * Null-safe: returns null before the view is created or after it is destroyed.
     */
    protected View findViewById(int id) {
        return getView() != null ? getView().findViewById(id) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on onCreateOptionsMenu, so every subclass gets the shared toolbar unless it turns
        // it off again.
        setHasOptionsMenu(true);

        // Opens the upgrade screen when a mandatory update exists. It also opens it for an
        // optional update when the dialog flag is set and the stored count is above zero. Each
        // launch takes one off the count and clears the flag, in the mandatory case too. Example:
        // optional update, flag true, count 2 → screen opens, count becomes 1, flag false, so it
        // does not open again until the flag is set.
        if (BaseActivity.isMandatoryUpdateAvailable()
              || (BaseActivity.isUpdateAvailable() && PreferenceUtils.getUpdateAppDialog()
              && PreferenceUtils.getUpdateAppDialogCount() > 0)) {
            PreferenceUtils.saveUpdateAppDialogCount(PreferenceUtils.getUpdateAppDialogCount() - 1);
            PreferenceUtils.saveUpdateAppDialog(false);
            getActivity().startActivity(new Intent(getActivity(), UpgradeAppActivity.class));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Skipped when detached, because the customize steps inflate with the activity as context.
        if (getActivity() != null) {
            // Cleared first, so items added earlier by the activity or another fragment do not
            // pile up.
            menu.clear();
            loadBaseMenu(inflater, menu);
            // Must run after loadBaseMenu, since each customize step looks up an item the base
            // menu provides.
            customizeSearchMenu(menu);
            customizeMyCartMenu(menu);
            customizeMyNotificationMenu(menu);
            customizeMoreMenu(menu);
            getBaseActivity().setTitle("");
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    /**
     * Builds the popup items from login state. When logged in, sign-in is removed and the account
     * entry is titled by guest status. When logged out, account, sign-out, orders and addresses
     * are removed.
     */
    private void loadExtraMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.base_fragment_menu_extra_menu, menu);
        MenuItem itemProfile = menu.findItem(R.id.menu_setting_account);

        if (PreferenceUtils.isLogin()) {
            menu.removeItem(R.id.menu_setting_sign_in);
            if (PreferenceUtils.isGuest()) {
                itemProfile.setTitle("Hi Guest!!!");
            } else {
                itemProfile.setTitle("My Account");
            }
        } else {
            menu.removeItem(itemProfile.getItemId());
            menu.removeItem(R.id.menu_setting_sign_out);
            menu.removeItem(R.id.menu_setting_orders);
            menu.removeItem(R.id.menu_setting_addresses);
        }
    }

    private void loadBaseMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.base_fragment_menu_main, menu);
    }

    /**
     * Gives the search item a custom action view whose icon opens the search screen. The view is
     * inflated even if the item is missing, in which case it is simply not attached.
     */
    private void customizeSearchMenu(Menu menu) {

        MenuItem item = menu.findItem(R.id.menu_base_main_search);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.menu_search_view_transparent, null, false);
        searchIcon = (ImageView) view.findViewById(R.id.action_menu_search_item_image_search_icon_transparent);
        searchIcon.setImageResource(getSearchIconDrawableId());
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(FRAGMENTS.SEARCHABLE);
            }
        });

        if (item != null) {
            item.setActionView(view);
            item.expandActionView();
        }
    }

    /**
     * Subclass variant for the business search item. It pairs a search icon with its own more
     * icon, and the popup opens anchored to that icon.
     */
    protected void customizeSearchBusinessMenu(Menu menu) {

        MenuItem item = menu.findItem(R.id.menu_base_main_search_business);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.menu_search_view_other, null, false);
        view.findViewById(R.id.menu_base_main_search_business_image_icon_transparent)
              .setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      pushFragment(FRAGMENTS.SEARCHABLE);
                  }
              });
        ImageView imageIconMore = (ImageView) view
              .findViewById(R.id.menu_base_main_more_item_image_more_menu);
        imageIconMore.setImageResource(getMoreMenuDrawableId());
        imageIconMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions while showing the popup are swallowed, so a failed popup does not
                // crash the tap.
                try {
                    displayExtraMenu(imageIconMore);
                } catch (Exception e) {

                }
            }
        });

        if (item != null) {
            item.setActionView(view);
            item.expandActionView();
        }
    }

    /**
     * Icon hooks. Subclasses can override these four getters to restyle the toolbar without
     * rebuilding the menu.
     */
    protected int getSearchIconDrawableId() {
        return R.drawable.ic_search_transparent;
    }

    protected int getCartIconDrawableId() {
        return R.drawable.ic_my_cart;
    }

    protected int getNotificationDrawableId() {
        return R.drawable.ic_bell;
    }

    protected int getMoreMenuDrawableId() {
        return R.drawable.ic_more;
    }

    private void customizeMyCartMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_base_main_cart);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.menu_cart_view, null, false);
        ImageView imageCart = (ImageView) view
              .findViewById(R.id.menu_base_main_cart_item_image_cart_icon);
        imageCart.setImageResource(getCartIconDrawableId());
        imageCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap honours the menu item's enabled state, so disabling the item also
                // disables the custom icon.
                if (item.isEnabled()) {
                    pushFragment(FRAGMENTS.CART);
                }
            }
        });

        if (item != null) {
            item.setActionView(view);
            item.expandActionView();
        }

        // The badge is captured and filled in at once without animation, so it shows the stored
        // count as soon as the menu appears.
        textCartCount = (TextView) view
              .findViewById(R.id.menu_base_main_cart_item_text_cart_count);
        updateCartCount(false);
    }

    private void customizeMyNotificationMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_base_main_notification);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.menu_notification_view, null, false);
        ImageView imageNotification = (ImageView) view
              .findViewById(R.id.menu_base_main_notification_item_image_notification_icon);
        imageNotification.setImageResource(getNotificationDrawableId());
        imageNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the cart, the custom icon follows the menu item's enabled state.
                if (item.isEnabled()) {
                    pushFragment(FRAGMENTS.NOTIFICATION);
                }
            }
        });

        if (item != null) {
            item.setActionView(view);
            item.expandActionView();
        }

        textNotificationCount = (TextView) view
              .findViewById(R.id.menu_base_main_notification_item_text_notification_count);
        updateNotificationCount(false);
    }

    private void customizeMoreMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_base_main_more);
        // Final because the click listener anchors the popup to this whole view.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.menu_more_view, null, false);
        ImageView imageExtraMenu = (ImageView) view
              .findViewById(R.id.menu_base_main_more_item_image_more_menu);
        imageExtraMenu.setImageResource(getMoreMenuDrawableId());
        imageExtraMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    displayExtraMenu(view);
                } catch (Exception e) {

                }

            }
        });
        if (item != null) {
            item.setActionView(view);
            item.expandActionView();
        }
    }

    /**
     * The badge is hidden first and shown only for a positive count. Count 0 or below leaves it
     * hidden; count 3 shows "3". It blinks only when asked and when it is visible.
     */
    public void updateCartCount(boolean withAnimation) {
        int count = PreferenceUtils.getCartCount();
        if (textCartCount != null) {
            textCartCount.setVisibility(View.GONE);
            if (count > 0) {
                textCartCount.setVisibility(View.VISIBLE);
                textCartCount.setText("" + count);
                if (withAnimation) {
                    showCartAnimation(textCartCount);
                }
            }
        }
    }

    /**
     * Loads the blink animation and does nothing when detached or when the view is null. The
     * notification badge uses it too.
     */
    public void showCartAnimation(View view) {
        Animation movebottomtop = null;
        if (getActivity() != null) {
            movebottomtop = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
        }

        if (view != null && movebottomtop != null) {
            view.startAnimation(movebottomtop);
        }
    }

    public void updateNotificationCount(boolean withAnimation) {
        int count = PreferenceUtils.getAlertCount();
        if (textNotificationCount != null) {
            textNotificationCount.setVisibility(View.GONE);
            if (count > 0) {
                textNotificationCount.setVisibility(View.VISIBLE);
                textNotificationCount.setText("" + count);
                if (withAnimation) {
                    showCartAnimation(textNotificationCount);
                }
            }
        }
    }

    /**
     * One switch for toolbar items and for popup items passed on by OnMenuItemClickListener.
     * Unknown ids go to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // With exactly one back stack entry, Up opens the side menu; otherwise it returns
                // to the home page.
                if (getFragmentManager().getBackStackEntryCount() == 1) {
                    getHomeActivity().toggleMenu();
                } else {
                    popBackStackToHomePage();
                }
                break;
            case R.id.menu_base_main_search:
                pushFragment(FRAGMENTS.SEARCHABLE);
                break;
            case R.id.menu_base_main_notification:
                pushFragment(FRAGMENTS.NOTIFICATION);
                break;
            case R.id.menu_base_main_cart:
                pushFragment(FRAGMENTS.CART);
                break;

            case R.id.menu_setting_account:
                pushFragment(FRAGMENTS.USER_ACCOUNT);
                break;

            case R.id.menu_setting_orders:
                // Opens when logged out, or when logged in with a verified email. A logged-in user
                // with an unverified email gets the resend dialog instead.
                if (!PreferenceUtils.isLogin()
                      || (PreferenceUtils.isLogin() && PreferenceUtils.isEmailVerfied())) {
                    pushFragment(FRAGMENTS.ORDER_HISTORY);
                } else {
                    showResendEmailDialog("Email is not Verified");
                }
                break;
            case R.id.menu_setting_trace_order:
                pushFragment(FRAGMENTS.TRACK_ORDER);
                break;

            case R.id.menu_setting_addresses:
                // The same verification rule as orders.
                if (!PreferenceUtils.isLogin()
                      || (PreferenceUtils.isLogin() && PreferenceUtils.isEmailVerfied())) {
                    pushFragment(FRAGMENTS.MY_ADDRESS);
                } else {
                    showResendEmailDialog("Email is not Verified");
                }
                break;

            case R.id.menu_setting_coupons:
                pushFragment(FRAGMENTS.MY_COUPONS);
                break;

            case R.id.menu_setting_sign_out:
                proceedToLogout();
                break;

            case R.id.menu_setting_sign_in:
                getBaseActivity().proceedToLogin();
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    /**
     * Dismisses any open popup and builds a new one, so the items reflect the current login state
     * on every tap.
     */
    private void displayExtraMenu(View view) {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        popupMenu = new PopupMenu(getBaseActivity(), view);
        loadExtraMenu(popupMenu.getMenuInflater(), popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new OnMenuItemClickListener());
        // force the popup to show the item icons via its private helper
        try {
            // Reads the support PopupMenu's private field by name. If the field is absent or of
            // another type, the exception is ignored and the popup shows without icons.
            Field mFieldPopup = popupMenu.getClass()
                  .getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            MenuPopupHelper mPopup = (MenuPopupHelper) mFieldPopup.get(popupMenu);
            mPopup.setForceShowIcon(true);
        } catch (Exception e) {

        }
        popupMenu.show();
    }

    /**
     * Sends popup clicks into onOptionsItemSelected, so the popup and the toolbar share one
     * dispatch.
     */
    private class OnMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            return BaseValrotiaFragment.this.onOptionsItemSelected(item);

        }


    }

    private void showResendEmailDialog(String message) {
        getBaseActivity().showResendEmailDialog(message);

    }

    public void proceedToLogout() {
        getBaseActivity().proceedToLogout();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // reset the private child fragment manager via reflection
        try {
            // Setting the field to null makes the support Fragment create a new child manager the
            // next time one is requested, instead of reusing the one bound to the old host. Only
            // the two reflection exceptions are caught; they are logged with an empty tag.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            LogUtils.LOGE("", "no such field mchildfragmentmanager err " + e.toString());
        } catch (IllegalAccessException e) {
            LogUtils.LOGE("", " illegal access mchildfragmentmanager err " + e.toString());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each subclass chooses through enableToggleMenu whether the side menu toggle is on; it is
        // off by default.
        if (getActivity() instanceof SliderBaseActivity) {
            ((SliderBaseActivity) getActivity()).enableToggleMenu(enableToggleMenu());
        }

        if (getActivity() instanceof HomeActivity) {
            getHomeActivity().setTitle("");
            getHomeActivity().showLogoIcon();
        }

        // The banner tab is turned off for every fragment on HomeActivity except the discover,
        // shop and two search fragments, which leave it as it was.
        if (getBaseActivity() instanceof HomeActivity) {
            if (!(this instanceof DiscoverPageFragment) && !(this instanceof ShopPageFragment) &&
                  !(this instanceof BusinessAutoKeywordFragment) &&
                  !(this instanceof LocationSearchFragment)) {
                getHomeActivity().setBannerTabActive(false);
            }
        }
    }

    protected boolean enableToggleMenu() {
        return false;
    }

    /**
     * Returns null when detached, otherwise the host cast to BaseActivity.
     */
    protected BaseActivity getMainActivity() {
        return getActivity() == null ? null : (BaseActivity) getActivity();
    }

    /**
     * This and the push and pop helpers below forward to the activity only when attached;
     * otherwise they do nothing or return null.
     */
    protected void pushSearchList(String search_keyword, String selected_category) {
        if (getBaseActivity() != null) {
            getBaseActivity().pushCombineSearchList(search_keyword, selected_category);
        }
    }

    protected void pushSearchList(Bundle bnd) {
        if (getBaseActivity() != null) {
            getBaseActivity().pushCombineSearchList(bnd);
        }
    }

    protected void pushItemDetailFragmentSku(String sku) {
        if (getBaseActivity() != null) {
            getBaseActivity().pushItemDetailFragmentSku(sku);
        }
    }

    /**
     * Returns false without acting when detached or after onDestroy; otherwise returns the
     * activity's result.
     */
    protected boolean popBackStackToHomePage() {
        return (getBaseActivity() != null && isAlive()) && getBaseActivity().popBackStackToHomePage();
    }

    protected void popBackStack() {
        // Pops only while the activity reports itself active.
        if (getBaseActivity() != null && getBaseActivity().isActive()) {
            getBaseActivity().popBackStack();
        }
    }

    protected void pushFragment(FRAGMENTS fragment) {
        if (getBaseActivity() != null) {
            getBaseActivity().pushFragment(fragment);
        }
    }

    protected void pushFragment(FRAGMENTS fragment, ANIMATION_TYPE anim_type) {
        if (getBaseActivity() != null) {
            getBaseActivity().pushFragment(fragment, anim_type);
        }
    }

    /**
     * Returns the fragment the activity pushed, or null when detached.
     */
    public Fragment pushFragment(FRAGMENTS fragment, Bundle bnd) {
        return getBaseActivity() != null ? getBaseActivity().pushFragment(fragment, bnd) : null;
    }

    public Fragment pushFragment(FRAGMENTS fragment, Bundle bnd, boolean addToBackstack, ANIMATION_TYPE anim_type) {
        return getBaseActivity() != null ? getBaseActivity()
              .pushFragment(fragment, bnd, addToBackstack, anim_type) : null;
    }

    /**
     * Always uses the FADE animation; the layout id, add and uniqueness flags are passed through
     * as given.
     */
    protected Fragment pushFragment(FRAGMENTS fragment, Bundle bnd, int layout_id, boolean add,
                                    boolean uniquieNess) {
        return (getBaseActivity() != null) ? getBaseActivity()
              .pushFragment(fragment, bnd, layout_id, add, uniquieNess, ANIMATION_TYPE.FADE) : null;
    }

    /**
     * Overrides the base version, so onStop calls this one. It hides with flag 0 rather than
     * HIDE_NOT_ALWAYS and gets the service from the focused view's context. Needs an attached
     * activity.
     */
    @Override
    public void hideKeyboard() {
        View view = getBaseActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                  .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
