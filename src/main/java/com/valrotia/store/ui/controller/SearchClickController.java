/*
 * Routes clicks from home and discover components into navigation on a BaseActivity.
 * showSubComponentModel resolves one sub-component action, writing into a Bundle supplied by the
 * caller. It falls back to ClickController.handleView for screens it does not know. Item clicks
 * collect the SKU ids of every sibling in the component and pass that list with the clicked index
 * to item detail, after logging an analytics click. Discover handlers switch on the component type
 * string and cast the model to the matching concrete class, so the type string and the runtime
 * class must agree.
 */
package com.valrotia.store.ui.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.network.volley.model.discover.announcement.AnnouncementModel;
import com.valrotia.store.network.volley.model.discover.businesscategory.BusinessCategoriesModel;
import com.valrotia.store.network.volley.model.discover.featurebusiness.FeaturedBusinessModel;
import com.valrotia.store.network.volley.model.discover.popularbusiness.PopularBusinessModel;
import com.valrotia.store.network.volley.model.discover.popularproduct.PopularProductModel;
import com.valrotia.store.network.volley.model.discover.popularproduct.PopularProductSubComponentDataModel;
import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.model.component.SubComponentDataModel;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchClickController {

    /**
     * Writes into the caller's Bundle, so keys already set travel on. For example, the INDEX that
     * handleItemClick puts in first reaches the pushed fragment. Returns true only when the URL
     * was opened in an external browser. Every other path returns false, even when nothing was
     * pushed.
     */
    static boolean showSubComponentModel(BaseActivity context, Bundle bnd, SubComponentDataModel subComponent) {
        String handledUrl = subComponent.getAction().getUrl();
        switch (subComponent.getAction().getScreen()) {
            case "STORE":
                bnd.putString("extra_url", handledUrl);
                context.pushFragment(FRAGMENTS.STORE_DETAIL, bnd);
                break;
            case "SKU ITEM PAGE":
                ArrayList<String> skuIdList = new ArrayList<>();
                // A single SKU gives a one-element list with index 0.
                skuIdList.add(Constants.getSkuId(handledUrl));
                showItemDetail(context, bnd, skuIdList, 0);
                AnalyticsHelper.sendHomeClickGAData(subComponent);
                break;
            case "WEB VIEW":
                if (!StringUtils.isNullOrEmpty(handledUrl)) {
                    if (handledUrl.endsWith("/browser")) {
                        handledUrl = StringUtils.trim(handledUrl, "/browser");
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(handledUrl));
                        context.startActivity(i);
                        return true;
                    } else {
                        bnd.putString("HTML_URL", handledUrl);
                        context.pushFragment(FRAGMENTS.HTML_VIEW, bnd);
                    }
                }
                break;
            case "LIST":
                if ("Tag".equals(subComponent.getAction().getType())) {
                    bnd.putString("tag_name", subComponent.getValue().getName());
                    context.pushFragment(FRAGMENTS.TAGS, bnd);
                } else {
                    // Only URLs containing /pi force INDEX to 1. Otherwise INDEX keeps whatever
                    // the caller put in, or is absent.
                    if (handledUrl.contains("/pi")) bnd.putInt("INDEX", 1);
                    bnd.putString("extra_url", handledUrl);
                    context.pushCombineSearchList(bnd);
                }
                break;
            case "PRODUCT_CATEGORIES":
                context.pushFragment(FRAGMENTS.MENU_CATEGORY, bnd);
                break;
            // Unlisted screens are routed by URL through ClickController.handleView.
            default:
                ClickController.handleView(context, handledUrl);
        }
        return false;
    }

    /**
     * An announcement title acts like a click on its first sub-component, and a null or empty list
     * does nothing. For other component types, only the MULTI TAB PAGE screen reacts, opening tabs
     * named by the component key.
     */
    public static void handleTitleClick(BaseActivity context, ComponentDetailModel component) {
        Bundle bnd = new Bundle();
        switch (component.getComponentType()) {
            case "ANNOUNCEMENT":
                if (component.getSubComponentData() != null && component.getSubComponentData().size() > 0) {

                    SubComponentDataModel subComponent = component.getSubComponentData().get(0);
                    if (showSubComponentModel(context, bnd, subComponent)) return;
                }
                break;


            default:
                if (component.getComponentData().getAction().getScreen().equals("MULTI TAB PAGE")) {
                    bnd.putString("tabName", component.getComponentKey());
                    context.pushFragment(FRAGMENTS.TABS, bnd);
                }
        }
    }

    /**
     * A null or empty list pushes nothing. An index at or past the end resets to 0, so index 5 on
     * a 3-item list opens the first SKU. The whole list is stored as Serializable under SKUID.
     */
    public static void showItemDetail(BaseActivity context, Bundle bnd, ArrayList<String> skuList, int index) {
        if (skuList == null || skuList.size() == 0) return;
        if (index >= skuList.size()) index = 0;
        bnd.putSerializable("SKUID", skuList);
        bnd.putInt("INDEX", index);

        context.pushFragment(FRAGMENTS.ITEM_DETAIL_VIEW_PAGER, bnd);
    }

    /**
     * The index must be valid for lists.get, because no bounds check happens here. The SKU test
     * ignores case, while showSubComponentModel matches screens case-sensitively. Example:
     * clicking item 2 of 4 gives SKUID four ids and INDEX 2.
     */
    public static void handleItemClick(BaseActivity context, List<SubComponentDataModel> lists, int index) {
        Bundle bnd = new Bundle();
        bnd.putInt("INDEX", index);
        SubComponentDataModel selectedComponent = lists.get(index);

        if (selectedComponent.getAction().getScreen().equalsIgnoreCase("SKU ITEM PAGE")) {
            ArrayList<String> skuList = new ArrayList<>();
            for (SubComponentDataModel list : lists) {
                skuList.add(Constants.getSkuId(list.getAction().getUrl()));
            }

            // The analytics click uses the clicked item's product and is tagged with the HOME
            // screen name.
            ProductAction productAction = new ProductAction(ProductAction.ACTION_CLICK);
            AnalyticsHelper.measureAction(lists.get(index).getProduct(), productAction, FRAGMENTS.HOME.name());

            showItemDetail(context, bnd, skuList, index);
        } else {
            // The Bundle already holds INDEX, which survives unless a /pi list overrides it.
            showSubComponentModel(context, bnd, selectedComponent);
        }


    }


    /**
     * Chooses the view-all target by component type. Types not listed do nothing.
     */
    public static <T extends BaseLayoutDetailModel>
    void handleDiscoverViewAllClick(BaseActivity context, T detailModel) {
        Bundle bnd = new Bundle();
        switch (detailModel.getComponentType()) {
            case "FEATURED_BUSINESS":
                bnd.putBoolean("my_curated_list", true);
                context.pushFragment(FRAGMENTS.CURATED_LIST, bnd);
                break;
            case "POPULAR_BUSINESS":
                bnd.putBoolean("popular_business", true);
                // search_location always gets the selected state. loc is added, also holding the
                // selected state, only when a selected location is stored.
                bnd.putString("search_location", PreferenceUtils.getSelectedState());
                if (!StringUtils.isNullOrEmpty(PreferenceUtils.getSelectedLocation())) {
                    bnd.putString("loc", PreferenceUtils.getSelectedState());
                }
                bnd.putString("sort", "popular");
                context.pushFragment(FRAGMENTS.COMBINE_SEARCH_FRAGMENT, bnd);
                break;
            case "POPULAR_BUSINESS_CATEGORIES":
                context.pushFragment(FRAGMENTS.BROWSE_CATEGORY_FRAGMENT);
                break;
            case "TODAY_DEALS":
            case "NEW_ARRIVALS":
            case "POPULAR_PRODUCT":
                // The whole detail model is passed as a Parcelable, so the next screen gets its
                // sub-components directly.
                bnd.putParcelable("subcomponents", detailModel);
                context.pushFragment(FRAGMENTS.VIEW_MORE, bnd);
                break;
        }
    }

    public static <T extends BaseLayoutDetailModel>
    void handleDiscoverTitleClick(BaseActivity context, T detailModel) {

    }

    /**
     * The component type decides which concrete model the value is cast to. index must be within
     * that model's subComponentData. Unlisted types do nothing.
     */
    public static <T extends BaseLayoutDetailModel>
    void handleDiscoverItemClick(BaseActivity context, T detailModel, int index) {
        Bundle bnd = new Bundle();

        switch (detailModel.getComponentType()) {
            case "ANNOUNCEMENT":
                AnnouncementModel announcementModel = (AnnouncementModel) detailModel;
                ClickController.handleView(context, announcementModel.subComponentData.get(index).action.getUrl());
                break;
            case "TODAY_DEALS":
            case "NEW_ARRIVALS":
            case "POPULAR_PRODUCT":
                PopularProductModel popularProductModel = (PopularProductModel) detailModel;
                ArrayList<String> skuList = new ArrayList<>();
                for (PopularProductSubComponentDataModel list : popularProductModel.subComponentData) {
                    // SKU ids come from each entry's value URL, not from an action URL as in
                    // handleItemClick.
                    skuList.add(Constants.getSkuId(list.value.Url));
                }
                ProductAction productAction = new ProductAction(ProductAction.ACTION_CLICK);
                AnalyticsHelper.measureAction(popularProductModel.subComponentData.get(index).value.getProduct(), productAction, FRAGMENTS.HOME.name());

                showItemDetail(context, bnd, skuList, index);
                break;
            case "FEATURED_BUSINESS":
                bnd = new Bundle();
                FeaturedBusinessModel featuredBusinessModel = (FeaturedBusinessModel) detailModel;
                // Curated detail is keyed here by an integer listId. ClickController instead
                // passes an extra_url.
                bnd.putInt("listId", featuredBusinessModel.subComponentData.get(index).value.id);
                context.pushFragment(FRAGMENTS.CURATED_LIST_DETAIL, bnd);
                break;
            case "POPULAR_BUSINESS":
                PopularBusinessModel popularBusinessModel = (PopularBusinessModel) detailModel;
                // Business detail gets a business_id integer. ClickController's URL route passes
                // extra_url instead.
                bnd.putInt("business_id", popularBusinessModel.subComponentData.get(index).value.business_id);
                context.pushFragment(FRAGMENTS.BUSINESS_DETAIL, bnd);
                break;
            case "POPULAR_BUSINESS_CATEGORIES":
                BusinessCategoriesModel businessCategoriesModel = (BusinessCategoriesModel) detailModel;
                bnd.putString("tag_name", businessCategoriesModel.subComponentData.get(index).value.name);
                context.pushFragment(FRAGMENTS.BUSINESS_CATEGORY_DETAIL, bnd);
                break;
            case "PRODUCT_CATEGORIES":
                // The clicked position is passed as INDEX to the menu category screen.
                bnd.putInt("INDEX", index);
                context.pushFragment(FRAGMENTS.MENU_CATEGORY, bnd);
                break;
        }
    }


}
