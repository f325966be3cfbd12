/*
 * Builds a flat list of menu rows from the category tree passed in as a fragment argument and
 * shows it in a vertical RecyclerView through MenuCategoryAdapter. The tree is walked depth-first,
 * and each node is sorted by its type. Tag nodes become header rows. A Category node opens a group
 * that collects the Product nodes after it. A group is added only when a Product that is last
 * among its siblings closes it. Taps on Product rows start a product search for the row's name.
 */
package com.valrotia.store.ui.fragment.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.enums.SliderItemType;
import com.valrotia.store.network.volley.model.sliderdata.Category;
import com.valrotia.store.ui.adapters.menu.MenuCategoryAdapter;
import com.valrotia.store.ui.callback.CategoryClickListener;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.ExpandSlideData;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.SliderComponent;
import com.valrotia.store.ui.model.menu.CategoryType;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class CategoryFragment extends BaseValrotiaFragment implements CategoryClickListener {

    /**
     * Flat row list handed to the adapter, filled in tree order by addCategory during
     * onViewCreated.
     */
    List<SliderComponent> mCategories;
    /**
     * Group under construction, shared between successive addCategory calls, so the order of calls
     * decides which group a Product joins.
     */
    private ExpandSlideData mGroup;
    private ArrayList<SliderComponent> mCatList;

    /**
     * Stores the category under "extra_category", the key onViewCreated reads back, so both must
     * change together.
     */
    public static Fragment newInstantiate(Category category) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.CATEGORY.name();
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(false);

        // Only the children of the passed category are listed, not the category itself.
        Category category = (Category) getArguments().getSerializable("extra_category");

        mCategories = new ArrayList<SliderComponent>();
        iterateOverCategory(category.getCategory());

        MenuCategoryAdapter adapter = new MenuCategoryAdapter(mCategories, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Walks the list depth-first, handing each node to addCategory before its children; for a
     * Category A with children [P1, P2], A opens a group, P1 joins it, and P2, being last, closes
     * it and adds it to mCategories.
     */
    private void iterateOverCategory(ArrayList<Category> categoryList) {
        ListIterator<Category> i = categoryList.listIterator();
        while (i.hasNext()) {
            Category cat = i.next();

            //check last item - add to list
            if (!i.hasNext()) {
                // The flag marks the last node among these siblings only, not the last node in the
                // whole tree.
                addCategory(cat, true);
            } else {
                addCategory(cat, false);
            }

            ArrayList<Category> childCategoryList = cat.getCategory();
            if (childCategoryList != null && childCategoryList.size() > 0) {
                // Recursing right after the parent keeps the children's rows directly below the
                // parent's row.
                iterateOverCategory(childCategoryList);
            }
        }
    }

    private void addCategory(Category category, boolean lastFlag) {
        // The type string must exactly match a CategoryType constant name, since valueOf is
        // case-sensitive and throws IllegalArgumentException otherwise.
        CategoryType categoryType = CategoryType.valueOf(category.getType());
        switch (categoryType) {
            case Tag:

                mCategories.add(new SliderComponent(category, SliderItemType.HEADER_LABEL.ordinal()));
                break;
            case Category:
                // The group is not added here, because its child list is still empty until
                // Products follow.
                mGroup = new ExpandSlideData(category, SliderItemType.EXPANDED_HEADER.ordinal());
                mCatList = new ArrayList<>();
                break;
            case Product:
                mCatList.add(new SliderComponent (category, SliderItemType.CHILD_ITEM.ordinal()));
                // Closing on the last sibling means the group is added once, holding all of its
                // Products.
                if (lastFlag) {
                    mGroup.setCategoryComponents(mCatList);
                    mCategories.add(mGroup);
                }
                break;
        }
    }


    @Override
    public void categoryClickedListener(Object category){
        // Only SliderComponent rows of type Product, compared ignoring case, lead to a search;
        // other clicks are ignored.
        if (category instanceof SliderComponent) {
            SliderComponent component = (SliderComponent)category;
            if(component.getCategory() != null && component.getCategory().getType().equalsIgnoreCase(CategoryType.Product.name())) {
                getBaseActivity().pushCombineSearchList(component.getCategory().getName(), "product");
            }
        }
    }
}
