/*
 * Shows an outlet's weekly timings in a VendorInfoFragment, as the observer of one asynchronous
 * request. The response is cast to a list of OutletTiming. Entry i is written into the fragment's
 * i-th day row, a day-name view plus a timing view, for i from 0 to 6. A holiday entry shows the
 * b.v.b0.a(316, ...) value in red in place of its timing, and other entries show their timing in
 * app_gray_color. A null or empty list shows a message dialog, and an error goes to
 * ApiRequests.handleError with a listener that shows a dialog or navigates.
 */
package app.dashboard;

import android.os.Bundle;

import aw.setar.pay.R;
import io.reactivex.observers.DisposableSingleObserver;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.LifecycleListener;
import app.ui.outlettiming.OutletTiming;
import app.navigation.AppUtils;
import app.navigation.Screen;

import java.util.List;

/**
 * Keeps no state besides the fragment, whose seven day-name views and seven timing views it
 * writes.
 */
public class OutletTimingListSubscriber extends DisposableSingleObserver {
    public final VendorInfoFragment fragment;

    public OutletTimingListSubscriber(VendorInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The unchecked cast does not verify elements. A list holding other types fails with
        // ClassCastException only when an element is read as OutletTiming below.
        List<OutletTiming> workingTimings = (List<OutletTiming>) response;
        if (workingTimings != null) {
            if (workingTimings.size() > 0) {

                // The index picks the row: entries 0 to 6 fill the first to seventh rows, and
                // entries past index 6 match no case and are skipped. With fewer than seven
                // entries, the remaining rows keep whatever they showed before.
                for (int i = 0; i < workingTimings.size(); i++) {
                    switch (i) {
                        // Worked example: take five entries where entry 2 is a holiday. Rows one,
                        // two, four and five show their timings in gray, row three shows the
                        // holiday value in red, and rows six and seven are not touched.
                        case 0:
                            fragment.firstDayNameText.setText(workingTimings.get(i).getDayName());
                            // Each case repeats one pattern: the day name is always set, and the
                            // holiday flag alone decides both the timing text and its color, so a
                            // holiday entry's own timing is not shown.
                            if (checkIsHoliday(workingTimings, i)) {
                                fragment.firstDayTimingText.setText(b.v.b0.a(316, fragment.activity));
                                // Both branches set a color, so a row left red by an earlier
                                // response turns gray again when that day is no longer a holiday.
                                fragment.firstDayTimingText.setTextColor(fragment.activity.getResources().getColor(R.color.red));
                            } else {
                                fragment.firstDayTimingText.setText(workingTimings.get(i).getTiming());
                                fragment.firstDayTimingText.setTextColor(fragment.activity.getResources().getColor(R.color.app_gray_color));
                            }
                            break;
                        case 1:
                            fragment.secondDayNameText.setText(workingTimings.get(i).getDayName());
                            if (checkIsHoliday(workingTimings, i)) {
                                fragment.secondDayTimingText.setText(b.v.b0.a(316, fragment.activity));
                                fragment.secondDayTimingText.setTextColor(fragment.activity.getResources().getColor(R.color.red));
                            } else {
                                fragment.secondDayTimingText.setText(workingTimings.get(i).getTiming());
                                fragment.secondDayTimingText.setTextColor(fragment.activity.getResources().getColor(R.color.app_gray_color));
                            }
                            break;
                        case 2:
                            fragment.thirdDayNameText.setText(workingTimings.get(i).getDayName());
                            if (checkIsHoliday(workingTimings, i)) {
                                fragment.thirdDayTimingText.setText(b.v.b0.a(316, fragment.activity));
                                fragment.thirdDayTimingText.setTextColor(fragment.activity.getResources().getColor(R.color.red));
                            } else {
                                fragment.thirdDayTimingText.setText(workingTimings.get(i).getTiming());
                                fragment.thirdDayTimingText.setTextColor(fragment.activity.getResources().getColor(R.color.app_gray_color));
                            }
                            break;
                        case 3:
                            fragment.fourthDayNameText.setText(workingTimings.get(i).getDayName());
                            if (checkIsHoliday(workingTimings, i)) {
                                fragment.fourthDayTimingText.setText(b.v.b0.a(316, fragment.activity));
                                fragment.fourthDayTimingText.setTextColor(fragment.activity.getResources().getColor(R.color.red));
                            } else {
                                fragment.fourthDayTimingText.setText(workingTimings.get(i).getTiming());
                                fragment.fourthDayTimingText.setTextColor(fragment.activity.getResources().getColor(R.color.app_gray_color));
                            }
                            break;
                        case 4:
                            fragment.fifthDayNameText.setText(workingTimings.get(i).getDayName());
                            if (checkIsHoliday(workingTimings, i)) {
                                fragment.fifthDayTimingText.setText(b.v.b0.a(316, fragment.activity));
                                fragment.fifthDayTimingText.setTextColor(fragment.activity.getResources().getColor(R.color.red));
                            } else {
                                fragment.fifthDayTimingText.setText(workingTimings.get(i).getTiming());
                                fragment.fifthDayTimingText.setTextColor(fragment.activity.getResources().getColor(R.color.app_gray_color));
                            }
                            break;
                        case 5:
                            fragment.sixthDayNameText.setText(workingTimings.get(i).getDayName());
                            if (checkIsHoliday(workingTimings, i)) {
                                fragment.sixthDayTimingText.setText(b.v.b0.a(316, fragment.activity));
                                fragment.sixthDayTimingText.setTextColor(fragment.activity.getResources().getColor(R.color.red));
                            } else {
                                fragment.sixthDayTimingText.setText(workingTimings.get(i).getTiming());
                                fragment.sixthDayTimingText.setTextColor(fragment.activity.getResources().getColor(R.color.app_gray_color));
                            }
                            break;
                        case 6:
                            fragment.seventhDayNameText.setText(workingTimings.get(i).getDayName());
                            if (checkIsHoliday(workingTimings, i)) {
                                fragment.seventhDayTimingText.setText(b.v.b0.a(316, fragment.activity));
                                fragment.seventhDayTimingText.setTextColor(fragment.activity.getResources().getColor(R.color.red));
                            } else {
                                fragment.seventhDayTimingText.setText(workingTimings.get(i).getTiming());
                                fragment.seventhDayTimingText.setTextColor(fragment.activity.getResources().getColor(R.color.app_gray_color));
                            }
                            break;
                    }
                }

                // Success events are logged only when at least one entry was processed; null and
                // empty lists log nothing.
                FirebaseAnalyticsLogger.logEvent("OutletTimingListSuccess", "Action");
                CleverTapLogger.pushCleverTapEvent("OutletTimingListSuccess", "Action");
            } else {
                // Empty and null lists lead to the same dialog with the b.v.b0.a(13, ...) value,
                // differing only in which VendorInfoFragment accessor supplies the activity.
                AppUtils.showMessageDialog(VendorInfoFragment.getEmptyTimingsActivity(fragment), b.v.b0.a(13, fragment.activity), extras -> fragment.dialogDismissed = true);
            }
        } else {
            // Dismissing either dialog sets fragment.dialogDismissed to true.
            AppUtils.showMessageDialog(VendorInfoFragment.getMissingTimingsActivity(fragment), b.v.b0.a(13, fragment.activity), extras -> fragment.dialogDismissed = true);
        }
    }

