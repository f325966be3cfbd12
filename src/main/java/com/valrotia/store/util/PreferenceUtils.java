/*
 * Persists app state as typed values in the Hawk key-value store through static getters and
 * setters, covering cached page layouts and remote configuration, session and login state, the
 * guest cart, recently viewed items and businesses, one-time help flags and location. All methods
 * share that one store, so a value written by one caller is what every later getter sees, and Hawk
 * must be ready before the first call. Some setters cascade: setAppState("logout") wipes user
 * fields, a zero cart count clears the coupon, setting a coupon resets its error flag, and saving
 * upgrade config also stores its prompt count.
 */
package com.valrotia.store.util;

import android.location.Location;

import com.orhanobut.hawk.Hawk;
import com.valrotia.store.network.model.LocalCartItem;
import com.valrotia.store.network.volley.model.addresses.StateCity;
import com.valrotia.store.network.volley.model.discover.ComponentLayoutDetailModel;
import com.valrotia.store.network.volley.model.discover.ComponentModel;
import com.valrotia.store.network.volley.model.discover.recentlyvisited.RecentlyVisitedSubComponentValueModel;
import com.valrotia.store.network.volley.model.itemdetail.ItemDetailResponseData;
import com.valrotia.store.network.volley.model.login.UserDetail;
import com.valrotia.store.network.volley.model.order.OrderCancelReason;
import com.valrotia.store.network.volley.model.discover.ComponentActionModel;
import com.valrotia.store.ui.model.component.ComponentDataModel;
import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.model.component.ComponentTitleModel;
import com.valrotia.store.ui.model.component.ComponentValueModel;
import com.valrotia.store.ui.model.component.SubComponentDataModel;
import com.valrotia.store.ui.model.config.AppConfigState;
import com.valrotia.store.ui.model.config.AppConfiguration;
import com.valrotia.store.ui.model.config.AppUpgradeData;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.model.config.VisualConfigModel;

