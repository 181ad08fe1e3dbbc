/*
 * Fills VendorInfoFragment's seven pairs of day and time text views from a list of outlet timings.
 * Each of the first seven entries goes to the pair at its index. StringUtils.checkTiming receives
 * the entry, the day view, the list and the index, and its result decides whether the time view
 * shows holiday text in red or the entry's own timing in gray. An empty or null list shows a
 * message dialog. Errors go through ApiRequests.handleError, whose listener shows message dialogs
 * or, on onPause, the invalid-access-token screen.
 */
package app.vendor.ui;

import android.os.Bundle;
import android.widget.TextView;

import aw.setar.pay.R;

import androidx.annotation.NonNull;

import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.text.StringResolver;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.ui.outlettiming.OutletTiming;
import app.util.StringUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class OutletTimingListCallback extends DisposableSingleObserver {
  public final VendorInfoFragment fragment;

  public OutletTimingListCallback(final VendorInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onError(Throwable t) {
    FirebaseAnalyticsLogger.logEvent("OutletTimingListFailed", "Action");
    CleverTapLogger.pushCleverTapEvent("OutletTimingListFailed", "Action");
    // Runs without an isAdded check, so the error is handled whatever state the fragment is in.
    ApiRequests.handleError(t, VendorInfoFragment.getTertiaryHostActivity(fragment), new LifecycleListener() {
      @Override
      public void onStart() {
        // The no-argument callbacks show fixed messages, ids 120 and 121. The WithState ones show
        // the bundle's warningMessage, falling back to message id 13 when that key is absent.
        AppUtils.showMessageDialog(VendorInfoFragment.getRootActivity(fragment), StringResolver.resolve(120, fragment.activity), bundle -> { });
      }

      @Override
      public void onStartWithState(@NonNull Bundle bundle) {
        AppUtils.showMessageDialog(VendorInfoFragment.getWarningActivity(fragment), bundle.getString("warningMessage", StringResolver.resolve(13, fragment.activity)), bundle1 -> { });
      }

      @Override
      public void onResume() {
        AppUtils.showMessageDialog(VendorInfoFragment.getCurrentActivity(fragment), StringResolver.resolve(121, fragment.activity), bundle -> { });
      }

      @Override
      public void onResumeWithState(@NonNull Bundle bundle) {
        AppUtils.showMessageDialog(VendorInfoFragment.getMainActivity(fragment), bundle.getString("warningMessage", StringResolver.resolve(13, fragment.activity)), bundle1 -> { });
      }

      @Override
      public void onPause() {
        // Only onPause navigates: it goes to the invalid-access-token screen with no bundle.
        VendorInfoFragment.getNavigator(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
      }

      @Override
      public void onPauseWithState(@NonNull Bundle bundle) {
        AppUtils.showMessageDialog(VendorInfoFragment.getAppActivity(fragment), bundle.getString("warningMessage", StringResolver.resolve(13, fragment.activity)), bundle1 -> { });
      }

      @Override
      public void onSaveState(@NonNull Bundle bundle) {
        AppUtils.showMessageDialog(VendorInfoFragment.getFragmentHostActivity(fragment), bundle.getString("warningMessage", StringResolver.resolve(13, fragment.activity)), bundle1 -> { });
      }

      @Override
      public void onRestoreState(@NonNull Bundle bundle) {
        AppUtils.showMessageDialog(VendorInfoFragment.getDialogHostActivity(fragment), bundle.getString("warningMessage", StringResolver.resolve(13, fragment.activity)), bundle1 -> { });
      }
    });
  }

  @Override
  public void onSuccess(Object data) {
    // The class uses the raw observer type, so the list arrives as Object and is cast unchecked to
    // List<OutletTiming>.
    List<OutletTiming> response = (List<OutletTiming>) data;
    if (response != null) {
      if (response.size() > 0) {
        // The index selects the row, from 0 for dayOne/timeOne to 6 for daySeven/timeSeven. The
        // switch has no default, so entries past index 6 are skipped, and a list shorter than
        // seven leaves the remaining rows unchanged.
        for (int i = 0; i < response.size(); i++) {
          switch (i) {
            case 0:
              TextView diText = fragment.dayOneText;
              // checkTiming is given this row's day view, and its return value is cast to
              // OutletTiming so that isHoliday can be read.
              OutletTiming time = (OutletTiming) StringUtils.checkTiming(response.get(i), diText, response, i);
              if (time.isHoliday()) {
                // Holiday rows show the text for message id 316 in red. Otherwise the time comes
                // from the list entry itself, not from checkTiming's return value, and is shown in
                // gray.
                fragment.timeOneText.setText(StringResolver.resolve(316, fragment.activity));
                StringUtils.setTextColor(fragment.activity, R.color.red, fragment.timeOneText);
              } else {
                fragment.timeOneText.setText(response.get(i).getOutletTiming());
                StringUtils.setTextColor(fragment.activity, R.color.app_gray_color, fragment.timeOneText);
              }
              break;
            case 1:
              TextView diTwo = fragment.dayTwoText;
              OutletTiming time2 = (OutletTiming) StringUtils.checkTiming(response.get(i), diTwo, response, i);
              // Rows 1 to 6 repeat the row-0 logic, each with its own day and time views.
              if (time2.isHoliday()) {
                fragment.timeTwoText.setText(StringResolver.resolve(316, fragment.activity));
                StringUtils.setTextColor(fragment.activity, R.color.red, fragment.timeTwoText);
              } else {
                fragment.timeTwoText.setText(response.get(i).getOutletTiming());
                StringUtils.setTextColor(fragment.activity, R.color.app_gray_color, fragment.timeTwoText);
              }
              break;
            case 2:
              TextView diThree = fragment.dayThreeText;
              OutletTiming time3 = (OutletTiming) StringUtils.checkTiming(response.get(i), diThree, response, i);
              if (time3.isHoliday()) {
                fragment.timeThreeText.setText(StringResolver.resolve(316, fragment.activity));
                StringUtils.setTextColor(fragment.activity, R.color.red, fragment.timeThreeText);
              } else {
                fragment.timeThreeText.setText(response.get(i).getOutletTiming());
                StringUtils.setTextColor(fragment.activity, R.color.app_gray_color, fragment.timeThreeText);
              }
              break;
            case 3:
              TextView diFour = fragment.dayFourText;
              OutletTiming time4 = (OutletTiming) StringUtils.checkTiming(response.get(i), diFour, response, i);
              if (time4.isHoliday()) {
                fragment.timeFourText.setText(StringResolver.resolve(316, fragment.activity));
                StringUtils.setTextColor(fragment.activity, R.color.red, fragment.timeFourText);
              } else {
                fragment.timeFourText.setText(response.get(i).getOutletTiming());
                StringUtils.setTextColor(fragment.activity, R.color.app_gray_color, fragment.timeFourText);
              }
              break;
            case 4:
              TextView diFive = fragment.dayFiveText;
              OutletTiming time5 = (OutletTiming) StringUtils.checkTiming(response.get(i), diFive, response, i);
              if (time5.isHoliday()) {
                fragment.timeFiveText.setText(StringResolver.resolve(316, fragment.activity));
                StringUtils.setTextColor(fragment.activity, R.color.red, fragment.timeFiveText);
              } else {
                fragment.timeFiveText.setText(response.get(i).getOutletTiming());
                StringUtils.setTextColor(fragment.activity, R.color.app_gray_color, fragment.timeFiveText);
              }
              break;
            case 5:
              TextView diSix = fragment.daySixText;
              OutletTiming time6 = (OutletTiming) StringUtils.checkTiming(response.get(i), diSix, response, i);
              if (time6.isHoliday()) {
                fragment.timeSixText.setText(StringResolver.resolve(316, fragment.activity));
                StringUtils.setTextColor(fragment.activity, R.color.red, fragment.timeSixText);
              } else {
                fragment.timeSixText.setText(response.get(i).getOutletTiming());
                StringUtils.setTextColor(fragment.activity, R.color.app_gray_color, fragment.timeSixText);
              }
              break;
            case 6:
              TextView diSeven = fragment.daySevenText;
              OutletTiming time7 = (OutletTiming) StringUtils.checkTiming(response.get(i), diSeven, response, i);
              if (time7.isHoliday()) {
                fragment.timeSevenText.setText(StringResolver.resolve(316, fragment.activity));
                StringUtils.setTextColor(fragment.activity, R.color.red, fragment.timeSevenText);
              } else {
                fragment.timeSevenText.setText(response.get(i).getOutletTiming());
                StringUtils.setTextColor(fragment.activity, R.color.app_gray_color, fragment.timeSevenText);
              }
              break;
          }
        }
        // Success is logged only when the list had entries. Empty and null results log nothing
        // here.
        FirebaseAnalyticsLogger.logEvent("OutletTimingListSuccess", "Action");
        CleverTapLogger.pushCleverTapEvent("OutletTimingListSuccess", "Action");
      } else {
        // Empty and null lists both show message id 13.
        AppUtils.showMessageDialog(VendorInfoFragment.getParentActivity(fragment), StringResolver.resolve(13, fragment.activity), bundle -> { });
      }
    } else {
      AppUtils.showMessageDialog(VendorInfoFragment.getSecondaryHostActivity(fragment), StringResolver.resolve(13, fragment.activity), bundle -> { });
    }
  }
}
