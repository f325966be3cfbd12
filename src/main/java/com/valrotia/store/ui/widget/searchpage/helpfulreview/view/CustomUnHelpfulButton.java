/*
 * Compound view that mirrors the helpful button for the unhelpful vote: it shows the
 * un_helpful_count and icon of a shared review model and toggles the user's unhelpful mark.
 * setModel loads the count, flag and ids, and setListener sets the callback; both are needed
 * before taps are handled. A logged-in tap disables the view and requests the opposite state, and
 * error or success re-enables it. On a 200 reply the icon, is_unhelpful and un_helpful_count flip
 * locally, and the listener gets the server's helpful and unhelpful totals, with isHelpful passed
 * as false.
 */
package com.valrotia.store.ui.widget.searchpage.helpfulreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsSubComponentValueModel;
import com.valrotia.store.network.volley.model.helpfullreview.HelpFullReviewResponse;
import com.valrotia.store.util.PreferenceUtils;

public class CustomUnHelpfulButton extends LinearLayout implements View.OnClickListener,RequestCallback {


    private TextView text_count;
    private ImageView image_unhelpful;
    private int businessId;
    private int reviewId;
    private boolean isUnHelpful;
    private HelpButtonResponseListener listener;
    private HelpfulReviewsSubComponentValueModel model;
    private int position;

    public CustomUnHelpfulButton(Context context) {
        super(context);
        initComponent(context);
    }


    public CustomUnHelpfulButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent(context);
    }



    public CustomUnHelpfulButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent(context);
    }



    public void setBusinessId(int businessId)
    {
        this.businessId=businessId;
    }

    public void setReviewId(int reviewId)
    {
        this.reviewId=reviewId;
    }


    private void initComponent(Context context)
    {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the returned view is this button itself, so the listener below
        // makes the whole control tappable.
        View rootView = inflater.inflate(R.layout.view_unhelpful_button, this, true);
        text_count=(TextView)rootView.findViewById(R.id.text_count);
        image_unhelpful=(ImageView)rootView.findViewById(R.id.image_unhelpful);
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PreferenceUtils.isLogin()){
            // Disabling before sending blocks further onClick calls until a callback re-enables
            // the view.
            setEnabled(false);
            // false selects the unhelpful vote, where the helpful button passes true; !isUnHelpful
            // asks to add the mark when it is absent and to remove it when it is present.
            RequestController.helpfulBusiness(this, businessId, reviewId
                    , PreferenceUtils.getCurrentId(), false, !isUnHelpful);
        }else{
            if(listener!=null)
                listener.onLoginClick();
        }
    }


    public void setUnHelpfulCount(int helpful_count)
    {
        // The empty-string concatenation keeps setText from treating the int as a resource id.
        text_count.setText("" + helpful_count);
    }

    public void setUnHelpful(boolean isUnHelpful)
    {
        this.isUnHelpful=isUnHelpful;
        // The animation plays only when the mark turns on; clearing it just swaps the icon.
        if(isUnHelpful) {
            image_unhelpful.setImageResource(R.drawable.ic_unhelpful_blue);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_translation);
            image_unhelpful.setAnimation(animation);
        }else
            image_unhelpful.setImageResource(R.drawable.ic_unhelpful_un);

    }

    public void setListener(HelpButtonResponseListener listener)
    {
        this.listener=listener;
    }

    @Override
    public void error(NetworkError networkError) {
        if(getContext()!=null)
            setEnabled(true);
    }

    @Override
    public void success(Object responseObject) {
        if(getContext()!=null) {
            setEnabled(true);
            if (responseObject instanceof HelpFullReviewResponse) {
                HelpFullReviewResponse bResponse = (HelpFullReviewResponse) responseObject;
                if (bResponse.getResponseCode() == 200) {
                    // Example: marked unhelpful with count 3 becomes unmarked, with is_unhelpful 0
                    // and count 2.
                    setUnHelpful(!isUnHelpful);
                    model.is_unhelpful = isUnHelpful?1:0;
                    if(isUnHelpful)
                        model.un_helpful_count++;
                    else
                        model.un_helpful_count--;
                    setUnHelpfulCount(model.un_helpful_count);
                    // This button always sends false for the helpful flag, while the helpful
                    // button sends false for isUnHelpful instead.
                    listener.onStatusChange(model, bResponse.responseData.helpfulls, bResponse.responseData.unHelpfulls, false, isUnHelpful, position);
                }
            }
        }
    }

    public void setModel(HelpfulReviewsSubComponentValueModel model,int position)
    {
        // A null model is ignored and the previous one is kept. Unlike the helpful button,
        // business and review_rating are read without null checks, so both must be set.
        if(model!=null) {
            this.position=position;
            this.model = model;
            setUnHelpfulCount(model.un_helpful_count);
            setUnHelpful(model.is_unhelpful != 0);
            setBusinessId(model.business.id);
            setReviewId(model.review_rating.id);
        }
    }

    public HelpfulReviewsSubComponentValueModel getModel() {
        return model;
    }
}
