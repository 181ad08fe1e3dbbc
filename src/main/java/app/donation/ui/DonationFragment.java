/*
 * Lets the user enter a donation amount for a merchant passed in the fragment arguments, then asks
 * for a PIN and submits an encrypted transfer. onActivityCreated wires up the amount field. Each
 * edit runs hasValidAmount to change the button's look and listener, while the IME Done key and
 * the button run validateAmount and open the PIN screen. The PIN comes back through onPinEntered
 * into submitDonation, which fills the shared BillPaymentRepository cache, serializes it with
 * Gson, encrypts it and posts it. showError turns request failures into warning screens, and the
 * static helpers expose it and the fragment's state to the result callback.
 */
package app.donation.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources.StringResolver;

import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.base.CleverTapLogger;
import app.ui.main.BaseFragment;
import app.billpayment.repository.BillPaymentRepository;
import app.ui.callback.BundleListener;
import app.ui.badge.CryptoHelper;
import app.navigation.DecimalInputFilter;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.model.merchant.Merchant;
import app.model.wallet.WalletAuth;
import app.api.callback.ApiClient;

import aw.setar.pay.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.support.StringUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import androidx.lifecycle.ViewModelProviders;

public class DonationFragment extends BaseFragment
    implements View.OnClickListener {
  /**
   * Set to false when the button passes validation, just before the PIN screen is requested.
   */
  public boolean pinRequested;
  public TextInputEditText amountInput;
  public Button transferButton;
  /**
   * The merchant read from the "donationInfo" argument; its name, logo and reference feed both the
   * screen and the transfer request.
   */
  public Merchant donationInfo;
  public ImageView donationImage;
  /**
   * Obtained at activity scope, so this instance and its cache are shared with other fragments of
   * the same activity.
   */
  public BillPaymentRepository viewModel;
  public TextView donateToText;
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Stays false unless the arguments carry "donationInfo"; without it the fragment backs out
    // instead of building the screen.
    Boolean valid = false;
    Bundle args = getArguments();
    if(args != null) {
      if(args.containsKey("donationInfo")) {
         donationInfo = getArguments().getParcelable("donationInfo");
        valid = true;
      }
    }

    if(valid) {
      viewModel = ViewModelProviders.of(getActivity()).get(BillPaymentRepository.class);
      amountInput = (TextInputEditText) findView(R.id.donationAmount);
      transferButton = (Button) findView(R.id.secureTransferMoney);
      donationImage = (ImageView) findView(R.id.donationImage);
      donateToText = (TextView) findView(R.id.donateToTextView);

      // Starts with the disabled look; the listener attached on the next line keeps the button
      // tappable, but onClick still validates before moving on.
      setDonateEnabled(false);
      amountInput.setFilters(new InputFilter[] { new DecimalInputFilter(3, 2) });
      transferButton.setOnClickListener(DonationFragment.this);
      amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction (TextView view, int actionId, KeyEvent event){
          // Done takes the same path as the button: an invalid amount only sets the field error,
          // and returning true consumes the action whether or not the amount was valid.
          if (actionId == EditorInfo.IME_ACTION_DONE) {
              boolean isValid = validateAmount();
              if(isValid) {
                  FirebaseAnalyticsLogger.logEvent("DonationRedCrossPin","Action");
                  CleverTapLogger.pushCleverTapEvent("DonationRedCrossPin","Action");
                  callback.navigate(Screen.DASHBOARD_OPTION_DONATIONS_RED_CROSS_PIN);
              }
            return true;
          }
          return false;
        }
      });
      amountInput.addTextChangedListener(new TextWatcher() {

          @Override
          public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

          }

          @Override
          public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
              // Re-checked on every keystroke so the button tracks the current text: typing "0"
              // keeps it disabled, then "0.5" enables it.
              hasValidAmount();
          }

          @Override
          public void afterTextChanged(Editable editable) {

          }
      });

      AppUtils.loadImage(requireActivity(), donationImage, donationInfo.getLogo());
      // Tells the host it is on the donations screen, passing the merchant name along.
      callback.navigate(Screen.DASHBOARD_OPTION_DONATIONS,donationInfo.getMerchantName());

      donateToText.setText(StringResolver.getString(153,getActivity()));
      transferButton.setText(StringResolver.getString(3,getActivity()));

    }
    else
      getActivity().onBackPressed();
  }
  /**
   * Builds and sends the transfer. init is called before any cache setter. The amount is parsed
   * from the field text, the source wallet pairs the reference from StringUtils with the given
   * value, and the target is the merchant reference. The Gson JSON is encrypted by CryptoHelper
   * and sent as a text/plain body with the stored authorization, and DonationRedCrossCallback
   * receives the result.
   */
  public void submitDonation (String bookingReference) {
      AppUtils.showLoadingDialog(getActivity());
      viewModel.init();
      viewModel.cache.setName(donationInfo.getMerchantName());
      viewModel.cache.setAmount(Double.parseDouble(amountInput.getText().toString()));
      viewModel.cache.setSourceWallet(new WalletAuth(StringUtils.getReference(getActivity()), bookingReference));
      viewModel.cache.setTargetReference(donationInfo.getReference());
      viewModel.cache.setComments("");
      viewModel.cache.setQuarovik(false);
      String transfer = new Gson().toJson(viewModel.cache);
      try {
          String encryptedPayload = CryptoHelper.getInstance(getActivity()).encrypt(transfer, false);
          RequestBody body = RequestBody.create(ApiClient.buildMediaType("text/plain"), encryptedPayload);
          ApiClient.submitBankTransfer(callback.getApi(), body, PreferenceStore.getInstance(getActivity()).getAuthorization(), CryptoHelper.getInstance(getActivity()), new DonationRedCrossCallback(this));
      } catch (Exception e) {
          AppUtils.dismissLoadingDialog();
          AppUtils.showMessageDialog(getActivity(), StringResolver.getString(13,getActivity()), (BundleListener) null);
      }
  }
  /** The PIN dialog's answer (BankOperationActivity.onAction, DASHBOARD_OPTION_DONATIONS_RED_CROSS_PIN). */
  public void onPinEntered(String pin) {
      // The PIN is passed as submitDonation's bookingReference, so it becomes the second
      // WalletAuth argument.
      submitDonation(pin);
  }

  /**
   * Static accessors let the result callback reach the fragment's merchant, error handling and
   * host activity; the four host activity methods all return the same activity field.
   */
  public static Merchant getDonationInfo(DonationFragment fragment) {
      return fragment.donationInfo;
  }

  public static void showErrorFor(DonationFragment fragment, Throwable t) throws Exception {
      fragment.showError(t);
  }

  public static androidx.fragment.app.FragmentActivity hostActivity(DonationFragment fragment) {
      return fragment.activity;
  }

  public static androidx.fragment.app.FragmentActivity hostActivityForPayment(DonationFragment fragment) {
      return fragment.activity;
  }

  public static androidx.fragment.app.FragmentActivity hostActivityForDonation(DonationFragment fragment) {
      return fragment.activity;
  }

  public static androidx.fragment.app.FragmentActivity hostActivityForError(DonationFragment fragment) {
      return fragment.activity;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Maps a failed request to a warning screen through the "warningMessage" bundle entry. HTTP 400
   * goes to the invalid access token screen and returns without a warning. HTTP 500 shows the
   * message parsed from the error body through CryptoHelper, and any other code, for example 404,
   * keeps the default message. Timeouts and unknown hosts get their own strings, and any other
   * IOException or throwable gets the default.
   */
  public final void showError(Throwable t) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, IOException {
    Bundle b = new Bundle();
    String message = StringResolver.getString(119,getActivity());
    if (t instanceof HttpException) {
      int code = ((HttpException) t).code();
      if (code == 400) {
        callback.navigate(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
          return;
      } else if (code == 500) {
        String error = ApiClient.parseError(((HttpException) t), CryptoHelper.getInstance(getActivity())).getMessage();
        b.putString("warningMessage", error);
      } else {
        b.putString("warningMessage", message);
      }
    } else if (t instanceof SocketTimeoutException) {
        message = StringResolver.getString(120,getActivity());
      b.putString("warningMessage", message);
    } else if (t instanceof UnknownHostException) {
        message = StringResolver.getString(121,getActivity());
        b.putString("warningMessage", message);
    } else if (t instanceof IOException) {
        b.putString("warningMessage", message);
    } else {
      b.putString("warningMessage", message);
    }
    callback.navigate(Screen.WARNING_MESSAGE, b);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.red_cross_donation_fragment, container, false);
    return rootView;
  }

  /**
   * Decides whether the donate button looks and acts enabled, without touching the field error.
   * Empty or whitespace text, a value of zero or less, or text that does not parse (such as ".")
   * disables it; only a positive number enables it.
   */
  public final Boolean hasValidAmount() {
    try {
      if(amountInput.getText().toString().trim().length() > 0) {
        double amount = Double.parseDouble(amountInput.getText().toString());

        if(amount > 0) {
          setDonateEnabled(true);
          return true;
        }
        setDonateEnabled(false);
        return false;
      }
      setDonateEnabled(false);
      return false;
    } catch (NumberFormatException exc) {
      setDonateEnabled(false);
      return false;
    }
  }

  /**
   * Enabling swaps the background and attaches this fragment as the click listener. Disabling
   * removes the listener, so taps do nothing while the view itself stays enabled.
   */
  public final void setDonateEnabled(Boolean enabled) {
    if (enabled) {
        transferButton.setBackgroundResource(R.drawable.round_corners);
        transferButton.setOnClickListener(this);
    } else {
        transferButton.setBackgroundResource(R.drawable.round_corner_disabled);
        transferButton.setOnClickListener(null);
    }
  }
  /**
   * Runs the same checks as hasValidAmount, but puts the same error string on the field for each
   * failing case and leaves the button alone.
   */
  public final Boolean validateAmount() {
    try {
      if(amountInput.getText().toString().trim().length() > 0) {
        double amount = Double.parseDouble(amountInput.getText().toString());

        if (amount > 0) return true;
        else {
            amountInput.setError(StringResolver.getString(112,getActivity()));
          return false;
        }
      }
        amountInput.setError(StringResolver.getString(112,getActivity()));
      return false;
    } catch (NumberFormatException exc) {
        amountInput.setError(StringResolver.getString(112,getActivity()));
    }
    // Reached only from the NumberFormatException path.
    return false;
  }
  @Override
  public void onClick(View v) {
    // Only the donate button is handled. A valid amount logs the PIN event to both analytics
    // services and opens the PIN screen, whose answer returns through onPinEntered.
    if (v.getId() == R.id.secureTransferMoney) {
        Boolean isValid = validateAmount();
        if(isValid) {
          pinRequested = false;
            FirebaseAnalyticsLogger.logEvent("DonationRedCrossPin","Action");
            CleverTapLogger.pushCleverTapEvent("DonationRedCrossPin","Action");
            callback.navigate(Screen.DASHBOARD_OPTION_DONATIONS_RED_CROSS_PIN);
        }
    }
  }
}
