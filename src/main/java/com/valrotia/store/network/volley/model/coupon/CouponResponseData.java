/*
 * Coupon list with a cursor string and a total count, filled by Gson. The list starts null and
 * stays null if couponlist is absent, so callers must check it before iterating.
 */
package com.valrotia.store.network.volley.model.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponResponseData {

    @SerializedName("nextCursorMark")
    @Expose
    private String nextCursorMark;
    /**
     * A boxed Integer, so a missing totalcoupon reads as null, not 0.
     */
    @SerializedName("totalcoupon")
    @Expose
    private Integer totalcoupon;
    @SerializedName("couponlist")
    @Expose
    private List<Coupon> couponlist = null;

    public String getNextCursorMark() {
        return nextCursorMark;
    }

    public Integer getTotalcoupon() {
        return totalcoupon;
    }

    public List<Coupon> getCouponlist() {
        return couponlist;
    }
}
