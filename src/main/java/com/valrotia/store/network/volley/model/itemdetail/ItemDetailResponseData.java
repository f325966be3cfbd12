/*
 * The full item detail payload: details, features, images, suppliers, similar items, cities and
 * attribute groups. Each comes from a capitalised key except "attributesfeatures". No list has a
 * default, so any getter returns null when its key is missing, and callers should check before
 * iterating. Gson builds an ArrayList for both the List and ArrayList fields, and the getters
 * return those lists directly.
 */
package com.valrotia.store.network.volley.model.itemdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemDetailResponseData implements Serializable {

    @SerializedName("Details")
    @Expose
    private List<Detail> details;
    @SerializedName("Features")
    @Expose
    private ArrayList<Feature> features;
    @SerializedName("Images")
    @Expose
    private ArrayList<Image> images;
    @SerializedName("Suppliers")
    @Expose
    private List<Supplier> suppliers;
    @SerializedName("SimilarItems")
    @Expose
    private List<SimilarItem> similarItems;
    @SerializedName("City")
    @Expose
    private List<SkuCity> city;
    @SerializedName("attributesfeatures")
    @Expose
    private ArrayList<AttributesFeatures> attributesfeatures ;

    public List<Detail> getDetails() {
        return details;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public ArrayList<Feature> getFeatures() {
        return features;
    }

    public List<Supplier> getSuppliers() {
        return suppliers;
    }

    public List<SimilarItem> getSimilarItems() {
        return similarItems;
    }

    public List<SkuCity> getCity() {
        return city;
    }

    public ArrayList<AttributesFeatures> getAttributesfeatures() {
        return attributesfeatures;
    }

}
