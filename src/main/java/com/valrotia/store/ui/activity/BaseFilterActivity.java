/*
 * No-op filter hooks; BusinessFilterActivity overrides both to track selections.
 */
package com.valrotia.store.ui.activity;

public class BaseFilterActivity extends BaseActivity {

    public void updateFacetField(String filterName, int size) {
    }

    public void setFilterDirty(boolean val) {
    }
}
