/*
 * Gson model of one outlet's menu. Catalogue categories hold FoodItems, each FoodItem holds AddOns
 * and VariantGroups of Variants, and a separate best-seller list sits beside the outlet's name,
 * district, hours and delivery and pickup flags. All six types are Parcelable, so a whole menu
 * tree can travel between components, including inside a DeliveryAddress. Each writeToParcel
 * writes its nested lists first and then its scalars, in the order its Parcel constructor reads
 * them. Nested lists go through writeTypedList and createTypedArrayList with the element type's
 * CREATOR.
 */
package app.data.order;

import android.os.Parcel;
import android.os.Parcelable;

import app.navigation.SectionType;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestaurantMenu implements Parcelable {
    @SerializedName("foodCatalogueCategories")
    public List<RestaurantMenu.FoodCategory> categories;

    @SerializedName("imagePath")
    public String imagePath;

    @SerializedName("headerImagePath")
    public String headerImagePath;

    @SerializedName("distId")
    public int distId;

    @SerializedName("distName")
    public String distName;

    @SerializedName("minOrderQuantity")
    public int minOrderQuantity;

    /**
     * Primitive, so a missing key leaves it false, unlike the boxed flags on FoodItem and
     * RestaurantList.Outlet. It is parceled as 1 or 0.
     */
    @SerializedName("deliveryFlag")
    public boolean deliveryFlag;

    @SerializedName("pickupFlag")
    public boolean pickupFlag;

    @SerializedName("outletName")
    public String outletName;

    @SerializedName("outletId")
    public int outletId;

    /**
     * Boxed tri-state. Null survives parceling as byte 0 and comes back as null.
     */
    @SerializedName("openOrNot")
    public Boolean openOrNot;

    /**
     * Gson matches this key character for character, so changing the string leaves bestSellers
     * null for the same payload.
     */
    @SerializedName("foodCatalougeBestSeller")
    public List<RestaurantMenu.FoodItem> bestSellers;

    @SerializedName("openTime")
    public String openTime;

    @SerializedName("closeTime")
    public String closeTime;

    /**
     * A primitive flag held apart from the boxed openOrNot; isOutletOpenFlag and getOpenOrNot
     * report them separately.
     */
    @SerializedName("outletOpenFlag")
    public boolean outletOpenFlag;

    /**
     * Leaves every field at its Java default: null lists and strings, zero numbers, false
     * primitive flags and a null openOrNot.
     */
    public RestaurantMenu() {}

    public RestaurantMenu(Parcel parcel) {
        categories = parcel.createTypedArrayList(RestaurantMenu.FoodCategory.CREATOR);
        // Best sellers are parceled apart from the categories. An item that appears in both lists
        // is written twice and comes back as two separate objects.
        bestSellers = parcel.createTypedArrayList(RestaurantMenu.FoodItem.CREATOR);
        imagePath = parcel.readString();
        headerImagePath = parcel.readString();
        distId = parcel.readInt();
        distName = parcel.readString();
        minOrderQuantity = parcel.readInt();
        // A plain boolean is written as 1 or 0 and read back as true for any non-zero byte.
        deliveryFlag = parcel.readByte() != 0;
        pickupFlag = parcel.readByte() != 0;
        outletName = parcel.readString();
        outletId = parcel.readInt();
        byte tmpOpenOrNot = parcel.readByte();
        // For example, openOrNot false is written as 2, which is non-zero but not 1, so it reads
        // back false; null is written as 0 and reads back null.
        openOrNot = tmpOpenOrNot == 0 ? null : tmpOpenOrNot == 1;
        openTime = parcel.readString();
        closeTime = parcel.readString();
        outletOpenFlag = parcel.readByte() != 0;
    }

    public List<RestaurantMenu.FoodCategory> getCategories() {
        return categories;
    }

    public List<RestaurantMenu.FoodItem> getBestSellers() {
        return bestSellers;
    }

    public String getHeaderImagePath() {
        return headerImagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Can return null, both from JSON with no openOrNot key and after a parcel holding byte 0.
     */
    public Boolean getOpenOrNot() {
        return openOrNot;
    }

    public void setOutletId(int outletId) {
        this.outletId = outletId;
    }

    public String getCloseTime() {
        // A null closing time reads as NA, the same rule RestaurantList.Outlet.getCloseTime uses.
        return closeTime == null ? "NA":closeTime;
    }

    public void setOpenOrNot(Boolean openOrNot) {
        this.openOrNot = openOrNot;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }

    public void setDeliveryFlag(boolean deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    public String getDistName() {
        return distName;
    }

    public boolean isOutletOpenFlag() {
        return outletOpenFlag;
    }


    public int getOutletId() {
        return outletId;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public boolean isDeliveryFlag() {
        return deliveryFlag;
    }

    /**
     * isPickupEnabled returns the same field as isPickupFlag. isAddAddressEnabled returns
     * deliveryFlag, so it is true exactly when isDeliveryFlag is.
     */
    public boolean isPickupEnabled() {
        return pickupFlag;
    }

    public boolean isAddAddressEnabled() {
        return deliveryFlag;
    }

    public boolean isPickupFlag() {
        return pickupFlag;
    }

    public String getOutletName() {
        // Never null: a missing name becomes the empty string, and getName passes that on.
        return outletName != null ? outletName : "";
    }

    /** The menu's best sellers (the items outside the categories). */
    public List<RestaurantMenu.FoodItem> getFoodItems() {
        return getBestSellers();
    }

    /** The pickup outlet's name and district, as the cart screens show a pickup address. */
    public String getName() {
        return getOutletName();
    }

    /**
     * Returns distName unchanged, so unlike getName it can be null.
     */
    public String getAddress() {
        return getDistName();
    }

    public void setPickupFlag(boolean pickupFlag) {
        this.pickupFlag = pickupFlag;
    }

    @Override
    public String toString() {
        // The labels are lower-cased key names rather than field names; for example
        // foodcataloguecategories is categories and foodcatalougebestseller is bestSellers.
        return "MenuListRestaurantPojo{" +
                "foodcataloguecategories=" + categories +
                ", foodcatalougebestseller=" + bestSellers +
                ", imagepath='" + imagePath + '\'' +
                ", headerimagepath='" + headerImagePath + '\'' +
                ", distid=" + distId +
                ", distname='" + distName + '\'' +
                ", minorderquantity=" + minOrderQuantity +
                ", deliveryflag=" + deliveryFlag +
                ", pickupflag=" + pickupFlag +
                ", outletname='" + outletName + '\'' +
                ", outletid=" + outletId +
                ", closeTime='" + closeTime + '\'' +
                ", openOrNot=" + openOrNot +
                ", openTime='" + openTime + '\'' +
                ", outletOpenFlag=" + outletOpenFlag +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list element writes itself through its own writeToParcel, so this one call carries
        // every category, item, add-on and variant.
        dest.writeTypedList(categories);
        dest.writeTypedList(bestSellers);
        dest.writeString(imagePath);
        dest.writeString(headerImagePath);
        dest.writeInt(distId);
        dest.writeString(distName);
        dest.writeInt(minOrderQuantity);
        dest.writeByte((byte) (deliveryFlag ? 1 : 0));
        dest.writeByte((byte) (pickupFlag ? 1 : 0));
        dest.writeString(outletName);
        dest.writeInt(outletId);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (openOrNot == null ? 0 : openOrNot ? 1 : 2));
        dest.writeString(openTime);
        dest.writeString(closeTime);
        dest.writeByte((byte) (outletOpenFlag ? 1 : 0));
    }

    public static final Creator<RestaurantMenu> CREATOR = new Creator<RestaurantMenu>() {
        @Override
        public RestaurantMenu createFromParcel(Parcel in) {
            return new RestaurantMenu(in);
        }

        @Override
        public RestaurantMenu[] newArray(int size) {
            return new RestaurantMenu[size];
        }
    };

    /**
     * One option of a VariantGroup with its own price. variantGroup holds the group's id as an
     * int, and the JSON key v fills sequence.
     */
    public static class Variant implements Parcelable {
        @SerializedName("price")
        public double price;

        @SerializedName("v")
        public int sequence;

        @SerializedName("variantGroup")
        public int variantGroup;

        @SerializedName("name")
        public String name;

        @SerializedName("id")
        public int id;

        /**
         * These start false but can become null: a parcel byte of 0 produces null, and a setter
         * accepts null.
         */
        public Boolean available = false;
        public Boolean defaultVariant = false;

        public Variant(){}

        public void setPrice(double price) {
            this.price = price;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAvailable(Boolean available) {
            this.available = available;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setVariantGroup(int variantGroup) {
            this.variantGroup = variantGroup;
        }

        public void setDefaultVariant(Boolean defaultVariant) {
            this.defaultVariant = defaultVariant;
        }

        public double getPrice() {
            return price;
        }

        public int getId() {
            return id;
        }

        public Boolean getAvailable() {
            // Turns null into false and stores it, so reading has a side effect. For example,
            // after a parcel brings available back as null, one call here makes the next
            // writeToParcel write 2 instead of 0.
            if (available == null) {
                available = false;
            }
            return available;
        }

        public int getVariantGroup() {
            return variantGroup;
        }

        public Boolean getDefaultVariant() {
            // Unlike getAvailable, this returns a null flag unchanged.
            return defaultVariant;
        }

        /**
         * Reads sequence, price, variantGroup, name, id and then the two flag bytes, the order
         * writeToParcel uses; a 0 byte gives null and a 2 gives false.
         */
        public Variant(Parcel in) {
            sequence = in.readInt();
            price = in.readDouble();
            variantGroup = in.readInt();
            name = in.readString();
            id = in.readInt();
            byte tmpAvailable = in.readByte();
            available = tmpAvailable == 0 ? null : tmpAvailable == 1;
            byte tmpDefaultVariant = in.readByte();
            defaultVariant = tmpDefaultVariant == 0 ? null : tmpDefaultVariant == 1;
        }

        public static final Creator<Variant> CREATOR = new Creator<Variant>() {
            @Override
            public Variant createFromParcel(Parcel in) {
                return new Variant(in);
            }

            @Override
            public Variant[] newArray(int size) {
                return new Variant[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(sequence);
            dest.writeDouble(price);
            dest.writeInt(variantGroup);
            dest.writeString(name);
            dest.writeInt(id);
            // 0 = null, 1 = true, 2 = false
            dest.writeByte((byte) (available == null ? 0 : available ? 1 : 2));
            dest.writeByte((byte) (defaultVariant == null ? 0 : defaultVariant ? 1 : 2));
        }
    }

    /**
     * An optional extra for a FoodItem with its own price and a description taken from the key
     * desc. Its parcel layout matches Variant's, with description in place of variantGroup.
     */
    public static class AddOn implements Parcelable {
        @SerializedName("desc")
        public String description;

        @SerializedName("price")
        public double price;

        @SerializedName("v")
        public int sequence;

        @SerializedName("name")
        public String name;

        @SerializedName("id")
        public int id;

        /**
         * Follows the same null rules as Variant's flags: they start false, but a 0 byte in a
         * parcel or a null passed to a setter leaves null.
         */
        public Boolean available = false;

        public Boolean defaultAddOn = false;

        public AddOn() {
            // default ctor
        }

        public void setPrice(double price) {
            this.price = price;
        }


        public void setId(int id) {
            this.id = id;
        }

        public void setAvailable(Boolean available) {
            this.available = available;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public void setDefaultAddOn(Boolean defaultAddOn) {
            this.defaultAddOn = defaultAddOn;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public int getId() {
            return id;
        }

        public Boolean getAvailable() {
            // Stores false in place of null, so the next parcel writes 2 for this flag;
            // getDefaultAddOn returns a null flag unchanged.
            if (available == null) {
                available = false;
            }
            return available;
        }

        public Boolean getDefaultAddOn() {
            return defaultAddOn;
        }

        /**
         * Reads sequence, price, description, name, id, available and defaultAddOn, the order
         * writeToParcel writes them.
         */
        public AddOn(Parcel in) {
            sequence = in.readInt();
            price = in.readDouble();
            description = in.readString();
            name = in.readString();
            id = in.readInt();
            byte tmpAvailable = in.readByte();
            available = tmpAvailable == 0 ? null : tmpAvailable == 1;
            byte tmpDefaultAddOn = in.readByte();
            defaultAddOn = tmpDefaultAddOn == 0 ? null : tmpDefaultAddOn == 1;
        }

        public static final Creator<AddOn> CREATOR = new Creator<AddOn>() {
            @Override
            public AddOn createFromParcel(Parcel in) {
                return new AddOn(in);
            }

            @Override
            public AddOn[] newArray(int size) {
                return new AddOn[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(sequence);
            dest.writeDouble(price);
            dest.writeString(description);
            dest.writeString(name);
            dest.writeInt(id);
            // 0 = null, 1 = true, 2 = false
            dest.writeByte((byte) (available == null ? 0 : available ? 1 : 2));
            dest.writeByte((byte) (defaultAddOn == null ? 0 : defaultAddOn ? 1 : 2));
        }
    }

    /**
     * One orderable menu entry with prices, quantity limits, an ordering mode, add-ons and variant
     * groups. Parceling it carries that whole subtree.
     */
    public static class FoodItem implements Parcelable {
        @SerializedName("qty")
        public int quantity;

        @SerializedName("basePrice")
        public double basePrice;

        @SerializedName("categoryId")
        public int categoryId;

        /**
         * Boxed. getFoodItem reads null as false, and a parcel round trip also turns null into
         * false.
         */
        @SerializedName("foodItem")
        public Boolean foodItem;

        @SerializedName("v")
        public int sequence;

        @SerializedName("desc")
        public String description;

        @SerializedName("name")
        public String name;

        @SerializedName("id")
        public int id;

        /**
         * A separate double beside basePrice; nothing here computes one from the other.
         */
        @SerializedName("discountPrice")
        public double discountPrice;

        @SerializedName("deliveryFlag")
        public Boolean deliveryFlag;

        @SerializedName("imagePath")
        public String imagePath;

        @SerializedName("addOns")
        public List<AddOn> addOns;

        @SerializedName("pickupFlag")
        public Boolean pickupFlag;

        @SerializedName("openOrNot")
        public Boolean openOrNot;

        @SerializedName("variantGroups")
        public List<VariantGroup> variantGroups;

        public String code;

        public int minQuantity = 0;
        public int maxQuantity = 0;
        public int packSize;
        public int priority;
        /**
         * Defaults to SectionType.NON when no value is set.
         */
        public SectionType orderMode = SectionType.NON;
        public double weight = 0.0;
        public boolean enabled;

        public FoodItem() {}

        public void setBasePrice(double basePrice) {
            this.basePrice = basePrice;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setOrderMode(SectionType orderMode) {
            this.orderMode = orderMode;
        }

        public void setDeliveryFlag(Boolean deliveryFlag) {
            this.deliveryFlag = deliveryFlag;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setAddOns(List<AddOn> addOns) {
            this.addOns = addOns;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public List<AddOn> getAddOns() {
            return addOns;
        }


        public double getBasePrice() {
            return basePrice;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public void setMaxQuantity(int maxQuantity) {
            this.maxQuantity = maxQuantity;
        }

        public void setFoodItem(Boolean foodItem) {
            this.foodItem = foodItem;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setVariantGroups(List<VariantGroup> variantGroups) {
            this.variantGroups = variantGroups;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOpenOrNot(Boolean openOrNot) {
            this.openOrNot = openOrNot;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getWeight() {
            return weight;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setPickupFlag(Boolean pickupFlag) {
            this.pickupFlag = pickupFlag;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Boolean getDeliveryFlag() {
            return deliveryFlag;
        }

        public void setPackSize(int packSize) {
            this.packSize = packSize;
        }

        public String getDescription() {
            return description;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setMinQuantity(int minQuantity) {
            this.minQuantity = minQuantity;
        }

        public int getMaxQuantity() {
            return maxQuantity;
        }

        public Boolean getFoodItem() {
            // Returns false for null without storing it, unlike getAvailable on AddOn and Variant.
            return foodItem == null ? Boolean.valueOf(false) : foodItem;
        }

        public SectionType getOrderMode() {
            return orderMode;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getPriority() {
            return priority;
        }

        public String getName() {
            return name;
        }

        public Boolean getOpenOrNot() {
            return openOrNot;
        }

        public int getPackSize() {
            return packSize;
        }

        public String getCode() {
            return code;
        }

        public Boolean getPickupFlag() {
            return pickupFlag;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getMinQuantity() {
            return minQuantity;
        }

        /** The quantity chosen in the cart (kept in minQuantity, as CartViewModel.loadCart fills it). */
        public int getSelectedQuantity() {
            return getMinQuantity();
        }

        /**
         * Writes minQuantity, so getMinQuantity returns the selection too; there is no separate
         * selection field.
         */
        public void setSelectedQuantity(int selectedQuantity) {
            setMinQuantity(selectedQuantity);
        }

        public List<VariantGroup> getVariantGroups() {
            return variantGroups;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * Reads the two nested lists first and then the scalars in writeToParcel's order. A
         * mismatch on either side misreads every later field.
         */
        public FoodItem(Parcel in) {
            addOns = in.createTypedArrayList(AddOn.CREATOR);
            variantGroups = in.createTypedArrayList(VariantGroup.CREATOR);
            discountPrice = in.readDouble();
            imagePath = in.readString();
            sequence = in.readInt();
            basePrice = in.readDouble();
            description = in.readString();
            name = in.readString();
            id = in.readInt();
            minQuantity = in.readInt();
            maxQuantity = in.readInt();
            weight = in.readDouble();
            categoryId = in.readInt();
            packSize = in.readInt();
            priority = in.readInt();
            // foodItem was written as 1 only for TRUE, so null and false both come back as false
            // here.
            this.foodItem = in.readByte() != 0;
            code = in.readString();
            quantity = in.readInt();
            int tmpOrderMode = in.readInt();
            // Indexes SectionType.values() by the stored ordinal, so the order of the enum
            // constants decides which mode a stored number means.
            orderMode = SectionType.values()[tmpOrderMode];
            byte tmpDeliveryFlag = in.readByte();
            deliveryFlag = tmpDeliveryFlag == 0 ? null : tmpDeliveryFlag == 1;
            byte tmpPickupFlag = in.readByte();
            pickupFlag = tmpPickupFlag == 0 ? null : tmpPickupFlag == 1;
            byte tmpOpenOrNot = in.readByte();
            openOrNot = tmpOpenOrNot == 0 ? null : tmpOpenOrNot == 1;
            enabled = in.readByte() != 0;
        }

        public static final Creator<FoodItem> CREATOR = new Creator<FoodItem>() {
            @Override
            public FoodItem createFromParcel(Parcel in) {
                return new FoodItem(in);
            }

            @Override
            public FoodItem[] newArray(int size) {
                return new FoodItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(addOns);
            dest.writeTypedList(variantGroups);
            dest.writeDouble(discountPrice);
            dest.writeString(imagePath);
            dest.writeInt(sequence);
            dest.writeDouble(basePrice);
            dest.writeString(description);
            dest.writeString(name);
            dest.writeInt(id);
            dest.writeInt(minQuantity);
            dest.writeInt(maxQuantity);
            dest.writeDouble(weight);
            dest.writeInt(categoryId);
            dest.writeInt(packSize);
            dest.writeInt(priority);
            // Boolean.TRUE.equals avoids unboxing a null flag; null and false are both written as
            // 0.
            dest.writeByte((byte) (Boolean.TRUE.equals(foodItem) ? 1 : 0));
            dest.writeString(code);
            dest.writeInt(quantity);
            dest.writeInt(orderMode == null ? -1 : orderMode.ordinal());
            // 0 = null, 1 = true, 2 = false
            dest.writeByte((byte) (deliveryFlag == null ? 0 : deliveryFlag ? 1 : 2));
            dest.writeByte((byte) (pickupFlag == null ? 0 : pickupFlag ? 1 : 2));
            dest.writeByte((byte) (openOrNot == null ? 0 : openOrNot ? 1 : 2));
            dest.writeByte((byte) (enabled ? 1 : 0));
        }
    }

    /**
     * A named set of Variants for a FoodItem, parceled with its variant list first and then
     * sequence, name and id, the order its Parcel constructor reads.
     */
    public static class VariantGroup implements Parcelable {
        @SerializedName("name")
        public String name;

        @SerializedName("v")
        public int sequence;

        @SerializedName("id")
        public int id;

        @SerializedName("variants")
        public List<Variant> variants;

        public VariantGroup() {
            // default ctor
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVariants(List<Variant> variants) {
            this.variants = variants;
        }

        public List<Variant> getVariants() {
            return variants;
        }

        public VariantGroup(Parcel in) {
            // A null list written by writeTypedList comes back null here, not empty.
            variants = in.createTypedArrayList(RestaurantMenu.Variant.CREATOR);
            sequence = in.readInt();
            name = in.readString();
            id = in.readInt();
        }

        public static final Creator<VariantGroup> CREATOR = new Creator<VariantGroup>() {
            @Override
            public VariantGroup createFromParcel(Parcel in) {
                return new VariantGroup(in);
            }

            @Override
            public VariantGroup[] newArray(int size) {
                return new VariantGroup[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(variants);
            dest.writeInt(sequence);
            dest.writeString(name);
            dest.writeInt(id);
        }
    }

    /**
     * A catalogue category together with its FoodItems. Its only constructor takes a Parcel, so an
     * instance Gson builds is created without running any constructor of this class.
     */
    public static class FoodCategory implements Parcelable {
        @SerializedName("categoryName")
        public String categoryName;

        @SerializedName("categoryId")
        public int categoryId;

        @SerializedName("categoryDesc")
        public String categoryDescription;

        @SerializedName("foodCatalogueFoodItems")
        public List<RestaurantMenu.FoodItem> foodItems;

        public FoodCategory(Parcel in) {
            // Reads the item list first and then name, id and description, as writeToParcel writes
            // them; each item rebuilds its own add-ons and variant groups.
            foodItems = in.createTypedArrayList(RestaurantMenu.FoodItem.CREATOR);
            categoryName = in.readString();
            categoryId = in.readInt();
            categoryDescription = in.readString();
        }

        public String getCategoryDescription() {
            return categoryDescription;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<RestaurantMenu.FoodItem> getFoodItems() {
            return foodItems;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(foodItems);
            dest.writeString(categoryName);
            dest.writeInt(categoryId);
            dest.writeString(categoryDescription);
        }

        /**
         * Also used by RestaurantMenu's Parcel constructor, which rebuilds the categories list
         * through createTypedArrayList.
         */
        public static final Creator<RestaurantMenu.FoodCategory> CREATOR = new Creator<RestaurantMenu.FoodCategory>() {
            @Override
            public RestaurantMenu.FoodCategory createFromParcel(Parcel in) {
                return new RestaurantMenu.FoodCategory(in);
            }

            @Override
            public RestaurantMenu.FoodCategory[] newArray(int size) {
                return new RestaurantMenu.FoodCategory[size];
            }
        };
    }
}
