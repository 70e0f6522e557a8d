/*
 * Fetches the channel map style list asynchronously and hands its style_data list to a Callback.
 * request uses the global parameters when it is given none. The Retrofit callback turns a response
 * that has a body and data into success, and a transport failure into faild.
 */
package com.se.business.net;

import com.se.business.manager.MapChannelManeger;
import com.se.business.model.GlobalResponseBean;
import com.se.business.model.LKMapStyleDataBean;
import com.se.business.utils.RetrofitUtils;
import com.se.semapsdk.http.ApiRequest;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LKMapStyleQuery {

    private ApiRequest mRequest;

    public LKMapStyleQuery() {
        mRequest = RetrofitUtils.buildRetrofit().create(ApiRequest.class);
    }

    /**
     * A null or empty params map is replaced by the global request parameters. A response without
     * a body or without data calls neither callback method, so a caller waiting on one of them
     * hears nothing.
     */
    public void request(HashMap<String, String> params, final Callback callback) {
        if (params == null || params.size() == 0)
            params = MapChannelManeger.getInstance().getGlobalRequestParams();
        mRequest.getMapStyle(MapUrls.getMapStyleUrl(), params).enqueue(new retrofit2.Callback<GlobalResponseBean>() {

            @Override
            public void onResponse(Call<GlobalResponseBean> call, Response<GlobalResponseBean> response) {
                if (callback != null && response.body() != null && response.body().data != null)
                    callback.success(response.body().data.style_data);
            }

            @Override
            public void onFailure(Call<GlobalResponseBean> call, Throwable t) {
                if (callback != null)
                    callback.faild();
            }
        });
    }


    /**
     * faild is only called from onFailure; an HTTP error response reaches onResponse with a null
     * body and is dropped there.
     */
    public interface Callback {
        void success(List<LKMapStyleDataBean> data);

        void faild();
    }
}
