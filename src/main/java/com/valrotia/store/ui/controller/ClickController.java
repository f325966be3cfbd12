/*
 * Turns clicks and deep-link style URLs into navigation on a BaseActivity. One entry point
 * dispatches promo notifications on their display type, and another dispatches home sub-components
 * on their action screen. handleView classifies a raw URL by testing substrings in a fixed order.
 * Each route fills a fresh Bundle with the keys its target fragment reads, such as extra_url,
 * INDEX or tag_name, and asks the activity to push that fragment. A few routes start an
 * ACTION_VIEW intent or open the store listing instead. No state is kept between calls.
 */
package com.valrotia.store.ui.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valrotia.store.R;
import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.PromoNotificationModel;
import com.valrotia.store.ui.model.component.SubComponentDataModel;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.StringUtils;

public class ClickController {


    public static void pushFragment(BaseActivity context, SubComponentDataModel subComponent) {
        handleSubComponentClick(context, subComponent);
    }

    /**
     * Selects the target screen from the display type. "Sku" and "Product" open item detail for
     * the SKU id taken from the URL. "Isearch" and "Cat" open the combined search with INDEX 1,
     * "Tag" opens the tags screen and "Business" opens the store. Any other type does nothing. A
     * null type throws NullPointerException from the string switch.
     */
    public static void pushFragment(BaseActivity context, PromoNotificationModel promoNotificationModel) {

        switch (promoNotificationModel.getDisplayType()) {
            case "Sku":
            case "Product":
                showProductDetail(context, promoNotificationModel.getUrl());
                // The notification click is reported to analytics only on the product path, after
                // the screen has been pushed.
                AnalyticsHelper.sendNotificationClickGAData(promoNotificationModel);
                break;
            case "Isearch":
            case "Cat":
                showSearchHandlerDetail(context, promoNotificationModel.getUrl(), 1);
                break;
            case "Tag":
                // The tag label is extracted from the URL by Constants.getTag. The raw URL is not
                // passed on.
                String tagLabel = Constants.getTag(promoNotificationModel.getUrl());
                showTagsScreen(context, tagLabel);
                break;
            case "Business":
                showStore(context, promoNotificationModel.getUrl());
                break;
        }
    }


    /**
     * Placing default first does not change matching. Any screen value not listed falls to it and
     * nothing happens.
     */
    private static void handleSubComponentClick(BaseActivity context, SubComponentDataModel subComponent) {
        switch (subComponent.getAction().getScreen()) {
            default:
                break;
            case "LIST":
                // For a Tag action, the screen is keyed by the value's name, not the action URL.
                // Every other LIST action goes to the combined search with INDEX 0.
                if ("Tag".equals(subComponent.getAction().getType()))
                    showTagsScreen(context, subComponent.getValue().getName());
                else
                    showSearchHandlerDetail(context, subComponent.getAction().getUrl(), 0);
                break;
            case "STORE":
                showStore(context, subComponent.getAction().getUrl());
                break;
            case "SKU ITEM PAGE":
                showProductDetail(context, subComponent.getAction().getUrl());
                AnalyticsHelper.sendHomeClickGAData(subComponent);
                break;

            case "WEB VIEW":
                String url = subComponent.getAction().getUrl();
                // A null or empty URL leaves the click with no effect.
                if (!StringUtils.isNullOrEmpty(url)) {
                    // A URL ending in /browser is passed through StringUtils.trim with that suffix
                    // and then opened outside the app. Any other URL opens in the HTML view
                    // unchanged.
                    if (url.endsWith("/browser")) {
                        url = StringUtils.trim(url, "/browser");
                        showWebBrowser(context, url);
                    } else showHtml(context, subComponent.getAction().getUrl());
                }
                break;
        }
    }

    /**
     * Reduces the URL to a SKU id with Constants.getSkuId and hands only that id to the activity.
     */
    private static void showProductDetail(BaseActivity context, String url) {
        String skuString = Constants.getSkuId(url);
        context.pushItemDetailFragmentSku(skuString);
    }

    /**
     * The index is stored under INDEX next to the URL. Notification categories and handleView's
     * /pi and /cat routes pass 1, and list and search routes pass 0.
     */
    private static void showSearchHandlerDetail(BaseActivity context, String url, int index) {

        Bundle bnd = new Bundle();
        bnd.putString("extra_url", url);
        bnd.putInt("INDEX", index);
        context.pushCombineSearchList(bnd);
    }

    private static void showHtml(BaseActivity context, String url) {
        Bundle bnd = new Bundle();
        bnd.putString("HTML_URL", url);
        context.pushFragment(FRAGMENTS.HTML_VIEW, bnd);
    }

    private static void showTagsScreen(BaseActivity context, String tagName) {
        Bundle bnd = new Bundle();
        bnd.putString("tag_name", tagName);
        context.pushFragment(FRAGMENTS.TAGS, bnd);
    }

    private static void showTabsScreen(BaseActivity context, String tabName) {

        Bundle bnd = new Bundle();
        bnd.putString("tabName", tabName);
        context.pushFragment(FRAGMENTS.TABS, bnd);
    }

