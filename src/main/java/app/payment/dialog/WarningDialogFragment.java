/*
 * Shows a single message passed in the arguments Bundle under "warningMessage", with a close
 * button that dismisses the dialog. newInstance stores the Bundle as the fragment's arguments.
 * onCreateDialog inflates the view, and onViewCreated then reads the message and wires the button.
 * If the Bundle is missing or lacks the key, onViewCreated asks for dismissal at once.
 */
package app.payment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import aw.setar.pay.R;

import b.v.b0;

public class WarningDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public View dialogView;
    public Button closeButton;

    public WarningDialogFragment() {
    }


    @Override
    public void onClick(View v) {
        // Only the close button is handled; it dismisses with both flags false, the same call used
        // when the message is missing.
        if (v.getId() == R.id.closeButton) {
            dismissDialog(false, false);
        }
    }

    @Override
    public void onViewCreated() {
        viewCreated = true;
        final TextView comingSoonText = dialogView.findViewById(R.id.comingSoonTextView);
        closeButton = (dialogView.findViewById(R.id.closeButton));
        Bundle bundle = getArguments();
        // With the key present, the message defaults to an empty string if its value is null, and
        // the close button's text is set from b0.a.
        if (bundle != null && bundle.containsKey("warningMessage")) {
            comingSoonText.setText(bundle.getString("warningMessage", ""));
            closeButton.setText(b0.a(12, hostActivity));
        } else {
            dismissDialog(false, false);
        }
        // The click listener is attached on both paths, including after a dismissal request for
        // missing arguments.
        closeButton.setOnClickListener(this);
    }

    /**
     * Any Bundle passed here becomes the arguments read in onViewCreated; callers must put the
     * text under "warningMessage" for it to be shown.
     */
    public static WarningDialogFragment newInstance(Bundle bundle) {
        WarningDialogFragment warningDialogFragment = new WarningDialogFragment();
        warningDialogFragment.setArguments(bundle);
        return warningDialogFragment;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    @SuppressLint("InflateParams")
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        // The layout is inflated with a null parent because the AlertDialog supplies the container
        // through setView.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.awwarning_fragment, null);
        builder.setView(dialogView);
        return builder.create();
    }


}
