/*
 * Builds and fills the home-screen RecyclerView holders for sub-components, keyed by the integer
 * view types 1000 to 1005. getViewHolder inflates the layout for a type, may force its width
 * through setupViewWidth, and wraps it in the matching holder class. bindViewHolder later gets the
 * same view type, casts the holder back to that class and copies text and images from a
 * SubComponentDataModel into it. Both calls must use the same type for one holder, or the cast in
 * bindViewHolder throws a ClassCastException. The class keeps no state and every method is static.
 */
package com.valrotia.store.ui.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.component.SubComponentDataModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.viewholder.home.BaseViewHolder;
import com.valrotia.store.ui.viewholder.home.BrowseViewHolder;
import com.valrotia.store.ui.viewholder.home.FeaturedViewHolder;
import com.valrotia.store.ui.viewholder.home.HeaderViewHolder;
import com.valrotia.store.ui.viewholder.home.NormalItemViewHolder;
import com.valrotia.store.ui.viewholder.home.StoreViewHolder;
import com.valrotia.store.ui.viewholder.home.ViewMoreViewHolder;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.StringUtils;

public class ViewHolderFactory {

    /**
     * Returns null for any viewType other than 1000–1005. widthPage is truncated to an int first,
     * so 240.7 becomes a width of 240, while anything that truncates to 0, such as 0.5, keeps the
     * layout's own width.
     */
    public static BaseViewHolder getViewHolder(Context context, ViewGroup parent, int viewType, float widthPage) {

        BaseViewHolder viewHolder = null;

        switch (viewType) {

            case 1000: {
                // Inflating against parent without attaching lets the root's layout parameters be
                // resolved for the RecyclerView, which attaches the view itself later.
                View view = LayoutInflater.from(context).inflate(R.layout.view_subcomponent_heading, parent, false);
                view = setupViewWidth(view, (int) widthPage);
                viewHolder = new HeaderViewHolder(view);
                break;
            }
            case 1001: {
                View view = LayoutInflater.from(context).inflate(R.layout.list_productnew_item, parent, false);
                view = setupViewWidth(view, (int) widthPage);
                viewHolder = new NormalItemViewHolder(view);
                break;
            }
            case 1002: {
                View view = LayoutInflater.from(context).inflate(R.layout.view_subcomponent_store, parent, false);
                view = setupViewWidth(view, (int) widthPage);
                viewHolder = new StoreViewHolder(view);
                break;
            }
            case 1003: {
                View view = LayoutInflater.from(context).inflate(R.layout.view_subcomponent_browse, parent, false);
                view = setupViewWidth(view, (int) widthPage);
                viewHolder = new BrowseViewHolder(view);
                break;
            }
            case 1004: {
                View view = LayoutInflater.from(context).inflate(R.layout.view_subcomponent_featured, parent, false);
                view = setupViewWidth(view, (int) widthPage);
                viewHolder = new FeaturedViewHolder(view);
                break;
            }
            case 1005: {
                View view = LayoutInflater.from(context).inflate(R.layout.view_subcomponent_viewmore, parent, false);
                view = setupViewWidth(view, (int) widthPage);
                viewHolder = new ViewMoreViewHolder(view);
                break;
            }
        }
        return viewHolder;
    }

    /**
     * A non-zero width replaces the view's layout parameters with a fixed width and full parent
     * height, which drops any margins set in the layout file. Negative values act as the platform
     * size constants, so -1 means match parent. Zero keeps the inflated parameters, and the same
     * view is returned in every case.
     */
    public static View setupViewWidth(View view, int width) {
        if (width != 0) {
            view.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.MATCH_PARENT));
        }

        return view;
    }

    /**
     * viewType must be the one the holder was created with in getViewHolder, since each case casts
     * to the class built for that type. Only types 1000–1004 are filled; 1005 and any other value
     * leave the holder as inflated. imageConfigModel supplies the per-type image settings passed
     * to the image loader.
     */
    public static void bindViewHolder(int viewType, BaseViewHolder viewHolder, SubComponentDataModel componentDataModel, ImageConfigModel imageConfigModel) {

        switch (viewType) {
            case 1000: {
                HeaderViewHolder vh = (HeaderViewHolder) viewHolder;
                vh.nameTextView.setText(componentDataModel.getValue().getName());
                // The heading image is loaded only when the action URL is non-empty, although the
                // image loaded is the primary image; otherwise the image view is left as it was.
                if (!StringUtils.isNullOrEmpty(componentDataModel.getAction().getUrl())) {
                    ComponentConfigModel model = imageConfigModel.productShowCasedImage;
                    ImageLoaderUtils.formatUrlDouble(vh.categoryImageView, componentDataModel.getValue().getPrimaryImage(), model, false);
                }
                break;
            }
            case 1001: {
                NormalItemViewHolder vh = (NormalItemViewHolder) viewHolder;
                vh.text_name.setText(componentDataModel.getValue().getLine1());
                // Line3 holds both prices separated by a space: "1200 1500" gives a selling price
                // of ₦1200 and a market price of ₦1500, while "1200" alone clears the market
                // price.
                String price = componentDataModel.getValue().getLine3();
                if (!TextUtils.isEmpty(price)) {
                    String[] split = price.split(" ");
                    vh.text_selling_price.setText("\u20a6" + split[0]);
                    if (split.length > 1) {
                        vh.text_market_price.setText("\u20a6" + split[1]);
                    } else {
                        vh.text_market_price.setText("");
                    }
                    // The strike-through flag is OR-ed onto the existing flags, so it stays set
                    // across rebinds of a reused holder.
                    vh.text_market_price.setPaintFlags(vh.text_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                ComponentConfigModel model = imageConfigModel.productImage;
                ImageLoaderUtils.formatUrlDouble(vh.image_product, componentDataModel.getValue().getPrimaryImage(), model, false);
                // An impression is reported every time this case runs, tagged with the home page
                // labels.
                AnalyticsHelper.measureImpression(componentDataModel.getProduct(), "Home Page", FRAGMENTS.HOME.name(), 1);
                break;
            }
            case 1002: {
                StoreViewHolder vh = (StoreViewHolder) viewHolder;
                vh.nameTextView.setText(componentDataModel.getValue().getLine1());
                ComponentConfigModel model = imageConfigModel.storeImage;
                ImageLoaderUtils.formatUrlDouble(vh.storeImageView, componentDataModel.getValue().getPrimaryImage(), model, false);
                break;
            }
            case 1003: {
                BrowseViewHolder vh = (BrowseViewHolder) viewHolder;
                vh.nameTextView.setText(componentDataModel.getValue().getLine1());
                ComponentConfigModel model = imageConfigModel.productImage;
                ImageLoaderUtils.formatUrlDouble(vh.browseImageView, componentDataModel.getValue().getPrimaryImage(), model, false);
                break;
            }
            case 1004: {
                FeaturedViewHolder vh = (FeaturedViewHolder) viewHolder;
                vh.nameTextView.setText(componentDataModel.getValue().getLine1());
                vh.discountTextView.setText(componentDataModel.getValue().getLine2());
                ComponentConfigModel model = imageConfigModel.productImage;
                ImageLoaderUtils.formatUrlDouble(vh.itemImageView, componentDataModel.getValue().getPrimaryImage(), model, false);
                break;
            }
        }
    }
}
