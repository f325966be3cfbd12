// Plain stand-in for Google Analytics' HitBuilders (the tracking service can't be had here): each builder
// makes the hit map that Tracker keeps, with its type, products, impressions and product action.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HitBuilders {

    /**
     * Keys of a built hit: HIT_TYPE; "product1.id", "product1.name", ... for each added product;
     * "impression1.list", "impression1.id", ... for each impression; "productAction.action", ... for
     * the product action. Numbers count from 1 in the order added.
     */
    public static final String HIT_TYPE = "hitType";

    protected static class HitBuilder {

        private final String hitType;
        private final List<Product> products = new ArrayList<>();
        private final List<Product> impressions = new ArrayList<>();
        private final List<String> impressionLists = new ArrayList<>();
        private ProductAction productAction;

        HitBuilder(String hitType) {
            this.hitType = hitType;
        }

        void addProductTo(Product product) {
            products.add(product);
        }

        void addImpressionTo(Product product, String impressionList) {
            impressions.add(product);
            impressionLists.add(impressionList);
        }

        void setProductActionTo(ProductAction action) {
            productAction = action;
        }

        /**
         * Products are read now, so changes made to them after they were added are included.
         */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put(HIT_TYPE, hitType);
            for (int i = 0; i < products.size(); i++) {
                putAll(hit, "product" + (i + 1) + ".", products.get(i).getValues());
            }
            for (int i = 0; i < impressions.size(); i++) {
                hit.put("impression" + (i + 1) + ".list", impressionLists.get(i));
                putAll(hit, "impression" + (i + 1) + ".", impressions.get(i).getValues());
            }
            if (productAction != null) {
                putAll(hit, "productAction.", productAction.getValues());
            }
            return hit;
        }

        private static void putAll(Map<String, String> hit, String prefix, Map<String, String> values) {
            for (Map.Entry<String, String> value : values.entrySet()) {
                hit.put(prefix + value.getKey(), value.getValue());
            }
        }
    }

    public static class AppViewBuilder extends HitBuilder {

        public AppViewBuilder() {
            super("screenview");
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {

        public ScreenViewBuilder() {
            super("screenview");
        }

        public ScreenViewBuilder addImpression(Product product, String impressionList) {
            addImpressionTo(product, impressionList);
            return this;
        }
    }

    public static class EventBuilder extends HitBuilder {

        public EventBuilder() {
            super("event");
        }

        public EventBuilder addProduct(Product product) {
            addProductTo(product);
            return this;
        }

        public EventBuilder setProductAction(ProductAction action) {
            setProductActionTo(action);
            return this;
        }
    }
}
