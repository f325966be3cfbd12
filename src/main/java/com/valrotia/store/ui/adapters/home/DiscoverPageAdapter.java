/*
 * Feeds the discover tab's RecyclerView from a list of layout component models. getItemViewType
 * maps each component's type string to an integer id, onCreateViewHolder turns that id into a
 * matching custom view wrapped in a holder, and onBindViewHolder passes the component at that
 * position, plus the listeners stored at construction, to the holder. The recently visited row
 * works differently: it may show a business read from PreferenceUtils instead of the model data.
 * Whether it appears at all depends on a flag that removeRecentVisitPage clears and setResults
 * sets again. The list is held by reference, so getItemCount and binding always read whichever
 * list was last passed in.
 */
package com.valrotia.store.ui.adapters.home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.network.volley.model.discover.recentlyvisited.RecentlyVisitedModel;
import com.valrotia.store.network.volley.model.discover.recentlyvisited.RecentlyVisitedSubComponentValueModel;
import com.valrotia.store.ui.viewholder.discover.AnnouncementViewHolder;
import com.valrotia.store.ui.viewholder.discover.AppExperienceViewHolder;
import com.valrotia.store.ui.viewholder.discover.BaseDiscoverViewHolder;
import com.valrotia.store.ui.viewholder.discover.BlankViewHolder;
import com.valrotia.store.ui.viewholder.discover.BusinessCategoryViewHolder;
import com.valrotia.store.ui.viewholder.discover.FeaturedBusinessListViewHolder;
import com.valrotia.store.ui.viewholder.discover.GrowBusinessViewHolder;
import com.valrotia.store.ui.viewholder.discover.HelpfullReviewViewHolder;
import com.valrotia.store.ui.viewholder.discover.PopularBusinessListViewHolder;
import com.valrotia.store.ui.viewholder.discover.PopularCategoryListViewHolder;
import com.valrotia.store.ui.viewholder.discover.PopularProductListViewHolder;
import com.valrotia.store.ui.viewholder.discover.RecentlyVisitedViewHolder;
import com.valrotia.store.ui.widget.BusinessRateDialog;
import com.valrotia.store.ui.widget.searchpage.AppExperienceLayout;
import com.valrotia.store.ui.widget.searchpage.BlankView;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.GrowBusinessLayout;
import com.valrotia.store.ui.widget.searchpage.RecentlyVisitedView;
import com.valrotia.store.ui.widget.searchpage.announcement.AnnouncementView;
import com.valrotia.store.ui.widget.searchpage.businesscategory.BusinessCategoryAdapter;
import com.valrotia.store.ui.widget.searchpage.businesscategory.PopularBusinessCategoryView;
import com.valrotia.store.ui.widget.searchpage.featurebusiness.FeaturedBusinessList;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.HelpfulReviewLayout;
import com.valrotia.store.ui.widget.searchpage.popularbusiness.PopularBusinessList;
import com.valrotia.store.ui.widget.searchpage.popularcategory.PopularCategoryList;
import com.valrotia.store.ui.widget.searchpage.popularproduct.PopularProductList;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;

public class DiscoverPageAdapter extends RecyclerView.Adapter<BaseDiscoverViewHolder> {
    /**
     * Ordered component models, one per row; setResults replaces the whole list.
     */
    private ArrayList<BaseLayoutDetailModel> components;
    private final BusinessWidgetClickListener headerClickListener;
    private BusinessCategoryAdapter.BusinessCategoryClickListener businesscategoryClickListener;
    private final AppExperienceLayout.AppExperienceListener appExpListener;
    private BusinessRateDialog.RatingListener ratingListener;
    /**
     * Gates the recently visited row: true on construction and after every setResults, false after
     * removeRecentVisitPage.
     */
    private boolean showRecentPage = true;

    public DiscoverPageAdapter(ArrayList<BaseLayoutDetailModel> components, BusinessWidgetClickListener headerClickListener, BusinessCategoryAdapter.BusinessCategoryClickListener businesscategoryClickListener, AppExperienceLayout.AppExperienceListener appExpListener, BusinessRateDialog.RatingListener ratingListener) {
        this.components = components;
        this.headerClickListener = headerClickListener;
        this.businesscategoryClickListener = businesscategoryClickListener;
        this.appExpListener = appExpListener;
        this.ratingListener = ratingListener;
    }

