/*
 * Shows one text and a back-to-login button, both labelled from b0.a; a click on the button binds
 * CHOOSE_LANGUAGE_SUCCESS through the fragment's ViewBinder. newInstance stores the given Screen
 * in cart, sets the arguments and records the layout id before the fragment is used.
 */
package app.changepin.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import aw.setar.pay.R;

import b.v.b0;

import app.navigation.Screen;
import app.ui.main.BaseFragment;

public class ForgetPassSuccessFragment extends BaseFragment implements View.OnClickListener{

    public TextView yourPaymentTextView;
    public Button backToLoginButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        yourPaymentTextView = (TextView) findView(R.id.yourPaymentTextView);
        backToLoginButton = (Button) findView(R.id.back_to_login_btn);
        yourPaymentTextView.setText(b0.a(70000118,activity));
        backToLoginButton.setText(b0.a(70000119,activity));
        // The fragment is its own listener, so onClick has to tell views apart by id.
        backToLoginButton.setOnClickListener(this);

    }

    /**
     * setArguments must run before the fragment is added, so arguments are passed only through
     * this factory.
     */
    public static ForgetPassSuccessFragment newInstance(final Screen cart, final Bundle args) {
        final ForgetPassSuccessFragment instance = new ForgetPassSuccessFragment();
        instance.cart = cart;
        instance.setArguments(args);
        instance.layoutResId = R.layout.forget_pass_success_screen;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.forget_pass_success_screen,container,false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view do nothing.
        if (v.getId() == R.id.back_to_login_btn) {
            callback.bindView(Screen.CHOOSE_LANGUAGE_SUCCESS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
