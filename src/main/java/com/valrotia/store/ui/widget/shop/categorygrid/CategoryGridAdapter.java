/*
 * Feeds up to four category cells to a RecyclerView, each showing a sub-component's first text
 * line and primary image. Binding looks up the value at the position in the current model and
 * hands it to the holder, which remembers the position for its click handler. A tap passes the
 * model's full sub-component list and that position to the listener. updateResult only swaps the
 * model, so callers follow it with notifyDataSetChanged, as CategoryGridList does.
 */
package com.valrotia.store.ui.widget.shop.categorygrid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.model.component.SubComponentValueModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.MyViewHolder> {

    private Context context;
    private ComponentDetailModel detailModel;
    private HeaderListClickListener mListener;
    /**
     * Read from the stored image configuration once, so configuration changes made later do not
     * reach this adapter.
     */
    private ComponentConfigModel productConfig;

    public CategoryGridAdapter(Context context, ComponentDetailModel detailModel, HeaderListClickListener listener) {
        this.context = context;
        this.detailModel = detailModel;
        this.mListener = listener;
        ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
        this.productConfig = uiConfigModel.productGridConfigModel;

    }

    @Override
    public CategoryGridAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_browse_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryGridAdapter.MyViewHolder holder, int position) {
        holder.populateView(detailModel.getSubComponentData().get(position).getValue(), position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0; otherwise the count is capped at four, so 3 items give 3
        // and 7 give 4.
        return StringUtils.isNullOrEmpty(detailModel.getSubComponentData()) ? 0 : detailModel.getSubComponentData().size() < 4 ? detailModel.getSubComponentData().size() : 4;
    }

    /**
     * Swaps only the model; the caller must notify the adapter.
     */
    public void updateResult(ComponentDetailModel detailModel) {
        this.detailModel = detailModel;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_browse_icon;
        private final TextView tv_browse_name;
        /**
         * Set by populateView, so a tap reports the last bound position. It stays 0 until the
         * first bind.
         */
        private int position;


        public MyViewHolder(View itemView) {
            super(itemView);

            iv_browse_icon = (ImageView) itemView.findViewById(R.id.image_browse_icon);
            tv_browse_name = (TextView) itemView.findViewById(R.id.text_browse_name);

            // Attached once per holder. It reads mListener and detailModel at tap time, so it sees
            // the model that updateResult installed most recently.
            itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (mListener != null) {
                                                    mListener.onItemClick(detailModel.getSubComponentData(), position);
                                                }
                                            }
                                        }
            );

        }

        public void populateView(SubComponentValueModel valueModel, int position) {

            // Recorded before the views are filled, for use by the click handler registered in the
            // constructor.
            this.position = position;
            tv_browse_name.setText(valueModel.getLine1());
            ImageLoaderUtils.displayImage(iv_browse_icon, valueModel.getPrimaryImage(), 3, productConfig);
        }
    }
}
