/*
 * Requests landmark data for a zoom level and passes the result to the single registered
 * LandMarkerCallback. The constructor settles the host and path once: it takes them from the map's
 * URLBean when that has them, otherwise from MapUrls defaults, and it puts the configured os key
 * into a configured path. Each request call stays in a list until it completes, so clearCall can
 * cancel the outstanding ones. After clearCall the list is null, so later requests are still sent
 * but no longer tracked.
 */
package com.se.business.net;

import android.content.Context;
import android.text.TextUtils;

import com.se.business.manager.MapChannelManeger;
import com.se.business.model.GlobalResponseLandMarkBean;
import com.se.business.model.LandMarkBean;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.http.ApiRequest;
import com.se.semapsdk.http.HttpRequestUtil;
import com.se.semapsdk.model.URLBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class LandMarkerQuery {
    private static final String TAG = LandMarkerQuery.class.getSimpleName();

    /**
     * Only one listener is held; calling addLandMarkerListener again replaces the earlier one.
     */
    private LandMarkerCallback landMarkerCallback;
    private ApiRequest poiRequest;
    private List<Call<GlobalResponseLandMarkBean>> calls;
    private String url;

    public void addLandMarkerListener(LandMarkerCallback callback) {
        this.landMarkerCallback = callback;
    }

    /**
     * Host comes from the URLBean landmark host and falls back to BASE_URL when the bean or the
     * host is null. Path comes from the URLBean's other landmark URL and falls back to
     * getlandMarkerUrl when that is null.
     */
    public LandMarkerQuery(Context context) {
        URLBean urlBean = LKMap.getInstance(context).getLkUrl();
        String baseUrl = null;
        if(urlBean == null) {
            baseUrl = MapUrls.BASE_URL;
        } else {
            baseUrl = urlBean.getLmUrl_host();
            url = urlBean.getLmUrl_other();
        }
        if(baseUrl ==null){
            baseUrl = MapUrls.BASE_URL;
        }
        if(url == null) {
            url = MapUrls.getlandMarkerUrl();
        } else {// url中的os_key替换为外面传进来的osKey
            String osKey = LKMap.getInstance(LKMap.getApplicationContext()).getOsKey();
            if(!TextUtils.isEmpty(osKey)) {
                url = url.replace(MapUrls.DEFAULT_OSKEY, osKey);
            }
        }
        // Retrofit tries converters in the order they were added, so String bodies go through the
        // scalars converter and bean types such as GlobalResponseLandMarkBean go through Gson.
        poiRequest = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpRequestUtil.getOkHttpClient())
                .build()
                .create(ApiRequest.class);
        calls = new ArrayList<>();
    }

    /**
     * zoom is sent as level. isUpdata is not sent; it is only passed back to the listener, so the
     * caller can tell which kind of request produced the data.
     */
    public void request(String zoom, final boolean isUpdata) {
        HashMap<String, String> params = new HashMap<>();
        // The new map from the line above is discarded; level and channel_id are put into the map
        // that getGlobalRequestParams returns.
        params = MapChannelManeger.getInstance().getGlobalRequestParams();
        params.put("level", zoom);
        // channel_id is added only while a map style is selected.
        if(MapChannelManeger.getInstance().getSelectedMapStyleDataBean() != null && MapChannelManeger.getInstance().getGlobalRequestParams() != null) {
            params.put("channel_id",MapChannelManeger.getInstance().getSelectedMapStyleDataBean().channel_id);
        }
        Call<GlobalResponseLandMarkBean> call = poiRequest.getLandMarker(url,params);
        if(calls != null){
            calls.add(call);
        }
        call.enqueue(new Callback<GlobalResponseLandMarkBean>() {
            @Override
            public void onResponse(Call<GlobalResponseLandMarkBean> call, Response<GlobalResponseLandMarkBean> response) {
                // The finished call is removed from tracking before the listener runs, so
                // clearCall does not try to cancel it.
                clearItem(call);
                // A response with no body, such as an HTTP error, reports nothing; a transport
                // failure reports null data.
                if(landMarkerCallback!= null && response.body() != null){
                    landMarkerCallback.response(response.body().data,isUpdata);
                }
            }

            @Override
            public void onFailure(Call<GlobalResponseLandMarkBean> call, Throwable t) {
                clearItem(call);
                if(landMarkerCallback!= null){
                    landMarkerCallback.response(null,isUpdata);
                }
            }
        });
    }
    private  void clearItem(Call<GlobalResponseLandMarkBean> call){
        if(calls != null && call!=null && calls.contains(call)){
            calls.remove(call);
        }
    }
    /**
     * isExecuted is true once a call has been enqueued, so every tracked call is cancelled. The
     * list is then set to null, which means later calls are neither tracked nor cleared.
     */
    public void clearCall(){
        if(calls != null){
            for(int i =0 ; i < calls.size() ; i++){
                Call<GlobalResponseLandMarkBean> call = calls.get(i);
                if(call!=null && call.isExecuted()){
                    call.cancel();
                }
            }
            calls.clear();
            calls = null;
        }
    }

    public interface LandMarkerCallback{
        void response(LandMarkBean data, boolean isUpdata);
    }

}
