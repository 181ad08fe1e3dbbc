// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper, not served): the options the
// crop screen is started with, as com.theartofdev.edmodo.cropper.CropImageOptions (the few the stand-in uses).
package com.theartofdev.edmodo.cropper;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The stub has only three of the library's many options, with the library's defaults. Only these
 * three are parcelled, and validate checks only them.
 */
public class CropImageOptions implements Parcelable {
    public float initialCropWindowPaddingRatio;
    public Bitmap.CompressFormat outputCompressFormat;
    public int outputCompressQuality;

    public CropImageOptions() {
        initialCropWindowPaddingRatio = 0.1f;
        outputCompressFormat = Bitmap.CompressFormat.JPEG;
        outputCompressQuality = 90;
    }

    protected CropImageOptions(Parcel in) {
        initialCropWindowPaddingRatio = in.readFloat();
        outputCompressFormat = Bitmap.CompressFormat.valueOf(in.readString());
        outputCompressQuality = in.readInt();
    }

    public void validate() {
        if (initialCropWindowPaddingRatio < 0.0f || initialCropWindowPaddingRatio >= 0.5f) {
            throw new IllegalArgumentException("Cannot set initial crop window padding value to a number < 0 or >= 0.5");
        }
        if (outputCompressQuality < 0 || outputCompressQuality > 100) {
            throw new IllegalArgumentException("Cannot set output compress quality to a number < 0 or > 100");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(initialCropWindowPaddingRatio);
        dest.writeString(outputCompressFormat.name());
        dest.writeInt(outputCompressQuality);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
