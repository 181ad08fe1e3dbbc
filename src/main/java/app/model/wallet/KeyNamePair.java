/*
 * Key and name pair that Gson reads from JSON and Android passes between components as a
 * Parcelable.
 */
package app.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KeyNamePair implements Parcelable {
    @SerializedName("name")
    public String name;
    @SerializedName("key")
    public String key;

    /**
     * Reads key before name, the order writeToParcel writes them. Changing the order on only one
     * side would swap the two values.
     */
    public KeyNamePair(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(key);
        parcel.writeString(name);
    }

    /**
     * Lets Android rebuild KeyNamePair objects and arrays. The Parcel constructor is the only one
     * declared.
     */
    public static final Creator<KeyNamePair> CREATOR = new Creator() {
        public KeyNamePair createFromParcel(Parcel in) {
            return new KeyNamePair(in);
        }

        public KeyNamePair[] newArray(int size) {
            return new KeyNamePair[size];
        }
    };
}
