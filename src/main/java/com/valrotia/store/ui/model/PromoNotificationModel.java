/*
 * Promotional notification holding a link, image, header, text and display type, with Gson mapping
 * the JSON keys that differ from field names. Besides reporting PROMO as its type, it implements
 * Ecommerce so analytics code can build a Product from its text and content id.
 */
package com.valrotia.store.ui.model;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.gson.annotations.SerializedName;

public class PromoNotificationModel extends BaseNotificationModel
        implements Ecommerce {

    private String url;

    private String image;

    private String text;

    private String header;

    @SerializedName("displaytype")
    private String displayType;

    /**
     * Has no getter; getProduct is the only place it is read.
     */
    @SerializedName("contentid")
    private int contentId;

    /**
     * Has no annotation, so Gson fills it from a key named "isNew"; it is read through getIsNew.
     */
    private boolean isNew;

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return The image
     */
    public String getImage() {
        return image;
    }


    /**
     * @return The text
     */
    public String getText() {
        return text;
    }


    /**
     * @return The header
     */
    public String getHeader() {
        return header;
    }


    /**
     * @return The displayType
     */
    public String getDisplayType() {
        return displayType;
    }

    /**
     * @return The isNew
     */
    public boolean getIsNew() {
        return isNew;
    }

    @Override
    public Type getType() {
        return Type.PROMO;
    }

    @Override
    public Product getProduct() {
        // A new Product is built on each call; the promo text becomes its name.
        Product product = new Product();
        product.setName(text);
        // The numeric content id is turned into a string id, so content 305 becomes "305".
        product.setId(String.valueOf(contentId));
        return product;
    }
}
