/*
 * A single item detail record filled by Gson, mostly from keys named in @SerializedName. Fields
 * without that annotation use their own names as keys. Prices arrive as strings. getProduct turns
 * the record into a Google Analytics ecommerce Product, so analytics code can treat it like any
 * other Ecommerce type.
 */
package com.valrotia.store.network.volley.model.itemdetail;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.ui.model.Ecommerce;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Detail implements Ecommerce, Serializable {

    @SerializedName("itemid")
    @Expose
    private int itemId;
    @SerializedName("skuid")
    @Expose
    private int skuId;
    @SerializedName("skuname")
    @Expose
    private String skuName;
    @SerializedName("supplierid")
    @Expose
    private int supplierId;
    @SerializedName("suppliername")
    @Expose
    private String supplierName;
    @SerializedName("SupAddress")
    @Expose
    private String supAddress;
    @SerializedName("SupURL")
    @Expose
    private String supURL;
    @Expose
    private String description;
    @Expose
    private String category;
    @Expose
    private String price;
    @SerializedName("offerprice")
    @Expose
    private String offerPrice;
    /**
     * The key is "Dispercentage", with a capital D, and the value must be a whole number.
     */
    @SerializedName("Dispercentage")
    @Expose
    private int disPercentage;
    @Expose
    private String sla;
    /**
     * The field name is the key, so the reply must send "COD" in capitals.
     */
    @Expose
    private String COD;
    @Expose
    private String url;
    @Expose
    private int status;
    @SerializedName("producttype")
    @Expose
    private int producttype;

    @SerializedName("highlightformated")
    @Expose
    private List<Object> highlightformated = new ArrayList<Object>();

    public int getItemId() {
        return itemId;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupAddress() {
        return supAddress;
    }

    public String getSupURL() {
        return supURL;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public String getPrice() {
        return price;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public int getDisPercentage() {
        return disPercentage;
    }

    public String getSla() {
        return sla;
    }

    public String getCOD() {
        return COD;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public int getProducttype() {
        return producttype;
    }

    @Override
    public com.google.android.gms.analytics.ecommerce.Product getProduct() {

        // The id is the item id as text: 42 becomes "42". The name is the sku name in lower case.
        Product product = new Product().setId(getItemId()+"").setName(getSkuName().toLowerCase());
        try {
            // Commas are stripped before parsing, so "1,299.50" becomes 1299.5. Any parse failure
            // is swallowed and the product is returned without a price.
            product.setPrice(Double.parseDouble(getOfferPrice().replace(",","")));
        } catch (Exception e) {
            //ignore
        }

        return product;

    }
}
