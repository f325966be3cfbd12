/*
 * Product search payload: price range, sort options, product rows, title, total, facets, a cursor
 * string, category facets, top banners and business details, each under the JSON key in its
 * annotation. TotalProducts is a String here, unlike the int totalProducts in
 * BusinessSearchResponseData. The getters return the held objects directly, and any field whose
 * key is missing stays null.
 */
package com.valrotia.store.network.volley.model.search.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.business.BizDetail;
import com.valrotia.store.network.volley.model.business.BusinessTopBanner;

import java.io.Serializable;
import java.util.List;

public class SearchResultResponseData implements Serializable {


    /**
     * The field shares its name with the PriceFilter class. Java keeps type and variable names
     * apart, so the getter's return type still resolves to the class.
     */
    @SerializedName("PriceFilter")
    @Expose
    private PriceFilter PriceFilter;

    @SerializedName("SortingOptions")
    @Expose
    private SortingOptions sortingOptions;


    /**
     * An opaque string passed through unchanged; nothing here interprets it.
     */
    @SerializedName("fType")
    @Expose
    private String fType;

    /**
     * This field is also named after its element type, and is resolved the same way as PriceFilter
     * above.
     */
    @SerializedName("ProductList")
    @Expose
    private List<ProductList> ProductList;

    @SerializedName("Title")
    @Expose
    private String Title;

    @SerializedName("TotalProducts")
    @Expose
    private String TotalProducts;

    @SerializedName("facetlist")
    @Expose
    private List<Facetlist> facetlist;

    /**
     * @return The nextCursorMark
     */
    public String getNextCursorMark() {
        return nextCursorMark;
    }

    /**
     * The field is declared after its getter. Declaration order does not affect how Gson maps it.
     */
    @SerializedName("nextCursorMark")
    @Expose
    private String nextCursorMark;

    @SerializedName("categoryandproduct")
    @Expose
    private List<CategoriesProduct> categoriesProducts;


    /**
     * Banner and detail objects come from the business model package, so a product search reply
     * can carry business data alongside its products.
     */
    @SerializedName("businessTopBanner")
    @Expose
    private List<BusinessTopBanner> businessTopBanner;

    @SerializedName("bizDetails")
    @Expose
    private BizDetail bizDetail;


    public List<Facetlist> getFacetlist() {
        return facetlist;
    }

    /**
     * @return The TotalProducts
     */
    public String getTotalProducts() {
        return TotalProducts;
    }

    /**
     * @return The Title
     */
    public String getTitle() {
        return Title;
    }

    /**
     * @return The ProductList
     */
    public List<ProductList> getProductList() {
        return ProductList;
    }

    /**
     * @return The PriceFilter
     */
    public PriceFilter getPriceFilter() {
        return PriceFilter;
    }

    public List<CategoriesProduct> getCategoriesProducts() {
        return categoriesProducts;
    }

    public SortingOptions getSortingOptions() {
        return sortingOptions;
    }

    public String getfType() {
        return fType;
    }

    public BizDetail getBizDetail() {
        return bizDetail;
    }

    public List<BusinessTopBanner> getBusinessTopBanner() {
        return businessTopBanner;
    }
}
