/*
 * Slider row kinds; the comment above each constant gives its ordinal, from 0 to 3.
 */
package com.valrotia.store.enums;

public enum SliderItemType {
    // 0
    SIMPLE_ITEM,
    // 1
    HEADER_LABEL,
    // 2
    EXPANDED_HEADER,
    // 3
    CHILD_ITEM
}
