/*
 * Holds the discover page's sections, one list per section kind, each starting empty. The public
 * field names are capitalised so that Gson matches them to keys with the same spelling.
 * getLayoutDetailList flattens every non-empty section into one list of BaseLayoutDetailModel;
 * this works because each element type extends that class.
 */
package com.valrotia.store.network.volley.model.discover;

import com.valrotia.store.network.volley.model.discover.announcement.AnnouncementModel;
import com.valrotia.store.network.volley.model.discover.businesscategory.BusinessCategoriesModel;
import com.valrotia.store.network.volley.model.discover.featurebusiness.FeaturedBusinessModel;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsModel;
import com.valrotia.store.network.volley.model.discover.popularbusiness.PopularBusinessModel;
import com.valrotia.store.network.volley.model.discover.popularproduct.PopularProductModel;
import com.valrotia.store.network.volley.model.discover.productcategory.ProductCategoryModel;
import com.valrotia.store.network.volley.model.discover.recentlyvisited.RecentlyVisitedModel;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;

public class ComponentLayoutDetailModel {
    /**
     * Empty by default, so a missing key leaves an empty list; an explicit null in the JSON can
     * still replace it with null.
     */
    public ArrayList<FeaturedBusinessModel> FeaturedBusiness = new ArrayList<>();
    public ArrayList<HelpfulReviewsModel> HelpfulReviews = new ArrayList<>();
    public ArrayList<RecentlyVisitedModel> RecentlyVisited = new ArrayList<>();
    public ArrayList<AnnouncementModel> Announcement = new ArrayList<>();
    public ArrayList<PopularBusinessModel> PopularBusiness = new ArrayList<>();
    public ArrayList<BusinessCategoriesModel> PopularBusinessCategories = new ArrayList<>();
    public ArrayList<ProductCategoryModel> ProductCategories = new ArrayList<>();
    /**
     * NewArrivals, PopularProduct and TodayDeals share one element type and differ only in the key
     * they are read from.
     */
    public ArrayList<PopularProductModel> NewArrivals = new ArrayList<>();
    public ArrayList<PopularProductModel> PopularProduct = new ArrayList<>();
    public ArrayList<PopularProductModel> TodayDeals = new ArrayList<>();

    /**
     * Builds a new list on each call and appends sections in a fixed alphabetical order by field
     * name, which is not the order the fields are declared in. Each section is added only when
     * StringUtils.isNullOrEmpty returns false for it, so a section set to null is passed over. For
     * example, one announcement, an empty FeaturedBusiness and two TodayDeals give three entries:
     * the announcement, then the two deals. addAll copies references, so entries are shared with
     * the fields.
     */
    public ArrayList<BaseLayoutDetailModel> getLayoutDetailList() {
        ArrayList<BaseLayoutDetailModel> layoutDetailList = new ArrayList<>();

        // Announcement comes first; the other sections follow in alphabetical order of their field
        // names.
        if (!StringUtils.isNullOrEmpty(Announcement)) {
            layoutDetailList.addAll(Announcement);
        }

        if (!StringUtils.isNullOrEmpty(FeaturedBusiness)) {
            layoutDetailList.addAll(FeaturedBusiness);
        }
        if (!StringUtils.isNullOrEmpty(HelpfulReviews)) {
            layoutDetailList.addAll(HelpfulReviews);
        }

        if (!StringUtils.isNullOrEmpty(NewArrivals)) {
            layoutDetailList.addAll(NewArrivals);
        }

        if (!StringUtils.isNullOrEmpty(PopularBusiness)) {
            layoutDetailList.addAll(PopularBusiness);
        }

        if (!StringUtils.isNullOrEmpty(PopularBusinessCategories)) {
            layoutDetailList.addAll(PopularBusinessCategories);
        }

        if (!StringUtils.isNullOrEmpty(PopularProduct)) {
            layoutDetailList.addAll(PopularProduct);
        }

        if (!StringUtils.isNullOrEmpty(ProductCategories)) {
            layoutDetailList.addAll(ProductCategories);
        }

        if (!StringUtils.isNullOrEmpty(RecentlyVisited)) {
            layoutDetailList.addAll(RecentlyVisited);
        }

        if (!StringUtils.isNullOrEmpty(TodayDeals)) {
            // TodayDeals comes last, being last in alphabetical order.
            layoutDetailList.addAll(TodayDeals);
        }

        return layoutDetailList;
    }
}
