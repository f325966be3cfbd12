/*
 * Flag button that lets a logged-in user report a review as abusive once. setReport stores the
 * shared model and a click listener and shows the active or unselected warning icon from
 * is_report. A tap on an unreported review opens a Yes/No confirmation, or asks the listener for
 * login when the user is signed out. Yes sends the report request with this view as callback, and
 * a 200 reply marks the model reported, redraws the icon and toasts the server's message.
 */
package com.valrotia.store.ui.widget.searchpage.helpfulreview.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsSubComponentValueModel;
import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.PreferenceUtils;

public class CustomReportButton extends LinearLayout implements View.OnClickListener,RequestCallback {

    private ImageView image_icon;
    private HelpfulReviewsSubComponentValueModel model;
    private BusinessWidgetClickListener widgetClickListener;
    private AlertDialog dialog;

    public CustomReportButton(Context context) {
        super(context);
    }


    public CustomReportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent(context);
    }


    public CustomReportButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent(context);
    }

    private void initComponent(Context context)
    {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.view_report_button, this, true);
        image_icon = (ImageView) rootView.findViewById(R.id.image_icon);
        rootView.setOnClickListener(this);
    }


    public void setReport(HelpfulReviewsSubComponentValueModel model,BusinessWidgetClickListener widgetClickListener)
    {
        // image_icon is set only by initComponent, which the single-argument constructor does not
        // call; in that case the model and listener are not stored either, and later taps do
        // nothing.
        if(image_icon!=null) {
            this.model = model;
            this.widgetClickListener = widgetClickListener;
            if (model.is_report == 1)
                image_icon.setImageResource(R.drawable.ic_warning_active);
            else
                image_icon.setImageResource(R.drawable.ic_warning_unselected);
        }
    }

    @Override
    public void onClick(View view) {
        // Once is_report is 1, taps are ignored.
        if(model!=null && model.is_report!=1) {
            if (PreferenceUtils.isLogin())
                showPopupForReport();
            else if(widgetClickListener!=null)
                widgetClickListener.onLoginClick();

        }
    }

    private void showPopupForReport() {
        // Closing any earlier dialog keeps at most one confirmation on screen.
        if(dialog!=null)
            dialog.dismiss();
        // The cast requires the view to sit in a BaseActivity context.
        dialog= Alert.alert((BaseActivity)getContext(),"","Are you sure this is abusive?", "No", new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                dialog=null;
            }
        }, "Yes", new Runnable(){
            @Override
            public void run() {
                if(model.is_report ==0)
                    RequestController.reportBusinessReview(CustomReportButton.this,model.business.id,model.review_rating.id);
            }
        }, false, true);
    }

    /**
     * A failed request leaves the model and icon unchanged, so the user can try again.
     */
    @Override
    public void error(NetworkError networkError) {

    }

    @Override
    public void success(Object responseObject) {
        if(responseObject instanceof BaseResponse)
        {
             BaseResponse response=(BaseResponse)responseObject;
             if(response.getResponseCode()== 200) {
                 // Setting is_report before setReport both turns the icon active and makes onClick
                 // ignore later taps.
                 model.is_report=1;
                 setReport(model,widgetClickListener);
                 Toast.makeText(getContext(),response.getResponseMessage(),Toast.LENGTH_SHORT).show();
             }
        }
    }
}
