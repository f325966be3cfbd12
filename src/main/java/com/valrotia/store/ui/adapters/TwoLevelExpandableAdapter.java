/*
 * Keeps a flat list of the visible rows for a RecyclerView and splices a group's children in or
 * out of it when the group row is tapped. expandedGroups records which groups are open, so a
 * rebound group row shows the right arrow state. Each change is reported with range notifications,
 * so only the affected rows are updated. The row kind comes from each item's type value, matched
 * against SliderItemType ordinals to choose one of four holders that the subclass supplies.
 */
package com.valrotia.store.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.enums.SliderItemType;
import com.valrotia.store.ui.callback.CategoryClickListener;
import com.valrotia.store.ui.model.SliderComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level list: the given rows are the top level, and an EXPANDED_HEADER row opens and closes
 * its children (the second level) right below it. The row kind is the item's SliderItemType
 * ordinal; subclasses supply one holder per kind. Taps on any other row go to the click listener.
 */
public abstract class TwoLevelExpandableAdapter<T extends SliderComponent> extends RecyclerView.Adapter<ViewHolderWithSetter> {

    /**
     * Values passed to the holder's setExpandCollapseState.
     */
    private static final int COLLAPSED = 0;
    private static final int EXPANDED = 1;

    /**
     * The rows shown now: the top level with the children of every expanded group in place.
     */
    private final List<T> visibleItems;
    /**
     * Groups whose children are currently in visibleItems; membership is tested with contains and
     * remove, so it depends on equals of T.
     */
    private final List<T> expandedGroups = new ArrayList<>();
    private final CategoryClickListener categoryClickListener;

    public TwoLevelExpandableAdapter(List<T> data, CategoryClickListener categoryClickListener) {
        // Copied, so expanding and collapsing never change the caller's list.
        this.visibleItems = new ArrayList<>(data);
        this.categoryClickListener = categoryClickListener;
    }

    public abstract ViewHolderWithSetter getSecondLevelViewHolder(ViewGroup parent);

    public abstract ViewHolderWithSetter getTopLevelViewHolder(ViewGroup parent);

    public abstract ViewHolderWithSetter getHeaderViewHolder(ViewGroup parent);

    public abstract ViewHolderWithSetter getSimpleViewHolder(ViewGroup parent);

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).getType();
    }

    @Override
    public ViewHolderWithSetter onCreateViewHolder(ViewGroup parent, int viewType) {
        // Expandable header rows get the top-level holder; any type not matched below falls back
        // to the simple holder.
        if (viewType == SliderItemType.EXPANDED_HEADER.ordinal()) {
            return getTopLevelViewHolder(parent);
        } else if (viewType == SliderItemType.CHILD_ITEM.ordinal()) {
            return getSecondLevelViewHolder(parent);
        } else if (viewType == SliderItemType.HEADER_LABEL.ordinal()) {
            return getHeaderViewHolder(parent);
        }
        return getSimpleViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final ViewHolderWithSetter holder, int position) {
        final T item = visibleItems.get(position);
        holder.setItem(item);
        if (item.getType() == SliderItemType.EXPANDED_HEADER.ordinal()) {
            holder.setExpandCollapseState(expandedGroups.contains(item) ? EXPANDED : COLLAPSED);
            holder.setExpandOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not stored at bind time,
                    // because expanding or collapsing earlier groups shifts the rows below them.
                    int adapterPosition = holder.getAdapterPosition();
                    // NO_POSITION means the row has been removed or the layout is still pending,
                    // so the tap is ignored.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        toggleGroup(adapterPosition);
                    }
                }
            });
        } else {
            // The item itself is captured rather than its position, so the tapped item is reported
            // even after the rows above it have moved.
            holder.setExpandOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (categoryClickListener != null) {
                        categoryClickListener.categoryClickedListener(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    /**
     * Inserts the group's children below it, or removes them again.
     */
    @SuppressWarnings("unchecked")
    private void toggleGroup(int position) {
        T group = visibleItems.get(position);
        List<T> children = (List<T>) group.getChildren();
        int childCount = children != null ? children.size() : 0;
        // remove returns true only for a group that is open, which makes this branch the collapse.
        if (expandedGroups.remove(group)) {
            for (int i = 0; i < childCount; i++) {
                // Removing at position + 1 repeatedly takes the children off one by one; for a
                // group at 2 with 3 children, index 3 is removed three times, which clears rows 3,
                // 4 and 5.
                visibleItems.remove(position + 1);
            }
            notifyItemRangeRemoved(position + 1, childCount);
        } else {
            // A group without children is still marked open, so its arrow flips even though no
            // rows are inserted.
            expandedGroups.add(group);
            if (childCount > 0) {
                visibleItems.addAll(position + 1, children);
                notifyItemRangeInserted(position + 1, childCount);
            }
        }
        // Rebinds the group row so its arrow shows the new state.
        notifyItemChanged(position);
    }
}
