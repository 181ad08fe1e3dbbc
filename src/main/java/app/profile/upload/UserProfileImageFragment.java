/*
 * Lets the user replace their profile picture. Tapping the picture or the edit button opens a
 * cropping screen, and a chosen image URI is then shrunk, turned upright and uploaded.
 * processAndUploadImage resizes the file to fit within 612 by 816 pixels, overwrites it with the
 * JPEG result, shows it, and starts the upload. The upload's ProfileImageUploadCallback reads
 * profileImage, viewModel and activity back from this fragment. The view model is scoped to the
 * activity, so its profileBitmap outlives this fragment.
 */
package app.profile.upload;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.profile.model.UserProfileViewModel;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;
import app.util.StringUtils;

import aw.setar.pay.R;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UserProfileImageFragment extends BaseFragment implements View.OnClickListener {
  public ImageView profileImage;
  /**
   * Obtained from the activity's ViewModel store in onActivityCreated, so it is null before then.
   */
  public UserProfileViewModel viewModel;
  private final String[] permissions = new String[]{
          Manifest.permission.CAMERA,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
  };
  private final Executor executor = Executors.newSingleThreadExecutor();

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.user_profile_image_fragment, container, false);
    return rootView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to the activity, so this fragment gets the same instance and bitmap each time it is
    // recreated within that activity.
    viewModel = ViewModelProviders.of(activity).get(UserProfileViewModel.class);
    profileImage = findViewAndCast(R.id.userProfileImage);
    Button editButton = findViewAndCast(R.id.userProfileEditButton);
    TextView userName = findViewAndCast(R.id.userName);
    editButton.setOnClickListener(this);
    findViewAndCast(R.id.userProfileImage).setOnClickListener(this);
    userName.setText(PreferenceStore.getInstance(activity).getUserName());
    // Shows the bitmap held in the view model, or the default avatar drawable when none has been
    // set.
    if (viewModel.profileBitmap != null) {
      profileImage.setImageBitmap(viewModel.profileBitmap);
    } else {
      profileImage.setImageResource(R.drawable.ic_userdefault_avatar);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.userProfileEditButton:
      case R.id.userProfileImage:
        FirebaseAnalyticsLogger.logEvent("UserProfileImageUpdate", "Action");
        CleverTapLogger.pushCleverTapEvent("UserProfileImageUpdate", "Action");
        startCamera();
        break;
    }
  }

  // Opens the image cropper to pick a new profile picture
  private void startCamera() {
    CropImageOptions options = new CropImageOptions();
    Context context = requireContext();
    options.validate();
    Intent intent = new Intent();
    intent.setClass(context, CropImageActivity.class);
    Bundle bundle = new Bundle();
    // The cropper activity is started with no source URI, only default options, wrapped in a
    // bundle.
    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
    startActivityForResult(intent, 203);
  }

  /**
   * Needs a file URI whose path can be both read and written, because the file is decoded from
   * that path and then overwritten at it. A null URI or path only shows the message resolved from
   * id 304.
   */
  public void processAndUploadImage(Uri imageUri) {
    if (imageUri != null && imageUri.getPath() != null) {
      String realPath = imageUri.getPath();
      Bitmap bmp = null;
      // First decode with inJustDecodeBounds=true to check dimensions
      final BitmapFactory.Options options = new BitmapFactory.Options();
      int actualHeight, actualWidth, scale;
      options.inJustDecodeBounds = true;
      bmp = BitmapFactory.decodeFile(realPath, options);
      actualHeight = options.outHeight;
      actualWidth = options.outWidth;
      // Example of the target size: a 3000×4000 portrait photo gives an integer ratio of 0, so the
      // first branch sets imgRatio to 816/4000 = 0.204 and targets 612×816. A 4000×3000 landscape
      // photo gives 1, so the second branch uses 612/4000 = 0.153 and targets 612×459. Images
      // already within 612×816 keep their size.
      float imgRatio = actualWidth / actualHeight;
      float maxHeight = 816.0f;
      float maxWidth = 612.0f;
      if (actualHeight > maxHeight || actualWidth > maxWidth) {
        if (imgRatio < 0.75f) {
          imgRatio = maxHeight / actualHeight;
          actualWidth = (int) (imgRatio * actualWidth);
          actualHeight = (int) maxHeight;
        } else if (imgRatio > 0.75f) {
          imgRatio = maxWidth / actualWidth;
          actualHeight = (int) (imgRatio * actualHeight);
          actualWidth = (int) maxWidth;

        } else {
          actualHeight = (int) maxHeight;
          actualWidth = (int) maxWidth;

        }
      }
      // Calculate inSampleSize
      final int height = options.outHeight;
      final int width = options.outWidth;
      // The sample size is the smaller of the rounded height and width ratios. For 3000×4000
      // scaled to 612×816, both ratios round to 5.
      if (height > actualHeight || width > actualWidth) {
        final int heightRatio = Math.round((float) height / actualHeight);
        final int widthRatio = Math.round((float) width / actualWidth);
        scale = heightRatio < widthRatio ? heightRatio : widthRatio;
      } else {
        scale = 1;
      }
      final float totalPixels = width * height;
      final float totalReqPixelsCap = actualWidth * actualHeight * 2;

      // Raises the sample size until the decoded pixel count is at most twice the target's. In the
      // example, 12,000,000 / 25 = 480,000 is already below 612 × 816 × 2 = 998,784, so 5 is kept.
      while (totalPixels / (scale * scale) > totalReqPixelsCap) {
        scale++;
      }
      options.inSampleSize = scale;

      // Decode bitmap with inSampleSize set
      options.inJustDecodeBounds = false;
      options.inPurgeable = true;
      options.inInputShareable = true;
      options.inTempStorage = new byte[16 * 1024];
      try {
        // Full decode at the sample size. BitmapFactory may apply a power of two no larger than
        // that value, so the bitmap can be larger than width divided by scale.
        bmp = BitmapFactory.decodeFile(realPath, options);
      } catch (OutOfMemoryError exception) {
        exception.printStackTrace();

      }
      Bitmap scaledBitmap = null;
      try {
        scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);

      } catch (OutOfMemoryError exception) {
        exception.printStackTrace();
      }
      // After the second decode, outWidth and outHeight hold the decoded bitmap's size, so these
      // ratios map it exactly onto the target canvas.
      float ratioX = actualWidth / (float) options.outWidth;
      float ratioY = actualHeight / (float) options.outHeight;
      float middleX = actualWidth / 2.0f;
      float middleY = actualHeight / 2.0f;
      Matrix scaleMatrix = new Matrix();
      // The bitmap is drawn centred on the middle point and scaled about that same point, so its
      // edges land on the target bitmap's edges.
      scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
      Canvas canvas = new Canvas(scaledBitmap);
      canvas.setMatrix(scaleMatrix);
      canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
      ExifInterface exif;
      try {
        exif = new ExifInterface(realPath);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        Log.d("EXIF", "Exif: " + orientation);
        Matrix matrix = new Matrix();
        // EXIF orientations 6, 3 and 8 mean the image must be rotated 90, 180 and 270 degrees
        // clockwise to be upright. Any other value leaves the matrix as the identity.
        if (orientation == 6) {
          matrix.postRotate(90);
          Log.d("EXIF", "Exif: " + orientation);
        } else if (orientation == 3) {
          matrix.postRotate(180);
          Log.d("EXIF", "Exif: " + orientation);
        } else if (orientation == 8) {
          matrix.postRotate(270);
          Log.d("EXIF", "Exif: " + orientation);
        }
        // Copies the scaled bitmap through the rotation matrix. A 90- or 270-degree turn swaps
        // width and height, so 612×816 becomes 816×612. If reading EXIF throws, the unrotated
        // bitmap is kept.
        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                true);
      } catch (IOException e) {
        e.printStackTrace();

      }
      FileOutputStream out = null;
      try {
        // Overwrites the source file in place with a quality-100 JPEG, so the upload below sends
        // the processed image rather than the original file.
        out = new FileOutputStream(realPath);
        // write the compressed bitmap at the destination specified by filename.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } finally {
        if (out != null) {
          try {
            out.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      // Shows the new image right away, before the server answers. The callback restores the view
      // model's bitmap if the upload does not succeed.
      profileImage.setImageURI(Uri.parse(realPath));
      Uri parse = Uri.parse(realPath);
      File file = new File(parse.getPath());
      AppUtils.showLoadingDialog(activity);
      ApiRequests.uploadPhoto(callback.getRenderer(), file, PreferenceStore.getInstance(activity).getAuthorization(), new ProfileImageUploadCallback(this));

    } else {
      Context context = activity.getApplicationContext();
      StringUtils.showMessage(304, activity, context, 1);
    }
  }

  public UserProfileImageFragment() {

  }

  /** findView under the name onActivityCreated uses. */
  public <T extends View> T findViewAndCast(int viewId) {
    return findView(viewId);
  }

  /**
   * These static accessors let ProfileImageUploadCallback reach this fragment's activity, image
   * view and inherited view binder.
   */
  public static FragmentActivity activityOf(UserProfileImageFragment fragment) {
    return fragment.activity;
  }

  public static ImageView profileImageOf(UserProfileImageFragment fragment) {
    return fragment.profileImage;
  }

  public static ViewBinder errorHandlerOf(UserProfileImageFragment fragment) {
    return fragment.callback;
  }

}
