/*
 * A named group of attribute pairs, read by Gson from "groupname" and "attributesdetail". It is
 * Serializable, as is each pair it holds, so the group can be passed whole.
 */
package com.valrotia.store.network.volley.model.itemdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttributesFeatures implements Serializable{
    @SerializedName("groupname")
    @Expose
    private String groupname;
    @SerializedName("attributesdetail")
    @Expose
    private List<AttributesDetail> attributesdetail = new ArrayList<AttributesDetail>();

    public String getGroupname() {
        return groupname;
    }

    public List<AttributesDetail> getAttributesdetail() {
        return attributesdetail;
    }
}
