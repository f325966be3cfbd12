/*
 * Shows product search results as list or grid rows, mixed with native ad rows and an optional
 * trailing progress row. Each appendItemList call hides the progress row, adds the page, and
 * reports impressions of the new products to analytics, using the action list and screen name from
 * construction and a page number taken from the total size. setListMode decides through the view
 * type whether product rows use the list or the grid layout. getItemCount refreshes the cached
 * itemCount that getItemViewType uses to find the progress row. Changes to the data or the flag
 * are not announced to the RecyclerView here.
 */
package com.valrotia.store.ui.adapters.searchresult;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.ecommerce.Product;
import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.IListItem;
import com.valrotia.store.network.volley.model.search.products.ProductList;
import com.valrotia.store.ui.callback.ProductClickListener;
import com.valrotia.store.ui.viewholder.NativeAddViewHolder;
import com.valrotia.store.ui.viewholder.ProgressViewHolder;
import com.valrotia.store.ui.viewholder.search_result.SearchGridItemViewHolder;
import com.valrotia.store.ui.viewholder.search_result.SearchListHeaderViewHolder;
import com.valrotia.store.ui.viewholder.search_result.SearchListItemViewHolder;
import com.valrotia.store.ui.widget.DividerGridItemDecoration;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.NativeAddUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying ProductList items in a RecyclerView
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ProductClickListener onClickListener;
    private List<ProductList> mProducts;
    private boolean progressShown;
    private int itemCount = 0;
    /**
     * Any value other than LIST, including null before setListMode is called, makes product rows
     * use the grid layout.
     */
    private DividerGridItemDecoration.LIST_TYPE listMode;
    /**
     * Both are passed unchanged into every impression report.
     */
    private String screenName,actionList;

    /**
     * Adapter to display search result
     *
     * @param listener click result item
     */
    public SearchResultAdapter(ProductClickListener listener, String actionList, String screenName) {
        this.onClickListener = listener;
        mProducts = new ArrayList<>();
        this.actionList=actionList;
        this.screenName=screenName;
    }

    public void appendItemList(List<ProductList> products) {
        enableProgressBar(false);
        mProducts.addAll(products);

        // pages hold 20 items each
        int pageNum = ((mProducts.size() - 1) / 20) + 1;
        if (products!= null) {
            List<Product> pro = new ArrayList<>();
            for (ProductList product : products) {
                // Only type 2 rows carry a product, so ad rows are left out of the impression
                // report.
                if (product.getItemType()== 2)
                    pro.add(product.getProduct());
            }
            AnalyticsHelper.measureImpression(pro,actionList,screenName,pageNum);
        }

    }

    /**
     * Adds one row when progress is shown, so with 40 items the progress row sits at position 40.
     */
    private int calculateItemCount() {
        itemCount = mProducts.size();
        if (progressShown)
            itemCount++;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType=-1;
        // Relies on itemCount from the latest getItemCount call, since the progress position is
        // past the end of mProducts.
        if (progressShown && position == itemCount - 1) {
            viewType= 3;
        }
        else if (position<mProducts.size()) {
            // A row whose type is neither 2 nor 4 keeps the view type -1.
            IListItem item= mProducts.get(position);
            // item type 2 is a product, 4 is a native ad slot
            if (item.getItemType() == 2) {
                // View types 1 and 2 are list and grid product rows, 3 is progress and 4 is an ad;
                // onCreateViewHolder uses the same numbers.
                viewType= DividerGridItemDecoration.LIST_TYPE.LIST == listMode ? 1 : 2;
            } else if (item.getItemType() == 4) {
                viewType= 4;
            }
        }

        return viewType;

    }

    @Override
    public int getItemCount() {
        return calculateItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (1 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_search_list_item, viewGroup, false);
            viewHolder = new SearchListItemViewHolder(view, onClickListener);
        } else if (2 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_search_grid_item, viewGroup, false);
            viewHolder = new SearchGridItemViewHolder(view, onClickListener);
        } else if (3 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_item_container, null);
            viewHolder = new ProgressViewHolder(view);
        } else if (4 == viewType) {
            // Each ad row gets a newly built ad view wrapped in a linear layout, and the holder
            // keeps both.
            NativeExpressAdView nativeExpressAdView=NativeAddUtils.getAddView(viewGroup.getContext());
            viewHolder = new NativeAddViewHolder(NativeAddUtils.wrapWithLinearLayout(viewGroup.getContext(),nativeExpressAdView), nativeExpressAdView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both product holders receive the position and the item; ad holders reload their ad on
        // every bind.
        if (viewHolder instanceof SearchListItemViewHolder) {
            ProductList item = mProducts.get(position);
            SearchListItemViewHolder itemViewHolder = (SearchListItemViewHolder) viewHolder;
            itemViewHolder.displayValues(position, item);
        } else if (viewHolder instanceof SearchGridItemViewHolder) {
            ProductList item = mProducts.get(position);
            SearchGridItemViewHolder itemViewHolder = (SearchGridItemViewHolder) viewHolder;
            itemViewHolder.displayValues(position, item);
        } else if (viewHolder instanceof SearchListHeaderViewHolder) {
            ((SearchListHeaderViewHolder) viewHolder).displayValues("");
        } else if (viewHolder instanceof NativeAddViewHolder) {
            ((NativeAddViewHolder) viewHolder).refreshAdd();
        }
    }

    public void setListMode(DividerGridItemDecoration.LIST_TYPE listMode) {
        this.listMode = listMode;
    }


    public void enableProgressBar(boolean flag) {
        progressShown = flag;
    }

    /**
     * Returns the live backing list, so changes made through it change what the adapter shows.
     */
    public List<ProductList> getItemList() {
        return mProducts;
    }

    /**
     * Counts products and ads but not the progress row.
     */
    public int getProductCount() {
        return StringUtils.isNullOrEmpty(mProducts) ? 0 : mProducts.size();
    }

    /**
     * clear data
     */
    public void clearResult() {
        // The progress flag is left as it was and nothing is notified; after clearing, the next
        // appended page is numbered from 1 again.
        mProducts.clear();
    }

}
