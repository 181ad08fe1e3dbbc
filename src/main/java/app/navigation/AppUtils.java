/*
 * Static helpers that the app's screens share for input checks, one tracked loading dialog, custom
 * alert dialogs, saving files to external storage, image loading, bitmap transforms and share
 * intents. The only mutable shared state is loadingDialog: showLoadingDialog replaces it and
 * dismissLoadingDialog clears it, so both belong on the UI thread that owns the dialog. The saving
 * methods write the file and then report through a toast and NotificationHelper. The sharing
 * methods turn a file path into a FileProvider content URI and build an intent chosen by the
 * ShareTarget ordinal. The methods at the end only forward to the ones above, under the names the
 * screens call.
 */
package app.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import aw.setar.pay.R;

import b.v.b0;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.ui.base.BaseActivity;
import app.ui.callback.BundleListener;
import app.ui.callback.VisibilityListener;
import app.api.callback.ApiRequests;

import okhttp3.ResponseBody;

import com.lannora.setar.aw.activity.BankOperationActivity;
import com.lannora.setar.aw.activity.DashBordActivity;
import com.lannora.setar.aw.activity.SplashScreenActivity;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/*
 * Utility class
 */
public class AppUtils {
    /**
     * One shared formatter that gives the day, the abbreviated month name and the year; a year
     * pattern of three letters still prints the full year.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyy");
    /**
     * The one loading dialog these helpers track, or null when none is tracked; showLoadingDialog
     * sets it and dismissLoadingDialog resets it to null.
     */
    public static Dialog loadingDialog;

