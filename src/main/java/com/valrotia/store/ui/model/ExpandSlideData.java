/*
 * Slider component that can also carry child components, which makes it an expandable node in the
 * DataSet tree. It returns itself as its data.
 */
package com.valrotia.store.ui.model;

import com.valrotia.store.network.volley.model.sliderdata.Category;

import java.util.ArrayList;

public class ExpandSlideData extends SliderComponent {
    /**
     * Stays null until setCategoryComponents is called.
     */
    private ArrayList<SliderComponent> categoryComponents = null;

    public ExpandSlideData(Category category, int type) {
        super(category, type);
    }

    public void setCategoryComponents(ArrayList<SliderComponent> categoryComponents) {
        this.categoryComponents = categoryComponents;
    }

    @Override
    public SliderComponent getData() {
        return this;
    }

    @Override
    public ArrayList<SliderComponent> getChildren() {
        // Replaces the base class's null with the stored list, which may itself still be null.
        return categoryComponents;
    }
}
