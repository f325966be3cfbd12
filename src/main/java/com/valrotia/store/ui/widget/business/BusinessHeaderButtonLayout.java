/*
 * Handles a row of call, directions, coupon and like buttons for one business, driven by the
 * BizDetail passed at construction. onClick dispatches by view id. Call and directions hand off to
 * other apps through chooser intents. Coupon and like require login, and when the user is logged
 * out they report to the listener's onLoginClick. A like sends a request through RequestController
 * with this view as the callback; success and error then clear the pending flag, and a 200 reply
 * flips bizDetail.isLike and redraws the heart.
 */
package com.valrotia.store.ui.widget.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.business.BizDetail;
import com.valrotia.store.network.volley.model.likebusiness.BusinessLikeResponse;
import com.valrotia.store.network.volley.model.savebusiness.BusinessSaveResponse;
import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessHeaderButtonLayout extends LinearLayout implements View.OnClickListener, RequestCallback {

    private final BusinessWidgetClickListener businessWidgetListener;
    private final BizDetail bizDetail;
    private ImageView image_like;
    /**
     * True while a like request is in flight, so repeated taps don't send duplicate requests. It
     * is cleared in error and when success receives a BusinessLikeResponse.
     */
    private boolean likePending;

    public BusinessHeaderButtonLayout(Context context, BizDetail bizDetail,
                                      BusinessWidgetClickListener businessWidgetListener) {
        super(context);
        this.businessWidgetListener = businessWidgetListener;
        this.bizDetail = bizDetail;
        initComponent();
    }

    void initComponent() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.business_detail_header_button, this, true);
        findViewById(R.id.button_call).setOnClickListener(this);
        findViewById(R.id.button_direction).setOnClickListener(this);
        findViewById(R.id.button_coupon).setOnClickListener(this);
        findViewById(R.id.button_like).setOnClickListener(this);

        image_like = (ImageView) findViewById(R.id.image_like);
        setLikeImage();
    }

    /**
     * An isLike of 1 shows the full heart; any other value shows the empty one.
     */
    void setLikeImage() {
        if (bizDetail.isLike == 1) {
            image_like.setImageResource(R.drawable.like_full);
        } else {
            image_like.setImageResource(R.drawable.like_empty);
        }
    }

    /**
     * Tapping a row dials the number at that position, since the adapter holds contactNos in list
     * order.
     */
    void showPhnNoAlertList(final List<String> contactNos) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getContext());

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_dropdown_item_1line);
        arrayAdapter.addAll(contactNos);

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                callToPhn(contactNos.get(position));
            }
        });
        builderSingle.show();
    }

    void callToPhn(String phnNo) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL opens a dialer with the number filled in but does not place the call; for
        // example, "555" becomes "tel:555".
        intent.setData(Uri.parse("tel:" + phnNo));
        getContext().startActivity(Intent.createChooser(intent, ""));
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.button_call:
                ArrayList<String> contactNos = new ArrayList<>();
                // The alternate number is added first, so it is listed above the main number in
                // the picker.
                if (!StringUtils.isNullOrEmpty(bizDetail.alternatephone)) {
                    contactNos.add(bizDetail.alternatephone);
                }
                if (!StringUtils.isNullOrEmpty(bizDetail.phone)) {
                    contactNos.add(bizDetail.phone);
                }

                // One number dials directly, two numbers open the picker, and no numbers does
                // nothing.
                if (contactNos.size() == 1) {
                    callToPhn(contactNos.get(0));
                } else if (contactNos.size() > 1) {
                    showPhnNoAlertList(contactNos);
                }
                break;
            case R.id.button_direction:
                if (!StringUtils.isNullOrEmpty(bizDetail.latitude) && !StringUtils.isNullOrEmpty(bizDetail.longitude)) {
                    intent.setAction(Intent.ACTION_VIEW);
                    // Builds a geo URI that centres on the point and drops a labelled pin.
                    // Latitude "12.9", longitude "77.6" and name "Cafe One" give
                    // "geo:12.9,77.6?q=12.9,77.6(Cafe%20One)". The name is encoded so spaces and
                    // brackets don't break the URI.
                    String url = "geo:" + bizDetail.latitude + "," + bizDetail.longitude + "?q=" + bizDetail.latitude +
                            "," + bizDetail.longitude + "(" + Uri.encode(bizDetail.businessName) + ")";

                    intent.setData(Uri.parse(url));
                    getContext().startActivity(Intent.createChooser(intent, ""));
                }
                break;
            case R.id.button_coupon:
                if (PreferenceUtils.isLogin()) {
                    // A fragment can only be pushed when this view's context is a BaseActivity;
                    // with any other context the tap does nothing.
                    if (getContext() != null && getContext() instanceof BaseActivity) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("business_id", bizDetail.businessId);
                        ((BaseActivity) getContext()).pushFragment(FRAGMENTS.SEARCH_CURATED_LIST, bundle);
                    }
                } else {
                    businessWidgetListener.onLoginClick();
                }
                break;
            case R.id.button_like:
                if (PreferenceUtils.isLogin()) {
                    // Only an unliked business can be liked here, and a tap on a liked one does
                    // nothing. Because of this check the last argument is always true.
                    if (bizDetail.isLike == 0 && !likePending) {
                        likePending = true;
                        RequestController.likeBusiness(this, bizDetail.businessId,
                                PreferenceUtils.getCurrentId(), bizDetail.isLike == 0);
                    }
                } else {
                    businessWidgetListener.onLoginClick();
                }
                break;
        }
    }

    @Override
    public void error(NetworkError error) {
        likePending = false;
    }

    @Override
    public void success(Object object) {
        // The reply may arrive after the view has lost its context, and no toast can be shown
        // without one.
        if (getContext() == null) return;
        if (object instanceof BusinessLikeResponse) {
            BusinessLikeResponse response = (BusinessLikeResponse) object;
            likePending = false;
            // A non-200 reply clears the pending flag but leaves the heart unchanged. On 200 the
            // value is toggled, not set, so it follows the state at the time of the reply.
            if (response.getResponseCode() == 200) {
                bizDetail.isLike = bizDetail.isLike == 1 ? 0 : 1;
                setLikeImage();
                Toast.makeText(getContext(), response.getResponseMessage(), Toast.LENGTH_SHORT).show();
            }

        } else if (object instanceof BusinessSaveResponse) {
            BusinessSaveResponse response = (BusinessSaveResponse) object;
            // A save reply only shows the server's message and changes no state.
            if (response.getResponseCode() == 200) {
                Toast.makeText(getContext(), response.getResponseMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
