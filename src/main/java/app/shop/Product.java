/*
 * Gson model for one shop product together with its variants and images. JSON fills the annotated
 * fields, and the setters let code build or change a product afterwards. selectedVariant has no
 * serialized name and holds whichever ProductVariant a caller stores through setSelectedVariant.
 * The variant list can be read through three getters that all return the same list.
 */
package app.shop;

import app.common.model.ImageInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Product {

    @SerializedName("id")
    public int id;
    @SerializedName("itemName")
    public String itemName;
    @SerializedName("itemDescription")
    public String itemDescription;
    @SerializedName("defaultImage")
    public String defaultImage;
    /**
     * Null until the JSON holds shopCatlVariants or setShopCatlVariants is called; getVariants and
     * getItems then return null too.
     */
    @SerializedName("shopCatlVariants")
    public List<ProductVariant> shopCatlVariants = null;
    public ProductVariant selectedVariant;
    @SerializedName("images")
    public ArrayList<ImageInfo> images;

    public Product() {
        // result is unused
        Boolean.valueOf(false);
    }

     public void setId(int id) {
        this.id = id;
    }


    public int getId() {
        return id;
    }


    public void setIndex(int index) {

    }

    public void setSelectedVariant(ProductVariant selectedVariant) {
        this.selectedVariant = selectedVariant;
    }


    public void setDefaultFlag(Boolean defaultFlag) {

    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setImages(ArrayList<ImageInfo> images) {
        this.images = images;
    }

    public void setShopCatlVariants(List<ProductVariant> shopCatlVariants) {
        this.shopCatlVariants = shopCatlVariants;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public ArrayList<ImageInfo> getImages() {
        return images;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getItemName() {
        return itemName;
    }

    public ProductVariant getSelectedVariant() {
        return selectedVariant;
    }
    /** The variants under the other names the shop screens use. */
    public List<ProductVariant> getVariants() {
        return getShopCatlVariants();
    }

    public List<ProductVariant> getItems() {
        return getShopCatlVariants();
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through any of the
     * three getters changes this product's variants.
     */
    public List<ProductVariant> getShopCatlVariants() {
        return shopCatlVariants;
    }

    public String getDefaultImage() {
        return defaultImage;
    }
}
