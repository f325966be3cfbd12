/*
 * Shows a business's reviews in a RecyclerView and mixes in native ad rows wherever an item's
 * itemType is 4. getItemViewType maps each item to view type 2 (ad) or 1 (review),
 * onCreateViewHolder builds the matching holder, and onBindViewHolder either refreshes the ad or
 * binds the review. Review rows collapse long messages to two lines behind a "show more" link, and
 * the expanded state is stored on the model so it survives rebinding. Helpful and unhelpful button
 * responses come back through helpfulResponseListener, which writes the new counts onto the model
 * and rebinds only that row.
 */
package com.valrotia.store.ui.adapters.business;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsSubComponentValueModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.viewholder.NativeAddViewHolder;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.view.CustomHelpfulButton;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.view.CustomReportButton;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.view.CustomShowPhotoButton;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.view.CustomUnHelpfulButton;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.view.HelpButtonResponseListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.NativeAddUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps the caller's list rather than a copy, so appendItemList and clearData
     * change that same list.
     */
    private List<HelpfulReviewsSubComponentValueModel> businessReviews;
    private final BusinessWidgetClickListener businessWidgetListener;
    /**
     * Written onto every review's business before it is bound, so all rows carry this adapter's
     * business id.
     */
    private final int businessId;

    public BusinessReviewAdapter(List<HelpfulReviewsSubComponentValueModel> businessWorkingHour, BusinessWidgetClickListener businessWidgetListener, int businessId) {
        this.businessReviews = businessWorkingHour;
        this.businessWidgetListener = businessWidgetListener;
        this.businessId = businessId;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item with itemType 4 gives view type 2 and becomes an ad row, while itemType
        // 3 or any other value gives 1 and becomes a review row.
        return businessReviews.get(position).itemType == 4 ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The ad view is wrapped in a linear layout for the row, and the holder also keeps the
        // bare ad view so refreshAdd can reload it on each bind.
        if (2 == viewType) {
            NativeExpressAdView mAdView = NativeAddUtils.getAddView(parent.getContext());
            viewHolder = new NativeAddViewHolder(NativeAddUtils.wrapWithLinearLayout(parent.getContext(), mAdView), mAdView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_business_review, parent, false);
            // helpfulResponseListener is an instance field set when the adapter is built, so it is
            // already non-null when holders are created here.
            viewHolder = new MyViewHolder(view, businessWidgetListener, helpfulResponseListener, PreferenceUtils.getImageConfiguration().userImage);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Any holder that is not a review holder is treated as an ad holder, which matches the two
        // view types created above.
        if (viewHolder instanceof MyViewHolder) {
            // Review items need a non-null business, because this line and the photo button setup
            // in bindData both dereference it.
            businessReviews.get(position).business.id = businessId;
            ((MyViewHolder) viewHolder).bindData(businessReviews.get(position));
        } else {
            ((NativeAddViewHolder) viewHolder).refreshAdd();
        }
    }

    @Override
    public int getItemCount() {
        return businessReviews.size();
    }

    /**
     * Creates the list on first use if none was given. It does not notify the RecyclerView, so the
     * caller must signal the change before new rows appear.
     */
    public void appendItemList(List<HelpfulReviewsSubComponentValueModel> arrayList) {
        if (businessReviews == null) {
            businessReviews = new ArrayList<>();
        }
        businessReviews.addAll(arrayList);
    }

    /**
     * Like appendItemList, this sends no change notification.
     */
    public void clearData() {
        businessReviews.clear();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView text_name, text_follower_review_count, text_show_more, text_business_name;
        private final RatingBar rating_bar;
        private final TextView text_review_message;
        private final CustomReportButton reportButton;
        private final CustomShowPhotoButton showPhotoButton;
        private final CustomHelpfulButton helpfulButton;
        private final CustomUnHelpfulButton unhelpfulButton;
        private final HelpButtonResponseListener helpfulResponceListener;
        private final ImageView user_image;
        private final ComponentConfigModel config;
        BusinessWidgetClickListener widgetClickListener;

        /**
         * The show-more click reads this field when it fires, so it always marks the model most
         * recently bound to this holder.
         */
        private HelpfulReviewsSubComponentValueModel modelValue;

        public MyViewHolder(View itemView, BusinessWidgetClickListener widgetClickListener, HelpButtonResponseListener helpfulResponceListener, ComponentConfigModel config) {
            super(itemView);
            this.widgetClickListener = widgetClickListener;
            this.helpfulResponceListener = helpfulResponceListener;
            this.config = config;
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_follower_review_count = (TextView) itemView.findViewById(R.id.text_follower_review_count);
            text_show_more = (TextView) itemView.findViewById(R.id.text_show_more);

            text_business_name = (TextView) itemView.findViewById(R.id.text_business_name);
            rating_bar = (RatingBar) itemView.findViewById(R.id.rating_bar);
            text_review_message = (TextView) itemView.findViewById(R.id.text_review_message);
            reportButton = (CustomReportButton) itemView.findViewById(R.id.reportButton);
            showPhotoButton = (CustomShowPhotoButton) itemView.findViewById(R.id.showPhotoButton);
            helpfulButton = (CustomHelpfulButton) itemView.findViewById(R.id.userHelpfulButton);
            unhelpfulButton = (CustomUnHelpfulButton) itemView.findViewById(R.id.userUnHelpfulButton);
            user_image = (ImageView) itemView.findViewById(R.id.user_image);
        }

        public void bindData(HelpfulReviewsSubComponentValueModel data) {
            modelValue = data;
            if (data.user != null) {
                text_name.setText(data.user.name);
                // Example: follower_count 12 and review_count 3 give "12 Followers - 3 Reviews".
                text_follower_review_count.setText(data.user.follower_count + " Followers - " + data.user.review_count + " Reviews");
            }
            if (data.business != null) {
                text_business_name.setText(data.business.name);
            }
            if (data.review_rating != null) {
                rating_bar.setRating(data.review_rating.avg_rating);
                // In the collapsed state the message is limited to two lines, and a one-shot
                // layout listener then decides whether the "show more" link is needed.
                if (!data.showFullMessage) {
                    text_review_message.setMaxLines(2);
                    text_review_message.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    Layout l = text_review_message.getLayout();
                                    if (l != null) {
                                        try {
                                            int lines = l.getLineCount();
                                            // The link is shown only when the measured layout
                                            // reports more than two lines, and hidden otherwise so
                                            // a recycled row never keeps a stale link.
                                            if (lines > 2) {
                                                text_show_more.setVisibility(View.VISIBLE);
                                            } else {
                                                text_show_more.setVisibility(View.GONE);
                                            }
                                        } catch (Exception exp) {

                                        }
                                    }

                                    // The listener removes itself after its first call, so the
                                    // check runs once per bind. Older API levels only offer the
                                    // earlier method name.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                        text_review_message.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    } else {
                                        text_review_message.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    }
                                }
                            });

                    text_show_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting the flag on the model makes later rebinds take the expanded
                            // branch instead of collapsing the message again.
                            modelValue.showFullMessage = true;
                            text_show_more.setVisibility(View.GONE);
                            text_review_message.setMaxLines(Integer.MAX_VALUE);
                            text_review_message.setText(modelValue.review_rating.message);
                        }
                    });
                } else {
                    // In the expanded state the line limit is lifted and the link hidden, undoing
                    // any collapsed state left by a recycled row.
                    text_review_message.setMaxLines(Integer.MAX_VALUE);
                    text_show_more.setVisibility(View.GONE);
                }

                // The text is set after the layout listener is registered, so the layout pass that
                // follows can measure the new message.
                text_review_message.setText(data.review_rating.message);

            }
            // The date field is cleared when empty so a recycled row does not show the previous
            // review's date.
            if (!StringUtils.isNullOrEmpty(data.date_time)) {
                ((TextView) itemView.findViewById(R.id.text_review_date)).setText("on " + data.date_time);
            } else {
                ((TextView) itemView.findViewById(R.id.text_review_date)).setText("");
            }
            reportButton.setReport(data, widgetClickListener);
            showPhotoButton.setData(data.photo, 0, data.business.name, data.business.url);
            // The bind-time position is handed to both buttons and comes back as the position in
            // onStatusChange, which then rebinds that row.
            helpfulButton.setModel(data, getAdapterPosition());
            helpfulButton.setListener(helpfulResponceListener);
            unhelpfulButton.setModel(data, getAdapterPosition());
            unhelpfulButton.setListener(helpfulResponceListener);
            if (data.user != null) {
                ImageLoaderUtils.displayImage(user_image, data.user.user_image, 1, config, true);
            }
        }
    }

    /**
     * The shared listener for every review row. Login requests are passed on to the widget
     * listener, and status changes update the model before the row is redrawn.
     */
    private HelpButtonResponseListener helpfulResponseListener = new HelpButtonResponseListener() {
        @Override
        public void onLoginClick() {
            businessWidgetListener.onLoginClick();
        }

        @Override
        public void onStatusChange(HelpfulReviewsSubComponentValueModel model, int helpFulls, int unHelpFulls, boolean changesListener, boolean isUnhelpful, int position) {
            // Example: changesListener true, isUnhelpful false, helpFulls 5, unHelpFulls 1 give
            // is_helpful 1, is_unhelpful 0, helpful_count 5 and un_helpful_count 1.
            model.is_helpful = changesListener ? 1 : 0;
            model.is_unhelpful = isUnhelpful ? 1 : 0;
            model.helpful_count = helpFulls;
            model.un_helpful_count = unHelpFulls;
            notifyItemChanged(position);
        }
    };

}