    private static void showStore(BaseActivity context, String url) {
        Bundle bnd = new Bundle();
        bnd.putString("extra_url", url);
        context.pushFragment(FRAGMENTS.STORE_DETAIL, bnd);
    }

    /**
     * The branch order matters because the substring tests overlap. A URL holding both /sku and
     * /cat opens product detail, because /sku is tested first. Likewise /tag is tested before
     * /tab. TextUtils.isEmpty treats null as empty, so a null URL returns here.
     */
    public static void handleView(BaseActivity context, String url) {
        if (TextUtils.isEmpty(url))
            return;

        if (url.contains("/sku")) {
            showProductDetail(context, url);
        } else if (url.contains("/pi") || url.contains("/cat")) {
            showSearchHandlerDetail(context, url, 1);
        } else if (url.contains("/tag")) {
            String tagLabel = Constants.getTag(url);
            showTagsScreen(context, tagLabel);
        } else if (url.contains("/tab")) {
            // The /tab route reuses Constants.getTag to pull the tab label out of the URL.
            String tabLabel = Constants.getTag(url);
            showTabsScreen(context, tabLabel);
        } else if (url.contains("/cart")) {
            showCartScreen(context);
        } else if (url.contains("/order")) {
            showOrderScreen(context);
        } else if (url.contains("/feedback")) {
            showFeedbackScreen(context);
        } else if (url.contains("/notification")) {
            showNotificationScreen(context);
        } else if (url.contains("/app_update")) {
            // The store listing opens only when BaseActivity reports an update. Otherwise a toast
            // says the app is current.
            if (BaseActivity.isUpdateAvailable())
                context.openGooglePlay(context.getPackageName());
            else context.showToast(context.getString(R.string.already_using_the_latest_version));
        } else if (url.contains("/app_rate")) {
            context.openGooglePlay(context.getPackageName());
        } else if (url.contains("/list_") && !url.contains("/list-")) {
            showCuratedDetail(context, url);
        } else if (url.contains("/popular-businesses")) {
            showPopularBusiness(context, url);
        } else if (url.contains("/list") && !url.contains("/list-")) {
            showCuratedList(context);
        } else if (url.contains("/qsearch?") || url.contains("search_p") || url.contains("search_s") || url.contains("search_c")) {
            showSearchHandlerDetail(context, url, 0);
        } else if (url.contains("_b") && url.endsWith("t=store")) {
            showStore(context, url);
        } else if (url.contains("_b") && url.endsWith("t=reviews")) {
            showReviewDetail(context, url);
        } else if (url.contains("_b")) {
            showBusinessDetail(context, url);
        } else if (url.endsWith("/browser")) {
            url = StringUtils.trim(url, "/browser");
            showWebBrowser(context, url);
        } else {
            showHtml(context, url);
        }

    }

    /**
     * Reuses the combined search fragment, with the popular_business flag set beside the URL.
     */
    private static void showPopularBusiness(BaseActivity context, String url) {
        Bundle bnd = new Bundle();
        bnd.putBoolean("popular_business", true);
        bnd.putString("extra_url", url);
        context.pushFragment(FRAGMENTS.COMBINE_SEARCH_FRAGMENT, bnd);
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it, so the page leaves this app.
     */
    private static void showWebBrowser(BaseActivity context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(i);
    }

    /**
     * Opens the curated list flagged with my_curated_list and carries no URL.
     */
    private static void showCuratedList(BaseActivity context) {
        Bundle bnd = new Bundle();
        bnd.putBoolean("my_curated_list", true);
        context.pushFragment(FRAGMENTS.CURATED_LIST, bnd);
    }

    private static void showCuratedDetail(BaseActivity context, String url) {
        Bundle bnd = new Bundle();
        bnd.putString("extra_url", url);
        context.pushFragment(FRAGMENTS.CURATED_LIST_DETAIL, bnd);
    }

    private static void showBusinessDetail(BaseActivity context, String url) {
        Bundle bnd = new Bundle();
        bnd.putString("extra_url", url);
        context.pushFragment(FRAGMENTS.BUSINESS_DETAIL, bnd);
    }

    private static void showReviewDetail(BaseActivity context, String url) {
        Bundle bnd = new Bundle();
        bnd.putString("extra_url", url);
        context.pushFragment(FRAGMENTS.HELPFULL_REVIEW_LIST, bnd);
    }

    /**
     * Pushes the notification screen without a Bundle.
     */
    private static void showNotificationScreen(BaseActivity context) {
        context.pushFragment(FRAGMENTS.NOTIFICATION);
    }


    private static void showFeedbackScreen(BaseActivity context) {
        context.pushFragment(FRAGMENTS.BETA_FEEDBACK);
    }

    private static void showOrderScreen(BaseActivity context) {
        context.pushFragment(FRAGMENTS.ORDER_HISTORY);
    }

    private static void showCartScreen(BaseActivity context) {
        context.pushFragment(FRAGMENTS.CART);
    }


}
