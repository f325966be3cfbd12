/*
 * Shows a business's photos as a titled horizontal pager and opens a full gallery screen when a
 * photo or the title is tapped. setBusinessPhotos stores the gallery list and business details,
 * and the click handlers read them later. Until it gets a non-empty list, a gallery tap does
 * nothing. Photo taps arrive from BusinessPhotoPagerAdapter through the PhotoClickListener field,
 * carrying the tapped index. The title opens the gallery at the first photo, and the action text
 * hands the stored list to the widget listener.
 */
package com.valrotia.store.ui.widget.business.photogallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.business.BizDetail;
import com.valrotia.store.network.volley.model.business.BizGallery;
import com.valrotia.store.ui.activity.ImageGalleryActivity;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessPhotoList extends LinearLayout implements View.OnClickListener{
    private TextView text_title;
    private TextView text_add_photo;
    private ViewPager viewPager;
    /**
     * Set at field initialization, before the constructor body runs, so it is ready when an
     * adapter is built; it passes the tapped index on unchanged.
     */
    private BusinessPhotoPagerAdapter.PhotoClickListener photoClickListener = new BusinessPhotoPagerAdapter.PhotoClickListener() {
        @Override
        public void onPhotoClick(int index) {
            showPhotoGallery(index);
        }
    };
    private List<BizGallery> bizGallery;
    private BusinessWidgetClickListener businessWidgetListener;
    private BizDetail bizDetails;

    public BusinessPhotoList(Context context, BusinessWidgetClickListener businessWidgetListener) {
        super(context);
        this.businessWidgetListener = businessWidgetListener;
        initComponent();
    }

    private void initComponent() {
        setOrientation(VERTICAL);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_title_viewpager_action, this, true);

        text_title = (TextView)findViewById(R.id.text_title);
        // The title doubles as a link to the gallery at index 0.
        text_title.setOnClickListener(this);
        // Bound to the text_view_all view of the action layout; its label and visibility are set
        // in setBusinessPhotos.
        text_add_photo = (TextView)findViewById(R.id.text_view_all);
        text_add_photo.setOnClickListener(this);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
    }

    @Override
    public void onClick(View view) {
        // Both clickable views share this handler and are told apart by id; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.text_title:
                showPhotoGallery(0);
                break;
            case R.id.text_view_all:
                capturePhoto();
                break;
        }
    }

    private void capturePhoto() {
        // Passes whatever list is stored, which is null if setBusinessPhotos has not yet received
        // a non-empty list.
        businessWidgetListener.onViewAllClick(bizGallery);
    }

    void showPhotoGallery(int index) {
        // Nothing opens without photos, and this check also keeps bizDetails from being read
        // before setBusinessPhotos has stored it.
        if(!StringUtils.isNullOrEmpty(bizGallery)){
            Intent intent = new Intent(getContext(), ImageGalleryActivity.class);
            Bundle extras = new Bundle();

            // Only the photo200 URL of each entry is sent, in list order, so INDEX lines up with
            // the photo's position in the pager.
            ArrayList<String> urls = new ArrayList<>();
            for (BizGallery bg : bizGallery){
                urls.add(bg.photo200);
            }

            // ArrayList is Serializable, so the URL list can go into the bundle; INDEX is boxed to
            // an Integer.
            extras.putSerializable("URLS", urls);
            extras.putSerializable("SKU_NAME", bizDetails.businessName);
            extras.putSerializable("SKU_URL", bizDetails.businessUrl);
            extras.putSerializable("INDEX", index);
            extras.putInt("cdn_type", 1);

            intent.putExtras(extras);
            getContext().startActivity(intent);
        }
    }

    public void setBusinessPhotos(List<BizGallery> bizGallery, BizDetail bizDetails){
        // A null or empty list hides the widget and leaves any earlier stored list and details in
        // place.
        if (StringUtils.isNullOrEmpty(bizGallery)){
            setVisibility(GONE);
        } else {
            this.bizGallery = bizGallery;
            this.bizDetails = bizDetails;

            text_add_photo.setVisibility(VISIBLE);
            text_add_photo.setText("Add Photo");
            // A new adapter replaces any earlier one; photo taps come back through
            // photoClickListener.
            viewPager.setAdapter(new BusinessPhotoPagerAdapter(getContext(), bizGallery, photoClickListener));
            text_title.setText("Photos");
        }
    }
}
