/*
 * Wraps the notification body read from the RESPONSE key; because the field lacks @Expose, Gson
 * reads it only when it is not limited to exposed fields.
 */
package com.valrotia.store.network.volley.model.notification;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class NotificationResponse extends BaseResponse
{
    @SerializedName("RESPONSE")
    private NotificationData response;

    public NotificationData getResponse()
    {
        return response;
    }

}//class end
