package com.valrotia.store.ui.model.tag;

import java.io.Serializable;

/**
 * A category or product tile of a tag page. type is passed on to the combined search with the
 * name; param holds the product count and starting price.
 */
public class ProductModel implements Serializable {

    private String name;
    private String image;
    private String type;
    private ProductParamModel param;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public ProductParamModel getParam() {
        return param;
    }
}
