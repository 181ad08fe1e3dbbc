// Stand-in for Android-Image-Cropper (not served): the crop screen, as
// com.theartofdev.edmodo.cropper.CropImageActivity. Started with CROP_IMAGE_EXTRA_BUNDLE (source Uri + options);
// without a source it first asks for an image (ACTION_GET_CONTENT, image/*, request PICK_IMAGE_CHOOSER_REQUEST_CODE).
// The "Crop" button saves the cropped image as a file in the cache directory and finishes with RESULT_OK and a
// CropImage.ActivityResult (its getUri() is the file); back finishes with RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends AppCompatActivity {
    private CropImageView cropImageView;
    private CropImageOptions options;
    private Uri sourceUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        if (bundle != null) {
            bundle.setClassLoader(CropImageOptions.class.getClassLoader());
            sourceUri = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
            options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        }
        if (options == null) {
            options = new CropImageOptions();
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        // The padding ratio is the only option applied to the view. There are no drag handles, so
        // the user cannot move or resize the crop window as in the library.
        cropImageView.setInitialCropWindowPaddingRatio(options.initialCropWindowPaddingRatio);
        layout.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage();
            }
        });
        layout.addView(cropButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        if (savedInstanceState == null) {
            // The library's own pick flow offers a chooser that can include camera sources and
            // requests permissions. This stub sends only an ACTION_GET_CONTENT request for images.
            if (sourceUri == null || Uri.EMPTY.equals(sourceUri)) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE);
            } else {
                loadImage(sourceUri);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            if (resultCode != RESULT_OK || data == null || data.getData() == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            sourceUri = data.getData();
            loadImage(sourceUri);
        }
    }

    private void loadImage(Uri uri) {
        Bitmap bitmap = null;
        try {
            // The stub decodes the whole image on the main thread without downsampling. The
            // library loads and, when cropping, saves images in background tasks.
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            finishWithResult(null, e);
            return;
        }
        if (bitmap == null) {
            finishWithResult(null, new IOException("Failed to load the image " + uri));
            return;
        }
        cropImageView.setImage(bitmap);
    }

    private void cropImage() {
        Bitmap cropped = cropImageView.getCroppedImage();
        if (cropped == null) {
            return;
        }
        File output = new File(getCacheDir(), "cropped" + System.currentTimeMillis()
                + (options.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        try {
            OutputStream out = new FileOutputStream(output);
            try {
                cropped.compress(options.outputCompressFormat, options.outputCompressQuality, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            finishWithResult(null, e);
            return;
        }
        finishWithResult(Uri.fromFile(output), null);
    }

    private void finishWithResult(Uri uri, Exception error) {
        CropImage.ActivityResult result = new CropImage.ActivityResult(sourceUri, uri, error, cropImageView.getCropRect());
        Intent intent = new Intent();
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, intent);
        finish();
    }
}
