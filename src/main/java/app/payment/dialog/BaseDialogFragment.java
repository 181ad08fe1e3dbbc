package app.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.navigation.Screen;
import app.ui.callback.ViewBinder;

/**
 * Dialog base that keeps the host as both FragmentActivity and ViewBinder. Its dialogs don't close
 * on outside taps.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public FragmentActivity hostActivity;

    public ViewBinder host;
    public Screen period;
    // The dialog shown (getDialog()), set once it exists.
    public Dialog dialog;
    // Set by the dialogs once their resume-time set-up has run.
    public boolean viewCreated;

    public interface Callback {
        void onAction(String value, Screen period, Bundle args);

        void onPeriodChanged(Screen period);
    }


    public BaseDialogFragment() {
        period = Screen.NOON;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        dialog = getDialog();
        // Only an explicit dismissal closes these dialogs.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context must be both a FragmentActivity and a ViewBinder, or this throws
        // ClassCastException.
        hostActivity = (FragmentActivity) context;
        host = (ViewBinder) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called after every resume, so overrides must tolerate running more than once.
        onViewCreated();
    }

    /** The dialogs' set-up of their views, run each time the dialog is resumed. */
    public void onViewCreated() {
    }

    /** The dialogs call this name for dismiss() (dismissAllowingStateLoss() when state loss is allowed). */
    public void dismissDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
