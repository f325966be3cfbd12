/*
 * Lets list entries report an integer type through getItemType.
 */
package com.valrotia.store.network.volley.model;

public interface IListItem {

	public int getItemType();
}
