// Plain stand-in for Google Analytics' ecommerce Product (the tracking service can't be had here): the values
// of one product that a hit built by HitBuilders carries.
package com.google.android.gms.analytics.ecommerce;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Product {

    private final Map<String, String> values = new LinkedHashMap<>();

    public Product setId(String id) {
        values.put("id", id);
        return this;
    }

    public Product setName(String name) {
        values.put("name", name);
        return this;
    }

    public Product setPrice(double price) {
        values.put("price", String.valueOf(price));
        return this;
    }

    public Product setQuantity(int quantity) {
        values.put("quantity", String.valueOf(quantity));
        return this;
    }

    public Product setPosition(int position) {
        values.put("position", String.valueOf(position));
        return this;
    }

    /**
     * The values set so far, by the names id, name, price, quantity and position.
     */
    public Map<String, String> getValues() {
        return Collections.unmodifiableMap(values);
    }

    @Override
    public String toString() {
        return "Product" + values;
    }
}
