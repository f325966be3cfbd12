/*
 * Represents one entry inside a component: an action describing where a tap leads, and a value
 * holding the entry's display lines, ids and image. It can be rebuilt from a Parcel, or built from
 * an item detail response as a link to the SKU item page. Through the Ecommerce interface it can
 * also be turned into an analytics Product. The parcel form is the action followed by the value.
 */
package com.valrotia.store.ui.model.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.analytics.ecommerce.Product;
import com.valrotia.store.enums.ITEM_STATUS;
import com.valrotia.store.network.volley.model.discover.ComponentActionModel;
import com.valrotia.store.network.volley.model.itemdetail.Detail;
import com.valrotia.store.network.volley.model.itemdetail.Image;
import com.valrotia.store.network.volley.model.itemdetail.ItemDetailResponseData;
import com.valrotia.store.ui.model.Ecommerce;
import com.valrotia.store.util.StringUtils;

import java.io.Serializable;

public class SubComponentDataModel implements Parcelable , Ecommerce,Serializable {

    private ComponentActionModel action;

    private SubComponentValueModel value;



    public SubComponentDataModel() {
    }

    public SubComponentDataModel(Parcel in) {

        action = in.readParcelable(ComponentActionModel.class.getClassLoader());
        value = in.readParcelable(SubComponentValueModel.class.getClassLoader());

    }


    // Builds a SKU sub-component from the first detail of an item response.
    public SubComponentDataModel(ItemDetailResponseData recentItem) {
        // Only the first detail is used. An empty details list throws IndexOutOfBoundsException
        // here, before any field is set.
        Detail detail = recentItem.getDetails().get(0);
        action=new ComponentActionModel();
        action.setScreen("SKU ITEM PAGE");
        action.setType("SKU");
        action.setUrl(detail.getUrl());
        value=new SubComponentValueModel();
        value.setType("NORMAL PRODUCTS");
        value.setLine1(detail.getSkuName());
        // String concatenation stores the ids as text, so an id of 42 is kept as "42".
        value.setProductId(""+detail.getItemId());
        value.setSkuId(""+detail.getSkuId());
        value.setLine2("");
        value.setName(detail.getCategory());
        // Only an in-stock item gets a price line, selling price first: price 500 with offer price
        // 450 gives "450 500". Any other status leaves line3 empty.
        if(detail.getStatus() == ITEM_STATUS.INSTOCK.getValue()){
            value.setLine3(detail.getOfferPrice() + " " + detail.getPrice());
        } else
            value.setLine3("");

        // get(0) is reached only when the StringUtils.isNullOrEmpty check passes. Otherwise
        // primaryImage stays null.
        if(!StringUtils.isNullOrEmpty(recentItem.getImages())){
            value.setPrimaryImage(recentItem.getImages().get(0).getImage());
        }

        // The same numeric status that was compared with INSTOCK above is stored here as text.
        value.setProductStatus(""+detail.getStatus());
        // The share URL is the same detail URL that the action opens.
        value.setShareUrl(detail.getUrl());
    }

    public static final Creator<SubComponentDataModel> CREATOR = new Creator<SubComponentDataModel>() {
        @Override
        public SubComponentDataModel createFromParcel(Parcel in) {
            return new SubComponentDataModel(in);
        }

        @Override
        public SubComponentDataModel[] newArray(int size) {
            return new SubComponentDataModel[size];
        }
    };

    public ComponentActionModel getAction() {
        return action;
    }


    public SubComponentValueModel getValue(){
        return value;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeParcelable(action, flags);
        dest.writeParcelable(value, flags);

    }

    @Override
    public Product getProduct() {
        // The name comes from line1 and the id from productId. A null value field throws
        // NullPointerException here. Entries built from an item response have line1 set to the SKU
        // name.
        Product product = new Product();
        product.setName(value.getLine1()) // Name or ID is required.
                .setId(value.getProductId());

        return product;
    }
}
