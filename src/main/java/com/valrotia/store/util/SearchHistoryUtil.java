package com.valrotia.store.util;

import android.content.Context;

import com.valrotia.store.network.volley.model.suggestion.WordSuggestionList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used to keep track of the search history
 */

public class SearchHistoryUtil {

	/**
	 * list for saved searches
	 */
	static List<WordSuggestionList> searchList;

	/**
	 * 
	 * Fetches the search history from the preferences and returns it as a list
	 */
	public static List<WordSuggestionList> getSearchHistory(Context mContext) {
		// The static list is replaced on every call, so a list returned earlier is not updated by
		// later calls.
		searchList = new ArrayList<>();
		String searchStrJSONArray = PreferenceUtils.getSearchHistoryJson();
		if (searchStrJSONArray == null
				|| searchStrJSONArray.trim().equals("")) {
			searchStrJSONArray = "[]";
		}
		try {
			// A parse error stops the loop and returns the entries read so far. Missing or blank
			// history gives an empty list.
			JSONArray jsonArray = new JSONArray(searchStrJSONArray);
			int arrayLength = jsonArray.length();
			for (int i = 0; i < arrayLength; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				WordSuggestionList wordSuggestionList = new WordSuggestionList(
						jsonObject);
				searchList.add(wordSuggestionList);
			}
		} catch (Exception e) {

		}
		return searchList;
	}

	/**
	 * 
	 * Adds a search term to the stored search history. Updates the search date
	 * if the term is already present.
	 * 
	 * @param mContext
	 * @param wordSuggestionList
	 */
	public static void addSearchHistoryItem(Context mContext,
			WordSuggestionList wordSuggestionList) {
		// The search date is stamped on the passed object itself, before the lookup.
		wordSuggestionList.setSearchDate(new Date().getTime());

		String searchStrJSONArray = PreferenceUtils.getSearchHistoryJson();
		if (searchStrJSONArray == null
				|| searchStrJSONArray.trim().equals("")) {
			searchStrJSONArray = "[]";
		}
		try {
			JSONArray jsonArray = new JSONArray(searchStrJSONArray);
			int arrayLength = jsonArray.length();
			boolean found = false;
			for (int i = 0; i < arrayLength; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Terms match ignoring case, and only the first match has its date updated. A new
				// term is appended at the end.
				if (jsonObject.getString("searchText").equalsIgnoreCase(
						wordSuggestionList.getLabel())) {
					found = true;
					jsonObject.put("searchDate", wordSuggestionList.getSearchDate());
					break;
				}
			}
			if (found == false) {
				jsonArray.put(wordSuggestionList.toJson());
			}
			// update existing json array 
			PreferenceUtils.setSearchHistoryJson(jsonArray.toString());
		} catch (Exception e) {
		}
		
	}

	/**
	 * 
	 * Removes the search term from the stored search history
	 * 
	 * @param mContext
	 * @param searchText
	 */
	public static void removeSearchHistoryItem(Context mContext,
			String searchText) {

		String searchStrJSONArray = PreferenceUtils.getSearchHistoryJson();
		if (searchStrJSONArray == null
				|| searchStrJSONArray.trim().equals("")) {
			return;
		}
		try {
			JSONArray jsonArray = new JSONArray(searchStrJSONArray);
			JSONArray newJSONArray = new JSONArray();
			int arrayLength = jsonArray.length();
			// Drops every entry whose text matches ignoring case, then writes the remaining list
			// back.
			for (int i = 0; i < arrayLength; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if (!jsonObject.getString("searchText").equalsIgnoreCase(
						searchText)) {
					newJSONArray.put(jsonObject);
				}
			}
			PreferenceUtils.setSearchHistoryJson(newJSONArray.toString());
		} catch (Exception e) {
		}

	}

	/**
	 * 
	 * Returns the date when the search was made Returns -1 when date is not
	 * found
	 * 
	 * @param mContext
	 * @param searchText
	 */
	public static long getSearchTextHistoryDate(Context mContext,
			String searchText) {
		String searchStrJSONArray = PreferenceUtils.getSearchHistoryJson();
		long oldestDate = -1;
		if (searchStrJSONArray == null
				|| searchStrJSONArray.trim().equals("")) {
			return oldestDate;
		}
		try {
			JSONArray jsonArray = new JSONArray(searchStrJSONArray);
			int arrayLength = jsonArray.length();
			for (int i = 0; i < arrayLength; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Returns the date of the first case-insensitive match, or -1 when the term is
				// absent or the history cannot be read.
				if (jsonObject.getString("searchText").equalsIgnoreCase(
						searchText)) {
					// return date
					oldestDate = jsonObject.getLong("searchDate");
					return oldestDate;
				}
			}
		} catch (Exception e) {
		}
		return oldestDate;
	}
}
