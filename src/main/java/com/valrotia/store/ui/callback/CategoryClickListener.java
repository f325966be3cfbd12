/*
 * Declares one generic callback that passes a value of type T to the listener.
 */
package com.valrotia.store.ui.callback;

public interface CategoryClickListener<T> {
    void categoryClickedListener(T list);
}
