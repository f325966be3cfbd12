/*
 * Shows remote images in ImageView instances through the Universal Image Loader singleton. It
 * sizes both the view and the requested image from component configuration, screen width and
 * network type. getDisplayImageOptions turns a DisplayOption into cache, decoding and placeholder
 * settings, and rounded images use a separate option set. getConfigValue computes width, height
 * and quality. The displayImage and formatUrlDouble methods apply those sizes to the view's layout
 * params, fill a CDN URL template chosen by getCDNUrl, and pass the URL to loadImage. Every load
 * goes through ImageLoader.getInstance(), so the loader must be initialized before any call.
 */
package com.valrotia.store.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valrotia.store.ValrotiaApplication;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.VisualConfigModel;

public class ImageLoaderUtils {
    private final static String TAG = ImageLoaderUtils.class.getSimpleName();

    /**
     * Lets a caller take over the result: when a listener is supplied, loadImage no longer sets
     * the bitmap itself, so onLoadingComplete has to put it in the view.
     */
    public interface OnImageLoadListener {
        void onLoadingFailed(String imageUri, ImageView view);

        void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage);
    }

    /**
     * Each value selects a placeholder set in getDisplayImageOptions; several values share the
     * same images, and MENU_CATEGORY sets none.
     */
    public enum DisplayOption {
        SEARCH_LIST, SEARCH_GRID, ITEM_DETAIL_SUGGEST, DEFAULT, MENU_CATEGORY,
        BUSINESS, USER_IMAGE, BUSINESS_BANNER, STORE, PRODUCT
    }

    /**
     * Shortcut with no listener and the DEFAULT placeholders.
     */
    public static void loadImage(String imageURL, ImageView view) {
        loadImage(imageURL, view, null, DisplayOption.DEFAULT);
    }

    /**
     * Loads with rounded corners. The radius is read as dip and converted to pixels with the
     * context's display metrics, so a radius of 10 on a 3.0-density screen becomes 30 px. One
     * placeholder covers loading, failure and an empty URI. Unlike getDisplayImageOptions, it does
     * not reset the view or set the bitmap config or scale type.
     */
    public static void loadImage(final Context context, final String imageURL, final ImageView view, int radius) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, context.getResources().getDisplayMetrics())))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).showImageOnLoading(2130837824)
                .showImageOnFail(2130837824)
                .showImageForEmptyUri(2130837824)
                .build();
        LogUtils.LOGD("IMAGE_LOADER", "Url: " + imageURL);
        ImageLoader.getInstance().displayImage(imageURL, view, options);
    }

    public static void loadImage(String imageURL, ImageView view, DisplayOption option) {
        loadImage(imageURL, view, null, option);
    }

    /**
     * Builds options from the chosen DisplayOption and starts an asynchronous display. The
     * anonymous listener sends outcomes to the caller's listener when there is one.
     */
    public static void loadImage(final String imageURL, final ImageView view, final OnImageLoadListener listener, DisplayOption option) {
        DisplayImageOptions.Builder displayImageOptions = getDisplayImageOptions(option);
        LogUtils.LOGD("IMAGE_LOADER", "Url: " + imageURL);
        ImageLoader.getInstance().displayImage(imageURL, view, displayImageOptions.build(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Failures are only reported to the listener; without one, the failure
                        // placeholder from the options is what the view shows.
                        if (listener != null)
                            listener.onLoadingFailed(imageUri, (ImageView) view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // With a listener, the caller decides how the bitmap is shown. Without
                        // one, the bitmap is set directly, and any exception from the cast or the
                        // set is ignored.
                        if (listener != null) {
                            listener.onLoadingComplete(imageUri, (ImageView) view, loadedImage);
                        } else {
                            try {
                                ((ImageView) view).setImageBitmap(loadedImage);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    /**
     * Returns the builder unbuilt; loadImage calls build(). Every option shares disk and memory
     * caching, EXIF orientation, a view reset before loading, RGB_565 decoding at two bytes per
     * pixel and exact scaling; only the placeholders differ. A null option throws
     * NullPointerException at the switch.
     */
    private static DisplayImageOptions.Builder getDisplayImageOptions(DisplayOption option) {
        DisplayImageOptions.Builder displayImageOptions = new DisplayImageOptions.Builder();
        displayImageOptions.cacheOnDisk(true);
        displayImageOptions.cacheInMemory(true);
        displayImageOptions.considerExifParams(true);
        displayImageOptions.resetViewBeforeLoading(true);
        displayImageOptions.bitmapConfig(Bitmap.Config.RGB_565);
        displayImageOptions.imageScaleType(ImageScaleType.EXACTLY);
        displayImageOptions.displayer(new SimpleBitmapDisplayer());
        // The default branch sits mid-switch but still applies only to values without their own
        // label, which here means DEFAULT. USER_IMAGE, STORE and PRODUCT keep their own cases.
        switch (option) {
            case BUSINESS_BANNER:
            case BUSINESS:
                displayImageOptions.showImageForEmptyUri(2130837649);
                displayImageOptions.showImageOnFail(2130837649);
                displayImageOptions.showImageOnLoading(2130837649);
                break;
            case SEARCH_LIST:
                displayImageOptions.showImageForEmptyUri(2130837823);
                displayImageOptions.showImageOnFail(2130837823);
                displayImageOptions.showImageOnLoading(2130837823);
                break;
            case SEARCH_GRID:
                displayImageOptions.showImageForEmptyUri(2130837823);
                displayImageOptions.showImageOnFail(2130837823);
                displayImageOptions.showImageOnLoading(2130837823);
                break;
            // Here the loading image differs from the failure and empty-URI image, as it does in
            // the default branch.
            case ITEM_DETAIL_SUGGEST:
                displayImageOptions.showImageForEmptyUri(2130837851);
                displayImageOptions.showImageOnFail(2130837851);
                displayImageOptions.showImageOnLoading(2130837717);
                break;
            // No placeholders are set, so the view stays empty while loading, on failure and for
            // an empty URI.
            case MENU_CATEGORY:
                break;
            default:
                displayImageOptions.showImageForEmptyUri(2130837851);
                displayImageOptions.showImageOnFail(2130837851);
                displayImageOptions.showImageOnLoading(2130837717);
                break;
            case USER_IMAGE:
                displayImageOptions.showImageForEmptyUri(2130837824);
                displayImageOptions.showImageOnFail(2130837824);
                displayImageOptions.showImageOnLoading(2130837824);
                break;
            case STORE:
                displayImageOptions.showImageForEmptyUri(2130837650);
                displayImageOptions.showImageOnFail(2130837650);
                displayImageOptions.showImageOnLoading(2130837650);
                break;
            case PRODUCT:
                displayImageOptions.showImageForEmptyUri(2130837823);
                displayImageOptions.showImageOnFail(2130837823);
                displayImageOptions.showImageOnLoading(2130837823);
                break;
        }
        return displayImageOptions;
    }

    /**
     * Defaults to CDN type 3, the CDN_IMAGE_URL template.
     */
    public static void formatUrlDouble(ImageView imageView, String imageUrl, ComponentConfigModel configModel, boolean isSingle) {
        formatUrlDouble(imageView, imageUrl, configModel, isSingle, 3);
    }

    /**
     * Does nothing when configModel is null. When isSingle is set, the view width is narrowed by
     * three item paddings: a config width of 540 px with 16 px padding gives a 492 px view. The
     * URL still asks for the unnarrowed width.
     */
    public static void formatUrlDouble(ImageView imageView, String imageUrl, ComponentConfigModel configModel, boolean isSingle, int cdn_type) {
        if (configModel != null) {
            VisualConfigModel visualConfigModel = PreferenceUtils.getVisualConfiguration();
            ConfigValue configValue = ImageLoaderUtils.getConfigValue(configModel, visualConfigModel);
            int width = configValue.getWidth();
            int height = configValue.getHeight();
            int quality = configValue.getQuality();
            int itemPadding = ValrotiaApplication.mAppContext.getResources().getDimensionPixelSize(2131296500);
            imageView.getLayoutParams().width = (isSingle) ? (width - (itemPadding * 3)) : width;
            imageView.getLayoutParams().height = height;
            // Template arguments go in the order url, height, quality, width, the same order every
            // URL builder in this class uses.
            String finalURL = String.format(getCDNUrl(cdn_type), imageUrl, height, quality, width);
            ImageLoaderUtils.loadImage(finalURL, imageView, DisplayOption.DEFAULT);
        }
    }

    /**
     * Maps a CDN type number to a URL template. Type 3 and any unlisted value, such as 0 or 8,
     * give CDN_IMAGE_URL.
     */
    static String getCDNUrl(int cdn_type) {
        String url = NetworkConstants.CDN_IMAGE_URL;
        switch (cdn_type) {
            case 3:
                url = NetworkConstants.CDN_IMAGE_URL;
                break;
            case 1:
                url = NetworkConstants.CDN_SEARCH_IMAGE_URL;
                break;
            case 2:
                url = NetworkConstants.CDN_SEARCH_CURATED_LIST_IMAGE_URL;
                break;
            case 4:
                url = NetworkConstants.CDN_SEARCH_REVIEW_IMAGE_URL;
                break;
            case 5:
                url = NetworkConstants.SLIDE_ICON_CDN_IMAGE_URL;
                break;
            case 6:
                url = NetworkConstants.TAG_ICON_CDN_IMAGE_URL;
                break;
            case 7:
                url = NetworkConstants.CDN_PHOTO_GALLERY_IMAGE_URL;
                break;
        }
        return url;
    }

    /**
     * Non-round, with BUSINESS_BANNER placeholders.
     */
    public static void displayImage(ImageView imageView, String imageUrl, int cdn_type, ComponentConfigModel configModel) {
        displayImage(imageView, imageUrl, cdn_type, configModel, false);
    }

    public static void displayImage(ImageView imageView, String imageUrl, int cdn_type, ComponentConfigModel configModel, boolean isRound) {
        displayImage(imageView, imageUrl, cdn_type, configModel, isRound, DisplayOption.BUSINESS_BANNER);
    }

    /**
     * Skips everything on a null configModel. When isRound is set, both sides become the smaller
     * one, so 300x200 becomes 200x200. The corner radius passed on is then half that side, 100,
     * which loadImage treats as dip.
     */
    public static void displayImage(ImageView imageView, String imageUrl, int cdn_type, ComponentConfigModel configModel, boolean isRound,
                                    DisplayOption displayOptions) {
        if (configModel != null) {
            VisualConfigModel visualConfigModel = PreferenceUtils.getVisualConfiguration();
            ConfigValue configValue = ImageLoaderUtils.getConfigValue(configModel, visualConfigModel);
            int width = configValue.getWidth();
            int height = configValue.getHeight();
            int quality = configValue.getQuality();

            if (isRound) {
                width = (width < height) ? width : height;
                height = width;
            }

            imageView.getLayoutParams().height = height;
            imageView.getLayoutParams().width = width;
            String finalURL = String.format(getCDNUrl(cdn_type), imageUrl, height, quality, width);
            if (isRound) {
                // Width and height are equal at this point, so the comparison always yields height
                // / 2.
                ImageLoaderUtils.loadImage(imageView.getContext(), finalURL, imageView, (width < height) ? width / 2 : height / 2);
            } else {
                ImageLoaderUtils.loadImage(finalURL, imageView, displayOptions);
            }
        }
    }

    /**
     * Fixed-size variant: quality is fixed at 100, the view's layout params are left unchanged,
     * and the DEFAULT placeholders are used.
     */
    public static void displayImage(ImageView imageView, String imageUrl, int cdn_type, int width, int height) {
        String finalURL = String.format(getCDNUrl(cdn_type), imageUrl, height, 100, width);
        ImageLoaderUtils.loadImage(finalURL, imageView, ImageLoaderUtils.DisplayOption.DEFAULT);
    }

    /**
     * Same as the fixed-size variant, but with a caller-chosen DisplayOption.
     */
    public static void displayImage(ImageView imageView, String imageUrl, int cdn_type, int width, int height, DisplayOption displayOption) {
        String finalURL = String.format(getCDNUrl(cdn_type), imageUrl, height, 100, width);
        ImageLoaderUtils.loadImage(finalURL, imageView, displayOption);
    }

    /**
     * Always fills CDN_IMAGE_URL, whatever the CDN type. configModel must be non-null, because
     * getConfigValue dereferences it.
     */
    public static String getFinalUrl(String imageUrl, ComponentConfigModel configModel) {
        VisualConfigModel visualConfigModel = PreferenceUtils.getVisualConfiguration();
        ConfigValue configValue = ImageLoaderUtils.getConfigValue(configModel, visualConfigModel);
        int width = configValue.getWidth();
        int height = configValue.getHeight();
        int quality = configValue.getQuality();
        return String.format(NetworkConstants.CDN_IMAGE_URL, imageUrl, height, quality, width);
    }

    /**
     * Like getFinalUrl, but the template is chosen by cdn_type.
     */
    public static String getFormatUrl(String imageUrl, ComponentConfigModel configModel, int cdn_type) {
        VisualConfigModel visualConfigModel = PreferenceUtils.getVisualConfiguration();
        ConfigValue configValue = getConfigValue(configModel, visualConfigModel);
        int width = configValue.getWidth();
        int height = configValue.getHeight();
        int quality = configValue.getQuality();
        return String.format(getCDNUrl(cdn_type), imageUrl, height, quality, width);
    }

    /**
     * Uses the current screen width.
     */
    public static ConfigValue getConfigValue(ComponentConfigModel componentConfig, VisualConfigModel visualConfigModel) {
        int screenWidth = ScreenMathUtils.getScreenWidth();
        return getConfigValue(componentConfig, visualConfigModel, screenWidth);
    }

    /**
     * Also reads the stored visual configuration itself.
     */
    public static ConfigValue getConfigValue(ComponentConfigModel componentConfig) {
        int screenWidth = ScreenMathUtils.getScreenWidth();
        VisualConfigModel visualConfigModel = PreferenceUtils.getVisualConfiguration();
        return getConfigValue(componentConfig, visualConfigModel, screenWidth);
    }

    /**
     * Only the fast-network factors are read, whatever the network. Width is the screen width
     * times the width factor, or the full screen width when that factor is 0. Height is width
     * times the height factor, or a dimension resource when that factor is 0. With a 1080 px
     * screen and factors 0.5 and 1.5, width is 540 and height 810; fractions are cut by the int
     * cast.
     */
    public static ConfigValue getConfigValue(ComponentConfigModel componentConfig, VisualConfigModel visualConfigModel, int screenWidth) {
        ConfigValue configValue = new ConfigValue();
        int imageQuality = 0;
        int width = (int) ((componentConfig.getFastNetwork().getWidth() == 0) ? screenWidth : screenWidth * componentConfig.getFastNetwork().getWidth());
        int height = (int) ((componentConfig.getFastNetwork().getHeight() == 0) ? (int) ValrotiaApplication.mAppContext.getResources()
                .getDimension(2131296391) : width * componentConfig.getFastNetwork().getHeight());
        // Wi-Fi and 3G have their own quality settings, while 2G and any other state use the
        // slow-network setting. Without a visual config, quality is 0.
        switch (NetworkMonitor.getNetwork()) {
            case NET_WIFI:
                imageQuality = (visualConfigModel != null) ? visualConfigModel.getWifiImageQuality() : 0;
                break;
            case NET_2G:
                imageQuality = (visualConfigModel != null) ? visualConfigModel.getSlownwImageQuality() : 0;
                break;
            case NET_3G:
                imageQuality = (visualConfigModel != null) ? visualConfigModel.getG3ImageQuality() : 0;

                break;
            default:
                imageQuality = (visualConfigModel != null) ? visualConfigModel.getSlownwImageQuality() : 0;
                break;
        }
        configValue.setHeight(height);
        configValue.setWidth(width);
        configValue.setQuality(imageQuality);
        return configValue;
    }
}
