/*
 * Maps each screen element that shows a remote image to its own size settings, one
 * ComponentConfigModel per JSON key. Callers pick a field, such as storeIcon or Menu_Cat_Icon, and
 * pass it with the visual config to the image loader helper to get height, width and quality for a
 * CDN URL. Keys must match the server exactly, including spaces and case, so renaming a Java field
 * is safe only where @SerializedName is present. Any element missing from the payload stays null,
 * and callers must check before use.
 */
package com.valrotia.store.ui.model.config;

import com.google.gson.annotations.SerializedName;

public class ImageConfigModel {
    @SerializedName("homeBanner")
    public ComponentConfigModel homeBanner;

    @SerializedName("CATEGORY_IMAGE_1")
    public ComponentConfigModel categoryImage1;

    @SerializedName("BANNER")
    public ComponentConfigModel bannerConfigModel;

    @SerializedName("ANNOUNCEMENT")
    public ComponentConfigModel announcement;

    @SerializedName("PRODUCT_IMAGE")
    public ComponentConfigModel productImage;

    @SerializedName("STORE_IMAGE")
    public ComponentConfigModel storeImage;

    @SerializedName("STORE_ICON")
    public ComponentConfigModel storeIcon;

    @SerializedName("PRODUCT_SHOWCASED_IMAGE")
    public ComponentConfigModel productShowCasedImage;

    @SerializedName("businessDetailBanner")
    public ComponentConfigModel businessDetailBanner;

    @SerializedName("businessListCell")
    public ComponentConfigModel businessListCell;

    @SerializedName("homepageReview")
    public ComponentConfigModel homepageReview;

    @SerializedName("discoverAnnounce")
    public ComponentConfigModel discoverAnnounce;

    @SerializedName("popularCategory")
    public ComponentConfigModel popularCategory;

    @SerializedName("popularBusinessCategory")
    public ComponentConfigModel popularBusinessCategory;

    @SerializedName("userImage")
    public ComponentConfigModel userImage;

    @SerializedName("curatedListBanner")
    public ComponentConfigModel curatedListBanner;

    @SerializedName("curatedListProfilePhoto")
    public ComponentConfigModel curatedListProfilePhoto;


    @SerializedName("ProductGrid")
    public ComponentConfigModel productGridConfigModel;


    @SerializedName("ProductList page")
    public ComponentConfigModel productListPageConfigModel;

    @SerializedName("ProductPage gallery")
    public ComponentConfigModel productPageGalleryConfigModel;

    @SerializedName("ProductPage image gallery Thumbnails")
    public ComponentConfigModel productPageImageGalleryThumbnailConfigModel;


    @SerializedName("Notification Icon")
    public ComponentConfigModel Notification_Icon;//for Notification items



    @SerializedName("Slide_Cat_Background")
    public ComponentConfigModel Slide_Cat_Background;

    @SerializedName("Menu_Banner_Icon")
    public ComponentConfigModel Menu_Banner_Icon;

    @SerializedName("Menu_Cat_Icon")
    public ComponentConfigModel Menu_Cat_Icon;

    @SerializedName("CategoryItem")
    public ComponentConfigModel CategoryItem;

    @SerializedName("Slider Icon")
    public ComponentConfigModel sliderIcon;

    @SerializedName("CategoryBanner")
    public ComponentConfigModel CategoryBanner;

    @SerializedName("Menu_Banner_Image")
    public ComponentConfigModel Menu_Banner_Image;


    public ComponentConfigModel similarCuratedList;
    public ComponentConfigModel curatedListAddedBuisness;
    public ComponentConfigModel newStoreIcon;
    public ComponentConfigModel businessListIcon;
    public ComponentConfigModel newStoreBanner;
    public ComponentConfigModel businessSearchItem;
    /**
     * Primitive, so it reads 0 when the payload has no "version".
     */
    public int version;


}
