/*
 * Typed result of the resend-verification call, adding nothing to BaseResponse.
 */
package com.valrotia.store.network.volley.model.login;

import com.valrotia.store.network.volley.model.BaseResponse;

public class ResendVerificationResponse extends BaseResponse {
}
