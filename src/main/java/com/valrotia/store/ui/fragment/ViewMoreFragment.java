/*
 * Shows a titled two-column grid of items taken from the "subcomponents" argument, which may hold
 * either a ComponentDetailModel or a PopularProductModel. onViewCreated picks the branch by the
 * argument's runtime type, sets the title from that model and passes a copy of its sub-item list
 * to initList or initProductList. Each of those builds the grid on productRecycleView and installs
 * a click listener. Component items are routed through ClickController, while product items open
 * the item detail screen with the SKU ids of the whole list. If the argument is absent or of
 * another type, neither the title nor the list is filled.
 */
package com.valrotia.store.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.popularproduct.PopularProductModel;
import com.valrotia.store.network.volley.model.discover.popularproduct.PopularProductSubComponentDataModel;
import com.valrotia.store.ui.adapters.ViewMoreAdapter;
import com.valrotia.store.ui.adapters.ViewMoreProductAdapter;
import com.valrotia.store.ui.controller.ClickController;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.model.component.SubComponentDataModel;
import com.valrotia.store.ui.widget.DividerItemDecoration;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.Constants;

import java.util.ArrayList;

/**
 * Grid screen whose contents depend wholly on its arguments; it reports as a screen event under
 * the VIEW_MORE name.
 */
public class ViewMoreFragment extends BaseValrotiaFragment {
    private TextView titleTextView;
    /**
     * Kept so the click listener, created once, reads at tap time the same list the adapter shows;
     * it is set only on the product branch.
     */
    private ArrayList<PopularProductSubComponentDataModel> subProductModels;

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.VIEW_MORE.toString();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.activity_listview, container, false);
        titleTextView = (TextView) rootView.findViewById(R.id.title);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("subcomponents")) {
            final Parcelable parcelable = bundle.getParcelable("subcomponents");
            if (parcelable instanceof ComponentDetailModel) {
                ComponentDetailModel componentDetailModel = (ComponentDetailModel) parcelable;
                if (componentDetailModel != null && componentDetailModel.getComponentData() != null) {
                    titleTextView.setText(componentDetailModel.getComponentData().getValue().getTitleValue().getText());
                    // The sub-item list is copied into a new ArrayList, so the adapter holds a
                    // list of its own rather than the model's list object.
                    ArrayList<SubComponentDataModel> subComponentDataModels = new ArrayList<>(componentDetailModel.getSubComponentData());
                    initList(view, subComponentDataModels);
                }
            } else if (parcelable instanceof PopularProductModel) {
                PopularProductModel detailModel = (PopularProductModel) parcelable;
                titleTextView.setText(detailModel.getComponentData().getComponentvalue().getTitleValue().getText());
                ArrayList<PopularProductSubComponentDataModel> subComponentDataModels = new ArrayList<>(detailModel.subComponentData);
                initProductList(view, subComponentDataModels);
            }

        }
    }

    private void initProductList(View view, ArrayList<PopularProductSubComponentDataModel> subProductComponentDataModels) {
        this.subProductModels = subProductComponentDataModels;
        RecyclerView productRecycleView = (RecyclerView) view.findViewById(R.id.productRecycleView);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        productRecycleView.setLayoutManager(gridLayoutManager);
        ViewMoreProductAdapter adapter = new ViewMoreProductAdapter(subProductComponentDataModels);
        productRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ViewMoreProductAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Builds the SKU id list for every product, in adapter order, on each tap, so the
                // index in urls matches the tapped item; for example, tapping the third of five
                // products passes five ids and position 2.
                ArrayList<String> urls = new ArrayList<String>();
                for (PopularProductSubComponentDataModel subModel : subProductModels) {
                    urls.add(Constants.getSkuId(subModel.value.Url));
                }
                ProductAction prodAction = new ProductAction(ProductAction.ACTION_CLICK);
                // The click is recorded for analytics under the HOME fragment name before
                // navigation starts.
                AnalyticsHelper.measureAction(subProductModels.get(position).value.getProduct(), prodAction, FRAGMENTS.HOME.name());
                getBaseActivity().pushItemDetailFragmentSku(urls, position);
            }
        });
    }

    protected void initList(View view, ArrayList<SubComponentDataModel> subComponentDataModels) {
        RecyclerView productRecycleView = (RecyclerView) view.findViewById(R.id.productRecycleView);
        // Dividers in both directions separate the two-column cells; the product branch adds none.
        productRecycleView.addItemDecoration(new DividerItemDecoration(RecyclerView.HORIZONTAL));
        productRecycleView.addItemDecoration(new DividerItemDecoration(RecyclerView.VERTICAL));
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        productRecycleView.setLayoutManager(gridLayoutManager);
        final ViewMoreAdapter adapter = new ViewMoreAdapter(subComponentDataModels);
        productRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ViewMoreAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // adapter.getItem resolves the tapped model, and ClickController decides which
                // fragment to push for it on the home activity.
                ClickController.pushFragment(getHomeActivity(), adapter.getItem(position));
            }
        });
    }

}
