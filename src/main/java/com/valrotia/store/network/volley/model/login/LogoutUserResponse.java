/*
 * Typed result of the logout call, carrying only the BaseResponse fields.
 */
package com.valrotia.store.network.volley.model.login;

import com.valrotia.store.network.volley.model.BaseResponse;

public class LogoutUserResponse extends BaseResponse {}
