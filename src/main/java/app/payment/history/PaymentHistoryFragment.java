/*
 * Shows the details of one past payment, whose values arrive as fragment arguments, and appends
 * read-only views for the invoice fields of the matching order record in the activity-scoped view
 * model session. onCreateView copies the arguments into fields, and onActivityCreated fills the
 * fixed labels and builds the dynamic field views. The share button calls
 * shareWithPermissionCheck, which either requests storage permission or goes on to
 * shareScreenshot, then captureLayout, createPdf and a share intent. The screenshot field must
 * hold a captured bitmap before createPdf runs. The screenshotLayout field carries the layout
 * across the permission round trip to onRequestPermissionsResult.
 */
package app.payment.history;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProviders;

import aw.setar.pay.R;
import b.v.b0;

import app.ui.main.BaseFragment;
import app.donation.data.DonationViewModel;
import app.navigation.AppUtils;
import app.navigation.ShareTarget;
import app.navigation.Screen;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Fields are public and filled in lifecycle order: arguments in onCreateView, then views and the
 * formatted date in onActivityCreated, then the bitmap at share time.
 */
public class PaymentHistoryFragment extends BaseFragment {
    /**
     * Boxed from Bundle.getDouble, which yields 0.0 for a missing key, so this is never null after
     * onCreateView.
     */
    public Double amount;
    /**
     * formattedDate is set only in onActivityCreated; invoiceName is written into the PDF body.
     */
    public String invoiceName,formattedDate;
    public String vendorName;
    /**
     * Epoch milliseconds of the payment, formatted in the device's default time zone.
     */
    public long dateMillis;
    /**
     * Used both to find the matching session records and to build the PDF file name and share
     * subject.
     */
    public long orderId;
    public DonationViewModel viewModel;
    public TextView orderIdValue,dateValue,amountValue,orderIdLabel,dateLabel,amountLabel,shareButton;
    public LinearLayout detailsLayout;
    /**
     * Set only when a permission request is sent, so onRequestPermissionsResult can capture the
     * same layout once the user answers.
     */
    public LinearLayout screenshotLayout;
    /**
     * The FileProvider authority is this value plus ".provider" and has to match the provider
     * declared for the app, or building the content URI fails.
     */
    public static String appPackage  ="com.example.wallet";
    /**
     * Must be non-null before createPdf runs, because createPdf compresses it into the PDF without
     * a null check.
     */
    public Bitmap screenshot;

           /**
            * Missing argument keys fall back to Bundle defaults: 0 for the longs, 0.0 for the
            * amount and null for the strings, and getArguments() itself must not be null.
            */
           @Override
           public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

