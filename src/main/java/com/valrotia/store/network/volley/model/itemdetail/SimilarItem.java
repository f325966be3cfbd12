/*
 * One similar item card: content id, sku name, price and discount price as strings, image, link,
 * price status and type, all filled by Gson. As an Ecommerce type, getProduct builds a Google
 * Analytics Product from the content id, the lower-cased name and the discount price.
 */
package com.valrotia.store.network.volley.model.itemdetail;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.ui.model.Ecommerce;
import com.valrotia.store.util.StringUtils;

import java.io.Serializable;

public class SimilarItem implements Ecommerce, Serializable {

    @SerializedName("contentid")
    @Expose
    private int contentid;
    @SerializedName("skuname")
    @Expose
    private String skuname;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("discountprice")
    @Expose
    private String discountprice;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("pricestatus")
    @Expose
    private String pricestatus;
    /**
     * The JSON key "itemtype" lands in itemstatus and is returned by getItemstatus.
     */
    @SerializedName("itemtype")
    @Expose
    private int itemstatus;

    public int getContentid() {
        return contentid;
    }

    public String getSkuname() {
        return skuname;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountprice() {
        return discountprice;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getItemstatus() {
        return itemstatus;
    }

    /**
     * Returns true only for a status of "p" or "P". When the emptiness check fails, it returns
     * false, and any other text also gives false. For example, "P" gives true and "x" gives false.
     */
    public boolean isPriceinSell() {
        if(!StringUtils.isNullOrEmpty(pricestatus))
            return pricestatus.equalsIgnoreCase("p");
        else
            return false;
    }

    @Override
    public com.google.android.gms.analytics.ecommerce.Product getProduct() {

        // The id is the content id as text: 17 becomes "17". The name is the sku name in lower
        // case.
        Product product = new Product().setId(getContentid()+"").setName(getSkuname().toLowerCase());
        try {
            // The discount price, with commas removed, becomes the product price, so "2,499"
            // becomes 2499.0. If parsing fails, the error is swallowed and no price is set.
            product.setPrice(Double.parseDouble(getDiscountprice().replace(",","")));
        } catch (Exception e) {
            //ignore
        }

        return product;

    }
}
