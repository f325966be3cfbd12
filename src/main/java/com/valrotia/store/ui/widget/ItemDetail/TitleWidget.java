/*
 * Wraps an existing view that holds one title text. The view stays hidden until a populate
 * overload fills the title from an item-detail, search-result or similar-item model and shows it.
 * hideView hides it again, and destroy clears the root's children.
 */
package com.valrotia.store.ui.widget.ItemDetail;

import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.network.volley.model.itemdetail.Detail;
import com.valrotia.store.network.volley.model.itemdetail.SimilarItem;
import com.valrotia.store.network.volley.model.search.products.ProductList;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;

public class TitleWidget {
    private View mRootView;
    private TextView title;

    public TitleWidget(View rootView) {
        mRootView = rootView;
        // Starts hidden so no empty title shows before data arrives, and each populate call makes
        // it visible.
        mRootView.setVisibility(View.GONE);
        title = (TextView) mRootView.findViewById(R.id.title);
    }

    public void hideView() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    public void populate(Detail details) {
        mRootView.setVisibility(View.VISIBLE);
        title.setText(details.getSkuName());
    }

    public void populate(ProductList product) {
        mRootView.setVisibility(View.VISIBLE);
        title.setText(product.getMainTitle());
    }

    public void populate(SimilarItem item){
        mRootView.setVisibility(View.VISIBLE);
        title.setText(item.getSkuname());
    }

    public void destroy(){
        // The root must be a ViewGroup, or this cast throws.
        BaseValrotiaFragment.removeAllChildViews((ViewGroup)mRootView);
    }
}
