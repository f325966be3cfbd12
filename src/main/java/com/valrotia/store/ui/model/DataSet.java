/*
 * Generic tree node pairing one data value with child items.
 */
package com.valrotia.store.ui.model;

import java.util.List;

public interface DataSet<K, L> {
    K getData();

    List<L> getChildren();
}
