/*
 * Shows one event ticket with its QR code and lets the user email it or save it as a PDF. Ticket
 * fields come from the fragment arguments in onCreateView, and onActivityCreated labels the views,
 * fills them from the parcelable ticketInfo and starts the QR request. Both buttons do nothing
 * while logoBitmap is null; otherwise they check the external-storage write permission on API 23
 * and up, and either ask for it or go straight on. Each path captures the on-screen QR image into
 * qrCodeImage and builds a two-page PDF through createTicketPdf. Sending hands that file to an
 * email share; saving shows a toast and a notification.
 */
package app.events.booking;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import aw.setar.pay.R;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import b.v.b0;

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

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.data.event.ProductClass;
import app.ui.main.BaseFragment;
import app.navigation.AppUtils;
import app.navigation.NotificationHelper;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.navigation.ShareTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EventTicketQrFragment extends BaseFragment implements View.OnClickListener {
    public TextView shareButton;
    public TextView shareDownloadButton;
    /**
     * Set only when the arguments hold "ticketInfo". Its id drives the QR request, the ticket-ID
     * view and the saved-file notification title, while the PDF prints the ticketId field instead.
     */
    public ProductClass ticketInfo;
    /**
     * Gates both buttons and the save after a permission grant: while this is null, clicks and
     * grants do nothing.
     */
    public Bitmap logoBitmap;
    public TextView ticketIdText;
    public TextView guestNameText;
    public TextView ticketTypeText;

    /**
     * Read from the arguments in onCreateView and printed in the PDF's order and ticket rows; a
     * missing key yields 0.
     */
    public int orderId, ticketId;
    /**
     * Read from the arguments; a missing key yields null, which string concatenation in
     * createTicketPdf prints as the text "null".
     */
    public String eventName, eventDate, eventTime, ticketingClass, venueLocation;
    /**
     * Printed with two decimals in the PDF; a missing key yields 0.0, printed as "0.00".
     */
    public double amount;
    /**
     * Replaced by a fresh capture at the start of each send or save, so createTicketPdf must run
     * after that capture. It is also the image in the saved-file notification.
     */
    public Bitmap qrCodeImage;
    /** The host activity under the name this screen uses (BaseFragment.activity). */
    public FragmentActivity bindActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // bindActivity stays null until onAttach runs, and every later callback here reads it.
        bindActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Assumes getArguments() is non-null. The keys must match the exact spelling used when the
        // bundle is built, including "orderIDD" and "eventNmae".
        orderId = getArguments().getInt("orderIDD");
        ticketId = getArguments().getInt("ticketID");
        eventName = getArguments().getString("eventNmae");
        eventDate = getArguments().getString("eventdate");
        eventTime = getArguments().getString("eventtime");
        ticketingClass = getArguments().getString("ticketingclass");
        venueLocation = getArguments().getString("venueLocation");
        amount = getArguments().getDouble("amount");
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.event_ticket_qrcode_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("jdoe", String.valueOf(orderId));
        // Views are looked up here rather than in onCreateView, so rootView must already have been
        // set by onCreateView.
        ticketIdText = (TextView) rootView.findViewById(R.id.ticketID);
        ticketTypeText = (TextView) rootView.findViewById(R.id.ticketType);
        guestNameText = (TextView) rootView.findViewById(R.id.guestName);
        shareButton = rootView.findViewById(R.id.shareButton);
        shareDownloadButton = rootView.findViewById(R.id.shareDownload);
        // Both buttons route to this fragment's onClick, which switches on the view id.
        shareButton.setOnClickListener(this);
        shareDownloadButton.setOnClickListener(this);
        shareButton.setText(b0.a(107, bindActivity));
        shareDownloadButton.setText(b0.a(64, bindActivity));
        ((TextView) rootView.findViewById(R.id.ticketIDLabel)).setText(b0.a(387, bindActivity));
        ((TextView) rootView.findViewById(R.id.classNameLabel)).setText(b0.a(400, bindActivity));
        ((TextView) rootView.findViewById(R.id.subClassNameLabel)).setText(b0.a(401, bindActivity));

        // Without a "ticketInfo" argument, the title, the ticket texts and the QR request are all
        // skipped, and ticketInfo stays null.
        if (getArguments() != null && getArguments().containsKey("ticketInfo")) {
            ticketInfo = getArguments().getParcelable("ticketInfo");
            if (getArguments().containsKey("name")) {
                // The title uses the "name" argument. The fallback passed to getString applies
                // only when that key maps to null, since the key is known to exist here.
                callback.bindViewWithTag(Screen.EVENTS_FIXTUR_TICKETS,  getArguments().getString("name", b0.a(376,bindActivity)));
            } else {
                callback.bindViewWithTag(Screen.EVENTS_FIXTUR_TICKETS,b0.a(376, bindActivity));
            }

            ticketIdText.setText(Integer.toString(ticketInfo.getId()));
            ticketTypeText.setText(ticketInfo.getSubClassName());
            guestNameText.setText(ticketInfo.getClassName());
            AppUtils.showLoadingDialog(bindActivity);

            // The request carries the ticket id and the stored authorization. Its result is
            // handled by EventTicketQRCodeCallback, which receives this fragment.
            ApiRequests.getEventTicketQRCode(callback.getRenderer(), ticketInfo.getId(),
                    PreferenceStore.getInstance(bindActivity).getAuthorization(), 
                    new EventTicketQRCodeCallback(this));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareButton:
                if (logoBitmap != null) {

                    FirebaseAnalyticsLogger.logEvent("EventTicketQRCodeShare", "Action");
                    CleverTapLogger.pushCleverTapEvent("EventTicketQRCodeShare", "Action");

                    ConstraintLayout screenshotTicket = (ConstraintLayout) findView(R.id.screenshotTicket);


                    // Runtime permission checks exist only from API 23 (M). Older versions grant
                    // permissions at install, so the file is sent directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(bindActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Fragment.requestPermissions delivers the answer to this fragment's
                            // onRequestPermissionsResult under code 112, which then calls
                            // sendTicketByEmail.
                            requestPermissions(new 
                                    String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);

                        } else {
                            sendTicketByEmail();
                        }
                    } else {
                        sendTicketByEmail();
                    }

                }
                break;
            case R.id.shareDownload:
                if (logoBitmap != null) {

                    FirebaseAnalyticsLogger.logEvent("EventTicketQRCodeDownload", "Action");
                    CleverTapLogger.pushCleverTapEvent("EventTicketQRCodeDownload", "Action");

                    if (logoBitmap != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(bindActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // When the system reports that a rationale should be shown, a
                                // dialog explains first and its positive button repeats the
                                // request. Otherwise the request goes out at once.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(bindActivity,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    
                                    AlertDialog.Builder builder = new AlertDialog.Builder(bindActivity);
                                    String message= b0.a(65, bindActivity);
                                    builder.setTitle(message);
                                    String message1= b0.a(66, bindActivity);
                                    builder.setMessage(message1);
                                    // Requests through the activity with the save request code;
                                    // the lambda ignores both of its arguments.
                                    builder.setPositiveButton(b0.a(12, bindActivity), (dialog, listener) -> ActivityCompat.requestPermissions(
                                            bindActivity, new 
                                                    String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE));
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {

                                    ActivityCompat.requestPermissions(bindActivity, new 
                                            String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
                                }
                            } else {
                                // Permission already held, so the ticket is saved right away under
                                // ticketInfo's id.
                                if (logoBitmap != null) {
                                    saveAndShareTicket(ticketInfo.getId());
                                }
                            }
                        } else {
                            if (logoBitmap != null) {
                                saveAndShareTicket(ticketInfo.getId());
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap that is 10 px wider and taller than the view. The
     * uncovered strip stays transparent: a 500×500 view gives a 510×510 bitmap with a 10-px clear
     * band on the right and bottom. This must run after layout, because a view not yet measured
     * has width and height 0 and gives a blank 10×10 bitmap.
     */
    public static Bitmap captureView(ImageView view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth() + 10, view.getHeight() + 10, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        return bitmap;
    }

    /**
     * The ticketId parameter shadows the field: the notification title uses the parameter, while
     * the PDF written by createTicketPdf uses the field.
     */
    public void saveAndShareTicket(int ticketId) {
        String path = null;

        qrCodeImage = captureView((ImageView) findView(R.id.ticketQRCodeImage));


        // Either failure is only printed. path stays null and the method returns before the toast
        // or notification, so the user gets no feedback.
        try {
            path = createTicketPdf();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        if (path == null) {
            return;
        }

        File file = new File(path);

        Toast.makeText(bindActivity.getApplicationContext(), 
                b0.a(293, file.getPath(), bindActivity), Toast.LENGTH_LONG).show();

        NotificationHelper.showSavedFileNotification(PreferenceStore.getInstance(bindActivity).getUserName(),
                "Ticket ID #" + Integer.toString(ticketId), qrCodeImage, file, bindActivity);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the cart and history icons are hidden again each time this
        // screen comes back.
        callback.bindView(Screen.EVENT_HIDE_CART_ICON);
        callback.bindView(Screen.EVENT_HIDE_HISTORY_ICON);
    }

    /**
     * Follows the same capture-then-PDF steps as saveAndShareTicket, then shares the file path
     * with ShareTarget.EMAIL. It returns silently if the PDF could not be written.
     */
    public final void sendTicketByEmail() {

        qrCodeImage = captureView((ImageView) findView(R.id.ticketQRCodeImage));

        String path = null;

        try {
            path = createTicketPdf();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        if (path == null) {
            return;
        }

        AppUtils.shareFile(bindActivity, path, ShareTarget.EMAIL);
    }

    public final String createTicketPdf() throws DocumentException, IOException {

        // The A4 size and 36-pt margins never reach a page, because setPageSize and setMargins run
        // before open and replace them. The first page is therefore 950×950 pt.
        Document doc = new Document(PageSize.A4, 36, 36, 36, 36);

        // The name is the timestamp to the second plus "QRCode.pdf". Two PDFs made within the same
        // second share a name, and FileOutputStream truncates, so the second overwrites the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String rootDirname = "wallet.example";
        // Written to a subfolder of the public Downloads directory. The result of mkdirs is
        // ignored, so a folder that cannot be created surfaces as an IOException from the
        // FileOutputStream.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + rootDirname);
        dir.mkdirs();
        dir.setReadable(true);
        String fileName = timeStamp + "QRCode.pdf";
        File file = new File(dir, fileName);
        // The writer must be attached before doc.open so that content added afterwards goes to
        // this file.
        PdfWriter.getInstance(doc, new FileOutputStream(file.getAbsolutePath()));
        Rectangle pageSize = new Rectangle(0.0f, 0.0f, 950.0f, 950.0f);
        doc.setPageSize(pageSize);

        // Margins are left 40, right 40, top 160 and bottom 5. The 160-pt top band is where the
        // absolutely positioned logo is placed.
        doc.setMargins(40, 40, 160, 5);

        doc.open();


        // Labels use contentKeyValutPair (22 pt, lighter grey) and values use contentValueKeyPair
        // (24 pt, darker grey). The path, Cp1252 encoding and embed flag are passed to
        // FontFactory.
        Font contentKeyValutPair = FontFactory.getFont("res/font/montserrat_medium.ttf", "Cp1252", true, 22.0f);
        float fntSize = 24.0f;
        contentKeyValutPair.setColor(157, 156, 161);
        Font contentValueKeyPair = FontFactory.getFont("res/font/montserrat_medium.ttf", "Cp1252", true, fntSize);
        contentValueKeyPair.setColor(125, 125, 128);

        Font headingKeyValueFont = FontFactory.getFont("res/font/montserrat_bold.ttf", "Cp1252", true, 22.0f);
        headingKeyValueFont.setColor(64, 194, 204);
        Font headingValueKeyFont = FontFactory.getFont("res/font/montserrat_semibold.ttf", "Cp1252", true, 20.0f);
        headingValueKeyFont.setColor(125, 125, 128);


        // Each row is a label paragraph with 5 pt after it and a value paragraph with 20 pt after
        // it, both left-aligned (0 is Element.ALIGN_LEFT). The same pattern repeats for ticket id,
        // event name, date, time, class, venue and amount.
        String str_order_id = b0.a(412, bindActivity)+'\n';

        Paragraph heading_order_id = new Paragraph(new Phrase(Float.NaN, str_order_id, contentKeyValutPair));
        Paragraph h_order_id = new Paragraph(new Phrase(Float.NaN, String.valueOf(orderId) + '\n', contentValueKeyPair));

        heading_order_id.setAlignment(0);
        h_order_id.setAlignment(0);
        h_order_id.setSpacingAfter(20);
        heading_order_id.setSpacingAfter(5);

        String str_ticket_id = b0.a(387, bindActivity)+'\n';

        Paragraph heading_ticket_id = new Paragraph(new Phrase(Float.NaN, str_ticket_id, contentKeyValutPair));
        Paragraph h_ticket_id = new Paragraph(new Phrase(Float.NaN, String.valueOf(ticketId) + '\n', contentValueKeyPair));

        heading_ticket_id.setAlignment(0);
        heading_ticket_id.setSpacingAfter(5);
        h_ticket_id.setAlignment(0);
        h_ticket_id.setSpacingAfter(20);

        String str_event_name = b0.a(6931, bindActivity) +'\n';

        Paragraph heading_event_name = new Paragraph(new Phrase(Float.NaN, str_event_name, contentKeyValutPair));
        String str_event_name_final = eventName + '\n';
        Paragraph h_event_name = new Paragraph(new Phrase(Float.NaN, str_event_name_final, contentValueKeyPair));
         h_event_name.setAlignment(0);
        h_event_name.setSpacingAfter(20);
        heading_event_name.setSpacingAfter(5);
        heading_event_name.setAlignment(0);

        String str_event_date = b0.a(6932, bindActivity) + '\n';

        Paragraph heading_event_date = new Paragraph(new Phrase(Float.NaN, str_event_date, contentKeyValutPair));
        String str_event_date_final = eventDate + '\n';
        Paragraph h_event_date = new Paragraph(new Phrase(Float.NaN, str_event_date_final, contentValueKeyPair));
        h_event_date.setAlignment(0);
        h_event_date.setSpacingAfter(20);
        heading_event_date.setSpacingAfter(5);
        heading_event_date.setAlignment(0);

        String str_event_time = b0.a(6933, bindActivity) +'\n';

        Paragraph heading_event_time = new Paragraph(new Phrase(Float.NaN, str_event_time, contentKeyValutPair));
        String str_event_time_final = eventTime + '\n';
        Paragraph h_event_time = new Paragraph(new Phrase(Float.NaN, str_event_time_final, contentValueKeyPair));
        h_event_time.setAlignment(0);
        h_event_time.setSpacingAfter(20);
        heading_event_time.setAlignment(0);
        heading_event_time.setSpacingAfter(5);

        String str_ticket_class = b0.a(389, bindActivity) + '\n';

        Paragraph heading_ticket_class = new Paragraph(new Phrase(Float.NaN, str_ticket_class, contentKeyValutPair));
        String str_ticket_class_final = ticketingClass + '\n';
        Paragraph h_ticket_class = new Paragraph(new Phrase(Float.NaN, str_ticket_class_final, contentValueKeyPair));
        h_ticket_class.setAlignment(0);
        h_ticket_class.setSpacingAfter(20);
        heading_ticket_class.setAlignment(0);
        heading_ticket_class.setSpacingAfter(5);

        String str_venue = b0.a(6934, bindActivity) +'\n';

        Paragraph heading_venue = new Paragraph(new Phrase(Float.NaN, str_venue, contentKeyValutPair));
        String str_venue_final = venueLocation + '\n';
        Paragraph h_venue = new Paragraph(new Phrase(Float.NaN, str_venue_final, contentValueKeyPair));
        h_venue.setAlignment(0);
        h_venue.setSpacingAfter(20);
        heading_venue.setAlignment(0);
        heading_venue.setSpacingAfter(5);

        String str_amount = b0.a(2272, bindActivity) +'\n';

        Paragraph heading_txt_amount = new Paragraph(new Phrase(Float.NaN, str_amount, contentKeyValutPair));
        // "#0.00" always gives two decimals, at least one integer digit and no grouping: 5 gives
        // "5.00", 0.5 gives "0.50", and 1234.567 gives "1234.57".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String str_amount_final = decimalFormat.format(amount)+'\n';
        Paragraph h_text_amount = new Paragraph(new Phrase(Float.NaN, str_amount_final, contentValueKeyPair));
        h_text_amount.setAlignment(0);
        h_text_amount.setSpacingAfter(20);
        heading_txt_amount.setAlignment(0);
        heading_txt_amount.setSpacingAfter(5);


        // The drawable must be a BitmapDrawable or the cast fails. PNG is lossless, so the quality
        // value 50 passed to compress is ignored for both images.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.pay_aw_logo)).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);

        ByteArrayOutputStream vbyteArrayOutputStream = new ByteArrayOutputStream();
        qrCodeImage.compress(Bitmap.CompressFormat.PNG, 50, vbyteArrayOutputStream);

        byte[] byteArrayIMG = stream.toByteArray();


        byte[] byteArrayQRImg = vbyteArrayOutputStream.toByteArray();

        Image img = Image.getInstance(byteArrayIMG);
        Image vqrImg = Image.getInstance(byteArrayQRImg);


        // Scales the QR code so its width equals the first page's text width, 950 − 40 − 40 = 870
        // pt. For a 510-px capture this gives 870/510×100 ≈ 170.6 %. It uses the margins in effect
        // now, before the second page's margins are set.
        vqrImg.scalePercent((((doc.getPageSize().getWidth() - doc.leftMargin() - doc.rightMargin() - 0) / vqrImg.getWidth()) * 100));
        img.setAbsolutePosition(0, 0);
        // The logo's percentage is computed from the QR width, not the logo's own width: with a
        // 510-px QR capture it is about 51.2 %, so the logo size follows the captured QR size. The
        // later absolute position (350, 830) replaces (0, 0). With a 950-pt page and 160-pt top
        // margin, text starts at y 790, so the logo sits above the text.
        img.scalePercent((((doc.getPageSize().getWidth() - doc.leftMargin() - doc.rightMargin() - 0) / vqrImg.getWidth()) * 30));
        img.setAbsolutePosition(350, 830);
        img.setSpacingAfter(10);
        img.setAlignment(1);
        vqrImg.getWidth();


        Log.d("height ", "" + vqrImg.getScaledHeight());

        Rectangle vrect = new Rectangle(0.0f, 0.0f, 950.0f, 950.0f);
        // The logo is added first, then the label/value rows in a fixed order that sets their
        // order in the PDF.
        doc.add((Element) img);

        doc.add(heading_order_id);

        doc.add(h_order_id);

        doc.add(heading_ticket_id);
        doc.add(h_ticket_id);

        doc.add(heading_event_name);
        doc.add(h_event_name);

        doc.add(heading_event_date);
        doc.add(h_event_date);

        doc.add(heading_event_time);
        doc.add(h_event_time);
        doc.add(heading_ticket_class);
        doc.add(h_ticket_class);
        doc.add(heading_venue);
        doc.add(h_venue);
        doc.add(heading_txt_amount);
        doc.add(h_text_amount);
        // A new size and new margins apply only from the next page, so they must come before
        // newPage. Page two is 950×950 with 20 pt left, right and bottom and none on top, and it
        // holds only the QR code. The QR's 870-pt width fits in the 910 pt available there.
        doc.setPageSize(vrect);
        doc.setMargins(20,20,0,20);
        doc.newPage();

        doc.add((Element) vqrImg);

        // close finishes and flushes the file; the absolute path is then used by the share or the
        // notification.
        doc.close();
        return file.getAbsolutePath();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 112 comes from the share button, and the constant comes from the save path.
        switch (requestCode) {
            case 112: {
                // grantResults is empty when the request is cancelled, hence the length check.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendTicketByEmail();
                }
                break;
            }
            case WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Rechecks the actual permission state before saving, and the save still
                    // requires logoBitmap.
                    if (ContextCompat.checkSelfPermission(bindActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (logoBitmap != null) {
                            saveAndShareTicket(ticketInfo.getId());
                        }
                    }
                } else {

                    // Only the save path shows a message on denial; a denied share request does
                    // nothing.
                    Toast.makeText(bindActivity.getApplicationContext(), 
                            b0.a(67, bindActivity),
                            Toast.LENGTH_LONG).show();
                } 
            }
        }
    }

    /**
     * Must differ from 112 so that the two flows can be told apart. It also fits within the lower
     * 16 bits that FragmentActivity allows for request codes.
     */
    private static final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 13942;
}
