/*
 * Lists the category and product groups passed in under the FILTER_DATA argument and sends the
 * chosen entry to FilterActivity.showProducts. If the list is null or empty, the activity is told
 * to show its no-result state instead. A missing argument bundle leaves the list without an
 * adapter and makes no such call. Taps reach subCatClickListener through FilterSubCategoryAdapter,
 * and the entry can be either a Pivot or a CategoriesProduct.
 */
package com.valrotia.store.ui.fragment.filter.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.search.products.CategoriesProduct;
import com.valrotia.store.network.volley.model.search.products.Pivot;
import com.valrotia.store.ui.activity.FilterActivity;
import com.valrotia.store.ui.adapters.filter.FilterSubCategoryAdapter;
import com.valrotia.store.ui.callback.CategoryClickListener;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;

public class FilterCategoriesProductFragment extends BaseValrotiaFragment {

	private View mRootView;
	/**
	 * Kept as a field because the click listener checks how many groups there are.
	 */
	private ArrayList<CategoriesProduct> categoriesProducts;

	@Override
	public boolean isScreenEvent() {
		return false;
	}

	@Override
	public String getFragmentName() {
		return FRAGMENTS.FILTER_CATEGORIES_PRODUCT.name();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		setHasOptionsMenu(false);
		mRootView = inflater.inflate(R.layout.fragment_filter_description, null);
		initComponent();
		return mRootView;
	}

	private void initComponent() {

		RecyclerView listView = (RecyclerView) mRootView.findViewById(R.id.list_main);
		listView.setHasFixedSize(true);
		listView.setLayoutManager(new LinearLayoutManager(getActivity()));

		Bundle bnd = getArguments();
		// With no arguments the method returns before any adapter is set, and noResultFound is not
		// called.
		if(bnd == null)
			return;

		categoriesProducts = (ArrayList<CategoriesProduct>) bnd.getSerializable("FILTER_DATA");

		if(!StringUtils.isNullOrEmpty(categoriesProducts)) {
			FilterSubCategoryAdapter adapter = new FilterSubCategoryAdapter(categoriesProducts, subCatClickListener);
			listView.setAdapter(adapter);

		} else {
			((FilterActivity)getActivity()).noResultFound();
		}
	}


	private CategoryClickListener subCatClickListener = new CategoryClickListener() {
		@Override
		public void categoryClickedListener(Object category) {
			// Pivot fields may arrive in plural form and are turned into singular names before
			// showProducts, ignoring case. For example, "Categories" becomes "category" and
			// "PRODUCTS" becomes "product". Any other field passes through unchanged.
			if(category instanceof Pivot){
				Pivot item = (Pivot) category;
				String field = item.getField();
				if (field.equalsIgnoreCase("products"))
					field = "product";
				if (field.equalsIgnoreCase("categories"))
					field = "category";
				((FilterActivity)getActivity()).showProducts(field,item.getValue());

			} else if(category instanceof CategoriesProduct){
				// A top-level group row acts only when it is the only group. With two or more
				// groups, tapping one does nothing here.
				if(categoriesProducts.size() == 1) {
					CategoriesProduct item = (CategoriesProduct) category;
					((FilterActivity) getActivity()).showProducts(item.getField(), item.getValue());
				}
			}
		}
	};
}
