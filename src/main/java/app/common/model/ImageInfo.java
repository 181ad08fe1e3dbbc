/*
 * Carries one image path. Gson fills it from the imagePath key, and as a Parcelable it can pass
 * between Android components. writeToParcel writes the path as a single string, and the Parcel
 * constructor, reached through CREATOR, reads it back.
 */
package app.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageInfo implements Parcelable {
    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
    @SerializedName("imagePath")
    public String imagePath;

    public ImageInfo() {

    }

    /**
     * Reads must mirror writeToParcel in order and type, so any added field has to be written and
     * read at the same position.
     */
    public ImageInfo(Parcel in) {
        imagePath = in.readString();
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
    }
}
