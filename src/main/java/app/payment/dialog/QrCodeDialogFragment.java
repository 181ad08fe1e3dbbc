/*
 * Shows a dialog pinned to the top of the screen with the user's QR code, profile picture, user
 * name and phone number, and lets the user save or share the QR code as a PDF. onCreateDialog must
 * run first because it stores rootView. onActivityCreated uses rootView to bind the views and get
 * the view model, and onStart then fills the images from PreferenceStore or, when nothing is
 * cached, from the server. The qrBitmap field is the shared state: the cache or the fetch callback
 * sets it, and the download, share and permission-result paths read it.
 */
package app.payment.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.NotificationHelper;
import app.navigation.PreferenceStore;
import app.navigation.ShareTarget;
import app.navigation.Screen;
import app.profile.model.UserProfileViewModel;
import app.recipient.model.Recipient;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;

import aw.setar.pay.R;

import b.v.b0;

import com.google.gson.Gson;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class QrCodeDialogFragment extends BaseDialogFragment implements View.OnClickListener {
  public UserProfileViewModel viewModel;
  /**
   * QR image currently shown. It stays null until onStart reads the cache or fetchQrCode succeeds,
   * and while it is null both buttons do nothing.
   */
  public Bitmap qrBitmap;
  public ImageView userImage;
  public ImageView qrCodeImage;
  public TextView usernameView;
  public TextView phoneNumberView;
  public AlertDialog dialog;
  /**
   * Inflated layout kept from onCreateDialog so that onActivityCreated can look up its child
   * views; it is null before onCreateDialog runs.
   */
  public View rootView;
  public TextView downloadButton;
  public TextView shareButton;

  /**
   * Inflates the layout with a null parent because the AlertDialog supplies the container. It
   * shows the dialog, then anchors its window to the top and sets the background drawable before
   * returning it.
   */
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
    @SuppressLint("InflateParams")
    View v = requireActivity().getLayoutInflater().inflate(R.layout.qr_code_alert_dialog, null);
    rootView = v;
    builder.setView(v);
    dialog = builder.create();
    dialog.show();
    Window window = dialog.getWindow();
    WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
    wlp.verticalMargin = 0.15f;
    window.setGravity(Gravity.TOP);
    dialog.getWindow().setBackgroundDrawableResource(R.drawable.ic_dialo);

    return dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The view model is scoped to hostActivity rather than to this fragment, so any fragment of
    // that activity asking for UserProfileViewModel gets this same instance. fetchQrCode reads its
    // requestCode, so this assignment must happen before onStart triggers a fetch.
    viewModel = androidx.lifecycle.ViewModelProviders.of(hostActivity).get(UserProfileViewModel.class);
    userImage = rootView.findViewById(R.id.userImage);
    qrCodeImage = rootView.findViewById(R.id.qrCodeImage);
    usernameView = rootView.findViewById(R.id.username);
    phoneNumberView = rootView.findViewById(R.id.userPhoneNumber);
    downloadButton = rootView.findViewById(R.id.download);
    ConstraintLayout qr = rootView.findViewById(R.id.qr_constraint);
    ConstraintLayout screenshot = rootView.findViewById(R.id.screenshot);
    shareButton = rootView.findViewById(R.id.share);
    shareButton.setText(b0.a(107, hostActivity));
    downloadButton.setText(b0.a(64, hostActivity));
    // The fragment itself is the listener, so both taps arrive in onClick, which branches on the
    // view id.
    shareButton.setOnClickListener(this);
    downloadButton.setOnClickListener(this);
    dialog.setCanceledOnTouchOutside(true);
    usernameView.setText(PreferenceStore.getInstance(hostActivity).getUserName());
    // The MSISDN is read as an int and printed with Integer.toString, so it shows as plain digits
    // with no leading zeros or plus sign.
    phoneNumberView.setText(Integer.toString(PreferenceStore.getInstance(hostActivity).getMsisdn()));
  }

  /**
   * Builds a single-column PDF and returns its path string. From top to bottom the page holds the
   * logo, a blank line, the round profile picture if present, the user name, the phone number,
   * then the QR code. DocumentException or IOException from iText or from file creation
   * propagates, and the callers treat either one as "no file".
   */
  public String generatePdf(Bitmap qrImg) throws DocumentException, IOException {
    Rectangle pagesize = PageSize.A4;
    Document document = new Document(pagesize,36,36,36,36);
    // The timestamp has one-second resolution: an eight-digit date, an underscore, then a
    // six-digit time. Two saves in the same second get the same name, and the second save
    // overwrites the first because FileOutputStream truncates.
    String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

    String pathName = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS) + File.separator + "wallet.example";
    File dir = new File(pathName);
    // The mkdirs result is not checked. If the folder is missing, the FileOutputStream below
    // throws FileNotFoundException, which is an IOException the callers catch.
    dir.mkdirs();

    dir.setReadable(true);

    String pdfDir = dir + "/MY QR CODE" + timestamp + ".pdf";

    // The writer is bound to the document here and writes to the file once document.open() is
    // called.
    PdfWriter.getInstance(document, new FileOutputStream(pdfDir));

    // SETTING FONTS
    Font fontUD = FontFactory.getFont(
            "res/font/montserrat_medium.ttf",
            "Cp1252", true, 22);
    fontUD.setColor(157, 156, 161);
    Font fontValue1 = FontFactory.getFont(
            "res/font/montserrat_medium.ttf",
            "Cp1252", true, 30);
    fontValue1.setColor(125, 125, 128);
    Font fontUserName = FontFactory.getFont(
            "res/font/montserrat_bold.ttf",
            "Cp1252", true, 22);
    fontUserName.setColor(64, 194, 204);
    Font fontPhoneNumber = FontFactory.getFont(
            "res/font/montserrat_semibold.ttf",
            "Cp1252", true, 20);
    fontPhoneNumber.setColor(125, 125, 128);
    // Each bitmap is PNG-encoded into its own buffer because Image.getInstance takes encoded
    // bytes, not an Android Bitmap. PNG is lossless, so the quality value 50 is ignored.
    Bitmap bm1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.pay_aw_logo)).getBitmap();
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    bm1.compress(Bitmap.CompressFormat.PNG, 50, stream);
    ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
    qrImg.compress(Bitmap.CompressFormat.PNG, 50, stream2);
    ByteArrayOutputStream stream3 = new ByteArrayOutputStream();
    // The profile picture is optional. When toCircleBitmap yields null, image3 stays null and both
    // its scaling and its add step are skipped.
    Bitmap circleProfile = AppUtils.toCircleBitmap(PreferenceStore.getInstance(hostActivity).getProfilePicture());
    Image image3 = null;
    if(circleProfile != null){
      circleProfile.compress(Bitmap.CompressFormat.PNG, 50, stream3);
      image3 = Image.getInstance(stream3.toByteArray());
    }
    Image image = Image.getInstance(stream.toByteArray());
    Image image2 = Image.getInstance(stream2.toByteArray());
    float heightOfImage = image2.getScaledHeight();
    // The page height is the sum of the QR and logo heights at natural size, read before any
    // scalePercent call; the profile picture, text and margins are not counted. For example, a
    // 310-point QR plus a 100-point logo gives a 700 by 410 page.
    float totalHeight = heightOfImage + image.getScaledHeight() ;
    document.setPageSize(
            new Rectangle(0, 0, 700, totalHeight)
    );
    // page margins
    document.setMargins(40, 40, 50, 5);

    document.open();
    // Scales the QR to the usable width. For a 310-wide QR, 620 / 310 * 100 = 200 percent, which
    // gives a 620-point-wide code.
    image2.scalePercent((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0)
            / image2.getWidth() * 100);
    if (image3 != null){
      // The profile picture's percentage is computed from the QR's width, not its own. For a
      // 310-wide QR it is 620 / 310 * 20 = 40 percent of the picture's own size. Alignment 1 is
      // Element.ALIGN_CENTER.
      image3.scalePercent((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0)
              / image2.getWidth() * 20);
      image3.setAlignment(1);
    }
    // Uses the same base with a factor of 60, so for a 310-wide QR the logo is drawn at 120
    // percent.
    image.scalePercent((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0)
            / image2.getWidth() * 60);
    image.setAlignment(1);
    image2.getWidth();
    Log.d("height ", "" + image2.getScaledHeight());

    Paragraph my_qr_code = new Paragraph(new Phrase(Float.NaN," \n", new Font()));
    Paragraph username = new Paragraph(new Phrase(Float.NaN,PreferenceStore.getInstance(hostActivity).getUserName() +" \n", fontValue1));
    Paragraph phoneNumber = new Paragraph(new Phrase(Float.NaN,Integer.toString(PreferenceStore.getInstance(hostActivity).getMsisdn())+ "\n", fontValue1));
    username.setAlignment(1);
    phoneNumber.setAlignment(1);
    phoneNumber.setSpacingBefore(20.0f);
    username.setSpacingBefore(20.0f);
    // The order of these add calls is the top-to-bottom order on the page.
    document.add((Element) image);
    document.add(my_qr_code);
    if (image3 != null){
      document.add((Element) image3);
    }
    document.add(username);
    document.add(phoneNumber);
    document.add((Element) image2);

    // Closing writes the end of the PDF and closes the file, so the returned path points at a
    // complete file only after this line.
    document.close();

    return pdfDir;
  }

  // Method for sharing pdf
  public final void shareAsPdf(Bitmap qrImg) {
    // A null path after the catches means generation failed. The stack trace is printed and the
    // method returns without telling the user.
    String path = null;
    try {
      path  = generatePdf(qrImg);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (DocumentException e) {
      e.printStackTrace();
    }

    if (path == null) {
      return;
    }
    File file = new File(path);

    // The authority must match a FileProvider declared in the manifest whose paths cover this
    // Downloads folder; otherwise getUriForFile throws IllegalArgumentException. The content URI
    // lets the receiving app read the file through the provider.
    String fileProviderId = "example.wallet.app" + ".provider";
    Uri fileUri = FileProvider.getUriForFile(
            this.hostActivity,
            fileProviderId,
            file);
    if (fileUri != null) {
      Intent intent;
      int titleResource;
      // shareTarget is set to EMAIL, so the intent built is the EMAIL one: ACTION_SEND carrying
      // the PDF as EXTRA_STREAM, with the chooser titled by b0.a(107).
      ShareTarget shareTarget = ShareTarget.EMAIL;
      switch (shareTarget) {
        case EMAIL:
          intent = new Intent();
          intent.setType("application/pdf*");
          intent.setAction(Intent.ACTION_SEND);
          intent.putExtra(Intent.EXTRA_SUBJECT, "");
          intent.putExtra(Intent.EXTRA_TEXT, "QR code");
          intent.putExtra(Intent.EXTRA_STREAM, fileUri);
          titleResource = 107;
          break;
        case GMAIL:
          intent = new Intent();
          intent.setType("application/pdf*");
          intent.setAction(Intent.ACTION_SEND);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.setDataAndType(fileUri, this.hostActivity.getContentResolver().getType(fileUri));
          intent.putExtra(Intent.EXTRA_TEXT, "");
          intent.putExtra(Intent.EXTRA_STREAM, fileUri);
          titleResource = 288;
          break;
        default:
          return;
      }
      // createChooser makes the user pick the receiving app each time instead of using a
      // remembered default.
      this.hostActivity.startActivity(Intent.createChooser(intent, b0.a(titleResource, this.hostActivity)));
    }
  }

  /**
   * Both buttons need qrBitmap and userImage to be set, so a tap before the QR code has loaded
   * does nothing. On API 23 and later the storage permission is checked at run time; below that it
   * is granted at install, so the action runs directly.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.download:
        if (qrBitmap != null && qrBitmap != null && userImage != null) {
          FirebaseAnalyticsLogger.logEvent("UserProfileQrCodeDownload", "Action");
          CleverTapLogger.pushCleverTapEvent("UserProfileQrCodeDownload", "Action");
          if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
              // When Android reports that a rationale should be shown, the user has denied the
              // permission before. An explanation dialog then comes first, and its positive button
              // issues the same 13942 request. The save is not done here:
              // onRequestPermissionsResult handles code 13942.
              if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                final String titleContent = b0.a(65, hostActivity);
                builder.setTitle(titleContent);
                final String messageContent = b0.a(66, hostActivity);
                builder.setMessage(messageContent);
                builder.setPositiveButton(b0.a(12, hostActivity), (dialog, which) ->
                        ActivityCompat.requestPermissions(hostActivity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                13942));
                builder.create().show();

              } else {
                //just request the permission

                ActivityCompat.requestPermissions(hostActivity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        13942);
              }

            } else {
              if (qrBitmap != null){
                savePdfToDownloads(qrBitmap);
              }
            }

          } else {
            if (qrBitmap != null){
              savePdfToDownloads(qrBitmap);
            }
          }
        }
        break;
      case R.id.share:
        if (qrBitmap != null && userImage != null) {
          FirebaseAnalyticsLogger.logEvent("EventTicketQRCodeShare", "Action");
          CleverTapLogger.pushCleverTapEvent("EventTicketQRCodeShare", "Action");
          if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
              // Share asks through the fragment with code 112, and onRequestPermissionsResult here
              // acts only on 13942. After a grant, a later tap finds the permission held and
              // shares.
              requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                      112
              );
            } else {
              shareAsPdf(qrBitmap);
            }
          } else {
            shareAsPdf(qrBitmap);
          }
        }
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Runs on every start of the dialog, so each return re-reads PreferenceStore. The server is
   * asked only when the picture or the QR code is missing there.
   */
  @Override
  public void onStart() {
    super.onStart();

    if (PreferenceStore.getInstance(hostActivity).getProfilePicture() == null) {
      // No image is set here when the picture is missing; this fragment is handed to
      // ProfileImageCallback for the response.
      ApiRequests.getUserProfileImage(
              host.getApiService(),
              PreferenceStore.getInstance(hostActivity).getAuthorization(),
              new ProfileImageCallback(this)
      );
    } else {
      userImage.setImageBitmap(AppUtils.toCircleBitmap(PreferenceStore.getInstance(hostActivity).getProfilePicture()));
    }
    if (PreferenceStore.getInstance(hostActivity).getQrCodeImage() == null) {
      try {
        // Any exception from building, encrypting or sending the request is swallowed, which
        // leaves qrBitmap null and both buttons inactive.
        fetchQrCode();
      } catch (Exception ignored) {
      }
    } else {
      // The cached path dismisses the progress indicator itself, since no network callback will
      // run to do it.
      ApiRequests.ProgressHelper.dismiss();
      qrBitmap = PreferenceStore.getInstance(hostActivity).getQrCodeImage();
      qrCodeImage.setImageBitmap(qrBitmap);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String permissions[],
                                         int[] grantResults) {
    switch (requestCode) {
      // Result for the download button's request. A grant saves a JPEG, not the PDF that
      // savePdfToDownloads writes, and puts it in a different folder.
      case 13942: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

          // The permission is re-checked against the current state, not only read from
          // grantResults.
          if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//Checking the permission
            if (qrBitmap != null){
              String name = "Downloads";
              String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
              String pathName = Environment.getExternalStoragePublicDirectory(
                      Environment.DIRECTORY_DOWNLOADS) + File.separator + "/Wallet.example";
              // Create imageDir
              File dir = new File(pathName, c.a.a.a.a_2.b(name, timestamp));
              dir.mkdirs();
              dir.setReadable(true);
              File mypath = new File(dir, PreferenceStore.getInstance(hostActivity).getUserName().trim() + "QRcode.jpg");
              try {
                OutputStream fos = new FileOutputStream(mypath);
                // Use the compress method on the BitMap object to write image to the OutputStream
                qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Toast.makeText(hostActivity.getApplicationContext(),b0.a(293, dir.getPath(), hostActivity), Toast.LENGTH_LONG).show();
                fos.flush();
                fos.close();
                // After the stream is closed, a notification is posted with the bitmap and the
                // file, titled with the user name plus a b0.a label.
                NotificationHelper.showImageNotification(PreferenceStore.getInstance(hostActivity).getUserName() + " " + b0.a(309, hostActivity), b0.a(308, hostActivity), qrBitmap, mypath, hostActivity);
              } catch (FileNotFoundException e) {
                e.printStackTrace();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }
        } else {

          // A denied or cancelled request, where grantResults is empty, takes this branch.
          c.a.a.a.a_2.a(67, hostActivity, hostActivity.getApplicationContext(), Toast.LENGTH_LONG);
        }
        return;
      }

    }
  }

  /**
   * Requests the QR image from the server. The body is JSON for a Recipient holding the user name,
   * c.a.a.a.a_2.b(hostActivity) and viewModel.requestCode, encrypted by CryptoHelper and sent with
   * a plain-text media type. viewModel must already be set by onActivityCreated, or this throws
   * NullPointerException.
   */
  public final void fetchQrCode() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    Gson gson = new Gson();
    String jsonInString;
    jsonInString = gson.toJson(new Recipient(PreferenceStore.getInstance(hostActivity).getUserName(), c.a.a.a.a_2.b(hostActivity), viewModel.requestCode));

    String classicJSONData = CryptoHelper.getInstance(hostActivity).encrypt(jsonInString, false);
    RequestBody json = RequestBody.create(ApiRequests.buildMediaType(hostActivity.getString(R.string.mediaType_plain)), classicJSONData);
    viewModel.fetchProfileImage(host.getApiService(), json, PreferenceStore.getInstance(hostActivity).getAuthorization(), new DisposableSingleObserver() {
      @Override
      public void onSuccess(Object result) {
        // The response body is read as raw image bytes. decodeStream returns null when they are
        // not a decodable image, and that null is still passed to setQrCode.
        ResponseBody responseBody = (ResponseBody) result;
        InputStream inputStream = responseBody.byteStream();
        qrBitmap = BitmapFactory.decodeStream(inputStream);
        // The bitmap goes to PreferenceStore even when the fragment is detached. Only the view
        // update and the progress dismissal wait for isAdded.
        PreferenceStore.getInstance(hostActivity).setQrCode(qrBitmap);
        if (isAdded()) {
          qrCodeImage.setImageBitmap(qrBitmap);
          ApiRequests.ProgressHelper.dismiss();
        }
        FirebaseAnalyticsLogger.logEvent("UserProfileDisplayQrCode", "Action");
        CleverTapLogger.pushCleverTapEvent("UserProfileDisplayQrCode", "Action");
      }

      @Override
      public void onError(Throwable throwable) {
        FirebaseAnalyticsLogger.logEvent("UserProfileDisplayQrCodeFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("UserProfileDisplayQrCodeFailed", "Action");
        // Errors go to ApiRequests.handleError only while the fragment is attached. Each listener
        // callback opens the warning screen, except onPause, which opens INVALID_ACCESS_TOKEN with
        // no data.
        if (isAdded()) {
          ApiRequests.handleError(throwable, hostActivity, new LifecycleListener() {
            @Override
            public void onStart() {
              // onStart and onResume build their own message bundle from different b0.a labels,
              // while the WithState variants and the state callbacks forward the bundle they
              // receive.
              Bundle data = new Bundle();
              data.putString("warningMessage", b0.a(319,
                      hostActivity));

              host.navigateTo(Screen.WARNING_MESSAGE, data);
            }

            @Override
            public void onStartWithState(Bundle data) {
              host.navigateTo(Screen.WARNING_MESSAGE, data);
            }

            @Override
            public void onResume() {
              Bundle data = new Bundle();
              data.putString("warningMessage", b0.a(121,
                      hostActivity));

              host.navigateTo(Screen.WARNING_MESSAGE, data);
            }

            @Override
            public void onResumeWithState(Bundle data) {
              host.navigateTo(Screen.WARNING_MESSAGE, data);
            }

            @Override
            public void onPause() {
              host.navigateTo(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
            }

            @Override
            public void onPauseWithState(Bundle data) {
              host.navigateTo(Screen.WARNING_MESSAGE, data);
            }

            @Override
            public void onSaveState(Bundle outState) {
              host.navigateTo(Screen.WARNING_MESSAGE, outState);
            }

            @Override
            public void onRestoreState(Bundle state) {
              host.navigateTo(Screen.WARNING_MESSAGE, state);
            }
          });
        }
      }
    });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  /**
   * Download path used when the permission is already held or not needed. It writes the PDF, shows
   * its path in a toast and posts a notification with a preview; on failure it ends after printing
   * the stack trace.
   */
  public void savePdfToDownloads(Bitmap qrBitmap) {

    String path = null;
    try {
      path  = generatePdf(qrBitmap);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (DocumentException e) {
      e.printStackTrace();
    }

    if (path == null) {
      return;
    }
    File file = new File(path);
    Toast.makeText(hostActivity.getApplicationContext(),b0.a(293, file.getPath(), hostActivity), Toast.LENGTH_LONG).show();

    // The preview uses the field this.qrBitmap, which the parameter shadows. Both calls in onClick
    // pass that field, so the two are the same bitmap.
    NotificationHelper.showPdfWithPreviewNotification(PreferenceStore.getInstance(hostActivity).getUserName(), "", this.qrBitmap
            , file, hostActivity);
  }

}
