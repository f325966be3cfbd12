/*
 * Profile of the signed-in user as sent inside the login reply, covering identity, contact,
 * counters and verification flags. Gson fills the fields from lowercase JSON keys, while the
 * getters expose them under camel-cased names, so getEmailStatus reads emailstatus. Being
 * Serializable, it can be stored or passed as one object.
 */
package com.valrotia.store.network.volley.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDetail implements Serializable
{
    @Expose
    @SerializedName("userid")
    private int userid;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Both counters are ints and default to 0 when their key is absent.
     */
    @Expose
    @SerializedName("alertscount")
    private int alertscount;
    @Expose
    @SerializedName("cartcount")
    private int cartcount;
    @Expose
    @SerializedName("emailid")
    private String emailid;
    @Expose
    @SerializedName("logoutid")
    private int logoutid;
    /**
     * Both status flags read false when their key is missing, which callers cannot tell apart from
     * an explicit false.
     */
    @Expose
    @SerializedName("emailstatus")
    private boolean emailstatus;
    @Expose
    @SerializedName("mobilestatus")
    private boolean mobilestatus;



    public boolean getEmailStatus()
    {
        return emailstatus;
    }

    public boolean getMobileStatus()
    {
        return mobilestatus;
    }

    public int getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public int getAlertsCount() {
        return alertscount;
    }

    public int getCartCount() {
        return cartcount;
    }

    public String getEmailId() {
        return emailid;
    }

    public int getLogoutid() {
        return logoutid;
    }
}
