/*
 * Renders one filter option, either a category or a brand, into a filter list row. The adapter
 * calls the two-argument setItem, which checks the item's runtime type. A CategoriesProduct gets
 * its value shown as is in a plain TextView row. In a RelativeLayout row, the value is camel-cased
 * and may get a count suffix and a selected marker. A Pivot always gets the camel-cased name, the
 * optional count and the marker. Any other item type leaves the row unchanged.
 */
package com.valrotia.store.ui.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.search.products.CategoriesProduct;
import com.valrotia.store.network.volley.model.search.products.Pivot;
import com.valrotia.store.ui.adapters.ViewHolderWithSetter;
import com.valrotia.store.util.StringUtils;

public class FilterSubCategoryViewHolder extends ViewHolderWithSetter<Object> {

    public FilterSubCategoryViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Does nothing, so callers must use the two-argument overload to bind a row.
     */
    @Override
    public void setItem(Object item) {

    }

    @Override
    public void setItem(Object item, boolean showCountInFilterPanel) {

        if (item instanceof CategoriesProduct) {//categories item
            CategoriesProduct sub = (CategoriesProduct) item;
            String subCatName = sub.getValue();
            // A plain TextView row gets the raw value, with no case conversion and no count
            // suffix.
            if (itemView instanceof TextView) {
                ((TextView) itemView).setText(subCatName);
            } else if (itemView instanceof RelativeLayout) {
                // For a value with count 12 and showCountInFilterPanel true, the label becomes the
                // converted name followed by " (12)". With the flag false, only the converted name
                // is shown.
                subCatName = StringUtils.toCamelCase(subCatName);
                ((TextView) itemView.findViewById(R.id.tv_sub_category_name)).
                        setText(subCatName + (showCountInFilterPanel ? " (" + sub.getCount() + ")" : ""));

                View imageSelected = itemView.findViewById(R.id.image_selected);
                if (imageSelected != null) {
                    // Only a selected value of exactly 1 marks the row; 0 or any other number
                    // leaves it unselected. A layout without the marker view is skipped.
                    imageSelected.setSelected(sub.getSelected() == 1);
                }
            }
        } else if (item instanceof Pivot) {
            // The brand path does not check the root view type and expects tv_sub_category_name to
            // exist in the row.
            Pivot brand = (Pivot) item;
            String brandName = brand.getValue();
            brandName = StringUtils.toCamelCase(brandName);
            View img = itemView.findViewById(R.id.image_selected);
            if (img != null) {
                img.setSelected(brand.getSelected() == 1);
            }
            ((TextView) itemView.findViewById(R.id.tv_sub_category_name)).
                    setText(brandName + (showCountInFilterPanel ? " (" + brand.getCount() + ")" : ""));
        }
    }
}
