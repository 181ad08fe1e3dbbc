/*
 * Shows one merchant order's details and a four-stage progress tracker, and shares a PDF of the
 * screen. onCreateView copies the fragment arguments into fields and inflates the layout.
 * onActivityCreated then binds the views and starts the order-details request with an
 * OrderDetailsCallback on this fragment. It fills the header from those fields and picks stage
 * icons, fonts and line colours by orderStatusId, using a pickup table or a delivery table.
 * Tapping the share icon checks the write-storage permission, either directly or through
 * onRequestPermissionsResult. It then captures the screenshot layout and passes the bitmap to
 * createPdf, which writes the file that is handed to AppUtils for sharing by email.
 */
package app.order.details2;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;
import aw.setar.pay.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import b.v.b0;

import app.util.StringUtils;

import app.ui.base.BaseActivity;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.order.details.OrderDetailsAdapter;
import app.ui.main.BaseFragment;
import app.api.callback.ApiClient;
import app.api.callback.MerchantApi;
import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.navigation.ShareTarget;
import app.navigation.SpacingItemDecoration;
import app.ui.callback.ViewBinder;

import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Fragment state is held in public fields. Most are set in onCreateView from arguments or in
 * onActivityCreated from findViewById, so none of them is usable before those two callbacks have
 * run in that order.
 */
