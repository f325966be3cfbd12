/*
 * Supplies the four row kinds that TwoLevelExpandableAdapter requests when it shows
 * SliderComponent data as a two-level expandable menu. The data and the click listener go straight
 * to the base class. Every kind uses SliderViewHolder and differs only in layout: child rows,
 * top-level rows, the header and plain rows.
 */
package com.valrotia.store.ui.adapters.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.ui.adapters.TwoLevelExpandableAdapter;
import com.valrotia.store.ui.adapters.ViewHolderWithSetter;
import com.valrotia.store.ui.callback.CategoryClickListener;
import com.valrotia.store.ui.model.SliderComponent;
import com.valrotia.store.ui.viewholder.SliderViewHolder;

import java.util.List;

public class MenuCategoryAdapter extends TwoLevelExpandableAdapter<SliderComponent> {
    public MenuCategoryAdapter(List<SliderComponent> data, CategoryClickListener categoryClickListener) {
        super(data, categoryClickListener);
    }

    @Override
    public ViewHolderWithSetter getSecondLevelViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View childView = inflater.inflate(R.layout.row_slider_item_child,
                parent, false);
        return new SliderViewHolder(childView);
    }

    @Override
    public ViewHolderWithSetter getTopLevelViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View childView = inflater.inflate(R.layout.row_slider_item, parent, false);
        // Top-level rows share the row_slider_item layout with simple rows; hiding the slider
        // image is the only thing that tells them apart.
        childView.findViewById(R.id.slider_view_img).setVisibility(View.GONE);
        return new SliderViewHolder(childView);
    }

    @Override
    public ViewHolderWithSetter getHeaderViewHolder(ViewGroup parent) {
        // Inflating with a null parent means the layout_ attributes on the header layout's root
        // are not applied.
        return new SliderViewHolder(View.inflate(parent.getContext(), R.layout.row_slider_header, null));
    }

    @Override
    public ViewHolderWithSetter getSimpleViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View childView = inflater.inflate(R.layout.row_slider_item, parent, false);
        return new SliderViewHolder(childView);
    }
}
