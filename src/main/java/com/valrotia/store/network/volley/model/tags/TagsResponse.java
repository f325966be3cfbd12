/*
 * Tag reply model; Gson reads the "RESPONSE" key into a TagsResponseData with tag names, banners,
 * categories and products.
 */
package com.valrotia.store.network.volley.model.tags;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class TagsResponse extends BaseResponse {

    @SerializedName("RESPONSE")
    private TagsResponseData response;

    public TagsResponseData getResponse() {
        return response;
    }

}
