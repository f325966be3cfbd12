/*
 * Shows a product description, passed as HTML under DESCRIPTION, in a WebView below a fixed title.
 * With no arguments the layout stays as inflated.
 */
package com.valrotia.store.ui.fragment.itemdetail;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;

public class ProductDescriptionFragment extends BaseValrotiaFragment {

    @Override
    public String getFragmentName() {
        return FRAGMENTS.PRODUCT_DESCRIPTION.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_description, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bnd = getArguments();
        if (bnd != null) {
            // A missing key gives an empty page rather than null.
            String description = bnd.getString("DESCRIPTION", "");
            TextView textTitle=(TextView)view.findViewById(R.id.textViewTitle);
            textTitle.setText(getString(R.string.product_description));
            // Lets the title scroll inside its TextView when the text is longer than the space it
            // has.
            textTitle.setMovementMethod(new ScrollingMovementMethod());
            final WebView mWebview = (WebView) view.findViewById(R.id.wviewProductDetail);
            // Loaded with a base URL, the data is read as plain text, so '#' and '%' are kept as they are.
            mWebview.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
        }
        // Content is set before the base class's onViewCreated runs.
        super.onViewCreated(view, savedInstanceState);
    }
}