               orderId = getArguments().getLong("id");
               dateMillis=getArguments().getLong("date");
               amount=getArguments().getDouble("Amount");
               String.format("%.2f",amount);
               vendorName=getArguments().getString("Vendorname");
               String locationname=getArguments().getString("locationname");
               int locationId=getArguments().getInt("locationid");
               invoiceName=getArguments().getString("invoicename");
               View view=inflater.inflate(R.layout.payment_history,container,false);
               // rootView is stored so that findView calls and the back button lookup in
               // onActivityCreated resolve against this inflated layout.
               rootView=view;
             return view;
           }

           /**
            * Runs after onCreateView, so the argument fields and rootView are already set when the
            * views are bound here.
            */
           @Override
           public void onActivityCreated(@Nullable Bundle savedInstanceState) {
               super.onActivityCreated(savedInstanceState);
               // Scoping to the activity returns the same view model instance for every fragment
               // of that activity, which is how session records loaded elsewhere reach this
               // screen.
               viewModel = ViewModelProviders.of(activity).get(DonationViewModel.class);

               dateLabel =findView(R.id.payment_dateTextview);
               amountLabel =findView(R.id.payable_amount_Texview);
               dateLabel.setText(b0.a(69485,activity));
               amountLabel.setText(b0.a(2272,activity));

               detailsLayout=findView(R.id.linear_parent);
               orderIdLabel =findView(R.id.payment_orderID_Textview);
               amountValue=findView(R.id.payable_amount);
               orderIdLabel.setText(b0.a(69489,activity));
               orderIdValue=findView(R.id.payment_orderID);
               orderIdValue.setText(String.valueOf(orderId));
               dateValue=findView(R.id.payment_date);

               // 12-hour pattern with an AM/PM marker: with a UTC default zone, dateMillis 0 shows
               // as "01-01-1970 12:00 AM".
               final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
               final Calendar cal = Calendar.getInstance();
               cal.setTimeInMillis(dateMillis);
                formattedDate = formatter.format(cal.getTime());
               dateValue.setText(String.valueOf(formattedDate));
               // Two decimals in the default locale: 12.5 shows as "12.50", or "12,50" where the
               // comma is the decimal mark.
               amountValue.setText(String.valueOf(String.format("%.2f",amount)));

               ImageView backButton=rootView.findViewById(R.id.back_btn);
               shareButton=findView(R.id.notificationshareButton);
               shareButton.setText(b0.a(107,activity));
               shareButton.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                             // The layout is looked up at click time and passed on with the
                             // orderId field, so the capture reflects whatever the screen shows at
                             // that moment.
                             final LinearLayout screenshotLayout = findView(R.id.screenshothistory);
                            shareWithPermissionCheck(screenshotLayout,orderId);
                   }
               });
               // Without a session, only the fixed order, date and amount rows are shown.
               if(viewModel.session!=null)
               {
                   // The medium font goes on values and the bold font goes on field labels
                   // throughout the loops below.
                   Typeface font = ResourcesCompat.getFont(getContext(), R.font.montserrat_medium);
                   Typeface font2 = ResourcesCompat.getFont(getContext(), R.font.montserrat_bold);
                   // Every record whose order id equals orderId is rendered, so two such records
                   // append two blocks of fields.
                   for(int i=0;i<viewModel.session.getRecords().size();i++)
                   {
                       if(viewModel.session.getRecords().get(i).getOrderId()==orderId)
                       {

                           // Each field's type is compared ignoring case against the branches
                           // below; a type that matches none of them adds no views, and a null
                           // type throws.
                           for(int j=0;j<viewModel.session.getRecords().get(i).getInvoiceFields().size();j++)
                           {
                                 // Free-text types share one layout: a bold label followed by a
                                 // disabled EditText showing the stored user value.
                                 if(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getType().equalsIgnoreCase("TEXTAREA") || (viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getType().equalsIgnoreCase("TEXT")) || (viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getType().equalsIgnoreCase("NUMBER")))
                                 {
                                     TextView label =new TextView(getContext());
                                     // Only an English locale uses getName; any other language
                                     // uses getNameEs.
                                     if(activity.getResources().getConfiguration().locale.getLanguage().equals("en")) {
                                         label.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getName());
                                     } else {
                                         label.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getNameEs());
                                     }
                                     label.setTextColor(getResources().getColor(R.color.gray_9D9CA1));
                                     label.setTextSize(14);
                                     label.setTypeface(font2);
                                     final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                     // LayoutParams margins are in pixels, so their visual size
                                     // varies with screen density.
                                     params.setMargins(20,25,10,0);
                                     label.setLayoutParams(params);

                                     detailsLayout.addView(label);
                                     EditText TextView =new EditText(getContext());
                                     TextView.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getUserValue());
                                     TextView.setTextColor(getResources().getColor(R.color.gray_9D9CA1));
                                     // Disabling the EditText keeps the stored value visible while
                                     // blocking edits.
                                     TextView.setEnabled(false);
                                     TextView.setTypeface(font);
                                     // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the value
                                     // spans the full row width.
                                     final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, -2);
                                     params1.setMargins(15,0,10,0);
                                     TextView.setLayoutParams(params1);
                                     TextView.setTextSize(14);
                                     detailsLayout.addView(TextView);

                                 }
                                 if(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getType().equalsIgnoreCase("SELECT"))
                                 {
                                     TextView label =new TextView(getContext());
                                     if(activity.getResources().getConfiguration().locale.getLanguage().equals("en")) {
                                         label.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getName());
                                     } else {
                                         label.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getNameEs());
                                     }
                                     label.setTextColor(getResources().getColor(R.color.gray_9D9CA1));
                                     label.setTextSize(14);
                                     label.setTypeface(font2);
                                     final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                     params.setMargins(20,20,10,20);
                                     label.setLayoutParams(params);
                                     detailsLayout.addView(label);

                                     // only the option matching the stored value is shown
                                     for(int k=0;k<viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getValues().size();k++)
                                     {
                                         // Both the stored value and the option value must be
                                         // non-null before the ignore-case comparison; for
                                         // example, a stored "visa" matches an option value
                                         // "VISA". If several options match, each one's display
                                         // name is added.
                                         if(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getUserValue()!=null && viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getValues().get(k).getValue() != null) {
                                                 if (viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getUserValue().equalsIgnoreCase(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getValues().get(k).getValue())) {
                                                     TextView listView = new TextView(getContext());
                                                     listView.setTextColor(getResources().getColor(R.color.gray_9D9CA1));
                                                     listView.setTypeface(font);
                                                     if(activity.getResources().getConfiguration().locale.getLanguage().equals("en")) {
                                                         listView.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getValues().get(k).getName());

                                                     } else {
                                                         listView.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getValues().get(k).getNameEs());

                                                     }
                                                     final LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                     params2.setMargins(20, 10, 10, 0);
                                                     listView.setLayoutParams(params2);
                                                     detailsLayout.addView(listView);
                                                 }
                                         }
                                         else
                                         {
                                             TextView listView = new TextView(getContext());
                                             listView.setText("");
                                             final LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                             params2.setMargins(20, 20, 10, 0);
                                             listView.setLayoutParams(params2);
                                         }

                                     }
                                 }
                                 // A radio field lists every option; the options are not placed in
                                 // a RadioGroup, and each one is checked or not on its own.
                                 if(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getType().equalsIgnoreCase("RADIO"))
                                 {
                                     TextView label =new TextView(getContext());
                                     if(activity.getResources().getConfiguration().locale.getLanguage().equals("en")) {
                                         label.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getName());
                                     } else {
                                         label.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getNameEs());
                                     }
                                     label.setTextColor(getResources().getColor(R.color.gray_9D9CA1));
                                     label.setTypeface(font2);
                                     final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                     params.setMargins(20,20,10,0);
                                     label.setLayoutParams(params);
                                     label.setTextSize(14);
                                     detailsLayout.addView(label);

                                     for(int k=0;k<viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getValues().size();k++)
                                     {
                                         RadioButton radioButton = new RadioButton(getContext());
                                         if(activity.getResources().getConfiguration().locale.getLanguage().equals("en")) {
                                             radioButton.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getValues().get(k).getName());

                                         } else {
                                             radioButton.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getValues().get(k).getNameEs());

                                         }
                                         radioButton.setTextColor(getResources().getColor(R.color.gray_9D9CA1));
                                         radioButton.setTypeface(font);
                                         // Non-clickable controls only display the stored choice,
                                         // so the user cannot toggle them.
                                         radioButton.setClickable(false);

                                        // Each option whose value equals the stored value ignoring
                                        // case is checked; a null on either side leaves it
                                        // unchecked.
                                        if(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getUserValue()!=null) {
                                            if(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getValues().get(k).getValue()!=null) {
                                                if (viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getUserValue().equalsIgnoreCase(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getValues().get(k).getValue())) {
                                                    radioButton.setChecked(true);
                                                }
                                            }
                                        }
                                         final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                         params1.setMargins(10,5,10,0);
                                         radioButton.setLayoutParams(params1);
                                         detailsLayout.addView(radioButton);
                                     }

                                 }
                                 // A checkbox field lists every option, and each option whose
                                 // value appears in the stored list is checked.
                                 if(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getType().equalsIgnoreCase("CHECKBOX"))
                                 {

                                     TextView label =new TextView(getContext());
                                     if(activity.getResources().getConfiguration().locale.getLanguage().equals("en")) {
                                         label.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getName());
                                     } else {
                                         label.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getNameEs());
                                     }
                                     label.setTextColor(getResources().getColor(R.color.gray_9D9CA1));
                                     label.setTextSize(14);
                                     label.setTypeface(font2);
                                     final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                     params.setMargins(20,20,10,0);
                                     label.setLayoutParams(params);
                                     detailsLayout.addView(label);
                                     for(int k=0;k<viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getValues().size();k++)
                                     {

                                         CheckBox checkBox = new CheckBox(getContext());
                                         if(activity.getResources().getConfiguration().locale.getLanguage().equals("en")) {
                                             checkBox.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getValues().get(k).getName());

                                         } else {
                                             checkBox.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getValues().get(k).getNameEs());

                                         }
                                         checkBox.setTextColor(getResources().getColor(R.color.gray_9D9CA1));
                                         checkBox.setTypeface(font);
                                         checkBox.setClickable(false);
                                         // the stored value is a comma separated list of checked options
                                         String mySubString=viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getUserValue();
                                         if(mySubString!=null) {
                                             // Splitting "a,b" yields "a" and "b", so an option
                                             // valued "B" is checked; items are not trimmed, so
                                             // "a, b" yields " b", which does not match "b". A
                                             // null option value never matches, because
                                             // equalsIgnoreCase returns false for null.
                                             String[] arrayValue = mySubString.split(",");
                                             for (int l = 0; l < arrayValue.length; l++) {
                                                 if (arrayValue[l].equalsIgnoreCase(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getValues().get(k).getValue())) {
                                                     checkBox.setChecked(true);
                                                 }
                                             }
                                         }
                                         final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                         params1.setMargins(10, 5, 10, 0);
                                         checkBox.setLayoutParams(params1);
                                         detailsLayout.addView(checkBox);
                                     }

                                 }
                               // Date and time fields show the stored string exactly as saved,
                               // with no parsing or reformatting.
                               if(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getType().equalsIgnoreCase("DATE")) {

                                   TextView label =new TextView(getContext());
                                   if(activity.getResources().getConfiguration().locale.getLanguage().equals("en")) {
                                       label.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getName());
                                   } else {
                                       label.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getNameEs());
                                   }
                                   label.setTextColor(getResources().getColor(R.color.gray_9D9CA1));
                                   label.setTextSize(14);
                                   label.setTypeface(font2);
                                   final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                   params.setMargins(20, 22, 10, 0);
                                   label.setLayoutParams(params);
                                   detailsLayout.addView(label);

                                   final TextView dateTextView = new TextView(getContext());
                                   dateTextView.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getUserValue());
                                   dateTextView.setTextColor(getResources().getColor(R.color.gray_9D9CA1));
                                   dateTextView.setTypeface(font);
                                   final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                   params1.setMargins(20, 10, 10, 0);
                                   dateTextView.setLayoutParams(params1);
                                   detailsLayout.addView(dateTextView);
                               }
                                 if(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getType().equalsIgnoreCase("TIME")) {

                                     TextView label =new TextView(getContext());
                                     if(activity.getResources().getConfiguration().locale.getLanguage().equals("en")) {
                                         label.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getName());
                                     } else {
                                         label.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getNameEs());
                                     }
                                     label.setTextColor(getResources().getColor(R.color.gray_9D9CA1));
                                     label.setTextSize(14);
                                     label.setTypeface(font2);
                                     final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                     params.setMargins(20, 22, 10, 0);
                                     label.setLayoutParams(params);
                                     detailsLayout.addView(label);

                                     final TextView dateTextView = new TextView(getContext());
                                      dateTextView.setText(viewModel.session.getRecords().get(i).getInvoiceFields().get(j).getUserValue());
                                     dateTextView.setTextColor(getResources().getColor(R.color.gray_9D9CA1));
                                     dateTextView.setTypeface(font);
                                     final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                     params1.setMargins(20, 10, 10, 0);
                                     dateTextView.setLayoutParams(params1);
                                     detailsLayout.addView(dateTextView);
                                 }


                           }
                       }
                   }
               }
           }

           /**
            * Draws the layout at its current size into a new 4-bytes-per-pixel bitmap: a 1080 by
            * 2000 layout needs about 8.6 MB. The layout must already be measured, because a zero
            * width or height makes createBitmap throw.
            */
           public static Bitmap captureLayout(final LinearLayout screenshotLayout) {
               Bitmap returnedBitmap = Bitmap.createBitmap(screenshotLayout.getWidth(), screenshotLayout.getHeight(),
                       Bitmap.Config.ARGB_8888);
               final Canvas canvas = new Canvas(returnedBitmap);
               screenshotLayout.draw(canvas);
               return returnedBitmap;
           }
    /**
     * Builds the PDF from the current screenshot field and hands it to AppUtils with a fixed
     * message. On IOException or DocumentException the trace is printed, fileName stays null and
     * nothing is shared.
     */
    public final void sharePdfByEmail() {
        String fileName = null;
        try {
            fileName = createPdf(orderId);
        } catch (IOException e) {
            e.printStackTrace();
        }
        catch (DocumentException e) {
            e.printStackTrace();
        }

        if (fileName != null) {
            AppUtils.shareFileWithMessage(activity, fileName, ShareTarget.EMAIL, "Payment History");
        }
    }
    /**
     * Writes a PDF into a subfolder of the public Downloads directory and returns its full path.
     * The name is a prefix string, "_", the order id and then the timestamp with no separator, so
     * order 42 yields "<prefix>_42" followed directly by the timestamp digits.
     */
    public String createPdf(Long orderId) throws DocumentException, IOException {
        // A4 sets the starting size and the default 36-point margins, so the first capwidth is 595
        // - 36 - 36 = 523 points; the page size is replaced before open.
        Document document = new Document(PageSize.A4);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String path= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+File.separator + "wallet.example";
        File dir = new File(path);
        // mkdirs does nothing when the folder already exists; its result is not checked, and a
        // failure surfaces as an IOException from the FileOutputStream.
        dir.mkdirs();
        dir.setReadable(true);
        String fileName = dir + "/"+ b0.a(6918,activity)+"_"+orderId+timeStamp + ".pdf";

        // The writer must be attached before document.open so that the content added later is
        // written to this file.
        PdfWriter.getInstance(document, new FileOutputStream(fileName));
        Font titleFont = FontFactory.getFont("res/font/montserrat_bold.ttf", "Cp1252", true, 18);
        // Colors are RGB components in the 0 to 255 range.
        titleFont.setColor(157,156,161);

        Font userFont = FontFactory.getFont("res/font/montserrat_medium.ttf", "Cp1252", true, 18);
        userFont.setColor(125,125,128);

        Font userIdFont= FontFactory.getFont("res/font/montserrat_bold.ttf", "Cp1252", true, 16);
        userIdFont.setColor(64,194,204);

        Font paymentIdFont = FontFactory.getFont("res/font/montserrat_semibold.ttf", "Cp1252", true, 20);
        paymentIdFont.setColor(125,125,128);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 22, 10 , 0);


        // The cast requires the logo resource to be a bitmap drawable; any other drawable type
        // throws ClassCastException.
        BitmapDrawable logoDrawble = (BitmapDrawable) getResources().getDrawable(R.drawable.pay_aw_logo);
        Bitmap logoBitmap = logoDrawble.getBitmap();

        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 50 has no effect on either image.
        logoBitmap.compress(Bitmap.CompressFormat.PNG, 50, data);

        ByteArrayOutputStream data1 = new ByteArrayOutputStream();
        // This throws if the screenshot field was never captured, which is why each caller sets it
        // first.
        screenshot.compress(Bitmap.CompressFormat.PNG, 50, data1);

        Image image = Image.getInstance(data.toByteArray());
        Image dashedImage = Image.getInstance(data1.toByteArray());

        // the screenshot fills the printable width; the logo is scaled relative to it
        float capwidth = document.getPageSize().getWidth() - document.leftMargin()
                - document.rightMargin() - 0;
        // For a screenshot 1046 pixels wide, factor = 523 / 1046 = 0.5, so scalePercent(50) fits
        // it to the printable width.
        float factor = capwidth / dashedImage.getWidth();
        dashedImage.scalePercent(factor * 100);

        float factor1 = capwidth / dashedImage.getWidth();
        // The logo's percentage is 40 times factor1, so it scales in step with the screenshot
        // width.
        image.scalePercent(factor1 * 40);

        dashedImage.setAlignment(Image.MIDDLE);
        image.setAlignment(Image.MIDDLE);

        float y = dashedImage.getHeight() + 50;
        // The logo is pinned at x 200, with y placed 50 units above the screenshot height, instead
        // of flowing with the text.
        image.setAbsolutePosition(200, y);
        image.setSpacingBefore(50);

        float l2=dashedImage.getWidth();
        Log.d("height ",""+dashedImage.getHeight());

        image.setAlignment(Image.MIDDLE);
        // The page height is set from the screenshot height plus 240 units, so it grows with the
        // captured layout.
        float h=dashedImage.getHeight()+240;


        // The custom page size and margins must be set before open so the first page uses them;
        // the 200-point top margin leaves room above the text.
        document.setPageSize(new Rectangle(0,0,550,h));
        document.setMargins(40,40,200,5);
        document.open();

        document.add(image);

        // Each line is prefixed with two spaces to indent it from the left margin; 30 and 40 are
        // leading values in points.
        Phrase c5 = new Phrase(Float.NaN,"  "+b0.a(6917,activity)+"\n", titleFont);
        Paragraph body = new Paragraph(c5);
        Phrase c6 = new Phrase(30, "  " + vendorName + "\n",userFont);
        Paragraph body1 = new Paragraph(c6);

        body.setSpacingBefore(60);
        body.setAlignment(Element.ALIGN_LEFT);
        body1.setAlignment( Element.ALIGN_LEFT);

        document.add(body);
        document.add(body1);

        Phrase c7 = new Phrase(40,"  "+b0.a(6948898,activity)+"\n", titleFont);
        Paragraph body2 = new Paragraph(c7);
        Phrase c8 = new Phrase(30, "  "+invoiceName+"\n", userFont);
        Paragraph body3 = new Paragraph(c8);
        body2.setAlignment(Element.ALIGN_LEFT);
        body3.setAlignment( Element.ALIGN_LEFT);
        document.add(body2);
        document.add(body3);

        document.setMargins(20,20,20,20);
        // The captured layout image goes last, below the vendor and invoice lines.
        document.add(dashedImage);

        // Closing finishes writing the file; the returned path is what the share code turns into a
        // content URI.
        document.close();
        return fileName;

    }
    /**
     * From API 23, storage writing is a runtime permission; below that it is granted at install,
     * so sharing proceeds directly. Returning false means the share is deferred until
     * onRequestPermissionsResult, which recognises the same request code 13942.
     */
    public final boolean shareWithPermissionCheck(LinearLayout  screenshotLayout,long orderId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (write != PackageManager.PERMISSION_GRANTED) {
                // The layout is saved first so that the permission callback can capture it once
                // the user answers.
                this.screenshotLayout = screenshotLayout;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13942);
                return false;
            }
        }
        shareScreenshot(screenshotLayout,orderId);
        return true;
    }
    /**
     * Captures the layout into the screenshot field; with a bitmap, it builds the PDF and shares
     * it through the local helper, using the order id as the subject suffix.
     */
    public final void shareScreenshot(LinearLayout  screenshotLayout,long orderId) {
        this.screenshot =captureLayout(screenshotLayout);
        if(this.screenshot==null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                int write = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (write != PackageManager.PERMISSION_GRANTED) {
                    // The rationale call returns true when the user has refused before without
                    // choosing not to be asked again; in that case a dialog explains the request,
                    // and its positive button asks again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                        alertDialogBuilder.setTitle(b0.a(65, activity));
                        alertDialogBuilder
                                .setMessage(b0.a(66, activity));
                        alertDialogBuilder.setPositiveButton(b0.a(12, activity), (dialog, which) -> ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13942));
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13942);
                    }
                } else {
                    if(screenshot!=null) {
                       this.screenshot= captureLayout(this.screenshotLayout);
                        sharePdfByEmail();
                    }
                }
            }
            else {
                if(screenshot!=null) {
                    this.screenshot= captureLayout(this.screenshotLayout);
                    sharePdfByEmail();
                }
            }
        }
        else
        {
            // Errors from createPdf are printed and leave fileName null, which skips sharing.
            String fileName=null;
            try {
                fileName = createPdf(orderId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (DocumentException e) {
                e.printStackTrace();
            }
            if (fileName != null) {
                shareFileWithMessage(activity,fileName, ShareTarget.EMAIL,String.valueOf(orderId));
            }
        }

    }


    /**
     * Turns the file path into a content URI under the app's FileProvider authority and starts a
     * chooser; getUriForFile throws IllegalArgumentException if the path is outside the provider's
     * configured paths.
     */
    private static void shareFileWithMessage(Activity activity, String path, ShareTarget shareType, String message) {
        String packageName = appPackage + ".provider";

       Uri uri = FileProvider.getUriForFile(activity, packageName, new File(path));
        if (uri != null) {
            switch (shareType) {
                // Plain send intent: the subject is a prefix string plus the message, so orderId
                // 42 gives that prefix followed by "42", and the PDF is attached as a stream
                // extra.
                case EMAIL:
                    final Intent emailIntent = new Intent();
                    emailIntent.setType("application/pdf*");
                    emailIntent.setAction(android.content.Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, b0.a(412, activity) + message);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, b0.a(6916, activity));
                    emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    activity.startActivity(Intent.createChooser(emailIntent, b0.a(107, activity)));
                    break;
                // Grants the receiving app read access to the URI; setDataAndType replaces the
                // type set just above with the type the content resolver reports.
                case GMAIL: {
                    String sms = b0.a(412, activity) + message;
                    Intent sharingIntent = new Intent();
                    sharingIntent.setType("application/pdf*");
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.setDataAndType(uri, activity.getContentResolver().getType(uri));
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sms);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    activity.startActivity(Intent.createChooser(sharingIntent, b0.a(288, activity)));
                    break;
                }
                // Any other target starts nothing.
                default:
            }
        }
    }

    /**
     * Registers this screen and its title with the host callback each time it becomes visible
     * again.
     */
    @Override
    public void onResume() {
               super.onResume();
        callback.bindViewWithTag(Screen.BBPAYMENTHISTORYDEAILS, b0.a(69232, activity));

    }

    /**
     * Only request code 13942 is handled, and only the first result is read, because exactly one
     * permission is requested. An empty result array, which arrives when the request is
     * interrupted, is treated as a denial and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 13942) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int write = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (write == PackageManager.PERMISSION_GRANTED) {
                    // Capturing is skipped when no layout was stored, so a grant for a request
                    // sent from elsewhere starts no share. When it runs, it goes through
                    // sharePdfByEmail and the AppUtils helper, not the local one.
                    if (screenshotLayout != null) {
                        this.screenshot= captureLayout(screenshotLayout);
                        sharePdfByEmail();
                    }
                }
            }else{
                Context context = activity.getApplicationContext();
                Toast.makeText(context, b0.a(67, activity), Toast.LENGTH_LONG).show();
            }
        }
    }


}
