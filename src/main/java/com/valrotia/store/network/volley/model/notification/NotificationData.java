/*
 * Body of the notifications reply, grouping cart, order and promotional notification lists with a
 * paging cursor, a total and a date. Gson maps totalnotifications through its annotation and the
 * other fields by their own names. None of these fields carries @Expose, unlike the login and
 * order models.
 */
package com.valrotia.store.network.volley.model.notification;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.ui.model.CartNotificationModel;
import com.valrotia.store.ui.model.OrderNotificationModel;
import com.valrotia.store.ui.model.PromoNotificationModel;

import java.util.ArrayList;

public class NotificationData
{
    /**
     * Cursor for the next page, returned exactly as received.
     */
    private String nextCursorMark;
    /**
     * The total is kept as text rather than a number, so callers must parse it themselves.
     */
    @SerializedName("totalnotifications")
    private String totalNotifications;
    private String date;
    /**
     * Each of the three lists is null when its key is absent.
     */
    private ArrayList<CartNotificationModel> cartNotification;
    private ArrayList<OrderNotificationModel> orderHistoryDetails;
    private ArrayList<PromoNotificationModel> userNotification;

    public String getNextCursorMark() {
        return nextCursorMark;
    }

    public String getTotalNotifications()
    {
        return totalNotifications;
    }

    public String getDate()
    {
        return date;
    }

    public ArrayList<CartNotificationModel> getCartNotification()
    {
        return cartNotification;
    }

    public ArrayList<OrderNotificationModel> getOrderHistoryDetails()
    {
        return orderHistoryDetails;
    }

    public ArrayList<PromoNotificationModel> getUserNotification()
    {
        return userNotification;
    }
}//class end
