/*
 * Business search payload with public fields that callers read directly: location and title
 * strings, sort options, a cursor string, a total count and several lists. The facet lists reuse
 * the product-search Facetlist type and the sorting block reuses SortingOptions, so both kinds of
 * search share these filter models. A field whose key is missing stays null, or zero for
 * totalProducts.
 */
package com.valrotia.store.network.volley.model.search.business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.search.products.Facetlist;
import com.valrotia.store.network.volley.model.search.products.SortingOptions;

import java.io.Serializable;
import java.util.List;

public class BusinessSearchResponseData implements Serializable {

    @SerializedName("LocalLocation")
    @Expose
    public String localLocation;


    @SerializedName("Title")
    @Expose
    public String title;



    @SerializedName("SearchLocation")
    @Expose
    public String searchLocation;


    @SerializedName("SortingOptions")
    @Expose
    public SortingOptions sortingOptions;



    /**
     * Copied straight from the JSON as an opaque string; nothing in this class parses it.
     */
    @SerializedName("nextCursorMark")
    @Expose
    public String nextCursorMark;

    @SerializedName("requestType")
    @Expose
    public String requestType;


    @SerializedName("TotalProducts")
    @Expose
    public int totalProducts;



    @SerializedName("facetlist")
    @Expose
    public List<Facetlist> facetlist;


    @SerializedName("SearchListBusiness")
    @Expose
    public List<SearchListBusiness> searchListBusiness;


    @SerializedName("requestTypeFacetList")
    @Expose
    public List<Facetlist> requestTypeFacetList;


    /**
     * Premium entries arrive in their own list, typed the same as searchListBusiness; the two
     * lists are not merged here.
     */
    @SerializedName("SearchListPremiumBusiness")
    @Expose
    public List<SearchListBusiness> searchListPremiumBusiness;


}
