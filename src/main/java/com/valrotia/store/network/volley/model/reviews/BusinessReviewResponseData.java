/*
 * Review payload for a business: the review entries under bizReviewDetails and two integer totals,
 * TotalReview and TotalMostReview. Callers read these public fields directly, and a missing total
 * reads as zero.
 */
package com.valrotia.store.network.volley.model.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsSubComponentValueModel;

import java.util.List;

public class BusinessReviewResponseData {

    @SerializedName("bizReviewDetails")
    @Expose
    public List<HelpfulReviewsSubComponentValueModel> bizReviewDetails;

    @SerializedName("TotalReview")
    @Expose
    public int TotalReview;

    @SerializedName("TotalMostReview")
    @Expose
    public int TotalMostReview;

}
