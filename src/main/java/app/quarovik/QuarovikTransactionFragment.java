/*
 * Shows a screen with one switch whose state is kept in PreferenceStore: onActivityCreated fills
 * two labels from b0.a, attaches the listener and restores the stored state, and onCheckedChanged
 * writes every later change back. Turning the switch off also sets OnboardingFragment.pinMode, a
 * static value shared with that class.
 */
package app.quarovik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.changepin.ui.OnboardingFragment;
import app.profile.model.UserProfileViewModel;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;

public class QuarovikTransactionFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener{
    public SwitchCompat quarovikSwitch;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UserProfileViewModel model = androidx.lifecycle.ViewModelProviders.of(activity).get(UserProfileViewModel.class);

        TextView textView = (TextView) findView(R.id.quarovikTransactionMessage);
        TextView textViewMessage = (TextView) findView(R.id.quarovikMessage);
        quarovikSwitch=(SwitchCompat) findView(R.id.pinlesstransactionswitchbutton);
        quarovikSwitch.setOnCheckedChangeListener(this);
        textView.setText(b0.a(70000,activity));
        textViewMessage.setText(b0.a(700021,activity));
        // The listener is attached above, so when the stored value differs from the switch's
        // current state this setChecked call runs onCheckedChanged, which writes the same value
        // back and, for false, also sets pinMode.
        if (PreferenceStore.getInstance(activity).getQuarovikSwitch())
            quarovikSwitch.setChecked(true);
        else quarovikSwitch.setChecked(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen with the host callback, tagged with the same b0.a(70000) text
        // shown in textView.
        callback.bindViewWithTag(Screen.USER_PROFILE_QUAROVIK_TRANSACTION, b0.a(70000,activity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.rootView = inflater.inflate(R.layout.quarovik_transaction_fragment, container, false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.pinlesstransactionswitchbutton:
                // Only unchecking writes pinMode; checking the switch leaves whatever value it
                // already had.
                if(!isChecked)
                    OnboardingFragment.pinMode = "pinclicked";
                PreferenceStore.getInstance(activity).setQuarovikSwitch(isChecked);
                break;
        }
    }
}
