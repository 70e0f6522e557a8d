/*
 * Sends an event report and ignores whatever comes back. request puts the caller's ext string into
 * the global request parameter map and enqueues an asynchronous call to the event-collection path;
 * both onResponse and onFailure are empty. getInstance returns one shared instance, and its
 * constructor builds the ApiRequest proxy once.
 */
package com.se.business.net;

import android.support.annotation.NonNull;

import com.se.business.manager.MapChannelManeger;
import com.se.business.utils.RetrofitUtils;
import com.se.semapsdk.http.ApiRequest;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LKEventCollectionQuery {
    private static LKEventCollectionQuery mInstance = null;

    /**
     * The method is itself synchronized, so the inner null check runs while the class lock is
     * already held; the first caller creates the instance and every later call returns that same
     * object.
     */
    public static final synchronized LKEventCollectionQuery getInstance() {
        if (mInstance == null) {
            synchronized (LKEventCollectionQuery.class) {
                if (mInstance == null) {
                    mInstance = new LKEventCollectionQuery();
                }
            }
        }
        return mInstance;
    }

    private ApiRequest mRequest;

    public LKEventCollectionQuery() {
        mRequest = RetrofitUtils.buildRetrofit().create(ApiRequest.class);
    }

    /**
     * The ext value is written into the map that getGlobalRequestParams returns, so that map now
     * holds ext. Any exception thrown while building or enqueueing the call is printed and
     * swallowed, so the caller gets no signal.
     */
    public void request(@NonNull String ext) {
        HashMap<String, String> params = MapChannelManeger.getInstance().getGlobalRequestParams();
        try {
            params.put("ext", ext);
            mRequest.getEventCollection(MapUrls.getEventCollectionUrl(), params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
