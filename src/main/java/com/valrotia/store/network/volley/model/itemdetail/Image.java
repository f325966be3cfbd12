/*
 * Wraps one image string that Gson reads from the key "image".
 */
package com.valrotia.store.network.volley.model.itemdetail;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Image implements Serializable{

    @Expose
    private String image;

    public String getImage() {
        return image;
    }
}
