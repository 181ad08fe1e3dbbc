package app.api.callback;

import android.os.Build;

import com.google.gson.Gson;

import h.m0.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    public static h.x httpClient;
    public static k.n retrofit;

    public static k.n getRetrofit() {
        if (httpClient == null) {
            a_2 loggingInterceptor2 = new a_2();
            a_2.a_3 level = a_2.a_3.BODY;
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            loggingInterceptor2.b = level;
            h.x.b_2 httpClientBuilder = new h.x.b_2();
            // Tags every request with the app version, OS version and device model
            h.u userAgentInterceptor = chain -> {
                h.a0 original = ((h.l0.f.f_2) chain).f;
                h.a0.a_2 requestBuilder = original.c();
                requestBuilder.b("user-agent", "Android_Personal_v1.15|OS_v" + Build.VERSION.RELEASE + "|" + Build.MODEL);
                h.a0 request = requestBuilder.a();
                h.l0.f.f_2 realChain = (h.l0.f.f_2) chain;
                return realChain.a(request, realChain.b, realChain.c_4, realChain.d);
            };
            if (userAgentInterceptor == null) {
                throw new IllegalArgumentException("interceptor == null");
            }
            httpClientBuilder.f.add(userAgentInterceptor);

            httpClientBuilder.e.add(loggingInterceptor2);
            httpClientBuilder.x_2 = h.l0.c_2.a("timeout", 60L, TimeUnit.SECONDS);
            httpClientBuilder.y = h.l0.c_2.a("timeout", 60L, TimeUnit.SECONDS);
            httpClientBuilder.z = h.l0.c_2.a("timeout", 60L, TimeUnit.SECONDS);
            httpClient = new h.x(httpClientBuilder);
        }
        if (retrofit == null) {
            k.k_2 platform = k.k_2.a;
            List converterFactories = new ArrayList<>();
            List adapterFactories = new ArrayList<>();
            converterFactories.add(new k.a_2());
            k.p.a("https://api.backend.example/", "baseUrl == null");
            h.t baseUrl = h.t.d("https://api.backend.example/");
            if (baseUrl == null) {
                throw new IllegalArgumentException("Illegal URL: " + "https://api.backend.example/");
            }
            k.p.a(baseUrl, "baseUrl == null");
            if (!"".equals(baseUrl.f.get(baseUrl.f.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            Gson gson =
                    new Gson();
            k.q.a.a_2 gsonConverterFactory = new k.q.a.a_2(gson);
            k.p.a(gsonConverterFactory, "factory == null");
            converterFactories.add(gsonConverterFactory);

            c.i.a.a.a.g_2 callAdapterFactory = new c.i.a.a.a.g_2(null);
            k.p.a(callAdapterFactory, "factory == null");
            adapterFactories.add(callAdapterFactory);

            h.x client2 = httpClient;
            k.p.a(client2, "client == null");
            k.p.a(client2, "factory == null");
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            if (client2 == null) {
                client2 = new h.x(new h.x.b_2());
            }
            Executor callbackExecutor = platform.a();

            List callAdapterFactories = new ArrayList<>(adapterFactories);
            callAdapterFactories.add(platform.a(callbackExecutor));


            ArrayList converterFactories2 = new ArrayList<>(converterFactories);
            retrofit = new k.n(client2, baseUrl, converterFactories2, callAdapterFactories, callbackExecutor, false);
        }
        return retrofit;
    }
}
