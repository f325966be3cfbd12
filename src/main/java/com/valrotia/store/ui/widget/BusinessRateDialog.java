/*
 * Lets the user rate and review a business: it shows the business image and a title, turns the
 * star rating into a caption, and on submit sends the rating and message through RequestController
 * with itself as the callback. The business id and name must be set with setBusinessDetail before
 * submit, since the request reads those fields. A 200 response shows the server message, drops the
 * business from the recent list in preferences, tells the RatingListener whether to refresh, hides
 * the activity's HUD and dismisses; a network error hides the progress view.
 */
package com.valrotia.store.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.addreview.AddReviewResponse;
import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

public class BusinessRateDialog extends Dialog implements View.OnClickListener, RequestCallback {

    private TextView txtTitle;
    private TextView txtSubTitle;
    private TextView text_rating_caption;
    private int business_id;
    private String business_name;
    private RatingBar rating_bar;
    private EditText edit_message;
    private View progressBar;
    private ImageView imageBusiness;

    public BusinessRateDialog(Context context) {
        super(context);
        // Must run before initComponent calls setContentView, because Android only accepts window
        // features before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initComponent();
    }

    /**
     * Writes into the layout's own title view and clears the window title, which FEATURE_NO_TITLE
     * hides anyway.
     */
    public void setTitle(String title) {
        txtTitle.setText(title);
        super.setTitle("");
    }

    private void initComponent() {
        setContentView(R.layout.business_dialog);

        findViewById(R.id.btn_submit_response).setOnClickListener(this);
        txtSubTitle = (TextView) findViewById(R.id.txt_dlg_sub_title);
        text_rating_caption = (TextView) findViewById(R.id.text_rating_caption);
        rating_bar = (RatingBar) findViewById(R.id.rating_bar);
        rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean fromUser) {

                // Fractional ratings fall into the next band up: 2.5 fails v <= 2 but passes v <=
                // 3, so it shows "Good". A value above 5 leaves the caption unchanged.
                if (v == 0) {
                    text_rating_caption.setText("");
                } else if (v <= 1) {
                    text_rating_caption.setText("Not good at all");
                } else if (v <= 2) {
                    text_rating_caption.setText("Its just there");
                } else if (v <= 3) {
                    text_rating_caption.setText("Good");
                } else if (v <= 4) {
                    text_rating_caption.setText("Great");
                } else if (v <= 5) {
                    text_rating_caption.setText("Excellent");
                }
            }
        });

        edit_message = (EditText) findViewById(R.id.edit_message);

        progressBar = findViewById(R.id.progressBar);
        txtTitle = (TextView) findViewById(R.id.txt_dlg_title);
        imageBusiness = (ImageView) findViewById(R.id.image_business);
    }


    public void setSubTitle(String title) {
        txtSubTitle.setText(title);
    }

    /**
     * The name is stored only for the review request; the url is loaded with the businessListCell
     * image configuration.
     */
    public void setBusinessDetail(int id, String name, String url) {
        business_id = id;
        business_name = name;

        ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
        ImageLoaderUtils.displayImage(imageBusiness, url, 1, uiConfigModel.businessListCell, true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_response:
                // The HUD is shown only when the dialog's context is a BaseActivity.
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).showHud();
                }
                progressBar.setVisibility(View.VISIBLE);
                // The rating is truncated to an int, so 3.5 stars are sent as 3; the result comes
                // back through success or error.
                RequestController.addRateandReview(this, business_id, business_name, (int) rating_bar.getRating(), edit_message.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void error(NetworkError networkError) {
        // Skips view updates when the callback arrives after the dialog is no longer showing.
        if (isShowing())
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void success(Object response) {
        if (isShowing() && response instanceof AddReviewResponse) {
            AddReviewResponse addReviewResponse = (AddReviewResponse) response;

            if (addReviewResponse.getResponseCode() == 200) {
                Toast.makeText(getContext(), addReviewResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                // The boolean returned by removeLastRecentBusiness is passed on as the listener's
                // refresh flag.
                boolean shouldRefres = PreferenceUtils.removeLastRecentBusiness(business_id);
                if (ratingLister != null) {
                    ratingLister.onRatingSuccess(shouldRefres);
                }
                if (getContext() != null && getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).hideHud();
                }
                progressBar.setVisibility(View.GONE);
                dismiss();
            }
        }
    }

    /**
     * Optional; when null, a successful rating is not reported to anyone.
     */
    RatingListener ratingLister;

    public interface RatingListener {
        void onRatingSuccess(boolean refres);
    }

    public void setOnRatingListener(RatingListener listener) {
        this.ratingLister = listener;
    }
}
