/*
 * An item id and quantity pair from the itemData array of the cart payload. The key itemID is
 * spelled with a capital ID, and both ints default to 0 when absent.
 */
package com.valrotia.store.network.volley.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemData implements Serializable {

    @SerializedName("quantity")
    @Expose
    private int quantity;
    @SerializedName("itemID")
    @Expose
    private int itemID;

    public int getQuantity() {
        return quantity;
    }

    public int getItemID() {
        return itemID;
    }
}
