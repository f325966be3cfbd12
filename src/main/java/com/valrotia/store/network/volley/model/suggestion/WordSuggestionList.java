/*
 * One search suggestion or search-history entry, which can be filled by Gson from a server reply,
 * built from a label and a date, or rebuilt from a JSONObject. toJson and the JSONObject
 * constructor use the same six keys, so an entry written by one is read back by the other with the
 * same fields. compareTo orders entries by searchDate.
 */
package com.valrotia.store.network.volley.model.suggestion;

import com.google.gson.annotations.Expose;

import org.json.JSONException;
import org.json.JSONObject;

public class WordSuggestionList implements Comparable<WordSuggestionList> {
    @Expose
    public String type;
    @Expose
    public String action;
    @Expose
    public String label;
    @Expose
    public String url;
    @Expose
    public String word;
    /**
     * Not exposed to Gson, so only the constructors and setSearchDate set it; compareTo reads it.
     */
    private long searchDate;
    private boolean isHistoryAvailable;

    public WordSuggestionList() {
    }

    /**
     * Only label and date are set; type, action, url and word stay null.
     */
    public WordSuggestionList(String searchText, long searchDate) {
        this.label = searchText;
        this.searchDate = searchDate;
    }

    public WordSuggestionList(JSONObject jsonObject) {
        try {
            this.label = jsonObject.getString("searchText");
            // optString with a null fallback yields null for absent keys, which matches toJson,
            // where JSONObject.put with a null value stores no key.
            this.type = jsonObject.optString("searchType", null);
            this.url = jsonObject.optString("searchUrl", null);
            this.word = jsonObject.optString("searchWord", null);
            this.searchDate = jsonObject.getLong("searchDate");
            this.action = jsonObject.optString("searchAction", null);
        } catch (Exception e) {
        }
    }

    public String getLabel() {
        return label.trim();
    }

    public String getType() {
        return type;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("searchDate", this.searchDate);
            json.put("searchText", this.label);
            json.put("searchType", this.type);
            json.put("searchUrl", this.url);
            json.put("searchWord", this.word);
            json.put("searchAction", this.action);
        } catch (JSONException e) {
        }
        return json;
    }

    public long getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(long searchDate) {
        this.searchDate = searchDate;
        // The flag only turns on; a later zero or negative date leaves it as it was.
        if (searchDate > 0) {
            this.isHistoryAvailable = true;
        }
    }

    // Newest search date first
    @Override
    public int compareTo(WordSuggestionList another) {
        // Compares rather than subtracting, so long dates never overflow an int; with this at 100
        // and another at 200 it returns 1, placing the later entry first.
        return another.searchDate == this.searchDate ? 0 : another.searchDate > this.searchDate ? 1 : -1;
    }

    public String getUrl() {
        return url;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
