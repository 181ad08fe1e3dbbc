package app.api.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.sun.net.httpserver.HttpServer;

import app.model.wallet.AccountBalance;
import app.ui.badge.CryptoHelper;
import app.ui.callback.LifecycleListener;

import io.reactivex.observers.DisposableSingleObserver;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The error dispatch of the API layer and one wrapper's decrypt-and-parse, against an encrypting loopback server. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    private Activity activity;
    private HttpServer server;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        ApiClient.retrofit = null;
        ApiClient.httpClient = null;
    }

    @Test
    public void unauthorizedGoesToTheInvalidTokenSlot() {
        SlotRecorder listener = new SlotRecorder();
        ApiRequests.handleError(httpError(401, ""), activity, listener);
        assertEquals("onPause", listener.slot);
    }

    @Test
    public void serverErrorMessageIsDecryptedIntoTheServerErrorSlot() throws Exception {
        String body = CryptoHelper.createInstance(activity)
                .encrypt("{\"status\":500,\"message\":\"The wallet service is not available\"}", true);
        SlotRecorder listener = new SlotRecorder();
        ApiRequests.handleError(httpError(500, body), activity, listener);
        assertEquals("onRestoreState", listener.slot);
        assertEquals("The wallet service is not available", listener.bundle.getString("warningMessage"));
    }

    @Test
    public void walletBalanceIsDecryptedAndParsed() throws Exception {
        final byte[] answer = CryptoHelper.createInstance(activity)
                .encrypt("{\"current\":20.0,\"pending\":0.0,\"available\":12.5,\"currency\":\"AWG\",\"reference\":\"5600001\"}", true)
                .getBytes(StandardCharsets.UTF_8);
        final String[] request = new String[2];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            request[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            request[1] = exchange.getRequestHeaders().getFirst("Authorization");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ApiClient.retrofit = null;
        ApiClient.httpClient = null;
        MerchantApi api = ApiClient.getRetrofit().create(MerchantApi.class);

        final AccountBalance[] balance = new AccountBalance[1];
        final Throwable[] failure = new Throwable[1];
        ApiRequests.getWalletAmount(api, "bearer token-1", CryptoHelper.getInstance(activity),
                new DisposableSingleObserver<AccountBalance>() {
                    @Override
                    public void onSuccess(AccountBalance value) {
                        balance[0] = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        failure[0] = e;
                    }
                });
        long deadline = System.currentTimeMillis() + 10000;
        while (balance[0] == null && failure[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNull(failure[0]);
        assertEquals("GET /wallet/v1/balance", request[0]);
        assertEquals("bearer token-1", request[1]);
        assertEquals(12.5, balance[0].available, 0.001);
        assertEquals("AWG", balance[0].currency);
    }

    private static HttpException httpError(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), body)));
    }

    /** Remembers which slot of the listener was called, and with what. */
    private static class SlotRecorder implements LifecycleListener {
        String slot;
        Bundle bundle;

        private void record(String name, Bundle state) {
            slot = name;
            bundle = state;
        }

        @Override
        public void onStart() {
            record("onStart", null);
        }

        @Override
        public void onResume() {
            record("onResume", null);
        }

        @Override
        public void onPause() {
            record("onPause", null);
        }

        @Override
        public void onStartWithState(Bundle state) {
            record("onStartWithState", state);
        }

        @Override
        public void onResumeWithState(Bundle state) {
            record("onResumeWithState", state);
        }

        @Override
        public void onPauseWithState(Bundle state) {
            record("onPauseWithState", state);
        }

        @Override
        public void onSaveState(Bundle state) {
            record("onSaveState", state);
        }

        @Override
        public void onRestoreState(Bundle state) {
            record("onRestoreState", state);
        }
    }
}
