/*
 * Lists a user's saved businesses, one row each with name, address, an optional phone number and a
 * photo. The adapter passes its BizClickListener to every holder when the holder is created. A row
 * tap reports the business id of whatever item was last bound to that holder, and a tap on the
 * phone area opens the dialer. appendItemList adds a further page to the list in place, and the
 * caller must notify the RecyclerView afterwards.
 */
package com.valrotia.store.ui.adapters.account;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.userbusiness.UserSaveBizList;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserBizAdapter extends RecyclerView.Adapter<UserBizAdapter.MyViewHolder>
{

    private List<UserSaveBizList> userSaveBizLists;
    /**
     * Handed to each holder in onCreateViewHolder, so replacing this field later does not affect
     * holders already created.
     */
    BizClickListener clickListener;
    public UserBizAdapter(List<UserSaveBizList> userSaveBizLists,BizClickListener clickListener )
    {
        this.userSaveBizLists = userSaveBizLists;
        this.clickListener = clickListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType )
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_business_list_item_layout,parent,false);
        return new MyViewHolder(view,clickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        holder.bindData(userSaveBizLists.get(position));
    }
    @Override
    public int getItemCount()
    {
        return userSaveBizLists.size();
    }

    public void appendItemList(List<UserSaveBizList> userLikes)
    {
        // A null list is replaced by a new empty one. Otherwise the page is appended to the same
        // list object the caller passed in, so that caller's list grows too.
        if(userSaveBizLists==null) userSaveBizLists=new ArrayList<>();
        userSaveBizLists.addAll(userLikes);
    }

    public interface BizClickListener
    {
        void onBusinessClick(int id);
    }
    static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private final ImageView imageView;
        private final TextView text_business_name;
        private final TextView text_business_address;
        private final View layout_business_contact;
        private final TextView text_business_contact_no;
        /**
         * Business-search image settings, read once per holder.
         */
        private ComponentConfigModel config;
        /**
         * The last item bound to this holder. The row and dial handlers read it when tapped, so
         * they act on the current item rather than on the one present when the holder was built.
         */
        private UserSaveBizList detail ;


        public MyViewHolder(View itemView, final BizClickListener clickListener)
        {
            super(itemView);
            // The listener is set once in the constructor rather than on every bind, and it reads
            // detail at tap time.
            itemView.findViewById(R.id.layout_rv_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onBusinessClick(detail.getBusinessid());
                }
            });
            imageView =(ImageView) itemView.findViewById(R.id.image_business);
            text_business_name=(TextView)itemView.findViewById(R.id.text_business_name);
            text_business_address=(TextView)itemView.findViewById(R.id.text_business_address);
            layout_business_contact = itemView.findViewById(R.id.layout_business_contact);
            text_business_contact_no=(TextView)itemView.findViewById(R.id.text_business_contact_no);
            config = PreferenceUtils.getImageConfiguration().businessSearchItem;
        }
        public void bindData(UserSaveBizList userSaveBiz)
        {
            detail = userSaveBiz;
            text_business_name.setText(userSaveBiz.getBusinessname());
            text_business_address.setText(userSaveBiz.getAddress1());
            // Both branches set visibility because holders are recycled; without the GONE branch,
            // a row with no phone could show the previous item's number. For example, a null or
            // empty phone hides the contact area.
            if(!StringUtils.isNullOrEmpty(userSaveBiz.getPhone()))
            {
                layout_business_contact.setVisibility(View.VISIBLE);
                text_business_contact_no.setText(userSaveBiz.getPhone());
                // The holder itself handles this click and dispatches on the view id in onClick.
                layout_business_contact.setOnClickListener(this);
            }else
            {
                layout_business_contact.setVisibility(View.GONE);
            }

            ImageLoaderUtils.displayImage(imageView, userSaveBiz.getPhoto(), 1, config);

        }
        @Override
        public void onClick(View view)
        {
            // Switching on the id lets more clickable views share this one handler; the contact
            // area is the only case handled.
            switch (view.getId())
            {
                case R.id.layout_business_contact :
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in,
                    // without placing the call.
                    intent.setData(Uri.parse("tel:" + detail.getPhone()));
                    itemView.getContext().startActivity(intent);
                    break;
            }
        }
    }
}
