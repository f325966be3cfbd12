/*
 * Carries one product tile: ids, SKU name, link, prices kept as strings, discount percentage and
 * image. The Parcel constructor and writeToParcel share one fixed order of nine fields. getProduct
 * turns an instance into a Google Analytics ecommerce Product.
 */
package com.valrotia.store.network.volley.model.discover.popularproduct;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.analytics.ecommerce.Product;

public class PopularProductSubComponentValueModel implements Parcelable {

    public String type;
    public int ProductId;
    public int ItemId;
    public String SkuName;
    public String Url;
    /**
     * Prices are held as strings and parcelled unchanged, so any arithmetic on them needs parsing
     * first.
     */
    public String SellingPrice;
    public String MarketPrice;
    public int DisPercentage;
    public String Image;

    public PopularProductSubComponentValueModel() {
    }

    /**
     * Reads a string, two ints, four strings, an int and a string, exactly as writeToParcel writes
     * them. Any change must touch both methods at the same position.
     */
    protected PopularProductSubComponentValueModel(Parcel in) {
        type = in.readString();
        ProductId = in.readInt();
        ItemId = in.readInt();
        SkuName = in.readString();
        Url = in.readString();
        SellingPrice = in.readString();
        MarketPrice = in.readString();
        DisPercentage = in.readInt();
        Image = in.readString();
    }

    public static final Creator<PopularProductSubComponentValueModel> CREATOR = new Creator<PopularProductSubComponentValueModel>() {
        @Override
        public PopularProductSubComponentValueModel createFromParcel(Parcel in) {
            return new PopularProductSubComponentValueModel(in);
        }

        @Override
        public PopularProductSubComponentValueModel[] newArray(int size) {
            return new PopularProductSubComponentValueModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(ProductId);
        dest.writeInt(ItemId);
        dest.writeString(SkuName);
        dest.writeString(Url);
        dest.writeString(SellingPrice);
        dest.writeString(MarketPrice);
        dest.writeInt(DisPercentage);
        dest.writeString(Image);
    }


    /**
     * Builds a new Product on each call with only the name and id set. The id comes from ItemId
     * rather than ProductId, so an ItemId of 42 gives the id "42". Prices and discount are not
     * copied over.
     */
    public Product getProduct() {
        Product product = new Product();
        product.setName(SkuName);
        product.setId(String.valueOf(ItemId));

        return product;
    }
}
