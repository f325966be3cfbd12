/*
 * Turns a list of CategoriesProduct groups into one flat list of rows in dataList: each group is a
 * type 0 row, followed by its Pivot children as type 1 rows while the group is open. isOpen runs
 * parallel to fullData and records which groups are expanded. With zero or one group every group
 * starts expanded and tapping the group reports it directly to the listener. With more groups,
 * tapping a group that has children inserts or removes those rows, and tapping a child or a
 * childless group is reported to the listener. A row's group is found by counting the type 0 rows
 * above it.
 */
package com.valrotia.store.ui.adapters.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.network.volley.model.search.products.CategoriesProduct;
import com.valrotia.store.network.volley.model.search.products.Pivot;
import com.valrotia.store.ui.adapters.ViewHolderWithSetter;
import com.valrotia.store.ui.callback.CategoryClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterSubCategoryBaseAdapter extends RecyclerView.Adapter<ViewHolderWithSetter> {


    private List<CategoriesProduct> fullData;
    private CategoryClickListener catListener;
    private List<DataHolder> dataList;
    private List<Boolean> isOpen;

    protected FilterSubCategoryBaseAdapter(List<CategoriesProduct> data, CategoryClickListener catListener) {
        fullData = data != null ? data : new ArrayList<CategoriesProduct>();
        this.catListener = catListener;
        dataList = new ArrayList<>();
        isOpen = new ArrayList<>();
        boolean singleCategory = false;
        // A null or one-element list counts as a single category, which starts fully expanded.
        if(data == null || data.size() <= 1) {
            singleCategory = true;
        }
        int position = 0;
        // position counts groups, not rows; it matches the row index only in the single-category
        // case, the one case in which children are inserted here.
        for (CategoriesProduct item : fullData) {
            dataList.add(new DataHolder<>(item, 0));
            isOpen.add(singleCategory);
            if (singleCategory) {
                int childLength = item.getPivot().size();
                for(int i = 0; i < childLength; i++)
                    dataList.add(position + i + 1, new DataHolder<>(item.getPivot().get(i), 1));
                notifyItemRangeInserted(position + 1, childLength);
            }
            position++;
        }
    }

    public abstract ViewHolderWithSetter getSecondLevelViewHolder(ViewGroup parent);
    public abstract ViewHolderWithSetter getTopLevelViewHolder(ViewGroup parent);



    @Override
    public ViewHolderWithSetter onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderWithSetter viewHolder;
        // Type 1 rows get the child layout; type 0 and any other value get the group layout.
        if(viewType == 1)
            viewHolder = getSecondLevelViewHolder(parent);
        else if (viewType == 0)
            viewHolder = getTopLevelViewHolder(parent);
        else
            viewHolder = getTopLevelViewHolder(parent);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolderWithSetter holder, int position) {
        final DataHolder<Object> dh = dataList.get(position);
        if(getItemViewType(position) == 0) {
            holder.setExpandOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (fullData.size() > 1) {
                        if (dh.getData() instanceof CategoriesProduct) {
                            CategoriesProduct cP = ((CategoriesProduct) dh.getData());
                            if (cP.getPivot() == null || cP.getPivot().size() == 0) {
                                catListener.categoryClickedListener(dh.getData());
                            } else {
                                // The row is looked up again with indexOf instead of using the
                                // bound position, because rows added or removed since the bind
                                // make that position stale; DataHolder does not override equals,
                                // so the lookup matches by identity.
                                expandOrCollapse(dataList.indexOf(dh));
                            }
                        } else {
                            expandOrCollapse(dataList.indexOf(dh));
                        }
                    }else{
                        catListener.categoryClickedListener(dh.getData());
                    }
                }
            });
        }
        else if(getItemViewType(position) == 1){
            holder.setExpandOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    catListener.categoryClickedListener(dh.getData());
                }
            });
        }

        boolean showCount = false;
        if(dh.getData() instanceof CategoriesProduct) {
            showCount = ((CategoriesProduct)dh.getData()).isShowCount();
        }else if(dh.getData() instanceof Pivot && fullData.size() > 1){
            // For a child row, the group rows above it include its own group, so the group's index
            // is that count minus 1. In [A, a1, a2, B, b1, b2] the row b2 at index 5 has two group
            // rows above it, giving fullData index 1, which is B.
            int headerPosition = getHeaderCountUpToPosition(dataList.indexOf(dh));
            if(headerPosition > 0 && headerPosition <= fullData.size()){
                CategoriesProduct headerGroup = fullData.get(headerPosition - 1);
                showCount = headerGroup.isShowCount();
            }
        }
        holder.setItem(dh.getData(), showCount);
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class DataHolder<K> {
        private K data;
        private int type ;
        public DataHolder(K item, int type) {
            data = item;
            this.type = type;
        }

        public K getData() {
            return data;
        }

        public int getType() {
            return type;
        }
    }

    // Number of top-level rows before the given position
    private int getHeaderCountUpToPosition(int position){
        int counter = 0;
        for(int i = 0 ; i < position; ++i) {
            // Only type 0 rows add to the count; for a group row this gives its own index in
            // fullData and isOpen.
            counter = counter + (dataList.get(i).getType() == 0 ? 1 : 0);
        }
        return counter;
    }

    /**
     * Example with groups A (2 children) and B (3 children), both closed, so the rows are [A, B].
     * Tapping B at row 1 gives group 1 and inserts rows 2 to 4, giving [A, B, b1, b2, b3]. Tapping
     * B again removes row 2 three times, because each removal shifts the next child up into that
     * row.
     */
    private void expandOrCollapse(int position){
        int headerPosition = getHeaderCountUpToPosition(position);
        CategoriesProduct headerGroup = fullData.get(headerPosition);
        int childLength = headerGroup.getPivot().size();

        if(isOpen.get(headerPosition) == false) {
            for (int i = 0; i < childLength; i++)
                dataList.add(position + i + 1, new DataHolder<>(headerGroup.getPivot().get(i),1));
            notifyItemRangeInserted(position + 1, childLength);
        }else{
            for(int i = 0; i < childLength; i++)
                dataList.remove(position + 1);
            notifyItemRangeRemoved(position + 1, childLength);

        }
        // Flipped after the rows change, so the next tap on this group does the opposite action.
        isOpen.set(headerPosition, !isOpen.get(headerPosition));
    }


}
