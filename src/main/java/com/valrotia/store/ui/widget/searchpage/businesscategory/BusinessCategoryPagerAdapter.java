/*
 * Feeds a horizontal list with one page per business category entry, each page built by
 * PopularBusinessCategoryViewHolder with a shared image size and the two click listeners. The
 * image size is computed once in the constructor from the screen width and a configured height
 * ratio, then passed into every holder. updateResult only replaces the model, and
 * PopularBusinessCategoryView calls notifyDataSetChanged after it.
 */
package com.valrotia.store.ui.widget.searchpage.businesscategory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.businesscategory.BusinessCategoriesModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.ScreenMathUtils;

public class BusinessCategoryPagerAdapter extends RecyclerView.Adapter<PopularBusinessCategoryViewHolder> {

    private BusinessCategoriesModel detailModel;
    private final BusinessWidgetClickListener widgetClickListener;
    private BusinessCategoryAdapter.BusinessCategoryClickListener categoryClick;

    private int imageWidth;
    private int imageHeight;
    private Context context;

    public BusinessCategoryPagerAdapter(Context context,
                                        BusinessCategoriesModel detailModel,
                                        BusinessWidgetClickListener widgetClickListener,
                                        BusinessCategoryAdapter.BusinessCategoryClickListener categoryClick) {

        this.context = context;
        this.detailModel = detailModel;
        this.widgetClickListener = widgetClickListener;
        this.categoryClick = categoryClick;

        ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
        ComponentConfigModel config = uiConfigModel.popularBusinessCategory;
        // Image width is the screen width less the small margin on both sides, and height scales
        // it by the popularBusinessCategory ratio. For example, 1080 px minus 2 × 16 gives 1048
        // px, and a 0.5 ratio gives 524 px.
        imageWidth = ScreenMathUtils.getScreenWidth() -
                context.getResources().getDimensionPixelSize(R.dimen.small_margin_medium) * 2;

        imageHeight = (int) ((float) imageWidth *
                config.getFastNetwork().getHeight());
    }

    public void updateResult(BusinessCategoriesModel detailModel) {
        this.detailModel = detailModel;
    }

    @Override
    public PopularBusinessCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent leaves the row without layout params, which
        // onBindViewHolder then supplies.
        return new PopularBusinessCategoryViewHolder(
                LayoutInflater.from(context).inflate(R.layout.business_category_content, null, false),
                imageWidth, imageHeight, widgetClickListener, categoryClick);
    }

    @Override
    public void onBindViewHolder(PopularBusinessCategoryViewHolder holder, int position) {

        // Each page is the screen width less three tiny margins wide, for example 1080 − 3 × 8 =
        // 1056 px, and as tall as its content.
        RecyclerView.LayoutParams paramsLayout = new RecyclerView.LayoutParams(ScreenMathUtils.getScreenWidth()
                - context.getResources().getDimensionPixelSize(R.dimen.tiny_margin_medium) * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(paramsLayout);

        holder.bindData(detailModel, position);
    }

    @Override
    public int getItemCount() {
        // One page per subComponentData entry.
        return detailModel.subComponentData.size();
    }
}
