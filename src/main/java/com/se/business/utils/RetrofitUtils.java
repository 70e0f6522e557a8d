/*
 * Builds a new Retrofit instance on every call, using the base URL from MapUrls and the OkHttp
 * client from HttpRequestUtil.
 */
package com.se.business.utils;

import com.se.business.net.MapUrls;
import com.se.semapsdk.http.HttpRequestUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitUtils {

    public static Retrofit buildRetrofit() {
        // The scalars converter is registered first, so String and primitive bodies are handled as
        // plain text. Only other types fall through to Gson.
        return new Retrofit.Builder()
                .baseUrl(MapUrls.getBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpRequestUtil.getOkHttpClient())
                .build();
    }
}
