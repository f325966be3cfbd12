// Plain stand-in for Google Analytics' ecommerce ProductAction (the tracking service can't be had here): what
// was done with the products of a hit built by HitBuilders, and the checkout or transaction values.
package com.google.android.gms.analytics.ecommerce;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProductAction {

    public static final String ACTION_ADD = "add";
    public static final String ACTION_CHECKOUT = "checkout";
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_DETAIL = "detail";
    public static final String ACTION_PURCHASE = "purchase";
    public static final String ACTION_REMOVE = "remove";

    private final Map<String, String> values = new LinkedHashMap<>();

    public ProductAction(String action) {
        values.put("action", action);
    }

    public ProductAction setProductActionList(String productActionList) {
        values.put("list", productActionList);
        return this;
    }

    public ProductAction setCheckoutStep(int step) {
        values.put("checkoutStep", String.valueOf(step));
        return this;
    }

    public ProductAction setTransactionId(String transactionId) {
        values.put("transactionId", transactionId);
        return this;
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        values.put("affiliation", affiliation);
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        values.put("revenue", String.valueOf(revenue));
        return this;
    }

    public ProductAction setTransactionTax(double tax) {
        values.put("tax", String.valueOf(tax));
        return this;
    }

    public ProductAction setTransactionShipping(double shipping) {
        values.put("shipping", String.valueOf(shipping));
        return this;
    }

    public ProductAction setTransactionCouponCode(String couponCode) {
        values.put("couponCode", couponCode);
        return this;
    }

    /**
     * The action and the values set so far, by the names action, list, checkoutStep,
     * transactionId, affiliation, revenue, tax, shipping and couponCode.
     */
    public Map<String, String> getValues() {
        return Collections.unmodifiableMap(values);
    }

    @Override
    public String toString() {
        return "ProductAction" + values;
    }
}
