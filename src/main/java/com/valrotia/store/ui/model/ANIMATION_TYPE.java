/*
 * Lists the screen transition styles, including explicit default and none.
 */
package com.valrotia.store.ui.model;

public enum ANIMATION_TYPE {
    SLIDE, FADE, DEFAULT, NONE
}
