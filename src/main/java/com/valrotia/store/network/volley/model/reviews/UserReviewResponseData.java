/*
 * Shaped like BusinessReviewResponseData without TotalMostReview: review entries under
 * bizReviewDetails plus an integer TotalReview that reads as zero when absent.
 */
package com.valrotia.store.network.volley.model.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsSubComponentValueModel;

import java.util.List;

public class UserReviewResponseData {
    @SerializedName("bizReviewDetails")
    @Expose
    public List<HelpfulReviewsSubComponentValueModel> bizReviewDetails;

    @SerializedName("TotalReview")
    @Expose
    public int TotalReview;

}
