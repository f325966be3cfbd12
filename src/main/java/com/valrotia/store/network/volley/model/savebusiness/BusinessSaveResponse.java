/*
 * Reply model for saving a business that adds no fields to what BaseResponse declares.
 */
package com.valrotia.store.network.volley.model.savebusiness;

import com.valrotia.store.network.volley.model.BaseResponse;

public class BusinessSaveResponse extends BaseResponse {

}
