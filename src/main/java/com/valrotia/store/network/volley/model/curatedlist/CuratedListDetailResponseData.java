/*
 * Pairs the list detail, read from ListDetails, with a cursor string read from nextCursorMark, for
 * one page of a detail reply.
 */
package com.valrotia.store.network.volley.model.curatedlist;

import com.google.gson.annotations.SerializedName;

public class CuratedListDetailResponseData {
    @SerializedName("ListDetails")
    private CuratedListDetail listDetails;
    /**
     * Matched by field name and kept as an opaque string; nothing here parses or checks it.
     */
    private String nextCursorMark;

    public String getNextCursorMark() {
        return nextCursorMark;
    }

    public CuratedListDetail getListDetails() {
        return listDetails;
    }
}
