/*
 * Shows one announcement banner image sized to nearly the full screen width, and reports a tap on
 * it as an item click at position 0. The image size is worked out once in initComponent from the
 * screen width and a configured height ratio. setAnnouncementData later applies that size, loads
 * the first sub-component's primary image, and stores the model and listener that the click
 * handler uses. Empty announcement data hides both this view and any linear_title_container inside
 * it.
 */
package com.valrotia.store.ui.widget.searchpage.announcement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.announcement.AnnouncementModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.ScreenMathUtils;
import com.valrotia.store.util.StringUtils;

public class AnnouncementView extends LinearLayout implements View.OnClickListener {

    private View rootView;

    private ImageView image_announcement;
    private BusinessWidgetClickListener widgetClickListener;

    private AnnouncementModel detailModel;

    private int imageWidth;

    private int imageHeight;

    public AnnouncementView(Context context) {
        super(context);
        initComponent();
    }

    private void initComponent() {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.announcement_view, this, true);

        rootView.findViewById(R.id.image_announcement).setOnClickListener(this);

        image_announcement = rootView.findViewById(R.id.image_announcement);

        ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
        ComponentConfigModel config = uiConfigModel.discoverAnnounce;
        // Width is the screen width minus the tiny margin on both sides, and height is that width
        // times the configured ratio. For example, a 1080 px screen with an 8 px margin gives 1064
        // px wide, and a ratio of 0.5 gives 532 px high.
        imageWidth = ScreenMathUtils.getScreenWidth() -
                getResources().getDimensionPixelSize(R.dimen.tiny_margin_medium) * 2;

        imageHeight = (int) ((float) imageWidth *
                config.getFastNetwork().getHeight());
    }

    public void setAnnouncementData(AnnouncementModel detailModel,
                                    BusinessWidgetClickListener widgetClickListener) {

        View view = findViewById(R.id.linear_title_container);
        // The title container is looked up under this view and may be absent, hence the null
        // checks in both branches.
        if (StringUtils.isNullOrEmpty(detailModel.subComponentData)) {
            setVisibility(View.GONE);
            if (view != null)
                view.setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            if (view != null)
                view.setVisibility(View.VISIBLE);

            this.widgetClickListener = widgetClickListener;
            this.detailModel = detailModel;

            // Only the first entry of subComponentData is shown, and the rest are ignored.
            image_announcement.getLayoutParams().width = imageWidth;
            image_announcement.getLayoutParams().height = imageHeight;

            ImageLoaderUtils.displayImage(image_announcement,
                    detailModel.subComponentData.get(0).value.primaryImage,
                    3, imageWidth, imageHeight);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_announcement:
                if (widgetClickListener != null)
                    widgetClickListener.onItemClick(detailModel, 0);
                break;
        }
    }
}
