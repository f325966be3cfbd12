/*
 * Callback for a click on a facet filter, carrying its group, facet type, position and value.
 */
package com.valrotia.store.ui.dialog;

import com.valrotia.store.enums.FACET_FIELD_TYPE;

public interface OnFacetFieldsClick {

    public boolean onClick(int groupPosition, FACET_FIELD_TYPE selectedFacetType, int filterPosition, String value);
}
