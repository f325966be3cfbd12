/*
 * Pairs the keyword echoed by the server with its list of suggestion entries.
 */
package com.valrotia.store.network.volley.model.autokeyword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.suggestion.WordSuggestionList;

import java.util.List;

public class AutoKeywordResponseData {

    /**
     * Maps the capitalized key Word; Gson matches keys case-sensitively, so a lowercase word key
     * would leave this null.
     */
    @Expose
    @SerializedName("Word")
    private String word;

    @Expose
    @SerializedName("wordSuggestionList")
    private List<WordSuggestionList> wordSuggestionList;

    public String getWord() {
        return word;
    }

    /**
     * Returns null, not an empty list, when the reply has no wordSuggestionList key.
     */
    public List<WordSuggestionList> getWordSuggestionList() {
        return wordSuggestionList;
    }
}
