package app.payment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import aw.setar.pay.R;

import b.v.b0;

public class ComingSoonDialog extends BaseDialogFragment
        implements View.OnClickListener {
    public View view;
    public Button closeButton;

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog m(Bundle savedInstanceState) {
        b.b.k.m.a_2 builder = new b.b.k.m.a_2(hostActivity);
        view = this.D0().getLayoutInflater().inflate(R.layout.coming_soon_layout, null);
        builder.a(view);
        return builder.a();
    }

    @Override
    public void p0() {
        N = true;
        TextView comingSoonTextView = view.findViewById(R.id.comingSoonTextView);
        this.closeButton = view.findViewById(R.id.closeButton);
        comingSoonTextView.setText(b0.a(34, hostActivity));
        this.closeButton.setText(b0.a(135, hostActivity));
        this.closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.closeButton) {
            return;
        }
        a(false, false);
    }
}
