/*
 * Cart payload used by the add/delete, confirmation, cart-detail and update-cart response wrappers
 * in this package. It holds item lines, a totals summary, item id and quantity pairs, and a
 * message. Each field stays null when its key is missing from the JSON.
 */
package com.valrotia.store.network.volley.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetCartDetailData {

        @SerializedName("cartitemlist")
        @Expose
        private List<Cartitemlist> cartitemlist = null;
        @SerializedName("cartitemsummary")
        @Expose
        private Cartitemsummary cartitemsummary;

        @SerializedName("itemData")
        @Expose
        private ArrayList<ItemData> itemData;

        /**
         * Uses the key Message with a capital M, unlike the lower-case keys beside it.
         */
        @SerializedName("Message")
        @Expose
        private String message;

        public List<Cartitemlist> getCartitemlist() {
            return cartitemlist;
        }

        public Cartitemsummary getCartitemsummary() {
            return cartitemsummary;
        }

        public String getMessage() {
            return message;
        }

        public ArrayList<ItemData> getItemData() {
        return itemData;
    }
}
