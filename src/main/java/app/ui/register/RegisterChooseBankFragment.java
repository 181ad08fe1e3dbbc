/*
 * Shows the registration step for choosing a bank and routes its three buttons. One opens the bank
 * list screen, while continue and skip both go to the language success screen and differ only in
 * the analytics event they log. The fragment registers itself as the click listener for all three
 * buttons, and onClick tells them apart by view id.
 */
package app.ui.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import app.ui.payment.model.RegisterViewModel;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;

import com.google.android.material.textfield.TextInputEditText;

public class RegisterChooseBankFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set from R.id.selectBank in onActivityCreated; it stays null until then.
     */
    public TextInputEditText bankInput;
    @Override
    public View onCreateView(LayoutInflater xart, ViewGroup aLogin, Bundle st) {
        rootView = xart.inflate(R.layout.register_choose_bank_fragment, aLogin, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RegisterViewModel mViewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        bankInput = (TextInputEditText) findView(R.id.selectBank);

        // Each button gets this fragment as its listener, so a new button needs both a line here
        // and a case in onClick.
        findView(R.id.registerChooseBankButton).setOnClickListener(this);
        findView(R.id.registerContineButton).setOnClickListener(this);
        findView(R.id.registerSkipButton).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the screen is set again each time this fragment returns to the
        // front.
        callback.setScreen(Screen.REGISTER_USER_CHOOSE_BANK, b0.a(259, activity));
    }


    @Override
    public void onClick(View v) {
        // An id with no case matches nothing in the switch, so the click does nothing.
        switch (v.getId()) {
            case R.id.registerChooseBankButton:
                FirebaseAnalyticsLogger.logEvent("RegisterUserChooseBankListPAge", "Action");
                CleverTapLogger.pushCleverTapEvent("RegisterUserChooseBankListPAge", "Action");
                callback.navigateTo(Screen.REGISTER_USER_CHOOSE_BANK_LIST);
                break;
            // Continue and skip lead to the same screen; only the logged event names differ.
            case R.id.registerContineButton:
                FirebaseAnalyticsLogger.logEvent("RegisterUserChooseLanguageSuccess", "Action");
                CleverTapLogger.pushCleverTapEvent("RegisterUserChooseLanguageSuccess", "Action");
                callback.navigateTo(Screen.CHOOSE_LANGUAGE_SUCCESS);
                break;
            case R.id.registerSkipButton:
                FirebaseAnalyticsLogger.logEvent("RegisterUserSkipChooseLanguageSuccess", "Action");
                CleverTapLogger.pushCleverTapEvent("RegisterUserSkipChooseLanguageSuccess", "Action");
                callback.navigateTo(Screen.CHOOSE_LANGUAGE_SUCCESS);
                break;
        }
    }

}
