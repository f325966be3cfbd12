/*
 * Four constants, each naming a kind of facet field.
 */
package com.valrotia.store.enums;

public enum FACET_FIELD_TYPE {
    FACET_FIELD_CATEGORY,
    FACET_FIELD_REQUEST_FACET_LIST,
    FACET_FIELD_FACET_LIST,
    FACET_FIELD_PRICE
}
