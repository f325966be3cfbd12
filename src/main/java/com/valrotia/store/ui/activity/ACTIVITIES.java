/*
 * Identifiers returned by getActivityName(); BusinessFilterActivity, for example, reports
 * FILTER_ACTIVITY through name().
 */
package com.valrotia.store.ui.activity;

public enum ACTIVITIES {
    FILTER_ACTIVITY,
    GUEST_LOGIN_ACTIVITY,
    IMAGE_GALLERY_ACTIVITY,
    LOGIN_ACTIVITY,
    STORE_FILTER_ACTIVITY,
    SWITCH_ACTIVITY,
    UPGRADE_APP_ACTIVITY,
    HOME_HELP_ACTIVITY,
    HOME_ACTIVITY,
    SEARCH_HOME_ACTIVITY,
    BASE_ACTIVITY,
    CURATED_LIST_ACTIVITY
}
