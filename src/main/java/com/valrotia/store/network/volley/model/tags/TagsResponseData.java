/*
 * Payload of a tag reply, mapped by field name: plain tag strings, banner models, and two lists of
 * ProductModel, one under "categoryDetails" and one under "productDetails", so categories and
 * products share one model type. Each list is null when its key is absent.
 */
package com.valrotia.store.network.volley.model.tags;

import com.valrotia.store.ui.model.tag.ProductModel;
import com.valrotia.store.ui.model.tag.TagBannerModel;

import java.io.Serializable;
import java.util.ArrayList;

public class TagsResponseData implements Serializable {
    private ArrayList<String> tagList;
    private ArrayList<TagBannerModel> bannerDetails;
    private ArrayList<ProductModel> categoryDetails;
    private ArrayList<ProductModel> productDetails;



    public ArrayList<String> getTagList() {
        return tagList;
    }

    public ArrayList<TagBannerModel> getBannerDetails() {
        return bannerDetails;
    }

    public ArrayList<ProductModel> getCategoryDetails() {
        return categoryDetails;
    }

    public ArrayList<ProductModel> getProductDetails() {
        return productDetails;
    }
}
