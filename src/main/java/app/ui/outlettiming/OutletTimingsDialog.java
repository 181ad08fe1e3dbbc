/*
 * Shows a dialog of day and timing rows for one outlet. onCreateDialog inflates the layout into
 * dialogView. onActivityCreated runs after that: it sets the header text and, when the arguments
 * carry an outletId, shows a loading indicator and starts the request. The result goes to an
 * OutletTimingsLoader that holds this dialog. The loader fills the public day and time TextViews
 * from dialogView, and uses the static accessors to reach the host activity and presenter for its
 * messages.
 */
package app.ui.outlettiming;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import aw.setar.pay.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import b.v.b0;

import app.api.callback.ApiClient;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.payment.dialog.BaseDialogFragment;
import app.ui.badge.CryptoHelper;
import app.ui.callback.ScreenPresenter;

import java.util.Objects;

/**
 * To work with the outlet timings dialog in the application.
 */
public class OutletTimingsDialog extends BaseDialogFragment {

    /**
     * Seven day and time label pairs, filled in list order by the loader; they stay null until a
     * non-empty response arrives.
     */
    public TextView dayOneText, dayTwoText, dayThreeText, dayFourText, dayFiveText, daySixText, daySevenText;
    public TextView timeOneText, timeTwoText, timeThreeText, timeFourText, timeFiveText, timeSixText, timeSevenText;
    public TextView headerTextView;
    /**
     * Created in onCreateDialog; onActivityCreated and the loader both look up views in it, so
     * both depend on the dialog having been created first.
     */
    public View dialogView;

    /**
     * Initializes a new instance of OutletTimingsDialog class with the
     * relevant parameters or initializing data members.
     */
    public OutletTimingsDialog() {
    }

    /**
     * Initializes a new instance of OutletTimingsDialog class with the
     * relevant parameters or initializing data members.
     *
     * @param args bundle of parameters to be passed for dialog creation.
     */
    public static OutletTimingsDialog newInstance(Bundle args) {
        // Values are passed through setArguments, not constructor parameters, so they survive when
        // the system recreates the fragment through the empty constructor.
        OutletTimingsDialog dialogFragment = new OutletTimingsDialog();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any exception from getDialog() or from this call is printed and ignored, so the rest of
        // the setup still runs.
        try {
            getDialog().setCanceledOnTouchOutside(true);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // Without an outletId no request is made, and the dialog shows only its header and the
        // layout's own contents.
        Boolean canBeProgressed = getArguments() != null
                && getArguments().containsKey("outletId");

        if (canBeProgressed) {
            // The 0 default is never used here, because the key's presence is checked just above.
            final int outletId = getArguments().getInt("outletId", 0);

            AppUtils.showLoadingDialog(hostActivity);

            // The last argument is the observer that receives either the timing list or the
            // failure.
            ApiClient.getTransactionList(host.getRenderer(), outletId,
                    PreferenceStore.getInstance(hostActivity).getAuthorization(),
                    CryptoHelper.getInstance(hostActivity),
                    new OutletTimingsLoader(this));
        }

        headerTextView = dialogView.findViewById(R.id.headerTextView);
        // The header text is set whether or not a request was started.
        headerTextView.setText(b0.a(363, hostActivity));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Accessors used by the loader to reach the host activity and presenter.
    public static FragmentActivity getActivityForEmptyList(OutletTimingsDialog dialogFragment) {
        // Every activity accessor returns the same hostActivity; the names only mark which loader
        // path calls each one.
        return dialogFragment.hostActivity;
    }

    public static FragmentActivity getActivityForNullList(OutletTimingsDialog dialogFragment) {
        return dialogFragment.hostActivity;
    }

    public static FragmentActivity getActivityForNetworkError(OutletTimingsDialog dialogFragment) {
        return dialogFragment.hostActivity;
    }

    public static ScreenPresenter getPresenter(OutletTimingsDialog dialogFragment) {
        return dialogFragment.host;
    }

    public static FragmentActivity getActivityForUnknownError(OutletTimingsDialog dialogFragment) {
        return dialogFragment.hostActivity;
    }

    public static FragmentActivity getActivityForBadRequest(OutletTimingsDialog dialogFragment) {
        return dialogFragment.hostActivity;
    }

    public static FragmentActivity getActivityForTimeout(OutletTimingsDialog dialogFragment) {
        return dialogFragment.hostActivity;
    }

    public static FragmentActivity getActivityForNoInternet(OutletTimingsDialog dialogFragment) {
        return dialogFragment.hostActivity;
    }

    public static FragmentActivity getActivityForAuthError(OutletTimingsDialog dialogFragment) {
        return dialogFragment.hostActivity;
    }

    public static FragmentActivity getActivityForServerError(OutletTimingsDialog dialogFragment) {
        return dialogFragment.hostActivity;
    }

    public static FragmentActivity getActivityForRetry(OutletTimingsDialog dialogFragment) {
        return dialogFragment.hostActivity;
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull throws when the fragment is not attached, so the dialog can only be built
        // while an activity is present.
        Context context = Objects.requireNonNull(getActivity());

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The layout is inflated with a null parent, which is what the InflateParams suppression
        // covers; the AlertDialog supplies its own container once the view is set.
        dialogView = requireActivity().getLayoutInflater().inflate(R.layout.outlet_timings_list, null);

        builder.setView(dialogView);

        return builder.create();
    }

}
