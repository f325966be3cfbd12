/*
 * Supplies one ItemDetailFragment per page of a swipeable pager, built from one of three sources:
 * products, SKU ids or similar items. Only the first non-null source, in that order, decides both
 * the page count and each page's main argument. Every page's Bundle also carries comeFrom, fType,
 * its index and, when set and non-empty, the supplier id. The setters must be called before the
 * pager asks for pages; with no source set the count is 0.
 */
package com.valrotia.store.ui.adapters.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrotia.store.network.volley.model.itemdetail.SimilarItem;
import com.valrotia.store.network.volley.model.search.products.ProductList;
import com.valrotia.store.ui.fragment.itemdetail.ItemDetailFragment;

import java.util.ArrayList;

public class ItemDetailPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<ProductList> products;
    private ArrayList<String> skuIds;
    private ArrayList<SimilarItem> similarItems;
    private String supplierId;
    private final int comeFrom;
    private final String fType;

    public ItemDetailPagerAdapter(FragmentManager fm, int comeFrom, String fType) {
        super(fm);
        this.comeFrom = comeFrom;
        this.fType = fType;
    }

    public void setProducts(ArrayList<ProductList> products) {
        this.products = products;
    }

    public void setSkuids(ArrayList<String> skuIds) {
        this.skuIds = skuIds;
    }

    public void setSimilarItems(ArrayList<SimilarItem> similarItems) {
        this.similarItems = similarItems;
    }

    @Override
    public Fragment getItem(int index) {
        Bundle b = new Bundle();
        // The precedence here matches getCount, so index is always within the list that set the
        // page count.
        if (products != null) {
            b.putSerializable("PRODUCT_DETAIL", products.get(index));
        } else if (skuIds != null) {
            b.putSerializable("SKUID", skuIds.get(index));
        } else if (similarItems != null) {
            b.putSerializable("SIMILAR_ITEM", similarItems.get(index));
        }

        // A null or empty supplier id is left out of the Bundle instead of being passed as blank.
        if(supplierId!=null && supplierId.length() > 0){
            b.putString("SUPPLIER_ID", supplierId);
        }
        b.putInt("COME_FROM", comeFrom);
        b.putString("SEARCH_TYPE", fType);
        b.putInt("INDEX", index);
        ItemDetailFragment fr = new ItemDetailFragment();
        fr.setArguments(b);
        return fr;
    }

    @Override
    public int getCount() {
        // For example, with 5 products and 3 SKU ids set, the products win and the pager shows 5
        // pages.
        int len = 0;
        if (products != null) {
            len = products.size();
        } else if (skuIds != null) {
            len = skuIds.size();
        } else if (similarItems != null) {
            len = similarItems.size();
        }
        return len;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }
}
