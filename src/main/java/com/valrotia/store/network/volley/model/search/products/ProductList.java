/*
 * One product row from a search, parsed from capitalised JSON keys, that also serves as a list
 * item and an analytics product. Prices, discount and IDs arrive as strings. getProduct turns the
 * row into a Google Analytics ecommerce Product, and isPriceinSell reads PriceStatus. itemType has
 * no Gson annotations and starts at 2 until setItemType changes it.
 */
package com.valrotia.store.network.volley.model.search.products;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.IListItem;
import com.valrotia.store.ui.model.Ecommerce;

import java.io.Serializable;

public class ProductList implements IListItem, Ecommerce, Serializable {

    @SerializedName("MarketPrice")
    @Expose
    private String MarketPrice;
    @SerializedName("ItemStatus")
    @Expose
    private int ItemStatus;
    @SerializedName("SkuName")
    @Expose
    private String SkuName;

    @SerializedName("Images")
    @Expose
    private String Images;

    @SerializedName("ItemId")
    @Expose
    private String ItemId;

    @SerializedName("Price")
    @Expose
    private String Price;

    @SerializedName("Discount")
    @Expose
    private String Discount;

    @SerializedName("SkuId")
    @Expose
    private String SkuId;

    @SerializedName("PriceStatus")
    @Expose
    private String PriceStatus;

    public String getItemId() {
        return ItemId;
    }

    public String getMarketPrice() {
        return MarketPrice;
    }

    public String getSkuName() {
        return SkuName;
    }

    public String getImages() {
        return Images;
    }

    public String getSkuId() {
        return SkuId;
    }

    public String getDiscount() {
        return Discount;
    }

    public int getItemStatus() {
        return ItemStatus;
    }

    public String getPrice() {
        return Price;
    }

    private int itemType = 2;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getMainTitle() {
        return SkuName;
    }

    @Override
    public Product getProduct() {
        // getSkuName must be non-null here, or toLowerCase throws. Appending "" turns a null item
        // ID into the text "null".
        Product product = new Product()
                .setId(getItemId() + "")
                .setName(getSkuName().toLowerCase());
        try {
            // Commas are stripped before parsing, so "1,299.50" becomes 1299.5. If parsing fails
            // for any reason, including a null or non-numeric price, the Product is returned
            // without a price.
            product.setPrice(Double.parseDouble(getPrice().replace(",", "")));
        } catch (Exception ex) {
        }
        return product;
    }

    public boolean isPriceinSell() {
        // The check ignores case, so "p" and "P" both give true. A null PriceStatus throws a
        // NullPointerException.
        return PriceStatus.equalsIgnoreCase("p") ? true : false;
    }
}
