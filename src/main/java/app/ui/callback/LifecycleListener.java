package app.ui.callback;

import android.os.Bundle;

/**
 * Outcome of a failed API call, handed out by ApiRequests.handleError(Throwable, Activity, LifecycleListener).
 * The slot names are those most implementations use; their meaning (worked out from the dispatch written out in
 * BankAccountListingFragment and BankOperationsFragment, and from the bodies of the implementations):
 *
 * onStart()                  connection timeout (SSLHandshakeException, SocketTimeoutException); callers show text 319
 * onResume()                 no internet (UnknownHostException); callers show text 121 / the no-internet view
 * onPause()                  invalid access token (HTTP 401); callers open Screen.INVALID_ACCESS_TOKEN
 * onStartWithState(Bundle)   bad request (HTTP 400), "warningMessage" = decrypted ErrorResponse message
 * onResumeWithState(Bundle)  any other / unexpected error (502, other HTTP codes, unreadable response), "warningMessage" = text 319
 * onPauseWithState(Bundle)   network error (other IOException), "warningMessage" = text 319
 * onSaveState(Bundle)        method not allowed (HTTP 405), "warningMessage" = decrypted ErrorResponse description
 * onRestoreState(Bundle)     server error (HTTP 500), "warningMessage" = decrypted ErrorResponse description
 */
public interface LifecycleListener {

    void onStart();

    void onResume();

    void onPause();

    void onStartWithState(Bundle bundle);

    void onResumeWithState(Bundle bundle);

    void onPauseWithState(Bundle bundle);

    void onSaveState(Bundle bundle);

    void onRestoreState(Bundle bundle);
}
