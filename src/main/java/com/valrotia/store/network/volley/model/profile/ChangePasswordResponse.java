/*
 * Reply model for a password change that adds no fields to what BaseResponse declares.
 */
package com.valrotia.store.network.volley.model.profile;

import com.valrotia.store.network.volley.model.BaseResponse;

public class ChangePasswordResponse extends BaseResponse {

}
