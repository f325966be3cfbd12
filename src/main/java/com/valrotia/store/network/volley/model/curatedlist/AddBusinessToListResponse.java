/*
 * Declares no members of its own, so an instance holds only what BaseResponse declares.
 */
package com.valrotia.store.network.volley.model.curatedlist;

import com.valrotia.store.network.volley.model.BaseResponse;

public class AddBusinessToListResponse extends BaseResponse {
}
