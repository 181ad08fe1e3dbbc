package app.api.callback;

import android.os.Build;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * The Retrofit client behind every {@link ApiRequests} call; the other names the code calls the client by
 * (ApiClient.handleError, ApiClient.createGson ...) are the {@link ApiRequests} members, inherited.
 * <p>
 * Base URL: the system property {@code setar.api.baseUrl}, else the code's own {@code https://api.backend.example/}
 * (the value of R.string.api_base_url). getRetrofit() is called without a Context, so it cannot read the string
 * resource itself; the property points it at another server.
 */
public class ApiClient extends ApiRequests {
    public static final String BASE_URL_PROPERTY = "setar.api.baseUrl";
    public static final String DEFAULT_BASE_URL = "https://api.backend.example/";

    /**
     * Built on the first getRetrofit() call and shared by every later call, so the interceptors
     * and timeouts below apply to all requests.
     */
    public static OkHttpClient httpClient;
    public static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (httpClient == null) {
            HttpLoggingInterceptor loggingInterceptor2 = new HttpLoggingInterceptor();
            // Fixed at NONE, so the logging interceptor passes traffic through without logging
            // anything.
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            loggingInterceptor2.setLevel(level);
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            // Tags every request with the app version, OS version and device model
            Interceptor userAgentInterceptor = chain -> {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                // header() replaces any earlier user-agent value rather than adding a second one.
                // Example: Android_Personal_v1.15|OS_v13|<Build.MODEL>.
                requestBuilder.header("user-agent", "Android_Personal_v1.15|OS_v" + Build.VERSION.RELEASE + "|" + Build.MODEL);
                Request request = requestBuilder.build();
                return chain.proceed(request);
            };
            if (userAgentInterceptor == null) {
                throw new IllegalArgumentException("interceptor == null");
            }
            // As a network interceptor this runs after OkHttp sets its default User-Agent, so it
            // overrides that default on every network attempt, redirects included.
            httpClientBuilder.addNetworkInterceptor(userAgentInterceptor);

            httpClientBuilder.addInterceptor(loggingInterceptor2);
            // Connect, read and write each allow 60 seconds before the call fails into onError.
            httpClientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(60L, TimeUnit.SECONDS);
            httpClientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
            httpClient = httpClientBuilder.build();
        }
        if (retrofit == null) {
            // Read only when retrofit is first built, so setting the property later has no effect.
            // Retrofit rejects a base URL that does not end in '/'.
            String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
            Gson gson =
                    new Gson();
            GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);

            RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();

            OkHttpClient client2 = httpClient;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .client(client2)
                    .build();
        }
        return retrofit;
    }

    /** The same client under the name LoginRegisterActivity calls it by. */
    public static Retrofit getInstance() {
        return getRetrofit();
    }

    // Owners of the Parsed*/Decrypted* callbacks under the names those callbacks give them (see CallbackHolder).
    public static class CategoryListListener extends CallbackHolder {}
    public static class CouponListListener extends CallbackHolder {}
    public static class DashboardListener extends CallbackHolder {}
    public static class DashboardOptionsListener extends CallbackHolder {}
    public static class DetailListener extends CallbackHolder {}
    public static class HistoryListListener extends CallbackHolder {}
    public static class ItemListener extends CallbackHolder {}
    public static class MenuListListener extends CallbackHolder {}
    public static class OffersListener extends CallbackHolder {}
    public static class OrderListListener extends CallbackHolder {}
    public static class PromoListListener extends CallbackHolder {}
}
