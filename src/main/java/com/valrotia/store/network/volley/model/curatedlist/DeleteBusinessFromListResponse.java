/*
 * Declares no members, so it carries only what BaseResponse declares.
 */
package com.valrotia.store.network.volley.model.curatedlist;

import com.valrotia.store.network.volley.model.BaseResponse;

public class DeleteBusinessFromListResponse extends BaseResponse {
}
