/*
 * Lets the user pick a from and to date and time, then download the payment history in that range
 * as a PDF or CSV file. The range lives in DownloadFilterViewModel as two DateTimeSelector
 * objects. The date and time pickers write into them in place, and updateDateTimeLabels redraws
 * the four labels after each change. The PDF and CSV buttons send both selectors as milliseconds,
 * together with the stored authorization, to ApiRequests and save the returned body to a file.
 * onCreateView inflates the layout into rootView before onActivityCreated looks up the views, and
 * on API 23 and up onActivityCreated also asks for external-storage write permission.
 */
package app.payments.download;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.api.callback.ApiRequests;
import app.common.model.DateTimeSelector;
import app.navigation.DateTimeField;
import app.navigation.PinDialog;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;

import c.a.a.a.StringUtils;
import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.ResponseBody;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DownloadFilterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the storage permission request. onRequestPermissionsResult checks the same
     * value written as a literal, so the two must change together.
     */
    private static final int WRITE_STORAGE_ON_DOWNLOAD_PERMISSION = 13942;

    /**
     * Static, so every instance shares it. It starts as "dashboard" and onActivityCreated sets it
     * to "backstack" once setup is done.
     */
    public static String screenName = "dashboard";
    /**
     * Set in onActivityCreated. It holds fromFilter and toFilter, which the pickers change in
     * place and the download calls read.
     */
    public DownloadFilterViewModel viewModel;
    public TextView fromDateTextView;
    public TextView fromTimeTextView;
    public TextView toTimeTextView;
    public TextView toDateTextView;
    public Button cancelButton;
    public Button csvButton;
    public Button pdfButton;
    /**
     * Kept as fields so the close button's listener in the date-range check can dismiss the same
     * dialog that was shown.
     */
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dateTimeDialog;

    public DownloadFilterFragment() {

    }

    /**
     * Dates are written as day-month-year with no zero padding, so day 5 of month 3 shows as
     * "5-3-" followed by the year. If getDisplayTime throws for the from time, the to-time label
     * keeps its old text, but the to date is still set because it comes after the catch.
     */
    @SuppressLint("SetTextI18n")
    public final void updateDateTimeLabels() {

        fromDateTextView.setText(viewModel.fromFilter.day + "-" + viewModel.fromFilter.month + "-" + viewModel.fromFilter.year);
        try {
            fromTimeTextView.setText(viewModel.fromFilter.getDisplayTime());
            toTimeTextView.setText(viewModel.toFilter.getDisplayTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        toDateTextView.setText(viewModel.toFilter.day + "-" + viewModel.toFilter.month + "-" + viewModel.toFilter.year);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so the host binds this screen again each time
        // the fragment comes back to the foreground.
        callback.bindViewWithTag(Screen.DOWNLOAD_FILTER_DOCUMENT, b0.a(291, activity));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model is scoped to this fragment, but resetFilters runs straight after it is
        // obtained. Any range chosen earlier is therefore replaced by the default one-week window
        // each time the activity is created.
        viewModel = ViewModelProviders.of(this).get(DownloadFilterViewModel.class);
        viewModel.resetFilters();

        cancelButton = (Button) findView(R.id.cancelButton);
        csvButton = (Button) findView(R.id.csvButton);
        fromDateTextView = (TextView) findView(R.id.fromDateTextView);
        fromTimeTextView = (TextView) findView(R.id.fromTimeTextView);
        toTimeTextView = (TextView) findView(R.id.toTimeTextView);
        toDateTextView = (TextView) findView(R.id.toDateTextView);
        pdfButton = (Button) findView(R.id.pdfButton);
        TextView fromTextView = (TextView) findView(R.id.fromTextView);
        TextView toTextView = (TextView) findView(R.id.toTextView);
        fromTextView.setText(b0.a(233, activity));
        toTextView.setText(b0.a(234, activity));


        // Runtime permission checks apply only from API 23. Below that level the permission is
        // granted at install time.
        if (Build.VERSION.SDK_INT >= 23) {

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // When the system says a rationale should be shown, the request waits until the
                // user taps the dialog's positive button; otherwise the permission is requested at
                // once. Either way, the answer arrives in onRequestPermissionsResult.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String title = b0.a(65, activity);
                    builder.setTitle(title);
                    String message = b0.a(66, activity);
                    builder.setMessage(message);
                    builder.setPositiveButton(b0.a(12, activity), (dialog, which) -> {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                WRITE_STORAGE_ON_DOWNLOAD_PERMISSION);
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();

                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_STORAGE_ON_DOWNLOAD_PERMISSION);
                }

            } else {
                switch (rootView.getId()) {
                    case R.id.csvButton:
                        downloadCsv();
                        break;
                    case R.id.pdfButton:
                        downloadPdf();
                        break;
                }
            }
        } else {
            switch (rootView.getId()) {
                case R.id.csvButton:
                    downloadCsv();
                    break;
                case R.id.pdfButton:
                    downloadPdf();
                    break;
            }
        }

        // The labels are filled only after resetFilters, so they show the default range.
        updateDateTimeLabels();
        cancelButton.setOnClickListener(this);
        csvButton.setOnClickListener(this);
        pdfButton.setOnClickListener(this);
        findView(R.id.dateFromButton).setOnClickListener(this);
        findView(R.id.dateToButton).setOnClickListener(this);
        findView(R.id.timeFromButton).setOnClickListener(this);
        findView(R.id.timeToButton).setOnClickListener(this);
        cancelButton.setText(b0.a(333, activity));
        csvButton.setText(b0.a(6900, getContext()));
        pdfButton.setText(b0.a(6901, getContext()));
        screenName = "backstack";

    }

    /**
     * Builds the fragment instead of the empty constructor. It stores the screen type in cart and
     * the layout id in layoutResId, and attaches the bundle as the fragment's arguments.
     */
    public static DownloadFilterFragment newInstance(Screen transactionType, Bundle bundle) {
        DownloadFilterFragment fragment = new DownloadFilterFragment();
        fragment.cart = transactionType;
        fragment.setArguments(bundle);
        fragment.layoutResId = R.layout.download_filter_fragment;
        return fragment;
    }

    public final void showDatePicker(DateTimeField field) {
        // One picker serves both ends: FROM_DATE edits fromFilter, and any other field, TO_DATE
        // included, edits toFilter.
        DateTimeSelector selector = field == DateTimeField.FROM_DATE ? viewModel.fromFilter : viewModel.toFilter;
        int year = selector.year;
        // Selectors keep months as 1 to 12, while DatePickerDialog uses 0 to 11. A stored month 3
        // opens the picker on index 2, and a picked index 2 is stored back as 3.
        int month = selector.month - 1;
        int day = selector.day;

        DatePickerDialog dpd = new DatePickerDialog(activity, (view, year1, month1, day1) -> {

            DateTimeSelector selector1 = field == DateTimeField.FROM_DATE ? viewModel.fromFilter : viewModel.toFilter;
            int month2 = month1 + 1;
            selector1.year = year1;
            selector1.month = month2;
            selector1.day = day1;
            updateDateTimeLabels();
            Calendar fromDate = Calendar.getInstance();
            // toDate is cloned from fromDate, so both keep the same leftover milliseconds, which
            // set() does not clear. The comparison then depends only on the chosen days, and since
            // hours and minutes are zeroed, a range within a single day never triggers the
            // warning.
            Calendar toDate = (Calendar) fromDate.clone();
            // Calendar months are zero-based
            fromDate.set(viewModel.fromFilter.year, viewModel.fromFilter.month - 1, viewModel.fromFilter.day, 0, 0, 0);
            toDate.set(viewModel.toFilter.year, viewModel.toFilter.month - 1, viewModel.toFilter.day, 0, 0, 0);

            // For example, from day 12 and to day 10 of the same month and year makes fromDate
            // after toDate and shows the warning. The new value is already stored and the labels
            // already updated before this check, so the warning does not undo the choice.
            if (fromDate.after(toDate)) {
                dialogBuilder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = getLayoutInflater();
                dialogBuilder.setCancelable(false); // dialog is not cancelable
                View dialogView = inflater.inflate(R.layout.calander_alert_dialog_box, null);
                dialogBuilder.setView(dialogView);
                Button button = dialogView.findViewById(R.id.close_button);
                TextView verifyTitle = dialogView.findViewById(R.id.verifyTitle);
                verifyTitle.setText(b0.a(22899, activity));
                button.setText(b0.a(12, activity));
                dialogBuilder.create();
                // show() builds and displays the dialog, and its result is kept so the close
                // button can dismiss it.
                dateTimeDialog = dialogBuilder.show();
                dateTimeDialog.setCanceledOnTouchOutside(true);

                button.setOnClickListener(v -> dateTimeDialog.dismiss());

            }

        }, year, month, day);

        dpd.show();
    }

    public final void showTimePicker(DateTimeField field) {
        // FROM_TIME edits fromFilter; any other field edits toFilter. Unlike the date picker, no
        // from-after-to check is made here.
        DateTimeSelector selector = field == DateTimeField.FROM_TIME ? viewModel.fromFilter : viewModel.toFilter;
        int hour = selector.hour;
        int minute = selector.minute;
        // The false argument selects a 12-hour clock display. The picked hour still arrives as 0
        // to 23 and is stored unchanged.
        TimePickerDialog tpd = new TimePickerDialog(activity, (view, hour1, minute1) -> {
            DateTimeSelector selector1 = field == DateTimeField.FROM_TIME ? viewModel.fromFilter : viewModel.toFilter;
            selector1.hour = hour1;
            selector1.minute = minute1;
            updateDateTimeLabels();
        }, hour, minute, false);

        tpd.show();
    }

    public final void downloadPdf() {

        // If starting the request throws, the catch at the end of this method dismisses this
        // dialog.
        PinDialog.showLoadingDialog(activity);

        try {
            // Sends the range as fromFilter and toFilter in milliseconds, along with the stored
            // authorization. The observer receives the result later.
            ApiRequests.downloadPaymentHistory(callback.getRenderer(),
                    viewModel.fromFilter.toMillis(),
                    viewModel.toFilter.toMillis(),
                    PreferenceStore.getInstance(activity).getAuthorization(),
                    new DisposableSingleObserver() {
                        @Override
                        public void onSuccess(Object data) {
                            ResponseBody body = (ResponseBody) data;
                            // A null body stops here, with no file saved and no event logged.
                            if (body != null) {
                                // The file name is built from the current local time, formatted as
                                // yyyyMMdd_HHmmss, and the text payments.pdf.
                                String fileName = StringUtils.concat(new SimpleDateFormat("yyyyMMdd_HHmmss")
                                        .format(new Date()), "payments.pdf");
                                PinDialog.downloadFile(body, fileName, activity);
                                app.ui.base.FirebaseAnalyticsLogger.logEvent("TransactionModulePaymentDownloadPdf", "Action");
                                app.ui.base.CleverTapLogger.pushCleverTapEvent("TransactionModulePaymentDownloadPdf", "Action");
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            // The failure is logged as a pair of analytics events before
                            // ApiRequests.handleError decides which listener callback runs.
                            app.ui.base.FirebaseAnalyticsLogger.logEvent("TransactionModulePaymentDownloadPdfFailed", "Action");
                            app.ui.base.CleverTapLogger.pushCleverTapEvent("TransactionModulePaymentDownloadPdfFailed", "Action");
                            // Every callback sends the user to WARNING_MESSAGE except onPause,
                            // which opens INVALID_ACCESS_TOKEN with no bundle. onStart and
                            // onResume build their own warning text, while the WithState, save and
                            // restore callbacks pass the given bundle through.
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
                                public void onRestoreState(Bundle bundle) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                }

                            });


                        }
                    });


        } catch (Exception e8) {
            // Reached only when starting the request throws at once; failures that arrive later go
            // to onError instead.
            PinDialog.dismissLoadingDialog();
            PinDialog.showMessageDialog(activity, b0.a(13, activity),
                    null);
        }
    }

    /**
     * Follows the same flow as downloadPdf, but calls downloadPaymentHistoryOnTime. It saves the
     * body through PinDialog.savePdf, using a name from PinDialog.generateFileName with .csv
     * appended.
     */
    public final void downloadCsv() {
        PinDialog.showLoadingDialog(activity);
        try {
            ApiRequests.downloadPaymentHistoryOnTime(callback.getRenderer(),
                    viewModel.fromFilter.toMillis(),
                    viewModel.toFilter.toMillis(),
                    PreferenceStore.getInstance(activity).getAuthorization(),
                    new DisposableSingleObserver() {
                        @Override
                        public void onSuccess(Object data) {
                            ResponseBody body = (ResponseBody) data;
                            if (body != null) {

                                // An exception while saving is caught here. It shows the message
                                // dialog and skips the success events.
                                try {
                                    String fileName = PinDialog.generateFileName();
                                    fileName = fileName + ".csv";
                                    PinDialog.savePdf(body, fileName, activity);
                                    app.ui.base.FirebaseAnalyticsLogger.logEvent("TransactionModulePaymentDownloadCsv", "Action");
                                    app.ui.base.CleverTapLogger.pushCleverTapEvent("TransactionModulePaymentDownloadCsv", "Action");
                                } catch (Exception e) {
                                    PinDialog.showMessageDialog(activity, b0.a(13, activity),
                                            null);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            app.ui.base.FirebaseAnalyticsLogger.logEvent("TransactionModulePaymentDownloadCsvFailed", "Action");
                            app.ui.base.CleverTapLogger.pushCleverTapEvent("TransactionModulePaymentDownloadCsvFailed", "Action");
                            // The listener routes the same way as the one in downloadPdf.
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
                                public void onRestoreState(Bundle bundle) {

                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                }

                            });

                        }
                    });


        } catch (Exception e3) {
            PinDialog.dismissLoadingDialog();
            PinDialog.showMessageDialog(activity, b0.a(13, activity),
                    null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Keeps the inflated layout in rootView, which onActivityCreated relies on during setup.
        return rootView = inflater.inflate(R.layout.download_filter_fragment, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 13942 is the value of WRITE_STORAGE_ON_DOWNLOAD_PERMISSION.
        if (requestCode == 13942) {
            // An empty result array, as when the request is cancelled, counts as a denial and
            // shows the long toast. A grant starts no download from here.
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Context context = activity.getApplicationContext();
                int duration = Toast.LENGTH_LONG;
                StringUtils.showToast(67, activity, context, duration);

            }
        }
    }

    @Override
    public void onClick(View v) {
        DateTimeField field;
        // Each picker button logs a pair of analytics events and then opens its picker. Cancel
        // leaves through the activity's back handling, and the download buttons start their
        // request with no permission check here.
        switch (v.getId()) {
            case R.id.dateFromButton:
                field = DateTimeField.FROM_DATE;
                app.ui.base.FirebaseAnalyticsLogger.logEvent("TransactionModulePaymentFromDate", "Action");
                app.ui.base.CleverTapLogger.pushCleverTapEvent("TransactionModulePaymentFromDate", "Action");
                showDatePicker(field);
                break;
            case R.id.dateToButton:
                field = DateTimeField.TO_DATE;
                app.ui.base.FirebaseAnalyticsLogger.logEvent("TransactionModulePaymentToDate", "Action");
                app.ui.base.CleverTapLogger.pushCleverTapEvent("TransactionModulePaymentToDate", "Action");
                showDatePicker(field);
                break;
            case R.id.timeFromButton:
                field = DateTimeField.FROM_TIME;
                app.ui.base.FirebaseAnalyticsLogger.logEvent("TransactionModulePaymentFromTime", "Action");
                app.ui.base.CleverTapLogger.pushCleverTapEvent("TransactionModulePaymentFromTime", "Action");
                showTimePicker(field);
                break;
            case R.id.timeToButton:
                field = DateTimeField.TO_TIME;
                app.ui.base.FirebaseAnalyticsLogger.logEvent("TransactionModulePaymentToTime", "Action");
                app.ui.base.CleverTapLogger.pushCleverTapEvent("TransactionModulePaymentToTime", "Action");
                showTimePicker(field);
                break;
            case R.id.cancelButton:
                activity.onBackPressed();


                break;
            case R.id.pdfButton:
                downloadPdf();
                break;
            case R.id.csvButton:
                downloadCsv();
                break;
        }
    }

}
