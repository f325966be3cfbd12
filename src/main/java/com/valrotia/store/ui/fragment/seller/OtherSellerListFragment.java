/*
 * Shows the list of sellers passed in the fragment arguments. When a row is tapped, it hands that
 * seller's business id back to the item-detail fragment and pops itself off the back stack. Before
 * the view is created, the host must call setParentFragment and put a serializable Supplier list
 * under "SELLER_LIST". initComponent then binds that list to a RecyclerView through
 * OtherSellerListAdapter, using the shared selection listener, and fills the seller count label.
 */
package com.valrotia.store.ui.fragment.seller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.OtherSellerSelectListener;
import com.valrotia.store.network.volley.model.itemdetail.Supplier;
import com.valrotia.store.ui.adapters.itemdetail.OtherSellerListAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.fragment.itemdetail.ItemDetailFragment;
import com.valrotia.store.ui.model.FRAGMENTS;

import java.util.List;

public class OtherSellerListFragment extends BaseValrotiaFragment {

    private ItemDetailFragment parentFrag;
    /**
     * Handed to the adapter, so every row tap arrives here and uses the parent set through
     * setParentFragment.
     */
    private OtherSellerSelectListener sellerSelectListener = new OtherSellerSelectListener() {
        @Override
        public void onSelectSeller(Supplier supplier) {
            // The int business id becomes a string by concatenation, so id 42 reaches the parent
            // as "42".
            parentFrag.setSupplierId(supplier.getBusinessId() + "");
            popBackStack();
        }
    };

    @Override
    public String getFragmentName() {
        return FRAGMENTS.OTHER_SELLER.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_seller_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initComponent(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initComponent(View rootView) {
        Bundle args = getArguments();
        // With no arguments, nothing is bound and the label keeps whatever text the layout gives
        // it.
        if (null != args) {
            List<Supplier> suppplier = (List<Supplier>) args.getSerializable("SELLER_LIST");
            OtherSellerListAdapter adapter = new OtherSellerListAdapter(suppplier, sellerSelectListener);
            RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.recyclerOtherSeller);
            listView.setNestedScrollingEnabled(false);
            listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listView.setHasFixedSize(true);
            listView.setAdapter(adapter);

            TextView textSellerCount = (TextView) rootView.findViewById(R.id.textSellerCount);
            // Zero or one seller takes the singular, so an empty list reads "0 Seller" and three
            // read "3 Sellers".
            if (suppplier.size() <= 1) {
                textSellerCount.setText(suppplier.size() + " Seller");
            } else {
                textSellerCount.setText(suppplier.size() + " Sellers");
            }
        }
    }

    public void setParentFragment(ItemDetailFragment fragment) {
        this.parentFrag = fragment;
    }

}
