/*
 * Gson model for one node of a category tree, holding a type, name and icon string plus child
 * nodes of the same class.
 */
package com.valrotia.store.network.volley.model.sliderdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {

    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("CatIconLeft")
    @Expose
    private String catIconLeft;
    @Expose
    private ArrayList<Category> Category = new ArrayList<>();

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCatIconLeft() {
        return catIconLeft;
    }

    public ArrayList<Category> getCategory() {
        return Category;
    }
}
