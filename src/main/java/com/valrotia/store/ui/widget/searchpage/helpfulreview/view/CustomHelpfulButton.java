/*
 * Compound view that shows a review's helpful count and icon and toggles the current user's
 * helpful vote on it. setModel copies the count, the flag and the business and review ids out of a
 * shared model, and setListener supplies the callback; both must run before a tap is handled. A
 * tap from a logged-in user sends the opposite of the current state and disables the view until
 * this object's error or success callback runs. A logged-out tap only asks the listener to start
 * login. On a 200 response the icon, model fields and count flip locally and the listener receives
 * the server's totals.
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

public class CustomHelpfulButton extends LinearLayout implements View.OnClickListener,RequestCallback {

    private TextView text_count;
    private ImageView image_helpful;
    private int businessId;
    private int reviewId;
    private boolean isHelpful;
    private HelpButtonResponseListener listener;
    private HelpfulReviewsSubComponentValueModel model;
    private int position;

    public CustomHelpfulButton(Context context) {
        super(context);
        initComponent(context);
    }


    public CustomHelpfulButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent(context);
    }



    public CustomHelpfulButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent(context);
    }


    private void initComponent(Context context)
    {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root and attachToRoot true adds the layout's children to this
        // LinearLayout and returns this view, so the click listener below covers the whole button.
        View rootView = inflater.inflate(R.layout.view_helpful_button, this, true);
        text_count=(TextView)rootView.findViewById(R.id.text_count);
        image_helpful=(ImageView)rootView.findViewById(R.id.image_helpful);
        rootView.setOnClickListener(this);
    }

    public void setBusinessId(int businessId)
    {
        this.businessId=businessId;
    }

    public void setReviewId(int reviewId)
    {
        this.reviewId=reviewId;
    }

    @Override
    public void onClick(View view) {
        if (PreferenceUtils.isLogin()){
            // The true argument marks the helpful vote, where the unhelpful button passes false,
            // and !isHelpful is the state asked for: a review already marked helpful sends false
            // to withdraw the mark.
            RequestController.helpfulBusiness(this, businessId, reviewId
                    , PreferenceUtils.getCurrentId(), true, !isHelpful);
            // A disabled view does not fire onClick, so repeated taps cannot queue duplicate
            // requests while one is pending.
            setEnabled(false);
        }else{
            if(listener!=null)
                listener.onLoginClick();
        }
    }


    public void setHelpfulCount(int helpful_count)
    {
        // Concatenating with an empty string turns the int into text; passing the int itself would
        // make setText treat it as a string resource id.
        text_count.setText("" + helpful_count);
    }

    public void setHelpful(boolean isHelpful)
    {
        this.isHelpful=isHelpful;
        if(isHelpful) {
            image_helpful.setImageResource(R.drawable.ic_helpful);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_translation);
            image_helpful.setAnimation(animation);
        }else
            image_helpful.setImageResource(R.drawable.ic_helpful_un);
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
                    // State changes only after the server confirms. Example: not helpful with
                    // count 4 becomes helpful, with is_helpful 1 and count 5.
                    setHelpful(!isHelpful);
                    model.is_helpful = isHelpful?1:0;
                    if(isHelpful)
                        model.helpful_count++;
                    else
                        model.helpful_count--;
                    setHelpfulCount(model.helpful_count);
                    listener.onStatusChange(model,bResponse.responseData.helpfulls,bResponse.responseData.unHelpfulls,isHelpful,false,position);
                }
            }
        }
    }

    public void setListener(HelpButtonResponseListener listener)
    {
        this.listener=listener;
    }

    public void setModel(HelpfulReviewsSubComponentValueModel model,int position)
    {
        this.position=position;
        this.model=model;
        setHelpfulCount(model.helpful_count);
        setHelpful(model.is_helpful!=0);
        if(model.business!=null)
            setBusinessId(model.business.id);
        if(model.review_rating!=null)
            setReviewId(model.review_rating.id);
    }

    public HelpfulReviewsSubComponentValueModel getModel() {
        return model;
    }
}
