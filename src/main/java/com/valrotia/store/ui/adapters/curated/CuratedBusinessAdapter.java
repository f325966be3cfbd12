/*
 * Lists the businesses of a curated list as cards, mixed with native ad rows. When a non-empty
 * similar-list set has been given, it adds one last row holding a horizontal strip of those
 * curated lists. getItemViewType picks the row kind from the position and each business's
 * itemType, onCreateViewHolder builds the matching holder, and onBindViewHolder fills it. Card
 * taps, curated-list taps and login requests all reach the CuratedBusinessClickListener passed to
 * the constructor. addBusiness and showSimilarItems change data without notifying RecyclerView, so
 * callers must notify.
 */
package com.valrotia.store.ui.adapters.curated;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.curatedlist.CuratedBusinessDetailModel;
import com.valrotia.store.network.volley.model.curatedlist.CuratedListModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.viewholder.NativeAddViewHolder;
import com.valrotia.store.ui.widget.CustomLikeButton;
import com.valrotia.store.ui.widget.CustomShareButton;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.NativeAddUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.ScreenMathUtils;
import com.valrotia.store.util.ShareUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;

public class CuratedBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Width is half the screen minus the card border margin, and height scales that width by the
     * businessListCell fast-network height value.
     */
    private int imageWidth;

    private int imageHeight;

    private ArrayList<CuratedBusinessDetailModel> business;

    // respective curated list
    private ArrayList<CuratedListModel> similarCuratedList;

    private Context context;

    /**
     * Handed to each holder at creation, so every card and the similar row report to this same
     * listener.
     */
    CuratedBusinessAdapter.CuratedBusinessClickListener businessClickListener;

    public CuratedBusinessAdapter(Context context, CuratedBusinessAdapter.CuratedBusinessClickListener listener) {
        this.context = context;
        this.businessClickListener = listener;
        business = new ArrayList<>();

        initPageWidth();
    }

    /**
     * For example, a 1080 px screen and a 16 px margin give cellWidth 540 and imageWidth 524. A
     * height value of 0.7 then gives 366.8, which the int cast cuts to 366.
     */
    void initPageWidth() {
        ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
        ComponentConfigModel config = uiConfigModel.businessListCell;
        int cellWidth = ScreenMathUtils.getScreenWidth() / 2;
        imageWidth = cellWidth - context.getResources().getDimensionPixelSize(R.dimen.card_border_margin);
        imageHeight = (int) (imageWidth * config.getFastNetwork().getHeight());
    }

    // 0: business cell, 1: similar lists row (last), 2: native ad
    public int getItemViewType(int position) {
        // The last position is the similar row only when the list is non-empty, which is also when
        // getItemCount adds that extra row. Otherwise a business with itemType 2 gets view type 0
        // and any other itemType gets an ad. For example, 5 businesses plus a similar list give a
        // count of 6: position 5 is type 1, and positions 0 to 4 follow their itemType.
        return position == getItemCount() - 1 && !StringUtils.isNullOrEmpty(similarCuratedList) ? 1 : (business.get(position).itemType == 2 ? 0 : 2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // create a new view
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.business_list_cell, parent, false);
            holder = new CuratedBusinessViewHolder(v, businessClickListener);
        } else if (viewType == 2) {

            // Each ad row gets a new ad view wrapped in a layout. NativeAddViewHolder keeps the ad
            // so that bind can refresh it.
            NativeExpressAdView add=  NativeAddUtils.getAddView(parent.getContext());

            holder=new NativeAddViewHolder(NativeAddUtils.wrapWithLinearLayout(parent.getContext(),add),add);
        } else {
            // Only view type 1, the similar-lists row, reaches this branch.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_similar_business, parent, false);

            holder = new SimilarItemViewHolder(v, businessClickListener);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CuratedBusinessViewHolder) {
            CuratedBusinessViewHolder viewHolder = (CuratedBusinessViewHolder) holder;
            // business.get(position) holds here because the extra similar row is always last,
            // after all businesses.
            CuratedBusinessDetailModel businessDetail = business.get(position);

            // Stores the id for the card's click handler, which reads it at tap time, so a
            // recycled holder reports the business it was bound to last.
            viewHolder.setBusinessId(businessDetail.getId());
            viewHolder.nameTextView.setText(businessDetail.getName());
            viewHolder.ratingBar.setRating(businessDetail.getAvgRate());
            viewHolder.reviewTextView.setText("(" + businessDetail.getReviewCount() + ")");
            viewHolder.shareButton.setShareText(ShareUtils.getShareBusinessText(businessDetail.getName(),businessDetail.getBizurl()));
            viewHolder.likeButton.setLikeCount(businessDetail.getLikes(),false);
            // Shows the card as liked whenever the like count is above zero: 3 likes show liked,
            // and 0 shows not liked.
            viewHolder.likeButton.setLike(businessDetail.getLikes() > 0 );
            // Loads the image on every bind; there is no tag check as in AddBusinessAdapter.
            ImageLoaderUtils.displayImage(viewHolder.businessImageView, businessDetail.getImage(), 1, imageWidth, imageHeight, ImageLoaderUtils.DisplayOption.BUSINESS);


        } else if(holder instanceof  SimilarItemViewHolder){
            SimilarItemViewHolder viewHolder = (SimilarItemViewHolder) holder;
            // Each bind builds a new inner adapter for the strip.
            viewHolder.bindData(similarCuratedList);
        }else if (holder instanceof NativeAddViewHolder) {
            ((NativeAddViewHolder) holder).refreshAdd();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one extra row when a similar list is present: 4 businesses and a non-empty list
        // give 5.
        return business.size() + (StringUtils.isNullOrEmpty( similarCuratedList) ? 0 : 1);
    }

    public void addBusiness(ArrayList<CuratedBusinessDetailModel> business) {
        // Appends without notifying, so the caller must call a notify method afterwards.
        this.business.addAll(business);
    }

    public void showSimilarItems(ArrayList<CuratedListModel> similarCuratedList) {
        // A null or empty list hides the similar row. The change in row count is not notified
        // here.
        this.similarCuratedList = similarCuratedList;
    }

    public interface CuratedBusinessClickListener {
        void onClickBusiness(int id);

        void onClickCurated(CuratedListModel curatedList);

        void onLogin();
    }


    public static class CuratedBusinessViewHolder extends RecyclerView.ViewHolder
    {

        ImageView businessImageView;

        TextView nameTextView;

        RatingBar ratingBar;

        TextView reviewTextView;

        CustomLikeButton likeButton;

        CustomShareButton shareButton;
        public int business_id;

        public CuratedBusinessViewHolder(View v, final CuratedBusinessClickListener businessClickListener) {
            super(v);
            businessImageView = (ImageView) v.findViewById(R.id.businessImageView);
            nameTextView = (TextView) v.findViewById(R.id.nameTextView);
            ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
            reviewTextView = (TextView) v.findViewById(R.id.reviewTextView);
            likeButton=(CustomLikeButton)v.findViewById(R.id.likeButton);
            shareButton=(CustomShareButton)v.findViewById(R.id.shareButton);
            // The listener is captured when the holder is built, while business_id is read at
            // click time.
            v.findViewById(R.id.cardContainer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    businessClickListener.onClickBusiness(business_id);
                }
            });
        }

        public void setBusinessId(int id) {
            this.business_id=id;
        }
    }


    public static class SimilarItemViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        private CuratedListAdapter similarBusinessAdapter;
        CuratedBusinessClickListener listener;

        public SimilarItemViewHolder(View v, CuratedBusinessClickListener listener) {
            super(v);
            this.listener = listener;
            recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
            TextView titleTextView = (TextView) v.findViewById(R.id.titleTextView);
            // The title text is fixed in code rather than taken from resources.
            titleTextView.setText("Similar Business List");

            // Sets up a horizontal strip inside the vertical list. Nested scrolling is off, so the
            // strip does not share scroll events with a nested-scrolling parent.
            recyclerView.setLayoutManager(new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setNestedScrollingEnabled(false);
        }
        public void bindData(ArrayList<CuratedListModel> similarCuratedList) {
            // The callback reads similarBusinessAdapter when clicked, so it uses whichever inner
            // adapter was bound last. LOGIN clicks call onLogin, and every other Click value opens
            // the curated list at pos.
            similarBusinessAdapter = new CuratedListAdapter(itemView.getContext(),true, new CuratedListAdapter.OnCuratedListClickListener() {
                @Override
                public void onCuratedListClick(int pos, CuratedListAdapter.Click click) {
                    if(listener!=null)
                    {
                        CuratedListModel model=similarBusinessAdapter.get(pos);
                        switch (click)
                        {
                            case LOGIN:
                                listener.onLogin();
                                break;
                            default:
                                listener.onClickCurated(model);
                                break;
                        }

                    }
                }
            });
            // Data is added before the adapter is attached to the RecyclerView, so no notify call
            // is needed.
            similarBusinessAdapter.addAll(similarCuratedList);
            recyclerView.setAdapter(similarBusinessAdapter);
        }

    }

}
