package com.ralrotra.reader.wo.model.remote;

import com.google.gson.Gson;
import com.ralrotra.reader.wo.net.ApiUrls;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance for the reader's book API.
 */
public class RemoteHelper {
    private static volatile RemoteHelper sInstance;

    private final Retrofit mRetrofit;
    private final OkHttpClient mOkHttpClient;

    private RemoteHelper() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // Like the app's HTTP layer (HttpKitInit): with the "crgt.backend" setting, every request goes
        // to that server, its host as the first path segment.
        String backend = System.getProperty("crgt.backend");
        if (backend != null && !backend.isEmpty()) {
            HttpUrl server = HttpUrl.get(backend);
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port())
                    .encodedPath("/" + chain.request().url().host() + chain.request().url().encodedPath()).build()).build()));
        }
        mOkHttpClient = client.build();
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiUrls.BASE_URL + "/")
                .build();
    }

    public static RemoteHelper getInstance() {
        if (sInstance == null) {
            synchronized (RemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new RemoteHelper();
                }
            }
        }
        return sInstance;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
