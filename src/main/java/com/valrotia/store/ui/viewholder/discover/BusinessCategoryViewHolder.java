/*
 * Wraps a PopularBusinessCategoryView as a discover row. The inherited two-argument bindData does
 * nothing, so callers must use the three-argument overload to supply a category click listener and
 * fill the view.
 */
package com.valrotia.store.ui.viewholder.discover;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.network.volley.model.discover.businesscategory.BusinessCategoriesModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.businesscategory.BusinessCategoryAdapter;
import com.valrotia.store.ui.widget.searchpage.businesscategory.PopularBusinessCategoryView;

public class BusinessCategoryViewHolder extends BaseDiscoverViewHolder {

    private final PopularBusinessCategoryView view;

    public BusinessCategoryViewHolder(PopularBusinessCategoryView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void bindData(BaseLayoutDetailModel model, BusinessWidgetClickListener headerClickListener) {
    }

    /**
     * Passes the widget listener and the per-category listener to the view only when the model is
     * a BusinessCategoriesModel; any other type leaves the view untouched.
     */
    public void bindData(BaseLayoutDetailModel model, BusinessWidgetClickListener widgetClickListener, BusinessCategoryAdapter.BusinessCategoryClickListener businesscategoryClickListener) {
        if (model instanceof BusinessCategoriesModel) {
            view.setBusinessCategories((BusinessCategoriesModel) model, widgetClickListener, businesscategoryClickListener);
        }
    }
}
