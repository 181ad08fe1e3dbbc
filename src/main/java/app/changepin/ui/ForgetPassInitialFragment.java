/*
 * Shows a mobile-number field and a submit button. The field is prefilled when a_2.c(activity) is
 * non-zero, and the screen is titled through the ViewBinder each time it starts. Pressing submit
 * runs SubmitClickListener, which sends the request; on a 2xx reply, ForgetPassOtpCallback copies
 * the typed number into mobileNumber. The static accessors each return either the fragment's
 * activity or its callback binder, and the callbacks in this package reach the fragment through
 * them.
 */
package app.changepin.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import aw.setar.pay.R;

import androidx.fragment.app.FragmentActivity;
import b.v.b0;

import c.a.a.a.a_2;

import app.ui.callback.ViewBinder;
import app.navigation.Screen;
import app.ui.main.BaseFragment;
import app.ui.payment.model.RegisterViewModel;

public class ForgetPassInitialFragment extends BaseFragment implements View.OnClickListener {

    public EditText mobileNumberInput;
    public Button submitButton;
    /**
     * Written by ForgetPassOtpCallback on a 2xx response, at the same time as the number is passed
     * to a_2.a under "referencenumber".
     */
    public String mobileNumber;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RegisterViewModel viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(RegisterViewModel.class);
        // Hides the soft keyboard on entry and makes the window resize rather than pan when the
        // keyboard opens.
        getActivity().getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );

        // Views are looked up here, which the fragment lifecycle runs after onCreateView has
        // inflated the layout.
        mobileNumberInput = (EditText) findView(R.id.mobileNumberID);
        submitButton = (Button) findView(R.id.submit);
        submitButton.setText(b0.a(323,activity));
        mobileNumberInput.setHint(b0.a(38,activity));
        // When a_2.c(activity) returns 0 the field starts empty; otherwise it takes the string
        // from a_2.a(activity).
        mobileNumberInput.setText(a_2.c(activity) == 0 ? "" : a_2.a(activity));
        submitButton.setText(b0.a(323,activity));
        // Submit clicks go to SubmitClickListener, not to this fragment's own onClick.
        submitButton.setOnClickListener(new SubmitClickListener(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, because the fragment manager attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.forget_pass_initial_screen,container,false);
        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this fragment rebinds the screen and its title from
        // b0.a with 700022.
        callback.bindViewWithTitle(Screen.FORGET_PASS_INITIAL_SCREEN,b0.a(700022,activity));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each accessor below takes the fragment as an argument and returns one of two fields,
     * activity or callback; the name only labels the call site.
     */
    public static FragmentActivity getHostActivity(ForgetPassInitialFragment host) {
        return host.activity;
    }

    public static FragmentActivity getWarningActivity(ForgetPassInitialFragment host) {
        return host.activity;
    }

    public static ViewBinder getTokenCallback(ForgetPassInitialFragment host) {
        return host.callback;
    }

    public static ViewBinder getResumeCallback(ForgetPassInitialFragment host) {
        return host.callback;
    }

    public static FragmentActivity getNetworkActivity(ForgetPassInitialFragment host) {
        return host.activity;
    }

    public static ViewBinder getStartCallback(ForgetPassInitialFragment host) {
        return host.callback;
    }

    public static ViewBinder getPauseCallback(ForgetPassInitialFragment host) {
        return host.callback;
    }

    public static ViewBinder getRestoreCallback(ForgetPassInitialFragment host) {
        return host.callback;
    }

    public static FragmentActivity getErrorContext(ForgetPassInitialFragment host) {
        return host.activity;
    }

    public static FragmentActivity getCryptoContext(ForgetPassInitialFragment host) {
        return host.activity;
    }

    public static FragmentActivity getErrorActivity(ForgetPassInitialFragment host) {
        return host.activity;
    }

    public static FragmentActivity getResultActivity(ForgetPassInitialFragment host) {
        return host.activity;
    }

    public static ViewBinder getStopCallback(ForgetPassInitialFragment host) {
        return host.callback;
    }
}
