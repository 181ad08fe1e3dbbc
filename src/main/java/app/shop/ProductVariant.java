/*
 * A product variant model that Gson fills from JSON keys named in SerializedName and that Android
 * moves between components as a Parcelable. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, so both methods must change together. Adding, removing or
 * reordering a field on one side only shifts every later read into the wrong field. Most other
 * members are plain getters and setters over the public fields.
 */
package app.shop;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.order.RestaurantMenu;
import app.common.model.ImageInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductVariant implements Parcelable {

    @SerializedName("variantId")
    public int variantId;
    @SerializedName("productDetails")
    public List<ProductInfo> productDetails;
    @SerializedName("variantPrice")
    public double variantPrice;
    @SerializedName("variantName")
    public String variantName;
    public String tag;
    @SerializedName("variantDesc")
    public String variantDesc;
    @SerializedName("discountPrice")
    public double discountPrice;
    @SerializedName("status")
    public int status;
    @SerializedName("quantity")
    public int quantity;
    public ArrayList<ImageInfo> images;
    public String imageUrl;

    public int sortOrder;
    public int maxQuantity;
    /**
     * A Boolean rather than a boolean, so it can hold null. getSelected reports null as false, and
     * the parcel code encodes null, true and false as distinct bytes.
     */
    public Boolean selected = false;
    public int count = 0;
    /**
     * outlet is neither written to nor read from the parcel, so an instance rebuilt from a Parcel
     * has a null outlet until setOutlet is called.
     */
    public RestaurantMenu outlet;
    public String comment;
    public String note;
    public int stock;
    public String label;


    public ProductVariant() {
    }


    /**
     * Rebuilds an instance from a Parcel by mirroring writeToParcel step by step. The typed lists
     * are recreated through the element types' CREATOR objects, so ProductInfo and ImageInfo must
     * themselves be Parcelable.
     */
    public ProductVariant(Parcel in) {
        // 0 = null, 1 = true, any other value = false
        byte tmpSelected = in.readByte();
        selected = tmpSelected == 0 ? null : tmpSelected == 1;
        count = in.readInt();
        productDetails = in.createTypedArrayList(ProductInfo.CREATOR);
        variantPrice = in.readDouble();
        variantName = in.readString();
        discountPrice = in.readDouble();
        status = in.readInt();
        variantDesc = in.readString();
        quantity = in.readInt();
        variantId = in.readInt();

        images = in.createTypedArrayList(ImageInfo.CREATOR);
        imageUrl = in.readString();
        note = in.readString();
        comment = in.readString();
        sortOrder = in.readInt();
        stock = in.readInt();
        maxQuantity = in.readInt();
        tag = in.readString();
        label = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to unparcel instances and arrays; each instance
     * is built by the Parcel constructor.
     */
    public static final Creator<ProductVariant> CREATOR = new Creator<ProductVariant>() {
        @Override
        public ProductVariant createFromParcel(Parcel in) {
            return new ProductVariant(in);
        }

        @Override
        public ProductVariant[] newArray(int size) {
            return new ProductVariant[size];
        }
    };

    public int getMaxQuantity() {
        return maxQuantity;
    }


    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setOutlet(RestaurantMenu outlet) {
        this.outlet = outlet;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImages(ArrayList<ImageInfo> images) {
        this.images = images;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setVariantPrice(double variantPrice) {
        this.variantPrice = variantPrice;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getStock() {
        return stock;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public RestaurantMenu getOutlet() {
        return outlet;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setVariantDesc(String variantDesc) {
        this.variantDesc = variantDesc;
    }

    /**
     * No file descriptors are written to the parcel, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setVariantId(int variantId) {
        this.variantId = variantId;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getComment() {
        return comment;
    }

    public List<ProductInfo> getProductDetails() {
        return productDetails;
    }

    /**
     * Maps a null field to false without changing the field itself, so callers using this getter
     * never see null, while direct reads of selected still can.
     */
    public Boolean getSelected() {
        return selected == null ? false : selected;
    }

    public int getCount() {
        return count;
    }

    public String getVariantDesc() {
        return variantDesc;
    }

    public int getVariantId() {
        return variantId;
    }

    public String getVariantName() {
        return variantName;
    }

    public double getVariantPrice() {
        return variantPrice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for null, 1 for true and 2 for false. For example, false is written as 2, and
        // the constructor maps 2 back to false because it is neither 0 nor 1.
        dest.writeByte((byte) (selected == null ? 0 : selected ? 1 : 2));
        dest.writeInt(count);
        dest.writeTypedList(productDetails);
        dest.writeDouble(variantPrice);
        dest.writeString(variantName);
        dest.writeDouble(discountPrice);
        dest.writeInt(status);
        dest.writeString(variantDesc);
        dest.writeInt(quantity);
        dest.writeInt(variantId);

        // Writing continues in the same order as the constructor's second block, from images
        // through label, and every field up to label must stay aligned with it.
        dest.writeTypedList(images);
        dest.writeString(imageUrl);
        dest.writeString(note);
        dest.writeString(comment);
        dest.writeInt(sortOrder);
        dest.writeInt(stock);
        dest.writeInt(maxQuantity);
        dest.writeString(tag);
        dest.writeString(label);
    }
}
