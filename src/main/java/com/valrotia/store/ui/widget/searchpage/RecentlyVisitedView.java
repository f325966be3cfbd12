/*
 * Shows one recently visited business under a title, with its name and image, and turns a tap on
 * it into either a rating dialog or a login request. setRecentlyViewed fills the view and keeps
 * the model and both listeners that onClick later reads. It must therefore run with a named
 * business before the container can be tapped. The rating dialog gets the business id, name and
 * image from that stored model. Whether the user is logged in is checked when the tap happens, not
 * when the data is bound.
 */
package com.valrotia.store.ui.widget.searchpage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.recentlyvisited.RecentlyVisitedSubComponentValueModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.widget.BusinessRateDialog;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

public class RecentlyVisitedView extends LinearLayout implements View.OnClickListener {

    private View rootView;

    private TextView text_title;
    private TextView text_business_name;
    private ImageView imageBusiness;
    private BusinessWidgetClickListener headerClickListener;
    private BusinessRateDialog.RatingListener ratingListener;

    private RecentlyVisitedSubComponentValueModel detailModel;

    public RecentlyVisitedView(Context context) {
        super(context);
        initComponent();
    }

    public void setTitle(String title) {
        text_title.setText(title);
    }

    private void initComponent() {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this makes inflate return this view itself. The layout params set below
        // therefore apply to the widget as a RecyclerView row: full width, content height.
        rootView = inflater.inflate(R.layout.recently_visited_view, this, true);
        rootView.setLayoutParams(
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rootView.findViewById(R.id.linear_container).setOnClickListener(this);

        text_title = rootView.findViewById(R.id.text_title);
        text_business_name = rootView.findViewById(R.id.text_business_name);
        imageBusiness = rootView.findViewById(R.id.image);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_container:
                // Only a logged-in user gets the rating dialog. Everyone else is sent to
                // onLoginClick on the widget listener.
                if (PreferenceUtils.isLogin())
                    Alert.showDialogForRating(getContext(), detailModel.business_id, detailModel.business_name, detailModel.business_image, ratingListener);
                else headerClickListener.onLoginClick();
                break;
        }
    }

    public void setRecentlyViewed(RecentlyVisitedSubComponentValueModel detailModel,
                                  String title,
                                  BusinessWidgetClickListener headerClickListener,
                                  BusinessRateDialog.RatingListener ratingListener) {

        // A null or empty business name hides the whole widget and skips storing anything. This
        // method never sets the view back to VISIBLE.
        if (StringUtils.isNullOrEmpty(detailModel.business_name)) {
            setVisibility(View.GONE);
        } else {
            this.detailModel = detailModel;
            this.headerClickListener = headerClickListener;
            this.ratingListener = ratingListener;

            text_business_name.setText(detailModel.business_name);

            setTitle(title);

            // The image size setting for the business image comes from stored preferences under
            // homepageReview.
            ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();

            ImageLoaderUtils.displayImage(imageBusiness, detailModel.business_image,
                    1, uiConfigModel.homepageReview);
        }
    }
}
