/*
 * Shows a single full-width announcement banner in a vertical LinearLayout. The constructor
 * inflates the layout and computes the banner size once: screen width less two large margins, with
 * the height scaled by the announcement config's ratio. setAnnouncementData hides the view and
 * separator when there is no sub-component. Otherwise it shows the first sub-component's primary
 * image and routes banner taps to the listener's onTitleClick with the whole model.
 */
package com.valrotia.store.ui.widget.shop.announcement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrotia.store.R;
import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.ScreenMathUtils;
import com.valrotia.store.util.StringUtils;

public class ShopAnnouncementView extends LinearLayout {

    private HeaderListClickListener mListener;
    private int imageWidth, imageHeight;
    private ImageView image_announcement;

    public ShopAnnouncementView(Context context) {
        super(context);
        initComponent();
    }

    private void initComponent() {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_shop_announcement_view, this, true);

        ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
        image_announcement = (ImageView) findViewById(R.id.image_announcement);
        // For example, a 1080 px screen with 24 px margins gives a 1032 px banner, and a 0.5 ratio
        // then gives a 516 px height.
        imageWidth = ScreenMathUtils.getScreenWidth() - (getResources().getDimensionPixelSize(R.dimen.cell_margin_large) * 2);
        imageHeight = (int) (imageWidth * uiConfigModel.announcement.getFastNetwork().getHeight());
    }

    public void setAnnouncementData(final ComponentDetailModel detailModel, HeaderListClickListener headerClickListener) {

        View seperator = findViewById(R.id.seperator);

        if (StringUtils.isNullOrEmpty(detailModel.getSubComponentData())) {
            setVisibility(GONE);
            if (seperator != null)
                seperator.setVisibility(GONE);
        } else {

            setVisibility(VISIBLE);
            if (seperator != null)
                seperator.setVisibility(VISIBLE);

            // Stored in the field, which the tap handler reads at click time, so a later
            // setClickListener call redirects taps on this banner.
            mListener = headerClickListener;

            image_announcement.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onTitleClick(detailModel);
                }
            });

            // Sized before the image loads, so that the loader and the view use the same bounds.
            image_announcement.getLayoutParams().width = imageWidth;
            image_announcement.getLayoutParams().height = imageHeight;

            // Only the first sub-component is shown; any others are ignored.
            ImageLoaderUtils.displayImage(image_announcement, detailModel.getSubComponentData().get(0).getValue().getPrimaryImage(), 3, imageWidth, imageHeight);
        }
    }

    /**
     * Replaced again by the next setAnnouncementData call that has data.
     */
    public void setClickListener(HeaderListClickListener listener) {
        this.mListener = listener;
    }
}
