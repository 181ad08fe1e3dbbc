package app.api.callback;

import io.reactivex.SingleObserver;

/**
 * The owner of a Parsed*&#47;Decrypted* decrypt callback in this package: the observer that the callback hands the
 * parsed response to ({@code callback.onSuccess(value)}), or null on a failed decryption. The callbacks name their owner
 * in ~70 ways (ApiRequests.AccountBalanceRequest, BankAccountHolder, ApiClient.DashboardListener ...); each of
 * those names is this class.
 */
public class CallbackHolder {
    public SingleObserver callback;
}