    // View type ids match the values returned by getItemViewType
    @Override
    public BaseDiscoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseDiscoverViewHolder holder;
        // Ids 8 and 10 have no case and, like any unknown id, fall through to a BlankView.
        // getItemViewType only ever returns 1 to 7, 9, 11 or 12, so the default is reached only if
        // that mapping changes.
        switch (viewType) {
            case 1:
                FeaturedBusinessList fblw = new FeaturedBusinessList(parent.getContext());
                holder = new FeaturedBusinessListViewHolder(fblw);
                break;
            case 2:
                PopularBusinessList pblw = new PopularBusinessList(parent.getContext());
                holder = new PopularBusinessListViewHolder(pblw);
                break;
            case 3:
                PopularBusinessCategoryView pbcw = new PopularBusinessCategoryView(parent.getContext());
                holder = new BusinessCategoryViewHolder(pbcw);
                break;
            case 4:
                AnnouncementView av = new AnnouncementView(parent.getContext());
                holder = new AnnouncementViewHolder(av);
                break;
            case 5:
                HelpfulReviewLayout hrw = new HelpfulReviewLayout(parent.getContext());
                holder = new HelpfullReviewViewHolder(hrw);
                break;
            case 6:
                RecentlyVisitedView rvw = new RecentlyVisitedView(parent.getContext());
                holder = new RecentlyVisitedViewHolder(rvw);
                break;
            case 7:
                PopularCategoryList pclw = new PopularCategoryList(parent.getContext());
                holder = new PopularCategoryListViewHolder(pclw);
                break;
            case 9:
                PopularProductList ppl = new PopularProductList(parent.getContext());
                holder = new PopularProductListViewHolder(ppl);
                break;
            case 11:
                GrowBusinessLayout growBsLayout = new GrowBusinessLayout(parent.getContext(), null);
                holder = new GrowBusinessViewHolder(growBsLayout);
                break;
            case 12:
                // This is the only view that gets a listener when it is created;
                // GrowBusinessLayout gets null, and the others receive their listeners later
                // through bindData.
                AppExperienceLayout appexplayout = new AppExperienceLayout(parent.getContext(), appExpListener);
                holder = new AppExperienceViewHolder(appexplayout);
                break;
            default:
                BlankView blnkLayout = new BlankView(parent.getContext());
                holder = new BlankViewHolder(blnkLayout);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Matching is on exact strings, so any difference in case or spelling falls to the
        // default; a null component type makes the switch throw NullPointerException.
        switch (components.get(position).getComponentType()) {
            case "FEATURED_BUSINESS":
                return 1;
            case "POPULAR_BUSINESS":
                return 2;
            case "POPULAR_BUSINESS_CATEGORIES":
                return 3;
            case "ANNOUNCEMENT":
                return 4;
            case "HELPFUL_REVIEWS":
                return 5;
            case "RECENTLY_VISITED":
                return 6;
            case "PRODUCT_CATEGORIES":
                return 7;
            // NEW_ARRIVALS, TODAY_DEALS, POPULAR_PRODUCT and every unrecognised type share id 9,
            // so they all reuse PopularProductList holders; for example "TODAY_DEALS" gives 9,
            // which gives PopularProductListViewHolder.
            case "NEW_ARRIVALS":
                return 9;
            case "TODAY_DEALS":
                return 9;
            case "POPULAR_PRODUCT":
                return 9;
            case "GROW_BUSINESS":
                return 11;
            case "APP_EXPERIENCE":
                return 12;
            default:
                return 9;
        }
    }

    @Override
    public void onBindViewHolder(BaseDiscoverViewHolder holder, int position) {
        // The two holders that need extra arguments are checked first; every other holder goes
        // through the common two-argument bindData.
        if (holder instanceof BusinessCategoryViewHolder) {
            ((BusinessCategoryViewHolder) holder).bindData(components.get(position), headerClickListener, businesscategoryClickListener);
        } else if (holder instanceof RecentlyVisitedViewHolder) {
            RecentlyVisitedViewHolder recentlyVisitHolder = ((RecentlyVisitedViewHolder) holder);
            // There are three outcomes when the flag is on. A stored last-visited business wins;
            // otherwise the model's first sub-component is used; otherwise the row is hidden. When
            // the flag is off, the row is always hidden.
            if (showRecentPage) {
                // The preference is read twice: once for the null check and again for the value
                // that is bound.
                if (PreferenceUtils.getLastRecentBusiness() != null) {
                    recentlyVisitHolder.bindData(PreferenceUtils.getLastRecentBusiness(), "You recently visited", headerClickListener, ratingListener);
                } else if (!StringUtils.isNullOrEmpty(((RecentlyVisitedModel) components.get(position)).subComponentData)) {
                    RecentlyVisitedSubComponentValueModel valueModel = ((RecentlyVisitedModel) components.get(position)).subComponentData.get(0).value;
                    recentlyVisitHolder.bindData(valueModel, "Have you been to this", headerClickListener, ratingListener);
                } else {
                    recentlyVisitHolder.hideData();
                }
            } else {
                recentlyVisitHolder.hideData();
            }
        } else {
            // Every remaining holder type binds through the shared two-argument bindData, using
            // the component and the header listener.
            holder.bindData(components.get(position), headerClickListener);

        }
    }

    @Override
    public int getItemCount() {
        return components.size();
    }

    /**
     * Loading a new result set turns the recently visited row back on, undoing any earlier
     * removeRecentVisitPage.
     */
    public void setResults(ArrayList<BaseLayoutDetailModel> components) {
        this.components = components;
        showRecentPage = true;
    }

    /**
     * Only clears the flag, which onBindViewHolder reads at bind time, so rows already bound keep
     * their content until they are bound again.
     */
    public void removeRecentVisitPage() {
        showRecentPage = false;
    }
}
