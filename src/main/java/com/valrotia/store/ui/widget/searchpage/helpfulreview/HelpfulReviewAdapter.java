/*
 * Shows review cards in a horizontal list, reading them either from a HelpfulReviewsModel (the
 * value of each subComponentData entry) or from a plain list of review values. Which constructor
 * is used decides which source is read. The row count is cached in count by calculateCount, so
 * updateResult only swaps the model, and the caller still has to notify the adapter. Helpful and
 * unhelpful votes from the cards come back through helpfulResponseListener, which writes the new
 * state into the review value and rebinds that one row.
 */
package com.valrotia.store.ui.widget.searchpage.helpfulreview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsModel;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsSubComponentValueModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.viewholder.ViewHolderFactory;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.view.HelpButtonResponseListener;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.ScreenMathUtils;

import java.util.List;

public class HelpfulReviewAdapter extends RecyclerView.Adapter<HelpfullReviewViewHolder> {
    /**
     * Only read by HelpfulReviewLayout to decide whether to show "view all"; getItemCount is never
     * capped by it.
     */
    public int MAX_VISIBLE_COUNT = 2;
    private List<HelpfulReviewsSubComponentValueModel> bizReviews;
    private HelpfulReviewsModel detailModel;
    private BusinessWidgetClickListener widgetClickListener;
    private Context context;
    private ComponentConfigModel config;
    /**
     * Cached size returned by getItemCount; a later change to the list is not seen until
     * calculateCount runs again.
     */
    private int count;

    /**
     * Handed to every view holder, which passes it to its helpful and unhelpful buttons.
     */
    private HelpButtonResponseListener helpfulResponseListener=new HelpButtonResponseListener() {
        @Override
        public void onLoginClick() {
            widgetClickListener.onLoginClick();
        }

        @Override
        public void onStatusChange(HelpfulReviewsSubComponentValueModel detailModel, int helpFulCount, int unHelpFulCount, boolean isHelpFull, boolean isUnhelpFull, int position) {
            // Flags are stored as ints, so isHelpFull true and isUnhelpFull false give is_helpful
            // 1 and is_unhelpful 0; the counts are replaced with the values passed in, not
            // incremented.
            detailModel.is_helpful = isHelpFull ? 1 : 0;
            detailModel.is_unhelpful = isUnhelpFull ? 1 : 0;
            detailModel.helpful_count = helpFulCount;
            detailModel.un_helpful_count = unHelpFulCount;
            // Rebinds just this row so the holder reads the updated value; position is the adapter
            // position the holder gave the buttons at bind time.
            notifyItemChanged(position);
        }
    };
    /**
     * Model-based source: bizReviews stays null, so binding falls through to detailModel.
     */
    HelpfulReviewAdapter(Context context, HelpfulReviewsModel reviewModel, BusinessWidgetClickListener widgetClickListener) {
        this.context = context;
        this.detailModel = reviewModel;
        this.widgetClickListener = widgetClickListener;
        // The user-image config is read once per adapter and passed to every bind.
        ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
        config = uiConfigModel.userImage;
        calculateCount();
    }

    /**
     * List-based source: detailModel stays null, so holders are given the list as their source
     * object.
     */
    HelpfulReviewAdapter(Context context, List<HelpfulReviewsSubComponentValueModel> bizReviews, BusinessWidgetClickListener<HelpfulReviewsModel> widgetClickListener) {
        this.context = context;
        this.widgetClickListener = widgetClickListener;
        this.bizReviews = bizReviews;
        ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
        config = uiConfigModel.userImage;
        calculateCount();
    }

    @Override
    public HelpfullReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.review_item_layout, parent, false);

        // Each holder gets the whole source, the model when set and otherwise the list, and
        // onClick branches on its type.
        return new HelpfullReviewViewHolder(view, widgetClickListener, helpfulResponseListener, detailModel == null ? bizReviews : detailModel);
    }

    @Override
    public void onBindViewHolder(HelpfullReviewViewHolder holder, int position) {
        ViewHolderFactory.setupViewWidth(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT);
        // Every card gets a fixed width of screen width minus three times the x8 dimension, with
        // wrapped height.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ScreenMathUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.x8) * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(layoutParams);

        if (bizReviews != null)
            holder.bindData(bizReviews.get(position), config);
        else
            holder.bindData(detailModel.subComponentData.get(position).value, config);
    }

    /**
     * detailModel wins when both sources are set; with neither, count is 0.
     */
    private void calculateCount() {
        count = 0;
        if (detailModel != null) {
            count = detailModel.subComponentData.size();
        }
        else if (bizReviews != null) {
            count = bizReviews.size();
        }
    }

    /**
     * Does not notify; HelpfulReviewLayout calls notifyDataSetChanged right after this.
     */
    public void updateResult(HelpfulReviewsModel model) {
        this.detailModel = model;
        calculateCount();
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
