/*
 * Shows an item's struck-through list price, its offer price and a discount label, only when the
 * item is in stock. There are three `populate` overloads for three different item models. Each one
 * hides the root first and shows it again only for the in-stock status, so out-of-stock items
 * leave the widget hidden.
 */
package com.valrotia.store.ui.widget.ItemDetail;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.enums.ITEM_STATUS;
import com.valrotia.store.network.volley.model.itemdetail.Detail;
import com.valrotia.store.network.volley.model.itemdetail.SimilarItem;
import com.valrotia.store.network.volley.model.search.products.ProductList;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;

public class PriceWidget {
    private View mRootView;

    private TextView textPrice;
    private TextView textOfferPrice;
    private TextView textDiscount;
    private ImageView imageCOD;

    public PriceWidget(View view) {
        mRootView = view;

        mRootView.setVisibility(View.GONE);
        textPrice = (TextView) view.findViewById(R.id.textPrice);
        // ORing in the strike-through flag keeps any existing paint flags, so `textPrice` shows as
        // crossed out.
        textPrice.setPaintFlags(textPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textOfferPrice = (TextView) view.findViewById(R.id.textOfferPrice);
        textDiscount = (TextView) view.findViewById(R.id.textDiscount);
        imageCOD = (ImageView) view.findViewById(R.id.imageCOD);

    }

    public void hideView() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * For a Detail, the COD icon shows only when `getCOD()` is "1", compared without regard to
     * case. Otherwise it becomes INVISIBLE, which keeps its space in the layout.
     */
    public void populate(Detail detail) {
        mRootView.setVisibility(View.GONE);
        if (detail.getStatus() == ITEM_STATUS.INSTOCK.getValue()) {
            mRootView.setVisibility(View.VISIBLE);
            textPrice.setText("₦" + detail.getPrice());
            textOfferPrice.setText("₦" + detail.getOfferPrice());
            textDiscount.setText(detail.getDisPercentage() + "% OFF");

            if (detail.getCOD().equalsIgnoreCase("1")) {
                imageCOD.setVisibility(View.VISIBLE);
            } else {
                imageCOD.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * For a ProductList, the market price is the struck value and `getPrice` is the offer. The COD
     * icon is not touched here, so it keeps its state from any earlier call.
     */
    public void populate(ProductList product) {
        mRootView.setVisibility(View.GONE);
        if (product.getItemStatus() == ITEM_STATUS.INSTOCK.getValue()) {
            mRootView.setVisibility(View.VISIBLE);
            textPrice.setText("₦" + product.getMarketPrice());
            textOfferPrice.setText("₦" + product.getPrice());
            textDiscount.setText(product.getDiscount() + "% OFF");
        }
    }
    /**
     * A SimilarItem carries no percentage, so the discount text is cleared. The COD icon is left
     * as it was.
     */
    public void populate(SimilarItem product) {
        mRootView.setVisibility(View.GONE);
        if (product.getItemstatus() == ITEM_STATUS.INSTOCK.getValue()) {
            mRootView.setVisibility(View.VISIBLE);
            textPrice.setText("₦" + product.getPrice());
            textOfferPrice.setText("₦" + product.getDiscountprice());
            textDiscount.setText("");
        }
    }
    public void destroy() {
        BaseValrotiaFragment.removeAllChildViews((ViewGroup) mRootView);
    }
}
