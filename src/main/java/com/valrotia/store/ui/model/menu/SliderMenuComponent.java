/*
 * Describes one slider menu row: its label, target fragment, icon resource, divider flag, entry
 * kind and linked category.
 */
package com.valrotia.store.ui.model.menu;

import com.valrotia.store.network.volley.model.sliderdata.Category;
import com.valrotia.store.ui.model.FRAGMENTS;

import java.io.Serializable;

public class SliderMenuComponent implements Serializable {

    public String menuName;
    public FRAGMENTS navigationFragment;
    public int leftIcon;
    /**
     * Defaults to false, so a row shows no divider unless this is set.
     */
    public boolean showDivider = false;
    public CategoryType categoryType;
    public Category category;
}