public class OrderDetailsFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Request code for the write-storage permission. onRequestPermissionsResult only acts when the
     * incoming code equals this value.
     */
    private static final int PERMISSION_EXTERNAL_STORAGE = 13942;
    /**
     * Font path handed to FontFactory in createPdf for the heading and label fonts; the bold and
     * semibold paths are local strings there.
     */
    private static final String IMAGE_MONTSERRAT_MEDIUM_TTF = "res/font/montserrat_medium.ttf";

    public TextView deliveredOnText;
 public TextView orderOnText;
    public TextView stageOneText;
    public TextView stageTwoText;
    public TextView stageThreeText;
    public TextView stageFourText;
    public TextView itemDetailText;
    public TextView amountText;
    public TextView fulfillmentHeading;
    public TextView instructionsHeading;
    public TextView orderTrackingText;
    public TextView shareIcon;
    public TextView headingText;

    public RecyclerView itemsRecycler;
    /**
     * Integer id taken from the "orderId" argument; it is sent to fetchOrderDetails, and its
     * decimal text becomes orderIdString for the labels and the PDF file name.
     */
    public  int orderId;

    /**
     * Taken from the "ffCodeFlag" argument; null or empty blanks both the code and its heading.
     */
    public  String fulfillmentCode;
    public String orderIdString;
    public String instructions;
    public  String orderStatus;
    public  String deliverAddress;
    public ImageView orderImage;
    public TextView orderLocationText;
    public TextView deliverAddressText;
    public  String outletName;
    public  String userName;

    public  String outletLogo;
    public ImageView backButton;
    /**
     * Epoch milliseconds of when the order was placed, shown as "Ordered on" and used as the PDF's
     * time line when no later status time applies.
     */
    public  long orderTimeStamp;
    /**
     * Epoch milliseconds read only by createPdf; a value of zero or less makes the PDF fall back
     * to orderTimeStamp.
     */
    public long orderStatusTime;
    public TextView orderOnTime;

    public  String orderLocation;
    public TextView outletNameText;
    public TextView totalAmountText;
    /**
     * Status code that selects the switch case in onActivityCreated; the pickup table handles 2,
     * 3, 4 and 6 and the delivery table handles 2, 3, 5 and 6, with anything else drawn as the
     * first stage only.
     */
    public int orderStatusId;
    public TextView fulfillmentCodeText;
    /**
     * Epoch milliseconds formatted into the stage caption under the tracker and into the PDF's
     * current-status line.
     */
    public long currentStatusTimestamp;
    public TextView instructionsText;
    /**
     * Only read by the pickup case 2, where true lets the rendering run on into the case 3 block.
     */
    public boolean isAccepted;
    public PaymentViewModel orderViewModel;
    public ImageView stageOneCheckBox;
    /**
     * Chooses the delivery stage icons and status codes over the pickup ones, and in the PDF
     * chooses the label for the status time.
     */
    public boolean deliveryOrder;
    public ImageView stageTwoCheckBox;
    public ImageView stageThreeCheckBox;
    public ImageView stageFourCheckBox;
    /**
     * Set by createPdf on each call in one of its two branches, then added to the document; the
     * pair holds the time label and value.
     */
    public Paragraph timeValueParagraph;
    public Paragraph timeLabelParagraph;
 /**
  * Written by the capture step and read by createPdf, which compresses it to PNG; createPdf needs
  * it non-null.
  */
 public  Bitmap screenshotBitmap ;

 public  TextView stageTwoLine;
 public  TextView stageThreeLine;
 public  TextView stageFourLine;

    public TextView orderTotalAmount;
    /**
     * Set in onClick before any permission request, so that onRequestPermissionsResult can capture
     * the same layout after the user answers.
     */
    public ConstraintLayout screenshotLayout;
    public OrderDetailsAdapter viewModelStore;
    public ImageView stageOneImage;
    public ImageView stageTwoImage;
    public ImageView stageThreeImage;
    public ImageView stageFourImage;
    public TextView orderIdText;

    /**
     * Runs after onCreateView has filled the argument fields and rootView. It binds the views,
     * starts the order fetch, and then draws everything that does not depend on the fetch result.
     * Header text comes from b0.a calls with fixed numbers. The tracker is drawn by two switches
     * on orderStatusId, one per order type. In each case the reached stages get the semibold font,
     * selected icons and checks, and the n40c2cc connector colour. Later stages keep unselected
     * icons and the b1b1b1 colour.
     */
    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        // The view model is scoped to the activity, so other fragments of the same activity get
        // this same instance; resetPagingParams clears its paging before the new fetch.
        orderViewModel =
                ViewModelProviders.of(activity).get(PaymentViewModel.class);
        orderViewModel.resetPagingParams();
        orderTrackingText =rootView.findViewById(R.id.order_tracking);
        deliveredOnText = rootView.findViewById(R.id.deliverdOnTextView);
        backButton = rootView.findViewById(R.id.back_btn);
        TextView fullDescriptionText = rootView.findViewById(R.id.orderFullDec);
        headingText = rootView.findViewById(R.id.heading);
        shareIcon = rootView.findViewById(R.id.shareIcon);
        TextView totalAmountLabel =rootView.findViewById(R.id.total_amount);
        instructionsText = rootView.findViewById(R.id.instructions_txt);
        fulfillmentCodeText = rootView.findViewById(R.id.textfullfillment_code);
        fulfillmentHeading = rootView.findViewById(R.id.textfullfillment_heading);
        instructionsHeading = rootView.findViewById(R.id.instructions_heading);
        stageOneText = rootView.findViewById(R.id.stageOneTextView);
        stageTwoText = rootView.findViewById(R.id.stageTwoTextView);
        stageThreeText = rootView.findViewById(R.id.stageThreeTextView);
        stageFourText = rootView.findViewById(R.id.stageFourTextView);
        itemsRecycler = rootView.findViewById(R.id.recyclerview_item_details);
        // Turned off here, but the call after the item decoration turns it back on, so the later
        // call decides the final value.
        itemsRecycler.setNestedScrollingEnabled(false);
        orderImage = rootView.findViewById(R.id.orderImage);
        orderLocationText = rootView.findViewById(R.id.orderLocation);
        deliverAddressText = rootView.findViewById(R.id.deliverAddressText);
        itemDetailText = rootView.findViewById(R.id.item_detail);
        amountText = rootView.findViewById(R.id.text_amount);
        TextView orderContactNumberText = rootView.findViewById(R.id.orderContactNumber);
        TextView eventDateStampText = rootView.findViewById(R.id.eventDate);
        outletNameText = rootView.findViewById(R.id.orderOutLetName);
        orderOnText = rootView.findViewById(R.id.order_on);
        orderOnTime = rootView.findViewById(R.id.orderOnTime);
        totalAmountText = rootView.findViewById(R.id.amt);
        Button buttonTwo = rootView.findViewById(R.id.stepFourButton);
        Button buttonThree = rootView.findViewById(R.id.stepTwoButton);
        Button buttonFour = rootView.findViewById(R.id.stepThreeButton);
        orderTotalAmount = rootView.findViewById(R.id.orderTotalAmount);
        stageOneCheckBox = rootView.findViewById(R.id.stageOneCheckBox);
        stageTwoCheckBox = rootView.findViewById(R.id.stageTwoCheckBox);
        stageThreeCheckBox = rootView.findViewById(R.id.stageThreeCheckBox);
        stageFourCheckBox = rootView.findViewById(R.id.stageFourCheckBox);
        stageOneImage = rootView.findViewById(R.id.stageOneImageView);
        stageTwoImage = rootView.findViewById(R.id.stageTwoImageView);
        stageThreeImage = rootView.findViewById(R.id.stageThreeImageView);
        stageFourImage = rootView.findViewById(R.id.stageFourImageView);
        stageTwoLine = rootView.findViewById(R.id.stageTwoLine);
        stageFourLine = rootView.findViewById(R.id.stageFourLine);
        stageThreeLine = rootView.findViewById(R.id.stageThreeLine);
       Button acceptBtn = rootView.findViewById(R.id.accept_btn);
        backButton.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        orderIdText = rootView.findViewById(R.id.order_id);



        // Adds 20 as the SpacingItemDecoration argument between item rows; decorations stack, so
        // each run of this method on the same RecyclerView would add another.
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(20);
        itemsRecycler.addItemDecoration(spacingItemDecoration);
        itemsRecycler.setNestedScrollingEnabled(true);

        headingText.setText(b0.a(227,activity));
        orderTrackingText.setText(b0.a(411,activity));
        // Builds the label from b0.a(412) plus one space and lets StringUtils pair it with
        // orderIdString in orderIdText.
        StringUtils.setLabelAndValue(new StringBuilder().append(b0.a(412, activity)).append(" "),
                this.orderIdString, this.orderIdText);
        shareIcon.setText(b0.a(107,activity));

        // The loading dialog opens before the asynchronous fetch; closing it is left to code
        // outside this method, such as the callback.
        AppUtils.showLoadingDialog(activity);
        callback.getRenderer();


        // A Retrofit proxy for MerchantApi is created for this request, and the stored
        // authorization and CryptoHelper go with it. OrderDetailsCallback gets this fragment so
        // that it can update it when the response arrives.
        MerchantApi merchantApi = ApiClient.getRetrofit().create(MerchantApi.class);
        orderViewModel.fetchOrderDetails(merchantApi, orderId,
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity), new OrderDetailsCallback(this));


        // Pattern uses a 12-hour clock with an AM/PM marker, so an event at 14:05 prints its time
        // part as "02:05 PM"; the same pattern is reused for every stage caption below.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");

        // cal1 holds currentStatusTimestamp and feeds every deliveredOnText caption chosen in the
        // switches.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(currentStatusTimestamp);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(orderTimeStamp);
        String orderTimeStp = sdf.format(cal.getTime());
        orderOnTime.setText(orderTimeStp);
        outletNameText.setText(outletName);
        orderLocationText.setText(orderLocation);
        deliverAddressText.setText(deliverAddress);
        StringUtils.setTextResource(this,228,orderOnText);
        StringUtils.setTextResource(this,212,stageOneText);
        StringUtils.setTextResource(this,213,stageTwoText);
        StringUtils.setTextResource(this,214,stageThreeText);
        StringUtils.setTextResource(this,215,stageFourText);
        StringUtils.setTextResource(this,2273,itemDetailText);
        StringUtils.setTextResource(this,2272,amountText);
        // A null or empty code clears both the code and its heading, so neither takes space with
        // stale text.
        if (fulfillmentCode!=null && !fulfillmentCode.isEmpty()){
            fulfillmentCodeText.setText(fulfillmentCode);
            fulfillmentHeading.setText(b0.a(2271,getContext()));
        }else {
            fulfillmentCodeText.setText("");
            fulfillmentHeading.setText("");
        }
        // Both branches load the outlet logo and show outletName with userName under it; only the
        // delivery branch forces the delivery-address view visible.
        if (deliveryOrder) {
            AppUtils.loadImage(getActivity(),orderImage,outletLogo);
            outletNameText.setText(outletName);
            orderLocationText.setText(userName);
            deliverAddressText.setVisibility(View.VISIBLE);
        } else {
            AppUtils.loadImage(getActivity(), orderImage, outletLogo);
            outletNameText.setText(outletName);
            orderLocationText.setText(userName);
        }

        // Instructions made only of whitespace count as empty: trim leaves length 0, so the
        // heading and text are set to GONE.
        if (instructions != null && instructions.trim().length()>0 ) {
            instructionsHeading.setVisibility(View.VISIBLE);
            instructionsText.setVisibility(View.VISIBLE);
            StringUtils.setTextResource(this,2270,instructionsHeading);
            instructionsText.setText(instructions);
        } else {
            instructionsText.setVisibility(View.GONE);
            instructionsHeading.setVisibility(View.GONE);
        }
        StringUtils.setTextResource(this,229,totalAmountText);

        // Formats orderTimeStamp again into orderOnTime, overwriting the value set earlier with
        // the same text; the local String shadows the field of the same name.
        cal.setTimeInMillis(orderTimeStamp);
        String orderTimeStamp = sdf.format(cal.getTime());
        orderOnTime.setText(orderTimeStamp);

        // The semibold typeface marks stage labels that have been reached; labels not touched keep
        // the layout's default typeface.
        Typeface font = androidx.core.content.res.ResourcesCompat.getFont(getContext(),R.font.montserrat_semibold);


        // Pickup orders use stage text 216 for the third label and the shipped and picked-up
        // icons; delivery orders use text 214 with delivery and completed icons.
        if (!deliveryOrder) {

            StringUtils.setTextResource(this,212,stageOneText);
            StringUtils.setTextResource(this,213,stageTwoText);
            StringUtils.setTextResource(this,216,stageThreeText);
            StringUtils.setTextResource(this,215,stageFourText);
            // Example: orderStatusId 3 lands on case 3, bolds stages one and two, selects their
            // icons and checks, and colours only stageTwoLine n40c2cc. The caption is then
            // b0.a(220) with the formatted current-status time.
            switch (orderStatusId) {
                // Case 2 bolds stage one only and leaves all three connector lines at b1b1b1.
                case 2:
                    stageOneText.setTypeface(font);
                    stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                    stageTwoImage.setImageResource(R.drawable.ic_processing_unselected);
                    stageThreeImage.setImageResource(R.drawable.ic_shipped_unselected);
                    stageFourImage.setImageResource(R.drawable.ic_picked_up_finished_unselect);
                    stageOneCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageTwoCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    stageThreeCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    stageFourCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageTwoLine);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageThreeLine);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageFourLine);
                    deliveredOnText.setText(b0.a(217,sdf.format(cal1.getTime()),getContext()));

                    // an accepted order continues with the processing stage
                    if (!isAccepted) {
                        // With isAccepted false rendering ends at stage one; with true, execution
                        // runs into case 3, which redraws every view and replaces the caption with
                        // b0.a(220).
                        break;
                    }
                case 3:
                    stageOneText.setTypeface(font);
                    stageTwoText.setTypeface(font);
                    stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                    stageTwoImage.setImageResource(R.drawable.ic_processing_selected);
                    stageThreeImage.setImageResource(R.drawable.ic_shipped_unselected);
                    stageFourImage.setImageResource(R.drawable.ic_picked_up_finished_unselect);
                    stageOneCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageTwoCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageThreeCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    stageFourCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    StringUtils.setTextColorResource(this,R.color.n40c2cc,stageTwoLine);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageThreeLine);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageFourLine);
                    deliveredOnText.setText(b0.a(220,sdf.format(cal1.getTime()),getContext()));
                    break;
                // Case 4 selects three stages and colours stageTwoLine and stageThreeLine n40c2cc,
                // leaving stageFourLine b1b1b1.
                case 4:
                    stageOneText.setTypeface(font);
                    stageTwoText.setTypeface(font);
                    stageThreeText.setTypeface(font);

                    stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                    stageTwoImage.setImageResource(R.drawable.ic_processing_selected);
                    stageThreeImage.setImageResource(R.drawable.ic_shipped_selected);
                    stageFourImage.setImageResource(R.drawable.ic_picked_up_finished_unselect);


                    stageOneCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageTwoCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageThreeCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageFourCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    StringUtils.setTextColorResource(this,R.color.n40c2cc,stageTwoLine);
                    StringUtils.setTextColorResource(this,R.color.n40c2cc,stageThreeLine);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageFourLine);
                    deliveredOnText.setText(b0.a(219,sdf.format(cal1.getTime()),getContext()));

                    // employee roles 4 and 5 see the order as completed
                    if(PreferenceStore.getInstance(getContext()).getEmployeeRoleId() != 4 && PreferenceStore.getInstance(getContext()).getEmployeeRoleId() != 5){
                        // For any other role the case ends here. Roles 4 and 5 run into case 6,
                        // which redraws all four stages as done and replaces the caption with
                        // b0.a(218).
                        break;
                    }
                // Case 6 marks every stage, including the picked-up icon, as reached, and colours
                // all three lines n40c2cc.
                case 6:
                    stageOneText.setTypeface(font);
                    stageTwoText.setTypeface(font);
                    stageThreeText.setTypeface(font);
                    stageFourText.setTypeface(font);

                    stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                    stageTwoImage.setImageResource(R.drawable.ic_processing_selected);
                    stageThreeImage.setImageResource(R.drawable.ic_shipped_selected);
                    stageFourImage.setImageResource(R.drawable.ic_picked_up_finished_select);

                    stageOneCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageTwoCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageThreeCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageFourCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    StringUtils.setTextColorResource(this,R.color.n40c2cc,stageTwoLine);
                    StringUtils.setTextColorResource(this,R.color.n40c2cc,stageThreeLine);
                    StringUtils.setTextColorResource(this,R.color.n40c2cc,stageFourLine);
                    deliveredOnText.setText(b0.a(218,sdf.format(cal1.getTime()),getContext()));

                    break;
                // Any code not listed, such as 1, selects the first icon and check but not the
                // first label's font, and uses the same caption number, 217, as case 2.
                default:
                    stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                    stageTwoImage.setImageResource(R.drawable.ic_processing_unselected);
                    stageThreeImage.setImageResource(R.drawable.ic_shipped_unselected);
                    stageFourImage.setImageResource(R.drawable.ic_picked_up_finished_unselect);
                    stageOneCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageTwoCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    stageThreeCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    stageFourCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageTwoLine);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageThreeLine);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageFourLine);
                    deliveredOnText.setText(b0.a(217,sdf.format(cal1.getTime()),getContext()));

                    break;
            }
        } else {

            // The four delivery labels are set again with the same numbers already set after the
            // view bindings, so this branch keeps those texts.
            StringUtils.setTextResource(this,212,stageOneText);
            StringUtils.setTextResource(this,213,stageTwoText);
            StringUtils.setTextResource(this,214,stageThreeText);
            StringUtils.setTextResource(this,215,stageFourText);
            // The delivery table has no case 4 and no role check; a code of 4 here reaches the
            // default block.
            switch (orderStatusId) {
                case 2:
                    stageOneText.setTypeface(font);
                    stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                    stageTwoImage.setImageResource(R.drawable.ic_processing_unselected);
                    stageThreeImage.setImageResource(R.drawable.ic_delivery__progress_unselect);
                    stageFourImage.setImageResource(R.drawable.ic_compeleted_unselected);
                    stageOneCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageTwoCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    stageThreeCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    stageFourCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    deliveredOnText.setText(b0.a(217,sdf.format(cal1.getTime()),getContext()));

                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageTwoLine);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageThreeLine);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageFourLine);
                    break;
                case 3:
                    stageOneText.setTypeface(font);
                    stageTwoText.setTypeface(font);
                    stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                    stageTwoImage.setImageResource(R.drawable.ic_processing_selected);
                    stageThreeImage.setImageResource(R.drawable.ic_delivery__progress_unselect);
                    stageFourImage.setImageResource(R.drawable.ic_compeleted_unselected);
                    stageOneCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageTwoCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageThreeCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    stageFourCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    StringUtils.setTextColorResource(this,R.color.n40c2cc,stageTwoLine);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageThreeLine);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageFourLine);
                    deliveredOnText.setText(b0.a(220,sdf.format(cal1.getTime()),getContext()));

                    break;
                // Case 5 marks the third, delivery-progress stage as reached, with caption
                // b0.a(221).
                case 5:
                    stageOneText.setTypeface(font);
                    stageTwoText.setTypeface(font);
                    stageThreeText.setTypeface(font);
                    stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                    stageTwoImage.setImageResource(R.drawable.ic_processing_selected);
                    stageThreeImage.setImageResource(R.drawable.ic_delivery__progress_select);
                    stageFourImage.setImageResource(R.drawable.ic_compeleted_unselected);
                    stageOneCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageTwoCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageThreeCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageFourCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    StringUtils.setTextColorResource(this,R.color.n40c2cc,stageTwoLine);
                    StringUtils.setTextColorResource(this,R.color.n40c2cc,stageThreeLine);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageFourLine);
                    deliveredOnText.setText(b0.a(221,sdf.format(cal1.getTime()),getContext()));

                    break;
                case 6:
                    stageOneText.setTypeface(font);
                    stageTwoText.setTypeface(font);
                    stageThreeText.setTypeface(font);
                    stageFourText.setTypeface(font);

                    stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                    stageTwoImage.setImageResource(R.drawable.ic_processing_selected);
                    stageThreeImage.setImageResource(R.drawable.ic_delivery__progress_select);
                    stageFourImage.setImageResource(R.drawable.ic_completed_selected);
                    stageOneCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageTwoCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageThreeCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageFourCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    StringUtils.setTextColorResource(this,R.color.n40c2cc,stageTwoLine);
                    StringUtils.setTextColorResource(this,R.color.n40c2cc,stageThreeLine);
                    StringUtils.setTextColorResource(this,R.color.n40c2cc,stageFourLine);
                    deliveredOnText.setText(b0.a(218,sdf.format(cal1.getTime()),getContext()));

                    break;
                // As in the pickup table, the default selects only stage one's icon and check and
                // leaves every label in its default typeface.
                default:
                    stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                    stageTwoImage.setImageResource(R.drawable.ic_processing_unselected);
                    stageThreeImage.setImageResource(R.drawable.ic_delivery__progress_unselect);
                    stageFourImage.setImageResource(R.drawable.ic_compeleted_unselected);
                    stageOneCheckBox.setImageResource(R.drawable.ic_checked_selected);
                    stageTwoCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    stageThreeCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    stageFourCheckBox.setImageResource(R.drawable.ic_gchecked_unselected);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageTwoLine);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageThreeLine);
                    StringUtils.setTextColorResource(this,R.color.b1b1b1,stageFourLine);
                    deliveredOnText.setText(b0.a(217,sdf.format(cal1.getTime()),getContext()));

                    break;
            }
        }
    }
    //pdf

    public final void shareScreenshot(ConstraintLayout screenshotLayout) {
//collect image from screenshotlayout
        screenshotBitmap = captureLayout(screenshotLayout);

        // Captures the layout passed in first. A non-null bitmap goes straight to the
        // PDF-and-share path below. A null bitmap enters the permission checks, which on API 23
        // and later may show a rationale dialog or request the permission and return. Only when
        // the permission is already granted, or on older versions, does it recapture
        // this.screenshotLayout and call sharePdfByEmail.
        if(screenshotBitmap == null){
            int targetSdkVersion = Build.VERSION_CODES.M;

            // Runtime permission checks only apply from API 23 (M); below that the permission is
            // granted at install time.
            if(Build.VERSION.SDK_INT  >=  targetSdkVersion){

                   // Asked through ActivityCompat with the activity, so the answer is delivered to
                   // the activity's own permission callback.
                   if(ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){

                    // if permision is not enable
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The dialog's title, message and positive-button text come from b0.a
                        // numbers 65, 66 and 12; only the positive button sends the permission
                        // request.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        String title = b0.a(65,activity);
                        builder.setTitle(title);

                        String message = b0.a(66,activity);
                        builder.setMessage(message);
                        String positive = b0.a(12,activity);
                        // The lambda asks for the permission again with the same request code, and
                        // the method returns straight after showing the dialog, so nothing is
                        // shared until the permission answer comes back.
                        DialogInterface.OnClickListener listener = (dialog, which) -> ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_EXTERNAL_STORAGE);
                        builder.setPositiveButton(positive,listener);
                        AlertDialog dialog1 = builder.create();

                        dialog1.show();
                        return;
                    } else {

                        // no explanation needed, request the permission directly

                        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_EXTERNAL_STORAGE);
                        return;
                    }

                }else {
                    // if writeExternal permission is enable and  ScreenshotBitmap!=null

                       if(screenshotBitmap == null){
                           return;
                       }

                    //convert screen shot into pdf and store it to user mobile

                }
            }else {
                // if marshMallow is not available and  ScreenshotBitmap!=null
                if(screenshotBitmap == null){
                    return;
                }

                //convert screen shot into pdf and store it to user mobile

            }

            // Recaptures from the field rather than the parameter, so the layout stored by onClick
            // is the one drawn here.
            screenshotBitmap = captureLayout(this.screenshotLayout);
            sharePdfByEmail();


        }else {
            //screenshotBitmap is not null and need do  sharing PDF
            String pdfPath = null;
            // Either exception from createPdf is printed and ends the method, so no analytics
            // event is logged and nothing is shared when the file cannot be written.
            try {
                 pdfPath = createPdf(this.orderIdString);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } catch (DocumentException e) {
                e.printStackTrace();
                return;
            }

            // The same event name and action are sent to both Firebase Analytics and CleverTap
            // after the PDF exists and before the share.
            FirebaseAnalyticsLogger.logEvent("TransactionModuleOrderDetailsSharePage",
                    "Action");
            CleverTapLogger.pushCleverTapEvent("TransactionModuleOrderDetailsSharePage",
                    "Action");
            // This path shares with shareFileWithText, while sharePdfByEmail uses
            // shareFileWithMessage; both send the orderIdString and the EMAIL target.
            AppUtils.shareFileWithText(activity,pdfPath,ShareTarget.EMAIL,orderIdString);

        }



    }
    // collects the order details and the screenshot into a PDF in the public downloads folder and returns its path
    public String createPdf(String orderDetails) throws DocumentException, IOException {
        // The document is built for A4, but setPageSize below changes it before open, so the first
        // page is 700 by 700 points.
        Rectangle pageSize = PageSize.A4;
        Document document = new Document(pageSize);

        // Location to save

        String timeText = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Writes under the public Downloads directory in an "orders.example" subfolder; mkdirs
        // returns false without error when the folder already exists.
        File path = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + File.separator + "orders.example");
        path.mkdirs();
        path.setReadable(true);
        // Name is the b0.a(6918) text, an underscore, the order id and a yyyyMMdd_HHmmss stamp.
        // With order id 1234 the part after the underscore is "1234", then 15 characters of stamp,
        // then ".pdf". Two calls in the same second for one order produce the same name, and the
        // second overwrites the first.
        String fileName = path + "/"+b0.a(6918,activity)+"_"+orderDetails+timeText+".pdf";
        // Binding the writer to the FileOutputStream creates the file at once; the stream is
        // closed when document.close runs at the end.
        PdfWriter.getInstance(document, new FileOutputStream(fileName));

        // 700 by 700 points with margins of 40 left, 40 right, 160 top and 5 bottom, so text
        // starts at y = 700 - 160 = 540 and the lines are 620 points wide.
        document.setPageSize(new Rectangle(0, 0, 700, 700));
        document.setMargins(40, 40, 160, 5);
       String mediumFontPath = IMAGE_MONTSERRAT_MEDIUM_TTF;

        // Page size and margins set before open apply to the first page; later changes only take
        // effect from the next newPage.
        document.open();

       // Each font is loaded from a TTF path with Cp1252 encoding, embedded in the PDF (true), at
       // the given point size, and setColor takes RGB components.
       Font headingFont = FontFactory.getFont(mediumFontPath, "Cp1252", true, 22f);
       headingFont.setColor(157, 156, 161);
       Font orderDetailLabelFont = FontFactory.getFont(mediumFontPath, "Cp1252", true, 24f);
       orderDetailLabelFont.setColor(125, 125, 128);

       String boldFontPath = "res/font/montserrat_bold.ttf";

       Font orderPriceFont = FontFactory.getFont(boldFontPath, "Cp1252", true, 22f);
       orderPriceFont.setColor(64,194,204);
       String semiboldFontPath = "res/font/montserrat_semibold.ttf";
       Font qrFont = FontFactory.getFont(semiboldFontPath, "Cp1252", true, 20f);
       qrFont.setColor(125,125,128);

        // Each field follows the same pattern: a heading paragraph from b0.a text with " \n",
        // spaced 5 points below, then a value paragraph ending in "\n", spaced 20 points below.
        Phrase c = new Phrase(Float.NaN , StringUtils.getStringWithSuffix(6918,activity,new StringBuilder()," \n"), headingFont);
        Paragraph orderIdParagraph = new Paragraph(c);
        String orderNumberText = StringUtils.addSuffix(orderDetails, "\n");
        Phrase orderNumberPhrase = new Phrase(Float.NaN , orderNumberText, orderDetailLabelFont);
        Paragraph orderNumberParagraph = new Paragraph(orderNumberPhrase);
        orderIdParagraph.setAlignment(Element.ALIGN_LEFT);
        orderNumberParagraph.setAlignment(Element.ALIGN_LEFT);
        orderNumberParagraph.setSpacingAfter(20f);
        orderIdParagraph.setSpacingAfter(5f);



        Phrase outletDetailsChunk = new Phrase(Float.NaN, StringUtils.getStringWithSuffix(6917,activity,new StringBuilder(), " \n"), headingFont);
        Paragraph outletNameParagraph = new Paragraph(outletDetailsChunk);
        String outlet = StringUtils.concatWithSuffix(new StringBuilder(),outletName, "\n");
        Phrase outletText = new Phrase(Float.NaN, outlet, orderDetailLabelFont);
        Paragraph tradeNameParagraph = new Paragraph(outletText);
        outletNameParagraph.setAlignment(Element.ALIGN_LEFT);
        outletNameParagraph.setSpacingAfter(5f);
        tradeNameParagraph.setAlignment(Element.ALIGN_LEFT);
        tradeNameParagraph.setSpacingAfter(20f);

        // A later status time is only used when orderStatusTime is positive and the view model's
        // status is above 1 and not 6. Example: status 3 with a stored time prints the delivered
        // or picked-up label; status 6, or a time of 0, prints the ordered-on time instead.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
        // Reads paymentDetails from the view model, so it must already be filled by the fetch
        // started in onActivityCreated before the share runs.
        if (orderStatusTime > 0 && orderViewModel.paymentDetails.getStatus() > 1 &&
                orderViewModel.paymentDetails.getStatus() != 6) {
            // Delivery orders label the time with b0.a(6941) and pickup orders with b0.a(6942).
            // The label and the value both use the bold price font, not the grey heading and label
            // fonts used elsewhere.
            if (this.deliveryOrder) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                Calendar cal2 = Calendar.getInstance();
                cal2.setTimeInMillis(orderStatusTime);
               String  deliveredOnTime = sdf1.format(cal2.getTime());
                Phrase deliveredDetailsChunk = new Phrase(Float.NaN, StringUtils.getStringWithSuffix(6941,activity,new StringBuilder(), " \n"), orderPriceFont);
               timeLabelParagraph = new Paragraph(deliveredDetailsChunk);
               String deliver = StringUtils.addSuffix(deliveredOnTime, "\n");
                Phrase deliveredText = new Phrase(Float.NaN, deliver, orderPriceFont);
                timeValueParagraph = new Paragraph(deliveredText);
            } else if (!this.deliveryOrder) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                Calendar cal2 = Calendar.getInstance();
                cal2.setTimeInMillis(orderStatusTime);
               String  pickedUpOnTime = sdf1.format(cal2.getTime());
                Phrase pickedUpDetailsChunk = new Phrase(Float.NaN, StringUtils.getStringWithSuffix(6942,activity,new StringBuilder(), " \n"), orderPriceFont);
                timeLabelParagraph = new Paragraph(pickedUpDetailsChunk);
                String pickOn = StringUtils.addSuffix(pickedUpOnTime, "\n");
                Phrase pickUpText = new Phrase(Float.NaN, pickOn, orderPriceFont);
                timeValueParagraph = new Paragraph(pickUpText);
            }
            // Alignment and spacing are applied after the branch, to whichever pair it just built.
            timeValueParagraph.setAlignment(Element.ALIGN_LEFT);
            timeValueParagraph.setSpacingAfter(20f);
            timeLabelParagraph.setSpacingAfter(5f);
            timeLabelParagraph.setAlignment(Element.ALIGN_LEFT);
        }
        else {



            // Fallback builds the ordered-on pair from orderTimeStamp using the heading and label
            // fonts, matching the other fields.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(orderTimeStamp);
            String timeStamp = sdf.format(cal.getTime());

            Phrase ordredOnDetailsChunk = new Phrase(Float.NaN, StringUtils.getStringWithSuffix(6919,activity,new StringBuilder(), " \n"), headingFont);
            timeLabelParagraph = new Paragraph(ordredOnDetailsChunk);
            String ordered = StringUtils.addSuffix(timeStamp, "\n");
            Phrase orderText = new Phrase(Float.NaN, ordered, orderDetailLabelFont);
            timeValueParagraph = new Paragraph(orderText);
            timeValueParagraph.setAlignment(Element.ALIGN_LEFT);
            timeValueParagraph.setSpacingAfter(20f);
            timeLabelParagraph.setSpacingAfter(5f);
            timeLabelParagraph.setAlignment(Element.ALIGN_LEFT);

        }

        //order status

        Phrase userDetailsChunk = new Phrase(Float.NaN,
                StringUtils.getStringWithSuffix
                        (6920,activity,new StringBuilder(), " \n"), headingFont);
        Paragraph userNameText = new Paragraph(userDetailsChunk);
        // The local userName shadows the field; it holds the orderStatus text, which the status
        // paragraph shows.
        String userName = StringUtils.concatWithSuffix(new StringBuilder(),orderStatus, "\n");
        Phrase nameText = new Phrase(Float.NaN, userName, orderDetailLabelFont);
        Paragraph statusTextParagraph = new Paragraph(nameText);
        statusTextParagraph.setAlignment(Element.ALIGN_LEFT);
        statusTextParagraph.setSpacingAfter(20f);
        userNameText.setSpacingAfter(5f);
        userNameText.setAlignment(Element.ALIGN_LEFT);


        //current status
        Calendar cal = Calendar.getInstance();
        // currentStatusTimestamp is formatted with the same 12-hour pattern used on screen.
        cal.setTimeInMillis(currentStatusTimestamp);
        String currentStatusTmp = sdf.format(cal.getTime());
        Phrase currentStatusChunk = new Phrase(Float.NaN,
                StringUtils.getStringWithSuffix
                        ( 6921,activity,new StringBuilder(), " \n"), headingFont);
        Paragraph currentStatusText = new Paragraph(currentStatusChunk);
        String currentStatus = StringUtils.addSuffix(currentStatusTmp, "\n");
        Phrase userCurrStatusTextChunk  = new Phrase(Float.NaN, currentStatus, orderDetailLabelFont);
        Paragraph statusValue = new Paragraph(userCurrStatusTextChunk);
        statusValue.setAlignment(Element.ALIGN_LEFT);
        statusValue.setSpacingAfter(20f);
        currentStatusText.setAlignment(Element.ALIGN_LEFT);
        currentStatusText.setSpacingAfter(5f);


        // The logo is expected to be a BitmapDrawable; the cast throws ClassCastException for
        // other drawable types, such as a vector.
        Drawable d = getResources().getDrawable(R.drawable.pay_aw_logo);
        Bitmap logoBitmap = ((BitmapDrawable) d).getBitmap();

        ByteArrayOutputStream byteLogoScream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 50 has no effect on either image; the bytes are
        // only a way to hand the bitmaps to Image.getInstance.
        logoBitmap.compress(Bitmap.CompressFormat.PNG, 50, byteLogoScream);
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        screenshotBitmap.compress(Bitmap.CompressFormat.PNG, 50, byteOutputStream);
        byte[] bitmapLogoData = byteLogoScream.toByteArray();
        byte[] bitmapData = byteOutputStream.toByteArray();

        Image logoImage = Image.getInstance(bitmapLogoData);
        Image image = Image.getInstance(bitmapData);
        // Scales the screenshot so its width fills the 620-point text width. Example: a
        // 1080-pixel-wide capture gives 620 / 1080 * 100 ≈ 57.4 percent, so the image is drawn 620
        // points wide.
        float scaler = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0) / image.getWidth()) * 100;
        image.scalePercent(scaler);

        logoImage.setAbsolutePosition(0f, 0f);
        // The logo's percentage uses the screenshot's width, not its own: with a 1080-wide capture
        // it is 620 / 1080 * 60 ≈ 34.4 percent of the logo's own size, so the logo's size depends
        // on the device screen.
        logoImage.scalePercent(((document.getPageSize().getWidth())-document.leftMargin()-document.rightMargin()-0)/image.getWidth()*60);
        // The absolute position replaces the (0, 0) set just before. Lower-left y = 560 puts the
        // logo inside the 160-point top margin, above where text starts at y = 540.
        logoImage.setAbsolutePosition(220f, 560f);
        logoImage.setSpacingAfter(20f);
        logoImage.setAlignment(Element.ALIGN_CENTER);

        float h = image.getWidth();
        Log.d("height ",""+image.getScaledHeight());

        // The scaled height sets the second page's height. Example: a 2400-pixel-tall capture at
        // 57.4 percent is about 1378 points, so that page is 700 by about 1378.
        float imageHeight = image.getScaledHeight();
        Rectangle pageRectNew = new Rectangle(0,0,700,imageHeight);
        // The logo goes first so the text flow starts below it; the elements are then added in
        // reading order from order id to current status.
        document.add((Element) logoImage);
        document.add((Element) orderIdParagraph);
        document.add((Element) orderNumberParagraph);
        document.add((Element) outletNameParagraph);
        document.add((Element) tradeNameParagraph);
        document.add((Element) timeLabelParagraph);
        document.add((Element) timeValueParagraph);
        document.add((Element) userNameText);
        document.add((Element) statusTextParagraph);
        document.add((Element) currentStatusText);
        document.add((Element) statusValue);
        // the screenshot goes on its own page sized to the image height
        document.setPageSize(pageRectNew);
        // These margins and the new page size only apply once newPage starts the second page,
        // which then holds only the screenshot.
        document.setMargins(20,20,20,20);
        document.newPage();
        document.add((Element) image);
        document.close();

        // Returns the absolute file path; both share methods pass it to AppUtils.
        return fileName;
    }
    /**
     * Builds the PDF from the current screenshotBitmap and shares it without logging analytics.
     * Either exception from createPdf is printed and stops the share.
     */
    public final void sharePdfByEmail(){
        String pdfPath = null;
        try {
            pdfPath = createPdf(this.orderIdString);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } catch (DocumentException e) {
            e.printStackTrace();
            return;
        }

        AppUtils.shareFileWithMessage(activity,pdfPath,ShareTarget.EMAIL,orderIdString);

    }

    //get screen shot
    public static Bitmap captureLayout(ConstraintLayout screenshotLayout) {

        // Draws the layout into a new ARGB_8888 bitmap at its current laid-out size. The layout
        // must already be measured; a width or height of 0 makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        Bitmap screenshot = Bitmap.createBitmap(screenshotLayout.getWidth(), screenshotLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        screenshotLayout.draw(canvas);
        return screenshot;
    }
    //END Screen Shot

    //on request Permision for WRITE_EXTERNAL_STORAGE permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only results for PERMISSION_EXTERNAL_STORAGE are handled; any other request code falls
        // out of the switch and does nothing.
        switch (requestCode) {
            case PERMISSION_EXTERNAL_STORAGE:
                // An empty result array, which Android can deliver when the request is
                // interrupted, is treated as a denial, and the toast from
                // StringUtils.showToast(67) is shown.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Context context = activity.getApplicationContext();
                    int duration = Toast.LENGTH_LONG;

                    StringUtils.showToast(67,activity,context,duration);
                }else {
                    // Checks the granted permission again before capturing, so a state that
                    // changed in the meantime ends the flow.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    // Uses the layout stored by onClick before the request was made, so the share
                    // icon must have been tapped first or the field is null.
                    this.screenshotBitmap = captureLayout(this.screenshotLayout);
                    // if screenshotBitmap is not null ,convert screen shot into pdf and store it to user mobile
                    if(screenshotBitmap == null){
                        return;
                    }
                    sharePdfByEmail();
                }
        }
    }


    // onclick for backButton and ShareIcon
    @Override
    public void onClick(View view) {
        // View ids are compared with switch cases, which needs R.id values that are compile-time
        // constants, as in an application module.
        switch (view.getId()){
            case R.id.back_btn:
                FragmentActivity fragmentActivity = getActivity();
                // The assert only runs when assertions are enabled, which Android runtimes usually
                // leave off, so a null activity would fail at the next call.
                assert fragmentActivity != null;
                  ((FragmentActivity)fragmentActivity).getSupportFragmentManager().popBackStackImmediate();
                break;
            case R.id.shareIcon:
                // The capture area is the view with id screenshot, not the whole screen; it is
                // stored in the field for the permission callback.
                ConstraintLayout screenshotLayout = (ConstraintLayout)findView(R.id.screenshot);
                this.screenshotLayout = screenshotLayout;
                int targetVersion = Build.VERSION_CODES.M;
                if(Build.VERSION.SDK_INT >= targetVersion){
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //if permission is denied then request for permission to user otherwise sharePDf
                        String[] permissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        // Uses the fragment's requestPermissions, so the answer comes to this
                        // fragment's onRequestPermissionsResult with code 13942.
                        requestPermissions(permissions,PERMISSION_EXTERNAL_STORAGE);
                    } else {
                      // With the permission already held, the share starts at once without a
                      // request.
                      shareScreenshot(screenshotLayout);
                    }
                }else {
                    shareScreenshot(screenshotLayout);
                }
                break;
        }

    }
    //END Back Button and Share icon

    @Override
    public void onResume() {
        // On each resume the screen is re-registered with the callback under ORDER_DETAILS_SCREEN
        // and the b0.a(10909) text.
        super.onResume();
        callback.bindViewWithTag(Screen.ORDER_DETAILS_SCREEN, b0.a(10909, activity));
        // The host must be a BaseActivity whose support action bar exists; the bar is hidden on
        // every resume.
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        actionBar.hide();
    }

    /**
     * Copies the arguments into fields before inflating, so onActivityCreated can draw the header
     * and tracker from them. It also stores the inflated view in rootView, which onActivityCreated
     * searches. The argument keys must match those used by whoever builds this fragment, including
     * spellings such as "outlateName" and "outlatelogo".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // getArguments must not be null; a fragment created without an arguments Bundle throws
        // NullPointerException on this first read.
        outletName = getArguments().getString("outlateName");
        orderLocation = getArguments().getString("orderLocation");
        instructions = getArguments().getString("instructions");
        getArguments().getString("orderContactNumber");
        getArguments().getDouble("orderTotalAmount");
        userName = getArguments().getString("userName");
        getArguments().getString("orderFullDec");
        // A missing long or int key yields 0, which the date formatting shows as the epoch and
        // which the tracker switches send to their default case.
        currentStatusTimestamp = getArguments().getLong("currentstatustimestamp");
        String.valueOf(currentStatusTimestamp);
        orderTimeStamp = getArguments().getLong("orderTimeStamp");
        orderId = getArguments().getInt("orderId");
        // orderIdString is derived here once, so the labels and the PDF file name always show the
        // same id as the one fetched.
        orderIdString = String.valueOf(orderId);
        outletLogo = getArguments().getString("outlatelogo");
        deliveryOrder = getArguments().getBoolean("deliveryOrder");
        orderStatusId = getArguments().getInt("orderStatusId");
        String.valueOf(orderTimeStamp);
        orderStatus = getArguments().getString("orderStatus");
        // The fulfillment code comes from the "ffCodeFlag" key; a missing key gives null, which
        // onActivityCreated turns into blank code and heading views.
        fulfillmentCode = getArguments().getString("ffCodeFlag");
        return rootView = inflater.inflate(R.layout.new_order_details_screen, container, false);
    }

    /**
     * Static accessor for the items RecyclerView, so code holding a fragment reference can fill
     * the list once the order data arrives.
     */
    public static RecyclerView getItemsRecycler(OrderDetailsFragment fragment) {
        return fragment.itemsRecycler;
    }

    /**
     * Static read of the delivery flag for code that holds the fragment.
     */
    public static boolean isDeliveryOrder(OrderDetailsFragment fragment) {
        return fragment.deliveryOrder;
    }

    /**
     * Replaces the status text that createPdf later writes into the status paragraph; it does not
     * redraw the on-screen tracker.
     */
    public static void setOrderStatus(OrderDetailsFragment fragment, String orderStatus) {
        fragment.orderStatus = orderStatus;
    }

    /**
     * Returns the activity field from BaseFragment, which may differ from getActivity while the
     * fragment is detached.
     */
    public static FragmentActivity getHostActivity(OrderDetailsFragment fragment) {
        return fragment.activity;
    }

    /**
     * Despite the method name, this returns the fragment's ViewBinder callback, the same object
     * used in onActivityCreated and onResume.
     */
    public static ViewBinder getOrderRepository(OrderDetailsFragment fragment) {
        return fragment.callback;
    }

}
