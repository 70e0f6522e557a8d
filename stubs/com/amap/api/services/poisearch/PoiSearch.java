// Stand-in for the AMap (Gaode) search SDK (not served here): place search, asked of the backend set by the "crgt.backend" setting
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Place search. The places come from the search service of the server named by the "crgt.backend"
 * setting; without one (or when it fails) the blocking search throws {@link AMapException} and
 * the asynchronous search answers an empty result with the service-unavailable code.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);
        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String query, category, city;
        private int pageNum;
        private int pageSize = 20;

        public Query(String query, String category, String city) { this.query = query; this.category = category; this.city = city; }

        public String getQueryString() { return query; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public void setPageNum(int n) { pageNum = n; }
        public int getPageNum() { return pageNum; }
        public void setPageSize(int n) { pageSize = n; }
        public int getPageSize() { return pageSize; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) { this.center = center; this.radius = radiusInMeters; }

        public LatLonPoint getCenter() { return center; }
        public int getRange() { return radius; }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) { this.query = query; }

    public void setBound(SearchBound bound) { this.bound = bound; }
    public SearchBound getBound() { return bound; }
    public void setOnPoiSearchListener(OnPoiSearchListener l) { listener = l; }

    public PoiResult searchPOI() throws AMapException {
        String backend = System.getProperty("crgt.backend");
        if (backend == null || backend.isEmpty()) {
            throw new AMapException("search service not available");
        }
        okhttp3.HttpUrl.Builder url = okhttp3.HttpUrl.get(backend).newBuilder()
                .addPathSegments("restapi.amap.com/v3/place/around")
                .addQueryParameter("keywords", query.getQueryString())
                .addQueryParameter("page", String.valueOf(Math.max(1, query.getPageNum())))
                .addQueryParameter("offset", String.valueOf(query.getPageSize()));
        if (bound != null) {
            url.addQueryParameter("location", bound.getCenter().getLongitude() + "," + bound.getCenter().getLatitude());
            url.addQueryParameter("radius", String.valueOf(bound.getRange()));
        }
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(url.build()).build()).execute()) {
            com.alibaba.fastjson.JSONObject reply = com.alibaba.fastjson.JSON.parseObject(response.body().string());
            if (reply == null || !"1".equals(reply.getString("status"))) {
                throw new AMapException("search failed");
            }
            ArrayList<PoiItem> pois = new ArrayList<>();
            com.alibaba.fastjson.JSONArray list = reply.getJSONArray("pois");
            for (int i = 0; list != null && i < list.size(); i++) {
                com.alibaba.fastjson.JSONObject p = list.getJSONObject(i);
                String[] lngLat = p.getString("location").split(",");
                PoiItem item = new PoiItem(p.getString("id"), new LatLonPoint(Double.parseDouble(lngLat[1]),
                        Double.parseDouble(lngLat[0])), p.getString("name"), p.getString("address"));
                item.setProvinceName(p.getString("pname"));
                item.setCityName(p.getString("cityname"));
                item.setAdName(p.getString("adname"));
                pois.add(item);
            }
            int count = reply.getIntValue("count");
            return new PoiResult(query, pois, (count + query.getPageSize() - 1) / query.getPageSize());
        } catch (java.io.IOException | RuntimeException e) {
            throw new AMapException("search failed: " + e.getMessage());
        }
    }

    public void searchPOIAsyn() {
        new Thread(() -> {
            PoiResult result;
            int code;
            try {
                result = searchPOI();
                code = 1000;
            } catch (AMapException e) {
                result = new PoiResult(query, new ArrayList<>(), 0);
                code = AMapException.CODE_AMAP_SERVICE_NOT_AVAILBALE;
            }
            final PoiResult r = result;
            final int c = code;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onPoiSearched(r, c);
            });
        }).start();
    }
}
