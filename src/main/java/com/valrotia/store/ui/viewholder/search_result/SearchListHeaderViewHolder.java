/*
 * Shows a section header row in a RecyclerView list by writing a given string into its title text
 * view.
 */
package com.valrotia.store.ui.viewholder.search_result;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class SearchListHeaderViewHolder extends RecyclerView.ViewHolder {
    protected TextView title;

    protected SearchListHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public void displayValues(String text) {
        title.setText(text);
    }
}
