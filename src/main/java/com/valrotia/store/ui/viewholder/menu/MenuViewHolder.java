/*
 * Binds one row of the slider menu. A row is either a category, whose icon is fetched by URL, or a
 * plain menu entry, whose icon is a local resource. displayMenuCategory stores the list and the
 * position it was given. The click listener set up in the constructor passes those stored values
 * to the SubCategoryClickListener. displaySliderIcon reads the visual and image configurations
 * from PreferenceUtils and silently does nothing when any of them is missing.
 */
package com.valrotia.store.ui.viewholder.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.ui.callback.SubCategoryClickListener;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.model.config.VisualConfigModel;
import com.valrotia.store.ui.model.menu.CategoryType;
import com.valrotia.store.ui.model.menu.SliderMenuComponent;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;

public class MenuViewHolder extends RecyclerView.ViewHolder {

    private final TextView textLabel;
    private final View rootView, imageDivider;
    private final ImageView image_left_icon;
    private SubCategoryClickListener listener;
    /**
     * Both this list and position are filled by displayMenuCategory; a click before the first bind
     * would pass a null list to the listener.
     */
    ArrayList<SliderMenuComponent> menuCategories;
    private int position;

    public MenuViewHolder(View itemView, SubCategoryClickListener listener) {
        super(itemView);
        this.rootView = itemView;
        this.listener = listener;
        textLabel = (TextView) rootView.findViewById(R.id.text_label);
        imageDivider = (View) rootView.findViewById(R.id.divider_image);
        image_left_icon = (ImageView) rootView.findViewById(R.id.image_left_icon);

        // Registered once per holder. It reports the whole list plus the index rather than the
        // single component, so the listener can look at neighbouring entries.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuViewHolder.this.listener.onSubCategoryClick(menuCategories, position);
            }
        });
    }

    /**
     * Reads the component at the given position, so position must be a valid index into categories
     * or get throws.
     */
    public void displayMenuCategory(ArrayList<SliderMenuComponent> categories, int position) {
        this.menuCategories = categories;
        this.position = position;
        SliderMenuComponent menuComponent = categories.get(position);
        if (menuComponent.showDivider)
            imageDivider.setVisibility(View.VISIBLE);
        else
            imageDivider.setVisibility(View.GONE);

        // Category rows take their label and icon name from the category. Every other type uses
        // menuName and the leftIcon resource.
        if (menuComponent.categoryType == CategoryType.Category) {
            textLabel.setText(menuComponent.category.getName());
            // This lookup shadows the field of the same name and finds the same view again in
            // itemView.
            ImageView image_left_icon = (ImageView) itemView.findViewById(R.id.image_left_icon);

            if (image_left_icon != null) {
                // The old bitmap is cleared first because the URL load may fail or return early,
                // and a reused row would otherwise keep another category's icon.
                image_left_icon.setImageBitmap(null);
                // The icon file name is the category name plus ".png", for example "Phones"
                // becomes "Phones.png".
                displaySliderIcon(image_left_icon, menuComponent.category.getName() + ".png");
            }
        } else {
            textLabel.setText(menuComponent.menuName);
            if (image_left_icon != null) {
                // A leftIcon of zero or less leaves whatever image the view already has.
                if (menuComponent.leftIcon > 0)
                    image_left_icon.setImageResource(menuComponent.leftIcon);
            }
        }
    }

    /**
     * Each configuration check returns early without touching the view, so the icon stays empty
     * when configuration has not been stored yet.
     */
    void displaySliderIcon(ImageView imageView, String iconName) {
        VisualConfigModel visualConfig = PreferenceUtils.getVisualConfiguration();
        ImageConfigModel imageConfig = PreferenceUtils.getImageConfiguration();
        if (imageConfig == null || visualConfig == null)
            return;

        ComponentConfigModel configModel = imageConfig.sliderIcon;

        if (configModel == null)
            return;

        ConfigValue configValue = ImageLoaderUtils.getConfigValue(configModel, visualConfig);

        if (configValue == null)
            return;

        // The view is resized to the configured pixel size before loading, so the slot has the
        // requested dimensions even while the image is still loading.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = configValue.getWidth();
        params.height = configValue.getHeight();
        imageView.setLayoutParams(params);

        // The format arguments go in this order: icon name, height, quality, width, and they must
        // match the placeholders in SLIDE_ICON_CDN_IMAGE_URL.
        String imageUrl = String.format(NetworkConstants.SLIDE_ICON_CDN_IMAGE_URL
                , iconName, configValue.getHeight(), configValue.getQuality(), configValue.getWidth());

        ImageLoaderUtils.loadImage(imageUrl, imageView, ImageLoaderUtils.DisplayOption.DEFAULT);
    }
}
