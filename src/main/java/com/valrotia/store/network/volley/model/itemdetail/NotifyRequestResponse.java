/*
 * Response type for a notify request; it adds nothing to BaseResponse.
 */
package com.valrotia.store.network.volley.model.itemdetail;

import com.valrotia.store.network.volley.model.BaseResponse;

public class NotifyRequestResponse extends BaseResponse {
}
