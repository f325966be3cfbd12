/*
 * Shows exactly one of three action panels (buy, notify-me or get-quote) for an item, chosen by
 * its integer status. The constructor finds the panels, wires all four action buttons to the one
 * listener it is given, and pre-fills the email field. `populate` can be called again on each
 * status change, because it hides every panel before showing the matching one.
 */
package com.valrotia.store.ui.widget.ItemDetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valrotia.store.R;
import com.valrotia.store.enums.ITEM_STATUS;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.util.PreferenceUtils;

public class AddOrBuyWidget {
    private final View viewitem;
    private final View layoutNotify;
    private final View layoutBuy;
    private final View layoutQuote;

    /**
     * The four buttons share the caller's listener, so the caller must tell them apart by view id.
     * Each id lookup is dereferenced at once, so every id must exist in `view`.
     */
    public AddOrBuyWidget(View view, View.OnClickListener listener) {
        viewitem = view;
        layoutNotify = view.findViewById(R.id.layoutNotify);
        layoutBuy = view.findViewById(R.id.layoutBuy);
        layoutQuote = view.findViewById(R.id.layoutnquote);

        View buttonAdd = view.findViewById(R.id.addToBagBtn);
        buttonAdd.setOnClickListener(listener);

        View buttonBuy = view.findViewById(R.id.goToCartBtn);
        buttonBuy.setOnClickListener(listener);

        View buttonGetQuote = view.findViewById(R.id.getQuoteBtn);
        buttonGetQuote.setOnClickListener(listener);
        view.findViewById(R.id.notifyMeBtn).setOnClickListener(listener);


        // Pre-filled from the stored user email so the user does not have to type it again.
        EditText emailId = (EditText) view.findViewById(R.id.editEmail);
        emailId.setText(PreferenceUtils.getUserEmailId());

    }

    /**
     * The reset runs first, so at most one panel is visible afterwards. A status that matches none
     * of the three values leaves all panels hidden.
     */
    public void populate(int status) {
        resetLayout();
        if (status == ITEM_STATUS.INSTOCK.getValue()) {
            layoutBuy.setVisibility(View.VISIBLE);
        } else if (status == ITEM_STATUS.OUTSTOCK.getValue()) {
            layoutNotify.setVisibility(View.VISIBLE);
        } else if (status == ITEM_STATUS.GETQUOTE.getValue()) {
            layoutQuote.setVisibility(View.VISIBLE);
        }
    }

    public void resetLayout() {
        layoutNotify.setVisibility(View.GONE);
        layoutBuy.setVisibility(View.GONE);
        layoutQuote.setVisibility(View.GONE);
    }

    /**
     * `viewitem` is cast to ViewGroup, so the root passed to the constructor must be one.
     */
    public void destroy() {
        BaseValrotiaFragment.removeAllChildViews((ViewGroup) viewitem);
    }
}
