package com.valrotia.store.network.model;

/**
 * One line of the cart kept on the device (Hawk key LOCAL_CART) while no user is logged in. It is
 * sent to the server as an "itemdata" entry {itemID, quantity}.
 */
public class LocalCartItem {

    private int itemID;
    private int quantity;

    public LocalCartItem(int itemID, int quantity) {
        this.itemID = itemID;
        this.quantity = quantity;
    }

    public int getItemID() {
        return itemID;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
