/*
 * Shows a fixed message with one button that closes the dialog. onCreateDialog inflates the
 * layout, and onResume finds the text and button, sets their texts and registers the click
 * listener. That set-up repeats on every resume.
 */
package app.payment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import aw.setar.pay.R;

import b.v.b0;

public class ComingSoonDialog extends BaseDialogFragment
        implements View.OnClickListener {
    public View view;
    public Button closeButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // hostActivity is set in BaseDialogFragment.onAttach, which the fragment lifecycle runs
        // before onCreateDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        view = this.requireActivity().getLayoutInflater().inflate(R.layout.coming_soon_layout, null);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        TextView comingSoonTextView = view.findViewById(R.id.comingSoonTextView);
        this.closeButton = view.findViewById(R.id.closeButton);
        comingSoonTextView.setText(b0.a(34, hostActivity));
        this.closeButton.setText(b0.a(135, hostActivity));
        this.closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks from any other view are ignored.
        if (id != R.id.closeButton) {
            return;
        }
        // Closes with plain dismiss(), not the state-loss variant.
        dismissDialog(false, false);
    }
}
