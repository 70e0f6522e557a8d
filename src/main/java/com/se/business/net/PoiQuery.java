/*
 * Requests POI content for up to 20 map areas and passes the response to a PoiCallback.
 * pieceRequest builds the body from area corners, the channel selection, a timestamp and optional
 * rail fields. request then cancels every tracked call before enqueuing the new one, so only the
 * newest query stays tracked. A response is dropped if the selected channel has changed since
 * sending or if its first item carries a different dt. An empty area list triggers the
 * ObtainCacheContentCallback instead of a request, and clearCall ends the instance by nulling both
 * the call list and the ApiRequest.
 */
package com.se.business.net;

import android.text.TextUtils;

import com.se.business.manager.MapChannelManeger;
import com.se.business.model.LKMapStyleDataBean;
import com.se.business.model.PoiRequestBean;
import com.se.business.model.PoiResponseBean;
import com.se.business.model.RailPointsBean;
import com.se.business.utils.RetrofitUtils;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.http.ApiRequest;
import com.se.semapsdk.model.MapAreaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoiQuery {

    private static final String TAG = PoiQuery.class.getSimpleName();

    private PoiCallback poiCallback;
    private ObtainCacheContentCallback mObtainCacheContentCallback;
    private ApiRequest poiRequest;
    private List<Call<PoiResponseBean>> calls;
    /**
     * Channel captured by setChannelId; the pieceRequest overload without a channel refreshes it
     * before each request.
     */
    private String mChannelId;

    public void addPoiListener(PoiCallback callback) {
        this.poiCallback = callback;
    }

    public void addObtainCacheContentCallback(ObtainCacheContentCallback callback) {
        this.mObtainCacheContentCallback = callback;
    }

    /**
     * 应力求解：所有的poi请求，后续渠道的选择都是以mChannelId为主
     */
    public void setChannelId() {
        mChannelId = getSelectedChannelId();
    }

    public PoiQuery() {
        poiRequest = RetrofitUtils.buildRetrofit().create(ApiRequest.class);

        calls = new ArrayList<>();
    }

    public void pieceRequest(List<MapAreaBean> list, RailPointsBean bean, int along_nums, String session_id) {
        setChannelId();
        pieceRequest(list, mChannelId, bean, along_nums, session_id);
    }

    /**
     * Proceeds only when no style is selected, or when channelId is non-empty and equals the
     * current selection. Otherwise nothing is sent and no callback runs: passing "a" while "b" is
     * selected does nothing.
     */
    public void pieceRequest(List<MapAreaBean> list, String channelId, RailPointsBean bean, int along_nums, String session_id) {
        if (MapChannelManeger.getInstance().getSelectedMapStyleDataBean() == null || isEqualsOldChannelId(channelId)) {
            if (list != null && list.size() != 0) {
                HashMap<String, Object> params = new HashMap<>();
                List<PoiRequestBean> locations = new ArrayList<>();
                // Only the first 20 areas become queries; the loop still visits the rest but skips
                // them. Each query asks for page 1 with 30 items.
                for (int i = 0; i < list.size(); i++) {
                    if (i < 20) {
                        MapAreaBean b = list.get(i);
                        String req_id = b.getReq_id();
                        LatLng leatPoint = b.getWestNorth();
                        LatLng rightPoint = b.getEastSouth();
                        PoiRequestBean poiRequestBean = new PoiRequestBean();
                        poiRequestBean.setReq_id(req_id);
                        poiRequestBean.setPn(1);
                        poiRequestBean.setPl(30);
                        // Latitudes are taken as given, but longitudes are ordered so that x1 is
                        // the smaller one. For example, a north-west longitude of 116.5 and a
                        // south-east longitude of 116.3 give x1 116.3 and x2 116.5.
                        poiRequestBean.setY1(rightPoint.getLatitude());
                        poiRequestBean.setY2(leatPoint.getLatitude());
                        if (leatPoint.getLongitude() > rightPoint.getLongitude()) {
                            poiRequestBean.setX1(rightPoint.getLongitude());
                            poiRequestBean.setX2(leatPoint.getLongitude());
                        } else {
                            poiRequestBean.setX2(rightPoint.getLongitude());
                            poiRequestBean.setX1(leatPoint.getLongitude());
                        }
                        locations.add(poiRequestBean);
                    }
                }
                params.put("querys", locations);
                params.put("uid", LKMap.getInstance(LKMap.getApplicationContext()).getUID());
                // A null channel is sent as an empty string.
                params.put("channel_id", channelId == null ? "" : channelId);
                String all_enable = getSelectedChannelAllEnable();
                if (!TextUtils.isEmpty(all_enable)) {
                    params.put("all_enable", all_enable);
                }
                // The send time is kept as dt so onResponse can match the reply to this request.
                String dt = String.valueOf(System.currentTimeMillis());
                params.put("dt", dt);
                // Rail fields are added only when the os key is exactly "RAIL", bean is non-null,
                // along_nums is positive and session_id is non-empty.
                if ("RAIL".equals(LKMap.getInstance(LKMap.getApplicationContext()).getOsKey()) && bean != null && along_nums > 0 &&
                        !TextUtils.isEmpty(session_id)) {
                    params.put("along_nums", along_nums);
                    params.put("session_id", session_id);
                    params.put("points", bean.getPoints());
                }
                request(params, channelId, dt);
            } else {
                // A null or empty area list sends nothing and asks the holder to show cached
                // content.
                if (mObtainCacheContentCallback != null) {
                    mObtainCacheContentCallback.doObtainCacheContent();
                }
            }
        }

    }

    private void request(HashMap<String, Object> params, final String channelId, final String dt) {
        // Earlier calls are cancelled and the list is cleared before the new call is tracked.
        // Their resulting failures are then not in calls, so onFailure ignores them.
        cancelAllCall();
        Call<PoiResponseBean> call = poiRequest.getPoiContent1(MapUrls.getPoiContentUrl(), params);
        if (calls != null) {
            calls.add(call);
        }
        call.enqueue(new Callback<PoiResponseBean>() {

            @Override
            public void onResponse(Call<PoiResponseBean> call, Response<PoiResponseBean> response) {
                // The channel is checked again on arrival. A stale response is dropped without
                // clearItem, so the call stays tracked until the next cancelAllCall.
                if (MapChannelManeger.getInstance().getSelectedMapStyleDataBean() == null || isEqualsOldChannelId(channelId)) {
                    if (response.body() != null) {
                        List<PoiResponseBean.DataBean> data = response.body().getData();
                        // Only the first item's dt is compared, and a missing dt is accepted. A
                        // mismatch returns before clearItem, so the call stays tracked.
                        if (data != null && data.size() > 0 && data.get(0).getDt() != null && !data.get(0).getDt().equals(dt)) {
                            return;
                        }
                        clearItem(call);
                        if (poiCallback != null) {
                            poiCallback.showPoiContent(response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PoiResponseBean> call, Throwable t) {
                // Failures of untracked calls, whether cancelled by cancelAllCall or left after
                // clearCall, are ignored, so a cancellation is not reported as null content.
                if (calls == null || !calls.contains(call)) {
                    return;
                }
                clearItem(call);
                if (poiCallback != null) {
                    poiCallback.showPoiContent(null);
                }
            }
        });
    }


    /**
     * True only when both ids are non-empty and equal; with no selected style it is false.
     */
    private boolean isEqualsOldChannelId(String channelId) {
        return !com.se.core.utils.TextUtils.isEmpty(channelId) && (!com.se.core.utils.TextUtils.isEmpty(getSelectedChannelId())) && channelId.equals(getSelectedChannelId());
    }

    public String getSelectedChannelId() {
        LKMapStyleDataBean dataBean = MapChannelManeger.getInstance().getSelectedMapStyleDataBean();
        return dataBean == null ? null : dataBean.channel_id;
    }

    public String getSelectedChannelAllEnable() {
        LKMapStyleDataBean dataBean = MapChannelManeger.getInstance().getSelectedMapStyleDataBean();
        return dataBean == null ? null : dataBean.all_enable;
    }

    private void clearItem(Call<PoiResponseBean> call) {
        if (calls != null && call != null && calls.contains(call)) {
            calls.remove(call);
        }
    }

    /**
     * Afterwards both calls and poiRequest are null, so this instance is not meant to send again.
     */
    public void clearCall() {
        if (calls != null) {
            for (int i = 0; i < calls.size(); i++) {
                Call<PoiResponseBean> call = calls.get(i);
                if (call != null && call.isExecuted()) {
                    call.cancel();
                }
            }
            calls.clear();
            calls = null;
        }
        poiRequest = null;
    }

    /**
     * Unlike clearCall, the list object is kept, so calls made afterwards are still tracked.
     */
    public void cancelAllCall() {
        if (calls != null) {
            for (int i = 0; i < calls.size(); i++) {
                Call<PoiResponseBean> call = calls.get(i);
                if (call != null && call.isExecuted()) {
                    call.cancel();
                }
            }
            calls.clear();
        }
    }

    public interface PoiCallback {
        void showPoiContent(PoiResponseBean data);
    }

    public interface ObtainCacheContentCallback {
        void doObtainCacheContent();
    }


}
