/*
 * Adapts a product list to a ViewPager of cards that each show a name and an image, and forwards
 * card clicks to the widget listener with the full list and the position. The constructor computes
 * all sizes once: cell width from a dimension, image width as that minus a standard dimension,
 * image height from a configured ratio, and page width as the cell's fraction of the screen width.
 * Pages are inflated on demand and added to the container. Each page is its own key, so
 * isViewFromObject compares identity and destroyItem removes the view.
 */
package com.valrotia.store.ui.widget.business.product;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.business.BizProduct;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.ScreenMathUtils;
import com.valrotia.store.util.StringUtils;

import java.util.List;

public class BusinessProductPagerAdapter extends PagerAdapter {
    private int imageHeight;
    private int imageWidth;

    private Context context;
    private List<BizProduct> detailModel;
    private ComponentConfigModel config;
    private int cellWidth;
    private float pageWidth;
    private final BusinessWidgetClickListener widgetClickListener;
    public BusinessProductPagerAdapter(Context context, List<BizProduct> detailModel, BusinessWidgetClickListener widgetClickListener) {
        this.context = context;
        this.detailModel = detailModel;
        this.widgetClickListener = widgetClickListener;

        initPageWidth();
    }

    void initPageWidth(){
        // The configuration's business list cell must provide a fast-network entry, whose height
        // is used as a multiplier.
        ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
        config=uiConfigModel.businessListCell;
        cellWidth = context.getResources().getDimensionPixelSize(R.dimen.view_product_cell_width);
        // For example a 300 px cell minus a 2 px dimension gives 298 px; a height value of 1.5
        // then yields 447, with the int cast dropping any fraction.
        imageWidth = cellWidth - context.getResources().getDimensionPixelSize(R.dimen.standard_2px);
        // Image height follows the configured height ratio for fast networks
        imageHeight = (int)(imageWidth *config.getFastNetwork().getHeight());
        // A 300 px cell on a 1080 px screen gives about 0.278, so roughly three and a half cards
        // show at once.
        pageWidth = (float)cellWidth/ ScreenMathUtils.getScreenWidth();
    }

    @Override public float getPageWidth(int position) {
        return pageWidth;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_business_product, collection, false);
        bindView(view, detailModel.get(position), position);

        // The listener captures this page's final position, so each card reports its own index.
        view.findViewById(R.id.card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(widgetClickListener!=null)
                    widgetClickListener.onItemClick(detailModel,position);
            }
        });

        collection.addView(view);
        return view;
    }

    private void bindView(View view, BizProduct model, int position) {
        // The product name is camel-cased for the name field.
        String tmpName = model.productname;
        getTextView(view, R.id.text_business_name).setText(StringUtils.toCamelCase(tmpName));

        // Without an image URL the image view keeps its layout-declared size and nothing is
        // loaded.
        if(!StringUtils.isNullOrEmpty(model.image)) {

            ImageView image_business = (ImageView) view.findViewById(R.id.image_business);
            // The computed sizes override the layout's own, so each loaded image matches the cell
            // width and configured ratio.
            image_business.getLayoutParams().width = imageWidth;
            image_business.getLayoutParams().height = imageHeight;
            ImageLoaderUtils.displayImage(image_business, model.image, 3, imageWidth, imageHeight);
        }
    }

    TextView getTextView(View view, int id) {
        // Returns null only for a null view; bindView passes the freshly inflated page.
        return view != null ? (TextView) view.findViewById(id) : null;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // The page count follows the product list size.
        return detailModel.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
