/*
 * Shows a list of products in a RecyclerView, one card per element of the list passed to the
 * constructor. onBindViewHolder takes the element at the position and hands its value model to the
 * holder, which fills in the name, the prices, the discount and the image, and logs an impression.
 * Taps on a card go to the listener given through setOnItemClickListener, along with the holder's
 * current adapter position. That listener must be set before any card is tapped, because the click
 * path calls mListener directly. The image configuration is read once at construction and shared
 * by every holder.
 */
package com.valrotia.store.ui.adapters;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.popularproduct.PopularProductSubComponentDataModel;
import com.valrotia.store.network.volley.model.discover.popularproduct.PopularProductSubComponentValueModel;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.widget.shop.ClickListener;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;

public class ViewMoreProductAdapter extends RecyclerView.Adapter<ViewMoreProductAdapter.MyViewholder>
{
    /**
     * The backing list is held by reference, so changes the caller makes to it appear once the
     * RecyclerView is notified.
     */
    private ArrayList<PopularProductSubComponentDataModel> subComponents;
    /**
     * Product-image settings, read from preferences once in the constructor and reused for every
     * bound row.
     */
    private ComponentConfigModel imageConfig;
    public interface OnItemClickListener
    {
        void onClick(View view, int position);
    }
    private OnItemClickListener mListener;

    public ViewMoreProductAdapter(ArrayList<PopularProductSubComponentDataModel> subComponents)
    {
        this.subComponents = subComponents;
        imageConfig=PreferenceUtils.getImageConfiguration().productImage;
    }
    public void setOnItemClickListener(final OnItemClickListener listener)
    {
        this.mListener = listener;
    }
    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new MyViewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position)
    {
        PopularProductSubComponentDataModel subComponentDataModel =subComponents.get(position);
        holder.bindData(subComponentDataModel.value);
        // A new ClickListener is attached on every bind and forwards to mListener, so the
        // adapter's listener is looked up when a card is tapped, not when it is bound. For
        // example, a listener set after rows are already shown still receives taps from those
        // rows.
        holder.setClickListener(new ClickListener() {
            @Override
            public void onClick(View v, int position) {
                mListener.onClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return subComponents.size();
    }
    class MyViewholder extends  RecyclerView.ViewHolder
    {
        public MyViewholder(View itemView)
        {
            super(itemView);
        }

        /**
         * Returns null when the view is null. bindData calls setText on the result directly, so it
         * depends on itemView and each id being present in the layout.
         */
        TextView getTextView(View view, int id)
        {
            return view != null ? (TextView) view.findViewById(id) : null;
        }
        public void bindData(final PopularProductSubComponentValueModel model)
        {
            getTextView(itemView, R.id.text_product_name).setText(StringUtils.toCamelCase(model.SkuName));
            // Prices are shown as the raw field value with a fixed symbol in front and no number
            // formatting.
            getTextView(itemView, R.id.text_selling_price).setText("\u20A6"+model.SellingPrice);
            TextView marketPrice = getTextView(itemView,R.id.text_market_price);
            marketPrice.setText("\u20A6"+model.MarketPrice);
            // OR-ing in the strike-through flag keeps the view's existing paint flags and draws
            // the market price crossed out beside the selling price.
            marketPrice.setPaintFlags(marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            TextView text_dis_percentage = getTextView(itemView,R.id.text_dis_percentage);
            // Set visible on every bind so the discount label always shows here, whatever state
            // the recycled view was left in. For example, DisPercentage 20 gives "20% off".
            text_dis_percentage.setVisibility(View.VISIBLE);
            text_dis_percentage.setText(model.DisPercentage+"% off");
            ImageView image_product = (ImageView)itemView.findViewById(R.id.image_product);
            ComponentConfigModel config = imageConfig;
            ImageLoaderUtils.formatUrlDouble(image_product, model.Image, config, false);
            // Every bind logs an impression, so a row scrolled off and back on is logged again.
            // The labels are fixed to the home page wherever this list is shown.
            AnalyticsHelper.measureImpression(model.getProduct(), "Home Page", FRAGMENTS.HOME.name(), 1);
        }
        public void setClickListener(final ClickListener clickListener)
        {
            itemView.findViewById(R.id.layout_rv_item).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // getAdapterPosition is read when the card is tapped, so it accounts for
                    // inserts or removals made after binding. It is RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    clickListener.onClick(view, getAdapterPosition());
                }
            });
        }

    }

}
