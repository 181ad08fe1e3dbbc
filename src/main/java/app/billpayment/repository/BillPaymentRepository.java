/*
 * Holds the draft state of a bill payment or bank transfer and wraps the network calls used with
 * it. The public fields (amount, vendor, vendorCode, cache, vendorDetails, bankAccountInfo) are
 * set and read directly by callers. cache stays null until init or syncSelection creates a new
 * WalletTransfer. Each network method either calls one ApiRequests method or delegates to another
 * member, and relays the success value or error unchanged to the caller's
 * DisposableSingleObserver. loadRegisteredBank and getBankAccountInfo reuse fetchVendorDetails,
 * and submit reuses fetchVendorBill.
 */
package app.billpayment.repository;

import androidx.lifecycle.ViewModel;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.model.wallet.BankAccount;
import app.model.wallet.TransactionRecord;
import app.model.wallet.TransferRecipient;
import app.model.wallet.WalletTransfer;
import app.ui.badge.CryptoHelper;

import core.network.callback.ResultCallback;

import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Extends ViewModel, so an instance obtained through a ViewModel provider keeps these fields
 * across configuration changes of its owner.
 */
public class BillPaymentRepository extends ViewModel {


    /**
     * Boxed Float: null until a caller sets it.
     */
    public Float amount;
    public TransferRecipient vendor;
    /**
     * Starts as an empty string rather than null.
     */
    public String vendorCode = "";
    public WalletTransfer cache;
    public BankAccount vendorDetails;
    // the verified bank account as DashBordActivity keeps it (BankOperationActivity keeps it in vendorDetails)
    public BankAccount bankAccountInfo;


    /**
     * Replaces any existing draft with a new WalletTransfer; it has to run before cache is read,
     * since the field starts out null.
     */
    public void init() {

        cache = new WalletTransfer();

    }

    /** After a transfer went through: the next one starts from a fresh draft. */
    public void syncSelection() {
        init();
    }

    /**
     * Posts body through ApiRequests.addMoneyToBank with the token and CryptoHelper; the resulting
     * TransactionRecord or error goes straight to callback.
     */
    public void fetchVendorBill(MerchantApi relayForMerchant, RequestBody body, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<TransactionRecord> callback) {

        ApiRequests.addMoneyToBank(relayForMerchant, body, token, cryptoHelper, new ResultCallback<TransactionRecord>() {
            @Override
            public void onSuccess(TransactionRecord value) {
                callback.onSuccess(value);
            }

            @Override
            public void onError(Throwable value) {
                callback.onError(value);
            }
        });
    }

    /**
     * Goes through ApiRequests.deleteBankAccount without a CryptoHelper; the reply is a
     * Response<Void>, so the caller only gets the HTTP outcome, not a body.
     */
    public void submitBillPayment(MerchantApi relayForMerchant, RequestBody body, String token, final DisposableSingleObserver<Response<Void>> callback) {

        ApiRequests.deleteBankAccount(relayForMerchant, body, token, new ResultCallback<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> value) {
                callback.onSuccess(value);
            }

            @Override
            public void onError(Throwable value) {
                callback.onError(value);
            }
        });
    }

    /**
     * Reads the account through ApiRequests.getBankAccountInfo; this is the single lookup that
     * loadRegisteredBank and getBankAccountInfo share.
     */
    public void fetchVendorDetails(MerchantApi relayForMerchant, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<BankAccount> callback) {

        ApiRequests.getBankAccountInfo(relayForMerchant, token, cryptoHelper, new ResultCallback<BankAccount>() {
            @Override
            public void onSuccess(BankAccount value) {
                callback.onSuccess(value);
            }

            @Override
            public void onError(Throwable value) {
                callback.onError(value);
            }
        });
    }

    /** The linked bank account (BankOperationActivity.submitBankDetails): the same lookup as fetchVendorDetails. */
    public void loadRegisteredBank(MerchantApi relayForMerchant, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<BankAccount> callback) {
        fetchVendorDetails(relayForMerchant, token, cryptoHelper, callback);
    }

    /** The linked bank account (DashBordActivity.verifyBankAccount): the same lookup as fetchVendorDetails. */
    public void getBankAccountInfo(MerchantApi relayForMerchant, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<Object> callback) {
        fetchVendorDetails(relayForMerchant, token, cryptoHelper, new ResultCallback<BankAccount>() {
            @Override
            public void onSuccess(BankAccount value) {
                // The BankAccount is handed on typed as Object, because this caller's observer is
                // declared on Object.
                callback.onSuccess(value);
            }

            @Override
            public void onError(Throwable value) {
                callback.onError(value);
            }
        });
    }

    /** Bank in (BankOperationActivity, ADD_MONEY_INIT_TRANSACTION): the same request as fetchVendorBill. */
    public void submit(MerchantApi relayForMerchant, RequestBody body, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<TransactionRecord> callback) {
        fetchVendorBill(relayForMerchant, body, token, cryptoHelper, callback);
    }

    /**
     * Sends body through ApiRequests.updateBankDetails with the token and CryptoHelper and relays
     * the TransactionRecord or error.
     */
    public void refreshVendorBill(MerchantApi relayForMerchant, RequestBody body, String tokenValue, CryptoHelper crypto, DisposableSingleObserver<TransactionRecord> callback) {


        ApiRequests.updateBankDetails(relayForMerchant, body, tokenValue, crypto, new ResultCallback<TransactionRecord>() {
            @Override
            public void onSuccess(TransactionRecord value) {
                callback.onSuccess(value);
            }

            @Override
            public void onError(Throwable value) {
                callback.onError(value);
            }
        });

    }


    /**
     * Calls ApiRequests.registerBankAccount without a CryptoHelper; like submitBillPayment, only a
     * Response<Void> comes back.
     */
    public void updateBillPayment(MerchantApi relayForMerchant, RequestBody body, String tokenValue, DisposableSingleObserver<Response<Void>> callback) {

        ApiRequests.registerBankAccount(relayForMerchant, body, tokenValue, new ResultCallback<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> value) {
                callback.onSuccess(value);
            }

            @Override
            public void onError(Throwable value) {
                callback.onError(value);
            }
        });

    }
}
