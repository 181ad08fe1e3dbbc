/*
 * Holds one event category as Gson reads it from JSON and as it is passed between Android
 * components as a Parcelable. Gson fills the fields by their serialized keys. The Parcel
 * constructor and writeToParcel copy the name, id and image path in one shared order, while the
 * selection flag is kept in memory only. Several alias methods read or set that one flag.
 */
package app.data.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Category implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("categoryName")
    public String categoryName;
    @SerializedName("imagepath")
    public String imagePath;
    public boolean selected;

    /**
     * Reads the fields in the order writeToParcel writes them: name, id, image path. Changing one
     * side without the other shifts every later value. selected is not in the Parcel, so a copy
     * made from a Parcel starts with it false.
     */
    public Category(Parcel in) {
        this.categoryName = in.readString();
        this.id = in.readInt();
        this.imagePath = in.readString();
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    /** The other names the event screens call the name and the filter check by. */
    public String getName() {
        return getCategoryName();
    }

    public boolean isChecked() {
        return isSelected();
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    /**
     * Despite its name, this returns the same selection flag that isSelected and isChecked return.
     */
    public boolean getTicketClass() {
        return isSelected();
    }

    public void setAvailable(boolean available) {
        setSelected(available);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeInt(id);
        dest.writeString(imagePath);
    }
}
