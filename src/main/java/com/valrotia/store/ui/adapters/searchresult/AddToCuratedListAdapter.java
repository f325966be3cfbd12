/*
 * Lists the curated lists a business can be added to, with a fixed "My Saved Business" entry
 * (ListId 0) kept at the top. The constructor and appendItemList each insert that entry first when
 * the backing list is empty, then append the given items. Each view holder keeps the item it last
 * bound, so a tap either reports that item to the listener or shows a toast when its IsExist is 1.
 */
package com.valrotia.store.ui.adapters.searchresult;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.addtocurated.CuratedListItem;
import com.valrotia.store.ui.fragment.curated.SearchCuratedListFragment;

import java.util.ArrayList;
import java.util.List;

public class AddToCuratedListAdapter extends RecyclerView.Adapter<AddToCuratedListAdapter.MyViewHolder> {

    private List<CuratedListItem> curatedListItems = new ArrayList<>();
    private final SearchCuratedListFragment.CuratedListItemClick listener;

    public AddToCuratedListAdapter(List<CuratedListItem> curatedListItemList, SearchCuratedListFragment.CuratedListItemClick itemClick) {

        // The field is already initialised at its declaration, so at construction the list is
        // empty and the saved-business row goes in before the passed items.
        if (curatedListItems == null)
            curatedListItems = new ArrayList<>();

        if (curatedListItems.size() == 0)
            addSaveBusinessCell();

        curatedListItems.addAll(curatedListItemList);
        listener = itemClick;
    }

    @Override
    public AddToCuratedListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_curated_item, parent, false);
        return new MyViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(AddToCuratedListAdapter.MyViewHolder holder, int position) {
        holder.bindData(curatedListItems.get(position));
    }

    @Override
    public int getItemCount() {
        return curatedListItems.size();
    }

    /**
     * Inserting at index 0 keeps the saved-business entry ahead of every fetched list.
     */
    void addSaveBusinessCell() {
        CuratedListItem item = new CuratedListItem();
        item.ListId = 0;
        item.ListName = "My Saved Business";
        curatedListItems.add(0, item);
    }

    /**
     * Only an append into an empty list adds the saved-business row; later appends just add to the
     * end. The RecyclerView is not notified here, so the caller has to do that.
     */
    public void appendItemList(List<CuratedListItem> curatedListItemList) {

        if (curatedListItems == null)
            curatedListItems = new ArrayList<>();

        if (curatedListItems.size() == 0)
            addSaveBusinessCell();

        curatedListItems.addAll(curatedListItemList);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView text_view;
        private CuratedListItem listItem;

        public MyViewHolder(View itemView, final SearchCuratedListFragment.CuratedListItemClick listener) {
            super(itemView);

            // The listener is attached once per holder, but listItem is read at click time, so a
            // tap acts on the item from the most recent bindData call.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An IsExist of 1 marks a business already in that list; the listener is not
                    // called in that case.
                    if (listItem.IsExist == 1) {
                        Toast.makeText(MyViewHolder.this.itemView.getContext(), "Business already to this list.", Toast.LENGTH_SHORT).show();
                    } else {
                        listener.onItemClick(listItem);
                    }
                }
            });

            text_view = (TextView) itemView.findViewById(R.id.tv_list_name);
        }

        public void bindData(CuratedListItem listItem) {
            this.listItem = listItem;
            text_view.setText(listItem.ListName);
        }
    }
}
