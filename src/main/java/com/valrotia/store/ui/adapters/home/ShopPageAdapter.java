/*
 * Feeds the shop tab's RecyclerView. getItemViewType converts each ComponentDetailModel's type
 * string to an id, and onCreateViewHolder builds the matching shop widget and holder for that id.
 * onBindViewHolder stretches each row to full width and passes the model and the shared header
 * listener to the holder. Unrecognised types are shown as header lists, so every type string gets
 * a row.
 */
package com.valrotia.store.ui.adapters.home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.viewholder.shop.BaseShopViewHolder;
import com.valrotia.store.ui.viewholder.shop.CategoryGridViewHolder;
import com.valrotia.store.ui.viewholder.shop.DOTDViewHolder;
import com.valrotia.store.ui.viewholder.shop.HeaderListViewHolder;
import com.valrotia.store.ui.viewholder.shop.PopularCategoriesViewHolder;
import com.valrotia.store.ui.viewholder.shop.ShopAnnouncementViewHolder;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;
import com.valrotia.store.ui.widget.shop.announcement.ShopAnnouncementView;
import com.valrotia.store.ui.widget.shop.categorygrid.CategoryGridList;
import com.valrotia.store.ui.widget.shop.dotd.DOTDLayout;
import com.valrotia.store.ui.widget.shop.headerlist.HeaderListLayout;
import com.valrotia.store.ui.widget.shop.popularcategory.PopularCategoryList;

import java.util.ArrayList;

public class ShopPageAdapter extends RecyclerView.Adapter<BaseShopViewHolder> {

    private ArrayList<ComponentDetailModel> components;
    private final HeaderListClickListener headerClickListener;

    public ShopPageAdapter(ArrayList<ComponentDetailModel> components, HeaderListClickListener headerClickListener) {
        this.components = components;
        this.headerClickListener = headerClickListener;
    }

    // View type ids match the values returned by getItemViewType
    @Override
    public BaseShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseShopViewHolder holder;
        // getItemViewType only produces ids 1, 3, 4, 5 and 6. The default builds the same header
        // list as id 4, reusing the hlLayout variable declared in that case, which Java keeps in
        // scope for the rest of the switch block.
        switch (viewType) {
            case 3:
                ShopAnnouncementView shopAnnouncemntLayout = new ShopAnnouncementView(parent.getContext());
                holder = new ShopAnnouncementViewHolder(shopAnnouncemntLayout);
                break;
            case 1:
                DOTDLayout dotdLayout = new DOTDLayout(parent.getContext());
                holder = new DOTDViewHolder(dotdLayout);
                break;
            case 4:
                HeaderListLayout hlLayout = new HeaderListLayout(parent.getContext());
                holder = new HeaderListViewHolder(hlLayout);
                break;
            case 5:
                CategoryGridList categoryGridLayout = new CategoryGridList(parent.getContext());
                holder = new CategoryGridViewHolder(categoryGridLayout);
                break;
            case 6:
                PopularCategoryList pclw = new PopularCategoryList(parent.getContext());
                holder = new PopularCategoriesViewHolder(pclw);
                break;

            default:
                hlLayout = new HeaderListLayout(parent.getContext());
                holder = new HeaderListViewHolder(hlLayout);
                break;
        }
        return holder;

    }

    @Override
    public int getItemViewType(int position) {
        // Some type strings here contain spaces, such as "HEADER LIST" and "SHOP CATEGORIES",
        // while PRODUCT_CATEGORIES uses an underscore. Any other string, including one with a
        // space or underscore swapped, maps to 4 and renders as a header list. A null type throws
        // NullPointerException.
        switch (components.get(position).getComponentType()) {
            case "ANNOUNCEMENT":
                return 3;
            case "HEADER LIST":
                return 4;
            case "DOTD":
                return 1;
            case "SHOP CATEGORIES":
                return 5;
            case "PRODUCT_CATEGORIES":
                return 6;
            default:
                return 4;
        }
    }

    @Override
    public void onBindViewHolder(BaseShopViewHolder holder, int position) {

        // Layout params may be null, so the width is forced to MATCH_PARENT only when they exist,
        // by editing the existing params object in place.
        if (holder.itemView.getLayoutParams() != null)
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.bindData(components.get(position), headerClickListener);
    }

    @Override
    public int getItemCount() {
        return components.size();
    }


    /**
     * Replaces the list reference; getItemCount, getItemViewType and binding all read from the new
     * list from then on.
     */
    public void setResults(ArrayList<ComponentDetailModel> components) {
        this.components = components;
    }
}
