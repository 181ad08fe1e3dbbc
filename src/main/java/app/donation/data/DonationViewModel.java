/*
 * Holds shared state for the bill-payment, recharge and donation screens and forwards their
 * network calls. Its list and detail fields are plain public slots that other code assigns and
 * reads. The request methods hand their arguments to one ApiRequests call each and relay onSuccess
 * and onError unchanged to the caller's observer, so no result is ever stored here. Some overloads
 * only delegate to another method, so two names can reach the same request. The only logic on
 * shared state is in syncSelection and setSelected, which keep the default flag on options in step
 * with selectedOption or a tapped position.
 */
package app.donation.data;

import android.content.Context;
import android.util.Log;

import aw.setar.pay.R;

import androidx.lifecycle.ViewModel;
import b.v.b0;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.invoice.InvoiceDetails;
import app.invoice.InvoiceInfo;
import app.invoice.VendorLocation;
import app.offer.model.DataCategory;
import app.offer.model.OfferDetails;
import app.offer.model.OfferProperty;
import app.offer.model.OfferSummary;
import app.payment.BeneficiaryParcel;
import app.payment.PayeeStub;
import app.payment.TransferRequest;
import app.payment.model.PaymentHistory;
import app.ui.badge.CryptoHelper;

import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class DonationViewModel extends ViewModel {

    /**
     * None of the network methods below writes to these fields; a result reaches only the caller's
     * observer, so whoever receives it must assign it here before other code can read it.
     */
    public List<InvoiceInfo> transactions;
    public TransferRequest userAccount;
    // the postpaid payment as BankOperationActivity fills it in for ConfirmBillPaymentFragment: the same object as userAccount
    public TransferRequest transferRequest;
    public List<OfferProperty> menuItems;
    public List<DataCategory> filters;
    public List<OfferSummary> cards;
    public List<OfferDetails> categories;
    public List<PayeeStub> slides;
    public List<VendorLocation> reports;
    public InvoiceDetails summary;
    /**
     * syncSelection matches this entry against options by id; while it is null, syncSelection does
     * nothing.
     */
    public BeneficiaryParcel selectedOption;
    /**
     * setSelected indexes this list directly, and syncSelection walks it whenever selectedOption
     * is set, so it must be assigned before either runs.
     */
    public List<BeneficiaryParcel> options;
    public PaymentHistory session;

    /**
     * Stores the reference only; the flags inside options change only when syncSelection is called
     * afterwards.
     */
    public void setSelectedOption(BeneficiaryParcel mSelected) {
        this.selectedOption = mSelected;
    }

    /**
     * Each call discards the previous slides list and builds a one-item list whose label is
     * resolved from ctx via b0.a. The returned list is the same object now held in slides.
     */
    public List<PayeeStub> buildSlides(Context ctx) {
        slides = new ArrayList<>();
        slides.add(new PayeeStub(R.drawable.setar_dum, b0.a(133, ctx), "imagePath", 2, false));
        return slides;
    }

    /**
     * Replaces menuItems with two entries, ids 1 and 2, each with a label resolved from ctx and an
     * icon; callers read menuItems afterwards because nothing is returned.
     */
    public void buildMenu(Context ctx) {
        menuItems = new ArrayList<>();
        menuItems.add(new OfferProperty(b0.a(131, ctx), 1, R.drawable.ic_mobile_recharges));
        menuItems.add(new OfferProperty(b0.a(70007, ctx), 2, R.drawable.ic_data_bundles_icon));
    }

    /**
     * Sends payload and token through ApiRequests.rejectOrder and passes the raw Response on
     * unchanged, so checking the HTTP status is left to callback.
     */
    public void logout(MerchantApi publicApiEndpoint, RequestBody payload, String token, final DisposableSingleObserver<Response<Void>> callback) {
        ApiRequests.rejectOrder(publicApiEndpoint, payload, token,
                new DisposableSingleObserver<Response<Void>>() {

                    @Override
                    public void onSuccess(Response<Void> response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Fetches InvoiceDetails for invoiceId through getRestaurantsByCategoryId with the
     * CryptoHelper; summary is left as it was.
     */
    public void loadSummary(MerchantApi publicApiEndpoint, long invoiceId, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<InvoiceDetails> callback) {
        ApiRequests.getRestaurantsByCategoryId(publicApiEndpoint, invoiceId, token, cryptoHelper,
                new DisposableSingleObserver<InvoiceDetails>() {
                    @Override
                    public void onSuccess(InvoiceDetails result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Posts payload through payBillPayments and returns the TransferRequest the server answers
     * with. submit delegates here, so any change affects both.
     */
    public void loadProfile(MerchantApi publicApiEndpoint, RequestBody payload, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<TransferRequest> callback) {
        ApiRequests.payBillPayments(publicApiEndpoint, payload, token, cryptoHelper, new DisposableSingleObserver<TransferRequest>() {
            @Override
            public void onSuccess(TransferRequest result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /** Pays the SETAR postpaid bill (BankOperationActivity, DASHBOARD_OPTION_BILL_PAYMENTS_PIN): the same request as loadProfile. */
    public void submit(MerchantApi publicApiEndpoint, RequestBody payload, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<TransferRequest> callback) {
        loadProfile(publicApiEndpoint, payload, token, cryptoHelper, callback);
    }

    /**
     * Fetches the BeneficiaryParcel list through getRechargeOptions. options is not replaced, so
     * syncSelection and setSelected only see the new list once the caller stores it.
     */
    public void loadOptions(MerchantApi publicApiEndpoint, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<BeneficiaryParcel>> callback) {
        ApiRequests.getRechargeOptions(publicApiEndpoint, token, cryptoHelper, new DisposableSingleObserver<List<BeneficiaryParcel>>() {
            @Override
            public void onSuccess(List<BeneficiaryParcel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Fetches one BeneficiaryParcel through getBillPaymentAccount; the four-argument
     * loadUserAccount forwards here, so both names reach the same request.
     */
    public void loadSelectedOption(MerchantApi publicApiEndpoint, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<BeneficiaryParcel> callback) {
        ApiRequests.getBillPaymentAccount(publicApiEndpoint, token, cryptoHelper, new DisposableSingleObserver<BeneficiaryParcel>() {
            @Override
            public void onSuccess(BeneficiaryParcel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /** The account details by account number (BillerAccountInfoFragment): the same lookup as loadUserAccount. */
    public void loadSelectedOption(MerchantApi publicApiEndpoint, String accountNo, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<TransferRequest> callback) {
        // Arguments pass by position: accountNo fills the type slot and token the ids slot of
        // loadUserAccount, which hands them to getBillAccountDetails in that order.
        loadUserAccount(publicApiEndpoint, accountNo, token, cryptoHelper, callback);
    }

    /**
     * Sends type and ids to clearNotificationsWithCallback. Failures are written to the debug log
     * with their message before being forwarded.
     */
    public void deleteAddress(MerchantApi publicApiEndpoint, String type, String ids, CryptoHelper cryptoHelper, final DisposableSingleObserver<Response<Void>> callback) {
        ApiRequests.clearNotificationsWithCallback(publicApiEndpoint, type, ids,
                new DisposableSingleObserver<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> result) {
                        callback.onSuccess(result);

                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.d("Tamsin", "Error... At deleteAddress" + error.getMessage());
                        callback.onError(error);
                    }
                });
    }

    /**
     * Fetches the PaymentHistory for orderId through getOrderHistoryByTime; session is not
     * assigned here.
     */
    public void loadSession(MerchantApi publicApiEndpoint, long orderId, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<PaymentHistory> callback) {
        ApiRequests.getOrderHistoryByTime(publicApiEndpoint, orderId, token, cryptoHelper,
                new DisposableSingleObserver<PaymentHistory>() {

                    @Override
                    public void onSuccess(PaymentHistory response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Looks up a TransferRequest through getBillAccountDetails. There is no token parameter; the
     * second String goes in as ids, and that is the slot in which loadSelectedOption passes its
     * token.
     */
    public void loadUserAccount(MerchantApi publicApiEndpoint, String type, String ids, CryptoHelper cryptoHelper, final DisposableSingleObserver<TransferRequest> callback) {
        ApiRequests.getBillAccountDetails(publicApiEndpoint, type, ids, cryptoHelper,
                new DisposableSingleObserver<TransferRequest>() {
                    @Override
                    public void onSuccess(TransferRequest response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                });
    }

    /** The default postpaid account (BillPaymentFragment's SETAR card): the same lookup as loadSelectedOption. */
    public void loadUserAccount(MerchantApi publicApiEndpoint, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<BeneficiaryParcel> callback) {
        // Overloads are chosen by parameter list: three leading arguments and a BeneficiaryParcel
        // observer reach the three-argument loadSelectedOption and getBillPaymentAccount, not
        // getBillAccountDetails.
        loadSelectedOption(publicApiEndpoint, token, cryptoHelper, callback);
    }

    /**
     * Fetches the OfferDetails list through getOrderHistory; categories stays unchanged.
     */
    public void loadCategories(MerchantApi publicApiEndpoint, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<OfferDetails>> callback) {
        ApiRequests.getOrderHistory(publicApiEndpoint, token, cryptoHelper,
                new DisposableSingleObserver<List<OfferDetails>>() {
                    @Override
                    public void onSuccess(List<OfferDetails> response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Fetches the OfferSummary list through getRechargeAmountList, passing authorization in the
     * place where other methods pass a token.
     */
    public void loadAlerts(MerchantApi publicApiEndpoint, String authorization, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<OfferSummary>> callback) {
        ApiRequests.getRechargeAmountList(publicApiEndpoint, authorization, cryptoHelper,
                new DisposableSingleObserver<List<OfferSummary>>() {
                    @Override
                    public void onSuccess(List<OfferSummary> response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Fetches the DataCategory list through getRechargeAmounts; filters stays unchanged.
     */
    public void loadFilters(MerchantApi publicApiEndpoint, String authorization, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<DataCategory>> callback) {
        ApiRequests.getRechargeAmounts(publicApiEndpoint, authorization, cryptoHelper,
                new DisposableSingleObserver<List<DataCategory>>() {
                    @Override
                    public void onSuccess(List<DataCategory> response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Fetches the VendorLocation list through getDonorList; reports stays unchanged.
     */
    public void loadReports(MerchantApi publicApiEndpoint, String authorization, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<VendorLocation>> callback) {
        ApiRequests.getDonorList(publicApiEndpoint, authorization, cryptoHelper,
                new DisposableSingleObserver<List<VendorLocation>>() {
                    @Override
                    public void onSuccess(List<VendorLocation> response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                });

    }

    /**
     * Fetches the InvoiceInfo list for orderId through getVariantList; transactions stays
     * unchanged.
     */
    public void loadTransactions(MerchantApi publicApiEndpoint, long orderId, String token, CryptoHelper cryptoHelper, final DisposableSingleObserver<List<InvoiceInfo>> callback) {
        ApiRequests.getVariantList(publicApiEndpoint, orderId, token, cryptoHelper,
                new DisposableSingleObserver<List<InvoiceInfo>>() {
                    @Override
                    public void onSuccess(List<InvoiceInfo> response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Gives every option whose id equals selectedOption's id the flag true and every other option
     * false. Example: with selectedOption id 7 and option ids 3, 7, 9, the flags become false,
     * true, false.
     */
    public void syncSelection() {
        if(selectedOption==null){
            return;
        }
        // An empty options list leaves nothing to update, so no flag changes.
        for (int iterator = 0; iterator < options.size(); iterator++) {
            (selectedOption.getId() == options.get(iterator).getId() ?
                    options.get(iterator) : options.get(iterator))
                    .setDefaultFlagOptional(selectedOption.getId() == options.get(iterator).getId());
        }
    }

    /**
     * Moves the default flag from position loc to selectedPos. A negative loc means there was no
     * earlier choice, so only selectedPos is set. Example: setSelected(-1, 2) flags index 2, and
     * setSelected(2, 0) then clears 2 and flags 0. Both indexes must lie inside options.
     */
    public void setSelected(int loc, int selectedPos) {
        if (loc >= 0) {
            options.get(loc).setDefaultFlagOptional(false);
        }
        // Setting runs after clearing, so when loc equals selectedPos the option still ends up
        // flagged.
        options.get(selectedPos).setDefaultFlagOptional(true);
    }
}
