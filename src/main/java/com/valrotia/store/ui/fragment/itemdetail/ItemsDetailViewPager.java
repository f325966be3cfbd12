/*
 * Pages through item detail screens with a ViewPager fed by one list from the arguments: products,
 * SKU ids or similar items, checked in that order. ItemDetailPagerAdapter builds the child pages
 * with the child fragment manager, the come-from code, the search type and an optional supplier
 * id. Whenever a page becomes selected, and once for the starting page, an ItemDetailSelectEvent
 * with its position is posted on the default EventBus 100 ms later.
 */
package com.valrotia.store.ui.fragment.itemdetail;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.itemdetail.SimilarItem;
import com.valrotia.store.network.volley.model.search.products.ProductList;
import com.valrotia.store.ui.adapters.itemdetail.ItemDetailPagerAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.EventBus.ItemDetailSelectEvent;
import com.valrotia.store.ui.model.FRAGMENTS;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ItemsDetailViewPager extends BaseValrotiaFragment {
    private ArrayList<ProductList> products;
    private ArrayList<SimilarItem> similarItems;
    private ArrayList<String> skuIds;
    /**
     * Starting page index taken from INDEX; it is 0 when the key is absent.
     */
    int viewPagerPosition;
    private String supplierId;
    /**
     * Bound to the looper of the thread that constructs the fragment and used only to delay event
     * posts.
     */
    Handler handler = new Handler();

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swiping to page 2 posts ItemDetailSelectEvent(2) once the delay has passed.
            proceedToSaveRecent(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void proceedToSaveRecent(final int position) {
        // The position is captured as final, so a quick swipe through pages 1 and 2 posts two
        // events, in that order, each 100 ms after its selection.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ItemDetailSelectEvent(position));
            }
        },100);
    }



    @Override
    public String getFragmentName() {
        return FRAGMENTS.ITEM_DETAIL_VIEW_PAGER.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_detail_viewpager, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initProductComponent(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initProductComponent(View rootView) {
        // Arguments must be set, since getInt is called on them with no null check.
        Bundle bnd = getArguments();

        viewPagerPosition = bnd.getInt("INDEX");

        if (bnd.containsKey("SUPPLIER_ID")) {
            supplierId = bnd.getString("SUPPLIER_ID");
        }

        int comeFrom = bnd.getInt("COME_FROM", 0);
        String fType = bnd.getString("SEARCH_TYPE", "");

        // Only the first key present among PRODUCTS, SKUID and SIMILAR_ITEM is read; if none is
        // present, the adapter gets no list.
        if (bnd.containsKey("PRODUCTS")) {
            products = (ArrayList<ProductList>) bnd.getSerializable("PRODUCTS");
        } else if (bnd.containsKey("SKUID")) {
            skuIds = (ArrayList<String>) bnd.getSerializable("SKUID");
        } else if (bnd.containsKey("SIMILAR_ITEM")) {
            similarItems = (ArrayList<SimilarItem>) bnd.getSerializable("SIMILAR_ITEM");
        }

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        ItemDetailPagerAdapter adapter = new ItemDetailPagerAdapter(getChildFragmentManager(), comeFrom, fType);

        if (products != null) {
            adapter.setProducts(products);
        } else if (skuIds != null) {
            adapter.setSkuids(skuIds);
        } else if (similarItems != null) {
            adapter.setSimilarItems(similarItems);
        }

        // An empty supplier id is treated the same as a missing one.
        if (supplierId != null && supplierId.length() > 0) {
            adapter.setSupplierId(supplierId);
        }

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(viewPagerPosition);
        // onPageSelected fires only when the page changes, so the starting page, for example index
        // 0, gets its event posted here directly.
        proceedToSaveRecent(viewPagerPosition);

    }
}
