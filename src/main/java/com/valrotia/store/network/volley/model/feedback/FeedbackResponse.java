/*
 * Response type for a feedback call; it adds nothing to BaseResponse.
 */
package com.valrotia.store.network.volley.model.feedback;

import com.valrotia.store.network.volley.model.BaseResponse;

public class FeedbackResponse extends BaseResponse {
}