    public static boolean isValidEmail(String target) {
        if(isNotBlank(target) && !target.endsWith(".web")) {
            // The pattern is compiled anew on each call, and matches() requires the whole string
            // to fit it.
            Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
                    "^[a-zA-Z0-9_+&*-]+(?:\\." +
                            "[a-zA-Z0-9_+&*-]+)*@" +
                            "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                            "A-Z]{2,7}$");
            return EMAIL_ADDRESS_PATTERN.matcher(target).matches();
        }
        else{
            return false;
        }
    }

    /**
     * Whitespace-only text counts as blank: null, "" and "   " give false, while " x " gives true.
     */
    public static boolean isNotBlank(String item) {
        return item != null && item.trim().length() != 0;
    }

    /**
     * Each distinct name appears once, with the first decoded value Uri returns for it, so
     * "?a=1&b=2&a=3" yields {a=1, b=2}.
     */
    public static Map<String, String> getQueryParams(Uri fromUri) {
        Set<String> queryNames = fromUri.getQueryParameterNames();
        Map<String, String> params = new LinkedHashMap<>();// linked to preserve order
        for (String queryName : queryNames) {
            params.put(queryName, fromUri.getQueryParameter(queryName));
        }
        return params;
    }

    /**
     * Any dialog already tracked is dismissed first, so loadingDialog never holds more than one.
     * The new dialog ignores back presses and outside taps and stays up until dismissLoadingDialog
     * runs.
     */
    public static void showLoadingDialog(Activity context) {
        if(loadingDialog != null) {
            dismissLoadingDialog();
        }
        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The transparent window background drops the default dialog frame, so only the layout's
        // progress bar shows.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ProgressBar loadingProgressBar = loadingDialog.findViewById(R.id.loadingProgressBar);
        Drawable newDrawable = loadingProgressBar.getIndeterminateDrawable();
        // SRC_IN keeps the spinner's shape and paints it in colorPrimaryDark; the null check
        // covers a bar that has no indeterminate drawable.
        if (newDrawable != null) newDrawable.setColorFilter(context.getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        loadingProgressBar.setIndeterminateDrawable(newDrawable);
        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog is tracked. It swallows the IllegalStateException and
     * IllegalArgumentException that dismiss can raise once the owning window is gone. If dismiss
     * throws, the field is not reset, and the next showLoadingDialog call tries to dismiss it
     * again.
     */
    public static void dismissLoadingDialog() {
        try {
            if(loadingDialog != null) {
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The field is cleared even when the dialog was already hidden, so the next show
                // builds a fresh Dialog.
                loadingDialog = null;
            }
        }
        catch (IllegalStateException e) {

        }
        catch (IllegalArgumentException e) {

        }
    }

    /**
     * Needs editText to be attached to a window, because its window token picks which input the
     * keyboard is hidden from; flags 0 add no restriction on hiding.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Writes content as text into a folder under the external storage root. FileWriter opens
     * without append, so any earlier file with the same name is replaced. Success shows a toast
     * with the relative path and a file notification. Any IOException shows a different toast
     * instead, and nothing is rethrown to the caller.
     */
    public static void saveTextDocument(String content, String fileName, Context context){
        try {
            File dir = new File(Environment.getExternalStorageDirectory()+"/Wallet.example", "Payments Document");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // This is the same folder as dir, spelled out again as a string, so the two paths must
            // change together.
            File file = new File(Environment.getExternalStorageDirectory()+"/Wallet.example/Payments Document/" +fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(content);
            bufferedWriter.close();
            Toast.makeText(context, b0.a(293, "Wallet.example/Payments Document/" +fileName, context), Toast.LENGTH_LONG).show();

            // The notification is given the saved File so it can refer to that exact file.
            NotificationHelper.showFileNotification(b0.a(291, context), b0.a(292, context), file, context);

        } catch (IOException e) {
            Toast.makeText(context, b0.a(294, context), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves the whole response body into a folder inside the public Downloads directory,
     * overwriting a file with the same name. bytes() reads the full body into memory at once,
     * while downloadFile streams instead. Success and failure are reported the same way as in
     * saveTextDocument.
     */
    public static void savePdf(ResponseBody responseBody, String fileName, Context context) {
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Wallet.example");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir + "/" + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(file.getPath());
            fileOutputStream.write(responseBody.bytes());
            fileOutputStream.close();
            // This toast carries the absolute path, unlike the relative one shown by
            // saveTextDocument.
            Toast.makeText(context, b0.a(293, file.getPath(), context), Toast.LENGTH_LONG).show();

            NotificationHelper.showFileNotification(b0.a(291, context), b0.a(292, context), file, context);

        } catch (IOException e) {
            Toast.makeText(context, b0.a(294, context), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the body into a folder in the public Downloads directory in 4096-byte chunks instead
     * of loading it whole, and logs the running total after each chunk.
     */
    public static void downloadFile(ResponseBody body, String fileName, Context context) {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "wallet.example");
            // The result of mkdirs is not checked; if the folder cannot be made, createNewFile
            // below throws and the outer catch shows the failure toast.
            dir.mkdirs();
            dir.setReadable(true);

            File file = new File(dir + "/" + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            InputStream is = null;
            OutputStream os = null;
            try {
                byte[] buffer = new byte[4096];
                // OkHttp reports -1 when the length is unknown, so the log can read "4096 of -1".
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                is = body.byteStream();
                os = new FileOutputStream(file);
                int read;
                // read returns -1 at the end of the body; otherwise only the first read bytes of
                // the buffer are valid and get written.
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                    fileSizeDownloaded += read;
                    Log.d("PdfUtils", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                os.flush();

            } catch (IOException e) {
                Toast.makeText(context, b0.a(294, context), Toast.LENGTH_LONG).show();
            } finally {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.flush();
                    os.close();
                    Toast.makeText(context, b0.a(293, file.getPath().toString(), context), Toast.LENGTH_LONG).show();
                    NotificationHelper.showFileNotification(b0.a(291, context), b0.a(292, context), file, context);
                }
            }
        } catch (IOException e) {
            Toast.makeText(context, b0.a(294, context), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ends the session in a fixed order. It clears ApiRequests.disposables, cancels every
     * notification this app has shown, and resets stored preferences except what
     * resetPreservingSettings keeps. Only then does it start the splash screen as a new task and
     * finish the current activity.
     */
    public static void logout(BaseActivity activity) {
        ApiRequests.disposables.clear();
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        PreferenceStore.getInstance(activity).resetPreservingSettings();
        activity.startActivityNewTaskAndFinish(new Intent(activity, SplashScreenActivity.class), activity);
    }

    /**
     * Two-button dialog that back presses and outside taps cannot close. Yes calls
     * listener.onShow, no calls listener.onHide, and either one then closes the dialog. Unlike the
     * single-button dialogs, listener has no null check here, so it must not be null.
     */
    public static void showConfirmDialog(final String message, final FragmentActivity activity, VisibilityListener listener){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        alertBuilder.setCancelable(false);
        View view = inflater.inflate(R.layout.aw_custom_alert_dialog, null);
        alertBuilder.setView( view);
        TextView comingSoonTextView = view.findViewById(R.id.comingSoonTextView);
        Button yesButton = view.findViewById(R.id.yesButton);
        Button noButton = view.findViewById(R.id.noButton);

        yesButton.setText(b0.a(56, activity));
        noButton.setText(b0.a(57, activity));

        comingSoonTextView.setText(message);

        alertBuilder.create();
        // show() builds and displays the dialog, and the instance it returns is the one the button
        // handlers dismiss.
        AlertDialog alertDialog2 = alertBuilder.show();

        yesButton.setOnClickListener(view12 ->  {
            listener.onShow();
            alertDialog2.dismiss();
        });

        noButton.setOnClickListener(view1 -> {
            listener.onHide();
            alertDialog2.dismiss();
        });
    }

    /**
     * Single-button message dialog that only its button can close. The button passes a null bundle
     * to the optional listener and then dismisses the dialog.
     */
    public static void showWarningDialog(final FragmentActivity activity, final String message, final BundleListener listener){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        alertBuilder.setCancelable(false);
        View view = inflater.inflate(R.layout.awwarning_fragment, null);
        alertBuilder.setView( view);
        TextView comingSoonTextView = view.findViewById(R.id.comingSoonTextView);
        Button okButton = view.findViewById(R.id.closeButton);

        okButton.setText(b0.a(12, activity));

        comingSoonTextView.setText(message);

        alertBuilder.create();
        AlertDialog alertDialog2 = alertBuilder.show();
        okButton.setOnClickListener(view1 ->  {
            if(listener != null) {
                listener.onBundleReceived(null);
            }
            alertDialog2.dismiss();
        });
    }

    /**
     * Same flow as showWarningDialog but inflates close_popup, so that layout must also define
     * comingSoonTextView and closeButton.
     */
    public static void showClosePopup(final FragmentActivity activity, final String message, final BundleListener listener){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        alertBuilder.setCancelable(false);
        View view = inflater.inflate(R.layout.close_popup, null);
        alertBuilder.setView( view);
        TextView comingSoonTextView = view.findViewById(R.id.comingSoonTextView);
        Button okButton = view.findViewById(R.id.closeButton);

        okButton.setText(b0.a(12, activity));

        comingSoonTextView.setText(message);

        alertBuilder.create();
        AlertDialog alertDialog2 = alertBuilder.show();
        okButton.setOnClickListener(view1 ->  {
            if(listener != null) {
                listener.onBundleReceived(null);
            }
            alertDialog2.dismiss();
        });
    }

    /**
     * Same as showWarningDialog plus a title; the title view is made visible only here, since the
     * untitled users of this layout never touch it.
     */
    public static void showTitledWarningDialog(final FragmentActivity activity, final String title, final String message, final BundleListener listener){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        alertBuilder.setCancelable(false);
        View view = inflater.inflate(R.layout.awwarning_fragment, null);
        alertBuilder.setView( view);
        TextView comingSoonTextView = view.findViewById(R.id.comingSoonTextView);
        TextView comingSoonTitle = view.findViewById(R.id.comingSoonTitle);
        Button okButton = view.findViewById(R.id.closeButton);

        okButton.setText(b0.a(12, activity));

        comingSoonTextView.setText(message);
        comingSoonTitle.setVisibility(View.VISIBLE);
        comingSoonTitle.setText(title);

        alertBuilder.create();
        AlertDialog alertDialog2 = alertBuilder.show();
        okButton.setOnClickListener(view1 ->  {
            if(listener != null) {
                listener.onBundleReceived(null);
            }
            alertDialog2.dismiss();
        });
    }


    /**
     * After the button is tapped, the dialog closes and hands the message to the host activity.
     * With a non-null screen, the activity is cast to BankOperationActivity and submitBankDetails
     * runs; with a null screen, it is cast to DashBordActivity and callEncryptedApi runs. The
     * caller must pass the matching activity type, or the cast throws ClassCastException.
     */
    public static void showScreenWarningDialog(final Screen screen, final FragmentActivity activity, final String message, final BundleListener listener){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        alertBuilder.setCancelable(false);
        View view = inflater.inflate(R.layout.awwarning_fragment, null);
        alertBuilder.setView( view);
        TextView comingSoonTextView = view.findViewById(R.id.comingSoonTextView);
        Button okButton = view.findViewById(R.id.closeButton);

        okButton.setText(b0.a(12, activity));

        comingSoonTextView.setText(message);

        alertBuilder.create();
        AlertDialog alertDialog2 = alertBuilder.show();
        okButton.setOnClickListener(view1 ->  {
            // An empty Bundle goes to the activity call, while the listener still receives null
            // rather than this bundle.
            Bundle bundle = new Bundle();
            if(listener != null) {
                listener.onBundleReceived(null);
            }
            alertDialog2.dismiss();
            if(screen != null) {
                ((BankOperationActivity) activity).submitBankDetails(message, bundle, screen);
            }
            else {
                ((DashBordActivity) activity).callEncryptedApi(message, bundle, screen);
            }
        });
    }

    /**
     * Shows a fixed message with a link line. Tapping the text goes to FaqLinkListener, which is
     * given the activity, the listener and the dialog. The button takes the usual
     * listener-then-dismiss path.
     */
    public static void showFaqDialog(final FragmentActivity activity, final BundleListener listener){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        alertBuilder.setCancelable(false);
        View view = inflater.inflate(R.layout.awwarning_fragment, null);
        alertBuilder.setView( view);
        TextView comingSoonTextView = view.findViewById(R.id.comingSoonTextView);
        Button okButton = view.findViewById(R.id.closeButton);

        okButton.setText(b0.a(12, activity));

        String message = b0.a(22900, activity) + " ";
        // Html.fromHtml renders the markup, so the text view shows styled text rather than raw
        // tags.
        comingSoonTextView.setText(Html.fromHtml(message + "<a href=<u>https://wallet.example/faqs/</u>"));

        alertBuilder.create();
        AlertDialog alertDialog2 = alertBuilder.show();
        // Set after show() because the listener needs the built dialog instance.
        comingSoonTextView.setOnClickListener(new FaqLinkListener(activity, listener, alertDialog2));
        okButton.setOnClickListener(view1 ->  {
            if(listener != null) {
                listener.onBundleReceived(null);
            }
            alertDialog2.dismiss();
        });
    }

    /**
     * getCompoundDrawables returns the left, top, right and bottom slots; empty slots are null and
     * are skipped. colorId is a color resource id resolved against the view's context, not a color
     * value.
     */
    public static void tintCompoundDrawables(TextView textView, int colorId){
        Drawable[] drawables = textView.getCompoundDrawables();
        for (Drawable drawable: drawables) {
            if(drawable != null){
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), colorId), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Glide ties the request to the lifecycle of context and replaces any earlier request on the
     * same imageView before loading the URL.
     */
    public static void loadImage(Context context, ImageView imageView, String imageUrl){
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable();
        requestBuilder = requestBuilder.load(imageUrl);
        requestBuilder.into(imageView);
    }

    /**
     * size is passed as a drawable resource id, shown while the load runs and kept in place when
     * the load fails or the URL is null.
     */
    public static void loadImageWithFallback(Context context, ImageView imageView, String imageUrl, int size){
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable();
        requestBuilder = requestBuilder.load(imageUrl);
        requestBuilder = requestBuilder.apply(new RequestOptions().placeholder(size).error(size));
        requestBuilder.into(imageView);
    }

    /**
     * Writes the bitmap as PNG to images/image.png in the cache directory, replacing that file on
     * each call, then shares a FileProvider URI for it. The quality value 90 has no effect because
     * PNG is lossless. If writing fails, the stack trace is printed and sharing goes on with
     * whatever file is already there.
     */
    public static void shareImage(FragmentActivity activity, Bitmap imageBitmap, ShareTarget shareTarget) {
        try {
            File mFolder = new  File(activity.getCacheDir(), "images");
            mFolder.mkdirs();
            FileOutputStream outputStream = null;
            outputStream = new FileOutputStream(mFolder.toString() + "/image.png");
            imageBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File imagePath = new File(activity.getCacheDir(), "images");
        File file = new File(imagePath, "image.png");
        // The authority must match a provider declared in the manifest whose paths cover the cache
        // images folder; otherwise getUriForFile throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(activity, "com.example.wallet" + ".provider", file);
        if(fileUri != null) {
            Intent intent = null;
            // share targets by their declaration order
            switch (shareTarget.ordinal()) {
                // Ordinal 1 sends only the stream, grants read access and takes the MIME type from
                // the content resolver; reordering or inserting ShareTarget constants changes
                // which branch runs.
                case 1:
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(fileUri, activity.getContentResolver().getType(fileUri));
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(Intent.createChooser(intent, b0.a(288, activity)));
                    break;

                // Ordinal 0 adds a subject and body text with a generic image type, and any other
                // ordinal shares nothing.
                case 0:
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, b0.a(286, activity));
                    intent.putExtra(Intent.EXTRA_TEXT, b0.a(287, activity));
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    intent.setType("image/*");
                    activity.startActivity(Intent.createChooser(intent, b0.a(107, activity)));

                    break;

                default:
                    return;
            }
        }
    }

    /**
     * message/rfc822 limits the chooser to apps that handle e-mail, and message becomes the body.
     */
    public static void shareEmail(FragmentActivity activity, String message) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, b0.a(290, activity));
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        emailIntent.setType("message/rfc822");
        activity.startActivity(Intent.createChooser(emailIntent, b0.a(289, activity)));
    }

    /**
     * Same flow as shareImage but with PNG quality 100 and a different subject and body. Both
     * methods write the same cache file, so one call's image replaces the other's.
     */
    public static void shareBitmap(FragmentActivity activity, Bitmap imageBitmap, ShareTarget shareTarget) {
        try {
            File mFolder = new  File(activity.getCacheDir(), "images");
            mFolder.mkdirs();
            FileOutputStream outputStream = null;
            outputStream = new FileOutputStream(mFolder.toString() + "/image.png");
            imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File imagePath = new File(activity.getCacheDir(), "images");
        File file = new File(imagePath, "image.png");
        Uri fileUri = FileProvider.getUriForFile(activity, "com.example.wallet" + ".provider", file);
        if(fileUri != null) {
            Intent intent = null;
            // share targets by their declaration order
            switch (shareTarget.ordinal()) {
                case 1:
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(fileUri, activity.getContentResolver().getType(fileUri));
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(Intent.createChooser(intent, b0.a(288, activity)));
                    break;

                case 0:
                    intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, b0.a(295, activity));
                    intent.putExtra(Intent.EXTRA_TEXT, b0.a(296, activity));
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(Intent.createChooser(intent, b0.a(107, activity)));

                    break;

                default:
                    return;
            }
        }
    }

    /**
     * Starts the send intent directly, without a chooser; if no app handles text/plain,
     * startActivity throws ActivityNotFoundException.
     */
    public static void shareText(FragmentActivity activity, String message) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, message);
        share.setType("text/plain");
        activity.startActivity(share);
    }

    /**
     * url is a file system path, not a web address, and it must lie inside a folder the
     * FileProvider exposes. The branches follow the same ordinal mapping as shareImage, with a PDF
     * subject and text for ordinal 0.
     */
    public static void toInvoice(FragmentActivity activity, String url, ShareTarget shareTarget) {

        File file = new File(url);

        Uri fileUri = FileProvider.getUriForFile(activity, "com.example.wallet" + ".provider", file);
        if(fileUri != null) {
            Intent intent = null;
            // share targets by their declaration order
            switch (shareTarget.ordinal()) {
                case 1:
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(fileUri, activity.getContentResolver().getType(fileUri));
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(Intent.createChooser(intent, b0.a(288, activity)));
                    break;

                case 0:
                    intent = new Intent();
                    intent.setType("application/pdf*");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, b0.a(404, activity));
                    intent.putExtra(Intent.EXTRA_TEXT, b0.a(405, activity));
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(Intent.createChooser(intent, b0.a(107, activity)));

                    break;

                default:
                    return;
            }
        }
    }

    /**
     * id is appended after a colon to the subject, so id 42 gives "<subject>:42". In ordinal 1,
     * setDataAndType replaces the type set just before it with the resolver's MIME type.
     */
    public static void shareFileWithId(FragmentActivity activity, String pathname, ShareTarget shareTarget, int id) {

        File file = new File(pathname);

        Uri fileUri = FileProvider.getUriForFile(activity, "com.example.wallet" + ".provider", file);
        if(fileUri != null) {
            Intent intent = null;
            // share targets by their declaration order
            switch (shareTarget.ordinal()) {
                case 0:
                    intent = new Intent();
                    intent.setType("application/pdf*");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, b0.a(6924, activity) + ":"+ id);
                    intent.putExtra(Intent.EXTRA_TEXT, b0.a(6922, activity));
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(Intent.createChooser(intent, b0.a(107, activity)));
                    break;

                case 1:
                    intent = new Intent();
                    intent.setType("application/pdf*");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(fileUri, activity.getContentResolver().getType(fileUri));
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(Intent.createChooser(intent, b0.a(288, activity)));
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * file_name is appended directly to the subject for ordinal 0 and to the body text for ordinal
     * 1, with no separator, so the caller supplies any spacing.
     */
    public static void shareFile(FragmentActivity activity, String pathname, ShareTarget shareTarget, String file_name) {

        File file = new File(pathname);

        Uri fileUri = FileProvider.getUriForFile(activity, "com.example.wallet" + ".provider", file);
        if(fileUri != null) {
            Intent intent = null;
            // share targets by their declaration order
            switch (shareTarget.ordinal()) {
                case 0:
                    intent = new Intent();
                    intent.setType("application/pdf*");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT,b0.a(412, activity) + file_name);
                    intent.putExtra(Intent.EXTRA_TEXT, b0.a(6916, activity));
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(Intent.createChooser(intent, b0.a(107, activity)));
                    break;

                case 1:
                    intent = new Intent();
                    intent.setType("application/pdf*");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(fileUri, activity.getContentResolver().getType(fileUri));
                    intent.putExtra(Intent.EXTRA_TEXT, b0.a(412, activity) + file_name);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(Intent.createChooser(intent, b0.a(288, activity)));
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * Builds the same intents as shareFile with a file name; as written, the two behave
     * identically.
     */
    public static void shareDocument(FragmentActivity activity, String pathname, ShareTarget shareTarget, String file_name) {

        File file = new File(pathname);

        Uri fileUri = FileProvider.getUriForFile(activity, "com.example.wallet" + ".provider", file);
        if(fileUri != null) {
            Intent intent = null;
            // share targets by their declaration order
            switch (shareTarget.ordinal()) {
                case 0:
                    intent = new Intent();
                    intent.setType("application/pdf*");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT,b0.a(412, activity) + file_name);
                    intent.putExtra(Intent.EXTRA_TEXT, b0.a(6916, activity));
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(Intent.createChooser(intent, b0.a(107, activity)));
                    break;

                case 1:
                    intent = new Intent();
                    intent.setType("application/pdf*");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(fileUri, activity.getContentResolver().getType(fileUri));
                    intent.putExtra(Intent.EXTRA_TEXT, b0.a(412, activity) + file_name);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(Intent.createChooser(intent, b0.a(288, activity)));
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * Encodes the PNG bytes with Base64.DEFAULT, which wraps lines with newline characters, and
     * writes the full string to the debug log; decodeBase64 accepts this output.
     */
    public static String encodeToBase64(Bitmap selectedImage) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        selectedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();
        String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        Log.d("Image Log:", encodedImage);
        return encodedImage;
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
     * null when the bytes are not an image it can decode.
     */
    public static Bitmap decodeBase64(String encodedImage){
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    /**
     * Only the OK button turns biometric sign-in off through PreferenceStore. The builder stays
     * cancelable, so closing the dialog by back press or outside tap leaves the setting unchanged.
     * The title and button text are fixed English.
     */
    public static void showAuthenticationErrorDialog(Context context, CharSequence message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog.Builder params = builder;
        params.setIcon(R.drawable.ic_wrong);
        params.setTitle("Authentication error");
        params.setMessage(message);
        params.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PreferenceStore.getInstance(context).setBiometric(false);
            }
        });
        builder.show();
    }

    /**
     * Returns null for null input. The output is a square whose side is the shorter edge, and the
     * source is drawn unscaled from its top-left corner. So a 300x200 bitmap becomes 200x200 and
     * shows its left 200 columns.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        if(bitmap == null){
            return bitmap;
        }

        Bitmap CircleBitmap;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            CircleBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            CircleBitmap = Bitmap.createBitmap(
                    bitmap.getWidth(),
                    bitmap.getWidth(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(CircleBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        float r = 0;

        if (bitmap.getWidth() > bitmap.getHeight()) {
            // The division is done on ints before the float assignment: an edge of 201 gives r =
            // 100, so the circle spans 200 pixels of the 201-pixel square.
            r = bitmap.getHeight() / 2;
        } else {
            r = bitmap.getWidth() / 2;
        }

        paint.setAntiAlias(true);
        // The new bitmap starts fully transparent, so everything outside the circle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The circle is painted opaque first; SRC_IN then keeps source pixels only where the
        // circle has alpha, which cuts the corners away.
        canvas.drawCircle(r, r, r, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return CircleBitmap;
    }

    @SuppressLint("SimpleDateFormat")
    public static String generateFileName() {
        Date date = new Date();
        String fileName = "wallet.example_";
        return fileName + new SimpleDateFormat("yyyyMMdd_hhmmss").format(date);
    }

    /*
     * The names the screens call; each hands on to the implementation above.
     */

    // message dialog with one close button (the warning dialog)
    public static void showMessageDialog(final FragmentActivity activity, final String message, final BundleListener listener) {
        // Forwards to the untitled warning dialog; listener may be null and receives a null
        // bundle.
        showWarningDialog(activity, message, listener);
    }

    // warning dialog with a title
    public static void showWarningDialog(final FragmentActivity activity, final String title, final String message, final BundleListener listener) {
        // This overload is picked over the three-argument showWarningDialog by argument count and
        // forwards to showTitledWarningDialog.
        showTitledWarningDialog(activity, title, message, listener);
    }

    public static void showCloseDialog(final FragmentActivity activity, final String message, final BundleListener listener) {
        // Forwards to the close_popup variant, with the same listener handling.
        showClosePopup(activity, message, listener);
    }

    public static void showActionDialog(final Screen screen, final FragmentActivity activity, final String message, final BundleListener listener) {
        // The cast rule of showScreenWarningDialog applies: a non-null screen needs a
        // BankOperationActivity, and a null screen needs a DashBordActivity.
        showScreenWarningDialog(screen, activity, message, listener);
    }

    // biometric errors (nothing enrolled): the dialog that also turns biometric sign-in off
    public static void showAuthError(Context context, CharSequence message) {
        showAuthenticationErrorDialog(context, message);
    }

    public static void showMessage(Context context, CharSequence message) {
        // Shows the same authentication error dialog, so pressing OK here also turns biometric
        // sign-in off.
        showAuthenticationErrorDialog(context, message);
    }

    // a history row's text sent by e-mail
    public static void showAuthError(FragmentActivity activity, String message) {
        // Opens the e-mail chooser, not a dialog. When the arguments are statically a
        // FragmentActivity and a String, Java picks this overload over showAuthError(Context,
        // CharSequence) because it is more specific.
        shareEmail(activity, message);
    }

    public static void showLoading(Activity context) {
        // Forwards to showLoadingDialog, which replaces any tracked dialog.
        showLoadingDialog(context);
    }

    // image with a placeholder/error drawable
    public static void loadImageResized(Context context, ImageView imageView, String imageUrl, int placeholder) {
        // No resizing happens; placeholder also serves as the error drawable.
        loadImageWithFallback(context, imageView, imageUrl, placeholder);
    }

    public static void loadImage(Context context, ImageView imageView, String imageUrl, int placeholder) {
        // Unlike the three-argument loadImage above, this overload adds the placeholder and error
        // drawable.
        loadImageWithFallback(context, imageView, imageUrl, placeholder);
    }

    public static void shareBitmapImage(FragmentActivity activity, Bitmap imageBitmap, ShareTarget shareTarget) {
        // Uses the quality-90 PNG path and the subject and text of shareImage.
        shareImage(activity, imageBitmap, shareTarget);
    }

    public static void shareFile(FragmentActivity activity, String pathname, ShareTarget shareTarget) {
        // Forwards to toInvoice, so that method's PDF subject and text are used.
        toInvoice(activity, pathname, shareTarget);
    }

    public static void shareFileWithMessage(FragmentActivity activity, String pathname, ShareTarget shareTarget, String fileName) {
        // Appends fileName to the subject or body as shareFile does.
        shareFile(activity, pathname, shareTarget, fileName);
    }

    public static void shareFileWithText(FragmentActivity activity, String pathname, ShareTarget shareTarget, String fileName) {
        shareDocument(activity, pathname, shareTarget, fileName);
    }

    public static void shareFileWithNumber(FragmentActivity activity, String pathname, ShareTarget shareTarget, int id) {
        // Forwards to shareFileWithId, which appends the id after a colon in the subject.
        shareFileWithId(activity, pathname, shareTarget, id);
    }
}