import java.util.ArrayList;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {

    }

    /**
     * Each key string is the identity of a stored value, so renaming a constant makes existing
     * installs lose that value and fall back to the getter's default.
     */
    private static final String FIRST_TIME_LAUNCH = "FIRST_TIME";

    private static final String LOGIN_SKIP = "LOGIN_SKIP";

    private static final String LOGIN_APPEAR = "LOGIN_APPEAR";

    private static final String BUILD_VERSION = "BUILD_VERSION";

    private static final String SEARCH_JOY_RIDE = "SEARCH_JOY_RIDE";

    private static final String KEY_USER_ID = "KEY_USER_ID";

    private static final String APP_STATE = "APP_STATE";


    private static final String KEY_FIRST_NAME = "KEY_FIRST_NAME";

    private static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";

    private static final String KEY_NOTIF_DATE = "KEY_NOTIF_DATE";

    private static final String KEY_LOGOUT_ID = "KEY_LOGOUT_ID";

    private static final String KEY_CART_COUPON = "KEY_CART_COUPON";

    private static final String KEY_CART_COUPON_ERROR = "KEY_CART_COUPON_ERROR";


    private static final String KEY_USER_EMAIL_VERIFY = "KEY_USER_EMAIL_VERIFY";

    private static final String KEY_USER_MOBILE_VERIFY = "KEY_USER_MOBILE_VERIFY";

    private static final String KEY_USER_CART_COUNT = "KEY_USER_CART_COUNT";

    private static final String KEY_USER_ALERT_COUNT = "KEY_USER_ALERT_COUNT";


    private static final String LOCAL_CART = "LOCAL_CART";

    private static final String RECENTS_ITEMS = "RECENTS_ITEMS";


    private static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";

    private static final String KEY_TOKEN_EXPIRE = "KEY_TOKEN_EXPIRE";

    private static final String KEY_STATE_CITY = "KEY_STATE_CITY";

    private static final String SEARCH_HISTORY = "SEARCH_HISTORY";

    private static final String KEY_DEVICE_PUSH_TOKEN = "KEY_DEVICE_PUSH_TOKEN";

    private static final String KEY_UPDATE_DEVICE_PUSH_TOKEN = "KEY_UPDATE_DEVICE_PUSH_TOKEN";

    private static final String KEY_LIST_MODE = "KEY_LIST_MODE";

    private static final String KEY_CURATED_LIST_HELP = "KEY_CURATED_LIST_HELP";

    private static final String KEY_AUTO_SEARCH_HELP = "KEY_AUTO_SEARCH_HELP";

    private static final String DOTD_TIME_REMAINING = "dotd_time_remaining";

    private static final String SELECTED_STATE = "selected_state";

    private static final String KEY_BUSINESS_DETAIL_HELP = "KEY_BUSINESS_DETAIL_HELP";

    private static final String RECENT_BUSINESS = "recent_business";

    private static final String STATE_ID = "state_id";

    private static final String SELECTED_CITY_LOCATION = "selected_location";

    private static final String SECRET_KEY = "SECRET_KEY";

    private static final String CURRENT_LOCATION = "current_location";


    /**
     * Stores the whole shop layout list under one key; getShopPage returns null until something
     * has been saved.
     */
    public static void saveShopPage(ArrayList<ComponentDetailModel> data) {
        Hawk.put("saved_shop_page", data);
    }

    public static ArrayList<ComponentDetailModel> getShopPage() {
        return Hawk.get("saved_shop_page", null);
    }

    /**
     * The discover layout is cached per state by appending the state to the key, so saving for
     * "Lagos" writes "saved_discover_page_Lagos" and leaves other states' caches alone.
     */
    public static void saveDiscoverPage(String state, ComponentLayoutDetailModel componentLayout) {
        Hawk.put("saved_discover_page_" + state, componentLayout);
    }

    public static ComponentLayoutDetailModel getDiscoverPage(String state) {
        return Hawk.get("saved_discover_page_" + state, null);
    }

    public static ArrayList<ComponentModel> getDiscoverLayoutOrder() {
        return Hawk.get("saved_discover_layout_order", null);
    }

    public static void saveDiscoverLayoutOrder(ArrayList<ComponentModel> data) {
        Hawk.put("saved_discover_layout_order", data);
    }

    public static void saveCancelReason(ArrayList<OrderCancelReason> data) {
        Hawk.put("cancel_reason", data);
    }

    public static ArrayList<OrderCancelReason> getCancelReason() {
        // Falls back to a new empty list, so callers can iterate without a null check when no
        // reasons were saved.
        return Hawk.get("cancel_reason", new ArrayList<OrderCancelReason>());
    }

    public static void saveHomePageLayoutId(long layoutId) {
        Hawk.put("shop_page_layout_id", layoutId);
    }

    public static long getHomePageLayoutId() {
        // 0L means no layout id has been saved yet; the discover id getter below uses the same
        // default.
        return Hawk.get("shop_page_layout_id", 0L);
    }

    public static void saveDiscoverPageLayoutId(long layoutId) {
        Hawk.put("discover_page_layout_id", layoutId);
    }

    public static long getDiscoverPageLayoutId() {
        return Hawk.get("discover_page_layout_id", 0L);
    }


    public static void saveImageConfiguration(ImageConfigModel data) {
        Hawk.put("image_config", data);
    }

    public static ImageConfigModel getImageConfiguration() {
        return Hawk.get("image_config", null);
    }

    public static void saveVisualConfiguration(VisualConfigModel data) {
        Hawk.put("visual_config", data);
    }

    public static VisualConfigModel getVisualConfiguration() {
        return Hawk.get("visual_config", null);
    }

    /**
     * The prompt count is only refreshed for a non-null config, so clearing the config with null
     * keeps the current count.
     */
    public static void saveAppUpgradeConfiguration(AppUpgradeData data) {
        Hawk.put("app_upgrade_config", data);
        if (data != null)
            saveUpdateAppDialogCount(data.getMaxPromptCount());
    }

    public static AppUpgradeData getAppUpgradeConfiguration() {
        return Hawk.get("app_upgrade_config", null);
    }

    public static void saveAppConfiguration(AppConfiguration data) {
        Hawk.put("app_config", data);
    }

    public static AppConfiguration getAppConfiguration() {
        return Hawk.get("app_config", null);
    }


    public static void saveAppConfigState(AppConfigState data) {
        Hawk.put("app_config_state", data);
    }

    public static AppConfigState getAppConfigStateList() {
        return Hawk.get("app_config_state", null);
    }


    /**
     * With no default given, this returns null until a token has been set; the search history
     * getter behaves the same way.
     */
    public static String getDevicePushToken() {
        return Hawk.get(KEY_DEVICE_PUSH_TOKEN);
    }

    public static void setDevicePushToken(String token) {
        Hawk.put(KEY_DEVICE_PUSH_TOKEN, token);
    }

    public static String getSearchHistoryJson() {
        return Hawk.get(SEARCH_HISTORY);
    }

    public static void setSearchHistoryJson(String searchJsonString) {
        Hawk.put(SEARCH_HISTORY, searchJsonString);
    }

    /**
     * Both flags default to false, so a fresh install reads as not flagged until a setter writes
     * true.
     */
    public static boolean isFirstTimeLaunch() {
        return Hawk.get(FIRST_TIME_LAUNCH, false);
    }

    public static void setFirstTimeLaunch(boolean isFirstTime) {
        Hawk.put(FIRST_TIME_LAUNCH, isFirstTime);
    }

    public static int getBuildVersion() {
        return Hawk.get(BUILD_VERSION, 0);
    }

    public static void setBuildVersion(int versionCode) {
        Hawk.put(BUILD_VERSION, versionCode);
    }

    public static boolean isJoyRideComplete() {
        return Hawk.get(SEARCH_JOY_RIDE, false);
    }

    public static void setJoyRideComplete(boolean isSearchJoyTime) {
        Hawk.put(SEARCH_JOY_RIDE, isSearchJoyTime);
    }

    /**
     * Defaults to "logout", so with nothing stored the user counts as neither logged in nor guest
     * in isLogin and isGuest.
     */
    public static String getAppState() {
        return Hawk.get(APP_STATE, "logout");
    }


    /**
     * appState must be non-null because it is dereferenced after the put. A "logout" value,
     * matched case-insensitively, clears the email, user id, cart and alert counts, guest cart and
     * last notification date; the zero cart count also clears the coupon through setCartCount.
     */
    public static void setAppState(String appState) {
        Hawk.put(APP_STATE, appState);
        if (appState.equalsIgnoreCase("logout")) {
            PreferenceUtils.setUserEmailId(null);
            PreferenceUtils.setUserId(null);
            PreferenceUtils.setCartCount(0);
            PreferenceUtils.setAlertCount(0);
            PreferenceUtils.removeLocalCart();
            Hawk.remove(KEY_NOTIF_DATE);
            PreferenceUtils.setLastNotifDate(null);
        }
    }

    public static boolean isLoginSkipped() {
        return Hawk.get(LOGIN_SKIP, false);
    }

    public static void setLoginSkipped(boolean skipped) {
        Hawk.put(LOGIN_SKIP, skipped);
    }

    public static void setUserId(String userId) {
        Hawk.put(KEY_USER_ID, userId);
    }

    /**
     * Returns null when no user id is stored, which includes the period right after a logout.
     */
    public static String getCurrentId() {
        return Hawk.get(KEY_USER_ID);
    }

    public static boolean isLoginAppeared() {
        return Hawk.get(LOGIN_APPEAR, false);
    }

    public static void setLoginAppeared(boolean hasAppeared) {
        Hawk.put(LOGIN_APPEAR, hasAppeared);
    }

    /**
     * Email and first name default to an empty string rather than null when nothing is stored.
     */
    public static String getUserEmailId() {
        return Hawk.get(KEY_USER_EMAIL, "");
    }

    public static void setUserEmailId(String emailId) {
        Hawk.put(KEY_USER_EMAIL, emailId);
    }

    public static String getFirstName() {
        return Hawk.get(KEY_FIRST_NAME, "");
    }

    public static void setFirstName(String emailId) {
        Hawk.put(KEY_FIRST_NAME, emailId);
    }

    /**
     * With nothing saved, a new empty list is returned. Changes to the returned list are persisted
     * only through updateLocalCart, which the add and remove methods call after editing it.
     */
    public static ArrayList<LocalCartItem> getLocalCart() {
        return Hawk.get(LOCAL_CART, new ArrayList<LocalCartItem>());
    }

    public static ComponentDetailModel getAllRecentItems() {
        return Hawk.get(RECENTS_ITEMS, null);
    }

    public static void putAllRecentItems(ComponentDetailModel components) {
        Hawk.put(RECENTS_ITEMS, components);
    }

    private static void updateLocalCart(ArrayList<LocalCartItem> localCart) {
        Hawk.put(LOCAL_CART, localCart);
    }

    /**
     * Linear scan that returns the quantity of the first entry with this item id, or 0 when none
     * matches. An entry saved with quantity 0 therefore looks the same as a missing one.
     */
    static int getLocalCartQuantity(int itemId, ArrayList<LocalCartItem> localCart) {
        for (LocalCartItem localCartItem : localCart) {
            if (localCartItem.getItemID() == itemId) {
                return localCartItem.getQuantity();
            }
        }
        return 0;
    }

    public static void addToLocalCart(int itemId) {
        ArrayList<LocalCartItem> localCart = getLocalCart();
        // An item already in the local cart is not added again; a new one starts at quantity 1.
        if (getLocalCartQuantity(itemId, localCart) == 0)
            localCart.add(new LocalCartItem(itemId, 1));
        // The cart count is the number of distinct entries, not the sum of quantities; items with
        // quantities 3 and 1 give a count of 2.
        setCartCount(localCart.size());
        updateLocalCart(localCart);
    }

    /**
     * An item counts as present only while its stored quantity is above zero.
     */
    public static boolean isItemInLocalCart(int itemId) {
        ArrayList<LocalCartItem> localCart = getLocalCart();
        int quantity = getLocalCartQuantity(itemId, localCart);
        return (quantity > 0);
    }

    /**
     * Overwrites the quantity of every entry with this id, since the loop does not stop at the
     * first match, and appends a new entry only when none matched. Any quantity passed in,
     * including 0, is stored as is.
     */
    public static void addToLocalCart(int itemId, int quantity) {
        ArrayList<LocalCartItem> localCart = getLocalCart();
        boolean isAlreadyAdded = false;
        for (LocalCartItem localCartItem : localCart) {
            if (localCartItem.getItemID() == itemId) {
                localCartItem.setQuantity(quantity);
                isAlreadyAdded = true;
            }
        }
        if (!isAlreadyAdded) {
            localCart.add(new LocalCartItem(itemId, quantity));
        }
        setCartCount(localCart.size());
        updateLocalCart(localCart);
    }


    /**
     * Keeps a most-recent-first list of viewed items inside a single "HEADER LIST" component,
     * building that component with its title and "SUBCOMPONENT LIST" action the first time. The
     * item must have at least one detail, because its first detail's sku is read.
     */
    public static void addToRecentView(ItemDetailResponseData item) {

        ComponentDetailModel componentDetailModel = getAllRecentItems();

        if (componentDetailModel == null) {
            componentDetailModel = new ComponentDetailModel();
            componentDetailModel.setComponentType("HEADER LIST");
            componentDetailModel.setSubComponentData(new ArrayList<SubComponentDataModel>());
            ComponentDataModel componentDataModel = new ComponentDataModel();
            ComponentActionModel componentaction = new ComponentActionModel();
            componentaction.setScreen("SUBCOMPONENT LIST");
            ComponentValueModel componentvalue = new ComponentValueModel();
            componentvalue.setComponentTitleModel(new ComponentTitleModel("You Recently Viewed", ""));
            componentDataModel.setComponentaction(componentaction);
            componentDataModel.setComponentvalue(componentvalue);
            componentDetailModel.setComponentData(componentDataModel);
        }

        boolean found = false;
        SubComponentDataModel foundItem = null;


        for (SubComponentDataModel subComponent : componentDetailModel.getSubComponentData()) {
            // The sku is turned into a string with "" + and compared case-insensitively, and
            // entries whose sku is null are skipped rather than matched.
            if (subComponent.getValue().getSkuId() != null && subComponent.getValue().getSkuId().equalsIgnoreCase("" + item.getDetails().get(0).getSkuId())) {
                //remove from existing first
                found = true;
                foundItem = subComponent;
                break;
            }
        }

        // Removing after the loop rather than inside it keeps the list from being changed while it
        // is being iterated.
        if (found)
            componentDetailModel.getSubComponentData().remove(foundItem);

        SubComponentDataModel sub = new SubComponentDataModel(item);
        // A re-viewed item moves to the front. With ten entries and the viewed sku at index 4, it
        // is removed and inserted at index 0, so the size stays ten.
        componentDetailModel.getSubComponentData().add(0, sub);

        // Each call adds one entry, so dropping the last entry once the size passes 20 keeps the
        // list at 20: a full list of 20 grows to 21, and the oldest entry is removed.
        if (componentDetailModel.getSubComponentData().size() > 20) {
            componentDetailModel.getSubComponentData().remove(componentDetailModel.getSubComponentData().size() - 1);
        }

        putAllRecentItems(componentDetailModel);
    }

    /**
     * Guests are treated as logged in here, so guest sessions read the server cart count in
     * getCartCount instead of the local cart size.
     */
    public static boolean isLogin() {
        return PreferenceUtils.getAppState().equalsIgnoreCase("login") || PreferenceUtils.isGuest();
    }

    public static boolean isGuest() {
        return PreferenceUtils.getAppState().equalsIgnoreCase("guest");
    }

    /**
     * If several entries share the id, the loop keeps the last match and only that one is removed.
     * The count and store are rewritten even when nothing matched.
     */
    public static void removeToLocalCart(int itemId) {
        ArrayList<LocalCartItem> localCart = getLocalCart();
        LocalCartItem localCartItem = null;
        for (LocalCartItem cartItem : localCart) {
            if (cartItem.getItemID() == itemId) {
                localCartItem = cartItem;
            }
        }
        if (localCartItem != null) {
            localCart.remove(localCartItem);
        }
        setCartCount(localCart.size());
        updateLocalCart(localCart);
    }

    /**
     * Writes null instead of an empty list; getLocalCart and getCartCount have to cope with the
     * stored value afterwards.
     */
    public static void removeLocalCart() {
        updateLocalCart(null);
    }

    /**
     * userDetail must be non-null. A null socialId leaves the app state as it was. Because the
     * state is set after the user id but before the other fields, a "logout" value would clear
     * that id while the email, counts, name and logout id written afterwards would remain.
     */
    public static void setUserDetail(UserDetail userDetail, String socialId) {
        PreferenceUtils.setUserId("" + userDetail.getUserid());
        if (socialId != null)
            PreferenceUtils.setAppState(socialId);
        PreferenceUtils.setUserEmailId(userDetail.getEmailId());
        PreferenceUtils.setEmailStatus(userDetail.getEmailStatus());
        PreferenceUtils.setMobileStatus(userDetail.getMobileStatus());
        PreferenceUtils.setCartCount(userDetail.getCartCount());
        PreferenceUtils.setAlertCount(userDetail.getAlertsCount());
        PreferenceUtils.setFirstName(userDetail.getName());
        PreferenceUtils.setLogoutId("" + userDetail.getLogoutid());
    }


    /**
     * Logged-in and guest sessions read the stored counter. Otherwise the count is the number of
     * entries in the local cart, so an anonymous cart with two distinct items reports 2.
     */
    public static int getCartCount() {
        int count = 0;
        if (isLogin()) {
            count = Hawk.get(KEY_USER_CART_COUNT, 0);
        } else if (getLocalCart() != null) {
            count = getLocalCart().size();
        }
        return count;
    }

    public static void setCartCount(int cartCount) {
        Hawk.put(KEY_USER_CART_COUNT, cartCount);
        // An empty cart drops any applied coupon; setCartCoupon also resets the coupon error flag.
        if (cartCount == 0)
            PreferenceUtils.setCartCoupon("");
    }

    public static void setEmailStatus(boolean emailStatus) {
        Hawk.put(KEY_USER_EMAIL_VERIFY, emailStatus);
    }

    public static boolean isEmailVerfied() {
        return Hawk.get(KEY_USER_EMAIL_VERIFY, false);
    }


    public static void setMobileStatus(boolean mobileStatus) {
        Hawk.put(KEY_USER_MOBILE_VERIFY, mobileStatus);
    }

    public static ArrayList<StateCity> getStateCityData() {
        return Hawk.get(KEY_STATE_CITY);
    }

    public static void putStateCityData(ArrayList<StateCity> stateCityList) {
        Hawk.put(KEY_STATE_CITY, stateCityList);
    }

    public static int getAlertCount() {
        return Hawk.get(KEY_USER_ALERT_COUNT, 0);
    }

    public static void setAlertCount(int alertsCount) {
        Hawk.put(KEY_USER_ALERT_COUNT, alertsCount);
    }

    public static String getAccessToken() {
        return Hawk.get(KEY_ACCESS_TOKEN, null);
    }

    public static void setAccessToken(String accessToken) {
        Hawk.put(KEY_ACCESS_TOKEN, accessToken);
    }


    /**
     * The update dialog flag defaults to true, so the dialog counts as wanted until it is turned
     * off.
     */
    public static void saveUpdateAppDialog(boolean showAppDialog) {
        Hawk.put("APP_UPDATE_DIALOG", showAppDialog);
    }

    public static boolean getUpdateAppDialog() {
        return Hawk.get("APP_UPDATE_DIALOG", true);
    }

    public static void saveUpdateAppDialogCount(int count) {
        Hawk.put("APP_UPDATE_DIALOG_COUNT", count);
    }

    /**
     * Holds the prompt count copied from the upgrade config's max prompt count; 0 when no config
     * has been saved.
     */
    public static int getUpdateAppDialogCount() {
        return Hawk.get("APP_UPDATE_DIALOG_COUNT", 0);
    }


    /**
     * Only logs and clears the guest cart; the session, configuration and cached pages stay
     * stored.
     */
    public static void clearAllData() {

        LogUtils.LOGD("clearAllData", "clearAllData");

        removeLocalCart();
    }

    public static boolean isUpdateDevicePushToken() {
        // Defaults to true, so the push token is treated as needing an update until
        // setUpdateDevicePushToken(false) is called.
        return Hawk.get(KEY_UPDATE_DEVICE_PUSH_TOKEN, true);
    }

    public static void setUpdateDevicePushToken(boolean updateDevicePushToken) {
        Hawk.put(KEY_UPDATE_DEVICE_PUSH_TOKEN, updateDevicePushToken);
    }

    public static String getLastNotifDate() {
        return Hawk.get(KEY_NOTIF_DATE, "");
    }

    public static void setLastNotifDate(String date) {
        Hawk.put(KEY_NOTIF_DATE, date);
    }


    public static String getLogoutId() {
        return Hawk.get(KEY_LOGOUT_ID, "");
    }

    public static void setLogoutId(String logoutId) {
        Hawk.put(KEY_LOGOUT_ID, logoutId);
    }

    public static String getCartCoupon() {
        return Hawk.get(KEY_CART_COUPON, null);
    }

    public static void setCartCoupon(String couponId) {
        // Any newly applied or cleared coupon starts without an error, so a previous failure does
        // not carry over to the next coupon.
        Hawk.put(KEY_CART_COUPON, couponId);
        setCartCouponError(false);
    }

    public static boolean isCartCouponError() {
        return Hawk.get(KEY_CART_COUPON_ERROR, false);
    }

    public static void setCartCouponError(boolean couponError) {
        Hawk.put(KEY_CART_COUPON_ERROR, couponError);
    }


    /**
     * Each help flag records whether that screen's help overlay has been shown and defaults to
     * false, meaning not yet shown.
     */
    public static void saveSearchListHelp(boolean hasShown) {
        Hawk.put("SEARCH_KEY_SEARCH_LIST_HELP", hasShown);

    }

    public static boolean isSearchListHelp() {
        return Hawk.get("SEARCH_KEY_SEARCH_LIST_HELP", false);
    }


    public static void saveHomeHelp(boolean hasShown) {
        Hawk.put("SEARCH_KEY_HOME_HELP", hasShown);

    }

    public static boolean isHomeHelp() {
        return Hawk.get("SEARCH_KEY_HOME_HELP", false);
    }

    public static void saveItemDetailHelp(boolean hasShown) {
        Hawk.put("SEARCH_KEY_ITEM_DETAIL_HELP", hasShown);

    }

    public static boolean isItemDetailHelp() {
        return Hawk.get("SEARCH_KEY_ITEM_DETAIL_HELP", false);
    }

    /**
     * Shares its key with isImageDetailHelp, which reads this flag back.
     */
    public static void saveImageDetailHelp(boolean hasShown) {
        Hawk.put("SEARCH_KEY_IMAGE_DETAIL_HELP", hasShown);

    }

    public static boolean isBusinessDetailHelp() {
        return Hawk.get(KEY_BUSINESS_DETAIL_HELP, false);
    }

    public static void saveBusinessDetailHelp(boolean hasShown) {
        Hawk.put(KEY_BUSINESS_DETAIL_HELP, hasShown);

    }

    public static boolean isCuratedListHelp() {
        return Hawk.get(KEY_CURATED_LIST_HELP, false);
    }

    public static void saveCuratedListHelp(boolean hasShown) {
        Hawk.put(KEY_CURATED_LIST_HELP, hasShown);

    }


    public static boolean isAutoSearchHelp() {
        return Hawk.get(KEY_AUTO_SEARCH_HELP, false);
    }

    public static void saveAutoSearchHelp(boolean hasShown) {
        Hawk.put(KEY_AUTO_SEARCH_HELP, hasShown);
    }

    public static boolean isImageDetailHelp() {
        return Hawk.get("SEARCH_KEY_IMAGE_DETAIL_HELP", false);
    }


    /**
     * 0L is returned when no expiration has been stored.
     */
    public static long getTokenExpiration() {
        return Hawk.get(KEY_TOKEN_EXPIRE, 0L);
    }

    public static void setTokenExpiration(long tokenExpire) {
        Hawk.put(KEY_TOKEN_EXPIRE, tokenExpire);
    }


    /**
     * Defaults to an empty string rather than null.
     */
    public static String getSecretKey() {
        return Hawk.get(SECRET_KEY, "");
    }

    public static void setSecretKey(String secretKey) {
        Hawk.put(SECRET_KEY, secretKey);
    }

    /**
     * Clears the four config objects with null. Because the upgrade config is null, its prompt
     * count is left unchanged, and the config state and cached layouts are not touched.
     */
    public static void removeAllConfig() {
        saveImageConfiguration(null);
        saveVisualConfiguration(null);
        saveAppUpgradeConfiguration(null);
        saveAppConfiguration(null);
    }


    /**
     * Grid mode is the default until the user chooses otherwise.
     */
    public static boolean isDefaultGridMode() {
        return Hawk.get(KEY_LIST_MODE, true);
    }

    public static void setDefaultGridMode(boolean isGridMode) {
        Hawk.put(KEY_LIST_MODE, isGridMode);
    }

    /**
     * The remaining time is stored in seconds and reads as 0 when nothing has been saved.
     */
    public static int getDOTDTimeRemaining() {
        return Hawk.get(DOTD_TIME_REMAINING, 0);
    }

    public static void setDOTDTimeRemaining(int seconds) {
        Hawk.put(DOTD_TIME_REMAINING, seconds);
    }


    public static String getSelectedState() {
        // "Lagos" is returned until a state is chosen, and getSelectedLocation falls back to it as
        // well.
        return Hawk.get(SELECTED_STATE, "Lagos");
    }

    public static void setSelectedState(String state) {
        Hawk.put(SELECTED_STATE, state);
    }

    /**
     * Appends at the end, so the newest business is last. A business whose id is already in the
     * list is neither added again nor moved, the store is written only when something was added,
     * and the list has no size cap.
     */
    public static void addToRecentBusiness(RecentlyVisitedSubComponentValueModel model) {
        ArrayList<RecentlyVisitedSubComponentValueModel> business = getRecentBusiness();
        if (business == null)
            business = new ArrayList<>();

        boolean found = false;

        for (RecentlyVisitedSubComponentValueModel businessModel : business) {
            if (businessModel.business_id == model.business_id) {
                found = true;
                break;
            }
        }

        if (!found) {
            business.add(model);
            Hawk.put(RECENT_BUSINESS, business);
        }
    }

    public static ArrayList<RecentlyVisitedSubComponentValueModel> getRecentBusiness() {
        return Hawk.get(RECENT_BUSINESS);
    }

    /**
     * The last element is the most recently added business; null comes back when the helper
     * reports the list as null or empty.
     */
    public static RecentlyVisitedSubComponentValueModel getLastRecentBusiness() {
        ArrayList<RecentlyVisitedSubComponentValueModel> business = getRecentBusiness();

        if (StringUtils.isNullOrEmpty(business)) {
            return null;
        }
        return business.get(business.size() - 1);
    }

    public static void saveStateId(int stateId) {
        Hawk.put(STATE_ID, stateId);
    }

    public static int getStateId() {
        // Returns 125 when no state id has been saved.
        return Hawk.get(STATE_ID, 125);
    }


    public static String getSelectedLocation() {
        // Without a saved location, this falls back to the selected state, so a fresh install
        // yields "Lagos".
        return Hawk.get(SELECTED_CITY_LOCATION, getSelectedState());
    }

    public static void setSelectedLocation(String location) {
        Hawk.put(SELECTED_CITY_LOCATION, location);
    }

    /**
     * Returns true when there is nothing stored or when an entry with this id was removed, and
     * false only when the list has entries but none matches. Only the first match is removed
     * before the list is written back.
     */
    public static boolean removeLastRecentBusiness(int business_id) {
        ArrayList<RecentlyVisitedSubComponentValueModel> business = getRecentBusiness();
        if (StringUtils.isNullOrEmpty(business)) {
            return true;
        }
        RecentlyVisitedSubComponentValueModel businessRemove = null;
        for (RecentlyVisitedSubComponentValueModel businessModel : business) {
            if (businessModel.business_id == business_id) {
                businessRemove = businessModel;
                break;
            }
        }

        if (businessRemove != null) {
            business.remove(businessRemove);
            Hawk.put(RECENT_BUSINESS, business);
            return true;
        }
        return false;
    }

    public static Location getCurrentLocation() {
        return Hawk.get(CURRENT_LOCATION, null);
    }


    public static void setCurrentLocation(Location location) {
        // A null location, or one with latitude or longitude exactly 0, is ignored and the
        // previously stored location stays. For example, latitude 6.5 with longitude 0 is not
        // saved.
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) Hawk.put(CURRENT_LOCATION, location);
    }
}
