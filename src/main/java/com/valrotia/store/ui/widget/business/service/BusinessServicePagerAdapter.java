/*
 * Supplies the pages of a ViewPager, one per BizService, each a cell inflated from
 * cell_list_item_business_service that shows the service name. Every page reports the same width
 * fraction, so several cells fit across the screen. Each page's own View is the key object:
 * instantiateItem adds and returns it, isViewFromObject compares by identity, and destroyItem
 * removes it. Clicks on a cell send the whole list and that cell's position to the optional
 * listener.
 */
package com.valrotia.store.ui.widget.business.service;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.business.BizService;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.ScreenMathUtils;
import com.valrotia.store.util.StringUtils;

import java.util.List;

public class BusinessServicePagerAdapter extends PagerAdapter {

    private final BusinessWidgetClickListener widgetClickListener;
    /**
     * Cell width in pixels. Both the page width fraction and the image size are derived from it.
     */
    private int cellWidth;
    private List<BizService> detailModel;
    private Context context;
    private ComponentConfigModel config;
    private int imageWidth, imageHeight;
    private float pageWidth;

    public BusinessServicePagerAdapter(Context context, List<BizService> detailModel,
                                       BusinessWidgetClickListener widgetClickListener) {
        this.context = context;
        this.detailModel = detailModel;
        this.widgetClickListener = widgetClickListener;
        initPageWidth();
    }

    /**
     * Uses the fast-network height factor of the businessListCell image config as a
     * height-to-width ratio. For example, block_size 360px and spacing_large 60px give imageWidth
     * 300, and a factor of 0.75 gives imageHeight 225.
     */
    void initPageWidth() {
        config = PreferenceUtils.getImageConfiguration().businessListCell;
        cellWidth = context.getResources().getDimensionPixelSize(R.dimen.block_size);
        imageWidth = cellWidth - context.getResources().getDimensionPixelSize(R.dimen.spacing_large);
        imageHeight = (int) (imageWidth * config.getFastNetwork().getHeight());
        // Fraction of the pager width taken by one page. Example: 360px cells on a 1080px screen
        // give 0.333, so three cells show at once.
        pageWidth = (float) cellWidth / ScreenMathUtils.getScreenWidth();
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cell_list_item_business_service, collection, false);
        BizService model = detailModel.get(position);
        bindView(view, model, position);
        View target = view.findViewById(R.id.root);
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (widgetClickListener != null) {
                    widgetClickListener.onItemClick(detailModel, position);
                }
            }
        });
        // The view must be added to the container here, because the pager only keeps the returned
        // object as the key.
        collection.addView(view);
        return view;
    }

    private void bindView(View target, BizService model, int position) {
        TextView view = getTextView(target, 2131689678);
        view.setText(StringUtils.toCamelCase(model.servicename));
    }

    /**
     * Returns null instead of throwing when v is null.
     */
    TextView getTextView(View v, int id) {
        return v != null ? (TextView) v.findViewById(id) : null;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // detailModel must be non-null here. BusinessServiceList only builds this adapter from a
        // non-empty list.
        return detailModel.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
