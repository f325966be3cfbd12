/*
 * One cart line as Gson reads it from the cart item list JSON, keyed by the lower-case names in
 * each annotation. Besides its plain getters it meets the Ecommerce contract by building a Google
 * Analytics Product from the line's id, name, price and quantity.
 */
package com.valrotia.store.network.volley.model.checkout;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.ui.model.Ecommerce;

import java.io.Serializable;

public class Cartitemlist implements Ecommerce, Serializable {

    @SerializedName("itemid")
    @Expose
    private int itemid;
    @SerializedName("skuname")
    @Expose
    private String skuname;
    @SerializedName("skuimage")
    @Expose
    private String skuimage;
    @SerializedName("skuurl")
    @Expose
    private String skuurl;
    @SerializedName("quantity")
    @Expose
    private int quantity;
    @SerializedName("maxquantity")
    @Expose
    private int maxquantity;
    @SerializedName("sla")
    @Expose
    private String sla;
    /**
     * Has no getter; only getProduct reads it, where it becomes the analytics price.
     */
    @SerializedName("sellingprice")
    @Expose
    private int sellingprice;
    @SerializedName("formattotalprice")
    @Expose
    private String formattotalprice;
    @SerializedName("itemmessage")
    @Expose
    private String itemmessage;

    public int getItemid() {
        return itemid;
    }

    public String getSkuname() {
        return skuname;
    }

    public String getSkuimage() {
        return skuimage;
    }

    public String getSkuurl() {
        return skuurl;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getMaxquantity() {
        return maxquantity;
    }

    public String getSla() {
        return sla;
    }

    public String getFormattotalprice() {
        return formattotalprice;
    }

    public String getItemmessage() {
        return itemmessage;
    }

    /**
     * Builds a new Product on each call. The int id becomes a string (42 gives "42"), the name is
     * lower-cased, and the int price widens to a double (499 gives 499.0). skuname must be
     * non-null, because toLowerCase is called on it directly.
     */
    @Override
    public Product getProduct() {
        return new Product()
                .setId(""+getItemid())
                .setName(getSkuname().toLowerCase())
                .setPrice(sellingprice)
                .setQuantity(quantity);
    }
}
