package com.se.semapsdk.http;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Map data endpoints. The full URL is given per call; the parameters go in the query, the POI
 * query as a JSON body.
 */
public interface ApiRequest {

    @POST
    Call<com.se.business.model.PoiResponseBean> getPoiContent1(@Url String url, @Body Map<String, Object> params);

    @GET
    Call<com.se.business.model.GlobalResponseLandMarkBean> getLandMarker(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Call<com.se.business.model.GlobalResponseBean> getMapStyle(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Call<String> getEventCollection(@Url String url, @QueryMap Map<String, String> params);
}
