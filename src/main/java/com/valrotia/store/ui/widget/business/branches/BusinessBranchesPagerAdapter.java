/*
 * Adapts a list of branches to a ViewPager, with one card per branch showing its address, review
 * count, rating and the shared business logo. Page width is fixed at construction as the cell
 * width divided by the screen width, so several narrow cards show at once. Pages are inflated on
 * demand in instantiateItem and added to the pager's container. Each page is also its own key,
 * which is why isViewFromObject compares by identity and destroyItem just removes the view. A
 * click on a card reports the whole list and that card's position to the shared listener.
 */
package com.valrotia.store.ui.widget.business.branches;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.business.BranchList;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.ScreenMathUtils;
import com.valrotia.store.util.StringUtils;

import java.util.List;

public class BusinessBranchesPagerAdapter extends PagerAdapter{

    private Context context;
    private List<BranchList> branchLists;
    private ComponentConfigModel config;
    private int cellWidth;
    private float pageWidth;
    private final BusinessWidgetClickListener businessWidgetListener;
    private String businessLogo;

    public BusinessBranchesPagerAdapter(Context context, List<BranchList> branchLists, String businessLogo, BusinessWidgetClickListener businessWidgetListener) {
        this.context = context;
        this.branchLists = branchLists;
        this.businessLogo=businessLogo;
        this.businessWidgetListener = businessWidgetListener;

        initPageWidth();
    }

    /**
     * Called once from the constructor, so the cell width and page fraction stay fixed for the
     * adapter's life.
     */
    void initPageWidth(){
        ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
        config=uiConfigModel.businessListCell;
        cellWidth = context.getResources().getDimensionPixelSize(R.dimen.view_store_cell_width);
        // Each page takes this fraction of the screen width
        pageWidth = (float)cellWidth/ ScreenMathUtils.getScreenWidth();
    }

    /**
     * ViewPager reads this as a fraction of its own width; for example a 360 px cell on a 1080 px
     * screen gives 0.333..., so about three cards fit side by side when the pager spans the
     * screen.
     */
    @Override public float getPageWidth(int position) {
        return pageWidth;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_business_branch, collection, false);
        // position indexes branchLists directly, so the list must keep at least as many entries as
        // getCount reported while the pager shows it.
        bindView(view, branchLists.get(position), position);

        view.findViewById(R.id.card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each card's listener captures its own final position, so a tap reports that
                // card's index together with the full list; there is no null check on the listener
                // here.
                businessWidgetListener.onItemClick(branchLists, position);
            }
        });

        // The page is both added to the container and returned as its key; destroyItem later
        // removes this same view.
        collection.addView(view);
        return view;
    }

    private void bindView(View view, BranchList model, int position) {
        // The branch address, camel-cased, fills the name field.
        getTextView(view, R.id.text_business_name).setText(StringUtils.toCamelCase(model.address));
        // The review count is wrapped in brackets, so 12 reviews shows as "(12)".
        getTextView(view, R.id.text_rating_count).setText("(" + model.reviews + ")");

        RatingBar ratingBar = (RatingBar)view.findViewById(R.id.rating_bar_business);
        // intValue drops the fraction before the rating is set, so a rating of 4.7 shows as 4.
        ratingBar.setRating(model.rating.intValue());

        ImageView image_business = (ImageView) view.findViewById(R.id.image_business);

        // Width and height come from the inflated layout's own params, so they may be layout
        // constants such as MATCH_PARENT rather than pixel counts.
        int imageHeight = image_business.getLayoutParams().height;
        int imageWidth = image_business.getLayoutParams().width;

        // Every branch card loads the same logo passed in at construction.
        ImageLoaderUtils.displayImage(image_business, businessLogo, 1, imageWidth, imageHeight);
    }

    TextView getTextView(View view, int id) {
        // Returns null only for a null view; bindView always passes the freshly inflated page.
        return view != null ? (TextView) view.findViewById(id) : null;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // The page count follows the list size.
        return branchLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
