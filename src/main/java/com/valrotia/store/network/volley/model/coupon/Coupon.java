/*
 * One coupon entry from the coupon list. It holds the code, price and validity as strings, a
 * referral flag and a formatted minimum purchase, all passed through unparsed.
 */
package com.valrotia.store.network.volley.model.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coupon {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("codeprice")
    @Expose
    private String codeprice;
    @SerializedName("validto")
    @Expose
    private String validto;
    /**
     * A boxed Integer, so it is null rather than 0 when the key is absent, and unboxing it to int
     * then throws.
     */
    @SerializedName("isreferral")
    @Expose
    private Integer isreferral;
    @SerializedName("formatminpurchaseprice")
    @Expose
    private String formatminpurchaseprice;

    public String getCode() {
        return code;
    }

    public String getCodeprice() {
        return codeprice;
    }

    public String getValidto() {
        return validto;
    }

    public Integer getIsreferral() {
        return isreferral;
    }

    public String getFormatminpurchaseprice() {
        return formatminpurchaseprice;
    }
}
