/*
 * Suggestion reply model: Gson fills responseData from the "RESPONSE" key, and getRESPONSE hands
 * it back, holding the word and its suggestion entries.
 */
package com.valrotia.store.network.volley.model.suggestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class SearchSuggestionResponse extends BaseResponse {

    @Expose
    @SerializedName("RESPONSE")
    private SearchSuggestionResponseData responseData;

    public SearchSuggestionResponseData getRESPONSE() {
        return responseData;
    }

}
