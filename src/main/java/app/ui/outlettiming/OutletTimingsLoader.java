/*
 * Receives the result of the outlet timings request and writes it into an OutletTimingsDialog.
 * When the list has entries, it binds the dialog's seven day and time labels from dialogView and
 * sends a success event to both analytics loggers. An empty or null list instead shows a message
 * dialog whose callback dismisses the timings dialog. On failure it sends a failure event, and
 * ApiClient.handleError chooses one LifecycleListener callback. All of them except onPause show a
 * message and then dismiss the dialog; onPause reports INVALID_ACCESS_TOKEN to the presenter.
 */
package app.ui.outlettiming;

import android.app.Activity;
import android.os.Bundle;

import aw.setar.pay.R;

import androidx.fragment.app.FragmentActivity;

import b.v.b0;

import app.api.callback.ApiClient;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;

import c.a.a.a.StringUtils;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class OutletTimingsLoader extends DisposableSingleObserver<List<OutletTiming>> {

    /**
     * The dialog whose views, host activity and presenter every callback uses; it is held for the
     * life of this observer.
     */
    public final OutletTimingsDialog dialog;

    public OutletTimingsLoader(OutletTimingsDialog dialogFragment) {
        this.dialog = dialogFragment;
    }

    /**
     * There are three outcomes: a list with entries binds the labels and logs success, while an
     * empty list and a null list show the same message and log nothing.
     */
    @Override
    public void onSuccess(List<OutletTiming> response) {
        //Check for success case.
        if (response != null) {
            //Condition 1.
            if (response.size() > 0) {

                // The labels are looked up here, not in the dialog, and this works only because
                // dialogView already exists from onCreateDialog; the lookups run again on each
                // success.
                dialog.dayOneText = dialog.dialogView.findViewById(R.id.dayTextOne);
                dialog.dayTwoText = dialog.dialogView.findViewById(R.id.dayTextTwo);
                dialog.dayThreeText = dialog.dialogView.findViewById(R.id.dayTextThree);
                dialog.dayFourText = dialog.dialogView.findViewById(R.id.dayTextFour);
                dialog.dayFiveText = dialog.dialogView.findViewById(R.id.dayTextFive);
                dialog.daySixText = dialog.dialogView.findViewById(R.id.dayTextSix);
                dialog.daySevenText = dialog.dialogView.findViewById(R.id.dayTextSeven);

                dialog.timeOneText = dialog.dialogView.findViewById(R.id.TimeTextOne);
                dialog.timeTwoText = dialog.dialogView.findViewById(R.id.TimeTextTwo);
                dialog.timeThreeText = dialog.dialogView.findViewById(R.id.TimeTextThree);
                dialog.timeFourText = dialog.dialogView.findViewById(R.id.TimeTextFour);
                dialog.timeFiveText = dialog.dialogView.findViewById(R.id.TimeTextFive);
                dialog.timeSixText = dialog.dialogView.findViewById(R.id.TimeTextSix);
                dialog.timeSevenText = dialog.dialogView.findViewById(R.id.TimeTextSeven);

               // The index picks the label pair. Entry 0 fills dayOne and timeOne, and entry 6
               // fills daySeven and timeSeven. A nine-entry list drops entries 7 and 8, which
               // match no case. With three entries, rows four to seven keep whatever the layout
               // gives them.
               for (int i = 0; i < response.size(); i++) {

                   switch (i) {

                       case 0:
                           // " :" is added after the day text, so a day value of "Mon" shows as
                           // "Mon :".
                           dialog.dayOneText.setText(response.get(i).getDay() + " :");

                           // For a holiday entry the timing string is not shown; the row shows
                           // fixed text in red instead.
                           if (response.get(i).isHoliday()) {
                               dialog.timeOneText.setText(b0.a(316, dialog.hostActivity));
                               dialog.timeOneText.setTextColor(dialog.hostActivity.getResources().getColor(R.color.red));
                           } else {
                               dialog.timeOneText.setText(response.get(i).getOutletTiming());
                               // Only the first row's timing gets colorAccent, applied through
                               // StringUtils; rows two to seven set app_gray_color directly.
                               StringUtils.applyTextColor(dialog.hostActivity, R.color.colorAccent, dialog.timeOneText);
                           }
                           break;
                       case 1:
                           // Cases 1 to 6 repeat the case 0 pattern on their own label pair,
                           // differing only in the non-holiday colour.
                           dialog.dayTwoText.setText(response.get(i).getDay() + " :");

                           if (response.get(i).isHoliday()) {
                               dialog.timeTwoText.setText(b0.a(316, dialog.hostActivity));
                               dialog.timeTwoText.setTextColor(dialog.hostActivity.getResources().getColor(R.color.red));
                           } else {
                               dialog.timeTwoText.setText(response.get(i).getOutletTiming());
                               dialog.timeTwoText.setTextColor(dialog.hostActivity.getResources().getColor(R.color.app_gray_color));
                           }
                           break;
                       case 2:
                           dialog.dayThreeText.setText(response.get(i).getDay() + " :");

                           if (response.get(i).isHoliday()) {
                               dialog.timeThreeText.setText(b0.a(316, dialog.hostActivity));
                               dialog.timeThreeText.setTextColor(dialog.hostActivity.getResources().getColor(R.color.red));
                           } else {
                               dialog.timeThreeText.setText(response.get(i).getOutletTiming());
                               dialog.timeThreeText.setTextColor(dialog.hostActivity.getResources().getColor(R.color.app_gray_color));
                           }
                           break;
                       case 3:
                           dialog.dayFourText.setText(response.get(i).getDay() + " :");

                           if (response.get(i).isHoliday()) {
                               dialog.timeFourText.setText(b0.a(316, dialog.hostActivity));
                               dialog.timeFourText.setTextColor(dialog.hostActivity.getResources().getColor(R.color.red));
                           } else {
                               dialog.timeFourText.setText(response.get(i).getOutletTiming());
                               dialog.timeFourText.setTextColor(dialog.hostActivity.getResources().getColor(R.color.app_gray_color));
                           }
                           break;
                       case 4:
                           dialog.dayFiveText.setText(response.get(i).getDay() + " :");

                           if (response.get(i).isHoliday()) {
                               dialog.timeFiveText.setText(b0.a(316, dialog.hostActivity));
                               dialog.timeFiveText.setTextColor(dialog.hostActivity.getResources().getColor(R.color.red));
                           } else {
                               dialog.timeFiveText.setText(response.get(i).getOutletTiming());
                               dialog.timeFiveText.setTextColor(dialog.hostActivity.getResources().getColor(R.color.app_gray_color));
                           }
                           break;
                       case 5:
                           dialog.daySixText.setText(response.get(i).getDay() + " :");

                           if (response.get(i).isHoliday()) {
                               dialog.timeSixText.setText(b0.a(316, dialog.hostActivity));
                               dialog.timeSixText.setTextColor(dialog.hostActivity.getResources().getColor(R.color.red));
                           } else {
                               dialog.timeSixText.setText(response.get(i).getOutletTiming());
                               dialog.timeSixText.setTextColor(dialog.hostActivity.getResources().getColor(R.color.app_gray_color));
                           }
                           break;
                       case 6:
                           dialog.daySevenText.setText(response.get(i).getDay() + " :");

                           if (response.get(i).isHoliday()) {
                               dialog.timeSevenText.setText(b0.a(316, dialog.hostActivity));
                               dialog.timeSevenText.setTextColor(dialog.hostActivity.getResources().getColor(R.color.red));
                           } else {
                               dialog.timeSevenText.setText(response.get(i).getOutletTiming());
                               dialog.timeSevenText.setTextColor(dialog.hostActivity.getResources().getColor(R.color.app_gray_color));
                           }
                           break;
                   }
               }
                // Both success events are sent only for a list with at least one entry, after
                // every entry has been bound.
                FirebaseAnalyticsLogger.logEvent("OutletTimingListSuccess",
                        "Action");
                CleverTapLogger.pushCleverTapEvent("OutletTimingListSuccess",
                        "Action");
            }
            //Condition 2.
            else {
                // When the message dialog reports back through its callback, the timings dialog is
                // dismissed, so an empty list never leaves a blank dialog open.
                AppUtils.showMessageDialog(OutletTimingsDialog.getActivityForEmptyList(dialog),
                        b0.a(13, dialog.hostActivity),
                        (callbackMessage) -> dialog.dismiss());
            }
        }
        //Null response.
        else {
            // A null response is handled exactly like an empty list; the differently named
            // accessor returns the same activity.
            FragmentActivity activity = OutletTimingsDialog.getActivityForNullList(dialog);

            AppUtils.showMessageDialog(activity,
                    b0.a(13, dialog.hostActivity),
                    (callbackMessage) -> dialog.dismiss());
        }
    }

    @Override
    public void onError(Throwable failure) {
        // Failure events are sent before handleError runs, so they are logged for every kind of
        // error.
        FirebaseAnalyticsLogger.logEvent("OutletTimingListFailed",
                "Action");
        CleverTapLogger.pushCleverTapEvent("OutletTimingListFailed",
                "Action");

        Activity networkErrorActivity = OutletTimingsDialog.getActivityForNetworkError(dialog);

        // handleError decides which callback below runs for the failure; each message callback
        // dismisses the timings dialog once its message dialog reports back.
        ApiClient.handleError(failure, networkErrorActivity, new LifecycleListener() {
            @Override
            public void onStart() {
                // onStart and onResume get no bundle, so they show fixed text only.
                AppUtils.showMessageDialog(OutletTimingsDialog.getActivityForNoInternet(dialog),
                        b0.a(120, dialog.hostActivity),
                        (callbackMessage) -> dialog.dismiss());
            }

            @Override
            public void onResume() {
                AppUtils.showMessageDialog(OutletTimingsDialog.getActivityForRetry(dialog),
                        b0.a(121, dialog.hostActivity),
                        (callbackMessage) -> dialog.dismiss());
            }

            // This path only notifies the presenter; no message is shown and the timings dialog is
            // not dismissed here.
            @Override
            public void onPause() {
                //Notify the presenter that the access token is invalid.
                OutletTimingsDialog.getPresenter(dialog).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
            }

            @Override
            public void onSaveState(Bundle outState) {
                // The bundle callbacks show the bundle's warningMessage, and fall back to the
                // empty-list text when that key is missing or null.
                AppUtils.showMessageDialog(OutletTimingsDialog.getActivityForTimeout(dialog),
                        outState.getString("warningMessage", b0.a(13, dialog.hostActivity)),
                        (callbackMessage) -> dialog.dismiss());
            }

            @Override
            public void onRestoreState(Bundle serializedState) {
                AppUtils.showMessageDialog(OutletTimingsDialog.getActivityForServerError(dialog),
                        serializedState.getString("warningMessage", b0.a(13, dialog.hostActivity)),
                        (callbackMessage) -> dialog.dismiss());
            }

            @Override
            public void onStartWithState(Bundle state) {
                AppUtils.showMessageDialog(OutletTimingsDialog.getActivityForAuthError(dialog),
                        state.getString("warningMessage", b0.a(13, dialog.hostActivity)),
                        (callbackMessage) -> dialog.dismiss());
            }

            @Override
            public void onResumeWithState(Bundle state) {
                AppUtils.showMessageDialog(OutletTimingsDialog.getActivityForBadRequest(dialog),
                        state.getString("warningMessage", b0.a(13, dialog.hostActivity)),
                        (callbackMessage) -> dialog.dismiss());
            }

            @Override
            public void onPauseWithState(Bundle state) {
                AppUtils.showMessageDialog(OutletTimingsDialog.getActivityForUnknownError(dialog),
                        state.getString("warningMessage", b0.a(13, dialog.hostActivity)),
                        (callbackMessage) -> dialog.dismiss());
            }
        });
    }
}
