/*
 * Order line item that converts into a Google Analytics ecommerce Product through the Ecommerce
 * interface.
 */
package com.valrotia.store.network.volley.model.order;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.ui.model.Ecommerce;

public class GAOrderItem implements Ecommerce
{
    @Expose
    @SerializedName("itemid")
    private int itemid;

    @Expose
    @SerializedName("sellingprice")
    private int sellingprice;

    @Expose
    @SerializedName("quantity")
    private int quantity;

    /**
     * Starts as an empty string, so when the key is absent getProduct can still lowercase it.
     */
    @Expose
    @SerializedName("skuname")
    private String skuname = "";


    public int getItemid() {
        return itemid;
    }

    public int getSellingprice() {
        return sellingprice;
    }

    @Override
    public Product getProduct() {
        // Builds a new Product on each call; for example, itemid 42, skuname "Blue Mug", price 250
        // and quantity 2 give id "42", name "blue mug", price 250.0 and quantity 2.
        return  new Product()
                .setId(""+getItemid())
                .setName(skuname.toLowerCase())
                .setPrice(sellingprice)
                .setQuantity(quantity);
    }
}
