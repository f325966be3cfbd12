/*
 * Shows a user's reviews mixed with native ad slots in one RecyclerView. getItemViewType maps
 * itemType 4 to view type 2, which creates an ad holder that is refreshed on every bind. Every
 * other item maps to view type 1, a review row filled from the item's business, rating and date.
 * Tapping a business name passes that business id to the BusinessWidgetClickListener.
 * helpfulResponseListener writes new helpful counts and flags into a model, redraws that row, and
 * forwards login requests to the same widget listener.
 */
package com.valrotia.store.ui.adapters.account;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsSubComponentValueModel;
import com.valrotia.store.ui.viewholder.NativeAddViewHolder;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.view.HelpButtonResponseListener;
import com.valrotia.store.util.NativeAddUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private List<HelpfulReviewsSubComponentValueModel> businessReviews;
    private final BusinessWidgetClickListener businessWidgetListener;
    private final String userId;
    public UserReviewAdapter(List<HelpfulReviewsSubComponentValueModel> businessReviews,  final BusinessWidgetClickListener businessWidgetListener, String userId)
    {
        this.businessReviews = businessReviews;
        this.businessWidgetListener = businessWidgetListener;
        this.userId=userId;
    }
    @Override
    public int getItemViewType(int position)
    {
        // item type 4 is an ad slot
        return businessReviews.get(position).itemType == 4 ? 2 : 1;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;
        if (2 == viewType)
        {
            NativeExpressAdView adView = NativeAddUtils.getAddView(parent.getContext());
            // The ad view is wrapped in a LinearLayout to form the row, and it is also passed to
            // the holder on its own so the holder can refresh it.
            holder = new NativeAddViewHolder(NativeAddUtils.wrapWithLinearLayout(parent.getContext(), adView), adView);
        }
        else
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_user_review_layout,parent,false);
            holder= new MyViewHolder(view,businessWidgetListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The holder kind is checked with instanceof rather than by view type. This matches
        // because onCreateViewHolder builds MyViewHolder for type 1 and NativeAddViewHolder for
        // type 2.
        boolean isStory=holder instanceof MyViewHolder;
        if (isStory)
           ((MyViewHolder) holder).bindData(businessReviews.get(position));
        else
           ((NativeAddViewHolder) holder).refreshAdd();
    }
    @Override
    public int getItemCount()
    {
        return businessReviews.size();
    }

    /*
    * Update review list */
    public void appendItemList(List<HelpfulReviewsSubComponentValueModel> businessReviews)
    {
        // A null list is replaced by an empty one; otherwise the page is appended in place and the
        // caller must notify the RecyclerView.
        if(this.businessReviews==null) this.businessReviews=new ArrayList<>();
        this.businessReviews.addAll(businessReviews);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private final TextView text_business_name;
        private final RatingBar rating_bar;
        private final TextView text_review_message;
        private HelpfulReviewsSubComponentValueModel model;
        /**
         * Each holder gets the adapter's final listener, so every holder shares one instance.
         */
        BusinessWidgetClickListener widgetClickListener;
        public MyViewHolder(View itemView,BusinessWidgetClickListener widgetClickListener)
        {
            super(itemView);
            this.widgetClickListener=widgetClickListener;
            text_business_name=(TextView)itemView.findViewById(R.id.text_business_name);
            rating_bar=(RatingBar)itemView.findViewById(R.id.rating_bar);
            text_review_message=(TextView)itemView.findViewById(R.id.text_review_message);
        }

        public void bindData(HelpfulReviewsSubComponentValueModel model)
        {
            this.model=model;
            // Each part is filled when its data is present and cleared otherwise. The name listener
            // is attached only when business data exists, which onClick relies on.
            if(model.business!=null)
            {
                text_business_name.setText(model.business.name);
                text_business_name.setOnClickListener(this);
            }
            else
            {
                text_business_name.setText("");
                text_business_name.setOnClickListener(null);
            }
            // For example, a null review_rating gives a rating of 0 and an empty message, so a
            // recycled row shows nothing from its previous review.
            if(model.review_rating!=null)
            {
                rating_bar.setRating(model.review_rating.avg_rating);
                text_review_message.setText(model.review_rating.message);
            }
            else
            {
                rating_bar.setRating(0);
                text_review_message.setText("");
            }
            // For example, a date_time of "yesterday" gives "on yesterday", and null or empty
            // clears the text. The view is looked up on every bind rather than stored in a field.
            if(!StringUtils.isNullOrEmpty(model.date_time))
            {
                ((TextView)itemView.findViewById(R.id.text_review_time)).setText("on "+model.date_time);
            }
            else
            {
                ((TextView)itemView.findViewById(R.id.text_review_time)).setText("");
            }
        }
        @Override
        public void onClick(View view)
        {
            // Dispatching on the id lets more clickable views share this handler; only the
            // business name is handled.
            switch (view.getId())
            {
                case R.id.text_business_name:
                    widgetClickListener.onBusinessClick(model.business.id);
                    break;
            }
        }




    }

    /*
    * Help listener for user Review page*/
    private HelpButtonResponseListener helpfulResponseListener = new HelpButtonResponseListener()
    {
        @Override
        public void onLoginClick()
        {
            // Login requests go straight to the adapter's widget listener.
            businessWidgetListener.onLoginClick();
        }

        @Override
        public void onStatusChange(final HelpfulReviewsSubComponentValueModel model, int helpFulls, int unHelpFulls, boolean isHelpFull, boolean isUnHelpFull, int position)
        {
            // Flags are stored as ints; for example, isHelpFull true and isUnHelpFull false give
            // is_helpful 1 and is_unhelpful 0. The counts replace the previous values rather than
            // adding to them.
            model.is_helpful = isHelpFull ? 1 : 0;
            model.is_unhelpful = isUnHelpFull ? 1 : 0;
            model.helpful_count = helpFulls;
            model.un_helpful_count = unHelpFulls;
            // Only the row at the given position is rebound, so the caller must pass the index
            // that matches the changed model.
            notifyItemChanged(position);
        }
    };



}
