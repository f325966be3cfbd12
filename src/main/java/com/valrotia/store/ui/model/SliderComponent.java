/*
 * Leaf node of the slider DataSet tree holding a category and an integer type; it serves as its
 * own data and has no children.
 */
package com.valrotia.store.ui.model;

import com.valrotia.store.network.volley.model.sliderdata.Category;

import java.util.List;

public class SliderComponent implements DataSet<SliderComponent, SliderComponent> {

    private Category mCategory;

    private int mType;

    public SliderComponent(Category category, int type) {
        this.mType = type;
        this.mCategory = category;
    }

    public Category getCategory() {
        return mCategory;
    }

    public int getType() {
        return mType;
    }

    @Override
    public SliderComponent getData() {
        return this;
    }

    @Override
    public List<SliderComponent> getChildren() {
        // Returns null rather than an empty list, so callers must check for null before iterating;
        // ExpandSlideData overrides this.
        return null;
    }
}
