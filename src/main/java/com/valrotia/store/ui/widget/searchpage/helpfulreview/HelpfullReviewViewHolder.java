/*
 * Binds one review value to a card: user name and counts, business link, rating, message collapsed
 * to two lines with a "more" toggle, time, report and photo buttons, helpful and unhelpful
 * buttons, and the user image. The holder keeps the adapter's source object, a model or a list, to
 * route clicks. It also keeps the last bound value in modelValue, so the click handlers created in
 * bindData act on the review shown at tap time. The vote buttons get the adapter's listener and
 * this holder's position, and they report changes back through that listener to the adapter.
 */
package com.valrotia.store.ui.widget.searchpage.helpfulreview;

import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsModel;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsSubComponentValueModel;
import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.viewholder.home.BaseViewHolder;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.view.CustomHelpfulButton;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.view.CustomReportButton;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.view.CustomShowPhotoButton;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.view.CustomUnHelpfulButton;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.view.HelpButtonResponseListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.StringUtils;

import java.util.List;

public class HelpfullReviewViewHolder extends BaseViewHolder {
    private final TextView text_name, text_follower_review_count, text_show_more, text_business_name;
    private final ImageView image_product;
    private final RatingBar rating_bar;
    private final TextView text_review_message;
    private final CustomReportButton reportButton;
    private final CustomShowPhotoButton showPhotoButton;
    private final CustomHelpfulButton helpfulButton;
    private final CustomUnHelpfulButton unhelpfulButton;
    private final ImageView user_image;
    /**
     * Either a HelpfulReviewsModel or a List, as chosen by the adapter; onClick tests which.
     */
    private final Object detailModel;
    BusinessWidgetClickListener widgetClickListener;
    private final HelpButtonResponseListener helpfulResponceListener;
    /**
     * Null until the first bindData, while the user-name click reads modelValue.user.id.
     */
    private HelpfulReviewsSubComponentValueModel modelValue;

    public HelpfullReviewViewHolder(View itemView, BusinessWidgetClickListener widgetClickListener, HelpButtonResponseListener listener, Object detailModel) {
        super(itemView);
        this.widgetClickListener = widgetClickListener;
        this.helpfulResponceListener = listener;
        text_name = (TextView) itemView.findViewById(R.id.text_name);
        text_follower_review_count = (TextView) itemView.findViewById(R.id.text_follower_review_count);
        text_show_more = (TextView) itemView.findViewById(R.id.text_show_more);
        text_business_name = (TextView) itemView.findViewById(R.id.text_business_name);
        image_product = (ImageView) itemView.findViewById(R.id.image_product);
        rating_bar = (RatingBar) itemView.findViewById(R.id.rating_bar);
        text_review_message = (TextView) itemView.findViewById(R.id.text_review_message);
        // This constructor wires only layout_username to onClick.
        itemView.findViewById(R.id.layout_username).setOnClickListener(this);
        reportButton = (CustomReportButton) itemView.findViewById(R.id.custom_report);
        showPhotoButton = (CustomShowPhotoButton) itemView.findViewById(R.id.button_show_photo);
        helpfulButton = (CustomHelpfulButton) itemView.findViewById(R.id.button_helpful);
        unhelpfulButton = (CustomUnHelpfulButton) itemView.findViewById(R.id.button_unhelpful);
        user_image = (ImageView) itemView.findViewById(R.id.image_user);
        this.detailModel = detailModel;
    }

