/*
 * Holds one list of businesses that Gson reads from the wordSuggestionList key of the RESPONSE
 * object.
 */
package com.valrotia.store.network.volley.model.curatedlist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BusinessToAddResponseData {
    @SerializedName("wordSuggestionList")
    private ArrayList<CuratedBusinessDetailModel> suggestions;

    /**
     * Returns the stored list itself, or null when the key was absent.
     */
    public ArrayList<CuratedBusinessDetailModel> getSuggestions() {
        return suggestions;
    }
}
