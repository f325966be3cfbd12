/*
 * Feeds a RecyclerView with a mixed list of promo, order and cart notifications, plus an optional
 * progress row at the end. getItemViewType turns each model's type into a code (0 promo, 1 order,
 * 2 cart, 3 progress). onCreateViewHolder picks a layout from that code, and onBindViewHolder
 * casts the model to the matching subclass to fill the shared NotificationViewHolder. The list and
 * the progress flag change only through addProducts, clearProducts and enableProgressBar, and none
 * of these notify the RecyclerView.
 */
package com.valrotia.store.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.ValrotiaApplication;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.ui.model.BaseNotificationModel;
import com.valrotia.store.ui.model.CartNotificationModel;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.OrderNotificationModel;
import com.valrotia.store.ui.model.PromoNotificationModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.VisualConfigModel;
import com.valrotia.store.ui.viewholder.NotificationViewHolder;
import com.valrotia.store.ui.viewholder.ProgressViewHolder;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indices here equal adapter positions, because the progress row, when shown, comes after the
     * last notification.
     */
    private ArrayList<BaseNotificationModel> notifications = new ArrayList<>();

    /**
     * When true, one extra row is reported after the notifications and drawn as a spinner.
     */
    private boolean progressShown;

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {

        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Code 3 inflates the progress layout and code 1 the order layout. Every other code gets
        // the shared promo/cart layout, including 0, 2 and the -1 that getItemViewType returns for
        // an unrecognized type.
        return viewType == 3 ?
                new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress_bar, parent, false)) : viewType == 1 ? new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_order, parent, false))
                : new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_promo_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The progress row has nothing to bind, and every other holder here is a
        // NotificationViewHolder, so the cast below depends on onCreateViewHolder creating only
        // these two kinds.
        if (!(viewHolder instanceof ProgressViewHolder)) {


            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;

            if (notificationViewHolder.getItemViewType() == 0) {
                PromoNotificationModel notification = (PromoNotificationModel) notifications.get(position);
                notificationViewHolder.titleTextView.setText(notification.getHeader());
                notificationViewHolder.descriptionTextView.setText(notification.getText());

                // The badge is touched only when the view exists. It is set back to GONE for old
                // promos so a recycled holder does not keep the badge of an earlier row.
                if (notification.getIsNew() && notificationViewHolder.image_new != null) {
                    notificationViewHolder.image_new.setVisibility(View.VISIBLE);
                } else if (notificationViewHolder.image_new != null) {
                    notificationViewHolder.image_new.setVisibility(View.GONE);
                }

                if((StringUtils.isNullOrEmpty(notification.getImage()))) {
                    notificationViewHolder.itemImageView.setVisibility(View.GONE);
                } else {
                    notificationViewHolder.itemImageView.setVisibility(View.VISIBLE);
                    String imagePath = getBaseNotificationUrl(notification.getDisplayType());

                    VisualConfigModel visualConfigModel = PreferenceUtils.getVisualConfiguration();
                    ComponentConfigModel componentConfigModel = PreferenceUtils.getImageConfiguration().Notification_Icon;
                    ConfigValue configValue = ImageLoaderUtils.getConfigValue(componentConfigModel, visualConfigModel);

                    // The template is filled by position with image, height, quality and width, so
                    // its placeholders must come in that order; the sizes come from the
                    // Notification_Icon settings resolved against the visual configuration.
                    ImageLoaderUtils.loadImage(String.format(imagePath, notification.getImage(), configValue.getHeight(), configValue.getQuality(), configValue.getWidth()), notificationViewHolder.itemImageView, ImageLoaderUtils.DisplayOption.DEFAULT);
                }

                if (notification.getDisplayType().equalsIgnoreCase("Sku")) {
                    // An impression is recorded on every bind of a Sku promo, so scrolling the
                    // same row back into view records it again.
                    AnalyticsHelper.measureImpression(notification.getProduct(), "Notification Promo", FRAGMENTS.NOTIFICATION.name(),1);

                }
            } else if (notificationViewHolder.getItemViewType() == 1) {
                OrderNotificationModel notification = (OrderNotificationModel) notifications.get(position);
                notificationViewHolder.titleTextView.setText("Order Update");

                String strThatDay = notification.getCreatedDate();
                // Only the date part is read, so the parsed Date is midnight of that day in the
                // default time zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date d = formatter.parse(strThatDay);
                    Calendar thatDay = Calendar.getInstance();
                    Calendar today = Calendar.getInstance();
                    thatDay.setTime(d);
                    // Integer division truncates to whole days: created two days earlier and
                    // viewed at noon gives 2.5 days of milliseconds, shown as 2; anything created
                    // today gives 0.
                    long days = (today.getTimeInMillis() - thatDay.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                    if (days == 0) {
                        notificationViewHolder.timeTextView.setText("Today");
                    } else {
                        notificationViewHolder.timeTextView.setText(days+" days ago");
                    }
                } catch (Exception e) {
                    // A missing or unparsable date ends up here and leaves the time label blank
                    // instead of failing the bind.
                    LogUtils.LOGE("Notification_Adapter : ", e.getLocalizedMessage());
                    notificationViewHolder.timeTextView.setText("");
                }

                notificationViewHolder.descriptionTextView.setText(notification.getTrackText());
                notificationViewHolder.orderIdTextView.setText(notification.getOrderId());
                // The quantity is passed twice, once to choose the plural form and once as the
                // number in the text.
                notificationViewHolder.orderQuantityTextView.setText(ValrotiaApplication.mAppContext.getResources().getQuantityString(R.plurals.order_quantity, notification.getQuantity(), notification.getQuantity()));
                notificationViewHolder.itemImageView.setImageResource(R.drawable.img_order);

            } else if (notificationViewHolder.getItemViewType() == 2) {

                CartNotificationModel cartNotificationModel = (CartNotificationModel) notifications.get(position);
                notificationViewHolder.titleTextView.setText(cartNotificationModel.getHeader());
                notificationViewHolder.descriptionTextView.setText(cartNotificationModel.getText());
                notificationViewHolder.itemImageView.setImageResource(R.drawable.img_cart);

            }

            // The label and left icon depend only on the type; a type outside the three known ones
            // gives a null label and icon id -1.
            notificationViewHolder.buttonTextView.setText(getButtonText(notifications.get(position).getType()));

            notificationViewHolder.buttonTextView.setCompoundDrawablesWithIntrinsicBounds(getButtonIcon(notifications.get(position).getType()), 0, 0, 0);

            // A fresh listener replaces the one the recycled holder carried; the position
            // forwarded is the one the holder supplies at click time, not this bind's argument.
            notificationViewHolder.setClickListener(new NotificationViewHolder.NotificationClickListener() {

                @Override
                public void onClick(View v, int position, NotificationViewHolder.Clicked clicked) {
                    if (mListener != null)

                        mListener.onClick(v, position, clicked);
                }
            });
        }


    }

    /**
     * The display types Sku, Product, Business, Tag, Isearch and Cat use the general CDN image
     * URL; any other type keeps the notification-specific formatted URL.
     */
    private String getBaseNotificationUrl(String imageType) {
        String url = NetworkConstants.CDN_NOTIFICATION_FORMATTED_URL;
        switch (imageType) {
            case "Sku":
            case "Product":
                url = NetworkConstants.CDN_IMAGE_URL;
                break;
            case "Business":
                url = NetworkConstants.CDN_IMAGE_URL;
                break;
            case "Tag":
                url = NetworkConstants.CDN_IMAGE_URL;
                break;
            case "Isearch":
                url = NetworkConstants.CDN_IMAGE_URL;
                break;
            case "Cat":
                url = NetworkConstants.CDN_IMAGE_URL;
                break;
        }
        return url;
    }

    @Override
    public int getItemCount() {
        int size = notifications.size();
        return size + (progressShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the progress row: with 5 notifications and the flag on,
        // getItemCount is 6, position 5 returns 3, and positions 0 to 4 are looked up in the list.
        if (progressShown && position >= getItemCount() - 1)
            return 3;

        BaseNotificationModel model = notifications.get(position);
        return model.getType() == BaseNotificationModel.Type.PROMO ? 0 : model.getType() == BaseNotificationModel.Type.ORDER ? 1 : model.getType() == BaseNotificationModel.Type.CART ? 2 : -1;
    }

    public interface OnItemClickListener{
        void onClick(View view, int position, NotificationViewHolder.Clicked clicked);

    }

    /**
     * Appends to the end; the caller must notify the adapter for the rows to appear.
     */
    public void addProducts(ArrayList<BaseNotificationModel> products) {
        notifications.addAll(products);
    }

    public void clearProducts() {
        notifications.clear();
    }

    public BaseNotificationModel getItem(int position) {
        return notifications.get(position);
    }

    /**
     * Only sets the flag; the row appears or disappears once the adapter is notified.
     */
    public void enableProgressBar(boolean enable) {
        progressShown = enable;
    }

    private String getButtonText(BaseNotificationModel.Type type) {
        return type == BaseNotificationModel.Type.ORDER ? "View Order" : type == BaseNotificationModel.Type.PROMO ? "Share" : type == BaseNotificationModel.Type.CART ? "Checkout" : null;
    }

    private int getButtonIcon(BaseNotificationModel.Type type) {
        return type == BaseNotificationModel.Type.ORDER ? R.drawable.ic_long_right_arrow_dark_48dp : type == BaseNotificationModel.Type.PROMO ? R.drawable.ic_share_white_48dp : type == BaseNotificationModel.Type.CART ? R.drawable.ic_chevron_right_dark_48dp : -1;
    }
}
