/*
 * Declares callbacks for a business list: a category tap passes only the category string, while
 * item, add-to-list and visit-store actions pass the SearchListBusiness involved.
 */
package com.valrotia.store.ui.callback;

import com.valrotia.store.network.volley.model.search.business.SearchListBusiness;

public interface BusinessClickListener {

    void onCategoryClick(String category);

    void onItemClick(int position, SearchListBusiness businessData);
    void onAddToListClick(SearchListBusiness businessData);
    void onVisitStore(SearchListBusiness businessData);

}
