// Stand-in for Android-Image-Cropper (not served): a small working crop view, as
// com.theartofdev.edmodo.cropper.CropImageView. It shows the image set on it and keeps a crop rectangle (in image
// pixels, clamped to the image); getCroppedImage() is the Bitmap of that rectangle. There is no drag handle UI:
// the rectangle is the image inset by the options' padding ratio.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {
    private final ImageView imageView;
    private Bitmap bitmap;
    private final Rect cropRect = new Rect();
    private float initialPaddingRatio = 0.1f;

    public CropImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setInitialCropWindowPaddingRatio(float ratio) {
        initialPaddingRatio = ratio;
    }

    public void setImageBitmap(Bitmap bitmap) {
        setImage(bitmap);
    }

    void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        if (bitmap == null) {
            cropRect.setEmpty();
        } else {
            int padX = (int) (bitmap.getWidth() * initialPaddingRatio);
            int padY = (int) (bitmap.getHeight() * initialPaddingRatio);
            cropRect.set(padX, padY, bitmap.getWidth() - padX, bitmap.getHeight() - padY);
        }
    }

    public Rect getCropRect() {
        return bitmap == null ? null : new Rect(cropRect);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    // The outcome of a crop: the original image, the saved cropped image and the rectangle used.
    public static class CropResult {
        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;
        private final Rect cropRect;

        CropResult(Uri originalUri, Uri uri, Exception error, Rect cropRect) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
            this.cropRect = cropRect;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public Rect getCropRect() {
            return cropRect;
        }
    }
}