    /**
     * Reads the holiday flag of entry i; the only caller passes indexes below
     * workingTimings.size(), so get(i) stays in range.
     */
    private boolean checkIsHoliday(List<OutletTiming> workingTimings, int i) {
        return workingTimings.get(i).isHoliday();
    }

    @Override
    public void onError(Throwable e) {

        // Failure events are logged for every error before ApiRequests.handleError runs.
        FirebaseAnalyticsLogger.logEvent("OutletTimingListFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("OutletTimingListFailed", "Action");

        ApiRequests.handleError(e, VendorInfoFragment.getTimingsErrorActivity(fragment), new LifecycleListener() {
            @Override
            public void onStartWithState(Bundle extras) {
                // Callbacks with extras show the bundle's "warningMessage" string, falling back to
                // b.v.b0.a(13, ...) when that key is missing or maps to null.
                AppUtils.showMessageDialog(VendorInfoFragment.getTimingsStartStateActivity(fragment), extras.getString("warningMessage", b.v.b0.a(13, fragment.activity)), extra -> fragment.dialogDismissed = true);
            }

            @Override
            public void onResumeWithState(Bundle extras) {
                AppUtils.showMessageDialog(VendorInfoFragment.getTimingsResumeStateActivity(fragment), extras.getString("warningMessage", b.v.b0.a(13, fragment.activity)), extra -> fragment.dialogDismissed = true);
            }

            @Override
            public void onPauseWithState(Bundle extras) {
                AppUtils.showMessageDialog(VendorInfoFragment.getTimingsPauseStateActivity(fragment), extras.getString("warningMessage", b.v.b0.a(13, fragment.activity)), extra -> fragment.dialogDismissed = true);
            }

            @Override
            public void onSaveState(Bundle extras) {
                AppUtils.showMessageDialog(VendorInfoFragment.getTimingsSaveStateActivity(fragment), extras.getString("warningMessage", b.v.b0.a(13, fragment.activity)), extra -> fragment.dialogDismissed = true);
            }

            @Override
            public void onRestoreState(Bundle extras) {
                AppUtils.showMessageDialog(VendorInfoFragment.getTimingsRestoreStateActivity(fragment), extras.getString("warningMessage", b.v.b0.a(13, fragment.activity)), extra -> fragment.dialogDismissed = true);
            }

            @Override
            public void onStart() {
                // Callbacks without extras show fixed values: 120 for onStart and 121 for
                // onResume, passed to b.v.b0.a.
                AppUtils.showMessageDialog(VendorInfoFragment.getTimingsStartActivity(fragment), b.v.b0.a(120, fragment.activity), extra -> fragment.dialogDismissed = true);
            }

            @Override
            public void onResume() {
                AppUtils.showMessageDialog(VendorInfoFragment.getTimingsResumeActivity(fragment), b.v.b0.a(121, fragment.activity), extra -> fragment.dialogDismissed = true);
            }

            @Override
            public void onPause() {
                // Only onPause shows no dialog and sets no flag; it navigates to
                // Screen.INVALID_ACCESS_TOKEN with no bundle.
                VendorInfoFragment.getTimingsPauseNavigator(fragment).navigate(Screen.INVALID_ACCESS_TOKEN, null);
            }
        });
    }
}