    /**
     * A tap on the user name reports the user of the review this holder shows. Any other view
     * routed here reports the whole source together with this holder's adapter position.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_username:
                // The user id comes from the bound review in modelValue, not from the source; the
                // source only has to be non-empty.
                if (detailModel instanceof HelpfulReviewsModel) {
                    HelpfulReviewsModel helpFulModel = (HelpfulReviewsModel) detailModel;
                    if (!StringUtils.isNullOrEmpty(helpFulModel.subComponentData))
                        widgetClickListener.onUserClick(modelValue.user.id);
                } else if (detailModel instanceof List){
                    // A list source must also hold review values, which is checked on its first
                    // element only.
                    if(!StringUtils.isNullOrEmpty((List)detailModel) && ((List) detailModel).get(0) instanceof HelpfulReviewsSubComponentValueModel){
                        widgetClickListener.onUserClick(modelValue.user.id);
                    }
                }
                break;
            default:
                // getAdapterPosition can be RecyclerView.NO_POSITION when the holder is not bound
                // to a current position.
                widgetClickListener.onItemClick(detailModel, getAdapterPosition());
        }
    }

    /**
     * When user or business is null, those views keep whatever the previous bind put there,
     * because they are not cleared.
     */
    public void bindData(HelpfulReviewsSubComponentValueModel model, ComponentConfigModel config) {
        modelValue = model;
        if (model.user != null) {
            text_name.setText(model.user.name);
            // For example, follower_count 12 and review_count 5 give "12 Followers - 5 Reviews".
            text_follower_review_count.setText(model.user.follower_count + " Followers - " + model.user.review_count + " Reviews");
        }

        if (model.business != null) {
            text_business_name.setText(model.business.name);
            // The id is read from modelValue when tapped, and navigation happens only when the
            // context is a BaseActivity.
            text_business_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bnd = new Bundle();
                    bnd.putInt("business_id", modelValue.business.id);
                    if(itemView.getContext() instanceof BaseActivity){
                        ((BaseActivity)itemView.getContext()).pushFragment(FRAGMENTS.BUSINESS_DETAIL,bnd);
                    }
                }
            });
        }

        if (model.review_rating != null) {
            rating_bar.setRating(model.review_rating.avg_rating);

            // showFullMessage lives on the review value, so a card that was expanded stays
            // expanded when it is rebound, for example after a vote calls notifyItemChanged.
            if (!model.showFullMessage) {
                text_review_message.setMaxLines(2);
                // Show the "more" toggle only once the message has been laid out beyond two lines
                text_review_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Before the first layout pass there is no Layout, and the toggle's
                        // visibility is then left as it was.
                        Layout l = text_review_message.getLayout();
                        if (l != null) {
                            try {
                                int lines = l.getLineCount();
                                if (lines > 2) {
                                    text_show_more.setVisibility(View.VISIBLE);
                                } else
                                    text_show_more.setVisibility(View.GONE);

                            } catch (Exception e) {

                            }
                        }
                        // The listener removes itself after its first callback, so the line check
                        // runs once per bind; removeOnGlobalLayoutListener exists from API 16, and
                        // older devices use the earlier method name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            text_review_message.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            text_review_message.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

                // Expanding sets the flag on the value, lifts the line limit and sets the text
                // again so the full message is laid out.
                text_show_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        modelValue.showFullMessage = true;
                        text_show_more.setVisibility(View.GONE);
                        text_review_message.setMaxLines(Integer.MAX_VALUE);
                        text_review_message.setText(modelValue.review_rating.message);
                    }
                });
            } else {
                text_review_message.setMaxLines(Integer.MAX_VALUE);
                text_show_more.setVisibility(View.GONE);
            }
            // The text is set after the layout listener is attached, so the layout it causes
            // triggers the line check.
            text_review_message.setText(model.review_rating.message);
        }

        // With a time the view shows "on " before it; without one it is cleared so a recycled card
        // shows no old time.
        if (!StringUtils.isNullOrEmpty(model.date_time)) {
            ((TextView) itemView.findViewById(R.id.text_time)).setText("on " + model.date_time);
        } else {
            ((TextView) itemView.findViewById(R.id.text_time)).setText("");
        }

        reportButton.setReport(model, widgetClickListener);
        // The business name and url are passed as null when the review has no business.
        showPhotoButton.setData(model.photo, 0, model.business != null ? model.business.name : null, model.business != null ? model.business.url : null);

        // The position given here is the one the vote listener later hands to notifyItemChanged.
        helpfulButton.setModel(model, getAdapterPosition());
        helpfulButton.setListener(helpfulResponceListener);
        unhelpfulButton.setModel(model, getAdapterPosition());
        unhelpfulButton.setListener(helpfulResponceListener);
        // With no user, a null image url is passed to the loader.
        ImageLoaderUtils.displayImage(user_image, model.user != null ? model.user.user_image : null, 1, config, true);
    }
}
