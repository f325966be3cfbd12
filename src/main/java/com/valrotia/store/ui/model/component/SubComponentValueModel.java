/*
 * Carries the display fields of a sub-component: a type, three text lines, a name, product and SKU
 * ids, an image, a status, a share URL and a shareable flag. It travels through Parcels and Java
 * serialization. SubComponentDataModel fills it field by field when it builds an entry from an
 * item response. The parcel order is type, line1, productId, skuId, line2, name, line3,
 * primaryImage, productStatus, shareUrl, and then the flag as a byte. The Parcel constructor must
 * read the fields in exactly that order.
 */
package com.valrotia.store.ui.model.component;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SubComponentValueModel implements Parcelable,Serializable {

    /**
     * Only the private fields below take part in parceling. image and tag_name are left out, so a
     * copy rebuilt from a Parcel has them null, while Java serialization keeps them.
     */
    public String image;

    public String tag_name;
    private String type;
    private String productId;
    private String line1;
    private String line2;
    private String name;
    private String line3;
    private String primaryImage;
    private String productStatus;
    private String shareUrl;
    /**
     * This class has no getter or setter for the flag. Only the Parcel constructor sets it.
     */
    private boolean isShareable;
    private String skuId;

    public SubComponentValueModel() {
    }

    public SubComponentValueModel(Parcel in) {
        type = in.readString();
        line1 = in.readString();
        productId = in.readString();
        skuId = in.readString();
        line2 = in.readString();
        name=in.readString();
        line3=in.readString();
        primaryImage=in.readString();
        productStatus=in.readString();
        shareUrl=in.readString();
        // The flag is read last, matching the final writeByte in writeToParcel, and any non-zero
        // byte means true.
        isShareable = in.readByte() != 0;
    }

    public static final Creator<SubComponentValueModel> CREATOR = new Creator<SubComponentValueModel>() {
        @Override
        public SubComponentValueModel createFromParcel(Parcel in) {
            return new SubComponentValueModel(in);
        }

        @Override
        public SubComponentValueModel[] newArray(int size) {
            return new SubComponentValueModel[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLine3() {
        return line3;
    }

    public void setLine3(String line3) {
        this.line3 = line3;
    }

    public String getPrimaryImage() {
        return primaryImage;
    }

    public void setPrimaryImage(String primaryImage) {
        this.primaryImage = primaryImage;
    }

    /**
     * productStatus and shareUrl can be set here but have no getters in this class. They still go
     * into the Parcel.
     */
    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(line1);
        dest.writeString(productId);
        dest.writeString(skuId);
        dest.writeString(line2);
        dest.writeString(name);
        dest.writeString(line3);
        dest.writeString(primaryImage);
        dest.writeString(productStatus);
        dest.writeString(shareUrl);
        dest.writeByte((byte) (isShareable ? 1 : 0));
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
