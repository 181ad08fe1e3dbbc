/*
 * Shows the user's name, profile picture and a QR code image, with actions to save the QR image or
 * share it by email. onStart takes the QR bitmap from PreferenceStore when stored; otherwise
 * generateQrCode turns a Recipient into JSON, encrypts it with CryptoHelper, sends it as a
 * plain-text body and decodes the response into qrBitmap, which is also stored for later visits.
 * On API 23 and up, saving needs write-storage permission: onClick requests it under code 120, and
 * onRequestPermissionsResult finishes the save once it is granted. qrBitmap is the shared state,
 * and both actions do nothing while it is null.
 */
package app.profile.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.ShareTarget;
import app.navigation.Screen;
import app.profile.model.UserProfileViewModel;
import app.recipient.model.Recipient;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.badge.CryptoHelper;
import app.ui.callback.LifecycleListener;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;
import aw.setar.pay.R;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import b.v.b0;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import io.reactivex.observers.DisposableSingleObserver;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class QrCodeFragment extends BaseFragment implements View.OnClickListener {
    public ImageView profileImage, qrCodeImage;
    public TextView nameText;
    public UserProfileViewModel viewModel;
    /**
     * Null until the stored copy or the server response is decoded; it stays null when decoding
     * fails.
     */
    public Bitmap qrBitmap;
    public ConstraintLayout downloadLayout, sendMailLayout;
    public TextView downloadLabel, emailLabel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity)
                .get(UserProfileViewModel.class);
        downloadLayout = (ConstraintLayout) findView(R.id.download);
        sendMailLayout = (ConstraintLayout) findView(R.id.sendMail);
        profileImage = (ImageView) findView(R.id.userProfileImageView);
        qrCodeImage = (ImageView) findView(R.id.userQRcode);
        nameText = (TextView) findView(R.id.userName);
        emailLabel = (TextView) findView(R.id.sendEmailTextView);
        downloadLabel = (TextView) findView(R.id.downloadTextView);
        downloadLayout.setOnClickListener(this);
        sendMailLayout.setOnClickListener(this);
        nameText.setText(PreferenceStore.getInstance(activity).getUserName());
        emailLabel.setText(b0.a(107, activity));
        downloadLabel.setText(b0.a(64, activity));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this screen with the host on every start, before the QR image and picture are
        // filled.
        callback.bindViewWithTag(Screen.DASHBOARD_QR_CODE, b0.a(52, activity));
        // Any exception thrown while building or encrypting the request is swallowed, so the QR
        // view stays empty and qrBitmap null.
        if (PreferenceStore.getInstance(activity).getQrCodeImage() == null) {
            try {
                generateQrCode();
            } catch (Exception e) {
            }
        } else {
            // No request is started for a stored QR image, so dismiss is called here directly.
            ApiRequests.ProgressHelper.dismiss();
            qrBitmap = PreferenceStore.getInstance(activity).getQrCodeImage();
            qrCodeImage.setImageBitmap(qrBitmap);
        }

        // Uses the same stored picture as MyProfileFragment; when absent, it is fetched with a
        // ProfileImageRequest bound to this fragment.
        if (PreferenceStore.getInstance(activity).getProfilePicture() == null) {
            ApiRequests.getUserProfileImage(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(),
                                            new ProfileImageRequest(this));
        } else {

            // Stored pictures pass through AppUtils.toCircleBitmap before display.
            profileImage.setImageBitmap(AppUtils.toCircleBitmap(PreferenceStore.getInstance(activity).getProfilePicture()));
        }
    }

    /**
     * The Recipient holds the stored user name, the result of a_2.b and viewModel.requestCode.
     * CryptoHelper encrypts its JSON with false as second argument, and the body uses the
     * plain-text media type from resources. Only this request setup can throw the declared crypto
     * exceptions; the response arrives later in the observer below.
     */
    public final void generateQrCode() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Gson gson = new Gson();
        String recipient = gson.toJson(new Recipient(PreferenceStore.getInstance(activity).getUserName(), c.a.a.a.a_2.b(activity), viewModel.requestCode));

        String encryptedText = CryptoHelper.getInstance(activity).encrypt(recipient, false);
        RequestBody body = RequestBody.create(ApiRequests.buildMediaType
                        (activity.getString(R.string.mediaType_plain)),
                encryptedText);
        viewModel.fetchProfileImage(callback.getRenderer(), body, PreferenceStore.getInstance(activity).getAuthorization(), new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object object) {
                ResponseBody response = (ResponseBody) object;
                // decodeStream returns null for an unreadable body, and that null is still
                // assigned and stored.
                qrBitmap = BitmapFactory.decodeStream(response.byteStream());
                // Stored before the isAdded check, so a response that arrives after the user left
                // is still kept for the next onStart.
                PreferenceStore.getInstance(activity).setQrCode(qrBitmap);
                // Views are touched only while the fragment is attached.
                if (QrCodeFragment.this.isAdded()) {
                    qrCodeImage.setImageBitmap(qrBitmap);
                    ApiRequests.ProgressHelper.dismiss();
                }
                FirebaseAnalyticsLogger.logEvent("UserProfileDisplayQrCode", "Action");
                CleverTapLogger.pushCleverTapEvent("UserProfileDisplayQrCode", "Action");
            }

            @Override
            public void onError(Throwable error) {
                FirebaseAnalyticsLogger.logEvent("UserProfileDisplayQrCodeFailed", "Action");
                CleverTapLogger.pushCleverTapEvent("UserProfileDisplayQrCodeFailed", "Action");
                // Errors are routed only while attached. Each listener method opens the warning
                // screen, with text from b0.a(319) for onStart, b0.a(121) for onResume, or the
                // bundle it receives. onPause instead opens the invalid-access-token screen with
                // no state.
                if (QrCodeFragment.this.isAdded()) {
                    ApiRequests.handleError(error, activity, new LifecycleListener() {

                        @Override
                        public void onStart() {
                            Bundle bundle = new Bundle();
                            bundle.putString("warningMessage", b0.a(319, activity));
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onResume() {
                            Bundle bundle = new Bundle();
                            bundle.putString("warningMessage", b0.a(121, activity));
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onStartWithState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onResumeWithState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onPause() {
                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                        }

                        @Override
                        public void onPauseWithState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onSaveState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onRestoreState(Bundle savedState) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, savedState);
                        }
                    });
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.my_qrcode_fragment, container, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download:
                if (qrBitmap == null || qrBitmap == null) {
                    return;
                }
                FirebaseAnalyticsLogger.logEvent("UserProfileQrCodeDownload", "Action");
                CleverTapLogger.pushCleverTapEvent("UserProfileQrCodeDownload", "Action");
                // Runtime permissions start at API 23; below that the bitmap is saved at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // When the system suggests a rationale, a dialog comes first and its
                        // positive button sends the request; otherwise the request goes out
                        // directly. Both use code 120, which onRequestPermissionsResult matches.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                            dialogBuilder.setTitle(b0.a(65, activity));
                            dialogBuilder.setMessage(b0.a(66, activity));
                            dialogBuilder.setPositiveButton(b0.a(12, activity),
                                    (dialog, which) -> ActivityCompat.requestPermissions(activity,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 120));
                            dialogBuilder.create().show();
                        } else {
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    120);
                        }
                    } else {
                        if (qrBitmap == null) {
                            return;
                        } else {
                            saveQrCode(qrBitmap);
                        }
                    }
                } else {
                    if (qrBitmap == null) {
                        return;
                    } else {
                        saveQrCode(qrBitmap);
                    }

                }
                break;

            case R.id.sendMail:
                // Sharing checks no permission and is skipped silently while qrBitmap is null.
                if (qrBitmap != null) {
                    FirebaseAnalyticsLogger.logEvent("UserProfileQrCodeShare", "Action");
                    CleverTapLogger.pushCleverTapEvent("UserProfileQrCodeShare", "Action");
                    AppUtils.shareBitmap(activity, qrBitmap, ShareTarget.EMAIL);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 120:
                // An empty grant array, as when the request is cancelled, counts as a denial and
                // leads to a_2.a with 67.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (qrBitmap != null) {
                            saveQrCode(qrBitmap);
                        }
                    }
                } else {
                    Context context = activity.getApplicationContext();
                    c.a.a.a.a_2.a(67, activity, context, Toast.LENGTH_LONG);
                }
                break;
        }
    }

    /**
     * Static accessors hand out the fragment's activity, and below it the host callback; this one
     * and activityForErrorHandler return the same field.
     */
    public static FragmentActivity activityForImageStore(QrCodeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity activityForErrorHandler(QrCodeFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder callbackForPause(QrCodeFragment fragment) {
        return fragment.callback;
    }
}
