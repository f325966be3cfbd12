/*
 * Holds one business cell, made up of a fixed-size image, the business name, the review count, and
 * like and share buttons. The constructor sizes the image from the dimensions the adapter computed
 * and makes the separator view the click target. `bindData` fills the cell from the entry at the
 * given position. A click reports the whole model and the current adapter position to the
 * listener, and the like callback updates the like state and count on the bound entry.
 */
package com.valrotia.store.ui.widget.searchpage.popularbusiness;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.popularbusiness.PopularBusinessModel;
import com.valrotia.store.network.volley.model.discover.popularbusiness.PopularSubComponentValueModel;
import com.valrotia.store.ui.viewholder.home.BaseViewHolder;
import com.valrotia.store.ui.widget.CustomLikeButton;
import com.valrotia.store.ui.widget.CustomShareButton;
import com.valrotia.store.ui.widget.LikeButtonResponseListener;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.ShareUtils;
import com.valrotia.store.util.StringUtils;

class PopularBusinessViewHolder extends BaseViewHolder {

    private final TextView text_name;
    private final TextView text_review_count;

    /**
     * These are pixel sizes computed once by the adapter and shared by every holder.
     */
    int imageWidth, imageHeight;
    private PopularBusinessModel detailModel;
    BusinessWidgetClickListener widgetClickListener;

    /**
     * Replaced on each bind, so the like callbacks below act on whichever entry was bound most
     * recently.
     */
    private PopularSubComponentValueModel valueModel;
    private final ImageView image_business;
    private final CustomLikeButton likeButton;
    private final CustomShareButton shareButton;

    public PopularBusinessViewHolder(View itemView, int imageWidth, int imageHeight, BusinessWidgetClickListener widgetClickListener) {
        super(itemView);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.widgetClickListener = widgetClickListener;

        shareButton = (CustomShareButton) itemView.findViewById(R.id.button_share);

        text_name = (TextView) itemView.findViewById(R.id.text_businessname);
        text_review_count = (TextView) itemView.findViewById(R.id.text_review_count);

        likeButton = (CustomLikeButton) itemView.findViewById(R.id.button_like);

        image_business = (ImageView) itemView.findViewById(R.id.image_business);

        // Sizes the image through its existing layout params, so that it is already at its final
        // size before the first bind.
        image_business.getLayoutParams().height = imageHeight;
        image_business.getLayoutParams().width = imageWidth;
        // Only the view with the separator id reports clicks; other parts of the cell do not.
        itemView.findViewById(R.id.view_separator).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_separator:
                // The position is read when the click happens, so it reflects any changes made
                // since the cell was bound.
                widgetClickListener.onItemClick(detailModel, getAdapterPosition());
                break;

        }
    }

    public void bindData(PopularBusinessModel detailModel, int position) {
        this.detailModel = detailModel;
        // The position indexes the entry list directly; because the adapter caps the count at six,
        // positions run from 0 to 5.
        this.valueModel = detailModel.subComponentData.get(position).value;
        text_name.setText(StringUtils.toCamelCase(valueModel.business_name));
        // The review count is wrapped in parentheses, so 12 reviews display as "(12)".
        text_review_count.setText("(" + valueModel.reviews + ")");

        likeButton.setLikeCount(valueModel.likes,false);
        // The liked state follows the current user's own isLike flag.
        likeButton.setLike(valueModel.isLike == 1);

        shareButton.setShareText(ShareUtils.getShareBusinessText(valueModel.business_name, valueModel.shareUrl));
        // Reapplies the image size on every bind, because recycled views are reused for other
        // entries.
        image_business.getLayoutParams().width = imageWidth;
        image_business.getLayoutParams().height = imageHeight;

        ImageLoaderUtils.displayImage(image_business, valueModel.business_image, 1, imageWidth, imageHeight);
    }

    private LikeButtonResponseListener likeListener = new LikeButtonResponseListener() {
        @Override
        public void onLoginClick() {
            widgetClickListener.onLoginClick();
        }

        @Override
        public void onLikeResponse(int position, boolean isLiked) {
            // A like sets the flag to 1 and raises the count, for example from 4 to 5. An unlike
            // sets the flag to 0 and lowers the count, for example from 4 to 3.
            valueModel.isLike = isLiked ? 1 : 0;
            if (isLiked) {
                valueModel.likes++;
            } else {
                valueModel.likes--;
            }

        }

    };
}
