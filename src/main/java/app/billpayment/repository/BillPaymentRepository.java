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

import h.e0;

import k.m;

public class BillPaymentRepository extends ViewModel {


    public Float amount;
    public TransferRecipient vendor;
    public String vendorCode = "";
    public WalletTransfer cache;
    public BankAccount vendorDetails;


    public void init() {

        cache = new WalletTransfer();

    }

    public void fetchVendorBill(MerchantApi relayForMerchant, e0 body, String token, CryptoHelper cryptoHelper, final ResultCallback<TransactionRecord> callback) {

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

    public void submitBillPayment(MerchantApi relayForMerchant, e0 body, String token, final ResultCallback<m<Void>> callback) {

        ApiRequests.deleteBankAccount(relayForMerchant, body, token, new ResultCallback<m<Void>>() {
            @Override
            public void onSuccess(m<Void> value) {
                callback.onSuccess(value);
            }

            @Override
            public void onError(Throwable value) {
                callback.onError(value);
            }
        });
    }

    public void fetchVendorDetails(MerchantApi relayForMerchant, String token, CryptoHelper cryptoHelper, final ResultCallback<BankAccount> callback) {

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

    public void refreshVendorBill(MerchantApi relayForMerchant, e0 body, String tokenValue, CryptoHelper crypto, ResultCallback<TransactionRecord> callback) {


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


    public void updateBillPayment(MerchantApi relayForMerchant, e0 body, String tokenValue, ResultCallback<m<Void>> callback) {

        ApiRequests.registerBankAccount(relayForMerchant, body, tokenValue, new ResultCallback<m<Void>>() {
            @Override
            public void onSuccess(m<Void> value) {
                callback.onSuccess(value);
            }

            @Override
            public void onError(Throwable value) {
                callback.onError(value);
            }
        });

    }
}
