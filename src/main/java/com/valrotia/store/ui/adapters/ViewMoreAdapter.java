/*
 * Lists sub-components and hands holder creation and binding to ViewHolderFactory. Each item's
 * value type maps to a numeric view type, which both creates the holder and chooses how it is
 * bound. The image configuration is read once in the constructor and passed to every bind. Holder
 * clicks go on to the listener set by setOnItemClickListener.
 */
package com.valrotia.store.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.ui.model.component.SubComponentDataModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.viewholder.ViewHolderFactory;
import com.valrotia.store.ui.viewholder.home.BaseViewHolder;
import com.valrotia.store.ui.widget.shop.ClickListener;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;

public class ViewMoreAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final ImageConfigModel imageConfig;
    private ArrayList<SubComponentDataModel> subComponents;
    private ViewMoreAdapter.OnItemClickListener mListener;


    public ViewMoreAdapter(ArrayList<SubComponentDataModel> subComponents) {
        this.subComponents = subComponents;
        this.imageConfig = PreferenceUtils.getImageConfiguration();
    }

    public void setOnItemClickListener(ViewMoreAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = ViewHolderFactory.getViewHolder(parent.getContext(), null, viewType, 0f);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        SubComponentDataModel subComponentDataModel = subComponents.get(position);
        // STORE maps to 1002, BROWSE to 1003, and BRAND and FEATURED share 1004.
        switch (subComponentDataModel.getValue().getType()) {
            case "STORE":
                return 1002;
            case "BROWSE":
                return 1003;
            case "BRAND":
            case "FEATURED":
                return 1004;
            default:
                // normal products and unknown types
                return 1001;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        SubComponentDataModel subComponentDataModel = subComponents.get(position);

        // The view type is computed again from the same item, so the binding matches the holder
        // the factory created for this position.
        ViewHolderFactory.bindViewHolder(getItemViewType(position), holder, subComponentDataModel, imageConfig);
        // Each bind replaces the recycled holder's listener; clicks reach mListener with the
        // position the holder reports.
        holder.setClickListener(new ClickListener() {
            @Override
            public void onClick(View v, int position) {
                mListener.onClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subComponents.size();
    }

    public SubComponentDataModel getItem(int position) {
        return subComponents.get(position);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
