/*
 * Binds one business search result to a list row and forwards taps on that row to a
 * BusinessClickListener. The constructor looks up each child view once, registers itself as the
 * click handler for the row root, the two buttons and the three category labels, and reads the
 * image configuration. displayValues stores the position and business that onClick later hands to
 * the listener, so it must run before taps are meaningful. RecyclerView reuses holders, so every
 * bind sets each optional view's visibility explicitly instead of relying on layout defaults.
 */
package com.valrotia.store.ui.viewholder.search_result;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.search.business.SearchListBusiness;
import com.valrotia.store.ui.callback.BusinessClickListener;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.widget.CustomLikeButton;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

/**
 * Business List Item View Holder
 */
public class BusinessListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Image settings for the business logo, fetched once when the holder is created and reused on
     * every bind.
     */
    private final ComponentConfigModel config;
    private final BusinessClickListener onClickListener;

    private final ImageView image_business;
    private final TextView text_business_name;
    private final TextView text_business_address;
    private final RatingBar rating_bar;
    private final TextView text_review_count;
    private final CustomLikeButton like_button;
    private final Button btn_add_to_list;
    private final TextView topCat1;
    private final TextView topCat2;
    private final TextView topCat3;
    private final TextView text_business_status;
    private final TextView text_business_verified;
    private final Button btn_visit_store;
    private View layout_special;
    private TextView text_special;

    // values
    private SearchListBusiness business;
    /**
     * Adapter position of the bound business; only row-root taps pass it back to the listener.
     */
    private int index;

    public BusinessListItemViewHolder(View view, BusinessClickListener onClickListener) {
        super(view);
        this.onClickListener = onClickListener;
        this.image_business = (ImageView) view.findViewById(R.id.image_business);
        this.text_business_name = (TextView) view.findViewById(R.id.text_business_name);
        this.text_business_address = (TextView) view.findViewById(R.id.text_business_address);
        this.rating_bar = (RatingBar) view.findViewById(R.id.rating_bar);
        this.text_review_count = (TextView) view.findViewById(R.id.text_review_count);
        this.like_button = (CustomLikeButton) view.findViewById(R.id.like_status_button);
        this.btn_add_to_list = (Button) view.findViewById(R.id.btn_add_to_list);
        this.topCat1 = (TextView) view.findViewById(R.id.business_category_1);
        this.topCat2 = (TextView) view.findViewById(R.id.business_category_2);
        this.topCat3 = (TextView) view.findViewById(R.id.business_category_3);
        this.text_business_status = (TextView) view.findViewById(R.id.text_business_status);
        this.text_business_verified = (TextView) view.findViewById(R.id.text_business_verified);
        this.btn_visit_store = (Button) view.findViewById(R.id.btn_visit_store);
        this.layout_special = view.findViewById(R.id.layout_special);
        this.text_special = (TextView) view.findViewById(R.id.text_special);
        topCat1.setOnClickListener(this);
        topCat2.setOnClickListener(this);
        topCat3.setOnClickListener(this);
        btn_add_to_list.setOnClickListener(this);
        btn_visit_store.setOnClickListener(this);
        view.findViewById(R.id.layout_root).setOnClickListener(this);
        config = PreferenceUtils.getImageConfiguration().businessSearchItem;
    }

    public void displayValues(int index, SearchListBusiness business) {
        this.index = index;
        this.business = business;
        text_business_name.setText(business.getBusinessname());
        text_business_address.setText(business.getFulladdress());
        // intValue cuts the rating to its whole part, so a rating of 4.8 fills four stars.
        rating_bar.setRating(business.getRating().intValue());
        // Counts of 0 and 1 get the singular word, for example "(1 Review)", while a count of 2
        // gives "(2 Reviews)".
        if (business.getReviewcount().intValue() <= 1)
            text_review_count.setText("(" + business.getReviewcount() + " Review)");
        else
            text_review_count.setText("(" + business.getReviewcount() + " Reviews)");
        // The button shows the liked state whenever the like count is above zero.
        like_button.setLike(business.getLikes().intValue() > 0);
        like_button.setLikeCount(business.getLikes(), false);

        // All three category labels are hidden first so a recycled row keeps none from the
        // previous business; a business with two categories then shows only the first two labels.
        topCat1.setVisibility(View.GONE);
        topCat2.setVisibility(View.GONE);
        topCat3.setVisibility(View.GONE);
        if (business.getTopcategory().size() > 0) {
            topCat1.setText(business.getTopcategory().get(0));
            topCat1.setVisibility(View.VISIBLE);
        }
        if (business.getTopcategory().size() > 1) {
            topCat2.setText(business.getTopcategory().get(1));
            topCat2.setVisibility(View.VISIBLE);
        }
        if (business.getTopcategory().size() > 2) {
            topCat3.setText(business.getTopcategory().get(2));
            topCat3.setVisibility(View.VISIBLE);
        }

        // The store button appears only when the isstore value is exactly 1.
        if (business.getIsstore().intValue() == 1) {
            btn_visit_store.setVisibility(View.VISIBLE);
        } else {
            btn_visit_store.setVisibility(View.GONE);
        }
        // Compared as a string ignoring case; every other membership value hides the status label.
        if (business.getMembership().equalsIgnoreCase("25"))
            text_business_status.setVisibility(View.VISIBLE);
        else
            text_business_status.setVisibility(View.GONE);

        text_business_verified.setVisibility(View.GONE);
        // The label is shown for every status string other than "1".
        if (!business.getStatus().equalsIgnoreCase("1")) {
            text_business_verified.setVisibility(View.VISIBLE);
        }

        // The panel shows only for non-empty specials, but the text is assigned either way, so a
        // reused row never keeps the previous business's specials.
        if (!StringUtils.isNullOrEmpty(business.getSpecials())) {
            layout_special.setVisibility(View.VISIBLE);
        } else {
            layout_special.setVisibility(View.GONE);
        }
        text_special.setText(business.getSpecials());

        ImageLoaderUtils.displayImage(image_business, business.getCompanylogo(), 1, config);
    }



    @Override
    public void onClick(View v) {
        // Routing is by view id: row taps send position and business, the two buttons send only
        // the business, and category taps send the tapped label's current text, which
        // displayValues filled from the business's top categories.
        switch (v.getId()) {
            case R.id.layout_root:
                onClickListener.onItemClick(index, business);
                break;
            case R.id.btn_add_to_list:
                onClickListener.onAddToListClick(business);
                break;
            case R.id.btn_visit_store:
                onClickListener.onVisitStore(business);
                break;
            case R.id.business_category_1:
            case R.id.business_category_2:
            case R.id.business_category_3:
                TextView textCat = (TextView) v;
                onClickListener.onCategoryClick(textCat.getText().toString());
                break;
        }
    }
}
