/*
 * Reply to a review submission, carrying only the inherited status code and message.
 */
package com.valrotia.store.network.volley.model.addreview;

import com.valrotia.store.network.volley.model.BaseResponse;

public class AddReviewResponse extends BaseResponse{
}
