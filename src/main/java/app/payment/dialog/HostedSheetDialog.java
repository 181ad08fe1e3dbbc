/*
 * Base for dialog fragments shown as a Material bottom sheet. onCreateDialog builds a
 * BottomSheetDialog with the fragment's theme. onAttach casts the context to both ViewBinder and
 * FragmentActivity, so the host must be both.
 */
package app.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.callback.ViewBinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class HostedSheetDialog extends AppCompatDialogFragment
{
    public ViewBinder host2;
    public FragmentActivity hostActivity;
    // The ViewBinder under the names the sheets use (set with host2).
    public ViewBinder host;
    /**
     * Like host and screenNavigator, this holds the same object as host2, and all of them are null
     * until onAttach.
     */
    public ViewBinder navigator;
    public ViewBinder screenNavigator;

    @Override
    public Dialog onCreateDialog(Bundle bundle)
    {
        return new BottomSheetDialog(getContext(), getTheme());
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the attaching activity is not a ViewBinder.
        host2 = (ViewBinder) context;
        hostActivity = (FragmentActivity) context;
        host = host2;
        navigator = host2;
        screenNavigator = host2;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }
}
