/*
 * Collects what is shown for one business from a single RESPONSE object: the BizDetail record,
 * reviews, top categories, working hours, branches, gallery, services, products and top banners.
 * Gson fills each list from the matching JSON array, and a list stays null when its key is absent,
 * so callers must check it before iterating.
 */
package com.valrotia.store.network.volley.model.business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsSubComponentValueModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusinessDetailResponseData implements Serializable {

    @Expose
    @SerializedName("bizDetails")
    public BizDetail bizDetails;

    @Expose
    @SerializedName("bizReviews")
    public List<HelpfulReviewsSubComponentValueModel> bizReviews;

    /**
     * Declared as ArrayList rather than List; Gson still builds it from the array, and callers get
     * the concrete type.
     */
    @Expose
    @SerializedName("top3Categories")
    public ArrayList<Top3Category> top3Categories;

    @Expose
    @SerializedName("workingHours")
    public List<WorkingHours> workingHours;

    @Expose
    @SerializedName("branchList")
    public List<BranchList> branchList;

    @Expose
    @SerializedName("bizGallery")
    public List<BizGallery> bizGallery;

    /**
     * The JSON key is ServiceBind with a capital S, while the field is serviceBind.
     */
    @Expose
    @SerializedName("ServiceBind")
    public List<BizService> serviceBind;

    @Expose
    @SerializedName("bizProduct")
    public List<BizProduct> bizProduct;

    @Expose
    @SerializedName("businessTopBanner")
    public List<BusinessTopBanner> businessTopBanner;
}
