/*
 * One row of a business's working hours: the day and the time as text, plus an int status.
 */
package com.valrotia.store.network.volley.model.business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkingHours {

    @Expose
    @SerializedName("day")
    public String day;

    @Expose
    @SerializedName("time")
    public String time;

    /**
     * Stays 0 when the status key is absent.
     */
    @Expose
    @SerializedName("status")
    public int status;
}
