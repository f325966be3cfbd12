/*
 * Builds the top of a business page: a banner area, name, address, rating, review count, up to
 * three category chips and a share button. initComponent inflates the layout and sizes the banner
 * container to the screen width. The height is a fixed tablet dimension or, on phones, is scaled
 * from the image configuration. setBusinessDetail fills the basic fields, loads the first banner
 * and shows the categories. Clicks either share the business or start a category search through
 * the hosting BaseActivity.
 */
package com.valrotia.store.ui.widget.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.enums.AutoSuggestType;
import com.valrotia.store.network.volley.model.business.BizDetail;
import com.valrotia.store.network.volley.model.business.BusinessDetailResponseData;
import com.valrotia.store.network.volley.model.business.Top3Category;
import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.ScreenMathUtils;
import com.valrotia.store.util.ShareUtils;
import com.valrotia.store.util.StringUtils;

import java.util.List;

public class BusinessHeaderLayout extends LinearLayout implements View.OnClickListener {

    private ImageView header_image, image_share_business;
    private TextView text_business_name, text_business_address, text_review_count, text_cat1, text_cat2, text_cat3;
    private RatingBar rating_bar;
    /**
     * Set by setBusinessBasicDetail and read by the share click, so the detail must be set before
     * the share button is used.
     */
    private BizDetail bizDetails;
    private RelativeLayout main_content;

    public BusinessHeaderLayout(Context context) {
        super(context);
        initComponent();
    }

    public BusinessHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent();
    }

    public BusinessHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent();
    }

    void initComponent() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.business_detail_header, this, true);
        header_image = (ImageView) findViewById(R.id.header_image);
        main_content = (RelativeLayout) findViewById(R.id.main_content);
        image_share_business = (ImageView) findViewById(R.id.image_share_business);
        text_business_name = (TextView) findViewById(R.id.text_business_name);
        text_business_address = (TextView) findViewById(R.id.text_business_address);
        rating_bar = (RatingBar) findViewById(R.id.rating_bar);
        text_review_count = (TextView) findViewById(R.id.text_review_count);
        text_cat1 = (TextView) findViewById(R.id.text_cat1);
        text_cat2 = (TextView) findViewById(R.id.text_cat2);
        text_cat3 = (TextView) findViewById(R.id.text_cat3);

        image_share_business.setOnClickListener(this);

        text_cat1.setOnClickListener(this);
        text_cat2.setOnClickListener(this);
        text_cat3.setOnClickListener(this);

        // isTab comes from a boolean resource, so its value can differ between resource
        // configurations.
        boolean isTab = getResources().getBoolean(R.bool.isTab);
        if (isTab) {
            @SuppressWarnings("deprecation")
            int width = ScreenMathUtils.getScreenWidth();
            int height = (int) getResources().getDimension(R.dimen.business_banner_tab_height);
            // The sizes are written into the existing LayoutParams during construction, before the
            // view is first measured, so measuring uses the new values.
            main_content.getLayoutParams().width = width;
            main_content.getLayoutParams().height = height;
        } else {
            ComponentConfigModel componentConfigModel = PreferenceUtils.getImageConfiguration().businessDetailBanner;
            @SuppressWarnings("deprecation")
            int width = ScreenMathUtils.getScreenWidth();
            // On phones the configured height is multiplied by the screen width, so it acts as a
            // height-to-width ratio: a 1080-pixel width with 0.5 gives a 540-pixel banner.
            int height = (int) (width * componentConfigModel.getFastNetwork().getHeight());
            main_content.getLayoutParams().width = width;
            main_content.getLayoutParams().height = height;
        }
    }

    public void setBusinessBasicDetail(BizDetail bizDetail) {
        this.bizDetails = bizDetail;
        text_business_name.setText(bizDetail.businessName);
        text_business_address.setText(bizDetail.fullAddress);
        rating_bar.setRating(bizDetail.rating);
        // The review count is wrapped in brackets, so 42 shows as "(42)".
        text_review_count.setText("(" + bizDetail.reviewcount + ")");
    }

    public void setBusinessBanner(String banner) {
        boolean isTab = getResources().getBoolean(R.bool.isTab);
        if (isTab) {
            // On tablets the image gets the same fixed size as its container and is loaded at
            // exactly that size. On phones the loader is given the banner configuration instead.
            ViewGroup.LayoutParams params = header_image.getLayoutParams();
            params.width = ScreenMathUtils.getScreenWidth();
            params.height = (int) getResources().getDimension(R.dimen.business_banner_tab_height);
            header_image.setLayoutParams(params);
            ImageLoaderUtils.displayImage(header_image, banner, 3, params.width, params.height, ImageLoaderUtils.DisplayOption.BUSINESS_BANNER);
        } else{
            ImageLoaderUtils.displayImage(header_image, banner, 3, PreferenceUtils.getImageConfiguration().businessDetailBanner, false, ImageLoaderUtils.DisplayOption.BUSINESS_BANNER);
        }
    }

    void setTopCategoryText(TextView textView, String category) {
        if (!StringUtils.isNullOrEmpty(category)) {
            textView.setVisibility(VISIBLE);
            textView.setText(category);
        }
    }

    /**
     * Fills at most three chips in order and ignores any further entries. The list must be
     * non-empty, because the first element is read unconditionally. Chips are only ever made
     * visible, so a chip with an empty name keeps the visibility the layout gives it.
     */
    public void setBusinessTopCat(List<Top3Category> top3Categories) {
        int categorySize = top3Categories.size();
        setTopCategoryText(text_cat1, top3Categories.get(0).categoryName);
        if (categorySize > 1) {
            setTopCategoryText(text_cat2, top3Categories.get(1).categoryName);
            if (categorySize > 2) {
                setTopCategoryText(text_cat3, top3Categories.get(2).categoryName);
            }
        }
    }

    public void setBusinessDetail(BusinessDetailResponseData dataModel) {
        setBusinessBasicDetail(dataModel.bizDetails);
        // Only the first banner entry is displayed. The isNullOrEmpty helper is used on lists
        // here, so null and empty lists are both skipped.
        if (!StringUtils.isNullOrEmpty(dataModel.businessTopBanner)) {
            setBusinessBanner(dataModel.businessTopBanner.get(0).image);
        }
        // This guard keeps setBusinessTopCat from reading index 0 of an empty list.
        if (!StringUtils.isNullOrEmpty(dataModel.top3Categories)) {
            setBusinessTopCat(dataModel.top3Categories);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.image_share_business:
                ShareUtils.shareBusiness(getContext(), bizDetails.businessName, bizDetails.businessUrl, null);
                break;
            case R.id.text_cat1:
            case R.id.text_cat2:
            case R.id.text_cat3:
                ((BaseActivity) getContext()).pushCombineSearchList(((TextView) view).getText().toString(),
                        AutoSuggestType.TopCategory.name());
                break;
        }
    }
}
