/*
 * Payload of a suggestion reply: the word, read from the key "Word", and the WordSuggestionList
 * entries from "wordSuggestionList"; both keys come from the field names.
 */
package com.valrotia.store.network.volley.model.suggestion;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class SearchSuggestionResponseData implements Serializable {

    @Expose
    private String Word;
    @Expose
    private List<WordSuggestionList> wordSuggestionList;

    public String getWord() {
        return Word;
    }

    public List<WordSuggestionList> getWordSuggestionList() {
        return wordSuggestionList;
    }

}
