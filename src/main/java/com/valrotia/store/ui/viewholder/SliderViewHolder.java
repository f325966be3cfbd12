/*
 * Binds one category entry of the slider menu: its name, an optional left icon from the CDN, an
 * expand or collapse icon and a divider. setItem clears any previous icon and loads a new one only
 * when the category has an icon value. displaySliderIcon reads image and visual settings from
 * preferences and sizes the view to match before loading. Each optional view is looked up by id
 * and skipped if the layout lacks it.
 */
package com.valrotia.store.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.ui.adapters.ViewHolderWithSetter;
import com.valrotia.store.ui.model.SliderComponent;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.model.config.VisualConfigModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

public class SliderViewHolder extends ViewHolderWithSetter<SliderComponent> {

    private SliderComponent item;

    public SliderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setExpandCollapseState(int expandCollapseState) {
        // Values other than 0 and 1 leave the current icon unchanged.
        ImageView imageLeftIcon = (ImageView) itemView.findViewById(R.id.image_sub_category_expand_icon);

        if (imageLeftIcon != null) {
            // 0: collapsed, 1: expanded
            if (expandCollapseState == 0) {
                imageLeftIcon.setImageResource(R.drawable.drawer_panel_plus_icon_selector);
            } else if (expandCollapseState == 1) {
                imageLeftIcon.setImageResource(R.drawable.drawer_panel_minus_icon_selector);
            }
        }

    }

    @Override
    public void setItem(SliderComponent item) {
        this.item = item;

        // The category name is shown as is, with no case conversion.
        String CatName = item.getCategory().getName();
        ((TextView) itemView.findViewById(R.id.tv_sub_category_name)).setText(CatName);

        ImageView image_left_icon = (ImageView) itemView.findViewById(R.id.image_sub_category_left_icon);
        if (image_left_icon != null) {
            // Cleared first so a recycled row does not keep the previous category's icon when the
            // new category has none.
            image_left_icon.setImageBitmap(null);

            if (!StringUtils.isNullOrEmpty(item.getCategory().getCatIconLeft())) {
                displaySliderIcon(image_left_icon, item.getCategory().getCatIconLeft());
            }
        }
    }

    /**
     * Gives up without loading when the image settings, the visual settings, the Menu_Cat_Icon
     * entry or the computed size is null, which leaves the view blank.
     */
    void displaySliderIcon(ImageView view, String imageUrl) {
        VisualConfigModel visualConfig = PreferenceUtils.getVisualConfiguration();
        ImageConfigModel imageConfigModel = PreferenceUtils.getImageConfiguration();
        if (imageConfigModel != null && visualConfig != null) {
            ComponentConfigModel imageConfig = imageConfigModel.Menu_Cat_Icon;
            if (imageConfig != null) {
                ConfigValue configValue = ImageLoaderUtils.getConfigValue(imageConfig, visualConfig);
                if (configValue != null) {
                    // The view is resized to the configured width and height before loading, so
                    // the on-screen size matches the requested image size.
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = configValue.getWidth();
                    layoutParams.height = configValue.getHeight();
                    view.setLayoutParams(layoutParams);

                    // Arguments follow the same url, height, quality, width order as the store
                    // icon URL, here with the menu category pattern.
                    String imageURL = String.format(NetworkConstants.MENU_CATEGORY_CDN_IMAGE_URL, imageUrl,
                            configValue.getHeight(), configValue.getQuality(), configValue.getWidth());
                    ImageLoaderUtils.loadImage(imageURL, view, ImageLoaderUtils.DisplayOption.MENU_CATEGORY);
                }
            }
        }
    }

    /**
     * Rows without a divider view are left unchanged, and the same holds in showDivider.
     */
    public void hideDivider() {
        View img = itemView.findViewById(R.id.view_divider);
        if (img != null) {
            img.setVisibility(View.GONE);
        }
    }

    public void showDivider() {
        View img = itemView.findViewById(R.id.view_divider);
        if (img != null) {
            img.setVisibility(View.VISIBLE);
        }
    }
}
