/*
 * Typed result of the like-business call, holding only what BaseResponse defines.
 */
package com.valrotia.store.network.volley.model.likebusiness;

import com.valrotia.store.network.volley.model.BaseResponse;

public class BusinessLikeResponse extends BaseResponse {}
